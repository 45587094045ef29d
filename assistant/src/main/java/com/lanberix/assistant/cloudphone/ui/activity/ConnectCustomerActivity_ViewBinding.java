/*
 * Attaches click handling to three views in ConnectCustomerActivity's layout: ll_qq_group,
 * ll_qq_custem_service and tv_user_help. All three go to the single onClick method. No fields are
 * assigned on the activity; the binding keeps the views only so unbind can remove their listeners.
 */
package com.lanberix.assistant.cloudphone.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;

public class ConnectCustomerActivity_ViewBinding implements Unbinder {
    private ConnectCustomerActivity target;

    private View view7f09047a;
    private View view7f090479;
    private View view7f0909c2;

    public ConnectCustomerActivity_ViewBinding(ConnectCustomerActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ConnectCustomerActivity_ViewBinding(final ConnectCustomerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if any of the three ids is absent from the layout.
        view = Utils.findRequiredView(source, R.id.ll_qq_group, "method 'onClick'");
        view7f09047a = view;
        // Every tap passes through DebouncingOnClickListener, which suppresses rapid repeats
        // before onClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qq_custem_service, "method 'onClick'");
        view7f090479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_help, "method 'onClick'");
        view7f0909c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ConnectCustomerActivity target = this.target;
        // A repeated unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Listeners are cleared so the views no longer reference the activity after unbind.
        view7f09047a.setOnClickListener(null);
        view7f09047a = null;
        view7f090479.setOnClickListener(null);
        view7f090479 = null;
        view7f0909c2.setOnClickListener(null);
        view7f0909c2 = null;
    }
}
