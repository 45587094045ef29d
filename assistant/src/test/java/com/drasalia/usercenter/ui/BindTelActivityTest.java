/*
 * Binds a phone number through BindTelActivity using the SMS code that StandIn.server() recorded
 * for it. It then checks that ChangePhoneActivity masks the bound number and refuses one that is
 * already registered. Finally it drives RegisterTelPresenter directly to register an account by
 * phone and confirms the new account can log in.
 */
package com.drasalia.usercenter.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.presenter.RegisterTelPresenter;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The phone flows of RegisterTelPresenter, through the bind and change-phone screens. */
public class BindTelActivityTest extends AppTest {

    @Test
    public void aPhoneIsBoundWithItsCodeAndATakenOneIsRefused() throws Exception {
        NewUser.login("phone01");
        BindTelActivity bind = Robolectric.buildActivity(BindTelActivity.class).setup().get();
        ((TextView) bind.findViewById(R.id.et_phone)).setText("13912340001");
        bind.findViewById(R.id.tv_send_code).performClick();
        // The code reaches the server asynchronously, so the test polls until a code exists for
        // the number and then types that same code.
        Waits.until(() -> StandIn.server().smsCode("13912340001") != null);
        ((TextView) bind.findViewById(R.id.et_code)).setText(StandIn.server().smsCode("13912340001"));
        bind.findViewById(R.id.btn_confirm).performClick();
        Waits.until(bind::isFinishing);
        // The bound number is expected in SPUtils once the screen has finished.
        assertEquals("13912340001", SPUtils.getPhone());

        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // The middle four of the 11 digits are masked: 13912340001 becomes 139****0001.
        assertEquals("当前手机号：139****0001", ((TextView) change.findViewById(R.id.tv_title_hint)).getText().toString());
        ((TextView) change.findViewById(R.id.et_phone)).setText("13800000002");
        change.findViewById(R.id.tv_send_code).performClick();
        // 13800000002 belongs to an existing account, so sending a code is expected to be refused
        // with this toast.
        Waits.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        // Registering by phone: a code, then the account, which logs in with that phone.
        RegisterTelPresenter presenter = new RegisterTelPresenter();
        // The change screen serves as the presenter's view so that its callbacks have somewhere to
        // go.
        presenter.attachView(change);
        // The same params map is reused, so the registration call carries the phone along with the
        // code and password added below.
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("phone", "13912340002");
        presenter.send2Mobile(params);
        Waits.until(() -> StandIn.server().smsCode("13912340002") != null);
        params.put("code", StandIn.server().smsCode("13912340002"));
        params.put("password", "phone12345");
        presenter.registerPhone(params);
        Map<String, Object> login = MD5Util.getPublicParams();
        login.put("accountNumber", "13912340002");
        login.put("password", "phone12345");
        // The server's code for the number reads null only after registration has used it, so this
        // wait keeps the login from running before the account exists.
        Waits.until(() -> StandIn.server().smsCode("13912340002") == null);
        // A status of 1 is taken as a successful login.
        assertEquals(1, BmRequestClient.getInstance().getUserApi().login(login).blockingFirst().getStatus());
    }
}
