/*
 * First-run agreement dialog, wired in its constructor. Each of the four views reports a fixed
 * code through click(). Only agree dismisses before reporting, so refuse and the two policy links
 * leave the dialog open.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.drasalia.basecommonlib.R;

/**
 * First-run agreement dialog. Clicks reach the listener as 1 refuse, 2 agree (the dialog closes),
 * 3 user agreement page, 4 privacy policy page. It cannot be cancelled: the user must answer.
 */
public class ProtocolAlertDialog extends Dialog {

    public static final int REFUSE = 1;
    public static final int AGREE = 2;
    public static final int USER_PROTOCOL = 3;
    public static final int PRIVACY_PROTOCOL = 4;

    private DialogInterface.OnClickListener onClickListener;

    public ProtocolAlertDialog(Context context) {
        super(context, R.style.BMDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_protocol_alert);
        setCancelable(false);
        // Refuse does not close the dialog; the caller must close it if it should go.
        findViewById(R.id.tv_refuse).setOnClickListener(v -> click(REFUSE));
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dismiss();
            click(AGREE);
        });
        findViewById(R.id.tv_user_protocol).setOnClickListener(v -> click(USER_PROTOCOL));
        findViewById(R.id.tv_privacy_protocol).setOnClickListener(v -> click(PRIVACY_PROTOCOL));
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * Without a listener, a click does only what the button itself does: agree still dismisses,
     * and the others do nothing.
     */
    private void click(int which) {
        if (onClickListener != null) {
            onClickListener.onClick(this, which);
        }
    }
}
