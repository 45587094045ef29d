/*
 * Fills one group-buy record row from a JoinGroupRecordBean: the initiator, the group size with
 * its refund wording, the start and end times, and a state icon.
 */
package com.lanberix.assistant.adapter;

import android.content.Context;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.adapter.commadapter.CommonAdapter;
import com.drasalia.basecommonlib.adapter.commadapter.ViewHolder;
import com.drasalia.basecommonlib.bean.JoinGroupRecordBean;

public class JoinGroupRecordAdapter extends CommonAdapter<JoinGroupRecordBean> {

    public JoinGroupRecordAdapter(Context context) {
        super(context, R.layout.item_group_record, null);
    }

    @Override
    protected void convert(ViewHolder holder, JoinGroupRecordBean bean, int position) {
        holder.setText(com.angel.nrzs.R.id.tv_name, "拼团发起人：" + bean.getInitiateUserName());
        // Refund value 2 selects the amount-returned wording, and every other value, including 0
        // or 1, selects the not-returned wording. A population of 3 reads as a 3-person group.
        holder.setText(R.id.tv_group_type, "拼团方式：" + bean.getPopulation() + "人团（" + (bean.getRefund() == 2 ? "已退回金额" : "不退回金额") + "）");
        holder.setText(R.id.tv_start_time, "开始时间：" + bean.getStartTime());
        holder.setText(R.id.tv_end_time, "结束时间：" + bean.getEndTime());
        // The error icon is the default, so any state other than 0 (in progress) or 1 (success),
        // such as 2 or -1, keeps it.
        int res = R.drawable.ic_group_error;
        if (bean.getState() == 0) {
            res = R.drawable.ic_group_ing;
        } else if (bean.getState() == 1) {
            res = R.drawable.ic_group_success;
        }
        holder.setImageResource(R.id.iv_group_state, res);
    }
}
