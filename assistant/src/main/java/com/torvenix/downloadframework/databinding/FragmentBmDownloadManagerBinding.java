/*
 * Gives the download manager fragment typed access to its list and its empty-state view, found by
 * id under the root. Inflate goes through DataBindingUtil, bind wraps a view already inflated; the
 * overrides are inert because the layout has no bound variables.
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


/** Binding of fragment_bm_download_manager: the views the code reads, found by their ids; no expressions. */
public class FragmentBmDownloadManagerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ListView downloadList;

    @NonNull
    public final android.view.View idEmptyView;

    public FragmentBmDownloadManagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observed fields to register.
        super(bindingComponent, root, 0);
        this.downloadList = (android.widget.ListView) root.findViewById(com.torvenix.downloadframework.R.id.download_list);
        this.idEmptyView = (android.view.View) root.findViewById(com.torvenix.downloadframework.R.id.id_emptyView);
    }

    @NonNull
    public static FragmentBmDownloadManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The result is built by the module's mapper when this layout id comes back from
        // inflation.
        return DataBindingUtil.inflate(inflater, com.torvenix.downloadframework.R.layout.fragment_bm_download_manager, root, attachToRoot);
    }

    public static FragmentBmDownloadManagerBinding bind(@NonNull View view) {
        return new FragmentBmDownloadManagerBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables declared, every id is rejected.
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
