/*
 * Wraps the base library's two-button dialog in this package's BmCommonDialog so callers get the
 * wrapper's listener; the second overload also sets the button labels.
 */
package com.lanberix.assistant.cloudphone.ui.dialog;

import android.content.Context;

/** Builds the cloud-phone screens' two-button dialogs through the base library's BMDialogUtils. */
public class BMDialogUtils {

    public static BmCommonDialog getDialogTwoBtn(Context context, String title, String content,
                                                 BmCommonDialog.BmCommonDialogListener listener) {
        // The base dialog gets no listener here; the wrapper's constructor installs one that
        // translates its codes.
        return new BmCommonDialog(com.drasalia.basecommonlib.view.dialog.BMDialogUtils
                .getDialogTwoBtn(context, title, content, (com.drasalia.basecommonlib.view.dialog.BmCommonDialog.OnDialogClickListener) null), listener);
    }

    public static BmCommonDialog getDialogTwoBtn(Context context, String title, String content, String cancel, String confirm,
                                                 BmCommonDialog.BmCommonDialogListener listener) {
        // setCancel and setConfirm return the base dialog, so the labelled dialog is the one that
        // gets wrapped.
        return new BmCommonDialog(com.drasalia.basecommonlib.view.dialog.BMDialogUtils
                .getDialogTwoBtn(context, title, content, (com.drasalia.basecommonlib.view.dialog.BmCommonDialog.OnDialogClickListener) null)
                .setCancel(cancel).setConfirm(confirm), listener);
    }
}
