/*
 * Holds typed references to the tab manager screen's view pager, top bar and tab indicator, looked
 * up once from the root view. It can be made by inflating the layout through DataBindingUtil or by
 * binding an existing view, and since the layout declares no variables the binding hooks do
 * nothing.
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


/** Binding of activity_download_tabmanager: the views the code reads, found by their ids; no expressions. */
public class ActivityDownloadTabmanagerBinding extends ViewDataBinding {
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    @NonNull
    public final com.drasalia.basecommonlib.view.actionbar.BamenActionBar downloadTopBar;

    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator tabLayout;

    public ActivityDownloadTabmanagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observable local fields, as nothing here is watched for changes.
        super(bindingComponent, root, 0);
        // Each lookup runs once here; a later change to the view tree is not reflected in these
        // fields.
        this.viewPager = (androidx.viewpager.widget.ViewPager) root.findViewById(com.torvenix.downloadframework.R.id.view_pager);
        this.downloadTopBar = (com.drasalia.basecommonlib.view.actionbar.BamenActionBar) root.findViewById(com.torvenix.downloadframework.R.id.download_top_bar);
        this.tabLayout = (net.lucode.hackware.magicindicator.MagicIndicator) root.findViewById(com.torvenix.downloadframework.R.id.tab_layout);
    }

    @NonNull
    public static ActivityDownloadTabmanagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil asks the module's mapper, which builds this class for this layout id.
        return DataBindingUtil.inflate(inflater, com.torvenix.downloadframework.R.layout.activity_download_tabmanager, root, attachToRoot);
    }

    public static ActivityDownloadTabmanagerBinding bind(@NonNull View view) {
        // Builds straight from the given view without checking its layout tag.
        return new ActivityDownloadTabmanagerBinding(DataBindingUtil.getDefaultComponent(), view);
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
