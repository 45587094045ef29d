/*
 * Holds the three text views of item_gift_cdk_content and the bindable GiftCdkSection item, and
 * offers static factories that inflate the layout or attach to an inflated view. Callers hand the
 * section to setItem, implemented in the subclass, which fills the code and reward texts. The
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
import com.lanberix.assistant.bean.GiftCdkSection;

public abstract class ItemGiftCdkContentBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCopy;
    @NonNull
    public final TextView tvGiftCdk;
    @NonNull
    public final TextView tvGiftType;
    /**
     * Null until setItem runs; the subclass treats a null item the same as a section with no
     * cdkItem.
     */
    @Bindable
    protected GiftCdkSection mItem;

    /**
     * All three views arrive from the subclass's mapped array: tvCopy is found by id, the other
     * two by their binding tags.
     */
    protected ItemGiftCdkContentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCopy, TextView tvGiftCdk, TextView tvGiftType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCopy = tvCopy;
        this.tvGiftCdk = tvGiftCdk;
        this.tvGiftType = tvGiftType;
    }

    public GiftCdkSection getItem() {
        return mItem;
    }

            public abstract void setItem(@Nullable GiftCdkSection item);

    @NonNull
    public static ItemGiftCdkContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGiftCdkContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the item is added to root at once; with false root only supplies
        // layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_gift_cdk_content, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGiftCdkContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGiftCdkContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_gift_cdk_content, null, false, component);
    }

    public static ItemGiftCdkContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGiftCdkContentBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks the binding up by the item_gift_cdk_content layout id and casts it to this type.
        return (ItemGiftCdkContentBinding)bind(component, view, R.layout.item_gift_cdk_content);
    }
}
