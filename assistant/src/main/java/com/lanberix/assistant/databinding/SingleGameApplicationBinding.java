/*
 * Declares the typed view holder for the single game application layout, which exposes eight views
 * and binds no variables. Static inflate and bind factories resolve
 * R.layout.single_game_application through ViewDataBinding, which returns the concrete subclass
 * with every field filled. Callers then reach the views directly through these public final
 * fields.
 */
package com.lanberix.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.view.BmRoundCardImageView;
import com.drasalia.basecommonlib.view.MaxHeightRecyclerView;

public abstract class SingleGameApplicationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  /**
   * In the subclass shown, this field receives mapping slot 0, which is the layout's root view
   * rather than a child.
   */
  @NonNull
  public final FrameLayout flRebate;

  @NonNull
  public final BmRoundCardImageView imgParentLayout;

  @NonNull
  public final MaxHeightRecyclerView rvRebate;

  @NonNull
  public final TextView selectedGame;

  @NonNull
  public final TextView tvBatchSubmission;

  @NonNull
  public final TextView tvRebateAppName;

  @NonNull
  public final TextView tvSelectCount;

  /**
   * Every view argument is non-null. _localFieldCount is the number of observable fields the base
   * class tracks, and the subclass passes zero.
   */
  protected SingleGameApplicationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, FrameLayout flRebate,
      BmRoundCardImageView imgParentLayout, MaxHeightRecyclerView rvRebate, TextView selectedGame,
      TextView tvBatchSubmission, TextView tvRebateAppName, TextView tvSelectCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.flRebate = flRebate;
    this.imgParentLayout = imgParentLayout;
    this.rvRebate = rvRebate;
    this.selectedGame = selectedGame;
    this.tvBatchSubmission = tvBatchSubmission;
    this.tvRebateAppName = tvRebateAppName;
    this.tvSelectCount = tvSelectCount;
  }

  @NonNull
  public static SingleGameApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, because the overload that takes a component is
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SingleGameApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here decides which concrete binding class ViewDataBinding creates.
    return ViewDataBinding.<SingleGameApplicationBinding>inflateInternal(inflater, R.layout.single_game_application, root, attachToRoot, component);
  }

  @NonNull
  public static SingleGameApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SingleGameApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root has no parent layout params until it is
    // added to a container.
    return ViewDataBinding.<SingleGameApplicationBinding>inflateInternal(inflater, R.layout.single_game_application, null, false, component);
  }

  public static SingleGameApplicationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SingleGameApplicationBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from single_game_application instead of inflating again.
    return (SingleGameApplicationBinding)bind(component, view, R.layout.single_game_application);
  }
}
