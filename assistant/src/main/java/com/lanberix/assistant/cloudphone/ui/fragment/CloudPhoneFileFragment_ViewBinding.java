/*
 * Binds the status_view_file_manager view into CloudPhoneFileFragment on construction, failing if
 * the view is missing or not a StatusView, and nulls it on unbind, which throws if called a second
 * time.
 */
package com.lanberix.assistant.cloudphone.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;
import com.shehuan.statusview.StatusView;

public class CloudPhoneFileFragment_ViewBinding implements Unbinder {
  private CloudPhoneFileFragment target;
  
  public CloudPhoneFileFragment_ViewBinding(CloudPhoneFileFragment target, View source) {
    this.target = target;
    
    target.filaManagerStatusView = Utils.findRequiredViewAsType(source,
        R.id.status_view_file_manager, "field 'filaManagerStatusView'", StatusView.class);
  }
  
  @Override
  public void unbind() {
    CloudPhoneFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.filaManagerStatusView = null;
  }
}
