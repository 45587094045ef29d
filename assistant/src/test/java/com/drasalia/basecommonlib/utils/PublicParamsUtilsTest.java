/*
 * Checks the signing and identity parameters produced by PublicParamsUtils and MD5Util.
 * getOldParameter returns a time, a sign, and fixed platform, product and statistics values. Its
 * sign can be recomputed from time, token and userId alone. getPublicNewParams must return the
 * same generated device id on every call.
 */
package com.drasalia.basecommonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PublicParamsUtilsTest extends AppTest {

    @Test
    public void oldParametersAreSignedOverTimeTokenAndUser() {
        SPUtils.put("token", "tk-1");
        // userId is stored as a number but is signed in its string form.
        SPUtils.put("userId", 42);

        Map<String, String> params = PublicParamsUtils.Companion.getOldParameter(app);

        Map<String, String> signed = new HashMap<>();
        signed.put("time", params.get("time"));
        signed.put("token", "tk-1");
        signed.put("userId", "42");
        // The time is taken from the result itself, so the sign can be recomputed without racing
        // the clock.
        assertEquals(MD5Util.getSrcSign(signed), params.get("sign"));
        assertEquals("4", params.get("platformId"));
        assertEquals("38", params.get("productId"));
        assertEquals(AppUtils.getTjId(), params.get("statisticsNo"));
    }

    @Test
    public void signIgnoresOrderNullsAndAnEarlierSign() {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("b", 2);
        a.put("a", "1");
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("a", "1");
        b.put("sign", "old");
        b.put("c", null);
        b.put("b", 2);

        // The maps differ in key order, in a null value and in an earlier sign entry, yet they
        // must sign alike.
        assertEquals(MD5Util.getSrcSign(a), MD5Util.getSrcSign(b));
        // Traced: keys a and b in sorted order give a=1&b=2, and the sign is the MD5 of that
        // string.
        assertEquals(MD5Util.MD5("a=1&b=2"), MD5Util.getSrcSign(a));
        b.put("b", 3);
        // Changing a single value changes the sign.
        assertNotEquals(MD5Util.getSrcSign(a), MD5Util.getSrcSign(b));
    }

    @Test
    public void deviceIdentityIsMadeOnceAndKept() {
        Map<String, String> first = PublicParamsUtils.Companion.getPublicNewParams(app);
        Map<String, String> second = PublicParamsUtils.Companion.getPublicNewParams(app);

        String id = first.get("innerDeviceCod");
        // The id is sixteen digits whose first digit is 1 to 8, and the second call returns the
        // same value, so the id is kept rather than made anew.
        assertTrue(id, id.matches("[1-8][0-9]{15}"));
        assertEquals(id, second.get("innerDeviceCod"));
        assertEquals(android.os.Build.MODEL, first.get("deviceModel"));
    }
}
