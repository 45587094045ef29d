/*
 * Locates the layout's four text views with mapBindings, hands them to the parent and keeps the
 * root RelativeLayout privately in mboundView0. With no variables or observed fields, setVariable
 * returns true for any id, onFieldChange returns false, and executeBindings only resets
 * mDirtyFlags. invalidateAll marks the binding dirty and requests a rebind; hasPendingBindings
 * reports true until executeBindings clears the flags.
 */
package com.drasalia.basecommonlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drasalia.basecommonlib.R;

public class ItemPackageNumberBindingImpl extends ItemPackageNumberBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are code title 1, code 2, name 3 and copy 4, with slot 0 reserved for the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_app_gift_code_title, 1);
        sViewsWithIds.put(R.id.tv_app_gift_code, 2);
        sViewsWithIds.put(R.id.tv_app_gift_name, 3);
        sViewsWithIds.put(R.id.tv_app_gift_copy, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemPackageNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 5 is the root plus the four mapped ids, giving slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPackageNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's parameter order: slot 2 goes first as tvAppGiftCode,
        // then slot 1, slot 4 and slot 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The parent has no field for the root, so it is kept here.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with 1, still nonzero, so a rebind is
                // pending after construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // Reading and clearing under one lock means an invalidateAll that arrives afterwards
            // marks the binding dirty again instead of being overwritten.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
