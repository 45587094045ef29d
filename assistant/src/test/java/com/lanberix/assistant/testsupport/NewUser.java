/*
 * login registers an account on the StandIn server, logs it in through the user API and stores the
 * session the way the app's login does. onLoginScreen instead fills LoginActivity's fields and
 * presses its button.
 */
package com.lanberix.assistant.testsupport;

import android.widget.CheckBox;
import android.widget.TextView;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.constant.BmConstants;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.AccountUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.ui.LoginActivity;

import org.robolectric.Robolectric;

import java.util.Map;

/**
 * A test account of its own (the stand-in keeps its accounts for the whole test run, so tests that
 * change an account register one): registered and logged in as LoginActivity would.
 */
public final class NewUser {

    /**
     * Every account made here shares this password.
     */
    public static final String PASSWORD = "start12345";

    private NewUser() {
    }

    /**
     * The name must be new to the run, since accounts stay on the server between tests; the
     * register answer is not checked.
     */
    public static LoginBean login(String name) {
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("username", name);
        params.put("password", PASSWORD);
        BmRequestClient.getInstance().getUserApi().register(params).blockingFirst();
        // A fresh map for login, since the register map still holds username; login takes the name
        // as accountNumber.
        params = MD5Util.getPublicParams();
        params.put("accountNumber", name);
        params.put("password", PASSWORD);
        DataObject<LoginBean> login = BmRequestClient.getInstance().getUserApi().login(params).blockingFirst();
        LoginBean bean = login.getContent();
        SPUtils.saveUserInfo(bean, PASSWORD);
        SPUtils.setUserLogin();
        // Records the account as the current login, with the login time in seconds (milliseconds
        // divided by 1000) and the token's expiry time.
        AccountUtils.insertOrUpdate(BmConstants.TYPE_CURRENT_LOGIN, name, PASSWORD, "official", "0",
                bean.getUserToken().getToken(), String.valueOf(System.currentTimeMillis() / 1000), bean.getUserToken().getExpiredTime());
        return bean;
    }

    /** Logs the account in on the login screen, as the person would (not remembered), and waits until it closes. */
    public static void onLoginScreen(String account, String password) throws InterruptedException {
        BmConstant.isEmulator = false;
        // Fills both fields, unticks remember and ticks the agreement before the click. Waiting on
        // isFinishing means the method returns only once the login has closed the screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.id_et_activity_login_inputUsername)).setText(account);
        ((TextView) login.findViewById(R.id.id_et_activity_login_inputPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_remember)).setChecked(false);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.id_btn_activity_login_login).performClick();
        Waits.until(login::isFinishing);
    }
}
