package com.lanberix.assistant.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainFragmentTest extends AppTest {

    @Test
    public void theHomeShowsNoticeNewVersionSignInDeviceAndRewards() throws InterruptedException {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-vip-10002");
        SPUtils.setIsLogin(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView notice = main.findViewById(R.id.tv_notice);
        TextView version = main.findViewById(R.id.tv_version);
        TextView signIn = main.findViewById(R.id.tv_sign_in);
        TextView device = main.findViewById(R.id.tv_device);
        TextView giving = main.findViewById(R.id.tv_giving);
        Waits.until(() -> version.getText().length() > 0 && signIn.getText().length() > 0
                && device.getText().length() > 0 && giving.getText().length() > 0 && notice.getText().length() > 0);
        assertEquals("新版本脚本已上线，欢迎体验", notice.getText().toString());
        assertEquals("新版本 3.0.3：修复已知问题", version.getText().toString());
        assertEquals("设备验证通过", device.getText().toString());
        assertEquals("demo 获得了1天VIP", giving.getText().toString().split("\n")[0]);
    }
}
