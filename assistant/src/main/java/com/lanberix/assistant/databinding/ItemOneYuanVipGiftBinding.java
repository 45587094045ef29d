/*
 * Declares typed fields for the ten views of the item_one_yuan_vip_gift layout, along with static
 * inflate and bind entry points for it. Callers get an instance from these entry points rather
 * than from a constructor; the concrete subclass finds each view in the inflated tree and hands it
 * to the protected constructor. No data variables exist, so the caller sets the text and
 * visibility of the views through the fields.
 */
package com.lanberix.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;

public abstract class ItemOneYuanVipGiftBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llGiftCode;

  /**
   * The layout's root view, filled from slot 0 of the subclass's mapped array, so this field and
   * getRoot() refer to the same view.
   */
  @NonNull
  public final ConstraintLayout rootLayoutGift;

  @NonNull
  public final TextView tvGiftBuy;

  @NonNull
  public final TextView tvGiftClosingDate;

  @NonNull
  public final TextView tvGiftCode;

  @NonNull
  public final TextView tvGiftCodeCopy;

  @NonNull
  public final TextView tvGiftContent;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvNoRemain;

  @NonNull
  public final TextView tvPrice;

  /**
   * Parameters arrive in alphabetical order of the field names rather than layout order, and the
   * subclass indexes its array to match.
   */
  protected ItemOneYuanVipGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llGiftCode, ConstraintLayout rootLayoutGift, TextView tvGiftBuy,
      TextView tvGiftClosingDate, TextView tvGiftCode, TextView tvGiftCodeCopy,
      TextView tvGiftContent, TextView tvGiftName, TextView tvNoRemain, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llGiftCode = llGiftCode;
    this.rootLayoutGift = rootLayoutGift;
    this.tvGiftBuy = tvGiftBuy;
    this.tvGiftClosingDate = tvGiftClosingDate;
    this.tvGiftCode = tvGiftCode;
    this.tvGiftCodeCopy = tvGiftCodeCopy;
    this.tvGiftContent = tvGiftContent;
    this.tvGiftName = tvGiftName;
    this.tvNoRemain = tvNoRemain;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static ItemOneYuanVipGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which is null unless the app installed
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOneYuanVipGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOneYuanVipGiftBinding>inflateInternal(inflater, R.layout.item_one_yuan_vip_gift, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOneYuanVipGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOneYuanVipGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout parameters from a container until it is
    // added to one.
    return ViewDataBinding.<ItemOneYuanVipGiftBinding>inflateInternal(inflater, R.layout.item_one_yuan_vip_gift, null, false, component);
  }

  public static ItemOneYuanVipGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOneYuanVipGiftBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemOneYuanVipGiftBinding)bind(component, view, R.layout.item_one_yuan_vip_gift);
  }
}
