/*
 * Shows a list of activation records, one row per record: a bracketed source label, a type label
 * joined to the VIP name, a transaction name, and start and end times. The row list is the only
 * state. setData replaces it and addData appends to it. getItemCount reports zero while no list is
 * held, so no row is bound until one of these has been called.
 */
package com.drasalia.usercenter.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.ActivationRecordBean;
import com.drasalia.usercenter.R;

import java.util.ArrayList;

public class ActivationRecordAdapter extends RecyclerView.Adapter<ActivationRecordAdapter.ActivationRecordHolder> {

    /**
     * Null until setData or addData runs. Binding reads it by position, so it must hold at least
     * getItemCount() entries.
     */
    private ArrayList<ActivationRecordBean> data;

    /**
     * Replaces the whole list and redraws every row. Passing null empties the view, because
     * getItemCount maps null to zero.
     */
    public void setData(ArrayList<ActivationRecordBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * When no list is held yet, the caller's list itself becomes the backing list, so later
     * appends also write into it. Otherwise rows are added at the end. With 10 held and 5 added,
     * the notify call receives start 10 and count 5.
     */
    public void addData(ArrayList<ActivationRecordBean> data) {
        if (this.data == null) {
            this.data = data;
            notifyDataSetChanged();
        } else {
            this.data.addAll(data);
            notifyItemRangeInserted(this.data.size() - data.size(), data.size());
        }
    }

    @NonNull
    @Override
    public ActivationRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActivationRecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activation_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ActivationRecordHolder holder, int position) {
        ActivationRecordBean bean = data.get(position);
        // The transaction type picks the prefix text. Codes 1 to 5 each have a label, and any
        // other code (for example 0 or 6) falls back to the label for 1, so the prefix is never
        // empty.
        String type = "";
        if (bean.getTransType() == 1) {
            type = "充值";
        } else if (bean.getTransType() == 2) {
            type = "续费";
        } else if (bean.getTransType() == 3) {
            type = "升级";
        } else if (bean.getTransType() == 4) {
            type = "赠送";
        }else if (bean.getTransType() == 5) {
            type = "积分兑换";
        }else {
            type = "充值";
        }
        // Only source codes 1, 2 and 3 map to a label. Any other code leaves sourceStr empty, and
        // tvType is then cleared instead of showing "[]". For example, source 2 shows "[积分兑换]".
        String sourceStr = "";
        if (bean.getSource() == 1) {
            sourceStr = "充值";
        } else if (bean.getSource() == 2) {
            sourceStr = "积分兑换";
        }else if(bean.getSource() == 3){
            sourceStr = "赠送";
        }

        holder.tvType.setText(TextUtils.isEmpty(sourceStr) ? "" : "[" + sourceStr + "]");
        // The prefix is joined to the VIP name with no separator. For example, type 3 with a VIP
        // name gives "升级" followed directly by that name.
        holder.tvTypeInfo.setText(type + bean.getVipName());
        holder.tvState.setText(bean.getTransName());
        holder.tvEffective.setText("有效期至：" + bean.getEndTime());
        holder.tvActivation.setText("开通时间：" + bean.getStartTime());
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the five text views once for each inflated row, so each later bind can set text
     * without searching the view tree.
     */
    static class ActivationRecordHolder extends RecyclerView.ViewHolder {

        TextView tvTypeInfo;
        TextView tvType;
        TextView tvEffective;
        TextView tvActivation;
        TextView tvState;

        public ActivationRecordHolder(@NonNull View itemView) {
            super(itemView);
            tvTypeInfo = itemView.findViewById(R.id.tv_type_info);
            tvType = itemView.findViewById(R.id.tv_type);
            tvEffective = itemView.findViewById(R.id.tv_effective);
            tvActivation = itemView.findViewById(R.id.tv_activation);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }


}
