package com.lanberix.assistant.testsupport;

import android.content.Context;

import com.lanberix.assistant.LanberixApplication;

/**
 * The application of every test: LanberixApplication, with the hosts pointed at the back-end
 * stand-in before it starts (classes it loads at start keep the host they read then).
 */
public class StandInApplication extends LanberixApplication {

    @Override
    public void attachBaseContext(Context base) {
        StandIn.url();
        super.attachBaseContext(base);
    }
}
