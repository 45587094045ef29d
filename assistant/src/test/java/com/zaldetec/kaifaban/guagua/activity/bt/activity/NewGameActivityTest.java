/*
 * Opens NewGameActivity through a page link that chooses its tab and columns, and checks its three
 * lists: launches grouped under date headers, the top list, and bookings. Booking needs a login.
 * Without a token the click only shows the expired-login toast. With a token the row reads "已预约"
 * and a calendar reminder is written. A second click cancels the booking and deletes the reminder.
 * A calendar provider and calendar permissions are installed first, so the reminders have
 * somewhere to go.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.angel.nrzs.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasalia.basecommonlib.utils.CalendarReminderUtils;
import com.drasalia.basecommonlib.utils.PageJumpUtil;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.widget.StickyDecoration;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.CalendarProvider;
import com.lanberix.assistant.testsupport.Waits;
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.AppColumnListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class NewGameActivityTest extends AppTest {

    @Test
    public void listsLaunchesByDateTheTopListAndBooksAGame() throws InterruptedException {
        // The provider is registered under the system calendar authority, so CalendarReminderUtils
        // writes to it.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        PageJumpUtil.jumpToPage(app, "bm://page.newGamePublish?rankDateId=4&subscriptionDataId=6&tab=3", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        NewGameActivity activity = Robolectric.buildActivity(NewGameActivity.class, intent).setup().get();

        // The link's tab=3 selects page index 2, because the pager counts from zero.
        assertEquals(2, activity.getBinding().vpNewGame.getCurrentItem());
        RecyclerView launches = activity.findViewById(R.id.new_game_recycler_view);
        RecyclerView top = activity.findViewById(R.id.new_game_top_recycler_view);
        RecyclerView bookings = activity.findViewById(R.id.new_game_appointment_recycler_view);
        // All three lists load without blocking, and count reports 0 until each adapter is set.
        Waits.until(() -> count(launches) == 10 && count(top) == 10 && count(bookings) == 10);
        StickyDecoration headers = (StickyDecoration) launches.getItemDecorationAt(0);
        // Rows 0 to 2 belong to an earlier date. Row 3 starts tomorrow's group and has its header,
        // and row 4 continues that group.
        assertEquals(LocalDate.now().plusDays(1).toString(), headers.getStickyHeaderName(3));
        assertTrue(headers.isGroupStart(3));
        assertFalse(headers.isGroupStart(4));
        assertEquals("专区4-游戏1", ((AppColumnListAdapter) top.getAdapter()).getData().get(0).getApp().getName());

        TextView book = bookings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_appointment);
        assertEquals("预约", book.getText().toString());
        // Booking takes a login.
        book.performClick();
        // The booking is refused without a token, and the button keeps its text.
        Waits.until(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("预约", book.getText().toString());
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        book.performClick();
        Waits.until(() -> "已预约".contentEquals(book.getText()));
        // The reminder's description is the game name, the app id and a fixed suffix, such as
        // "专区6-游戏1" + 6001 + " - 30分钟后即将首发上线".
        String reminder = "专区6-游戏1" + 6001 + " - 30分钟后即将首发上线";
        assertTrue(CalendarReminderUtils.INSTANCE.checkCalendarReminder(app, "专区6-游戏1", reminder));

        book.performClick();
        // Clicking a booked row cancels the booking, and the calendar entry goes with it.
        Waits.until(() -> "预约".contentEquals(book.getText()));
        assertFalse(CalendarReminderUtils.INSTANCE.checkCalendarReminder(app, "专区6-游戏1", reminder));
    }

    private static int count(RecyclerView list) {
        // The adapter is null until its list has loaded, so this returns 0 instead of throwing.
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
