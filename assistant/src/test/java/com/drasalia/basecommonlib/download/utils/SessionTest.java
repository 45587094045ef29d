/*
 * Tests the logged-in user's state: the token, name and id that SystemUserCache stores, what
 * happens when the token is missing, and the local account record in AccountUtils. The login route
 * is mapped to an empty local activity, so the started intent can be checked by its class name.
 */
package com.drasalia.basecommonlib.download.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.drasalia.basecommonlib.bean.SimpleUserLocalRecord;
import com.drasalia.basecommonlib.constant.BmConstants;
import com.drasalia.basecommonlib.utils.AccountUtils;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Routes;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SessionTest extends AppTest {

    /**
     * An empty activity that the login route is mapped to, so that starting it succeeds.
     */
    public static class LoginScreen extends Activity {
    }

    @Test
    public void theUserCacheKeepsTheLoggedInUser() {
        SystemUserCache.Companion.putToken("tk-1");
        SystemUserCache.Companion.putUsername("demo");
        SystemUserCache.Companion.putId(10001L);

        // The cache object read afterwards exposes the values the put calls stored.
        SystemUserCache cache = SystemUserCache.getSystemUserCache();
        assertEquals("tk-1", cache.token);
        assertEquals("demo", cache.userName);
        assertEquals(10001L, cache.id);
        assertFalse(SystemUserCache.Companion.tokenIsFail());
    }

    @Test
    public void aLostTokenSendsTheUserToLogin() {
        Routes.register("/user/LoginActivity", LoginScreen.class);
        SystemUserCache.Companion.putUsername("demo");
        // A null token makes tokenIsFail true. It also shows a toast and starts the login route,
        // which the asserts below read.
        SystemUserCache.Companion.putToken(null);

        assertTrue(SystemUserCache.Companion.tokenIsFail());
        assertEquals("您的登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginScreen.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAccountRecordReplacesThatOfTheSameLoginType() {
        // The store is empty at first, so query returns null.
        assertNull(AccountUtils.query());
        AccountUtils.insertOrUpdate(BmConstants.TYPE_CURRENT_LOGIN, "demo", "pw1", "ch", "st", "tk-1", "100", 7200);
        // The login type is the same, so the second call replaces the first record rather than
        // adding another; query then returns pw2 and tk-2.
        AccountUtils.insertOrUpdate(BmConstants.TYPE_CURRENT_LOGIN, "demo", "pw2", "ch", "st", "tk-2", "200", 7200);

        SimpleUserLocalRecord record = AccountUtils.query();
        assertEquals("pw2", record.getPassword());
        assertEquals("tk-2", record.getToken());
    }
}
