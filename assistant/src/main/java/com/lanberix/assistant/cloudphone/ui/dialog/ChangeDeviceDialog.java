/*
 * Inflates a three-button layout; the two replace buttons call pick with their flag, and cancel
 * only closes the dialog without telling the listener.
 */
package com.lanberix.assistant.cloudphone.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanberix.assistant.R;

/**
 * Asks how a cloud phone is to be replaced: by hand (1) or automatically (2). The pick goes to the
 * listener and closes the dialog.
 */
public class ChangeDeviceDialog extends DialogFragment {
    /**
     * Optional; when it is null, a pick still closes the dialog but nothing is reported.
     */
    private OnCheckPortListener onCheckPortListener;

    public interface OnCheckPortListener {
        void onCheckPort(int imageFlag);
    }

    public void setOnCheckPortListener(OnCheckPortListener onCheckPortListener) {
        this.onCheckPortListener = onCheckPortListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_device, container, false);
        view.findViewById(R.id.tv_manual_replace).setOnClickListener(v -> pick(1));
        view.findViewById(R.id.tv_auto_replace).setOnClickListener(v -> pick(2));
        // Dismisses without a callback, so the listener never hears about a cancel.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    private void pick(int imageFlag) {
        // Dismissed before the callback, so the dialog is already closing when the listener runs.
        dismiss();
        if (onCheckPortListener != null) {
            onCheckPortListener.onCheckPort(imageFlag);
        }
    }
}
