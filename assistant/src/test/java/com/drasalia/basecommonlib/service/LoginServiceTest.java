/*
 * Drives LoginService under Robolectric with credentials saved through SPUtils, and watches the
 * result only through the events it posts on the default EventBus. listen registers a fresh Events
 * subscriber before each test, and stopListening removes it afterwards, so the shared default bus
 * never keeps a subscriber from an earlier test. startWithSaved has to run after listen, because
 * events posted before registration would reach nothing. A success leaves a login flag and a
 * non-empty token in SPUtils. A failure leaves no login and sets the logged-out flag.
 */
package com.drasalia.basecommonlib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.event.LoginCompleteEvent;
import com.drasalia.basecommonlib.event.LoginFailureEvent;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class LoginServiceTest extends AppTest {

    /**
     * Each field keeps the last event of its type, so a field that is still null means that event
     * never arrived.
     */
    public static class Events {
        LoginCompleteEvent complete;
        LoginFailureEvent failure;

        @Subscribe
        public void on(LoginCompleteEvent event) {
            complete = event;
        }

        @Subscribe
        public void on(LoginFailureEvent event) {
            failure = event;
        }
    }

    private final Events events = new Events();

    @Before
    public void listen() {
        // This is a static field, so it is reset before every test; otherwise a value left by
        // another test or by the service would carry over.
        BmConstant.CLOUD_ID = 0;
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    private void startWithSaved(String user, String password) {
        SPUtils.put("userName", user);
        SPUtils.put(SPUtils.KEY_PASSWORD, password);
        // Creates the service and then delivers a single start command with flags 0 and start id
        // 1, which is what begins the login.
        Robolectric.buildService(LoginService.class).create().startCommand(0, 1);
    }

    @Test
    public void logsInWithTheSavedAccountAndKeepsTheSession() throws Exception {
        startWithSaved("demo", "demo123456");

        Waits.until(() -> events.complete != null);
        assertEquals(10001, events.complete.getUserId());
        assertTrue(SPUtils.isLogin());
        assertFalse(SPUtils.getTokey().isEmpty());
        assertNull(events.failure);
    }

    @Test
    public void aWrongPasswordIsRetriedThenTheLoginFails() throws Exception {
        startWithSaved("demo", "wrong-password");

        // ten answers, each retried 2 s later, then the failure
        long end = System.currentTimeMillis() + 20_000;
        // Wall-clock time is capped at 20 s, while each pass moves the main looper's virtual clock
        // on by 500 ms, so four passes cover one 2 s retry delay; the loop exits as soon as the
        // failure event is recorded.
        while (events.failure == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // A failed login must leave no success event, no session and the logged-out flag set.
        assertTrue(events.failure != null);
        assertNull(events.complete);
        assertFalse(SPUtils.isLogin());
        assertTrue(SPUtils.getOutLogin());
    }
}
