/*
 * Shows point cards as a single-choice list. Each item view is a TextView whose text is the
 * discount price divided by 100 followed by "元". The selected card has a yellow background and the
 * others are gray. selectPosition is shared by binding, the click listener and
 * cancelSelectPosition. setData resets the selection to the first card. A click on a different
 * card updates the selection, passes the new card to the listener, and rebinds only the old and
 * new rows.
 */
package com.drasalia.usercenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.IntegralCardBean;
import com.drasalia.usercenter.R;

import java.util.List;

public class IntegralCardAdapter extends RecyclerView.Adapter<IntegralCardAdapter.IntegralCardViewHolder> {

    private List<IntegralCardBean.IntegralCards> data;
    private OnIntegralSelectListener onIntegralSelectListener;
    /**
     * -1 means no card is selected. It starts at 0, so the first card appears selected without a
     * click and without the listener being called.
     */
    private int selectPosition = 0;

    public void setOnIntegralSelectListener(OnIntegralSelectListener onIntegralSelectListener) {
        this.onIntegralSelectListener = onIntegralSelectListener;
    }

    public void setData(List<IntegralCardBean.IntegralCards> data) {
        this.data = data;
        selectPosition = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IntegralCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IntegralCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IntegralCardViewHolder holder, int position) {
        // Requires the root view of item_integral_card to be a TextView. Otherwise this cast
        // throws.
        TextView tv = (TextView) holder.itemView;
        tv.setText(data.get(position).getDiscountPrice() / 100 + "元");
        if (selectPosition == position) {
            tv.setBackgroundResource(R.drawable.shape_btn_bg_yellow);
        } else {
            tv.setBackgroundResource(R.drawable.shape_btn_bg_gray);
        }

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class IntegralCardViewHolder extends RecyclerView.ViewHolder {

        public IntegralCardViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Clicking the card that is already selected does nothing and does not call the
                // listener again.
                if (position != selectPosition) {
                    int temp = selectPosition;
                    selectPosition = position;
                    if (onIntegralSelectListener != null) {
                        onIntegralSelectListener.onSelect(data.get(selectPosition));
                    }
                    // Only the two affected rows are rebound: the old one turns gray and the new
                    // one turns yellow.
                    notifyItemChanged(temp);
                    notifyItemChanged(selectPosition);
                }
            });
        }
    }

    /**
     * Called with the newly selected card, but only when a click changes the selection. setData
     * and cancelSelectPosition do not call it.
     */
    public interface OnIntegralSelectListener {
        void onSelect(IntegralCardBean.IntegralCards bean);
    }

    /**
     * Clears the selection so that no card is highlighted. The old row is rebound only if one was
     * selected. For example, if card 2 was selected, it becomes -1 and row 2 is redrawn gray. A
     * later click on any card then counts as a change.
     */
    public void cancelSelectPosition() {
        int temp = selectPosition;
        selectPosition = -1;
        if (temp > -1) {
            notifyItemChanged(temp);
        }
    }

}
