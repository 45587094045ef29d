package com.lanberix.assistant.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.mvp.model.VipCenterModel;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.MainActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;

public class MainFragmentTest extends AppTest {

    @Test
    public void theHomeShowsNoticeNewVersionSignInDeviceAndRewards() throws InterruptedException {
        // The rewards list who got VIP days: this user's quarter card, once its order is paid.
        NewUser.login("homevip01");
        Map<String, Object> card = MD5Util.getPublicParams();
        card.put("vipCardId", 102);
        StandIn.server().markPaid(new VipCenterModel().buyVip(card).blockingFirst().getContent().orderNo);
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
        List<String> given = List.of(giving.getText().toString().split("\n"));
        assertEquals("homevip01 获得了90天VIP", given.get(given.size() - 1));
    }
}
