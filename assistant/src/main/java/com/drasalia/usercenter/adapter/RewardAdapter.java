/*
 * Shows the promote-reward table in a RecyclerView. Position 0 is a header row that keeps the
 * item_reward layout exactly as inflated, and every later position shows one recommendation entry
 * from data. All data indexes are therefore shifted down by one, in both binding and counting.
 */
package com.drasalia.usercenter.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.RewardInfoBean;
import com.drasalia.usercenter.R;

import java.util.List;

/**
 * des:推广有奖
 */
public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.RewardHolder> {

    /**
     * Null until setData. While it is null the table has no rows, not even the header.
     */
    private List<RewardInfoBean.IntegralRecommendVoListBean> data;


    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<RewardInfoBean.IntegralRecommendVoListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RewardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward, parent, false);
        return new RewardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RewardHolder holder, int position) {
        // The header uses the same layout but is left unbound, so its inflated text stays as it
        // is.
        if (position == 0) {
            return;
        }
        // Shifts past the header. With three entries, position 3 binds data.get(2).
        RewardInfoBean.IntegralRecommendVoListBean bean = data.get(position - 1);
        // vipType 1 prefixes the name with "VIP", 2 with "SVIP", and any other value with "CIP".
        // For example, type 5 with name "X" shows "CIPX".
        String type = (bean.getVipType() == 1 ? "VIP" + bean.getVipName() : (bean.getVipType() == 2 ? "SVIP" + bean.getVipName() : "CIP" + bean.getVipName()));
        holder.mTvType.setText(type);
        holder.mTvDate.setText("加赠" + bean.getBeInvitedDay() + "天");
        holder.mTvIntegral.setText(bean.getRecommend() + "积分");

        // The background and the 10sp text size are applied only to data rows, which sets them
        // apart from the header's inflated styling.
        int color = holder.itemView.getResources().getColor(R.color.color_f7f7f7);
        holder.mTvDate.setBackgroundColor(color);
        holder.mTvType.setBackgroundColor(color);
        holder.mTvIntegral.setBackgroundColor(color);

        holder.mTvDate.setTextSize(10);
        holder.mTvType.setTextSize(10);
        holder.mTvIntegral.setTextSize(10);
    }

    /** The header has a view type of its own, so a data row's holder is never bound as the header. */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // An empty list still gives one row, the header alone. Three entries give four rows.
        return data == null ? 0 : data.size() + 1;
    }

    static class RewardHolder extends RecyclerView.ViewHolder {
        TextView mTvType;
        TextView mTvDate;
        TextView mTvIntegral;

        public RewardHolder(@NonNull View itemView) {
            super(itemView);
            mTvType = itemView.findViewById(R.id.tv_type);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvIntegral = itemView.findViewById(R.id.tv_integral);
        }
    }
}
