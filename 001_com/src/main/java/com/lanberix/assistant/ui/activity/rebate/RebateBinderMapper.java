package com.lanberix.assistant.ui.activity.rebate;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;
import com.lanberix.assistant.databinding.ItemActivityRebateBindingImpl;
import com.lanberix.assistant.databinding.RecycleItemRebateApplyBindingImpl;

/**
 * Data-binding mapper of the rebate application list's rows, while the app module's own mapper
 * (com.lanberix.assistant.DataBinderMapperImpl) is not in the build: the binding class each row
 * layout gets, and the layout a row's root tag names (DataBindingUtil.bind(View)).
 */
public class RebateBinderMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.recycle_item_rebate_apply) {
            return new RecycleItemRebateApplyBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_activity_rebate) {
            return new ItemActivityRebateBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/recycle_item_rebate_apply_0".equals(tag)) {
            return R.layout.recycle_item_rebate_apply;
        }
        if ("layout/item_activity_rebate_0".equals(tag)) {
            return R.layout.item_activity_rebate;
        }
        return 0;
    }
}
