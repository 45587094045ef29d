/*
 * Resolves the single game application layout's views into the typed fields and runs the binding
 * lifecycle with nothing to bind. The constructor maps the tree once, clears the root's tag and
 * requests a first pass. executeBindings only clears the dirty bit, so hasPendingBindings goes
 * back to false after each pass.
 */
package com.lanberix.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.view.BmRoundCardImageView;
import com.drasalia.basecommonlib.view.MaxHeightRecyclerView;

public class SingleGameApplicationBindingImpl extends SingleGameApplicationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All seven child views are looked up by resource id into slots 1 to 7. Slot 0 is the
        // root, which is why the array size passed below is 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_rebate_app_name, 1);
        sViewsWithIds.put(R.id.tv_batch_submission, 2);
        sViewsWithIds.put(R.id.rv_rebate, 3);
        sViewsWithIds.put(R.id.img_parent_layout, 4);
        sViewsWithIds.put(R.id.selected_game, 5);
        sViewsWithIds.put(R.id.tv_select_count, 6);
        sViewsWithIds.put(R.id.btn_submit, 7);
    }

    public SingleGameApplicationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SingleGameApplicationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes flRebate. The other indices follow the id table above, so a
        // change to one must be matched in the other.
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (FrameLayout) bindings[0]
            , (BmRoundCardImageView) bindings[4]
            , (MaxHeightRecyclerView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            );
        // Clears the root's lookup tag; setRootTag then stores this binding on the root so later
        // bind calls can find it.
        this.flRebate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Setting it makes hasPendingBindings return true until
                // the next pass.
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
        // Nothing observable is registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped out under the lock even though no view is updated, and that alone
        // clears the pending state.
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
