/*
 * Connects the purchase screen's fields to views in its layout, sends four views' clicks to its
 * onClick, and undoes both in unbind. The one-argument constructor searches the activity window's
 * decor view, so it must run after the content view is set. Each lookup fails at once if an id is
 * missing or has the wrong type. The click targets are kept in fields only so that unbind can
 * detach their listeners.
 */
package com.lanberix.assistant.cloudphone.ui.activity.payorder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Butter Knife binding of PurchaseCloudPhoneActivity (written by hand in the form the annotation
 * processor generates): its 18 views and the clicks of the quantity, expand and support views.
 */
public class PurchaseCloudPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks for null here to catch a second call.
     */
    private PurchaseCloudPhoneActivity target;
    /**
     * The four click targets, held so unbind can remove the listeners set on them; each is null
     * again after unbind.
     */
    private View view_iv_add;
    private View view_iv_sub;
    private View view_ll_expand;
    private View view_tv_connect_custom;

    public PurchaseCloudPhoneActivity_ViewBinding(PurchaseCloudPhoneActivity target) {
        // Searches the whole window, so every id below must already exist in the content view set
        // on the activity.
        this(target, target.getWindow().getDecorView());
    }

    public PurchaseCloudPhoneActivity_ViewBinding(final PurchaseCloudPhoneActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's findRequiredViewAsType throws IllegalStateException, naming the quoted
        // field, when the id is missing or the view is not of the given class, so a layout change
        // fails here rather than as a later null.
        target.modelRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_model_level, "field 'modelRecyclerView'", RecyclerView.class);
        target.mCycleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_cycle, "field 'mCycleRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_buy, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.numberTextView = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTextView'", TextView.class);
        target.costTextView = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'costTextView'", TextView.class);
        target.payTextView = Utils.findRequiredViewAsType(source, R.id.textview_pay, "field 'payTextView'", TextView.class);
        target.expandLl = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'expandLl'", LinearLayout.class);
        target.expandTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_expand_title, "field 'expandTitleTv'", TextView.class);
        target.expandArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_expand_arrow, "field 'expandArrowIv'", ImageView.class);
        target.notofyLl = Utils.findRequiredViewAsType(source, R.id.ll_notify, "field 'notofyLl'", LinearLayout.class);
        target.modelLl = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'modelLl'", LinearLayout.class);
        target.costNumLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'costNumLinearLayout'", LinearLayout.class);
        target.rvPayChannelRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pay_channel, "field 'rvPayChannelRecyclerView'", RecyclerView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
        target.titleTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'titleTextView1'", TextView.class);
        target.cbQrcode = Utils.findRequiredViewAsType(source, R.id.cb_qrcode, "field 'cbQrcode'", CheckBox.class);
        target.buyNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_buy_number, "field 'buyNumberTv'", TextView.class);
        target.devicesCountTv = Utils.findRequiredViewAsType(source, R.id.tv_devices_count, "field 'devicesCountTv'", TextView.class);
        // Looked up as a plain View because only its click is bound; the quoted text names the
        // method in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
        view_iv_add = view;
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been re-enabled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // One method handles all four views, so the activity has to tell them apart from
                // the view it receives.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sub, "method 'onClick'");
        view_iv_sub = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the same ll_expand view already bound to expandLl above; it is both a field and
        // a click target.
        view = Utils.findRequiredView(source, R.id.ll_expand, "method 'onClick'");
        view_ll_expand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_connect_custom, "method 'onClick'");
        view_tv_connect_custom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PurchaseCloudPhoneActivity target = this.target;
        // A second unbind call fails here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, so the binding itself no longer refers to the
        // activity.
        this.target = null;

        // After unbind the activity holds no views, and any code that reads these fields gets
        // null.
        target.modelRecyclerView = null;
        target.mCycleRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.numberTextView = null;
        target.costTextView = null;
        target.payTextView = null;
        target.expandLl = null;
        target.expandTitleTv = null;
        target.expandArrowIv = null;
        target.notofyLl = null;
        target.modelLl = null;
        target.costNumLinearLayout = null;
        target.rvPayChannelRecyclerView = null;
        target.titleTextView = null;
        target.titleTextView1 = null;
        target.cbQrcode = null;
        target.buyNumberTv = null;
        target.devicesCountTv = null;

        // Each anonymous listener captures target, so removing the listeners stops the views from
        // keeping the activity reachable.
        view_iv_add.setOnClickListener(null);
        view_iv_add = null;
        view_iv_sub.setOnClickListener(null);
        view_iv_sub = null;
        view_ll_expand.setOnClickListener(null);
        view_ll_expand = null;
        view_tv_connect_custom.setOnClickListener(null);
        view_tv_connect_custom = null;
    }
}
