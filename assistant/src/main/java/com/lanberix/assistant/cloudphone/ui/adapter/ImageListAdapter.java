/*
 * Labels each model row through a string resource filled with the model's id, and marks the row at
 * selectPosition as selected so the layout can style it through its selected state.
 */
package com.lanberix.assistant.cloudphone.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneRechargeInfo;
import com.lanberix.assistant.R;

import java.util.List;

/** The phone models on sale, in a row; one is selected (the first at start). */
public class ImageListAdapter extends BaseQuickAdapter<CloudPhoneRechargeInfo.ContentBean, BaseViewHolder> {

    /**
     * Index into the adapter's data; 0 selects the first model even before any tap.
     */
    private int selectPosition = 0;

    public ImageListAdapter(List<CloudPhoneRechargeInfo.ContentBean> data) {
        super(R.layout.item_devicepage_model, data);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Only stores the index; rows show the new selection once they are bound again, for example
     * after notifyDataSetChanged.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudPhoneRechargeInfo.ContentBean item) {
        TextView name = helper.getView(R.id.tv_model_name);
        name.setText(getContext().getString(R.string.devicepage_model_name, item.getId()));
        // The position comes from looking the item up in the data, not from the holder.
        helper.getView(R.id.ll_model).setSelected(getItemPosition(item) == selectPosition);
    }
}
