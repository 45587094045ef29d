/*
 * Binds the open-service activity layout to its views: the root LinearLayout, an action bar, a
 * MagicIndicator and a ViewPager are each looked up once by id and handed to the base binding. The
 * layout declares no bindable variables and no observable fields. So invalidateAll only sets one
 * dirty bit, and executeBindings just clears it without touching any view.
 */
package com.lanberix.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;

public class ActivityOpenServiceBindingImpl extends ActivityOpenServiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so the three ids take slots 1 to 3, and the array size passed below is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.magic_indicator_open_service, 2);
        sViewsWithIds.put(R.id.vp_open_service, 3);
    }
    private final LinearLayout mboundView0;

    public ActivityOpenServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOpenServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields; with none registered, onFieldChange has
        // nothing to react to and returns false.
        super(bindingComponent, root, 0
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
            , (com.drasalia.basecommonlib.view.actionbar.BamenActionBar) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock, so an invalidateAll between the two steps
        // is not lost. The copied value is not used further because there is nothing to bind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
