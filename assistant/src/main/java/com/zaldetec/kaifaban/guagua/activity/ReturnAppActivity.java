/*
 * Shown briefly: hides both floating windows, and when launched with the extra "user" equal to
 * "admin" it notifies Ones.msgHandler. It then closes itself 500 ms after creation.
 */
package com.zaldetec.kaifaban.guagua.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.angel.nrzs.R;
import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;

public class ReturnAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatingShow.hideSmallWindow();
        FloatingShow.hideBigWindow();
        ALog.i("显示ReturnAppActivity");
        if (getIntent()!=null && getIntent().getExtras()!=null){
            String it=getIntent().getExtras().getString("user");
            if (it!=null && it.equals("admin")) {//如果是管理员
                Message message = Ones.msgHandler.obtainMessage();
                // The string resource id is used as the message code in arg1.
                message.arg1 = R.string.guagua_main_touser;
                Ones.msgHandler.sendMessage(message);
            }
        }
        setContentView(R.layout.activity_return_app);
        Handler mhandler=new Handler();
        // The Handler is tied to the looper of the creating thread, the main thread here, so
        // finish runs on it half a second later.
        mhandler.postDelayed(this::finish,500);
    }
}
