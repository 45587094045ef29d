/*
 * Parses JSON into ApiResponse<String> with Gson and checks data(). It returns content when status
 * is 1 and throws an ApiException carrying the status and message otherwise, including when status
 * is absent. Status 40100 also opens the login route, at most once in three seconds, as tracked by
 * a timestamp in ApiResponseKt.
 */
package com.drasalia.basecommonlib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Routes;

import org.junit.Test;

public class ApiResponseTest extends AppTest {

    /** Stands for the login screen, which the user centre provides. */
    public static class LoginScreen extends Activity {
    }

    private static ApiResponse<String> parse(String json) {
        // The anonymous TypeToken keeps the String type argument, so content is parsed as a
        // String.
        return new Gson().fromJson(json, new TypeToken<ApiResponse<String>>() {}.getType());
    }

    @Test
    public void successGivesTheContentAndOtherStatusesThrow() {
        assertEquals("c", parse("{\"status\":1,\"msg\":\"ok\",\"content\":\"c\"}").data());

        ApiException busy = assertThrows(ApiException.class,
                () -> parse("{\"status\":-1,\"msg\":\"busy\"}").data());
        assertEquals(-1, busy.getStatusCode());
        assertEquals("busy", busy.getErrorMsg());
        assertThrows(ApiException.class, () -> parse("{\"msg\":\"no status\"}").data());
    }

    @Test
    public void expiredLoginOpensTheLoginRouteOnceWithinThreeSeconds() {
        Routes.register("/user/LoginActivity", LoginScreen.class);
        // Resetting the stored time puts the first 40100 outside the three-second window, whatever
        // an earlier test left there.
        ApiResponseKt.setLastTime(0L);
        ApiResponse<String> expired = parse("{\"status\":40100,\"msg\":\"expired\"}");

        assertEquals(40100, assertThrows(ApiException.class, expired::data).getStatusCode());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), started.getComponent().getClassName());

        // A second call right away still throws, but it starts nothing because it falls within
        // three seconds of the first.
        assertThrows(ApiException.class, expired::data);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
