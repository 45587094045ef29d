/*
 * Lists exchange codes in one of two modes fixed at construction, and that mode picks the row
 * layout. Rows come from setData, which replaces the list, or addData, which appends to it. Rows
 * in convertible mode have a copy button that copies that row's code and reports the outcome in a
 * toast. The holders are inner classes, so the copy listener reads the adapter's current list when
 * it is clicked.
 */
package com.drasalia.usercenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.ExchangeStateBean;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.ToastTools;
import com.drasalia.usercenter.R;

import java.util.List;

/**
 * The type string picks both the row layout and the binding branch: "Redeemed" rows, and
 * convertible rows for any other type.
 */
public class ExchangeAdapter extends RecyclerView.Adapter {

    /**
     * Shared by binding and by the copy listener in ConvertibleHolder. Both read it by adapter
     * position.
     */
    private List<ExchangeStateBean> data;
    /**
     * The mode is compared exactly, and case-sensitively, against "Redeemed". A null mode or any
     * other string selects the convertible mode.
     */
    private String type;

    public ExchangeAdapter(String type) {
        this.type = type;
    }

    public void setData(List<ExchangeStateBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * If no list is held yet, this delegates to setData, so the caller's list becomes the backing
     * list. Otherwise it appends and notifies only the new range. For example, with 20 held and 10
     * added, the insert starts at 20 with a count of 10.
     */
    public void addData(List<ExchangeStateBean> data) {
        if (this.data == null) {
            setData(data);
        } else {
            this.data.addAll(data);
            notifyItemRangeInserted(this.data.size() - data.size(), data.size());
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored. Because the mode never changes after construction, every holder
        // this adapter creates has the same class, and that is what makes the casts in
        // onBindViewHolder hold.
        if ("Redeemed".equals(type)) {
            return new RedeemedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redeemed, parent, false));
        } else {
            return new ConvertibleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_convertible, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExchangeStateBean bean = data.get(position);
        if (!"Redeemed".equals(type)) {
            ConvertibleHolder holder1 = (ConvertibleHolder) holder;
            holder1.tvCode.setText("兑换码：" + bean.getExchangeCode());
            holder1.tvTime.setText("时间：" + bean.getCreateTime());
            // Source 1 shows "充值" and source 2 shows "赠送". Every other value, including 0, shows
            // "积分商城".
            String sourceStr = bean.getSource() == 1 ? "充值" : ((bean.getSource() == 2) ? "赠送" : "积分商城");
            holder1.tvSource.setText("来源：" + sourceStr);
            holder1.tvExchange.setText("兑换时长：" + bean.getExchangeVipTip());
        } else {
            RedeemedHolder holder1 = (RedeemedHolder) holder;
            holder1.tvTime.setText("获得时间：" + bean.getCreateTime());
            holder1.tvCode.setText("兑换码：" + bean.getExchangeCode());
            holder1.tvBindUser.setText("绑定用户：" + bean.getUsername());
            holder1.tvExchange.setText("兑换时长：" + bean.getExchangeVipTip());
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class RedeemedHolder extends RecyclerView.ViewHolder {
        TextView tvCode;
        TextView tvTime;
        TextView tvBindUser;
        TextView tvExchange;

        public RedeemedHolder(@NonNull View itemView) {
            super(itemView);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvBindUser = itemView.findViewById(R.id.tv_bind_user);
            tvExchange = itemView.findViewById(R.id.tv_exchange);
        }
    }

    class ConvertibleHolder extends RecyclerView.ViewHolder {
        TextView tvCode;
        TextView tvSource;
        TextView tvTime;
        Button btnCopy;
        TextView tvExchange;

        public ConvertibleHolder(@NonNull View itemView) {
            super(itemView);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvSource = itemView.findViewById(R.id.tv_source);
            tvTime = itemView.findViewById(R.id.tv_time);
            btnCopy = itemView.findViewById(R.id.btn_copy);
            tvExchange = itemView.findViewById(R.id.tv_exchange);
            // Registered once for each holder. The position is read when the click happens, so the
            // listener follows the row after items are inserted or moved.
            btnCopy.setOnClickListener(v -> {
                // The position is NO_POSITION while the row is removed or waiting for layout. The
                // size check covers a position beyond a list that has since been replaced. Both
                // cases lead to the "请刷新后重试" toast instead of an index error.
                if (getAdapterPosition() != RecyclerView.NO_POSITION && data.size() > getAdapterPosition()) {
                    // The boolean returned by AppUtils.copy chooses between the success toast and
                    // the retry toast.
                    boolean isCopy = AppUtils.copy(data.get(getAdapterPosition()).getExchangeCode());
                    ToastTools.showToast(isCopy ? "复制成功" : "复制失败，请重试");
                } else {
                    ToastTools.showToast("复制失败，请刷新后重试");
                }

            });
        }
    }
}
