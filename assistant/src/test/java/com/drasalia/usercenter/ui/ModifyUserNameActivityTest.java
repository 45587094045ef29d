/*
 * Renames an account with ModifyUserNameActivity, which receives the old name and password as
 * LoginActivity passes them. It then checks that the rename logs the account in and stores the new
 * name in SPUtils and in SystemUserCache.
 */
package com.drasalia.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.drasalia.basecommonlib.download.utils.SystemUserCache;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ModifyUserNameActivityTest extends AppTest {

    @Test
    public void theNewNameIsSentAndKept() throws Exception {
        // The extras carry the credentials that the screen uses to log in once the rename
        // succeeds.
        Intent intent = new Intent(app, ModifyUserNameActivity.class)
                .putExtra("userName", "13800000003").putExtra("passWord", "start123456");
        ModifyUserNameActivity activity = Robolectric.buildActivity(ModifyUserNameActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.et_modify_user_name_new)).setText("renamed03");
        activity.findViewById(R.id.btn_modify_user_name_confirm).performClick();

        // Success is seen as the screen finishing after the request completes.
        Waits.until(activity::isFinishing);
        assertTrue(SPUtils.isLogin());
        assertEquals("renamed03", SPUtils.getUserName());
        // The cached system user is expected to carry the new name as well as the preferences.
        assertEquals("renamed03", SystemUserCache.getSystemUserCache().userName);
        // The server has locked the renamed name: personal info no longer offers to edit it.
        assertEquals(2, SPUtils.getUsernameStatus());
    }
}
