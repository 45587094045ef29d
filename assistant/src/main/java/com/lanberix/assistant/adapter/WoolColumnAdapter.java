/*
 * Renders a list of WoolColumnBean rows, each in one of two forms chosen by whether the bean has a
 * script name. Without a script, the row offers a strategy guide: the fee badge is always shown,
 * the action button is labelled as a guide link, and the intro and title come from the wool
 * strategy fields. With a script, the action button runs it, the badge appears only for non-zero
 * VIP types, and the info line becomes a tappable guide link when a strategy link exists. Both
 * kinds of tap go through the optional OnColumnRunScript callback, which receives the bean.
 */
package com.lanberix.assistant.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.sandbox.utils.ShaheUtils;
import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.bean.WoolColumnBean;

import java.util.List;

public class WoolColumnAdapter extends RecyclerView.Adapter<WoolColumnAdapter.WoolColumnViewHolder> {
    private List<WoolColumnBean> data;
    private OnColumnRunScript onColumnRunScript;

    public void setOnColumnRunScript(OnColumnRunScript onColumnRunScript) {
        this.onColumnRunScript = onColumnRunScript;
    }

    public void setData(List<WoolColumnBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WoolColumnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WoolColumnViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WoolColumnViewHolder holder, int position) {
        WoolColumnBean columnBean = data.get(position);
        if (columnBean != null) {
            BmGlideUtils.displayImage(holder.itemView.getContext(), columnBean.getIcon(),
                    holder.ivIcon);

            holder.tvName.setText(columnBean.getName());
            // Each branch sets the badge, button, info and title views, because holders are reused
            // between the two row forms.
            if (TextUtils.isEmpty(columnBean.getScriptName())) {//没有赋予脚本
                holder.ivState.setVisibility(View.VISIBLE);
                // VIP type 0 shows the free badge; any other type is mapped to an image through
                // ShaheUtils using the VIP type itself.
                if (columnBean.getWoolVipType() == 0) {
                    holder.ivState.setImageResource(R.mipmap.ic_free);
                } else {
                    holder.ivState.setImageResource(ShaheUtils.getFeeStatusImage(columnBean.getWoolVipType()));
                }
                holder.tvRun.setText("查看攻略");
                holder.tvInfo.setText(columnBean.getWoolStrategyIntro());
                // Clears any listener a reused holder may still carry from a scripted row.
                holder.tvInfo.setOnClickListener(null);
                holder.tvTitle.setText(columnBean.getWoolStrategyTitle());
            } else {//赋予了脚本
                if (columnBean.getWoolVipType() == 0) {
                    holder.ivState.setVisibility(View.GONE);
                } else {
                    holder.ivState.setVisibility(View.VISIBLE);
                    // Unlike the unscripted branch, the badge image here is chosen from the fee
                    // state rather than the VIP type.
                    holder.ivState.setImageResource(ShaheUtils.getFeeStatusImage(columnBean.getFeeState()));
                }
                holder.tvTitle.setText(columnBean.getStrategyTitle());
                holder.tvRun.setText("运行");
                // With a strategy link, the info line becomes an orange guide link built from
                // HTML; without one, it shows the plain introduction.
                CharSequence info = TextUtils.isEmpty(columnBean.getStrategyLink()) ?
                        columnBean.getIntroduce()
                        : Html.fromHtml("<font color='#FF9800'>查看攻略>></font>");
                holder.tvInfo.setText(info);
                // The listener checks the link again, so tapping the plain introduction does
                // nothing.
                holder.tvInfo.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(columnBean.getStrategyLink())) {
                        if (onColumnRunScript != null) {
                            onColumnRunScript.openStrategy(columnBean);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class WoolColumnViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvRun;
        public TextView tvTitle;
        public ImageView ivState;
        public TextView tvName;
        public TextView tvHot;
        public TextView tvInfo;

        public WoolColumnViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(com.angel.nrzs.R.id.iv_icon);
            tvRun = itemView.findViewById(com.angel.nrzs.R.id.tv_run);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivState = itemView.findViewById(com.angel.nrzs.R.id.iv_state);
            tvName = itemView.findViewById(com.angel.nrzs.R.id.tv_name);
            tvHot = itemView.findViewById(com.angel.nrzs.R.id.tv_hot);
            tvInfo = itemView.findViewById(R.id.tv_info);
            // Picks the callback at tap time using the same script-name test as binding: no script
            // opens the strategy, otherwise the script is run.
            tvRun.setOnClickListener(view -> {
                if (data != null) {
                    WoolColumnBean columnBean = data.get(getAdapterPosition());
                    if (onColumnRunScript != null) {
                        if (TextUtils.isEmpty(columnBean.getScriptName())) {//没有赋予脚本
                            onColumnRunScript.openStrategy(columnBean);
                        } else {//赋予了脚本
                            onColumnRunScript.runScript(columnBean);
                        }
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host to act on a row's run button or guide link; both methods receive the
     * tapped row's bean.
     */
    public interface OnColumnRunScript {
        void runScript(WoolColumnBean columnBean);

        void openStrategy(WoolColumnBean columnBean);
    }
}
