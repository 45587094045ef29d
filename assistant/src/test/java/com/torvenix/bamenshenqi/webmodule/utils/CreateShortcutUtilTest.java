/*
 * Pins a shortcut for app 12 through CreateShortcutUtil and checks what the ShortcutManager holds.
 * It also checks that a dialog is left showing.
 */
package com.torvenix.bamenshenqi.webmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CreateShortcutUtilTest extends AppTest {

    @Test
    public void pinsTheGamesShortcutAndRemindsOfThePermission() throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CreateShortcutUtil.INSTANCE.addShortCutCompact(activity, "demo", StandIn.url() + "download/menu1.png", 12,
                "com.example.demo", true);

        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        // The pin appears later, after the icon URL has been used, so the test waits for it.
        Waits.until(() -> !shortcuts.getPinnedShortcuts().isEmpty());
        ShortcutInfo pinned = shortcuts.getPinnedShortcuts().get(0);
        // The shortcut id is "ry" followed by the app id, and the intent carries that id as the
        // string "12".
        assertEquals("ry12", pinned.getId());
        assertEquals("12", pinned.getIntent().getStringExtra("appId"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
