/*
 * Looks up the twelve views OrderDetailActivity marks with @BindView and stores them in its
 * fields; unbind sets the same twelve fields back to null and detaches the target. The lookups run
 * once, when the binding is constructed, so the layout must already be set on the activity.
 */
package com.lanberix.assistant.cloudphone.ui.activity.payorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * With no view given, lookups run against the window's decor view, which holds the whole
   * inflated layout.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, so a renamed or removed id in activity_order_detail fails here rather than as a later
    // null access.
    target.orderPhoneNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_phoneNo, "field 'orderPhoneNoTv'", TextView.class);
    target.orderDetailNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_no, "field 'orderDetailNoTv'", TextView.class);
    target.orderDetailNameTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_name, "field 'orderDetailNameTv'", TextView.class);
    target.orderDetailCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_create_time, "field 'orderDetailCreateTimeTv'", TextView.class);
    target.orderDetailPayStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_pay_status, "field 'orderDetailPayStatusTv'", TextView.class);
    target.orderImageTv = Utils.findRequiredViewAsType(source, R.id.tv_order_image, "field 'orderImageTv'", TextView.class);
    target.orderDetailPayAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_pay_amount, "field 'orderDetailPayAmountTv'", TextView.class);
    target.continuePayTv = Utils.findRequiredViewAsType(source, R.id.tv_continue_pay, "field 'continuePayTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_order_phone_number, "field 'numberTv'", TextView.class);
    target.orderModelTv = Utils.findRequiredViewAsType(source, R.id.tv_order_model, "field 'orderModelTv'", TextView.class);
    target.imageLl = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'imageLl'", LinearLayout.class);
    target.devicesNoLl = Utils.findRequiredViewAsType(source, R.id.ll_devices_no, "field 'devicesNoLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these view fields in OrderDetailActivity sees null.
    target.orderPhoneNoTv = null;
    target.orderDetailNoTv = null;
    target.orderDetailNameTv = null;
    target.orderDetailCreateTimeTv = null;
    target.orderDetailPayStatusTv = null;
    target.orderImageTv = null;
    target.orderDetailPayAmountTv = null;
    target.continuePayTv = null;
    target.numberTv = null;
    target.orderModelTv = null;
    target.imageLl = null;
    target.devicesNoLl = null;
  }
}
