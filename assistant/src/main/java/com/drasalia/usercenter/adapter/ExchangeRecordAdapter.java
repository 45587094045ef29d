/*
 * Shows point-exchange records. Each row has a remark, an amount followed by "积分", a creation
 * time, and a status label whose colour and error hint depend on the status code. setData replaces
 * the list and addData appends to it. getItemCount treats a missing list as empty.
 */
package com.drasalia.usercenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.ExchangeRecordBean;
import com.drasalia.usercenter.R;

import java.util.List;

public class ExchangeRecordAdapter extends RecyclerView.Adapter<ExchangeRecordAdapter.ExchangeRecordHolder> {

    private List<ExchangeRecordBean> data;

    public void setData(List<ExchangeRecordBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * With no list held, the caller's list is adopted through setData. Otherwise the new rows are
     * appended and only their range is notified. For example, with 8 held and 4 added, the insert
     * starts at 8 with a count of 4.
     */
    public void addData(List<ExchangeRecordBean> data) {
        if (this.data == null) {
            setData(data);
        } else {
            this.data.addAll(data);
            notifyItemRangeInserted(this.data.size() - data.size(), data.size());
        }
    }

    @NonNull
    @Override
    public ExchangeRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExchangeRecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExchangeRecordHolder holder, int position) {
        ExchangeRecordBean bean = data.get(position);
        holder.tvType.setText(bean.getRemark());
        holder.tvIntegral.setText(bean.getAmount() + "积分");
        holder.tvTime.setText(bean.getCreateTime());

        // This default is overwritten by every branch below, so each status ends with exactly one
        // colour.
        int color = R.color.color_505050;
        int status = bean.getStatus();
        String state = "";
        // Hidden on every bind so that a recycled row which last showed an error does not keep the
        // hint. Only the fallback branch makes it visible again.
        holder.tvHint.setVisibility(View.GONE);

        // Status 0 is orange, 1 and 2 are green, and 3 uses the neutral colour. Any other code,
        // including negatives, is treated as an error. For example, status 7 shows "兑换异常" in red
        // with the hint visible.
        if (status == 0) {
            color = R.color.color_FF9800;
            state = "待处理";
        } else if (status == 1) {
            color = R.color.color_22A658;
            state = "处理中";
        } else if (status == 2) {
            color = R.color.color_22A658;
            state = "待发货";
        } else if (status == 3) {
            color = R.color.color_505050;
            state = "已完成";
        } else {
            color = R.color.color_FF3B30;
            state = "兑换异常";
            holder.tvHint.setVisibility(View.VISIBLE);
        }
        // The colour resource id is resolved to an actual colour value here. setTextColor expects
        // a colour value, not a resource id.
        holder.tvState.setTextColor(holder.itemView.getResources().getColor(color));
        holder.tvState.setText(state);


    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    static class ExchangeRecordHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvIntegral;
        TextView tvTime;
        TextView tvHint;
        TextView tvState;

        public ExchangeRecordHolder(@NonNull View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
            tvIntegral = itemView.findViewById(R.id.tv_integral);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvHint = itemView.findViewById(R.id.tv_hint);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }
}
