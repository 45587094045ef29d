/*
 * Holds the single text view of item_gift_cdk_head and the bindable time string, and offers static
 * factories that inflate the layout or attach to an inflated view. Callers set the time through
 * setTime, implemented in the subclass, which drives both the text and the visibility helpers. The
 * overloads without a component forward to the ones that take DataBindingUtil's default component.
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

public abstract class ItemGiftCdkHeadBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvRewardTime;
    /**
     * Null until setTime runs; the subclass treats null and an empty string alike.
     */
    @Bindable
    protected String mTime;

    /**
     * tvRewardTime arrives from slot 1 of the subclass's mapped array.
     */
    protected ItemGiftCdkHeadBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvRewardTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvRewardTime = tvRewardTime;
    }

    public String getTime() {
        return mTime;
    }

            public abstract void setTime(@Nullable String time);

    @NonNull
    public static ItemGiftCdkHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGiftCdkHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the item is added to root at once; with false root only supplies
        // layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_gift_cdk_head, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGiftCdkHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGiftCdkHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_gift_cdk_head, null, false, component);
    }

    public static ItemGiftCdkHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGiftCdkHeadBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks the binding up by the item_gift_cdk_head layout id and casts it to this type.
        return (ItemGiftCdkHeadBinding)bind(component, view, R.layout.item_gift_cdk_head);
    }
}
