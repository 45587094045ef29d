/*
 * Runs before LanberixApplication attaches. It sets the StandIn host properties, clears three
 * static caches by reflection, and only then hands on to the parent class.
 */
package com.lanberix.assistant.testsupport;

import android.content.Context;

import androidx.core.content.FileProvider;

import com.bumptech.glide.request.target.ViewTarget;
import com.lanberix.assistant.LanberixApplication;

import java.util.Map;

/**
 * The application of every test: LanberixApplication, with the hosts pointed at the back-end
 * stand-in before it starts (classes it loads at start keep the host they read then), and with
 * Glide's view tag unused, no click yet for clickNoRepeat and no FileProvider roots (they are in the
 * data folder of the test that first used it), as in a new process, whatever the test before it
 * loaded.
 */
public class StandInApplication extends LanberixApplication {

    @Override
    public void attachBaseContext(Context base) {
        // Runs first, so classes the parent loads while attaching already see the StandIn hosts.
        StandIn.url();
        try {
            AppTest.field(ViewTarget.class, "isTagUsedAtLeastOnce").setBoolean(null, false);
            AppTest.field(Class.forName("com.drasalia.basecommonlib.utils.ClickNoRepeatKt"), "lastClickTime").setLong(null, 0L);
            ((Map<?, ?>) AppTest.field(FileProvider.class, "sCache").get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field stops the application from starting.
            throw new IllegalStateException(e);
        }
        // Runs last, so the parent starts with the resets in place.
        super.attachBaseContext(base);
    }
}
