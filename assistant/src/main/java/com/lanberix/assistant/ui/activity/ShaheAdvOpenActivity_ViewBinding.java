/*
 * Binds the GIF image and the time text of ShaheAdvOpenActivity to its fields and routes clicks on
 * both to its onViewClicked through debouncing listeners. The view references are kept so that
 * unbind can detach the listeners; unbind works only once, and a second call throws.
 */
package com.lanberix.assistant.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;

import pl.droidsonroids.gif.GifImageView;

public class ShaheAdvOpenActivity_ViewBinding implements Unbinder {
    private ShaheAdvOpenActivity target;

    private View advOpenIvClickView;
    private View advOpenTimeTvClickView;

    public ShaheAdvOpenActivity_ViewBinding(ShaheAdvOpenActivity activity) {
        // Uses the window's decor view as the root in which both ids are looked up.
        this(activity, activity.getWindow().getDecorView());
    }

    public ShaheAdvOpenActivity_ViewBinding(final ShaheAdvOpenActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.adv_open_iv, "field 'advOpenIv' and method 'onViewClicked'");
        target.advOpenIv = Utils.castView(view, R.id.adv_open_iv, "field 'advOpenIv'", GifImageView.class);
        advOpenIvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.adv_open_time_tv, "field 'advOpenTimeTv' and method 'onViewClicked'");
        target.advOpenTimeTv = Utils.castView(view, R.id.adv_open_time_tv, "field 'advOpenTimeTv'", TextView.class);
        advOpenTimeTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShaheAdvOpenActivity target = this.target;
        // The target field doubles as the bound flag: clearing it first makes any later unbind
        // call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.advOpenIv = null;
        target.advOpenTimeTv = null;

        advOpenIvClickView.setOnClickListener(null);
        advOpenIvClickView = null;
        advOpenTimeTvClickView.setOnClickListener(null);
        advOpenTimeTvClickView = null;
    }
}
