/*
 * Pins the rounding of the cent and yuan converters in DataFormatUtils. It also checks the density
 * scaling of ConvertUtils.dip2px under an xhdpi configuration, and the version name and code that
 * AppVersionUtil reads from the package.
 */
package com.drasalia.basecommonlib.utils;

import static org.junit.Assert.assertEquals;

import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class DataFormatUtilsTest extends AppTest {

    private final DataFormatUtils format = DataFormatUtils.INSTANCE;

    @Test
    public void centsBecomeYuanWithTheirRounding() {
        assertEquals("19.99", format.centToYuan(1999L));
        // 1999 cents is 19.99. centNewToYuan rounds to one decimal and gives 20.0,
        // centToYuanRemoveDecimal truncates to 19, and null reads as zero with two decimals.
        assertEquals("20.0", format.centNewToYuan(1999L));
        assertEquals("19", format.centToYuanRemoveDecimal(1999L));
        assertEquals("0.00", format.centToYuan(null));
    }

    @Test
    public void yuanBecomeCentsCuttingPastTwoDigits() {
        assertEquals(1250L, format.yuanToCent("12.5"));
        // 12.345 keeps only two decimals, 12.34, which gives 1234 instead of a rounded 1235; blank
        // input gives 0.
        assertEquals(1234L, format.yuanToCent("12.345"));
        assertEquals(1200L, format.yuanToCent("12"));
        assertEquals(0L, format.yuanToCent(" "));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dipFollowsTheScreenDensity() {
        // xhdpi has density 2, so 10 dp is 20 px, and 15.3 dp is 30.6 px, which rounds to 31.
        assertEquals(20, ConvertUtils.dip2px(10f));
        assertEquals(31, ConvertUtils.INSTANCE.dip2px(app, 15.3f));
    }

    @Test
    public void versionComesFromThePackage() {
        assertEquals("3.0.2", AppVersionUtil.INSTANCE.getVersionName(app));
        assertEquals(300002, AppVersionUtil.INSTANCE.getVersionCode(app));
    }
}
