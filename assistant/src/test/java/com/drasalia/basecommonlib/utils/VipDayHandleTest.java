/*
 * Saves a JSON activity config under json_vip_day through DataPreferencesUtils and checks how
 * VipDayHandle reads it. A new handle is built after every saved change. The at helper formats the
 * current time plus an offset, so each activity window is relative to when the test runs.
 */
package com.drasalia.basecommonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VipDayHandleTest extends AppTest {

    private static String at(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    private static void saveVipDay(String switchValue, String start, String end) {
        DataPreferencesUtils.INSTANCE.putString("json_vip_day", "{\"activitySwitch\":\"" + switchValue
                + "\",\"startTime\":\"" + start + "\",\"endTime\":\"" + end
                + "\",\"experienceVipValue\":\"500\",\"showCode\":[\"g1\"],\"jumpUrl\":\"http://vip\"}");
    }

    @Test
    public void duringTheActivityCodesShowAndTheRechargeIsTheGap() {
        saveVipDay("on", at(-3_600_000), at(3_600_000));
        VipDayHandle handle = new VipDayHandle();

        assertTrue(handle.isActivityStart());
        assertTrue(handle.isShowCode("g1"));
        assertFalse(handle.isShowCode("g2"));
        // The experience value of 500 minus the 120 already paid leaves 380 to recharge.
        assertEquals("380", handle.getNeedRecharge("120"));
        assertEquals("http://vip", handle.getJumpUrl());
    }

    @Test
    public void outsideTheActivityOrSwitchedOffNothingShows() {
        // The window opens an hour from now, so no codes show and the recharge stays at the given
        // 120.
        saveVipDay("on", at(3_600_000), at(7_200_000));
        VipDayHandle later = new VipDayHandle();
        assertFalse(later.isShowCode("g1"));
        assertEquals("120", later.getNeedRecharge("120"));

        // The switch is compared case-sensitively, so ON does not count as on.
        saveVipDay("ON", at(-3_600_000), at(3_600_000));
        assertFalse(new VipDayHandle().isActivityStart());

        // Unparseable JSON makes isShowVipDay false instead of throwing.
        DataPreferencesUtils.INSTANCE.putString("json_vip_day", "{not json");
        assertFalse(new VipDayHandle().isShowVipDay());
    }
}
