/*
 * Implements the rebate item binding by recording which inputs changed in a bitmask and pushing
 * only the affected values into the views. setFlag and setActivity store the value, set bit 0x1 or
 * 0x2 under the object lock, announce the property and request a rebind, while invalidateAll sets
 * 0x4 to force a full refresh. executeBindings later copies and clears the mask, then updates
 * button and image visibility from the flag and the two texts from the activity. setVariable lets
 * generic code reach the two setters by numeric id.
 */
package com.lanberix.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;
import com.lanberix.assistant.bean.GameActivityBean;

public class ItemActivityRebateBindingImpl extends ItemActivityRebateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemActivityRebateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root ConstraintLayout and slots 1 to 4 are the tagged views, which the
        // private constructor casts into the order the superclass constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemActivityRebateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to locate each view.
        this.btApply.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rebateIv.setTag(null);
        this.tvRebateTime.setTag(null);
        this.tvRebateType.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x4 and schedules the first full binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit no setter uses; it satisfies the 0x5 and 0x6 tests and the
                // drawable test in executeBindings, so every view is refreshed.
                mDirtyFlags = 0x4L;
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
        // Id 4 routes to setFlag and id 5 to setActivity; any other id returns false to tell the
        // caller the variable is not part of this layout, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (4 == variableId) {
            setFlag((Boolean) variable);
        }
        else if (5 == variableId) {
            setActivity((GameActivityBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFlag(@Nullable Boolean Flag) {
        this.mFlag = Flag;
        synchronized(this) {
            // Or-ing keeps bits set by earlier setters, so two setters before one rebind still
            // refresh both groups of views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable GameActivityBean Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (the count passed up is 0), so changes inside the bound
        // objects never trigger a rebind on their own; a setter has to be called again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs during binding sets its bit
        // again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean flag = mFlag;
        com.lanberix.assistant.bean.GameActivityBean activity = mActivity;

        // Example: after only setFlag the mask is 0x1, so tmp0 is 0x1 and tmp1 is 0; visibility is
        // updated and the texts are left as they were.
        long tmp0 = dirtyFlags & 0x5L;
        boolean flagBoolean = false;
        boolean flagNotNullFlagBoolean2FlagBooleanViewGONE = false;
        if (tmp0 != 0) {
            // safeUnbox turns a null flag into false, so the button receives false and the image
            // receives true.
            flagBoolean = safeUnbox(flag);
            flagNotNullFlagBoolean2FlagBooleanViewGONE = !flagBoolean;
        }
        long tmp1 = dirtyFlags & 0x6L;
        boolean activityApplicationEndTimeIsEmpty = false;
        java.lang.String activityActivityName = null;
        java.lang.String activityApplicationEndTime = null;
        java.lang.String stringFormatTvRebateTimeResourcesGetStringRIdClosing = null;
        if (tmp1 != 0) {
            if (activity != null) {
                // read activity.activityName
                activityActivityName = activity.getActivityName();
                // read activity.applicationEndTime
                activityApplicationEndTime = activity.getApplicationEndTime();
            }
            // When activity is null both strings stay null, so the end time counts as empty and
            // the type text is set to null.
            activityApplicationEndTimeIsEmpty = android.text.TextUtils.isEmpty(activityApplicationEndTime);
            // The end time is formatted into the closing_date string even when it is null or
            // empty; the emptiness result is applied separately below.
            stringFormatTvRebateTimeResourcesGetStringRIdClosing = tvRebateTime.getResources().getString(R.string.closing_date, activityApplicationEndTime);
        }
        if ((tmp0) != 0) {

            com.drasalia.basecommonlib.utils.DataBindAdapterKt.isGone(this.btApply, flagBoolean);
            com.drasalia.basecommonlib.utils.DataBindAdapterKt.isGone(this.rebateIv, flagNotNullFlagBoolean2FlagBooleanViewGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The drawable depends on neither variable, so it is set only on a full invalidation.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.rebateIv, getDrawableFromResource(rebateIv, R.drawable.icon_pay_select));
        }
        if ((tmp1) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRebateTime, stringFormatTvRebateTimeResourcesGetStringRIdClosing);
            com.drasalia.basecommonlib.utils.DataBindAdapterKt.isInvisible(this.tvRebateTime, activityApplicationEndTimeIsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRebateType, activityActivityName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Flag
        flag 1 (0x2L): Activity
        flag 2 (0x4L): null
    flag mapping end*/
}
