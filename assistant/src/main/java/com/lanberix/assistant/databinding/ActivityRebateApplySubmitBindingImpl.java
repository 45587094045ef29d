/*
 * Keeps the rebate-application form in step with a RebateApplySubmitObservable and routes its
 * clicks to one ClickHandler. Setters and property-change callbacks only OR bits into mDirtyFlags
 * and ask for a rebind. executeBindings later takes those bits and rewrites just the views whose
 * bits are set. The observable is registered as observed field 0, so its changes come back through
 * onFieldChange; the handler is not observed and matters only when it is set. Text typed into the
 * five fields flows the other way, through InverseText watchers into the observable's setters.
 */
package com.lanberix.assistant.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drasalia.basecommonlib.viewmodel.ClickHandler;
import com.lanberix.assistant.R;
import com.lanberix.assistant.vm.observable.RebateApplySubmitObservable;

/**
 * Binding of activity_rebate_apply_submit. The texts and the role-id row follow the observable's
 * properties; the five fields are two-way (what is typed goes back into the observable); the game,
 * sub-account and date rows and the submit button report their clicks to the handler.
 * Dirty bits: 0x1 the observable, 0x2 the handler, 0x4 to 0x1000 its properties (see the flag
 * mapping at the end), 0x2000 a full refresh.
 */
