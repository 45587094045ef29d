/*
 * Shows an order's pay link and collects the user's answer. The link is kept in payUrl and copied
 * into codeTv once the view exists, so refreshPayCode works before or after creation. Tapping the
 * text opens the link. Each of the three buttons dismisses the dialog first and then calls its
 * listener method.
 */
package com.drasalia.basecommonlib.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drasalia.basecommonlib.R;

/**
 * The pay code of an order: its pay link, which the user opens to pay (or pays from another
 * device), then tells whether it was paid. "Paid", "not paid" and closing each go to the listener.
 * refreshPayCode may be called before or while the dialog shows.
 */
public class PayCodeDialog extends DialogFragment {

    public interface OnPayCodeListener {
        void onPaid();

        void onUnPaid();

        void closeDialog();
    }

    private String payUrl;
    private OnPayCodeListener listener;
    /**
     * Null until onCreateView runs, which is how refreshPayCode tells whether there is a view to
     * update.
     */
    private TextView codeTv;

    public void setOnPayCodeListener(OnPayCodeListener listener) {
        this.listener = listener;
    }

    public void refreshPayCode(String url) {
        payUrl = url;
        if (codeTv != null) {
            codeTv.setText(url);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_devicepage_pay_code, container, false);
        codeTv = view.findViewById(R.id.tv_pay_code);
        // Picks up any link set before the view existed; a null payUrl leaves the text empty.
        codeTv.setText(payUrl);
        codeTv.setOnClickListener(v -> {
            // With no link yet, a tap does nothing.
            if (payUrl != null) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
                } catch (Exception ignored) {
                    // no app on this device opens the link; it can still be paid elsewhere
                }
            }
        });
        view.findViewById(R.id.tv_paid).setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so it is already closing when the
            // listener acts, even if the listener opens another screen.
            dismissAllowingStateLoss();
            if (listener != null) listener.onPaid();
        });
        view.findViewById(R.id.tv_unpaid).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onUnPaid();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.closeDialog();
        });
        return view;
    }
}
