/*
 * Declares the item_recharge_rebate binding: typed fields for four text views and three plain
 * views, one item variable of type RechargeRebateGradeEntity, and static inflate and bind entry
 * points. Data comes in through setItem, which the concrete subclass implements to record the item
 * and schedule a rebind that copies its texts into the text views. getItem reads back the same
 * field that setItem writes.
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

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.bean.RechargeRebateGradeEntity;

public abstract class ItemRechargeRebateBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDailyRebateNumber;

  @NonNull
  public final TextView tvHolidayRebateNumber;

  @NonNull
  public final TextView tvSingleDayRechargeNumber;

  @NonNull
  public final TextView tvWeekendRebateNumber;

  @NonNull
  public final View viewDailyRebateNumber;

  @NonNull
  public final View viewSingleDayRechargeNumber;

  @NonNull
  public final View viewWeekendRebateNumber;

  @Bindable
  protected RechargeRebateGradeEntity mItem;

  /**
   * Each view arrives already cast from the subclass's mapped array; the subclass drives the
   * visibility of two of the three plain View fields from the item.
   */
  protected ItemRechargeRebateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDailyRebateNumber, TextView tvHolidayRebateNumber,
      TextView tvSingleDayRechargeNumber, TextView tvWeekendRebateNumber,
      View viewDailyRebateNumber, View viewSingleDayRechargeNumber, View viewWeekendRebateNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDailyRebateNumber = tvDailyRebateNumber;
    this.tvHolidayRebateNumber = tvHolidayRebateNumber;
    this.tvSingleDayRechargeNumber = tvSingleDayRechargeNumber;
    this.tvWeekendRebateNumber = tvWeekendRebateNumber;
    this.viewDailyRebateNumber = viewDailyRebateNumber;
    this.viewSingleDayRechargeNumber = viewSingleDayRechargeNumber;
    this.viewWeekendRebateNumber = viewWeekendRebateNumber;
  }

  /**
   * Implementations also have to mark the item dirty and request a rebind, or the views keep
   * showing the old item.
   */
  public abstract void setItem(@Nullable RechargeRebateGradeEntity item);

  @Nullable
  public RechargeRebateGradeEntity getItem() {
    // Returns whatever setItem last stored, which may be null.
    return mItem;
  }

  @NonNull
  public static ItemRechargeRebateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRechargeRebateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRechargeRebateBinding>inflateInternal(inflater, R.layout.item_recharge_rebate, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRechargeRebateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRechargeRebateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller adds getRoot() to a container itself.
    return ViewDataBinding.<ItemRechargeRebateBinding>inflateInternal(inflater, R.layout.item_recharge_rebate, null, false, component);
  }

  public static ItemRechargeRebateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRechargeRebateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRechargeRebateBinding)bind(component, view, R.layout.item_recharge_rebate);
  }
}
