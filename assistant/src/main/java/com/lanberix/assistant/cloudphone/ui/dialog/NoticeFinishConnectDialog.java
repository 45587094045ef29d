/*
 * Asks whether to end the connection and counts down eight seconds on the left exit button. When
 * the count ends, it chooses exit on its own. Both buttons and the timeout report through a shared
 * BmCommonDialog listener as one code that combines button and checkbox state.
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
import android.widget.TextView;

import com.lanberix.assistant.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class NoticeFinishConnectDialog extends Dialog {
    BmCommonDialog.OnDialogClickListener onDialogClickListener;
    private CheckBox checkBox;
    private long remindTime;
    private TextView tvLeft;

    public void setOnClickListener(BmCommonDialog.OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public NoticeFinishConnectDialog(Context context) {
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
        View view = View.inflate(context, R.layout.dialog_notice_finish_connect, null);
        setContentView(view);
        // Seconds left, shown on the exit button. It starts at 8 to match the initial label.
        remindTime = 8;
        checkBox = findViewById(R.id.cb_brand);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setText("退出(8s)");
        // Exit reports 3 if ticked and 2 if not. This is the mirror of
        // NoticeConnectCustomerDialog, where 2 and 3 belong to the right button.
        tvLeft.setOnClickListener(view1 -> {
            if (onDialogClickListener != null) {
                dismiss();
                onDialogClickListener.OnViewClick(null, checkBox.isChecked()?3:2);
            }
        });
        // Stay reports 1 if ticked and 0 if not.
        findViewById(R.id.tv_right).setOnClickListener(view1 -> {
            if (onDialogClickListener != null) {
                dismiss();
                onDialogClickListener.OnViewClick(null, checkBox.isChecked()?1:0);
            }
        });
        ///8秒退出
        Flowable.intervalRange(0, 9, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    // intervalRange(0, 9, 0, 1, SECONDS) emits 0 through 8, the first at once and
                    // then one per second, so the label counts 8, 7 … 0. The timer starts in the
                    // constructor, so ticks that arrive before show or after dismiss just skip the
                    // label update.
                    if (isShowing()&&tvLeft!=null) {
                        remindTime = 8 - aLong;
                        tvLeft.setText("退出(" + remindTime + "s)");
                    }
                })
                .doOnComplete(() -> {
                    // After the last tick the dialog exits on its own with code 2, ignoring the
                    // checkbox. If a button was already pressed the dialog is no longer showing,
                    // so nothing is reported twice.
                    if (isShowing() && onDialogClickListener != null) {
                        dismiss();
                        onDialogClickListener.OnViewClick(null,2);
                    }
                })
                .subscribe();
    }
}
