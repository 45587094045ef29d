/*
 * Concrete binding for item_history_version: the constructor walks the inflated tree once, stores
 * the root ConstraintLayout and the four views with ids, and then marks everything dirty. Dirty
 * state lives in mDirtyFlags under the object's lock, and because no values are bound, a rebind
 * only resets those flags.
 */
package com.lanberix.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;

public class ItemHistoryVersionBindingImpl extends ItemHistoryVersionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 of the mapped array holds the root, so the ids here take slots 1 to 4 and mapBindings
    // is asked for 5 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.itemview, 1);
    sViewsWithIds.put(R.id.download_layout, 2);
    sViewsWithIds.put(R.id.bpb_item_down, 3);
    sViewsWithIds.put(R.id.view_line, 4);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemHistoryVersionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemHistoryVersionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.zaldetec.kaifaban.guagua.view.BmDetailProgressNewButton) bindings[3]
      , (android.widget.LinearLayout) bindings[2]
      , (com.zaldetec.kaifaban.guagua.view.modappinfo.BmAppInfoItemView) bindings[1]
      , (android.view.View) bindings[4]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings used to locate this view, and then setRootTag stores this
    // binding on the root so it can be looked up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and answers true for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and then zeroing the flags under the lock means a later invalidation starts a
        // fresh pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
