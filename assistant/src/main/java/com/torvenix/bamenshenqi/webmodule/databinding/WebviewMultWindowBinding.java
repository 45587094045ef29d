/*
 * Wraps the web page part of the layout: the constructor finds three child views by id and casts
 * each to its type. ActivityBmWebviewBinding uses bind to wrap the web_view part of its own
 * layout. It accepts no variables and has no expressions, so nothing changes after construction.
 */
package com.torvenix.bamenshenqi.webmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/** Binding of webview_mult_window: the views the code reads, found by their ids; no expressions. */
public class WebviewMultWindowBinding extends ViewDataBinding {
    @NonNull
    public final com.tencent.smtt.sdk.WebView tbsWebview;

    @NonNull
    public final com.drasalia.basecommonlib.view.actionbar.BamenActionBar actionbar;

    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

    public WebviewMultWindowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each lookup is cast to its type. A view with one of these ids but another class throws
        // ClassCastException, and a missing id leaves that field null.
        this.tbsWebview = (com.tencent.smtt.sdk.WebView) root.findViewById(com.torvenix.bamenshenqi.webmodule.R.id.tbs_webview);
        this.actionbar = (com.drasalia.basecommonlib.view.actionbar.BamenActionBar) root.findViewById(com.torvenix.bamenshenqi.webmodule.R.id.actionbar);
        this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) root.findViewById(com.torvenix.bamenshenqi.webmodule.R.id.refreshLayout);
    }

    @NonNull
    public static WebviewMultWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil asks the registered mapper for this layout id to build the binding.
        return DataBindingUtil.inflate(inflater, com.torvenix.bamenshenqi.webmodule.R.layout.webview_mult_window, root, attachToRoot);
    }

    public static WebviewMultWindowBinding bind(@NonNull View view) {
        // bind wraps a view that already exists, using the default binding component.
        return new WebviewMultWindowBinding(DataBindingUtil.getDefaultComponent(), view);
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
        // Every id returns false, so no variable set on this binding is accepted.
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
