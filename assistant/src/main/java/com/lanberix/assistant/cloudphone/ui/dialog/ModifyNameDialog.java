/*
 * Prompts for a name under a caller-supplied title and hint, and hands the trimmed text to the
 * registered listener when the right button is pressed. The left button only dismisses. The right
 * button does not dismiss, so closing after a successful entry is up to the listener.
 */
package com.lanberix.assistant.cloudphone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanberix.assistant.R;

public class ModifyNameDialog extends Dialog {
    OnDialogClickListener onDialogClickListener;
    EditText modifyEt;
    TextView titleTv;

    public void setOnClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        /**
         * Receives the trimmed text, which may be empty.
         */
        void getName(String name);
    }

    public ModifyNameDialog(Context context, String title, String hint) {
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
        View view = View.inflate(context, R.layout.dialog_modify_device_name, null);
        setContentView(view);
        titleTv=findViewById(R.id.tv_title);
        titleTv.setText(title);
        modifyEt = (EditText) findViewById(R.id.et_modify);
        modifyEt.setHint(hint);
        // A title containing the word for "group" caps input at five characters; any other title
        // allows any length.
        if (title.contains("分组")){
            modifyEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        }
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_left).setOnClickListener(view -> dismiss());
        // A listener must be set before the right button is pressed, because this handler calls it
        // directly.
        findViewById(R.id.tv_right).setOnClickListener(view -> onDialogClickListener.getName(modifyEt.getText().toString().trim()));
    }
}
