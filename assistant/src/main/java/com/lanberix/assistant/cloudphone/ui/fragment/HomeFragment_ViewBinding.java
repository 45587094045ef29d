/*
 * Wires HomeFragment's views: three plain fields bound by id, and four clickable views whose taps
 * all go to HomeFragment.onClick through a DebouncingOnClickListener. The clickable views are also
 * kept here so unbind can detach their listeners. Two of them are bound only for the click and
 * have no field on the fragment. unbind nulls everything and may run only once.
 */
package com.lanberix.assistant.cloudphone.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;
import com.shehuan.statusview.StatusView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;
  
  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View refreshView;
  
  private View allDevicesView;
  
  private View homeDeviceCustomView;
  
  private View homeCustomerView;
  
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;
    
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view_home, "field 'mStatusView'", StatusView.class);
    target.phoneSingleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_single, "field 'phoneSingleRecyclerView'", RecyclerView.class);
    target.phoneIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_index, "field 'phoneIndexTv'", TextView.class);
    View view;
    // The view is found once as a plain View and then cast for the field, so the same view both
    // fills refreshIv and receives the listener; the failure message names both uses.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'refreshIv' and method 'onClick'");
    target.refreshIv = Utils.castView(view, R.id.iv_refresh, "field 'refreshIv'", ImageView.class);
    refreshView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_devices, "field 'allDevicesTv' and method 'onClick'");
    target.allDevicesTv = Utils.castView(view, R.id.tv_all_devices, "field 'allDevicesTv'", TextView.class);
    allDevicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view has no field on the fragment; only its click is routed.
    view = Utils.findRequiredView(source, R.id.iv_home_device_custom, "method 'onClick'");
    homeDeviceCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_customer, "method 'onClick'");
    homeCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }
  
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mStatusView = null;
    target.phoneSingleRecyclerView = null;
    target.phoneIndexTv = null;
    target.refreshIv = null;
    target.allDevicesTv = null;
    
    // Removing the listeners stops these views from calling into the fragment after unbinding.
    refreshView.setOnClickListener(null);
    refreshView = null;
    allDevicesView.setOnClickListener(null);
    allDevicesView = null;
    homeDeviceCustomView.setOnClickListener(null);
    homeDeviceCustomView = null;
    homeCustomerView.setOnClickListener(null);
    homeCustomerView = null;
  }
}
