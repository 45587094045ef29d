/*
 * Holds the view references and bindable variables for the item_activity_rebate layout, and offers
 * static factories that inflate that layout or attach to a view already inflated from it. The
 * overloads without a component argument fetch DataBindingUtil's default component and forward to
 * the overloads that take one. Those overloads hand the layout id to ViewDataBinding. The setters
 * are abstract and supplied by the concrete subclass, so callers set flag and activity through
 * this type and the views refresh on the next rebind.
 */
package com.lanberix.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;
import com.lanberix.assistant.bean.GameActivityBean;

public abstract class ItemActivityRebateBinding extends ViewDataBinding {
    @NonNull
    public final Button btApply;
    @NonNull
    public final ImageView rebateIv;
    @NonNull
    public final TextView tvRebateTime;
    @NonNull
    public final TextView tvRebateType;
    /**
     * Read by getFlag and by the subclass when it computes the button and image visibility; stays
     * null until setFlag runs.
     */
    @Bindable
    protected Boolean mFlag;
    /**
     * Source of the two rebate texts; null until setActivity runs, and the subclass then binds
     * null texts.
     */
    @Bindable
    protected GameActivityBean mActivity;

    /**
     * The four views arrive already located by the subclass, which picks them out of the mapped
     * bindings array in this parameter order.
     */
    protected ItemActivityRebateBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btApply, ImageView rebateIv, TextView tvRebateTime, TextView tvRebateType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btApply = btApply;
        this.rebateIv = rebateIv;
        this.tvRebateTime = tvRebateTime;
        this.tvRebateType = tvRebateType;
    }

    public Boolean getFlag() {
        return mFlag;
    }

            public abstract void setFlag(@Nullable Boolean flag);

    public GameActivityBean getActivity() {
        return mActivity;
    }

            public abstract void setActivity(@Nullable GameActivityBean activity);

    @NonNull
    public static ItemActivityRebateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemActivityRebateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated item is added to root at once; with false root only
        // supplies layout parameters and the caller adds the view later.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_activity_rebate, root, attachToRoot, component);
    }

    @NonNull
    public static ItemActivityRebateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemActivityRebateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_activity_rebate, null, false, component);
    }

    public static ItemActivityRebateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemActivityRebateBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks the binding up by the item_activity_rebate layout id and casts the result to this
        // type.
        return (ItemActivityRebateBinding)bind(component, view, R.layout.item_activity_rebate);
    }
}