public class ActivityRebateApplySubmitBindingImpl extends ActivityRebateApplySubmitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with an id but no expression take slots 16 to 38; slots 0 to 15 hold the root and
        // the bound views, 39 in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_bab_activity_action_bar, 16);
        sViewsWithIds.put(R.id.iv_rebate_amount_question_mark, 17);
        sViewsWithIds.put(R.id.iv_rebate_time_question_mark, 18);
        sViewsWithIds.put(R.id.iv_role_name_question_mark, 19);
        sViewsWithIds.put(R.id.iv_role_tool_reward_mark, 20);
        sViewsWithIds.put(R.id.rl_fill_blank, 21);
        sViewsWithIds.put(R.id.rl_rebate_amount, 22);
        sViewsWithIds.put(R.id.rl_role_contact, 23);
        sViewsWithIds.put(R.id.rl_role_name, 24);
        sViewsWithIds.put(R.id.rl_role_service_name, 25);
        sViewsWithIds.put(R.id.rl_role_tool_reward, 26);
        sViewsWithIds.put(R.id.tv_fill_blank, 27);
        sViewsWithIds.put(R.id.tv_fill_blank_title, 28);
        sViewsWithIds.put(R.id.tv_rebate_amount_title, 29);
        sViewsWithIds.put(R.id.tv_rebate_time_title, 30);
        sViewsWithIds.put(R.id.tv_role_contact_title, 31);
        sViewsWithIds.put(R.id.tv_role_id_title, 32);
        sViewsWithIds.put(R.id.tv_role_name_remark, 33);
        sViewsWithIds.put(R.id.tv_role_name_title, 34);
        sViewsWithIds.put(R.id.tv_role_service_name_remark, 35);
        sViewsWithIds.put(R.id.tv_role_service_name_title, 36);
        sViewsWithIds.put(R.id.tv_role_tool_reward_remark, 37);
        sViewsWithIds.put(R.id.tv_role_tool_reward_title, 38);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRebateApplySubmitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 39 views by slot, which the
        // private constructor casts and hands to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityRebateApplySubmitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the observable. The arguments must follow the superclass
        // constructor's parameter order, or views land in the wrong fields.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[15]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[9]
            , (com.drasalia.basecommonlib.view.actionbar.BamenActionBar) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags the inflated layout carried so that mapBindings could find these
        // views.
        this.mboundView0.setTag(null);
        this.btSubmit.setTag(null);
        this.etRoleContact.setTag(null);
        this.etRoleId.setTag(null);
        this.etRoleName.setTag(null);
        this.etRoleReward.setTag(null);
        this.etRoleServiceName.setTag(null);
        this.rlGameName.setTag(null);
        this.rlRebateTime.setTag(null);
        this.rlRoleId.setTag(null);
        this.rlSubAccountName.setTag(null);
        this.tvGameName.setTag(null);
        this.tvRebateAmount.setTag(null);
        this.tvRebateTime.setTag(null);
        this.tvSubAccountName.setTag(null);
        this.viewDividerLineRoleId.setTag(null);
        // the fields' two-way half: what is typed goes back into the observable
        this.etRoleName.addTextChangedListener(new InverseText(this.etRoleName));
        this.etRoleId.addTextChangedListener(new InverseText(this.etRoleId));
        this.etRoleServiceName.addTextChangedListener(new InverseText(this.etRoleServiceName));
        this.etRoleContact.addTextChangedListener(new InverseText(this.etRoleContact));
        this.etRoleReward.addTextChangedListener(new InverseText(this.etRoleReward));
        // Tags the root with this binding so it can be looked up from the view; invalidateAll then
        // schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-refresh bit, which both branches of
                // executeBindings accept, so nothing is lost.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit counts as pending, including the full-refresh bit set in the
                // constructor.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 and 2 are the ids of this layout's observable and handler variables; any other id
        // returns false.
        if (10 == variableId) {
            setRebateApplySubmit((RebateApplySubmitObservable) variable);
        }
        else if (2 == variableId) {
            setHandler((ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRebateApplySubmit(@Nullable RebateApplySubmitObservable RebateApplySubmit) {
        // Moves observation from the old object, if any, to this one as field 0; passing null only
        // stops watching.
        updateRegistration(0, RebateApplySubmit);
        this.mRebateApplySubmit = RebateApplySubmit;
        synchronized(this) {
            // Bit 0x1 makes the next pass rewrite every text and visibility from the new object.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding itself that variable 10 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable ClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Only bit 0x2 is set, so executeBindings resets the listeners and leaves the texts
            // alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        // requestRebind batches its requests: several setters called before the next frame lead to
        // one executeBindings pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field 0 is registered, so any other id is ignored and asks for no rebind.
                return onChangeRebateApplySubmit((RebateApplySubmitObservable) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRebateApplySubmit(RebateApplySubmitObservable RebateApplySubmit, int fieldId) {
        long flag;
        // Maps a property id to its dirty bit. For example, fieldId 6 sets 0x80, so the next pass
        // rewrites only etRoleId. Id 0 sets 0x1, which the pass treats as rewrite-all.
        switch (fieldId) {
            case 0: flag = 0x1L; break; // all properties
            case 13: flag = 0x4L; break; // tvGameName
            case 16: flag = 0x8L; break; // tvSubAccountName
            case 17: flag = 0x10L; break; // tvTime
            case 22: flag = 0x20L; break; // tvAmount
            case 23: flag = 0x40L; break; // etRoleName
            case 6: flag = 0x80L; break; // etRoleId
            case 18: flag = 0x100L; break; // etServiceName
            case 7: flag = 0x200L; break; // etContact
            case 8: flag = 0x400L; break; // etRoleReward
            case 12: flag = 0x800L; break; // roleIdContainerVisible
            case 20: flag = 0x1000L; break; // roleIdDividerLineVisible
            // An unknown property returns false, so no rebind is requested for it.
            default: return false;
        }
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        // True makes the base class schedule a rebind for the bit just set.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change made while this pass runs
            // leaves new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RebateApplySubmitObservable rebateApplySubmit = mRebateApplySubmit;
        // Local copies keep one pass working on the same objects even if a setter runs meanwhile.
        ClickHandler handler = mHandler;
        // a change of the observable itself (0x1) or a full refresh (0x2000) rewrites every view
        long all = dirtyFlags & 0x2001L;

        // 0x2002 covers a new handler or a full refresh; a new observable (0x1) alone leaves the
        // listeners as they are.
        if ((dirtyFlags & 0x2002L) != 0) {
            // One shared OnClickListenerImpl serves all four views, so the handler must tell them
            // apart by the view it receives; a null handler clears them.
            View.OnClickListener handlerOnClick = handler == null ? null : mHandlerOnClick.setValue(handler);
            this.btSubmit.setOnClickListener(handlerOnClick);
            this.rlGameName.setOnClickListener(handlerOnClick);
            this.rlRebateTime.setOnClickListener(handlerOnClick);
            this.rlSubAccountName.setOnClickListener(handlerOnClick);
        }
        if (all != 0 || (dirtyFlags & 0x4L) != 0) {
            // Each view is rewritten on a full refresh or when its own bit is set; with no
            // observable its text is cleared.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGameName, rebateApplySubmit == null ? null : rebateApplySubmit.getTvGameName());
        }
        if (all != 0 || (dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubAccountName, rebateApplySubmit == null ? null : rebateApplySubmit.getTvSubAccountName());
        }
        if (all != 0 || (dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRebateTime, rebateApplySubmit == null ? null : rebateApplySubmit.getTvTime());
        }
        if (all != 0 || (dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRebateAmount, rebateApplySubmit == null ? null : rebateApplySubmit.getTvAmount());
        }
        if (all != 0 || (dirtyFlags & 0x40L) != 0) {
            // TextViewBindingAdapter.setText skips text equal to what is already shown, so writing
            // back what the user just typed doesn't reset the cursor or fire the watcher again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRoleName, rebateApplySubmit == null ? null : rebateApplySubmit.getEtRoleName());
        }
        if (all != 0 || (dirtyFlags & 0x80L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRoleId, rebateApplySubmit == null ? null : rebateApplySubmit.getEtRoleId());
        }
        if (all != 0 || (dirtyFlags & 0x100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRoleServiceName, rebateApplySubmit == null ? null : rebateApplySubmit.getEtServiceName());
        }
        if (all != 0 || (dirtyFlags & 0x200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRoleContact, rebateApplySubmit == null ? null : rebateApplySubmit.getEtContact());
        }
        if (all != 0 || (dirtyFlags & 0x400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRoleReward, rebateApplySubmit == null ? null : rebateApplySubmit.getEtRoleReward());
        }
        if (all != 0 || (dirtyFlags & 0x800L) != 0) {
            // A null observable or visibility unboxes to 0, which is View.VISIBLE, so the role-id
            // row and its divider are shown in that case.
            this.rlRoleId.setVisibility(safeUnbox(rebateApplySubmit == null ? null : rebateApplySubmit.getRoleIdContainerVisible()));
        }
        if (all != 0 || (dirtyFlags & 0x1000L) != 0) {
            this.viewDividerLineRoleId.setVisibility(safeUnbox(rebateApplySubmit == null ? null : rebateApplySubmit.getRoleIdDividerLineVisible()));
        }
    }

    private static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    /** Writes a field's text into the observable's property of that field. */
    private final class InverseText implements TextWatcher {
        /**
         * The field this watcher reports; it is compared by identity to pick the observable's
         * setter.
         */
        private final TextView view;

        InverseText(TextView view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Read fresh at each change; while no observable is set, typed text stays only in the
            // field and is not queued.
            RebateApplySubmitObservable rebateApplySubmit = mRebateApplySubmit;
            if (rebateApplySubmit == null) {
                return;
            }
            // This also runs when the binding itself sets the text, copying the same value back
            // into the observable.
            String text = view.getText().toString();
            if (view == etRoleName) {
                rebateApplySubmit.setEtRoleName(text);
            } else if (view == etRoleId) {
                rebateApplySubmit.setEtRoleId(text);
            } else if (view == etRoleServiceName) {
                rebateApplySubmit.setEtServiceName(text);
            } else if (view == etRoleContact) {
                rebateApplySubmit.setEtContact(text);
            } else if (view == etRoleReward) {
                rebateApplySubmit.setEtRoleReward(text);
            }
        }
    }

    /**
     * One instance for the binding's whole life; setValue swaps the handler it forwards to.
     */
    private final OnClickListenerImpl mHandlerOnClick = new OnClickListenerImpl();

    public static class OnClickListenerImpl implements View.OnClickListener {
        private ClickHandler value;

        public OnClickListenerImpl setValue(ClickHandler value) {
            this.value = value;
            // Returning null for a null handler makes the binding clear the listeners instead of
            // installing one that forwards to nothing.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes on the view that was clicked, which is how the handler tells the four views
            // apart.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rebateApplySubmit
        flag 1 (0x2L): handler
        flag 2 (0x4L): rebateApplySubmit.tvGameName
        flag 3 (0x8L): rebateApplySubmit.tvSubAccountName
        flag 4 (0x10L): rebateApplySubmit.tvTime
        flag 5 (0x20L): rebateApplySubmit.tvAmount
        flag 6 (0x40L): rebateApplySubmit.etRoleName
        flag 7 (0x80L): rebateApplySubmit.etRoleId
        flag 8 (0x100L): rebateApplySubmit.etServiceName
        flag 9 (0x200L): rebateApplySubmit.etContact
        flag 10 (0x400L): rebateApplySubmit.etRoleReward
        flag 11 (0x800L): rebateApplySubmit.roleIdContainerVisible
        flag 12 (0x1000L): rebateApplySubmit.roleIdDividerLineVisible
        flag 13 (0x2000L): null
    flag mapping end*/
}
