/*
 * Shows two MessageFragment lists, system and user, in one container and switches between them by
 * hiding one and showing the other, so each keeps its state. The fragment shown is tracked in
 * shown, which both the tabs and the read-all button use. After the activity is recreated, the
 * fragments restored under the tags "system" and "user" are reused instead of being added again.
 */
package com.lanberix.assistant.cloudphone.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpActivity;
import com.lanberix.assistant.cloudphone.ui.fragment.MessageFragment;

/**
 * The device page's messages: the system messages and the user's own, each a MessageFragment,
 * with "read all" for the list shown.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_message_center)
public class MessageCenterActivity extends BamenMvpActivity<BamenPresenter> {

    /**
     * Both fragments live in fl_message_content at the same time; only shown is visible.
     */
    private MessageFragment systemFragment;
    private MessageFragment userFragment;
    private MessageFragment shown;

    @Override
    public void initDatas(JumpParameter parameter) {
        // After recreation the fragment manager has already restored both fragments by tag, so
        // adding new ones would stack duplicates.
        systemFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag("system");
        userFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag("user");
        // New fragments are made only if either tag is missing; the user list starts hidden.
        if (systemFragment == null || userFragment == null) {
            systemFragment = list(true);
            userFragment = list(false);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_message_content, systemFragment, "system")
                    .add(R.id.fl_message_content, userFragment, "user")
                    .hide(userFragment)
                    .commitNow();
        } else {
            // On restore the system list is forced to the front, to match the selected tab set in
            // setEvents.
            getSupportFragmentManager().beginTransaction()
                    .show(systemFragment)
                    .hide(userFragment)
                    .commitNow();
        }
        shown = systemFragment;
    }

    /**
     * The systemMessage argument tells the fragment which of the two lists it shows.
     */
    private static MessageFragment list(boolean systemMessage) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putBoolean("systemMessage", systemMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setEvents() {
        TextView systemTab = findViewById(R.id.tv_message_system);
        TextView userTab = findViewById(R.id.tv_message_user);
        systemTab.setSelected(true);
        systemTab.setOnClickListener(v -> show(systemFragment, systemTab, userTab));
        userTab.setOnClickListener(v -> show(userFragment, userTab, systemTab));
        // Read-all acts only on the list currently shown.
        findViewById(R.id.tv_read_all).setOnClickListener(v -> shown.readMessageAll());
    }

    private void show(MessageFragment fragment, TextView tab, TextView other) {
        // Hides the last list shown, even when the same tab is tapped again, and then shows the
        // chosen one, so the result is always a single visible list.
        getSupportFragmentManager().beginTransaction().hide(shown).show(fragment).commitNow();
        shown = fragment;
        tab.setSelected(true);
        other.setSelected(false);
    }

    @Override
    public BamenPresenter initPresenter() {
        // The activity makes no requests of its own, so it creates no presenter.
        return null;
    }

    @Override
    public boolean initEventBus() {
        return false;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
