/*
 * Offers a cancel button that only closes the dialog and a confirm button that closes it and
 * passes the checkbox state to jumpToConnect.
 */
package com.lanberix.assistant.cloudphone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.lanberix.assistant.R;

public class NoticeNotWifiDialog extends Dialog {
    OnDialogClickListener onDialogClickListener;
    CheckBox checkBox;

    public void setOnClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        /**
         * Receives whether the checkbox was ticked at the moment of confirming.
         */
        void jumpToConnect(boolean isOpenDialog);
    }

    public NoticeNotWifiDialog(Context context) {
        super(context);
        Window window = this.getWindow();
        // 去掉Dialog默认的padding
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去掉Dialog标题栏。必须放在设置布局之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        View view = View.inflate(context, R.layout.dialog_judge_4g_wifi, null);
        setContentView(view);
        initView();
    }

    private void initView() {
        checkBox= (CheckBox) findViewById(R.id.cb_brand);
        findViewById(R.id.tv_left).setOnClickListener(view -> {
            // Cancel closes the dialog without notifying any listener.
            dismiss();
        });
        findViewById(R.id.tv_right).setOnClickListener(view -> {
            // With no listener set, confirm does nothing and the dialog stays open. Otherwise it
            // closes first, then reports whether the box is ticked.
            if (onDialogClickListener != null) {
                dismiss();
                onDialogClickListener.jumpToConnect(checkBox.isChecked());
            }
        });
    }
}
