/*
 * Binds R.layout.activity_game_mod with a single view reference, the action bar found by id. No
 * variable, expression or observed field exists, so the lifecycle overrides are empty.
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

/** Binding of activity_game_mod: the views the code reads, found by their ids; no expressions. */
public class ActivityGameModBinding extends ViewDataBinding {
    @NonNull
    public final com.drasalia.basecommonlib.view.actionbar.BamenActionBar actionBar;

    public ActivityGameModBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Looked up once when the binding is built; later code reuses this reference instead of
        // searching again.
        this.actionBar = (com.drasalia.basecommonlib.view.actionbar.BamenActionBar) root.findViewById(R.id.action_bar);
    }

    @NonNull
    public static ActivityGameModBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns the binding that DataBindingUtil creates while inflating the layout into root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_game_mod, root, attachToRoot);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, which tells the caller the variable wasn't taken.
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
