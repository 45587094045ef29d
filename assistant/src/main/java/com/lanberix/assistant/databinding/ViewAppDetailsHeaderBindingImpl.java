/*
 * Maps the app details header layout into its nine typed fields and runs an empty binding pass.
 * The root RelativeLayout is kept privately in mboundView0, while every child comes from the id
 * table. executeBindings only consumes the dirty bit, because nothing is bound. The constructor
 * calls invalidateAll, so one pass is queued at creation, and hasPendingBindings turns false once
 * that pass runs.
 */
package com.lanberix.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.view.BmRoundCardImageView;
import com.drasalia.basecommonlib.widget.FlowLineLayout;
import com.drasalia.basecommonlib.widget.FlowLineNewLinLayout;

public class ViewAppDetailsHeaderBindingImpl extends ViewAppDetailsHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each child is found by resource id, in slots 1 to 9 in the order listed. Slot 0 is the
        // root, which gives the array size of 10 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_app_icon, 1);
        sViewsWithIds.put(R.id.tv_app_name, 2);
        sViewsWithIds.put(R.id.tv_degree_heat, 3);
        sViewsWithIds.put(R.id.tv_app_down_count, 4);
        sViewsWithIds.put(R.id.tv_app_size, 5);
        sViewsWithIds.put(R.id.tv_app_details_key_work, 6);
        sViewsWithIds.put(R.id.tv_app_details_tag, 7);
        sViewsWithIds.put(R.id.iv_auto_rebate, 8);
        sViewsWithIds.put(R.id.iv_apply_rebate, 9);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ViewAppDetailsHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewAppDetailsHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow the id table; for example, ivApplyRebate is slot 9 and ivAutoRebate
        // is slot 8. Adding a view to the table therefore means updating both places.
        super(bindingComponent, root, 0
            , (BmRoundCardImageView) bindings[1]
            , (ImageView) bindings[9]
            , (ImageView) bindings[8]
            , (FlowLineLayout) bindings[6]
            , (FlowLineNewLinLayout) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's lookup tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the one flag bit, and it only marks that a pass is pending.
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
        // Nothing observable is registered, so there is never a field change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to zero under the lock is the whole pass, and it ends the pending
        // state.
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
