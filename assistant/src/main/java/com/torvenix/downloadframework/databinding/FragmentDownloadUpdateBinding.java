/*
 * Wraps the update fragment's root and exposes its single RecyclerView by id. Both factory paths,
 * inflating through DataBindingUtil or binding an existing view, end in the constructor; no
 * expressions or variables exist, so the lifecycle overrides do nothing.
 */
package com.torvenix.downloadframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/** Binding of fragment_download_update: the views the code reads, found by their ids; no expressions. */
public class FragmentDownloadUpdateBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;

    public FragmentDownloadUpdateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields: nothing in this layout is observed.
        super(bindingComponent, root, 0);
        // Looked up once; holds whatever view has list_view under root at this moment.
        this.listView = (androidx.recyclerview.widget.RecyclerView) root.findViewById(com.torvenix.downloadframework.R.id.list_view);
    }

    @NonNull
    public static FragmentDownloadUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.torvenix.downloadframework.R.layout.fragment_download_update, root, attachToRoot);
    }

    public static FragmentDownloadUpdateBinding bind(@NonNull View view) {
        // Uses the default component set on DataBindingUtil, without checking the view's layout
        // tag.
        return new FragmentDownloadUpdateBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since executeBindings has nothing to apply.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
