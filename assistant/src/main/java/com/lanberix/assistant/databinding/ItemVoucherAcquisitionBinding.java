/*
 * Binds a voucher row: four TextViews plus a viewBottom View, fed by an AppExclusivesBean and two
 * strings. Each input has an abstract setter for the subclass, which stores it and schedules a
 * rebind, and a getter that returns the stored value, null until set. The three inputs are
 * independent: setting one keeps the others, and the texts come from whatever all three hold when
 * the rebind runs. The static inflate and bind overloads resolve to
 * R.layout.item_voucher_acquisition, using DataBindingUtil.getDefaultComponent() when no component
 * is given.
 */
package com.lanberix.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;
import com.lanberix.assistant.bean.AppExclusivesBean;

/**
 * Binding of item_voucher_acquisition: a game's exclusive voucher (item), its condition with the
 * oldVipStr label shown as newVipStr.
 */
public abstract class ItemVoucherAcquisitionBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvReceiveCondition;
    @NonNull
    public final TextView tvSuitScope;
    @NonNull
    public final TextView tvValidity;
    /**
     * No input feeds this view. It is only exposed to the owner of the binding.
     */
    @NonNull
    public final View viewBottom;

    @Bindable
    protected AppExclusivesBean mItem;
    /**
     * oldVipStr and newVipStr affect only tvReceiveCondition: occurrences of the first in the
     * item's condition text are replaced by the second.
     */
    @Bindable
    protected String mOldVipStr;
    @Bindable
    protected String mNewVipStr;

    /**
     * The parameter order is name, receive condition, suit scope, validity, bottom view. The
     * subclass passes its mapped views in exactly this order.
     */
    protected ItemVoucherAcquisitionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView tvReceiveCondition, TextView tvSuitScope, TextView tvValidity, View viewBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvReceiveCondition = tvReceiveCondition;
        this.tvSuitScope = tvSuitScope;
        this.tvValidity = tvValidity;
        this.viewBottom = viewBottom;
    }

    public abstract void setItem(@Nullable AppExclusivesBean item);

    @Nullable
    public AppExclusivesBean getItem() {
        return mItem;
    }

    public abstract void setOldVipStr(@Nullable String oldVipStr);

    @Nullable
    public String getOldVipStr() {
        return mOldVipStr;
    }

    public abstract void setNewVipStr(@Nullable String newVipStr);

    @Nullable
    public String getNewVipStr() {
        return mNewVipStr;
    }

    @NonNull
    public static ItemVoucherAcquisitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemVoucherAcquisitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_voucher_acquisition, root, attachToRoot, component);
    }

    @NonNull
    public static ItemVoucherAcquisitionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemVoucherAcquisitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller adds the root to a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_voucher_acquisition, null, false, component);
    }

    public static ItemVoucherAcquisitionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemVoucherAcquisitionBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemVoucherAcquisitionBinding)bind(component, view, R.layout.item_voucher_acquisition);
    }
}
