/*
 * Holds one screen's binding setup, built once and read by the base screen when it inflates. The
 * layout and view model are fixed at construction. Only the variables can be added, through the
 * chainable addBindingParam.
 */
package com.drasalia.basecommonlib.base;

import android.util.SparseArray;

import androidx.lifecycle.ViewModel;

/**
 * What a data-binding screen binds: its layout, its state view model and the binding variables
 * (BR id to value) that BmBaseActivity and BaseVmFragment pass to setVariable.
 */
public class DataBindingConfig {

    private final Integer layout;
    private final ViewModel stateViewModel;
    private final SparseArray<Object> bindingParams = new SparseArray<>();

    public DataBindingConfig(Integer layout, ViewModel stateViewModel) {
        this.layout = layout;
        this.stateViewModel = stateViewModel;
    }

    public Integer getLayout() {
        return layout;
    }

    public ViewModel getStateViewModel() {
        return stateViewModel;
    }

    /**
     * Returns the live array, so entries put through it also reach the binder.
     */
    public SparseArray<Object> getBindingParams() {
        return bindingParams;
    }

    /** A second value for the same variable id replaces the first. */
    public DataBindingConfig addBindingParam(int variableId, Object object) {
        bindingParams.put(variableId, object);
        return this;
    }
}
