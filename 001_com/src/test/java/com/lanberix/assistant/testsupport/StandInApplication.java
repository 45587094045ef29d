package com.lanberix.assistant.testsupport;

import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;
import com.lanberix.assistant.LanberixApplication;

import java.lang.reflect.Field;

/**
 * The application of every test: LanberixApplication, with the hosts pointed at the back-end
 * stand-in before it starts (classes it loads at start keep the host they read then), and with
 * Glide's view tag unused, as in a new process, whatever the test before it loaded.
 */
public class StandInApplication extends LanberixApplication {

    @Override
    public void attachBaseContext(Context base) {
        StandIn.url();
        try {
            Field tagUsed = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            tagUsed.setAccessible(true);
            tagUsed.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }
}
