/*
 * Shows each billing cycle's discounted price through a string resource and marks the selected
 * cycle. The buy count is stored per selected position. putBuyCount and getBuyCount both act on
 * whatever selectPosition is at that moment, so the caller has to update the selection before
 * reading or writing a count.
 */
package com.lanberix.assistant.cloudphone.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneRechargeInfo;
import com.lanberix.assistant.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The billing cycles of the selected model; one is selected (the first at start). It keeps the
 * buy count chosen for each cycle, so going back to a cycle shows its count again (1 at first).
 */
public class PackageListAdapter extends BaseQuickAdapter<CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean, BaseViewHolder> {

    /**
     * Changing this also changes which entry the buy-count methods use; rows update only when they
     * are bound again.
     */
    private int selectPosition = 0;
    /**
     * Keyed by list position, not by cycle, so the counts only make sense while the same cycle
     * list is shown.
     */
    private final Map<Integer, Integer> buyCountMap = new HashMap<>();

    public PackageListAdapter(List<CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean> data) {
        super(R.layout.item_devicepage_cycle, data);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /** The buy count of the selected cycle. */
    public void putBuyCount(int count) {
        // For example, with cycle 2 selected, putBuyCount(3), then selecting 0 and going back to
        // 2, makes getBuyCount return 3 again.
        buyCountMap.put(selectPosition, count);
    }

    /** The buy count of the selected cycle, 1 when none was chosen. */
    public int getBuyCount() {
        Integer count = buyCountMap.get(selectPosition);
        // Positions with no stored count default to 1, so a newly chosen cycle starts at one
        // device.
        return count == null ? 1 : count;
    }

    public void clearBuyCountMap() {
        // Drops every stored count, after which every cycle reads 1; without this, counts would
        // carry over by position to a new list.
        buyCountMap.clear();
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean item) {
        helper.setText(R.id.tv_cycle_price, getContext().getString(R.string.devicepage_cycle_price, item.getDiscountPriceYuan()));
        helper.getView(R.id.ll_cycle).setSelected(getItemPosition(item) == selectPosition);
    }
}
