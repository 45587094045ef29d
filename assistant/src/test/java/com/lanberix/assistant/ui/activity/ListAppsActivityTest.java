/*
 * Tests the app picker in three uses: choosing installed device apps to add to the sandbox,
 * picking one game for a script, and listing APK files from a folder. DeviceApps.install puts apps
 * into the emulated package manager, and the picker is built from an intent. Each case checks the
 * result intent the picker sets when a row, or the row's add button, is clicked.
 */
package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.DeviceApps;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ListAppsActivityTest extends AppTest {

    @Test
    public void deviceAppsAreListedByLetterAndTheAddedOneGoesBackToTheSandboxHome() throws Exception {
        // Sorting by letter puts 山河剑侠, filed under S by its pinyin, before Zeta, so it is expected
        // at position 0.
        AppInfoLite zeta = DeviceApps.install(app, "com.example.list.zeta", "Zeta");
        AppInfoLite game = DeviceApps.install(app, "com.example.list.game", "山河剑侠");
        ListAppsActivity activity = Robolectric.buildActivity(ListAppsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list_apps);
        // The wait asks for at least the two installed apps before the first row is read.
        Waits.until(() -> list.getAdapter().getItemCount() >= 2);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("S", ((TextView) first.itemView.findViewById(R.id.item_app_tag)).getText().toString());
        assertEquals(game.appName, ((TextView) first.itemView.findViewById(R.id.item_app_name)).getText().toString());

        // The add button finishes with RESULT_OK and parallel arrays of the chosen packages and
        // their APK paths, one entry each here.
        first.itemView.findViewById(R.id.item_app_add).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertArrayEquals(new String[]{game.packageName}, shadow.getResultIntent().getStringArrayExtra(ListAppsActivity.EXTRA_PACKAGES));
        assertArrayEquals(new String[]{game.path}, shadow.getResultIntent().getStringArrayExtra(ListAppsActivity.EXTRA_PATHS));
    }

    @Test
    public void pickingAGameForAScriptAnswersItsNameAndPackage() throws Exception {
        AppInfoLite game = DeviceApps.install(app, "com.example.list.match", "极速赛车");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument names the extra under which the picked app's name is returned; the
        // result is read back under the same key.
        ListAppsActivity.gotoListsAppMatchGame(caller, "appname");
        // The picker is started for a result, and its intent is taken from the caller's shadow to
        // build it.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ListAppsActivity activity = Robolectric.buildActivity(ListAppsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list_apps);
        Waits.until(() -> list.getAdapter().getItemCount() >= 1);

        // In this mode a tap on the row itself picks the game.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(game.appName, result.getStringExtra("appname"));
        assertEquals(game.packageName, result.getStringExtra(ListAppsActivity.EXTRA_PACKAGE_NAME));
    }

    @Test
    public void theStorageListShowsTheApksInTheFolder() throws Exception {
        Properties config = new Properties();
        // Robolectric's test config names the resource APK it built, and copying that file gives
        // the folder one real APK.
        config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        File folder = Files.createTempDirectory("apks").toFile();
        Files.copy(Paths.get(config.getProperty("android_resource_apk")), new File(folder, "box.apk").toPath());
        // EXTRA_FROM with a folder path switches the picker to listing the APK files in that
        // folder.
        Intent intent = new Intent(app, ListAppsActivity.class).putExtra(ListAppsActivity.EXTRA_FROM, folder.getPath());
        ListAppsActivity activity = Robolectric.buildActivity(ListAppsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list_apps);
        // Exactly one row is expected: the one copied file.
        Waits.until(() -> list.getAdapter().getItemCount() == 1);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_app_add).performClick();

        // For a file, the returned path is the file's own path inside the folder.
        assertArrayEquals(new String[]{new File(folder, "box.apk").getPath()},
                shadowOf(activity).getResultIntent().getStringArrayExtra(ListAppsActivity.EXTRA_PATHS));
    }
}
