/*
 * Shows script cards in a RecyclerView with a single selection. selectPosition marks the
 * highlighted card, and a row click moves it and refreshes the old and new rows. The click
 * callback and getSelectScriptCard expose the choice, and setData replaces the whole list.
 */
package com.lanberix.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.bean.ScriptCardBean;

import java.util.List;

public class ScriptCardAdapter extends RecyclerView.Adapter<ScriptCardAdapter.ScriptCardViewHolder> {

    /**
     * Starts at 0, so the first card is selected by default, and setData does not reset it.
     */
    private int selectPosition = 0;
    private List<ScriptCardBean.ScriptCardVosBean> data;

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public ScriptCardAdapter() {

    }

    public ScriptCardBean.ScriptCardVosBean getSelectScriptCard() {
        // Needs data to be set and to hold an entry at selectPosition; otherwise the list lookup
        // fails.
        return data.get(selectPosition);
    }


    public void setData(List<ScriptCardBean.ScriptCardVosBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ScriptCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ScriptCardViewHolder(inflater.inflate(R.layout.item_script_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ScriptCardViewHolder holder, int position) {
        String name;
        ScriptCardBean.ScriptCardVosBean scriptCard = data.get(position);
        // Card types 2, 3 and 4 map to the quarter, half-year and year labels. Any other value,
        // such as 1 or 0, shows the month label.
        if (scriptCard.getCardType() == 2) {
            name = "季卡";
        } else if (scriptCard.getCardType() == 3) {
            name = "半年卡";
        } else if (scriptCard.getCardType() == 4) {
            name = "年卡";
        } else {
            name = "月卡";
        }
        holder.tvCardType.setText(name);
        // The amount shown is the discount price divided by 100.
        holder.tvMoney.setText(String.valueOf(scriptCard.getDiscountPrice() / 100));
        holder.tvRule.setText(scriptCard.getDayPriceStr() + "元/天");
        // Only the selected row gets the yellow background; the others get the unselected shape.
        holder.rlContent.setBackgroundResource(selectPosition == position ? R.drawable.bm_shape_bg_color_yellow_r4 : R.drawable.shape_btn_model_select);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    class ScriptCardViewHolder extends RecyclerView.ViewHolder {
        TextView tvCardType;
        TextView tvMoney;
        TextView tvRule;
        RelativeLayout rlContent;

        public ScriptCardViewHolder(View itemView) {
            super(itemView);
            tvCardType = itemView.findViewById(R.id.tv_card_type);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvRule = itemView.findViewById(R.id.tv_rule);
            rlContent = itemView.findViewById(R.id.rl_content);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Clicking the card that is already selected does nothing and fires no callback.
                if (selectPosition != position) {
                    int lastSelect = selectPosition;
                    selectPosition = position;
                    // Both the old and new rows are refreshed, so the highlight moves without
                    // redrawing the whole list.
                    notifyItemChanged(lastSelect);
                    notifyItemChanged(selectPosition);

                    if (onItemClick != null) {
                        onItemClick.onClick(data.get(position));
                    }
                }
            });
        }
    }


    /**
     * Receives the newly selected card after a click changes the selection.
     */
    public interface OnItemClick {
        void onClick(ScriptCardBean.ScriptCardVosBean item);
    }

}
