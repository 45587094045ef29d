/*
 * Binds the button_app_details_progress layout and exposes its progress bar, frame layout and
 * status text as final fields. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given. The concrete subclass supplies
 * the views through the protected constructor.
 */
package com.drasalia.basecommonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drasalia.basecommonlib.R;

public abstract class ButtonAppDetailsProgressBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar appProgressBar;

  @NonNull
  public final FrameLayout flLayout;

  @NonNull
  public final AppCompatTextView tvAppStatus;

  /**
   * The views arrive already located by the subclass and are assigned once, since the fields are
   * final.
   */
  protected ButtonAppDetailsProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar appProgressBar, FrameLayout flLayout,
      AppCompatTextView tvAppStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appProgressBar = appProgressBar;
    this.flLayout = flLayout;
    this.tvAppStatus = tvAppStatus;
  }

  @NonNull
  public static ButtonAppDetailsProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ButtonAppDetailsProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ButtonAppDetailsProgressBinding>inflateInternal(inflater, R.layout.button_app_details_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ButtonAppDetailsProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root element's layout parameters are
    // not resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ButtonAppDetailsProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ButtonAppDetailsProgressBinding>inflateInternal(inflater, R.layout.button_app_details_progress, null, false, component);
  }

  public static ButtonAppDetailsProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ButtonAppDetailsProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from button_app_details_progress, the layout id that
    // bind is asked to match.
    return (ButtonAppDetailsProgressBinding)bind(component, view, R.layout.button_app_details_progress);
  }
}
