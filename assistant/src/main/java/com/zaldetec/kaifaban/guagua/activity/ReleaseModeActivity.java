package com.zaldetec.kaifaban.guagua.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.angel.nrzs.R;

import com.drasalia.basecommonlib.base.BaseActivity;

/**
 * Lets the user choose a script run mode, "sandbox", "root" or "wza", and posts the choice to
 * developer_release.msgHandler. Callers open it through jumpReleaseMode with the current mode, so
 * the matching button starts checked; an empty or unknown mode leaves the layout's default.
 * Confirming sends the message and closes; any other click, such as on the left view, only closes.
 */
public class ReleaseModeActivity extends BaseActivity {
    private RadioGroup rgMode;
    private static final String INTENT_MODE = "mode";
    public static void jumpReleaseMode(Context context, String mode) {
        Intent intent = new Intent(context, ReleaseModeActivity.class);
        intent.putExtra(INTENT_MODE, mode);
        context.startActivity(intent);
    }
    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.title)).setText("选择脚本运行模式");
        rgMode = findViewById(com.angel.nrzs.R.id.rg_mode);
        findViewById(com.angel.nrzs.R.id.left).setOnClickListener(this);
        findViewById(com.angel.nrzs.R.id.btn_confirm).setOnClickListener(this);
        String mode = getIntent().getStringExtra(INTENT_MODE);
        RadioButton rbSandbox = findViewById(com.angel.nrzs.R.id.rb_shahe);
        RadioButton rbWza = findViewById(com.angel.nrzs.R.id.rb_wza);
        // Preselects the button for the mode passed in; "root" is checked through the group rather
        // than the button.
        if (!TextUtils.isEmpty(mode)) {
            if ("sandbox".equals(mode)) {
                rbSandbox.setChecked(true);
            } else if ("wza".equals(mode)) {
                rbWza.setChecked(true);
            } else if ("root".equals(mode)) {
                rgMode.check(com.angel.nrzs.R.id.rb_root);
            }
        }

    }

    @Override
    public int layoutId() {
        return com.angel.nrzs.R.layout.activity_release_mode;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.angel.nrzs.R.id.btn_confirm) {
            Message message = developer_release.msgHandler.obtainMessage();
            // arg1 = 15 lets the receiver tell the mode choice apart from the game choice, which
            // uses 1.
            message.arg1 = 15;
            if (rgMode.getCheckedRadioButtonId() == com.angel.nrzs.R.id.rb_shahe) {
                message.obj = "sandbox";
            } else if (rgMode.getCheckedRadioButtonId() == com.angel.nrzs.R.id.rb_root) {
                message.obj = "root";
            } else {
                message.obj = "wza";
            }
            developer_release.msgHandler.sendMessage(message);
        }
        // Runs for every click, so the back view closes the screen without sending anything.
        finish();
    }
}
