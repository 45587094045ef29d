/*
 * Looks up the three views MyOrderActivity marks with @BindView and stores them in its fields,
 * then clears those fields again in unbind.
 */
package com.lanberix.assistant.cloudphone.ui.activity.payorder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  /**
   * With no view given, lookups run against the window's decor view, which holds the whole
   * inflated layout.
   */
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has a different
    // type, so a layout change fails at binding time.
    target.myOrderStatusView = Utils.findRequiredViewAsType(source, R.id.status_view_order,
        "field 'myOrderStatusView'", StatusView.class);
    target.myOrderSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_order,
        "field 'myOrderSmartRefreshLayout'", SmartRefreshLayout.class);
    target.myOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_order,
        "field 'myOrderRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myOrderStatusView = null;
    target.myOrderSmartRefreshLayout = null;
    target.myOrderRecyclerView = null;
  }
}
