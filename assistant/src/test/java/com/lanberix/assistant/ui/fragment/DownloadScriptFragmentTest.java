/*
 * Robolectric tests of MainActivity's scripts tab, which openScriptsTab opens through the
 * "indexTab" extra. They cover the hot games list loaded by a request, the section of downloaded
 * scripts read from the local DAO, and the screens opened from that tab. The downloaded section
 * shows only when the DAO holds a row, so the first test inserts one before the activity is built.
 */
package com.lanberix.assistant.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.DownloadScriptBean;
import com.lanberix.assistant.LanberixApplication;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.DownloadGameActivity;
import com.lanberix.assistant.ui.activity.DownloadScriptAllActivity;
import com.lanberix.assistant.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class DownloadScriptFragmentTest extends AppTest {

    private MainActivity openScriptsTab() {
        // Tab index 2 is the scripts tab; the tests that follow assume it is the current tab right
        // after setup().
        Intent intent = new Intent(app, MainActivity.class).putExtra("indexTab", 2);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheFirstPageOfHotGamesAndTheDownloadedScripts() throws InterruptedException {
        DownloadScriptBean saved = new DownloadScriptBean();
        saved.setScriptName("日常委托");
        saved.setAuthorName("demo");
        saved.setPackageName("com.example.standin.script1");
        saved.setDownloadUrl(StandIn.url() + "download/script-demo.apk");
        saved.setSize(4096);
        // The row is inserted into the DAO before the activity exists, so the tab's first read
        // already finds it.
        LanberixApplication.getDaoSession(app).getDownloadScriptBeanDao().insert(saved);

        MainActivity activity = openScriptsTab();
        assertEquals(2, activity.getCurrentTab());
        RecyclerView hotGames = activity.findViewById(R.id.rv_hot_script);
        // The stand-in has ten hot games; the tab asks for page 1 of 8.
        Waits.until(() -> hotGames.getAdapter().getItemCount() == 8 && hotGames.getChildCount() > 0);
        TextView firstName = hotGames.getChildAt(0).findViewById(R.id.tv_game);
        assertEquals("星海远征", firstName.getText().toString());

        // Idling one second of main-looper time lets posted and delayed work run before the
        // downloaded section is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView downloads = activity.findViewById(R.id.rv_download);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_download_script).getVisibility());
        assertEquals(1, downloads.getAdapter().getItemCount());
    }

    @Test
    public void withNoDownloadedScriptsTheirSectionStaysHidden() {
        MainActivity activity = openScriptsTab();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // GONE, rather than INVISIBLE, means the section takes no space when there are no
        // downloads.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_download_script).getVisibility());
    }

    @Test
    public void tappingAHotGameOpensItsScriptPage() throws InterruptedException {
        MainActivity activity = openScriptsTab();
        RecyclerView hotGames = activity.findViewById(R.id.rv_hot_script);
        Waits.until(() -> hotGames.getChildCount() > 0);

        hotGames.getChildAt(0).performClick();

        // The script page is started from the activity, so the Intent is on the activity's shadow;
        // 101 is the id of the first hot game.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(101, started.getIntExtra("gameId", 0));
    }

    @Test
    public void moreOpensAllTheGames() throws InterruptedException {
        MainActivity activity = openScriptsTab();
        RecyclerView hotGames = activity.findViewById(R.id.rv_hot_script);
        Waits.until(() -> hotGames.getAdapter().getItemCount() == 8);

        // The more button opens the full list of games rather than a single game's page.
        activity.findViewById(R.id.tv_more).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadScriptAllActivity.class.getName(), started.getComponent().getClassName());
    }
}
