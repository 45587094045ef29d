/*
 * Declares the item_reward_details_content binding: three text view fields, an item variable of
 * type RewardDetailsSection, and static inflate and bind entry points that return an instance of
 * the concrete subclass. Callers hand the section to setItem and read it back with getItem, while
 * the three text views are final references set once in the protected constructor.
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
import com.lanberix.assistant.bean.RewardDetailsSection;

public abstract class ItemRewardDetailsContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvGearPrice;

  @NonNull
  public final TextView tvRewardCommodity;

  @NonNull
  public final TextView tvRewardIntroduction;

  @Bindable
  protected RewardDetailsSection mItem;

  protected ItemRewardDetailsContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvGearPrice, TextView tvRewardCommodity,
      TextView tvRewardIntroduction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGearPrice = tvGearPrice;
    this.tvRewardCommodity = tvRewardCommodity;
    this.tvRewardIntroduction = tvRewardIntroduction;
  }

  /**
   * Left to the concrete binding, which decides how the item reaches the three text views.
   */
  public abstract void setItem(@Nullable RewardDetailsSection item);

  @Nullable
  public RewardDetailsSection getItem() {
    return mItem;
  }

  @NonNull
  public static ItemRewardDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component to the four-argument overload, which inflates the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRewardDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRewardDetailsContentBinding>inflateInternal(inflater, R.layout.item_reward_details_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRewardDetailsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRewardDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRewardDetailsContentBinding>inflateInternal(inflater, R.layout.item_reward_details_content, null, false, component);
  }

  public static ItemRewardDetailsContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRewardDetailsContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view has to be the root of a tree from item_reward_details_content for the cast to this
    // type to hold.
    return (ItemRewardDetailsContentBinding)bind(component, view, R.layout.item_reward_details_content);
  }
}
