/*
 * Shows a server notice whose text is passed to the constructor. A single middle button tells the
 * registered listener the notice was read, then closes the dialog.
 */
package com.lanberix.assistant.cloudphone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanberix.assistant.R;

public class HomeServerNotifyDialog extends Dialog {
    OnDialogClickListener onDialogClickListener;
    private TextView contentTv;

    public void setOnClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * The caller implements this to learn that the middle button was pressed.
     */
    public interface OnDialogClickListener {
        void onClickRead();
    }

    public HomeServerNotifyDialog(Context context, String content) {
        super(context);
        Window window = this.getWindow();
        // 去掉Dialog默认的padding
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去掉Dialog标题栏。必须放在设置布局之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        // Applied to the window before the content is set, so the inflated layout is measured
        // against the full window width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        View view = View.inflate(context, R.layout.dialog_home_server_notify, null);
        setContentView(view);
        contentTv = (TextView) findViewById(com.angel.nrzs.R.id.tv_content);
        contentTv.setText(content);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_middle)
                .setOnClickListener(view -> {
                    // The read callback is optional, but this button closes the dialog either way.
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onClickRead();
                    }
                    dismiss();
                });
    }
}
