/*
 * Exercises the script list of one game. It loads the game's scripts and the VIP hint, shows
 * per-row contact and hint views, and sends a like that the server records. It also opens the
 * author's page and, from the game header, the game's detail screen. The like is checked by
 * reading the list endpoint directly with get(), not through the UI.
 */
package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameScriptListActivityTest extends AppTest {

    @Test
    public void aGamesScriptsShowTheVipHintKeepALikeAndOpenTheAuthor() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        // Both the token and the login flag are set; the like is later checked against this same
        // token in a direct list request.
        SPUtils.setIsLogin(true);
        Intent intent = new Intent(app, GameScriptListActivity.class).putExtra("gameId", 102L)
                .putExtra("gameName", "山河剑侠").putExtra("source", "search");
        GameScriptListActivity page = Robolectric.buildActivity(GameScriptListActivity.class, intent).setup().get();
        RecyclerView scripts = page.findViewById(R.id.recyclerView);
        Waits.until(() -> scripts.getAdapter().getItemCount() == 4);
        // Not a VIP: the hint of the application_vip config shows.
        Waits.until(() -> "开通VIP".equals(((TextView) page.findViewById(R.id.tv_vip_title)).getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_vip_hint).getVisibility());
        // Robolectric lays nothing out by itself, so measuring and laying out the list at a fixed
        // size creates the row views that getChildAt reads.
        scripts.measure(0, 0);
        scripts.layout(0, 0, 1080, 8000);
        View first = scripts.getChildAt(0);
        // The QQ contact shows for scripts with a QQ only; the upgrade hint closes.
        assertEquals(View.GONE, first.findViewById(R.id.tv_raiders).getVisibility());
        assertEquals(View.VISIBLE, scripts.getChildAt(1).findViewById(R.id.tv_raiders).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_script_hint).getVisibility());
        first.findViewById(R.id.iv_close).performClick();
        // The idle lets the close click's update run, and the second layout rebinds the rows so
        // the first row is read again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        scripts.layout(0, 0, 1080, 8000);
        first = scripts.getChildAt(0);
        assertEquals(View.GONE, first.findViewById(R.id.rl_script_hint).getVisibility());

        first.findViewById(R.id.tv_like).performClick();
        // The like request finishes on another thread, so its result at the server is polled
        // instead of checked once.
        Waits.until(() -> get("api/script/v1/list?gameId=102&pageNum=1&pageSize=20&token=token-demo-10001")
                .contains("\"likeIsOrNot\":1"));

        first.findViewById(R.id.ll_author).performClick();
        // The started intent is read from the application's shadow, where the author click's start
        // is recorded.
        Intent author = shadowOf(app).getNextStartedActivity();
        assertEquals(UserPageActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(10001, author.getLongExtra("userId", 0));
    }

    @Test
    public void theGamesHeadOpensItsDetail() throws Exception {
        Intent intent = new Intent(app, GameScriptListActivity.class).putExtra("gameId", 102L).putExtra("gameName", "山河剑侠");
        GameScriptListActivity page = Robolectric.buildActivity(GameScriptListActivity.class, intent).setup().get();
        page.findViewById(R.id.ll_game_head).performClick();
        // The detail screen is built from the intent the header click started, so the game id
        // reaches it exactly as the app passes it.
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView info = detail.findViewById(R.id.tv_game_info);
        // The detail's info text carries the script count, matching the four scripts of game 102.
        Waits.until(() -> "4个脚本".equals(info.getText().toString()));
    }

    /**
     * Fetches a server path and returns the body as UTF-8 text. An IOException becomes an
     * AssertionError, so the method can be called inside a Waits.until lambda, which cannot throw
     * checked exceptions.
     */
    static String get(String path) {
        try (java.io.InputStream in = new java.net.URL(StandIn.url() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
