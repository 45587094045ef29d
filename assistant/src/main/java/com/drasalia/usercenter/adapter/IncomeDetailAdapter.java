/*
 * Shows income rows inside one layout that has two sections. The type and mode choose which
 * section is visible and which bean class each item is cast to. With type "incomeDetail" and mode
 * 1, items are IncomePromoteBean rows with an avatar. With "incomeDetail" and any other mode, they
 * are IntegralUserVosBean point rows. With any other type, they are IntegralUserVosBean daily
 * rows, and tapping one opens a bill page. The list is untyped, so the caller must supply elements
 * that match the current type and mode, or the cast throws ClassCastException.
 */
package com.drasalia.usercenter.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.bean.IncomeDetailBean;
import com.drasalia.basecommonlib.bean.IncomePromoteBean;
import com.drasalia.usercenter.R;

import java.util.List;

public class IncomeDetailAdapter extends RecyclerView.Adapter<IncomeDetailAdapter.IncomeDetailHolder> {

    /**
     * The element class depends on the type and mode combination, so the list is untyped.
     */
    private List data;
    private String type;
    /**
     * Defaults to 0, so the mode-1 branch only applies after setMode(1).
     */
    private int mode;

    /**
     * Does not notify the view. Rows that are already bound keep the old mode until setData or
     * another refresh rebinds them.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setData(List data, String type) {
        this.data = data;
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * When no list is held, the caller's list is adopted under the type from the last setData
     * call. Before any setData call that type is null, which selects the daily-row branch.
     */
    public void addData(List data) {
        if (this.data == null) {
            setData(data, this.type);
        } else {
            this.data.addAll(data);
            notifyItemRangeInserted(this.data.size() - data.size(), data.size());
        }
    }

    @NonNull
    @Override
    public IncomeDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IncomeDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_integral, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IncomeDetailHolder holder, int position) {
        Object data = this.data.get(position);
        if ("incomeDetail".equals(type)) {
            // Mode 1 shows the avatar, hides the amount and clears the state text. This keeps a
            // recycled row from the other mode from showing stale values.
            if (mode == 1) {
                holder.rlPromoteIncome.setVisibility(View.VISIBLE);
                holder.rlAloneIncome.setVisibility(View.GONE);
                IncomePromoteBean bean = (IncomePromoteBean) data;
                holder.ivAvatar.setVisibility(View.VISIBLE);
                BmImageLoader.displayCircleImage(holder.itemView.getContext(), bean.getAvatar(), holder.ivAvatar);
                holder.tvInfo.setText(bean.getUsername());
                holder.tvTime.setText("绑定时间：" + bean.getCreateTime());
                holder.tvIntegral.setVisibility(View.GONE);
                holder.tvState.setText("");
            } else {
                IncomeDetailBean.IntegralUserVosBean bean = (IncomeDetailBean.IntegralUserVosBean) data;
                holder.rlPromoteIncome.setVisibility(View.VISIBLE);
                holder.rlAloneIncome.setVisibility(View.GONE);
                holder.tvInfo.setText(TextUtils.isEmpty(bean.getTransName()) ? "" : bean.getTransName());
                // Integral type 1 is labelled "绑定积分" and coloured orange. All other types are
                // labelled as withdrawable and coloured green.
                if(bean.getIntegralType() == 1){
                    holder.tvState.setText("绑定积分");
                    holder.tvIntegral.setTextColor(holder.itemView.getResources().getColor(R.color.color_FF9800));
                }else {
                    holder.tvState.setText("可提现积分");
                    holder.tvIntegral.setTextColor(holder.itemView.getResources().getColor(R.color.color_22A658));
                }
                holder.tvTime.setText(bean.getCreateTime());
                // The "+" sign is added only when the amount string is non-empty. For example,
                // "12.5" becomes "+12.5", and an empty or null amount leaves the view blank.
                holder.tvIntegral.setText(TextUtils.isEmpty(bean.getAmountStr()) ? "" : "+" + bean.getAmountStr());
                holder.tvIntegral.setVisibility(View.VISIBLE);
            }
        } else {
            IncomeDetailBean.IntegralUserVosBean bean = (IncomeDetailBean.IntegralUserVosBean) data;
            holder.rlPromoteIncome.setVisibility(View.GONE);
            holder.rlAloneIncome.setVisibility(View.VISIBLE);
            // Keeps only the text before the first space. With a date and a time separated by a
            // space, only the date shows. With no space, the whole string shows.
            holder.tvAloneTime.setText(bean.getCreateTime().split(" ")[0]);
            // Unlike the point-row branch, the amount is wrapped in "+" and "积分" with no empty
            // check.
            holder.tvMoney.setText("+" + bean.getAmountStr() + "积分");
        }

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * An inner class, so the click listener can read the adapter's current list.
     */
    class IncomeDetailHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlPromoteIncome;
        RelativeLayout rlAloneIncome;
        TextView tvAloneTime;
        TextView tvMoney;
        TextView tvState;
        ImageView ivAvatar;
        TextView tvInfo;
        TextView tvTime;
        TextView tvIntegral;

        public IncomeDetailHolder(@NonNull View itemView) {
            super(itemView);
            rlPromoteIncome = itemView.findViewById(R.id.rl_promote_income);
            rlAloneIncome = itemView.findViewById(R.id.rl_alone_income);
            // The daily section is visible only for rows whose type is not "incomeDetail", and
            // those rows hold IntegralUserVosBean, so the cast matches them. The listener passes
            // the date part of the creation time, jumpType 1 and the amount to the route.
            rlAloneIncome.setOnClickListener(v -> {
                IncomeDetailBean.IntegralUserVosBean bean = (IncomeDetailBean.IntegralUserVosBean) data.get(getAdapterPosition());
                ARouter.getInstance().build("/developer/BillInfoActivity").withString("time", bean.getCreateTime().split(" ")[0])
                        .withInt("jumpType",1)
                        .withString("money", bean.getAmountStr()).navigation();
            });
            tvAloneTime = itemView.findViewById(R.id.tv_alone_time);
            tvMoney = itemView.findViewById(R.id.tv_money);
            // Not kept as a field because its style does not depend on the data. setFlags replaces
            // every paint flag with the underline flag, which is why anti-aliasing is switched
            // back on afterwards.
            TextView tv_alone_info = itemView.findViewById(R.id.tv_alone_info);
            tv_alone_info.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_alone_info.getPaint().setAntiAlias(true);
            tvState = itemView.findViewById(R.id.tv_state);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvIntegral = itemView.findViewById(R.id.tv_integral);
        }
    }
}
