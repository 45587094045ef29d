/*
 * Binds the upload screen's file list and status view into its fields, and wires the upload button
 * to the activity's onViewClicked. A reference to the button is kept so unbind can detach the
 * listener along with clearing the fields.
 */
package com.lanberix.assistant.cloudphone.ui.activity.filemanager;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;
import com.shehuan.statusview.StatusView;

public class FileUploadActivity_ViewBinding implements Unbinder {
  private FileUploadActivity target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View uploadView;

  @UiThread
  public FileUploadActivity_ViewBinding(FileUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileUploadActivity_ViewBinding(FileUploadActivity target, View source) {
    this.target = target;

    target.recyclerviewFile = Utils.findRequiredViewAsType(source, R.id.recyclerview_file, "field 'recyclerviewFile'", RecyclerView.class);
    target.statusViewFileUpload = Utils.findRequiredViewAsType(source, R.id.status_view_file_upload, "field 'statusViewFileUpload'", StatusView.class);
    View view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
    uploadView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap triggers one upload
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FileUploadActivity target = this.target;
    // Clearing target before the fields makes unbind one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewFile = null;
    target.statusViewFileUpload = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
