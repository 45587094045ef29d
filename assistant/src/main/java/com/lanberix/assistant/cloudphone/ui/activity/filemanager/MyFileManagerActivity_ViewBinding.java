/*
 * Binds MyFileManagerActivity's annotated fields and click handlers to the views of its layout.
 * The constructor looks up each required view by id, casts it into the matching field of the
 * target and attaches a DebouncingOnClickListener to six clickable views, all of which call
 * onViewClicked. It keeps references to those clickable views so that unbind can detach their
 * listeners, then nulls every bound field so the activity's views can be released.
 */
package com.lanberix.assistant.cloudphone.ui.activity.filemanager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.ui.view.indicator.MagicIndicator;

/**
 * Each view field below holds a clickable view only so that unbind can remove its listener.
 */
public class MyFileManagerActivity_ViewBinding implements Unbinder {
  private MyFileManagerActivity target;

  private View cloudPhoneSelectView;

  private View fileMenuView;

  private View appManagerView;

  private View fileDownloadRecordView;

  private View fileUploadRecordView;

  private View clearView;

  public MyFileManagerActivity_ViewBinding(MyFileManagerActivity target) {
    // The decor view is used as the search root, so ids anywhere in the activity window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MyFileManagerActivity_ViewBinding(final MyFileManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout lacking
    // any bound id fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.tv_cloud_phone_select, "field 'tvCloudPhoneSelect' and method 'onViewClicked'");
    target.tvCloudPhoneSelect = Utils.castView(view, R.id.tv_cloud_phone_select, "field 'tvCloudPhoneSelect'", TextView.class);
    // The same view serves as both a bound field and a click source, which is why its lookup
    // description names both.
    cloudPhoneSelectView = view;
    // DebouncingOnClickListener ignores quick repeated taps across bound views before
    // onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fileControlFaceLl = Utils.findRequiredViewAsType(source, R.id.ll_file_face, "field 'fileControlFaceLl'", LinearLayout.class);
    target.diskEnableSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_enable_size, "field 'diskEnableSizeTv'", TextView.class);
    target.diskTotalSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'diskTotalSizeTv'", TextView.class);
    target.diskProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'diskProgressBar'", ProgressBar.class);
    target.spaceView = Utils.findRequiredView(source, R.id.view, "field 'spaceView'");
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.app_install_magic_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.app_install_viewpager, "field 'mViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_file_menu, "method 'onViewClicked'");
    fileMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_manager, "method 'onViewClicked'");
    appManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is bound for clicks only; it has no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_file_download_record, "method 'onViewClicked'");
    fileDownloadRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_file_upload_record, "method 'onViewClicked'");
    fileUploadRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_clear, "method 'onViewClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyFileManagerActivity target = this.target;
    // A second unbind call fails with IllegalStateException, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCloudPhoneSelect = null;
    target.fileControlFaceLl = null;
    target.diskEnableSizeTv = null;
    target.diskTotalSizeTv = null;
    target.diskProgressBar = null;
    target.spaceView = null;
    target.mIndicator = null;
    target.mViewpager = null;

    // Clearing each listener drops the anonymous listener that holds a reference to the activity.
    cloudPhoneSelectView.setOnClickListener(null);
    cloudPhoneSelectView = null;
    fileMenuView.setOnClickListener(null);
    fileMenuView = null;
    appManagerView.setOnClickListener(null);
    appManagerView = null;
    fileDownloadRecordView.setOnClickListener(null);
    fileDownloadRecordView = null;
    fileUploadRecordView.setOnClickListener(null);
    fileUploadRecordView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
