/*
 * Declares typed handles for every view of the rebate application submit form, plus two bindable
 * variables: the form's observable state and a click handler. Their setters are left abstract for
 * a concrete subclass. The getters read the protected fields directly. Each inflate and bind
 * factory ends in ViewDataBinding with R.layout.activity_rebate_apply_submit; the no-component
 * overloads first fetch the default component from DataBindingUtil and then delegate. The
 * constructor only stores the view references it is handed; it does no lookup of its own.
 */
package com.lanberix.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;
import com.lanberix.assistant.vm.observable.RebateApplySubmitObservable;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.basecommonlib.viewmodel.ClickHandler;

public abstract class ActivityRebateApplySubmitBinding extends ViewDataBinding {

    /**
     * Observable state for the form; getRebateApplySubmit returns whatever this field holds, which
     * is null until something assigns it.
     */
    @Bindable
    protected RebateApplySubmitObservable mRebateApplySubmit;

    /**
     * Click handler for the form; getHandler returns this field as is, null until assigned.
     */
    @Bindable
    protected ClickHandler mHandler;

    /**
     * Each view field below is final and set once in the constructor, so a binding's view
     * references never change after it is created.
     */
    public final Button btSubmit;

    public final EditText etRoleContact;

    public final EditText etRoleId;

    public final EditText etRoleName;

    public final EditText etRoleReward;

    public final EditText etRoleServiceName;

    public final BamenActionBar idBabActivityActionBar;

    public final ImageView ivRebateAmountQuestionMark;

    public final ImageView ivRebateTimeQuestionMark;

    public final ImageView ivRoleNameQuestionMark;

    public final ImageView ivRoleToolRewardMark;

    public final RelativeLayout rlFillBlank;

    public final RelativeLayout rlGameName;

    public final RelativeLayout rlRebateAmount;

    public final RelativeLayout rlRebateTime;

    public final RelativeLayout rlRoleContact;

    public final RelativeLayout rlRoleId;

    public final RelativeLayout rlRoleName;

    public final RelativeLayout rlRoleServiceName;

    public final RelativeLayout rlRoleToolReward;

    public final RelativeLayout rlSubAccountName;

    public final TextView tvFillBlank;

    public final TextView tvFillBlankTitle;

    public final TextView tvGameName;

    public final TextView tvRebateAmount;

    public final TextView tvRebateAmountTitle;

    public final TextView tvRebateTime;

    public final TextView tvRebateTimeTitle;

    public final TextView tvRoleContactTitle;

    public final TextView tvRoleIdTitle;

    public final TextView tvRoleNameRemark;

    public final TextView tvRoleNameTitle;

    public final TextView tvRoleServiceNameRemark;

    public final TextView tvRoleServiceNameTitle;

    public final TextView tvRoleToolRewardRemark;

    public final TextView tvRoleToolRewardTitle;

    public final TextView tvSubAccountName;

    /**
     * Typed as a plain View because only its identity and visibility matter here; no
     * widget-specific API is exposed for it.
     */
    public final View viewDividerLineRoleId;

    protected ActivityRebateApplySubmitBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button btSubmit, EditText etRoleContact, EditText etRoleId,
        EditText etRoleName, EditText etRoleReward, EditText etRoleServiceName,
        BamenActionBar idBabActivityActionBar, ImageView ivRebateAmountQuestionMark,
        ImageView ivRebateTimeQuestionMark, ImageView ivRoleNameQuestionMark,
        ImageView ivRoleToolRewardMark, RelativeLayout rlFillBlank, RelativeLayout rlGameName,
        RelativeLayout rlRebateAmount, RelativeLayout rlRebateTime, RelativeLayout rlRoleContact,
        RelativeLayout rlRoleId, RelativeLayout rlRoleName, RelativeLayout rlRoleServiceName,
        RelativeLayout rlRoleToolReward, RelativeLayout rlSubAccountName, TextView tvFillBlank,
        TextView tvFillBlankTitle, TextView tvGameName, TextView tvRebateAmount,
        TextView tvRebateAmountTitle, TextView tvRebateTime, TextView tvRebateTimeTitle,
        TextView tvRoleContactTitle, TextView tvRoleIdTitle, TextView tvRoleNameRemark,
        TextView tvRoleNameTitle, TextView tvRoleServiceNameRemark, TextView tvRoleServiceNameTitle,
        TextView tvRoleToolRewardRemark, TextView tvRoleToolRewardTitle, TextView tvSubAccountName,
        View viewDividerLineRoleId) {
        // The local field count goes to ViewDataBinding, which uses it to size its tracking of
        // observable fields for the concrete subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.btSubmit = btSubmit;
        this.etRoleContact = etRoleContact;
        this.etRoleId = etRoleId;
        this.etRoleName = etRoleName;
        this.etRoleReward = etRoleReward;
        this.etRoleServiceName = etRoleServiceName;
        this.idBabActivityActionBar = idBabActivityActionBar;
        this.ivRebateAmountQuestionMark = ivRebateAmountQuestionMark;
        this.ivRebateTimeQuestionMark = ivRebateTimeQuestionMark;
        this.ivRoleNameQuestionMark = ivRoleNameQuestionMark;
        this.ivRoleToolRewardMark = ivRoleToolRewardMark;
        this.rlFillBlank = rlFillBlank;
        this.rlGameName = rlGameName;
        this.rlRebateAmount = rlRebateAmount;
        this.rlRebateTime = rlRebateTime;
        this.rlRoleContact = rlRoleContact;
        this.rlRoleId = rlRoleId;
        this.rlRoleName = rlRoleName;
        this.rlRoleServiceName = rlRoleServiceName;
        this.rlRoleToolReward = rlRoleToolReward;
        this.rlSubAccountName = rlSubAccountName;
        this.tvFillBlank = tvFillBlank;
        this.tvFillBlankTitle = tvFillBlankTitle;
        this.tvGameName = tvGameName;
        this.tvRebateAmount = tvRebateAmount;
        this.tvRebateAmountTitle = tvRebateAmountTitle;
        this.tvRebateTime = tvRebateTime;
        this.tvRebateTimeTitle = tvRebateTimeTitle;
        this.tvRoleContactTitle = tvRoleContactTitle;
        this.tvRoleIdTitle = tvRoleIdTitle;
        this.tvRoleNameRemark = tvRoleNameRemark;
        this.tvRoleNameTitle = tvRoleNameTitle;
        this.tvRoleServiceNameRemark = tvRoleServiceNameRemark;
        this.tvRoleServiceNameTitle = tvRoleServiceNameTitle;
        this.tvRoleToolRewardRemark = tvRoleToolRewardRemark;
        this.tvRoleToolRewardTitle = tvRoleToolRewardTitle;
        this.tvSubAccountName = tvSubAccountName;
        this.viewDividerLineRoleId = viewDividerLineRoleId;
    }

    /**
     * Implemented by the concrete subclass; this class only provides the field that
     * getRebateApplySubmit reads.
     */
    public abstract void setRebateApplySubmit(@Nullable RebateApplySubmitObservable rebateApplySubmit);

    @Nullable
    public RebateApplySubmitObservable getRebateApplySubmit() {
        return mRebateApplySubmit;
    }

    /**
     * Implemented by the concrete subclass; getHandler below reads the field that this setter
     * targets.
     */
    public abstract void setHandler(@Nullable ClickHandler handler);

    @Nullable
    public ClickHandler getHandler() {
        return mHandler;
    }

    /**
     * Uses the default component from DataBindingUtil. With attachToRoot false, root only supplies
     * layout parameters and the view is not added to it; with true, the inflated view is added to
     * root.
     */
    @NonNull
    public static ActivityRebateApplySubmitBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * All inflate overloads end here or in the two-argument form below, passing this layout's
     * resource id so the resulting binding matches this class.
     */
    @NonNull
    @Deprecated
    public static ActivityRebateApplySubmitBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityRebateApplySubmitBinding>inflateInternal(inflater, R.layout.activity_rebate_apply_submit, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRebateApplySubmitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRebateApplySubmitBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The null root and false flag are fixed here, so this form never attaches the view
        // anywhere.
        return ViewDataBinding.<ActivityRebateApplySubmitBinding>inflateInternal(inflater, R.layout.activity_rebate_apply_submit, null, false, component);
    }

    @NonNull
    public static ActivityRebateApplySubmitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRebateApplySubmitBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The inherited bind returns a general ViewDataBinding for the given layout id, so the
        // result is cast to this type.
        return (ActivityRebateApplySubmitBinding)bind(component, view, R.layout.activity_rebate_apply_submit);
    }
}
