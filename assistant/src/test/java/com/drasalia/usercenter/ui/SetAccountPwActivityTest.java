/*
 * Gives SetAccountPwActivity the account name and password of a freshly logged-in user, enters a
 * new name and password, and presses next. Once the activity finishes, SPUtils must hold both new
 * values and the account stored through AccountUtils must carry the new name.
 */
package com.drasalia.usercenter.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.drasalia.basecommonlib.utils.AccountUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SetAccountPwActivityTest extends AppTest {

    @Test
    public void theNewNameAndPasswordLogIn() throws Exception {
        NewUser.login("setpw01");
        Intent intent = new Intent(app, SetAccountPwActivity.class)
                .putExtra(SetAccountPwActivity.OLDACCOUNT_FLAG, "setpw01")
                .putExtra(SetAccountPwActivity.OLDPASSWORD_FLAG, NewUser.PASSWORD);
        SetAccountPwActivity activity = Robolectric.buildActivity(SetAccountPwActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.id_et_activity_registerByUsername_inputUsername)).setText("setpw02");
        ((TextView) activity.findViewById(R.id.id_et_activity_registerByUsername_inputPassword)).setText("setpw67890");
        activity.findViewById(R.id.id_btn_activity_registerByUsername_nextStep).performClick();

        // Finishing marks the change as done, so the stored values are read only after it.
        Waits.until(activity::isFinishing);
        assertEquals("setpw02", SPUtils.getUserName());
        assertEquals("setpw67890", SPUtils.getPassword());
        assertEquals("setpw02", AccountUtils.query().getUsername());
    }
}
