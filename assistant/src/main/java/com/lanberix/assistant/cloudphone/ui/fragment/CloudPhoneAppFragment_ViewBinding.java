/*
 * Binds CloudPhoneAppFragment's single status view field by id on construction and nulls it on
 * unbind; unbind is allowed once, and a second call throws IllegalStateException.
 */
package com.lanberix.assistant.cloudphone.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;
import com.shehuan.statusview.StatusView;

public class CloudPhoneAppFragment_ViewBinding implements Unbinder {
  private CloudPhoneAppFragment target;
  
  public CloudPhoneAppFragment_ViewBinding(CloudPhoneAppFragment target, View source) {
    this.target = target;
    
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view_install,
        "field 'statusView'", StatusView.class);
  }
  
  @Override
  public void unbind() {
    CloudPhoneAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.statusView = null;
  }
}
