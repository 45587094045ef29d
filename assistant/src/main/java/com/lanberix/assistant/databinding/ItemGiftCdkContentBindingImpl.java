/*
 * Implements the gift code item binding. setItem stores the section, sets dirty bit 0x1 and
 * requests a rebind, and invalidateAll sets 0x2 for a full refresh. executeBindings copies and
 * clears the mask under the lock, reads the nested cdkItem from the section, and writes the
 * formatted code and the reward text into two text views. tvCopy is only located, and nothing is
 * bound to it.
 */
package com.lanberix.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;
import com.lanberix.assistant.bean.GiftCdkSection;

public class ItemGiftCdkContentBindingImpl extends ItemGiftCdkContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tvCopy has no binding expression, so it is found by id; slot 3 follows the root at 0 and
        // the two tagged text views at 1 and 2, giving the 4 entries requested below.
        sViewsWithIds.put(R.id.tv_copy, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemGiftCdkContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemGiftCdkContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags that mapBindings used to find these two views.
        this.tvGiftCdk.setTag(null);
        this.tvGiftType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit no setter uses; it passes the 0x3 test in executeBindings, so
                // both texts are refreshed.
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
        // Id 3 routes to setItem; any other id returns false, and a value that is not a
        // GiftCdkSection throws ClassCastException.
        if (3 == variableId) {
            setItem((GiftCdkSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable GiftCdkSection Item) {
        this.mItem = Item;
        synchronized(this) {
            // Or-ing keeps a pending full-refresh bit, so an invalidateAll followed by setItem
            // still refreshes everything.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so edits inside the section or its cdkItem show only after
        // setItem is called again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock lets a setItem that runs during binding mark a
            // new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberix.assistant.bean.GiftCdkSection item = mItem;
        com.torvenix.bamenshenqi.welfarecenter.bean.GiftCdkItem itemCdkItem = null;

        // Example: setItem(section) gives mask 0x1, and 0x1 & 0x3 is 1, so both texts are rebuilt;
        // a later pass with mask 0 touches nothing.
        long tmp0 = dirtyFlags & 0x3L;
        java.lang.String itemGiftCode = null;
        java.lang.String stringFormatTvGiftCdkResourcesGetStringRIdGift_cdkItemGiftCode = null;
        java.lang.String itemRewardText = null;
        if (tmp0 != 0) {
            // Both levels are null-checked: a null item or a null cdkItem leaves the code and the
            // reward text null, and the reward view is then given null text.
            if (item != null) {
                // read item.cdkItem
                itemCdkItem = item.getCdkItem();
            }


            if (itemCdkItem != null) {
                // read item.cdkItem.giftCode
                itemGiftCode = itemCdkItem.getGiftCode();
                // read item.cdkItem.rewardText
                itemRewardText = itemCdkItem.getRewardText();
            }
            // The gift code is formatted into the gift_cdk string even when it is null.
            stringFormatTvGiftCdkResourcesGetStringRIdGift_cdkItemGiftCode = tvGiftCdk.getResources().getString(R.string.gift_cdk, itemGiftCode);
        }
        if ((tmp0) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGiftCdk, stringFormatTvGiftCdkResourcesGetStringRIdGift_cdkItemGiftCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGiftType, itemRewardText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
