/*
 * Holds the eight view references of the item_game_search layout and offers static factories to
 * inflate it or attach to an inflated view. It declares no bindable variables, so callers work
 * with the public view fields directly and the subclass only locates those views. The overloads
 * without a component fetch DataBindingUtil's default component and forward to the ones that take
 * it, which pass the layout id to ViewDataBinding.
 */
package com.lanberix.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.zaldetec.kaifaban.guagua.view.BmDetailProgressNewButton;
import com.zaldetec.kaifaban.guagua.view.modappinfo.BmAppInfoItemView;

public abstract class ItemGameSearchBinding extends ViewDataBinding {
    @NonNull
    public final BmDetailProgressNewButton bpbItemDown;
    @NonNull
    public final LinearLayout downloadLayout;
    @NonNull
    public final BmAppInfoItemView itemview;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final LinearLayout llHistoryVersion;
    @NonNull
    public final RecyclerView recycleView;
    @NonNull
    public final TextView tvHistoricalVersionNumber;
    @NonNull
    public final View viewLine;

    /**
     * Each view is handed in by the subclass after it finds the view by id; the parameter order
     * must match the casts there or the fields receive the wrong views.
     */
    protected ItemGameSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, BmDetailProgressNewButton bpbItemDown, LinearLayout downloadLayout, BmAppInfoItemView itemview, ImageView ivArrow, LinearLayout llHistoryVersion, RecyclerView recycleView, TextView tvHistoricalVersionNumber, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bpbItemDown = bpbItemDown;
        this.downloadLayout = downloadLayout;
        this.itemview = itemview;
        this.ivArrow = ivArrow;
        this.llHistoryVersion = llHistoryVersion;
        this.recycleView = recycleView;
        this.tvHistoricalVersionNumber = tvHistoricalVersionNumber;
        this.viewLine = viewLine;
    }

    @NonNull
    public static ItemGameSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new item is added to root at once; with false root only
        // supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_game_search, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGameSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the root gets no parent layout parameters; the caller must
        // add the view to a container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_game_search, null, false, component);
    }

    public static ItemGameSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks the binding up by the item_game_search layout id and casts it to this type.
        return (ItemGameSearchBinding)bind(component, view, R.layout.item_game_search);
    }
}
