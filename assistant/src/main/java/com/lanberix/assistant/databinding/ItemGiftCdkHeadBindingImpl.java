/*
 * Binds a time string to item_gift_cdk_head. setTime stores the string, marks bit 0x1 and requests
 * a rebind, while invalidateAll sets 0x2. executeBindings copies and clears that mask, writes the
 * text, and passes one emptiness result to the isGone helper for both the root and the text view.
 */
package com.lanberix.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemGiftCdkHeadBindingImpl extends ItemGiftCdkHeadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemGiftCdkHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemGiftCdkHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRewardTime.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x2 and schedules the first binding, so the
        // views are updated before any time is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit setTime never uses; it passes the 0x3 test, so a full refresh
                // rewrites the text and both helper calls.
                mDirtyFlags = 0x2L;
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
        // Id 21 routes to setTime; any other id returns false, and a value that is not a String
        // throws ClassCastException.
        if (21 == variableId) {
            setTime((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTime(@Nullable String Time) {
        this.mTime = Time;
        synchronized(this) {
            // Or-ing keeps any pending full-refresh bit rather than overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so only setTime or invalidateAll can cause a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock lets a setTime that runs during binding mark a
            // new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean timeIsEmpty = false;
        java.lang.String time = mTime;

        long tmp0 = dirtyFlags & 0x3L;
        if (tmp0 != 0) {
            // TextUtils.isEmpty treats null and "" alike, so setTime(null) and setTime("") produce
            // the same calls below.
            timeIsEmpty = android.text.TextUtils.isEmpty(time);
        }
        if ((tmp0) != 0) {

            // The same result goes to the root and to the text view, so the whole header and its
            // text are handled together; with a time of "" both receive true.
            com.drasalia.basecommonlib.utils.DataBindAdapterKt.isGone(this.mboundView0, timeIsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRewardTime, time);
            com.drasalia.basecommonlib.utils.DataBindAdapterKt.isGone(this.tvRewardTime, timeIsEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): time
        flag 1 (0x2L): null
    flag mapping end*/
}
