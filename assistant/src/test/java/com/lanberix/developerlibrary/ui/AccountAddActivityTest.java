/*
 * Fills AccountAddActivity's account field and confirms. The test checks that the input filter
 * rejects other characters and that the screen finishes with result code 2 once the account is
 * added.
 */
package com.lanberix.developerlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.developerlibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountAddActivityTest extends AppTest {

    @Test
    public void anAlipayAccountIsAddedWithResultTwo() throws Exception {
        // The token must be in place before the activity is built, since the add request goes out
        // as that account.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        AccountAddActivity activity = Robolectric.buildActivity(AccountAddActivity.class).setup().get();
        EditText user = activity.findViewById(R.id.et_user);
        user.setText("支付宝");
        assertEquals("", user.getText().toString()); // the filter takes letters, digits and @._ only
        // The nanoTime part makes the account different on every run, so repeated runs against the
        // same server never add the same account twice.
        user.setText("pay" + System.nanoTime() + "@example.com");

        activity.findViewById(R.id.tv_determine).performClick();
        // The activity finishes only after the add request answers, so the result code is read
        // after that.
        Waits.until(activity::isFinishing);
        assertEquals(2, shadowOf(activity).getResultCode());
    }
}
