/*
 * Concrete binding for item_recharge_rebate: setItem records a RechargeRebateGradeEntity and
 * schedules a rebind, and executeBindings then copies four of its text values into the text views
 * and passes visibility choices to isGone based on whether the weekend and festival texts are
 * empty. Two dirty bits in mDirtyFlags, guarded by the object's lock, connect these steps: 0x1
 * marks a new item and 0x2 a full refresh.
 */
package com.lanberix.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;

public class ItemRechargeRebateBindingImpl extends ItemRechargeRebateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only this view is found by id; slots 1 to 6 come from views that carry binding tags, which
    // is why those six have their tags cleared below and this one does not.
    sViewsWithIds.put(R.id.view_single_day_recharge_number, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemRechargeRebateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ItemRechargeRebateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order follows the layout's tags; for example, bindings[1] is tvSingleDayRechargeNumber
    // and bindings[6] is tvHolidayRebateNumber.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[4]
      , (android.view.View) bindings[3]
      , (android.view.View) bindings[7]
      , (android.view.View) bindings[5]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvDailyRebateNumber.setTag(null);
    this.tvHolidayRebateNumber.setTag(null);
    this.tvSingleDayRechargeNumber.setTag(null);
    this.tvWeekendRebateNumber.setTag(null);
    this.viewDailyRebateNumber.setTag(null);
    this.viewWeekendRebateNumber.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-refresh bit and lies inside the 0x3 mask that executeBindings checks, so
        // the views are rewritten even if no item was ever set.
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
    // 3 is the generated id of the "item" variable
    if (3 == variableId) {
      // Any other type passed with this id fails the cast with a ClassCastException.
      setItem((com.drasalia.basecommonlib.bean.RechargeRebateGradeEntity) variable);
    }
    else {
      // False tells the caller that this binding has no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.drasalia.basecommonlib.bean.RechargeRebateGradeEntity Item) {
    this.mItem = Item;
    synchronized(this) {
      // The bit must be set before requestRebind so that the scheduled executeBindings sees it;
      // notifyPropertyChanged, called in between, tells listeners of property 3 that the item
      // changed.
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
        // Copying and zeroing under the lock lets a setItem made during this pass schedule another
        // pass instead of being cleared.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String itemDailyRebateRateText = null;
    java.lang.String itemWeekendRebateRateText = null;
    boolean itemWeekendRebateRateTextIsEmpty = false;
    com.drasalia.basecommonlib.bean.RechargeRebateGradeEntity item = mItem;
    java.lang.String itemFestivalRebateRateText = null;
    boolean itemFestivalRebateRateTextIsEmpty = false;
    java.lang.String itemRechargeAmountText = null;

    // Either bit triggers the update: a new item gives 0x1 & 0x3 = 1, and a full refresh gives 0x2
    // & 0x3 = 2.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item the four texts stay null, both isEmpty results become true, and the
        // text views receive null text.
        if (item != null) {
            // read item.dailyRebateRateText
            itemDailyRebateRateText = item.getDailyRebateRateText();
            // read item.weekendRebateRateText
            itemWeekendRebateRateText = item.getWeekendRebateRateText();
            // read item.festivalRebateRateText
            itemFestivalRebateRateText = item.getFestivalRebateRateText();
            // read item.rechargeAmountText
            itemRechargeAmountText = item.getRechargeAmountText();
        }


        // read TextUtils.isEmpty(item.weekendRebateRateText)
        itemWeekendRebateRateTextIsEmpty = android.text.TextUtils.isEmpty(itemWeekendRebateRateText);
        // read TextUtils.isEmpty(item.festivalRebateRateText)
        itemFestivalRebateRateTextIsEmpty = android.text.TextUtils.isEmpty(itemFestivalRebateRateText);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // viewDailyRebateNumber follows the weekend text and viewWeekendRebateNumber follows the
        // festival text; for example, an empty festival text with a non-empty weekend text passes
        // true for tvHolidayRebateNumber and viewWeekendRebateNumber and false for the other two.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDailyRebateNumber, itemDailyRebateRateText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHolidayRebateNumber, itemFestivalRebateRateText);
        com.drasalia.basecommonlib.utils.DataBindAdapterKt.isGone(this.tvHolidayRebateNumber, itemFestivalRebateRateTextIsEmpty);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSingleDayRechargeNumber, itemRechargeAmountText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeekendRebateNumber, itemWeekendRebateRateText);
        com.drasalia.basecommonlib.utils.DataBindAdapterKt.isGone(this.tvWeekendRebateNumber, itemWeekendRebateRateTextIsEmpty);
        com.drasalia.basecommonlib.utils.DataBindAdapterKt.isGone(this.viewDailyRebateNumber, itemWeekendRebateRateTextIsEmpty);
        com.drasalia.basecommonlib.utils.DataBindAdapterKt.isGone(this.viewWeekendRebateNumber, itemFestivalRebateRateTextIsEmpty);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
