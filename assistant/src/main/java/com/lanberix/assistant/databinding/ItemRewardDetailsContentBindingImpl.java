/*
 * Shows one reward row by copying three strings from the item's reward item into text views.
 * setItem stores the section and requests a rebind; executeBindings later takes and clears the
 * dirty bits under the object's lock, reads item.rewardItem and then its amount, reward and chosen
 * reward text. The constructor maps the view tree once and calls invalidateAll, so the first pass
 * runs before any item is set.
 */
package com.lanberix.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.bean.RewardDetailsItem;
import com.lanberix.assistant.bean.RewardDetailsSection;

/**
 * Binding of item_reward_details_content: the gear's amount, the reward and the reward the user
 * chose, from item.rewardItem. Dirty bits are 0x1 for the item and 0x2 for a full refresh.
 */
public class ItemRewardDetailsContentBindingImpl extends ItemRewardDetailsContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view needs a slot by its id alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemRewardDetailsContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots: the root LinearLayout in slot 0, and the gear price, reward and
        // introduction texts in slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemRewardDetailsContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.tvGearPrice.setTag(null);
        this.tvRewardCommodity.setTag(null);
        this.tvRewardIntroduction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright, since it already forces all three texts to be rewritten.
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
        // 3 is the id that setItem also passes to notifyPropertyChanged; a value that isn't a
        // RewardDetailsSection throws ClassCastException here.
        if (3 == variableId) {
            setItem((RewardDetailsSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable RewardDetailsSection Item) {
        // The section is stored before the bit is set, so a pass that sees 0x1 reads the new
        // section.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            // Clearing the bits inside the same lock means a setItem during this pass sets a fresh
            // bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RewardDetailsSection item = mItem;
        RewardDetailsItem itemRewardItem = null;
        java.lang.String itemRewardItemAmountStr = null;
        java.lang.String itemRewardItemRewardText = null;
        java.lang.String itemRewardItemUserChooseRewardText = null;

        // Either bit passes the 0x3 mask: 0x1 & 0x3 = 1 after setItem, and 0x2 & 0x3 = 2 after
        // invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.rewardItem
                itemRewardItem = item.getRewardItem();
            }
            // A null item or a null reward item leaves all three strings null, which empties the
            // text views.
            if (itemRewardItem != null) {
                itemRewardItemAmountStr = itemRewardItem.getAmountStr();
                itemRewardItemRewardText = itemRewardItem.getRewardText();
                itemRewardItemUserChooseRewardText = itemRewardItem.getUserChooseRewardText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips a view whose text already equals the new value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGearPrice, itemRewardItemAmountStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRewardCommodity, itemRewardItemRewardText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRewardIntroduction, itemRewardItemUserChooseRewardText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
