/*
 * Holds one base dialog and forwards show and setCancelable to it. At construction it sets the
 * base dialog's click listener to one that maps the base view codes onto the codes this package's
 * listeners expect. It passes those listeners the wrapper, not the base dialog.
 */
package com.lanberix.assistant.cloudphone.ui.dialog;

/**
 * The cloud-phone screens' two-button dialog: the base library's BmCommonDialog (which
 * BMDialogUtils here builds) with the listener these screens use. The listener gets 1 for the
 * cancel button and 3 for the confirm one.
 */
public class BmCommonDialog {
    /**
     * The wrapped dialog; never replaced after construction.
     */
    private final com.drasalia.basecommonlib.view.dialog.BmCommonDialog dialog;

    public interface BmCommonDialogListener {
        void onBmCommonDialogClick(BmCommonDialog dialog, int id);
    }

    /** The listener of the cloud-phone notice dialogs, which report their own codes (no dialog). */
    public interface OnDialogClickListener {
        /**
         * Nothing in this class calls or accepts this listener.
         */
        void OnViewClick(BmCommonDialog dialog, int viewCode);
    }

    /**
     * Package-private, so only code in this package, such as BMDialogUtils, can wrap a dialog.
     */
    BmCommonDialog(com.drasalia.basecommonlib.view.dialog.BmCommonDialog dialog, BmCommonDialogListener listener) {
        this.dialog = dialog;
        dialog.setOnClickListener(new com.drasalia.basecommonlib.view.dialog.BmCommonDialog.OnDialogClickListener() {
            @Override
            public void onViewClick(com.drasalia.basecommonlib.view.dialog.BmCommonDialog d, int viewCode) {
                // With a null listener, every click does nothing as far as this wrapper is
                // concerned.
                if (listener != null) {
                    // The base dialog reports its cancel button as MIDDLE_VIEW (2).
                    int id = viewCode == com.drasalia.basecommonlib.view.dialog.BmCommonDialog.MIDDLE_VIEW
                            ? com.drasalia.basecommonlib.view.dialog.BmCommonDialog.LEFT_VIEW : viewCode;
                    // Codes other than MIDDLE_VIEW pass through unchanged, and the listener
                    // receives this wrapper, so its dialog argument only offers show and
                    // setCancelable.
                    listener.onBmCommonDialogClick(BmCommonDialog.this, id);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }
}
