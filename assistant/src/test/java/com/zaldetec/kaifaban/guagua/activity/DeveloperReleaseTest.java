/*
 * Walks the developer_release screen through its two pickers. A click on the game field starts
 * ReleaseGameActivity. Its list is filtered by typed pinyin, and a tapped row finishes the picker
 * and leaves the name on the release screen and the id in developer_release.gameId. A click on the
 * mode field starts ReleaseModeActivity, and choosing root and confirming writes "root" into the
 * mode field. Each picker is built from the intent the release screen actually started, so the
 * extras it passes are the ones used.
 */
package com.zaldetec.kaifaban.guagua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DeveloperReleaseTest extends AppTest {

    @Test
    public void theGameAndTheRunModePickedAreHandedToTheReleaseScreen() throws InterruptedException {
        // The "gc" extra names the project the release opens with.
        Intent open = new Intent(app, developer_release.class).putExtra("gc", "自动钓鱼");
        developer_release release = Robolectric.buildActivity(developer_release.class, open).setup().get();
        TextView game = release.findViewById(R.id.tv_release_game);
        TextView mode = release.findViewById(R.id.tv_release_mode);

        game.performClick();
        Intent pick = shadowOf(release).getNextStartedActivity();
        ReleaseGameActivity games = Robolectric.buildActivity(ReleaseGameActivity.class, pick).setup().get();
        RecyclerView list = games.findViewById(R.id.rv_game);
        // The game list loads without blocking, so the test waits for all 13 rows before
        // filtering.
        Waits.until(() -> list.getAdapter().getItemCount() == 13);
        ((EditText) games.findViewById(R.id.et_find)).setText("hai"); // 海岛大亨, by its pinyin
        assertEquals(1, list.getAdapter().getItemCount());
        // Without measure and layout the RecyclerView creates no child views, and getChildAt(0)
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // Running the looper lets the click finish the picker and update the release screen before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(games.isFinishing());
        assertEquals("海岛大亨", game.getText().toString());
        // The picked game's id is kept in a static field of developer_release.
        assertEquals(109, developer_release.gameId);

        mode.performClick();
        Intent pickMode = shadowOf(release).getNextStartedActivity();
        assertEquals(ReleaseModeActivity.class.getName(), pickMode.getComponent().getClassName());
        ReleaseModeActivity modes = Robolectric.buildActivity(ReleaseModeActivity.class, pickMode).setup().get();
        assertEquals("选择脚本运行模式", ((TextView) modes.findViewById(R.id.title)).getText().toString());
        ((RadioButton) modes.findViewById(R.id.rb_root)).setChecked(true);
        modes.findViewById(R.id.btn_confirm).performClick();
        // The confirm click posts its work, so the looper must run before the mode field shows the
        // choice.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("root", mode.getText().toString());
    }
}
