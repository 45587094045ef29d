/*
 * Runs CalendarReminderUtils against a test calendar provider, so reminders are really written to,
 * found in and removed from a content provider. Every add, check and remove is keyed by title and
 * description. Each of these calls depends on the read and write calendar permissions being
 * granted to the application. generateAppDesc builds the description text from a game and its
 * server entry.
 */
package com.drasalia.basecommonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.drasalia.basecommonlib.bean.AppInfoEntity;
import com.drasalia.basecommonlib.bean.AppEntity;
import com.drasalia.basecommonlib.bean.KaifusEntity;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.CalendarProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CalendarReminderUtilsTest extends AppTest {

    private final CalendarReminderUtils calendar = CalendarReminderUtils.INSTANCE;

    @Before
    public void deviceCalendar() {
        // Registering the provider under the com.android.calendar authority sends the utility's
        // queries to CalendarProvider.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
    }

    @Test
    public void aReminderIsAddedFoundAndRemoved() {
        // Both permissions are granted before adding, because the next test shows that add returns
        // false without them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        assertTrue(calendar.addCalendarReminder(app, "开服提醒", "Game12 S1 - 5分钟后即将开服", "2030-01-01 10:00:00", 5));
        assertTrue(calendar.checkCalendarReminder(app, "开服提醒", "Game12 S1 - 5分钟后即将开服"));
        // The same title with a different description does not match, so a lookup compares
        // descriptions as well as titles.
        assertFalse(calendar.checkCalendarReminder(app, "开服提醒", "another server"));

        calendar.removeCalendarReminder(app, "开服提醒", "Game12 S1 - 5分钟后即将开服");
        assertFalse(calendar.checkCalendarReminder(app, "开服提醒", "Game12 S1 - 5分钟后即将开服"));
    }

    @Test
    public void withoutThePermissionsNothingIsWritten() {
        // Add fails before the grant; checking after the grant then shows the failed call wrote no
        // event.
        assertFalse(calendar.addCalendarReminder(app, "开服提醒", "d", "2030-01-01 10:00:00", 5));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        assertFalse(calendar.checkCalendarReminder(app, "开服提醒", "d"));
    }

    @Test
    public void theDescriptionNamesTheGameAndTheServer() {
        AppInfoEntity info = new AppInfoEntity();
        AppEntity game = new AppEntity();
        game.setName("Game");
        game.setId(12);
        info.setApp(game);
        KaifusEntity kaifu = new KaifusEntity();
        kaifu.setArea("S1");
        kaifu.setAreaName("X");
        info.setKaifu(kaifu);

        // Traced: name Game plus id 12 gives Game12, area S1 plus area name X gives S1X, and a
        // fixed suffix follows a dash.
        assertEquals("Game12 S1X - 5分钟后即将开服", calendar.generateAppDesc(info));
        // A null entity yields an empty string instead of an exception.
        assertEquals("", calendar.generateAppDesc(null));
    }
}
