/*
 * Gives callers direct references to three views of the inflated activity_secure_payment layout,
 * found once in the constructor. The binding opts out of every binding step: it holds no
 * variables, watches no fields and never rebinds.
 */
package com.lanberix.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.angel.nrzs.R;

/** Binding of activity_secure_payment: the views the code reads, found by their ids; no expressions. */
public class ActivitySecurePaymentBinding extends ViewDataBinding {
    @NonNull
    public final com.drasalia.basecommonlib.view.actionbar.BamenActionBar actionBar;
    @NonNull
    public final android.widget.TextView tvPayPrice;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ActivitySecurePaymentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of watched observable fields, so onFieldChange never has work.
        super(bindingComponent, root, 0);
        // findViewById searches root and its descendants; each cast holds only if the view with
        // that id has that type.
        this.actionBar = (com.drasalia.basecommonlib.view.actionbar.BamenActionBar) root.findViewById(R.id.action_bar);
        this.tvPayPrice = (android.widget.TextView) root.findViewById(R.id.tv_pay_price);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.recycler_view);
    }

    @NonNull
    public static ActivitySecurePaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches the inflated tree to root only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.activity_secure_payment, root, attachToRoot);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so executePendingBindings has nothing to run.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No id is accepted, since the layout declares no variables.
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
