/*
 * Hands callers the single list view of the inflated fragment_open_service_list layout, looked up
 * once in the constructor. With no variables and no watched fields, each binding step returns
 * immediately.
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

/** Binding of fragment_open_service_list: the views the code reads, found by their ids; no expressions. */
public class FragmentOpenServiceListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public FragmentOpenServiceListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The cast holds only if the view with this id, in root or below, is a RecyclerView.
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.recycler_view);
    }

    @NonNull
    public static FragmentOpenServiceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The tree is attached to root only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_open_service_list, root, attachToRoot);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so executePendingBindings does nothing.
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
