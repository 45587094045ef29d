/*
 * Connects AppInstallActivity's @BindView fields to the views in its layout. Taps on the upload
 * text and the cloud-phone selector go to onViewClicked through DebouncingOnClickListener. The
 * one-argument constructor searches the window's decor view, so it must run after the content view
 * is set. unbind() clears the fields and listeners and may be called only once.
 */
package com.lanberix.assistant.cloudphone.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.ui.view.indicator.MagicIndicator;

public class AppInstallActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    private AppInstallActivity target;

    /**
     * Kept only so unbind can detach the click listeners; view7f0909bf holds the tv_upload view
     * and view7f0907cb holds tv_cloud_phone_select.
     */
    private View view7f0909bf;
    private View view7f0907cb;

    public AppInstallActivity_ViewBinding(AppInstallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AppInstallActivity_ViewBinding(final AppInstallActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
        // names the field in that error.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.app_install_magic_indicator, "field 'mIndicator'", MagicIndicator.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.app_install_viewpager, "field 'mViewpager'", ViewPager.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_upload, "field 'uploadTextView' and method 'onViewClicked'");
        target.uploadTextView = Utils.castView(view, R.id.tv_upload, "field 'uploadTextView'", TextView.class);
        view7f0909bf = view;
        // The debouncing listener suppresses a rapid second click before it reaches onViewClicked,
        // on top of the activity's own ClickFilter check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cloud_phone_select, "field 'tvCloudPhoneSelect' and method 'onViewClicked'");
        target.tvCloudPhoneSelect = Utils.castView(view, R.id.tv_cloud_phone_select, "field 'tvCloudPhoneSelect'", TextView.class);
        view7f0907cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cloudPhoneSelectRl = Utils.findRequiredViewAsType(source, R.id.rl_cloud_phone_select, "field 'cloudPhoneSelectRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AppInstallActivity target = this.target;
        // A second unbind fails fast instead of clearing an activity that is already detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mViewpager = null;
        target.titleTextView = null;
        target.uploadTextView = null;
        target.tvCloudPhoneSelect = null;
        target.cloudPhoneSelectRl = null;

        // Removing the listeners drops their reference to the activity, so views that outlive it
        // do not keep it in memory.
        view7f0909bf.setOnClickListener(null);
        view7f0909bf = null;
        view7f0907cb.setOnClickListener(null);
        view7f0907cb = null;
    }
}
