/*
 * Connects LocalFileFragment to its inflated layout. The constructor looks up the required list
 * and status views by id and casts them, and it routes taps on the upload button to onViewClicked.
 * unbind drops those view references and the click listener; it can run only once, and a second
 * call throws IllegalStateException.
 */
package com.lanberix.assistant.cloudphone.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;
import com.shehuan.statusview.StatusView;

public class LocalFileFragment_ViewBinding implements Unbinder {
  private LocalFileFragment target;

  private View tvUploadView;

  public LocalFileFragment_ViewBinding(final LocalFileFragment target, View source) {
    this.target = target;

    target.recyclerviewFile = Utils.findRequiredViewAsType(source, R.id.recyclerview_file, "field 'recyclerviewFile'", RecyclerView.class);
    target.statusViewFileUpload = Utils.findRequiredViewAsType(source, R.id.status_view_file_upload, "field 'statusViewFileUpload'", StatusView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
    tvUploadView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked, which
    // applies ClickFilter on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LocalFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewFile = null;
    target.statusViewFileUpload = null;

    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
  }
}
