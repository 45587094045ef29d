/*
 * Connects AppInstallFragment's five view fields to the views in its inflated layout by id, and
 * clears them again on unbind.
 */
package com.lanberix.assistant.cloudphone.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;
import com.shehuan.statusview.StatusView;

public class AppInstallFragment_ViewBinding implements Unbinder {
  private AppInstallFragment target;
  
  public AppInstallFragment_ViewBinding(AppInstallFragment target, View source) {
    this.target = target;
    
    // Each lookup requires a view with that id and type to exist in source, and fails otherwise,
    // naming the field in the message.
    target.rvAppInstallList = Utils.findRequiredViewAsType(source, R.id.rv_app_install_list,
        "field 'rvAppInstallList'", RecyclerView.class);
    target.installStatusView = Utils.findRequiredViewAsType(source, R.id.status_view_install,
        "field 'installStatusView'", StatusView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
    target.searchTextView = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'searchTextView'", TextView.class);
    target.editDeleteIv = Utils.findRequiredViewAsType(source, R.id.iv_edit_delete, "field 'editDeleteIv'", TextView.class);
  }
  
  @Override
  public void unbind() {
    AppInstallFragment target = this.target;
    // unbind may run only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.rvAppInstallList = null;
    target.installStatusView = null;
    target.searchEditText = null;
    target.searchTextView = null;
    target.editDeleteIv = null;
  }
}
