/*
 * Plain permission prompt. The constructor sets the layout, the cancel policy and the message,
 * then exposes the two buttons so callers attach their own actions, including dismissing.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;

/**
 * Asks the user to grant a permission: the message, a cancel button and a confirm button, whose
 * clicks the caller sets.
 */
public class PermissionDialog extends Dialog {

    private final TextView btnCancel;
    private final TextView btnConfirm;

    public PermissionDialog(Context context, boolean cancelable, String message) {
        super(context);
        setContentView(R.layout.dialog_permission);
        // With cancelable false, back presses and outside taps do nothing, so the caller's button
        // handlers must dismiss the dialog.
        setCancelable(cancelable);
        ((TextView) findViewById(R.id.tv_permission_message)).setText(message);
        btnCancel = findViewById(R.id.btn_permission_cancel);
        btnConfirm = findViewById(R.id.btn_permission_confirm);
    }

    public TextView getBtnCancel() {
        return btnCancel;
    }

    public TextView getBtnConfirm() {
        return btnConfirm;
    }
}
