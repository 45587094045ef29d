/*
 * Keeps the voucher row in step with its three inputs, using dirty bits in mDirtyFlags guarded by
 * this object's lock. Each setter ORs its bit, notifies its property id and requests a rebind.
 * executeBindings snapshots and clears the bits, recomputes only the texts whose inputs changed,
 * and writes them outside the lock. Name, suit scope and validity are refreshed only for the item
 * or full-refresh bits. The receive condition is rebuilt on any bit, because it mixes the item's
 * text with oldVipStr and newVipStr.
 */
package com.lanberix.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;
import com.lanberix.assistant.bean.AppExclusivesBean;

/**
 * Dirty bits are 0x1 for the item, 0x2 for oldVipStr, 0x4 for newVipStr and 0x8 for a full
 * refresh. The condition text depends on all three; the other texts on the item alone.
 */
public class ItemVoucherAcquisitionBindingImpl extends ItemVoucherAcquisitionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // view_bottom is located by its id and lands in slot 5 of the mapped views.
        sViewsWithIds.put(R.id.view_bottom, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemVoucherAcquisitionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: the root LinearLayout at 0, the TextViews at 1 to 4 and viewBottom
        // at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemVoucherAcquisitionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to name, 4 to receive condition, 3 to suit scope, 2 to validity and 5 to the
        // bottom view, in the parent constructor's order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvReceiveCondition.setTag(null);
        this.tvSuitScope.setTag(null);
        this.tvValidity.setTag(null);
        setRootTag(root);
        // The full-refresh bit 0x8 makes the first pass write all four texts, even before any
        // input is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Ids 3, 14 and 15 select item, oldVipStr and newVipStr. Any other id returns false, and a
        // value of the wrong type throws ClassCastException.
        if (3 == variableId) {
            setItem((AppExclusivesBean) variable);
        }
        else if (14 == variableId) {
            setOldVipStr((java.lang.String) variable);
        }
        else if (15 == variableId) {
            setNewVipStr((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable AppExclusivesBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setOldVipStr(@Nullable java.lang.String OldVipStr) {
        this.mOldVipStr = OldVipStr;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setNewVipStr(@Nullable java.lang.String NewVipStr) {
        this.mNewVipStr = NewVipStr;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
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
            mDirtyFlags = 0;
        }
        AppExclusivesBean item = mItem;
        java.lang.String oldVipStr = mOldVipStr;
        java.lang.String newVipStr = mNewVipStr;
        java.lang.String itemName = null;
        java.lang.String itemValidityStr = null;
        java.lang.String itemSuitScopeStr = null;
        java.lang.String itemReceiveConditionStr = null;
        java.lang.String itemReceiveConditionStrReplaceOldVipStrNewVipStr = null;

        // Mask 0x9 means the item changed or a full refresh is due. A change to only one of the
        // VIP strings leaves these three views alone.
        if ((dirtyFlags & 0x9L) != 0) {
            if (item != null) {
                itemName = item.getName();
                itemValidityStr = item.getValidityStr();
                itemSuitScopeStr = item.getSuitScopeStr();
            }
        }
        // Mask 0xf means any change rebuilds the condition. Without an item, the condition stays
        // null whatever the two strings hold.
        if ((dirtyFlags & 0xfL) != 0) {
            if (item != null) {
                itemReceiveConditionStr = item.getReceiveConditionStr();
            }
            itemReceiveConditionStrReplaceOldVipStrNewVipStr = itemReceiveConditionStr;
            // Replacement happens only when all three strings are non-null and oldVipStr is
            // non-empty, because String.replace with an empty target would put newVipStr between
            // every character. For example, condition "Level A or above" with oldVipStr "A" and
            // newVipStr "B" gives "Level B or above". With oldVipStr "", the text is shown
            // unchanged, and an empty newVipStr removes each occurrence.
            if (itemReceiveConditionStr != null && oldVipStr != null && !oldVipStr.isEmpty()
                    && newVipStr != null) {
                itemReceiveConditionStrReplaceOldVipStrNewVipStr = itemReceiveConditionStr.replace(oldVipStr, newVipStr);
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSuitScope, itemSuitScopeStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValidity, itemValidityStr);
        }
        // This write sits in its own block so it follows the wider 0xf mask rather than 0x9.
        if ((dirtyFlags & 0xfL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReceiveCondition, itemReceiveConditionStrReplaceOldVipStrNewVipStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): oldVipStr
        flag 2 (0x4L): newVipStr
        flag 3 (0x8L): null
    flag mapping end*/
}
