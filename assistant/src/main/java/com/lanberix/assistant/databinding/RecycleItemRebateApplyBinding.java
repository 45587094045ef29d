/*
 * Declares the typed view holder for the rebate apply list item layout. It exposes the four views
 * that layout's binding reaches and the bound ApplicableActivitiesBean. Static factories either
 * inflate the layout or attach to a view that is already inflated, and each one ends in a
 * ViewDataBinding call with R.layout.recycle_item_rebate_apply that yields the concrete subclass.
 * Callers then hand a bean to setRebateInformation, and the subclass pushes its values into the
 * views.
 */
package com.lanberix.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.bean.ApplicableActivitiesBean;
import com.drasalia.basecommonlib.view.BmRoundCardImageView;

public abstract class RecycleItemRebateApplyBinding extends ViewDataBinding {
  @NonNull
  public final BmRoundCardImageView imgParentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBatchSubmission;

  @NonNull
  public final TextView tvRebateAppName;

  /**
   * Holds the last bean passed to setRebateInformation; it stays null until then, and
   * getRebateInformation returns it as is.
   */
  @Bindable
  protected ApplicableActivitiesBean mRebateInformation;

  /**
   * The view arguments come already resolved from the inflated layout, and _localFieldCount tells
   * the base class how many observable fields it must track.
   */
  protected RecycleItemRebateApplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BmRoundCardImageView imgParentLayout, RecyclerView recyclerView, TextView tvBatchSubmission,
      TextView tvRebateAppName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgParentLayout = imgParentLayout;
    this.recyclerView = recyclerView;
    this.tvBatchSubmission = tvBatchSubmission;
    this.tvRebateAppName = tvRebateAppName;
  }

  /**
   * The subclass stores the bean and schedules a rebind; null is accepted.
   */
  public abstract void setRebateInformation(@Nullable ApplicableActivitiesBean rebateInformation);

  @Nullable
  public ApplicableActivitiesBean getRebateInformation() {
    return mRebateInformation;
  }

  @NonNull
  public static RecycleItemRebateApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so this is the overload to call; the variant that takes
    // a component is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecycleItemRebateApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecycleItemRebateApplyBinding>inflateInternal(inflater, R.layout.recycle_item_rebate_apply, root, attachToRoot, component);
  }

  @NonNull
  public static RecycleItemRebateApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecycleItemRebateApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with a null parent and attachToRoot false, so no parent layout
    // params are applied here.
    return ViewDataBinding.<RecycleItemRebateApplyBinding>inflateInternal(inflater, R.layout.recycle_item_rebate_apply, null, false, component);
  }

  public static RecycleItemRebateApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleItemRebateApplyBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from recycle_item_rebate_apply instead of inflating a
    // new one.
    return (RecycleItemRebateApplyBinding)bind(component, view, R.layout.recycle_item_rebate_apply);
  }
}
