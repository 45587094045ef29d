/*
 * Opens the per-game download screen with a game id and name in the intent and checks that it
 * lists that game's scripts from the server and shows the passed name in its header.
 */
package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DownloadGameActivityTest extends AppTest {

    @Test
    public void showsTheScriptsOfTheGameAskedFor() throws InterruptedException {
        Intent intent = new Intent(app, DownloadGameActivity.class).putExtra("gameId", 102).putExtra("gameName", "山河剑侠");
        DownloadGameActivity activity = Robolectric.buildActivity(DownloadGameActivity.class, intent).setup().get();

        RecyclerView scripts = activity.findViewById(R.id.rv_script);
        // Four is the number of scripts the server holds for game 102.
        Waits.until(() -> scripts.getAdapter().getItemCount() == 4);
        assertEquals("山河剑侠", ((TextView) activity.findViewById(R.id.tv_game_name)).getText().toString());
    }
}
