/*
 * Checks three things on SafetyActivity: it shows the logged-in user's name, it takes a sticky
 * UpdateInfo that is pending at start, and it receives an edited name from ModifyUserInfoActivity
 * into its row and preferences. Activities built separately in Robolectric pass no results to each
 * other, so the editor's result is handed back with receiveResult. The phone row is then checked
 * to open BindTelActivity.
 */
package com.drasalia.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.Waits;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SafetyActivityTest extends AppTest {

    @Test
    public void theEditedUserNameComesBackToTheRowAndThePhoneRowOpensTheBindScreen() throws Exception {
        NewUser.login("safety01");
        // a profile change made on another screen is still pending when the screen opens
        EventBus.getDefault().postSticky(new UpdateInfo());
        SafetyActivity safety = Robolectric.buildActivity(SafetyActivity.class).setup().get();
        // The row shows the name the user was created and logged in with.
        assertEquals("safety01", ((TextView) safety.findViewById(R.id.tv_user_name)).getText().toString());
        // the screen's rows took it, it is not left pending
        assertNull(EventBus.getDefault().getStickyEvent(UpdateInfo.class));

        safety.findViewById(R.id.ll_user_name).performClick();
        // The user-name row starts the editor for a result, titled 修改用户名.
        Intent edit = shadowOf(safety).getNextStartedActivityForResult().intent;
        assertEquals("修改用户名", edit.getStringExtra("title"));
        ActivityController<ModifyUserInfoActivity> editor = Robolectric.buildActivity(ModifyUserInfoActivity.class, edit).setup();
        ((TextView) editor.get().findViewById(R.id.et_value)).setText("safety02");
        editor.get().findViewById(R.id.btn_confirm).performClick();
        // The editor must finish first so that its result code and intent are set before they are
        // passed back.
        Waits.until(editor.get()::isFinishing);
        shadowOf(safety).receiveResult(edit, shadowOf(editor.get()).getResultCode(), shadowOf(editor.get()).getResultIntent());

        assertEquals("safety02", ((TextView) safety.findViewById(R.id.tv_user_name)).getText().toString());
        // The new name is written to preferences as well as to the row.
        assertEquals("safety02", SPUtils.getUserName());

        safety.findViewById(R.id.ll_phone).performClick();
        assertEquals(BindTelActivity.class.getName(), shadowOf(safety).getNextStartedActivity().getComponent().getClassName());
    }
}
