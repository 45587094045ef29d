/*
 * Builds a full-width, untitled dialog that shows a title, a message, a user name and a password,
 * with left and right text buttons. The constructor configures the window, inflates the layout,
 * looks up the views and wires the two buttons, so each chained setter can rely on its view
 * already being found. Each button reports its position constant to the single registered listener
 * and then dismisses the dialog. saveScreen renders the dialog's decor view into a PNG under a
 * fixed folder on external storage and asks the media scanner to index it.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.utils.BMToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ShowUserPwDialog extends Dialog {
    public static final int LEFT_VIEW = 1;
    public static final int MIDDLE_VIEW = 2;
    public static final int RIGHT_VIEW = 3;
    /**
     * Resolved once, when the class loads: the external storage root when its state reads
     * "mounted" (compared ignoring case), otherwise the fixed fallback path.
     */
    private static final String SAVE_PIC_PATH = (Environment.getExternalStorageState().equalsIgnoreCase("mounted") ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard");//保存到SD卡
    private static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/bmsq/savePic";//保存的确切位置
    /**
     * Receives button clicks; it stays null until setOnClickListener is called, and both click
     * handlers check for that.
     */
    OnDialogClickListener listener;
    private Context mContext;
    private View contentView;
    private TextView tv_title, tv_content, tv_left, tv_right, tv_user_name, tv_password;
    private View view_split;

    private LinearLayout ll_two_btn;
    private boolean canceledOnTouchOutside;


    /**
     * The factories are the only way to build the dialog because the constructor is private; the
     * one-argument form passes false, so a tap outside does not cancel it.
     */
    public static ShowUserPwDialog createNewDialog(Context context, boolean canceledOnTouchOutside) {
        return new ShowUserPwDialog(context, canceledOnTouchOutside);
    }
    public static ShowUserPwDialog createNewDialog(Context context) {
        return new ShowUserPwDialog(context, false);
    }


    /**
     * The title feature must be requested before setContentView, and initView must run after it,
     * because findViewById only finds views once the layout is set.
     */
    private ShowUserPwDialog(Context context, boolean canceledOnTouchOutside) {
        super(context);
        mContext = context;
        this.canceledOnTouchOutside = canceledOnTouchOutside;

        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 此处可以设置dialog显示的模式
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度,根据需要
        dialogWindow.setAttributes(lp);

        contentView = View.inflate(context, R.layout.dialog_user_password, null);
        setContentView(contentView);

        initView();
        setListener();
    }


    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        ll_two_btn = (LinearLayout) findViewById(R.id.ll_two_btn);
        view_split = (View) findViewById(R.id.view_split);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_password = (TextView) findViewById(R.id.tv_password);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }


    /**
     * The text setters return this for chaining; a null argument leaves the current text unchanged
     * rather than clearing it.
     */
    public ShowUserPwDialog setTitleText(String title) {
        if (title == null) {
            return this;
        }
        tv_title.setText(title);
        return this;
    }

    public ShowUserPwDialog setCancel(String cancel) {
        if (cancel == null) {
            return this;
        }
        tv_left.setText(cancel);
        return this;
    }

    public ShowUserPwDialog setCancel(SpannableStringBuilder cancel) {
        if (cancel == null) {
            return this;
        }
        tv_left.setText(cancel);
        return this;
    }

    public ShowUserPwDialog setConfirm(String confirm) {
        if (confirm == null) {
            return this;
        }
        tv_right.setText(confirm);
        return this;
    }

    /**
     * Unlike the other setters, this one checks the view rather than the argument, and it puts the
     * user-name label in front of the value.
     */
    public ShowUserPwDialog setUserName(String userName) {
        if (tv_user_name ==null){
            return this;
        }
        tv_user_name.setText("用户名："+userName);
        return this;
    }
    public ShowUserPwDialog setPassword(String password){
        if (tv_password ==null){
            return this;
        }
        tv_password.setText("密码："+password);
        return this;
    }
    public ShowUserPwDialog setConfirm(SpannableStringBuilder confirm) {
        if (confirm == null) {
            return this;
        }
        tv_right.setText(confirm);
        return this;
    }


    public ShowUserPwDialog setContent(CharSequence content) {
        if (content == null) {
            return this;
        }
        tv_content.setText(content);
        return this;
    }

    /**
     * Java picks this overload over the CharSequence one whenever the argument's static type is
     * SpannableStringBuilder. It enables LinkMovementMethod so that clickable spans react to taps,
     * and it sets a transparent highlight so a tapped link is not tinted.
     */
    public ShowUserPwDialog setContent(SpannableStringBuilder content) {
        if (content == null) {
            return this;
        }
        tv_content.setText(content);
        tv_content.setHighlightColor(Color.TRANSPARENT);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }


    /**
     * Both buttons notify the listener first, passing LEFT_VIEW or RIGHT_VIEW, and then dismiss,
     * so the dialog closes even when no listener is set.
     */
    private void setListener() {
        tv_left.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnViewClick(ShowUserPwDialog.this, LEFT_VIEW);
            }
            dismiss();
        });

        tv_right.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnViewClick(ShowUserPwDialog.this, RIGHT_VIEW);
            }
            dismiss();
        });
    }

    public ShowUserPwDialog setOnClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * 保存当前屏幕截图
     */
    public void saveScreen() {
        // Does nothing when the dialog has no window; the file name is the current time in
        // milliseconds with a .png suffix.
        View view=null;
        if (getWindow() != null){
            view = getWindow().getDecorView();
            saveCustomViewBitmap(getContext(), view,System.currentTimeMillis()+".png");
        }

    }


    private void saveCustomViewBitmap(Context context, View view, String fileName) {
        // Uses the view's laid-out width and height; a view that has not been measured has zero
        // size, and Bitmap.createBitmap throws for zero dimensions.
        Bitmap bitmap=Bitmap.createBitmap(view.getWidth(),view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        OutputStream out; //定义一个输出流
        File file = new File(SAVE_REAL_PATH);
        // Creates the folder and any missing parents; the result of mkdirs is not checked, so a
        // failure shows up as an IOException from createNewFile.
        if (!file.exists()){
            file.mkdirs();
        }
        File file1 = new File(SAVE_REAL_PATH,fileName);
        // If a file with this name already exists, nothing is written and no toast is shown.
        if (!file1.exists()){
            try {
                file1.createNewFile();
                out = new FileOutputStream(file1);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG,100,out);
                out.flush();
                out.close();
                //发送广播
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan request makes the media store index the new image so that gallery apps
                // can list it.
                intent.setData(Uri.fromFile(file1));
                context.sendBroadcast(intent);
                BMToast.show(context,"保存成功");
            } catch (IOException e) {
                e.printStackTrace();
                BMToast.show(context,"保存失败");
            }

        }

    }


    public interface OnDialogClickListener {
        /**
         * position is LEFT_VIEW for the left button and RIGHT_VIEW for the right one; the dialog
         * passed in is the instance that was clicked.
         */
        void OnViewClick(ShowUserPwDialog dialog, int position);
    }


}
