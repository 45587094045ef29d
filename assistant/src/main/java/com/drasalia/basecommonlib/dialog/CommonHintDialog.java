/*
 * Shows a one-button hint dialog fragment. The static newInstant factories store title, plain or
 * spannable content, button label, click listener and cancelable flag in fields, and initView
 * copies them into the views of the dialog_hint layout. The button runs the listener, if any, and
 * then dismisses; the close icon only dismisses. Both dismiss with state loss allowed.
 */
package com.drasalia.basecommonlib.dialog;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;

public class CommonHintDialog extends BaseFragmentDialog {

    private String content;
    private String title;
    private View.OnClickListener listener;
    private String btnName;
    private SpannableString ssContent;
    /**
     * Defaults to cancelable; only the five-argument factory can turn it off. initView passes it
     * to setCancelable.
     */
    private boolean isCancel = true;

    public static CommonHintDialog newInstant(String content, String title, String btnName) {
        CommonHintDialog dialog = new CommonHintDialog();
        dialog.content = content;
        dialog.title = title;
        dialog.btnName = btnName;
        return dialog;
    }

    public static CommonHintDialog newInstant(String content, String title, String btnName, View.OnClickListener listener) {
        CommonHintDialog dialog = new CommonHintDialog();
        dialog.content = content;
        dialog.title = title;
        dialog.btnName = btnName;
        dialog.listener = listener;
        return dialog;
    }

    public static CommonHintDialog newInstant(SpannableString content, String title, String btnName, View.OnClickListener listener) {
        CommonHintDialog dialog = new CommonHintDialog();
        dialog.ssContent = content;
        dialog.title = title;
        dialog.btnName = btnName;
        dialog.listener = listener;
        return dialog;
    }

    public static CommonHintDialog newInstant(String content, String title, String btnName, View.OnClickListener listener, boolean isCancel) {
        CommonHintDialog dialog = new CommonHintDialog();
        dialog.content = content;
        dialog.title = title;
        dialog.btnName = btnName;
        dialog.listener = listener;
        dialog.isCancel = isCancel;
        return dialog;
    }


    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_hint;
    }

    @Override
    public void initView(View view) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.iv_close).setOnClickListener(
                v -> dismissAllowingStateLoss()
        );
        // Set every time, so clickable spans inside ssContent respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        setCancelable(isCancel);
        // Plain content wins. ssContent is shown only when content is null or empty, which is the
        // case with the SpannableString factory. If both are empty, the layout's own text stays.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        } else if (ssContent != null && ssContent.length() > 0) {
            tvContent.setText(ssContent);
        }

        Button button = view.findViewById(R.id.btn_determine);
        // A null or empty label falls back to 确认.
        button.setText(TextUtils.isEmpty(btnName) ? "确认" : btnName);
        // The caller's listener runs first and the dialog always dismisses afterwards, so
        // listeners don't need to close it.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismissAllowingStateLoss();
        });
    }
}
