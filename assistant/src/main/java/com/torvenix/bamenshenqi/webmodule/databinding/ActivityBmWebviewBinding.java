/*
 * The binding comes from DataBinderMapperImpl, from inflate through DataBindingUtil, or from bind
 * on a view that already exists. The constructor finds the content panel by id. It wraps the
 * web_view child in a WebviewMultWindowBinding, which finds that layout's own views. There are no
 * observed fields or binding expressions, so every update hook does nothing.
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
import com.torvenix.bamenshenqi.webmodule.BR;

/** Binding of activity_bm_webview: the views the code reads, found by their ids; no expressions. */
public class ActivityBmWebviewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout contentPanel;

    @NonNull
    public final WebviewMultWindowBinding webView;

    public ActivityBmWebviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument 0 means no observable fields are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        this.contentPanel = (android.widget.FrameLayout) root.findViewById(com.torvenix.bamenshenqi.webmodule.R.id.content_panel);
        // The web_view child is passed to WebviewMultWindowBinding.bind. If that id is missing,
        // the nested constructor calls findViewById on null and throws.
        this.webView = WebviewMultWindowBinding.bind(root.findViewById(com.torvenix.bamenshenqi.webmodule.R.id.web_view));
    }

    @NonNull
    public static ActivityBmWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil asks the registered mapper for this layout id, and that mapper returns a
        // new ActivityBmWebviewBinding.
        return DataBindingUtil.inflate(inflater, com.torvenix.bamenshenqi.webmodule.R.layout.activity_bm_webview, root, attachToRoot);
    }

    public static ActivityBmWebviewBinding bind(@NonNull View view) {
        return new ActivityBmWebviewBinding(DataBindingUtil.getDefaultComponent(), view);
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
        // A webViewVM id returns true without the value being kept anywhere; every other id
        // returns false.
        return variableId == BR.webViewVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
