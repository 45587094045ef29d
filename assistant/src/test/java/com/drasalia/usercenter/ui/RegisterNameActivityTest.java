/*
 * Registers a new account name through RegisterNameActivity and checks what it posts on the
 * default EventBus. The test object subscribes itself, so onRegister stores the RegisterEvent in
 * posted. A first click with a six-character password must show the rule and keep the activity
 * open. A second click with a ten-character password must finish the activity and post the entered
 * account and password.
 */
package com.drasalia.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.drasalia.usercenter.R;
import com.drasalia.usercenter.event.RegisterEvent;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterNameActivityTest extends AppTest {

    /**
     * Set only by onRegister and null until an event arrives, which assertNotNull checks.
     */
    private RegisterEvent posted;

    @Subscribe
    public void onRegister(RegisterEvent event) {
        posted = event;
    }

    @Test
    public void aNewNameIsRegisteredAndHandedToTheLoginScreen() throws Exception {
        // Registering before any click ensures an event posted during registration reaches
        // onRegister.
        EventBus.getDefault().register(this);
        RegisterNameActivity activity = Robolectric.buildActivity(RegisterNameActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_register_name_username)).setText("newuser01");
        // A password shorter than the rule's 8 characters is refused with the rule.
        ((TextView) activity.findViewById(R.id.et_register_name_password)).setText("pass12");
        activity.findViewById(R.id.btn_register_name_register).performClick();
        TextView err = activity.findViewById(R.id.tv_register_name_password_err);
        assertEquals(activity.getString(R.string.password_rule), err.getText().toString());
        assertEquals(View.VISIBLE, err.getVisibility());
        // The activity is still open after the refused click, so no registration went ahead.
        assertFalse(activity.isFinishing());

        ((TextView) activity.findViewById(R.id.et_register_name_password)).setText("pass123456");
        activity.findViewById(R.id.btn_register_name_register).performClick();

        // Finishing marks the end of registration, so the posted event is read only after it.
        Waits.until(activity::isFinishing);
        assertNotNull(posted);
        assertEquals("newuser01", posted.account);
        assertEquals("pass123456", posted.password);
    }
}
