/*
 * Locates the dialog layout's views with mapBindings, passes six of them to the parent and keeps
 * the root LinearLayoutCompat privately in mboundView0. With no variables or observed fields,
 * setVariable returns true for any id, onFieldChange returns false, and executeBindings only
 * resets mDirtyFlags. invalidateAll marks the binding dirty and requests a rebind, and
 * hasPendingBindings stays true until executeBindings runs.
 */
package com.drasalia.basecommonlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drasalia.basecommonlib.R;

public class DialogDownloadPlugFragmentBindingImpl extends DialogDownloadPlugFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers for mapBindings are title 1, introduction 2, icon 3, update info 4,
        // progress button 5 and cancel 6. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_brief_introduction, 2);
        sViewsWithIds.put(R.id.ic_plug_type, 3);
        sViewsWithIds.put(R.id.tv_update_info, 4);
        sViewsWithIds.put(R.id.btn_progress, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public DialogDownloadPlugFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 covers the root plus the six mapped ids, so slots 0 through 6 exist in
        // the returned array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogDownloadPlugFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's parameter order; for example, slot 5 goes
        // first as btnProgress and slot 1 goes fifth as tvTitle.
        super(bindingComponent, root, 0
            , (com.drasalia.basecommonlib.widget.BaseProgressButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // The parent exposes no field for the root, so this class holds it itself.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones field initializer with 1, which is still nonzero, so a
                // rebind is pending right after construction.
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
            // The copy and the reset happen in one locked block, so a concurrent invalidateAll
            // after it leaves the binding dirty again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
