/*
 * Connects a text field to the callback. The constructor registers this object as the field's text
 * watcher and sets an editor-action listener. bindView then shows or hides the soft keyboard and
 * reports which it did. Every text change is forwarded to the callback, and the field is then
 * cleared.
 */
package com.nortetec.play.localinput;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import elvetia.gamebox.LocalInputCallback;

/**
 * Shows the local keyboard for the input field while it is bound to the root view and hides it
 * when bound back to the SDK view; each text typed goes to the callback and the field is emptied.
 */
public class LocalInputHelper implements TextWatcher {
    private final DeviceInputEditText input;
    private final LocalInputCallback callback;

    public LocalInputHelper(DeviceInputEditText input, LocalInputCallback callback) {
        this.input = input;
        this.callback = callback;
        input.addTextChangedListener(this);
        // Any editor action, the Done key included, is sent as one "\n". Returning true marks the
        // action as handled, so the field's default handling does not run.
        input.setOnEditorActionListener((v, actionId, event) -> {
            callback.onInput("\n");
            return true;
        });
    }

    public void bindView(View view) {
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the field's own root view, while the field has a parent, counts as active. Any
        // other view hides the keyboard through that view's window token.
        boolean active = view == input.getRootView() && input.getParent() != null;
        if (active) {
            input.requestFocus();
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The callback hears the keyboard state in both branches.
        callback.onKeyboard(active);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            String text = s.toString();
            // The text is cleared before the callback runs. The clear calls afterTextChanged again
            // with empty text, and the length check stops it there. So typing "a" sends "a" once
            // and leaves the field empty.
            s.clear();
            callback.onInput(text);
        }
    }
}
