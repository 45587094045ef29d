/*
 * Gives all three TextWatcher callbacks empty bodies, so an anonymous subclass can override only
 * afterTextChanged, for example, and inherit the rest.
 */
package com.drasalia.basecommonlib.interfaces;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that does nothing, for callers that override only the callback they need.
 */
public class EditTextChangeListenerImpl implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
