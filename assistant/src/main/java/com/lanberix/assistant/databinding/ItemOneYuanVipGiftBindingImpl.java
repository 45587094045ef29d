/*
 * Concrete binding for item_one_yuan_vip_gift: it maps the inflated tree into a ten-slot array
 * once, passes the slots to the parent constructor, and then flags the binding dirty. No values
 * are bound, so the flag in mDirtyFlags only drives the rebind cycle, and executeBindings does
 * nothing beyond clearing it.
 */
package com.lanberix.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;

public class ItemOneYuanVipGiftBindingImpl extends ItemOneYuanVipGiftBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The ids take slots 1 to 9 and the root takes slot 0; for example, tv_gift_code maps to 8 and
    // reaches the tvGiftCode parameter as bindings[8].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_gift_name, 1);
    sViewsWithIds.put(R.id.tv_gift_buy, 2);
    sViewsWithIds.put(R.id.tv_price, 3);
    sViewsWithIds.put(R.id.tv_no_remain, 4);
    sViewsWithIds.put(R.id.tv_gift_content, 5);
    sViewsWithIds.put(R.id.tv_gift_closing_date, 6);
    sViewsWithIds.put(R.id.ll_gift_code, 7);
    sViewsWithIds.put(R.id.tv_gift_code, 8);
    sViewsWithIds.put(R.id.tv_gift_code_copy, 9);
  }

  public ItemOneYuanVipGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ItemOneYuanVipGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[7]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[3]
      );
    // Clears the root's tag that mapBindings read, and then setRootTag links this binding to the
    // root view.
    this.rootLayoutGift.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the whole-layout flag; the call from the constructor replaces the all-ones
        // starting value with it.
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The constructor registered zero local fields, so no observed field can report a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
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
