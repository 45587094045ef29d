/*
 * Opens the open-service screen the way a page link does and checks that its three pages fill from
 * the back end with today's, coming and past openings. PageJumpUtil turns the link into a start
 * request on the shadow application, and Robolectric then builds and sets up the activity from
 * that recorded intent. The test waits for each page's adapter to reach three rows before it reads
 * names. Those names start with a date computed from the current day.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drasalia.basecommonlib.utils.PageJumpUtil;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.zaldetec.kaifaban.guagua.activity.bt.fragment.openService.OpenServiceListFragment;
import com.zaldetec.kaifaban.guagua.activity.bt.fragment.openService.OpenServiceTodayFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.List;

public class OpenServiceActivityTest extends AppTest {

    @Test
    public void listsTodaysComingAndPastOpenings() throws InterruptedException {
        // The jump only records a started intent; no activity exists until it is built from that
        // intent on the next lines.
        PageJumpUtil.jumpToPage(app, "bm://page.openService?appId=5", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        OpenServiceActivity activity = Robolectric.buildActivity(OpenServiceActivity.class, intent).setup().get();

        List<?> pages = activity.getSupportFragmentManager().getFragments();
        // Fragment order is today, coming, past, and the three casts below rely on it.
        assertEquals(3, pages.size());
        OpenServiceTodayFragment today = (OpenServiceTodayFragment) pages.get(0);
        OpenServiceListFragment coming = (OpenServiceListFragment) pages.get(1);
        OpenServiceListFragment past = (OpenServiceListFragment) pages.get(2);
        // The pages load asynchronously, so names are read only once all three lists hold three
        // rows; reading earlier could fail on size or index.
        Waits.until(() -> today.getAdapter().getData().size() == 3
                && coming.getAdapter().getData().size() == 3 && past.getAdapter().getData().size() == 3);
        // LocalDate prints as yyyy-MM-dd, so each expected name is a day plus a suffix: coming
        // starts tomorrow and the third past entry is yesterday's.
        LocalDate now = LocalDate.now();
        assertEquals(now + "开服-游戏1", today.getAdapter().getData().get(0).getApp().getName());
        assertEquals(now.plusDays(1) + "开服-游戏1", coming.getAdapter().getData().get(0).getApp().getName());
        assertEquals(now.minusDays(1) + "开服-游戏3", past.getAdapter().getData().get(2).getApp().getName());
    }
}
