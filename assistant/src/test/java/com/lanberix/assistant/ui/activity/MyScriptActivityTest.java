/*
 * Checks that a recent script, opened from the script market's right title, runs against the
 * installed game. A run record is first posted to the server, the game is installed with a
 * launcher activity, and overlay permission is granted. The market then opens MyScriptActivity,
 * whose first row's run button must start the game and set the Ones fields that name the game and
 * the script.
 */
package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.DeviceApps;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.activity.ScriptMarketActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MyScriptActivityTest extends AppTest {

    @Test
    public void recentScriptsFromTheMarketRunOverTheInstalledGame() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        SPUtils.setIsLogin(true);
        // Records a run of script 10202 for game 102 under this token, so the recent list has a
        // row to show.
        post("api/script/v1/run-record", "type=1&scriptId=10202&gameId=102");
        DeviceApps.install(app, "com.example.swords", "山河剑侠");
        DeviceApps.launchable(app, "com.example.swords");
        ShadowSettings.setCanDrawOverlays(true);

        ScriptMarketActivity market = Robolectric.buildActivity(ScriptMarketActivity.class).setup().get();
        market.findViewById(R.id.id_tv_view_actionBar_rightTitle).performClick();
        // The intent the market recorded is replayed to build the next screen, so its extras reach
        // MyScriptActivity.
        MyScriptActivity mine = Robolectric.buildActivity(MyScriptActivity.class,
                shadowOf(market).getNextStartedActivity()).setup().get();
        RecyclerView recent = mine.findViewById(R.id.rv_script);
        // The list is filled asynchronously. Laying it out afterwards at 1080 by 4000 creates the
        // row views.
        Waits.until(() -> recent.getAdapter().getItemCount() > 0);
        recent.measure(0, 0);
        recent.layout(0, 0, 1080, 4000);

        recent.getChildAt(0).findViewById(R.id.btn_run).performClick();
        // Waits until the run tap has started an activity before that intent is read.
        Waits.until(() -> shadowOf(mine).peekNextStartedActivity() != null);
        // The engine was handed the game and the script to load; the game was started.
        assertEquals("com.example.swords", shadowOf(mine).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("山河剑侠", Ones.appName);
        assertEquals("山河剑侠脚本2", Ones.scriptTitle);
    }

    /**
     * Posts a form with the same token appended, and fails the test unless the reply is 200.
     */
    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write((form + "&token=token-demo-10001").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and reads its status.
        assertEquals(200, c.getResponseCode());
    }
}
