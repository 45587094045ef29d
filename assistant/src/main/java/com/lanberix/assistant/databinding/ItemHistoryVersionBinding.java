/*
 * Describes the views of the item_history_version layout as typed fields and offers static ways to
 * get a binding for it: inflate builds a new view tree from the layout, and bind attaches to a
 * tree that is already inflated. Every path ends in the ViewDataBinding helpers, which create the
 * concrete subclass and pass the views it finds into the protected constructor. No data variables
 * are declared, so callers read the four view fields and set their contents themselves.
 */
package com.lanberix.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;
import com.zaldetec.kaifaban.guagua.view.BmDetailProgressNewButton;
import com.zaldetec.kaifaban.guagua.view.modappinfo.BmAppInfoItemView;

public abstract class ItemHistoryVersionBinding extends ViewDataBinding {
  @NonNull
  public final BmDetailProgressNewButton bpbItemDown;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final BmAppInfoItemView itemview;

  @NonNull
  public final View viewLine;

  /**
   * Each field is final and set once here; the subclass supplies each view, already cast, from its
   * mapped view array.
   */
  protected ItemHistoryVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BmDetailProgressNewButton bpbItemDown, LinearLayout downloadLayout,
      BmAppInfoItemView itemview, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bpbItemDown = bpbItemDown;
    this.downloadLayout = downloadLayout;
    this.itemview = itemview;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ItemHistoryVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<ItemHistoryVersionBinding>inflateInternal(inflater, R.layout.item_history_version, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHistoryVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHistoryVersionBinding>inflateInternal(inflater, R.layout.item_history_version, null, false, component);
  }

  public static ItemHistoryVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHistoryVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of a tree inflated from item_history_version, because the result is cast to
    // this type.
    return (ItemHistoryVersionBinding)bind(component, view, R.layout.item_history_version);
  }
}
