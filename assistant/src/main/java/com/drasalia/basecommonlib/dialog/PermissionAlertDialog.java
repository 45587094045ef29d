/*
 * Non-cancelable explanation dialog, built fully in its constructor. The confirm button dismisses
 * it first and only then calls the listener, passing this dialog and 1.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.drasalia.basecommonlib.R;

/**
 * Tells the user which permissions the app will ask for and why. Its one button closes it and
 * reaches the listener with which = 1, after which the caller asks the system.
 */
public class PermissionAlertDialog extends Dialog {

    private DialogInterface.OnClickListener onClickListener;

    public PermissionAlertDialog(Context context) {
        super(context, R.style.BMDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_alert);
        // Back presses and outside touches do nothing, so the button is the only way out.
        setCancelable(false);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(this, 1);
            }
        });
    }

    /**
     * May be set after construction, since the click handler reads the field at tap time.
     */
    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.onClickListener = listener;
    }
}
