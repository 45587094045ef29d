/*
 * Holds at most one loading dialog in a static field. onShow replaces any earlier dialog.
 * onDismiss clears the field, then posts the dismiss to the dialog's own view so that the close
 * runs on its UI thread.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;

/**
 * The one loading dialog a long task shows while it runs, closed by whichever step ends it.
 */
public final class DialogUtils {

    private static Dialog loading;

    private DialogUtils() {
    }

    /** Shows the dialog as the running task's loading dialog, closing an earlier one. */
    public static void onShow(Dialog dialog) {
        onDismiss();
        loading = dialog;
        dialog.show();
    }

    /** Closes the loading dialog, if one is up. May be called from any thread. */
    public static void onDismiss() {
        final Dialog dialog = loading;
        // The field is cleared before the dismiss is posted, so a second onDismiss finds null and
        // does nothing.
        loading = null;
        if (dialog != null) {
            dialog.getWindow().getDecorView().post(dialog::dismiss);
        }
    }
}
