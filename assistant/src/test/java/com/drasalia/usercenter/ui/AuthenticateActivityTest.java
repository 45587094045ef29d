/*
 * Submits the real-name form for a freshly logged-in user, first with an ID number that is refused
 * and then with one that is accepted. It then opens AuthenticateInfoActivity to check the masked
 * name and number. A second test reads the already-verified record of a seeded account.
 */
package com.drasalia.usercenter.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AuthenticateActivityTest extends AppTest {

    @Test
    public void theVerifiedNameAndNumberAreShownMasked() throws Exception {
        // A new account is logged in so that it starts unverified.
        NewUser.login("realname01");
        AuthenticateActivity form = Robolectric.buildActivity(AuthenticateActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.et_authenticate_name)).setText("张三丰");
        ((TextView) form.findViewById(R.id.et_authenticate_id_card)).setText("110105194912310021");
        // This number differs from the accepted one below only in its last character, and it is
        // expected to be refused with a toast.
        form.findViewById(R.id.btn_complete).performClick();
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("身份证号码有误", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.et_authenticate_id_card)).setText("11010519491231002x");
        form.findViewById(R.id.btn_complete).performClick();
        // Success is seen as the form finishing, and the stored authentication flag becomes 1.
        Waits.until(form::isFinishing);
        assertEquals(1, SPUtils.getAuthentication());

        AuthenticateInfoActivity info = Robolectric.buildActivity(AuthenticateInfoActivity.class).setup().get();
        TextView idCard = info.findViewById(R.id.tv_id_card);
        // The info page fills its fields asynchronously, so the wait is for any text at all.
        Waits.until(() -> idCard.getText().length() > 0);
        // Of the 18 characters, the first four and last four are kept and the middle ten are
        // starred. The lowercase x typed into the form comes back as X.
        assertEquals("1101**********002X", idCard.getText().toString());
        assertEquals("张**", ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void theSeededVerifiedAccountShowsItsRecord() throws InterruptedException {
        // A seeded verified account, so no form is submitted in this test.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-vip-10002");
        AuthenticateInfoActivity info = Robolectric.buildActivity(AuthenticateInfoActivity.class).setup().get();
        TextView idCard = info.findViewById(R.id.tv_id_card);
        Waits.until(() -> idCard.getText().length() > 0);
        assertEquals("1101**********1233", idCard.getText().toString());
        assertEquals("王**", ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
