/*
 * Gives callers direct references to the list and the two text views of the inflated
 * dialog_select_trumpet layout, found once in the constructor. It has no variables, watches no
 * fields and never rebinds.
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

/** Binding of dialog_select_trumpet: the views the code reads, found by their ids; no expressions. */
public class DialogSelectTrumpetBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvSetUp;

    public DialogSelectTrumpetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are watched.
        super(bindingComponent, root, 0);
        // Each cast holds only if the view found under that id, in root or below, has that type.
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.recycler_view);
        this.tvCancel = (android.widget.TextView) root.findViewById(R.id.tv_cancel);
        this.tvSetUp = (android.widget.TextView) root.findViewById(R.id.tv_set_up);
    }

    @NonNull
    public static DialogSelectTrumpetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches the inflated tree to root only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_select_trumpet, root, attachToRoot);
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
        // Rejects every id, since the layout declares no variables.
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
