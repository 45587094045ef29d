package com.drasalia.basecommonlib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;

public class ApiResponseTest extends AppTest {

    /** Stands for the login screen, which the user centre provides. */
    public static class LoginScreen extends Activity {
    }

    private static ApiResponse<String> parse(String json) {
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
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/user/LoginActivity",
                RouteMeta.build(RouteType.ACTIVITY, LoginScreen.class, "/user/LoginActivity", "user", -1, Integer.MIN_VALUE)));
        ApiResponseKt.setLastTime(0L);
        ApiResponse<String> expired = parse("{\"status\":40100,\"msg\":\"expired\"}");

        assertEquals(40100, assertThrows(ApiException.class, expired::data).getStatusCode());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), started.getComponent().getClassName());

        assertThrows(ApiException.class, expired::data);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
