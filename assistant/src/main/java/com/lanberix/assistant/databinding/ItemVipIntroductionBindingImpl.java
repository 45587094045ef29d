/*
 * Keeps the VIP introduction row in step with its item. Changes are recorded as bits in
 * mDirtyFlags under this object's lock: setItem sets 0x1, invalidateAll sets 0x2, and each then
 * requests a rebind. executeBindings takes and clears the bits in one locked step. Then, if a
 * relevant bit is set, it reads the four column getters once and writes them to the TextViews
 * outside the lock.
 */
package com.lanberix.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.bean.VipIntroductionTextVo;

/** Dirty bits are 0x1 for the item and 0x2 for a full refresh; both rewrite the four columns. */
public class ItemVipIntroductionBindingImpl extends ItemVipIntroductionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemVipIntroductionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: the root LinearLayout at 0 and the four TextViews at 1 to 4. No
        // views are included or found only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemVipIntroductionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false. Slot 4 goes to column four, 1 to one, 3 to three and
        // 2 to two, matching the parent's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvColumnFour.setTag(null);
        this.tvColumnOne.setTag(null);
        this.tvColumnThree.setTag(null);
        this.tvColumnTwo.setTag(null);
        setRootTag(root);
        // Marks a full refresh so the first pass writes all four columns, even when no item has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, so pending bits are replaced. Nothing
                // is lost, because 0x2 already covers every bound view.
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
        // 3 is the item's variable id. Any other id returns false and changes nothing, and a value
        // of the wrong type throws ClassCastException.
        if (3 == variableId) {
            setItem((VipIntroductionTextVo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable VipIntroductionTextVo Item) {
        this.mItem = Item;
        synchronized(this) {
            // The OR is done under the lock so it cannot interleave with the snapshot-and-clear in
            // executeBindings and lose the bit.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VipIntroductionTextVo item = mItem;
        java.lang.String itemColumnOne = null;
        java.lang.String itemColumnTwo = null;
        java.lang.String itemColumnThree = null;
        java.lang.String itemColumnFour = null;

        // Mask 0x3 means the item changed or a full refresh is due. With a null item, every column
        // string stays null and each TextView is given null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemColumnOne = item.getColumnOne();
                itemColumnTwo = item.getColumnTwo();
                itemColumnThree = item.getColumnThree();
                itemColumnFour = item.getColumnFour();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvColumnOne, itemColumnOne);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvColumnTwo, itemColumnTwo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvColumnThree, itemColumnThree);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvColumnFour, itemColumnFour);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
