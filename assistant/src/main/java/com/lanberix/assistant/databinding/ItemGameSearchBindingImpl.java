/*
 * Locates the views of item_game_search by id and does no other binding work. The static table
 * maps each view id to a slot in the array that mapBindings fills. The private constructor casts
 * those slots into the superclass fields. executeBindings only clears the dirty mask, since the
 * layout has no variables or expressions.
 */
package com.lanberix.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;

public class ItemGameSearchBindingImpl extends ItemGameSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is reserved for the root, so the ids take slots 1 to 8 and mapBindings is asked
        // for 9 entries; adding a view means raising that count and adding a matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemview, 1);
        sViewsWithIds.put(R.id.download_layout, 2);
        sViewsWithIds.put(R.id.bpb_item_down, 3);
        sViewsWithIds.put(R.id.view_line, 4);
        sViewsWithIds.put(R.id.recycle_view, 5);
        sViewsWithIds.put(R.id.ll_history_version, 6);
        sViewsWithIds.put(R.id.tv_historical_version_number, 7);
        sViewsWithIds.put(R.id.iv_arrow, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemGameSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemGameSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers here must agree with the table above; for example bpb_item_down was put in
        // slot 3, so bindings[3] becomes bpbItemDown.
        super(bindingComponent, root, 0
            , (com.zaldetec.kaifaban.guagua.view.BmDetailProgressNewButton) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zaldetec.kaifaban.guagua.view.modappinfo.BmAppInfoItemView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll sets the single 0x1 bit, so hasPendingBindings reports true until the
        // first binding pass clears it.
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
        boolean variableSet = true;
            // Returns true for every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (count 0), so nothing outside the views can cause a rebind
        // here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the mask is all a binding pass does, and it is what lets hasPendingBindings
        // report false afterwards.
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
