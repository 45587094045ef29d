/*
 * Declares the typed view holder for the app details header layout. It exposes nine views as
 * public fields: the icon, the name, heat, download count and size texts, two flow layouts and two
 * rebate images. No variables are bound. Static inflate and bind factories go through
 * ViewDataBinding with R.layout.view_app_details_header and return the concrete subclass, whose
 * fields callers fill directly.
 */
package com.lanberix.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.view.BmRoundCardImageView;
import com.drasalia.basecommonlib.widget.FlowLineLayout;
import com.drasalia.basecommonlib.widget.FlowLineNewLinLayout;

public abstract class ViewAppDetailsHeaderBinding extends ViewDataBinding {
  @NonNull
  public final BmRoundCardImageView ivAppIcon;

  @NonNull
  public final ImageView ivApplyRebate;

  @NonNull
  public final ImageView ivAutoRebate;

  /**
   * The keyword and tag fields use two different flow layout classes, so code that reaches them
   * must use the type declared on each field.
   */
  @NonNull
  public final FlowLineLayout tvAppDetailsKeyWork;

  @NonNull
  public final FlowLineNewLinLayout tvAppDetailsTag;

  @NonNull
  public final TextView tvAppDownCount;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppSize;

  @NonNull
  public final TextView tvDegreeHeat;

  /**
   * Arguments arrive in alphabetical field order, not layout order, and the subclass picks each
   * one from its own mapped slot.
   */
  protected ViewAppDetailsHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BmRoundCardImageView ivAppIcon, ImageView ivApplyRebate,
      ImageView ivAutoRebate, FlowLineLayout tvAppDetailsKeyWork,
      FlowLineNewLinLayout tvAppDetailsTag, TextView tvAppDownCount, TextView tvAppName,
      TextView tvAppSize, TextView tvDegreeHeat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAppIcon = ivAppIcon;
    this.ivApplyRebate = ivApplyRebate;
    this.ivAutoRebate = ivAutoRebate;
    this.tvAppDetailsKeyWork = tvAppDetailsKeyWork;
    this.tvAppDetailsTag = tvAppDetailsTag;
    this.tvAppDownCount = tvAppDownCount;
    this.tvAppName = tvAppName;
    this.tvAppSize = tvAppSize;
    this.tvDegreeHeat = tvDegreeHeat;
  }

  @NonNull
  public static ViewAppDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, because the overload that takes a component is
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAppDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAppDetailsHeaderBinding>inflateInternal(inflater, R.layout.view_app_details_header, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAppDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAppDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // container itself.
    return ViewDataBinding.<ViewAppDetailsHeaderBinding>inflateInternal(inflater, R.layout.view_app_details_header, null, false, component);
  }

  public static ViewAppDetailsHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAppDetailsHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from view_app_details_header instead of inflating a new
    // tree.
    return (ViewAppDetailsHeaderBinding)bind(component, view, R.layout.view_app_details_header);
  }
}
