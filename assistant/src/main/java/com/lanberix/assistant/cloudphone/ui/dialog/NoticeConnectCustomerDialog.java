/*
 * Warns, in colour-styled HTML text, about contacting customer service through a temporary chat
 * session. It reports which of two buttons was pressed, together with the checkbox state, as a
 * single integer code to a shared BmCommonDialog listener.
 */
package com.lanberix.assistant.cloudphone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanberix.assistant.R;

public class NoticeConnectCustomerDialog extends Dialog {
    /**
     * The first argument of OnViewClick is null in both handlers below; the second carries the
     * button and checkbox code.
     */
    BmCommonDialog.OnDialogClickListener onDialogClickListener;
    private TextView contentTv;
    private CheckBox checkBox;

    public void setOnClickListener(BmCommonDialog.OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public NoticeConnectCustomerDialog(Context context) {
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
        View view = View.inflate(context, R.layout.dialog_notice_connect_customer, null);
        setContentView(view);
        contentTv = (TextView) findViewById(com.angel.nrzs.R.id.tv_content);
        checkBox = findViewById(R.id.cb_brand);
        // Gray text with one black phrase. Html.fromHtml turns the font tags into colour spans.
        String content = "<font color='#808080'>联系客服将会在QQ中发起临时会话,QQ临时会话会出现消息无法发送的情况,建议您先 </font>" +
                "<font color='#000000'>添加客服好友</font>" +
                "<font color='#808080'> 后再进行聊天！</font>";
        contentTv.setText(Html.fromHtml(content));
        // Left button codes are 1 if the box is ticked and 0 if not. With no listener set, neither
        // button dismisses the dialog.
        findViewById(R.id.tv_left).setOnClickListener(view1 -> {
            if (onDialogClickListener != null) {
                dismiss();
                onDialogClickListener.OnViewClick(null, checkBox.isChecked()?1:0);
            }
        });
        // Right button codes are 3 if ticked and 2 if not. The value 2 marks the right button and
        // 1 marks a ticked box, so 3 means right plus ticked.
        findViewById(R.id.tv_right).setOnClickListener(view1 -> {
            if (onDialogClickListener != null) {
                dismiss();
                onDialogClickListener.OnViewClick(null, checkBox.isChecked()?3:2);
            }
        });
    }
}
