/*
 * Binds the coupon-package screen. The constructor finds eight views by id, and setting the view
 * model wires four text entries straight to its methods as click listeners. Because the listeners
 * are set at once, executeBindings has nothing left to do and no dirty state is tracked.
 * setVariable is the generic path that reaches setViewModel.
 */
package com.lanberix.assistant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.angel.nrzs.R;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.zaldetec.kaifaban.guagua.activity.bt.vm.CouponPackageVM;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of activity_coupon_package: the views the code reads, and the variable viewModel
 * (BR.viewModel, 19), whose goBuyCard, goVoucher, goCardHave and goCouponHave the four entries call
 * on click.
 */
public class ActivityCouponPackageBinding extends ViewDataBinding {
    /**
     * setVariable's id for the viewModel variable; any other id is refused.
     */
    private static final int BR_VIEW_MODEL = 19;

    @NonNull
    public final BamenActionBar actionBar;
    /**
     * This is the library's MagicIndicator from net.lucode.hackware, not the cloudphone
     * MagicIndicator of the same name.
     */
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TextView txtBuyCard;
    @NonNull
    public final View viewCard;
    @NonNull
    public final TextView txtVoucher;
    @NonNull
    public final TextView txtCardHave;
    @NonNull
    public final TextView txtCouponHave;
    @Nullable
    private CouponPackageVM viewModel;

    public ActivityCouponPackageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        actionBar = root.findViewById(R.id.action_bar);
        magicIndicator = root.findViewById(R.id.magic_indicator);
        viewPager = root.findViewById(R.id.view_pager);
        txtBuyCard = root.findViewById(R.id.txt_buy_card);
        // viewCard is found here but gets no listener in setViewModel.
        viewCard = root.findViewById(R.id.view_card);
        txtVoucher = root.findViewById(R.id.txt_voucher);
        txtCardHave = root.findViewById(R.id.txt_card_have);
        txtCouponHave = root.findViewById(R.id.txt_coupon_have);
    }

    public void setViewModel(@Nullable CouponPackageVM viewModel) {
        this.viewModel = viewModel;
        // A method reference captures the model given now, so a new model needs this call again;
        // null clears all four listeners.
        txtBuyCard.setOnClickListener(viewModel == null ? null : viewModel::goBuyCard);
        txtVoucher.setOnClickListener(viewModel == null ? null : viewModel::goVoucher);
        txtCardHave.setOnClickListener(viewModel == null ? null : viewModel::goCardHave);
        txtCouponHave.setOnClickListener(viewModel == null ? null : viewModel::goCouponHave);
    }

    @Nullable
    public CouponPackageVM getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false: setViewModel applies its work at once, so nothing waits for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR_VIEW_MODEL) {
            // The cast throws ClassCastException if another type is passed under this id.
            setViewModel((CouponPackageVM) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
