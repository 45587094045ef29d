/*
 * Checks that two ARouter paths open the expected activities: each test builds a route from a path
 * string and navigates with no context. It then takes the next started intent from Robolectric's
 * shadow of app, which comes from AppTest, and compares its component's class name.
 */
package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberix.assistant.testsupport.AppTest;
import com.drasalia.usercenter.ui.LoginActivity;
import com.lanberix.assistant.ui.activity.MainActivity;

import org.junit.Test;

public class AppRoutesTest extends AppTest {

    @Test
    public void mainActivityPathStartsMainActivity() {
        ARouter.getInstance().build("/app/MainActivity").navigation();

        Intent started = shadowOf(app).getNextStartedActivity();
        // If the route started nothing, started is null and this line fails with a
        // NullPointerException rather than an assertion message.
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void loginActivityPathStartsLoginActivity() {
        ARouter.getInstance().build("/user/LoginActivity").navigation();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
