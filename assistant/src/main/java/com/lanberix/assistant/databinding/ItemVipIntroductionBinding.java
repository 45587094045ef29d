/*
 * Gives a list row its four text columns from one VipIntroductionTextVo. The static inflate and
 * bind overloads all end in ViewDataBinding with the layout R.layout.item_vip_introduction, and
 * fill in DataBindingUtil.getDefaultComponent() when no component is passed. The concrete subclass
 * implements setItem, which stores mItem and schedules the rebind that writes the columns. getItem
 * only reads the stored field.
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
import com.lanberix.assistant.bean.VipIntroductionTextVo;

/** Binding of item_vip_introduction: one row of four text columns, from item. */
public abstract class ItemVipIntroductionBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvColumnOne;
    @NonNull
    public final TextView tvColumnTwo;
    @NonNull
    public final TextView tvColumnThree;
    @NonNull
    public final TextView tvColumnFour;

    /**
     * The subclass's setItem writes this field. It is null until the first call, and getItem
     * returns it as is, so callers must allow for null.
     */
    @Bindable
    protected VipIntroductionTextVo mItem;

    /**
     * The views arrive in the order four, one, three, two, not in column order. A caller that
     * passes them by column number would bind the wrong views to the fields.
     */
    protected ItemVipIntroductionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvColumnFour, TextView tvColumnOne, TextView tvColumnThree, TextView tvColumnTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvColumnFour = tvColumnFour;
        this.tvColumnOne = tvColumnOne;
        this.tvColumnThree = tvColumnThree;
        this.tvColumnTwo = tvColumnTwo;
    }

    public abstract void setItem(@Nullable VipIntroductionTextVo item);

    @Nullable
    public VipIntroductionTextVo getItem() {
        return mItem;
    }

    @NonNull
    public static ItemVipIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemVipIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The given parent and attachToRoot are passed through, so attaching the row to its
        // container is left to the caller.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_vip_introduction, root, attachToRoot, component);
    }

    @NonNull
    public static ItemVipIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemVipIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller must add the returned root to
        // a container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_vip_introduction, null, false, component);
    }

    public static ItemVipIntroductionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemVipIntroductionBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_vip_introduction layout, because the cast fails for
        // a binding of any other type.
        return (ItemVipIntroductionBinding)bind(component, view, R.layout.item_vip_introduction);
    }
}
