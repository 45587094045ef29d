/*
 * Fills the four role fields of the application dialog from gameInfo. setGameInfo stores the bean,
 * marks it dirty and requests a rebind; executeBindings later takes and clears the dirty bits
 * under the object's lock and copies the bean's getters into the edit fields. The constructor maps
 * the view tree once and calls invalidateAll, so the first pass runs even if gameInfo is never
 * set.
 */
package com.lanberix.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;
import com.lanberix.assistant.bean.GameCharacterInformationBean;

/** Dirty bits are 0x1 for gameInfo and 0x2 for a full refresh; both rewrite the four fields. */
public class DialogActivityApplicationBindingImpl extends DialogActivityApplicationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no expressions get fixed slots 5 and 6 in the bindings array;
        // slot 0 is the root and slots 1 to 4 are the edit fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(R.id.bt_submit, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogActivityApplicationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogActivityApplicationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order: slot 6 is
        // btSubmit and slot 1 is etRoleName.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.etRoleContact.setTag(null);
        this.etRoleId.setTag(null);
        this.etRoleName.setTag(null);
        this.etRoleServiceName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x2 already forces every field to be rewritten.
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
        // 11 is the same id that setGameInfo passes to notifyPropertyChanged; a value of another
        // type throws ClassCastException here.
        if (11 == variableId) {
            setGameInfo((GameCharacterInformationBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGameInfo(@Nullable GameCharacterInformationBean GameInfo) {
        // The bean is stored before the bit is set, so a pass that sees 0x1 reads the new value.
        this.mGameInfo = GameInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            // Taking and clearing the bits under one lock means a setter that runs during this
            // pass sets a fresh bit and schedules another pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GameCharacterInformationBean gameInfo = mGameInfo;
        java.lang.String gameInfoRoleName = null;
        java.lang.String gameInfoRoleId = null;
        java.lang.String gameInfoServiceName = null;
        java.lang.String gameInfoContactInformation = null;

        // Mask 0x3 covers both bits: after setGameInfo, 0x1 & 0x3 = 1, and after invalidateAll,
        // 0x2 & 0x3 = 2; either way all four fields are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            // With gameInfo null, all four strings stay null, which empties the fields.
            if (gameInfo != null) {
                gameInfoRoleName = gameInfo.getRoleName();
                gameInfoRoleId = gameInfo.getRoleId();
                gameInfoServiceName = gameInfo.getServiceName();
                gameInfoContactInformation = gameInfo.getContactInformation();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each pass replaces whatever the user typed in these fields with the bean's values.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRoleName, gameInfoRoleName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRoleId, gameInfoRoleId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRoleServiceName, gameInfoServiceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRoleContact, gameInfoContactInformation);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gameInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
