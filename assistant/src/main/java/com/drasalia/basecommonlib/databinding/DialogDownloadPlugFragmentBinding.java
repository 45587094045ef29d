/*
 * Binds the dialog_download_plug_fragment layout and exposes its progress button, type icon and
 * four text views (title, brief introduction, update info and cancel) as final fields. Each static
 * inflate and bind overload passes that layout id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, using DataBindingUtil.getDefaultComponent() when the caller gives no
 * component. The subclass locates the views and supplies them through the protected constructor,
 * so the fields are set once before the binding is returned.
 */
package com.drasalia.basecommonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.widget.BaseProgressButton;

public abstract class DialogDownloadPlugFragmentBinding extends ViewDataBinding {
  /**
   * Typed exactly as BaseProgressButton, so the view found at btn_progress must be of that class
   * or the subclass's cast throws a ClassCastException.
   */
  @NonNull
  public final BaseProgressButton btnProgress;

  @NonNull
  public final AppCompatImageView icPlugType;

  @NonNull
  public final AppCompatTextView tvBriefIntroduction;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUpdateInfo;

  /**
   * The view parameters follow the alphabetical order of the field names, and the subclass must
   * pass its array slots in that same order.
   */
  protected DialogDownloadPlugFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseProgressButton btnProgress, AppCompatImageView icPlugType,
      AppCompatTextView tvBriefIntroduction, AppCompatTextView tvCancel, AppCompatTextView tvTitle,
      AppCompatTextView tvUpdateInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProgress = btnProgress;
    this.icPlugType = icPlugType;
    this.tvBriefIntroduction = tvBriefIntroduction;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.tvUpdateInfo = tvUpdateInfo;
  }

  @NonNull
  public static DialogDownloadPlugFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadPlugFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDownloadPlugFragmentBinding>inflateInternal(inflater, R.layout.dialog_download_plug_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDownloadPlugFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the dialog content is created detached and the caller decides
    // where it goes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadPlugFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDownloadPlugFragmentBinding>inflateInternal(inflater, R.layout.dialog_download_plug_fragment, null, false, component);
  }

  public static DialogDownloadPlugFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDownloadPlugFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from dialog_download_plug_fragment, the layout id
    // passed to bind.
    return (DialogDownloadPlugFragmentBinding)bind(component, view, R.layout.dialog_download_plug_fragment);
  }
}
