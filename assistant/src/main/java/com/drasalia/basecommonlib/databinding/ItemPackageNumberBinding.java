/*
 * Binds the item_package_number layout and exposes four text views (tvAppGiftCode,
 * tvAppGiftCodeTitle, tvAppGiftCopy and tvAppGiftName) as final fields. Each static inflate and
 * bind overload passes that layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind,
 * defaulting the component to DataBindingUtil.getDefaultComponent(). The subclass finds the views
 * and passes them to the protected constructor.
 */
package com.drasalia.basecommonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drasalia.basecommonlib.R;

public abstract class ItemPackageNumberBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAppGiftCode;

  @NonNull
  public final TextView tvAppGiftCodeTitle;

  @NonNull
  public final TextView tvAppGiftCopy;

  @NonNull
  public final TextView tvAppGiftName;

  /**
   * The four views are stored once in final fields, and the subclass must pass them in this
   * parameter order or the fields will point at the wrong text views.
   */
  protected ItemPackageNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAppGiftCode, TextView tvAppGiftCodeTitle, TextView tvAppGiftCopy,
      TextView tvAppGiftName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAppGiftCode = tvAppGiftCode;
    this.tvAppGiftCodeTitle = tvAppGiftCodeTitle;
    this.tvAppGiftCopy = tvAppGiftCopy;
    this.tvAppGiftName = tvAppGiftName;
  }

  @NonNull
  public static ItemPackageNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPackageNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPackageNumberBinding>inflateInternal(inflater, R.layout.item_package_number, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPackageNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is created detached with attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPackageNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPackageNumberBinding>inflateInternal(inflater, R.layout.item_package_number, null, false, component);
  }

  public static ItemPackageNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPackageNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from item_package_number, since that is the layout id bind is
    // asked to match.
    return (ItemPackageNumberBinding)bind(component, view, R.layout.item_package_number);
  }
}
