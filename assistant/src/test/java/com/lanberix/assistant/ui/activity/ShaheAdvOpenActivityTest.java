/*
 * Covers ShaheAdvOpenActivity, the ad screen shown before an app registered through AppRepository
 * opens. In one case a countdown read from extras ends by finishing the activity; in the other, a
 * tap on an ad link without a scheme leaves it running. The first test gets its launch intent from
 * BaseAdvActivity.launch, so its extras are packed the way the app packs them. The main looper is
 * idled by hand so posted countdown steps run.
 */
package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.lanberix.assistant.R;
import com.lanberix.assistant.base.BaseAdvActivity;
import com.lanberix.assistant.sandbox.utils.AppRepository;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.DeviceApps;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ShaheAdvOpenActivityTest extends AppTest {

    @Test
    public void adCountsDownThenTheAppOpensInTheSandboxAndTheShellCloses() throws Exception {
        AppInfoLite game = DeviceApps.install(app, "com.example.sandbox.adv", "山河剑侠");
        // The package is registered with AppRepository so it can be opened once the countdown
        // ends.
        new AppRepository(app).addShaheApp(game);
        Bundle ad = new Bundle();
        ad.putString("adv_imgUrl", StandIn.url() + "download/banner1.png");
        // With adv_overTime 3, one second of main-looper time already shows "跳过 1s", as the
        // assertion below requires.
        ad.putInt("adv_overTime", 3);
        BaseAdvActivity.launch(app, game.packageName, 0, 0, ShaheAdvOpenActivity.class, ad, 0);
        Intent launch = shadowOf(app).getNextStartedActivity();

        ShaheAdvOpenActivity activity = Robolectric.buildActivity(ShaheAdvOpenActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 1s", ((TextView) activity.findViewById(R.id.adv_open_time_tv)).getText().toString());

        // Polls until the countdown's end has finished the activity.
        Waits.until(activity::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs any remaining posted work; the test requires that no toast appeared along
        // the way.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnAnAdWhoseLinkHasNoSchemeKeepsTheShellOpen() {
        // "page.tab?id=3" has no scheme part, which is the case this test covers.
        Intent intent = new Intent(app, ShaheAdvOpenActivity.class).putExtra("adv_jumpUrl", "page.tab?id=3");
        ShaheAdvOpenActivity activity = Robolectric.buildActivity(ShaheAdvOpenActivity.class, intent).setup().get();

        activity.findViewById(R.id.adv_open_iv).performClick();
        // Butter Knife takes taps again once the main looper has run (its debounce is process-wide).
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
    }
}
