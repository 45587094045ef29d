/*
 * Checks the reset-password flow against the server. A new user binds a phone, a fresh SMS code is
 * requested, and ResetPasswordActivity is opened with that phone and code. Entering a new password
 * and tapping complete must close the screen, store the password in the account record and replace
 * the token. Because saving is off, the saved-password preference must not receive the new
 * password.
 */
package com.drasalia.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import com.drasalia.basecommonlib.utils.AccountUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.model.RegisterTelModel;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class ResetPasswordActivityTest extends AppTest {

    @Test
    public void theNewPasswordIsSetWithTheCodeAndTheUserLogsInWithIt() throws Exception {
        NewUser.login("reset01");
        String oldToken = SPUtils.getTokey();
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("token", oldToken);
        params.put("phone", "13912340011");
        RegisterTelModel model = new RegisterTelModel();
        // blockingFirst waits for each request, so the code read from the server belongs to the
        // request just made.
        model.send2Mobile(params).blockingFirst();
        params.put("code", StandIn.server().smsCode("13912340011"));
        model.bindPhone(params).blockingFirst();
        // The bind code is removed before asking again, so the second send is a plain code
        // request. Its code is the one later passed to the activity.
        params.remove("code");
        model.send2Mobile(params).blockingFirst();
        // the user does not keep the password (记住密码 off)
        SPUtils.setSavePassword(false);

        Intent intent = new Intent(app, ResetPasswordActivity.class)
                .putExtra(ResetPasswordActivity.KEY_IDENTIFYING_TEL, "13912340011")
                .putExtra(ResetPasswordActivity.KEY_IDENTIFYING_CODE, StandIn.server().smsCode("13912340011"));
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.et_new_password)).setText("reset67890");
        activity.findViewById(R.id.btn_complete).performClick();

        // Waits.until polls isFinishing, so the assertions run only after the screen has closed
        // itself.
        Waits.until(activity::isFinishing);
        assertEquals("reset67890", AccountUtils.query().getPassword());
        assertNotEquals(oldToken, SPUtils.getTokey());
        // With 记住密码 off, the new password must not reach the saved-password preference.
        assertNotEquals("reset67890", SPUtils.getPassword());
    }
}
