/*
 * Fills the rebate apply list item from an ApplicableActivitiesBean. setRebateInformation stores
 * the bean and marks it dirty, and the later executeBindings pass copies three things into the
 * views: the app icon and corner marks into the round card image, the app name into the title
 * text, and the batch-apply flag into the batch submission view. A long bit field records what
 * changed: invalidateAll and setRebateInformation set bits under the object lock, and
 * executeBindings takes and clears them under the same lock before it reads the bean. No
 * observable fields are watched, so a change inside the bean reaches the views only after
 * setRebateInformation is called again.
 */
package com.lanberix.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.bean.ApplicableActivitiesBean;
import com.drasalia.basecommonlib.bean.AppCornerMarkEntity;
import com.drasalia.basecommonlib.bean.AppEntity;
import com.drasalia.basecommonlib.utils.DataBindAdapterKt;
import com.drasalia.basecommonlib.view.BmRoundCardImageView;

import java.util.List;

public class RecycleItemRebateApplyBindingImpl extends RecycleItemRebateApplyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the RecyclerView is found by its resource id, into slot 4. Slots 0 to 3 hold the
        // root and the three views that the layout tags for binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public RecycleItemRebateApplyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree once into a 5-slot array, which the private constructor then
        // unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecycleItemRebateApplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because nothing observable is registered. The slot order here
        // must match the tag numbers in the layout, or the casts fail or wire the wrong view.
        super(bindingComponent, root, 0
            , (BmRoundCardImageView) bindings[3]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Clears the lookup tags the layout put on these views, now that mapBindings has resolved
        // them.
        this.imgParentLayout.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBatchSubmission.setTag(null);
        this.tvRebateAppName.setTag(null);
        setRootTag(root);
        // Queues a first pass so the views are filled even if no bean is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) stands for a full rebind. executeBindings tests the mask 0x3, so
                // this bit alone is enough to trigger a full pass.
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
        // Id 9 is the only id this binding accepts, and any other id returns false so the caller
        // can tell the variable was not applied. The cast throws if an object that is not an
        // ApplicableActivitiesBean arrives with id 9.
        boolean variableSet = true;
        if (9 == variableId) {
            setRebateInformation((ApplicableActivitiesBean) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setRebateInformation(@Nullable ApplicableActivitiesBean RebateInformation) {
        this.mRebateInformation = RebateInformation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that property 9 changed; the rebind is requested
        // after that.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags inside the lock means a setter that runs during this
            // pass sets new bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        String rebateInformationAppName = null;
        ApplicableActivitiesBean rebateInformation = mRebateInformation;
        boolean rebateInformationSupportBatchApplyBoolean = false;
        String rebateInformationAppIcon = null;
        boolean rebateInformationSupportBatchApplyBooleanFalse = false;
        AppEntity rebateInformationApp = null;
        List<AppCornerMarkEntity> rebateInformationAppCornerMarks = null;

        // The mask 0x3 covers both the bean bit and the full-rebind bit. For example, right after
        // construction mDirtyFlags is 0x2, and 0x2 & 0x3 = 2, so the views are bound even with a
        // null bean.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean every value keeps its default: icon, corner marks and name stay
                // null, and the batch flag stays false.
                if (rebateInformation != null) {
                    // read rebateInformation.supportBatchApply
                    rebateInformationSupportBatchApplyBoolean = rebateInformation.getSupportBatchApply();
                    // read rebateInformation.app
                    rebateInformationApp = rebateInformation.getApp();
                    // read rebateInformation.appCornerMarks
                    rebateInformationAppCornerMarks = rebateInformation.getAppCornerMarks();
                }


                // read !rebateInformation.supportBatchApply
                rebateInformationSupportBatchApplyBooleanFalse = !rebateInformationSupportBatchApplyBoolean;


                // A bean whose app is null yields a null name and icon, while the corner marks and
                // the batch flag still come from the bean itself.
                if (rebateInformationApp != null) {
                    // read rebateInformation.app.name
                    rebateInformationAppName = rebateInformationApp.getName();
                    // read rebateInformation.app.icon
                    rebateInformationAppIcon = rebateInformationApp.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon URL and the corner mark list go to the adapter together, and either one may
            // be null.
            DataBindAdapterKt.bmRoundCardImageView(this.imgParentLayout, rebateInformationAppIcon, rebateInformationAppCornerMarks);
            // The adapter gets the negated flag. A bean with supportBatchApply true passes false,
            // while a null bean or a false flag passes true.
            DataBindAdapterKt.isGone(this.tvBatchSubmission, rebateInformationSupportBatchApplyBooleanFalse);
            // A null name is passed through to the standard TextView adapter.
            TextViewBindingAdapter.setText(this.tvRebateAppName, rebateInformationAppName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rebateInformation
        flag 1 (0x2L): null
    flag mapping end*/
}
