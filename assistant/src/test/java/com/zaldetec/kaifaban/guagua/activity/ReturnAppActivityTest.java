/*
 * Checks what ReturnAppActivity does when started with the user extra "admin". While it is
 * created, both floating-window flags are cleared. After the main looper runs, Ones.isAdmin is
 * false. The activity finishes only once a further 500 ms of looper time has passed. The flags are
 * all static, so they are set before launch to prove that the activity clears them.
 */
package com.zaldetec.kaifaban.guagua.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanberix.assistant.testsupport.AppTest;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class ReturnAppActivityTest extends AppTest {

    @Test
    public void theAdminsReturnHidesTheWindowsHandsTheScriptToTheUserAndCloses() {
        FloatingShow.smallWindowShown = true;
        FloatingShow.bigWindowShown = true;
        Ones.isAdmin = true;
        Intent intent = new Intent(app, ReturnAppActivity.class).putExtra("user", "admin");
        ReturnAppActivity activity = Robolectric.buildActivity(ReturnAppActivity.class, intent).setup().get();

        assertFalse(FloatingShow.smallWindowShown || FloatingShow.bigWindowShown);
        // isAdmin is still true at this point; only the posted work, run here, resets it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Ones.isAdmin);
        assertFalse(activity.isFinishing());
        // Finishing is delayed, so the activity is still open after the first run of the looper
        // and is finishing only after 500 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }
}
