/*
 * Modal dialog that asks for a folder name under a title set by the caller and passes the trimmed
 * name to a listener. The constructor builds a transparent, title-less, full-width window and
 * inflates the layout. The left button cancels, and the right one validates the input before it
 * dismisses and calls back. setOnClickListener must be called before the user can confirm, because
 * the callback is invoked without a null check.
 */
package com.lanberix.assistant.cloudphone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lanberix.assistant.R;

public class CreateFolderDialog extends Dialog {

    TextView titleTv;
    OnDialogClickListener onDialogClickListener;
    EditText modifyEt;


    public CreateFolderDialog(@NonNull Context context, String title) {
        super(context);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        View view = View.inflate(context, R.layout.dialog_create_folder, null);
        setContentView(view);
        titleTv = findViewById(R.id.tv_title);
        titleTv.setText(title);
        initView();
    }

    private void initView() {
        modifyEt = findViewById(R.id.et_modify);
        findViewById(R.id.tv_left).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_right).setOnClickListener(v -> {
            // Input is trimmed first, so "  docs " comes back as "docs" and input of only spaces
            // counts as empty; any "/" is refused.
            String inputStr = modifyEt.getText().toString().trim();
            if (TextUtils.isEmpty(inputStr)) {
                Toast.makeText(getContext(), "名称不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (inputStr.contains("/")) {
                Toast.makeText(getContext(), "名称不能包含/", Toast.LENGTH_SHORT).show();
                return;
            }
            dismiss();
            onDialogClickListener.getName(inputStr);
        });
    }

    public void setOnClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void getName(String string);
    }
}
