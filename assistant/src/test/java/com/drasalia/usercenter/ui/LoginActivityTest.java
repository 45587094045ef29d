/*
 * Exercises LoginActivity with each test on a fresh screen built in openLogin. A login succeeds
 * from typed credentials or from a posted RegisterEvent, and the session then lands in SPUtils,
 * AccountUtils and the saved-accounts string. Other logins are stopped: by an empty account, an
 * unticked agreement, a wrong password or an expired name. A separate case checks the VIP and
 * real-name flags of a verified account and where its real-name row in SafetyActivity leads.
 */
package com.drasalia.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.utils.AccountUtils;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.event.RegisterEvent;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    /**
     * Rebuilt before every test, so no test sees another's typed text or checkboxes.
     */
    private LoginActivity activity;

    @Before
    public void openLogin() {
        // Set before the activity is built, so every test starts from the same value.
        BmConstant.isEmulator = false;
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields directly; validation runs only when clickLogin is called.
     */
    private void type(String account, String password) {
        ((TextView) activity.findViewById(R.id.id_et_activity_login_inputUsername)).setText(account);
        ((TextView) activity.findViewById(R.id.id_et_activity_login_inputPassword)).setText(password);
    }

    /**
     * Every login needs the agreement ticked; without it the click stops at a toast, as
     * withoutTheAgreementNothingIsSent shows.
     */
    private void agree() {
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
    }

    private void clickLogin() {
        activity.findViewById(R.id.id_btn_activity_login_login).performClick();
    }

    @Test
    public void theTypedAccountLogsInAndTheSessionIsKept() throws Exception {
        type("demo", "demo123456");
        agree();
        clickLogin();

        // Success is seen as the screen finishing, and the login runs asynchronously, hence the
        // wait.
        Waits.until(activity::isFinishing);
        assertTrue(SPUtils.isLogin());
        // The demo account has user id 10001 in the server data.
        assertEquals(10001, SPUtils.getUserID());
        assertFalse(SPUtils.getTokey().isEmpty());
        assertEquals("demo", AccountUtils.query().getUsername());
        // The token is expected to be identical in preferences and in the saved account record.
        assertEquals(SPUtils.getTokey(), AccountUtils.query().getToken());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // remember is on by default: the account joins the saved accounts of the drop-down
        assertEquals("demo:demo123456", AppUtils.getLoginInfoStr());
    }

    @Test
    public void aRegisteredAccountLogsInAndOpensTheMainScreen() throws Exception {
        agree();
        // The screen is expected to receive this event, log in with the carried name and password,
        // and open MainActivity instead of returning.
        EventBus.getDefault().post(new RegisterEvent("demo", "demo123456"));

        Waits.until(activity::isFinishing);
        assertTrue(SPUtils.isLogin());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        type("demo", "wrong-password");
        agree();
        clickLogin();

        // The server's message is shown as is; on failure nothing is saved, so the saved-accounts
        // string stays empty.
        Waits.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(SPUtils.isLogin());
        assertEquals("", AppUtils.getLoginInfoStr());
    }

    @Test
    public void anEmptyAccountIsNotSent() {
        // An empty account is caught locally and shown under the field with no request sent, which
        // is why this test needs no wait.
        type("", "demo123456");
        agree();
        clickLogin();

        TextView error = activity.findViewById(R.id.id_tv_activity_login_showUsernameErr);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.empty_username_or_tel), error.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutTheAgreementNothingIsSent() throws Exception {
        type("demo", "demo123456");
        clickLogin();

        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请勾选并同意用户使用协议", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.isLogin());
        // No screen is started without the agreement.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anExpiredNameIsNotLoggedInButSentToBeChanged() throws Exception {
        type("oldname", "old123456");
        agree();
        // This account's name has expired, so the login is expected to stop at a dialog instead of
        // storing a session.
        clickLogin();

        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SPUtils.isLogin());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming passes the typed name and password on to ModifyUserNameActivity, which uses
        // them to log in after the rename.
        dialog.findViewById(com.drasalia.basecommonlib.R.id.tv_confirm).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ModifyUserNameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("oldname", started.getStringExtra("userName"));
        assertEquals("old123456", started.getStringExtra("passWord"));
    }

    @Test
    public void aVerifiedAccountLogsInWithoutVipAndItsRealNameRowOpensTheInfoPage() throws Exception {
        type("vipuser", "vip123456");
        agree();
        ((CheckBox) activity.findViewById(R.id.cb_remember)).setChecked(false);
        clickLogin();

        Waits.until(activity::isFinishing);
        // This account is verified but has no VIP, so the two flags are checked separately.
        assertEquals(0, SPUtils.getVipStatus());
        assertEquals(1, SPUtils.getAuthentication());
        SafetyActivity safety = Robolectric.buildActivity(SafetyActivity.class).setup().get();
        assertEquals("已认证", ((TextView) safety.findViewById(R.id.tv_real)).getText().toString());
        // Once verified, the real-name row is expected to open the info page rather than the form.
        safety.findViewById(R.id.linear_user_info).performClick();
        assertEquals(AuthenticateInfoActivity.class.getName(), shadowOf(safety).getNextStartedActivity().getComponent().getClassName());
    }
}
