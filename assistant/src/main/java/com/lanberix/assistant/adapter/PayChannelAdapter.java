/*
 * Lists payment channels with an icon, a name and a checkbox. Row clicks keep at most one channel
 * checked, and the caller can read the current choice.
 */
package com.lanberix.assistant.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.adapter.commadapter.CommonAdapter;
import com.drasalia.basecommonlib.adapter.commadapter.ViewHolder;
import com.drasalia.basecommonlib.bean.PayChannelBean;

import java.util.List;

public class PayChannelAdapter extends CommonAdapter<PayChannelBean> {

    public PayChannelAdapter(Context context, List<PayChannelBean> datan) {
        super(context, R.layout.item_pay_channel, datan);
    }

    @Override
    protected void convert(ViewHolder holder, PayChannelBean bean, int position) {
        BmImageLoader.displayImage(mContext, bean.getPayButtonIconUrl(), ((ImageView) holder.getView(R.id.iv)));
        holder.setText(com.angel.nrzs.R.id.tv_name, bean.getPayButtonName());
        holder.setChecked(R.id.cb, bean.isChecked());
        // A row click checks only the clicked channel and unchecks all others, then redraws every
        // row so each checkbox shows the new state.
        holder.setOnClickListener(R.id.ll_item, v -> {
            for (int i = 0; i < mDatas.size(); i++) {
                mDatas.get(i).setChecked(position == i);
            }
            notifyDataSetChanged();
        });
    }

    /**
     * Returns the first checked channel, or null when none is checked, for example before any row
     * is clicked if no bean starts checked.
     */
    public PayChannelBean getSelectPayChannel() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isChecked()) {
                return mDatas.get(i);
            }
        }
        return null;
    }
}
