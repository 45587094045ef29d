// Stand-in for LoadSir (com.kingja.loadsir), which no registry serves.
// Puts a frame in the target's place; showCallback covers the target with the callback's
// page, showSuccess shows the target again.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

public class LoadService<T> {

    private final FrameLayout loadLayout;
    private final View target;
    private Class<? extends Callback> current;
    private Callback.OnReloadListener onReload;

    /** A tap on a state page tells the listener. */
    public LoadService(View target, Callback.OnReloadListener onReload) {
        this(target);
        this.onReload = onReload;
    }

    public LoadService(View target) {
        this.target = target;
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showCallback(Class<? extends Callback> callback) {
        Callback page;
        try {
            // Builds any Callback class with a no-argument constructor; LoadSir throws
            // IllegalArgumentException for one never added to it.
            page = callback.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(callback.getName(), e);
        }
        removePage();
        target.setVisibility(View.GONE);
        View view = page.getView(loadLayout.getContext(), loadLayout);
        if (onReload != null) {
            view.setOnClickListener(onReload::onReload);
        }
        loadLayout.addView(view);
        current = callback;
    }

    public void showSuccess() {
        removePage();
        target.setVisibility(View.VISIBLE);
        current = null;
    }

    /** The page class shown now, or null while the target is shown. */
    public Class<? extends Callback> getCurrentCallback() {
        // Null once showSuccess ran, where LoadSir gives SuccessCallback's class.
        return current;
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    private void removePage() {
        for (int i = loadLayout.getChildCount() - 1; i >= 0; i--) {
            if (loadLayout.getChildAt(i) != target) {
                loadLayout.removeViewAt(i);
            }
        }
    }
}
