/*
 * Robolectric tests of a game's script list and the runs started from it. openScripts logs in
 * through SPUtils, grants storage permissions and opens GameScriptListActivity for game 102, and
 * runScript taps the run button of one row. What happens next depends on the apps DeviceApps has
 * installed: a picker dialog when two installed games match, the app list when none does, and the
 * plugin download when the companion is absent. The companion is reached through Hermes, whose
 * ModScriptBinderServiceUtils instance records each apk handed to it by package name.
 */
package com.lanberix.assistant.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.download.utils.ACache;
import com.drasalia.basecommonlib.download.utils.OkHttpUtils;
import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.DeviceApps;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.GameScriptListActivity;
import com.lanberix.assistant.ui.activity.ListAppsActivity;
import com.lanberix.assistant.ui.activity.MyScriptActivity;
import com.lanberix.assistant.utils.Mod64Utils;
import com.lanberix.assistant.widget.SelectLocalGameDialog;
import com.modifier.ipc.service.ModScriptBinderServiceUtils;
import com.zaldetec.kaifaban.guagua.activity.ScriptMarketActivity;
import com.zaldetec.kaifaban.guagua.adapter.ScriptAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;

import joke.library.hermes.Hermes;
import joke.library.hermes.HermesService;

public class GameScriptListFragmentTest extends AppTest {

    /** Logged in as demo with storage granted, runs the script at position of game 102's (山河剑侠) list. */
    public static GameScriptListActivity runScript(Application app, int position) throws InterruptedException {
        return runScript(openScripts(app), position);
    }

    /** Logged in as demo with storage granted, opens game 102's (山河剑侠) script list. */
    private static GameScriptListActivity openScripts(Application app) throws InterruptedException {
        // The token and the login flag are written before the activity exists, so the screen reads
        // them from its first moment.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        SPUtils.setIsLogin(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, GameScriptListActivity.class).putExtra("gameId", 102L);
        return Robolectric.buildActivity(GameScriptListActivity.class, intent).setup().get();
    }

    private static GameScriptListActivity runScript(GameScriptListActivity page, int position) throws InterruptedException {
        RecyclerView scripts = page.findViewById(R.id.recyclerView);
        // The wait is for all four scripts. The list is measured and then laid out into 1080 by
        // 8000, which is large enough for every row, position 3 included, to get a child view.
        Waits.until(() -> scripts.getAdapter().getItemCount() == 4);
        scripts.measure(0, 0);
        scripts.layout(0, 0, 1080, 8000);
        scripts.getChildAt(position).findViewById(R.id.btn_run).performClick();
        // Idling runs the work the click posted, such as opening the picker, the app list or the
        // update offer, before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The companion at the version the stand-in's update check calls the latest, so no update is offered. */
    private void installCompanion() throws java.io.IOException {
        DeviceApps.install(app, Mod64Utils.AIBOX_PACKAGENAME, "companion");
        // The versionCode is written into the package manager's own record of the package, so
        // later lookups of the companion see that version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(Mod64Utils.AIBOX_PACKAGENAME).versionCode = 300003;
    }

    @Test
    public void runningAScriptWithTwoMatchedGamesHandsThePickedOneToTheCompanion() throws Exception {
        installCompanion();
        java.util.Map<String, String> apks = new java.util.HashMap<>();
        // Both packages are labelled 山河剑侠, so both match the script's game. Their apk paths are
        // kept by package name.
        for (String pkg : new String[]{"com.example.swords", "com.example.swords.hd"}) {
            apks.put(pkg, DeviceApps.install(app, pkg, "山河剑侠").path);
        }

        GameScriptListActivity page = runScript(app, 0);

        // Two installed games match the script's game: the player picks one.
        GameScriptListFragment list = (GameScriptListFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_script_list);
        // The picker is a child fragment of the list fragment, found under the tag "selectGame".
        SelectLocalGameDialog dialog = (SelectLocalGameDialog) list.getChildFragmentManager().findFragmentByTag("selectGame");
        RecyclerView games = dialog.getView().findViewById(R.id.rv_game);
        // The picker's list is laid out by hand so that both rows have child views.
        games.measure(0, 0);
        games.layout(0, 0, 1080, 2000);
        assertEquals(2, games.getChildCount());
        games.getChildAt(1).performClick();
        dialog.getView().findViewById(R.id.tv_determine).performClick();

        // The companion is started, bound a second later, and handed the picked game's apk.
        assertEquals(Mod64Utils.AIBOX_PACKAGENAME, shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
        // Two seconds of main-looper time let the delayed bind run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Waits.until(() -> Hermes.isConnected(HermesService.HermesService1.class)
                && Hermes.getInstanceInService(HermesService.HermesService1.class, ModScriptBinderServiceUtils.class).added.size() == 1);
        java.util.Map.Entry<String, String> added = Hermes.getInstanceInService(HermesService.HermesService1.class,
                ModScriptBinderServiceUtils.class).added.entrySet().iterator().next();
        // The one added entry must map the picked package to its own apk path; which package the
        // second row holds is not assumed.
        assertEquals(apks.get(added.getKey()), added.getValue());
    }

    @Test
    public void aScriptMatchingNoInstalledGameRunsInTheGamePickedFromTheAppList() throws Exception {
        installCompanion();
        AppInfoLite racer = DeviceApps.install(app, "com.example.racer", "极速赛车");

        GameScriptListActivity page = runScript(app, 0);

        // No installed game is 山河剑侠: the player picks 极速赛车 in the app list.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // The start for a result also appears as a plain started activity; the equality shows that
        // no other start came before it.
        assertEquals(pick, shadowOf(page).getNextStartedActivity());
        ListAppsActivity list = Robolectric.buildActivity(ListAppsActivity.class, pick).setup().get();
        RecyclerView apps = list.findViewById(R.id.rv_list_apps);
        // The list holds two apps, the companion and 极速赛车; the comment below gives their order.
        Waits.until(() -> apps.getAdapter().getItemCount() == 2);
        // companion (C) before 极速赛车 (J).
        apps.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The result of ListAppsActivity is handed back by hand, since the two activities are not
        // linked under Robolectric.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        // The companion (started and bound as needed) is handed the picked game's apk.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Waits.until(() -> Hermes.isConnected(HermesService.HermesService1.class)
                && Hermes.getInstanceInService(HermesService.HermesService1.class, ModScriptBinderServiceUtils.class).added.containsKey(racer.packageName));
        assertEquals(racer.path, Hermes.getInstanceInService(HermesService.HermesService1.class,
                ModScriptBinderServiceUtils.class).added.get(racer.packageName));
    }

    @Test
    public void withoutThePluginTheRunOffersItsDownloadFromTheScreensOwnUpdateCheck() throws Exception {
        // Only the game is installed, not the companion, so the run ends in the plugin offer.
        DeviceApps.install(app, "com.example.swords", "山河剑侠");

        GameScriptListActivity page = openScripts(app);
        // The screen's own check of the plugin's update has come back.
        Waits.until(() -> ACache.get(app).getAsObject("mod_32_download_info") != null);
        // The run comes after the cached check has stored its result, because the offer takes its
        // update text and address from that result.
        runScript(page, 0);

        GameScriptListFragment list = (GameScriptListFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_script_list);
        View plug = list.getChildFragmentManager().findFragmentByTag("download32").getView();
        // The update text shown is the one the check returned.
        assertEquals("修复已知问题", ((TextView) plug.findViewById(com.drasalia.basecommonlib.R.id.tv_update_info)).getText().toString());
        plug.findViewById(R.id.id_btn_progressButton_button).performClick();
        Waits.until(() -> list.getChildFragmentManager().findFragmentByTag("download32") == null);
        // The plugin is saved as bm.apk in OkHttpUtils' default path, 4096 bytes long.
        assertEquals(4096, new File(OkHttpUtils.Companion.getDefaultFilePath(), "bm.apk").length());
    }

    @Test
    public void aScriptRunFromTheListComesFirstUnderRecentRunsInMyScripts() throws Exception {
        DeviceApps.install(app, "com.example.swords", "山河剑侠");

        // Position 3 is the last of the four rows; its ScriptBean is kept so its id can be
        // compared below.
        GameScriptListActivity page = runScript(app, 3);
        ScriptBean run = ((ScriptAdapter) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter()).getDatas().get(3);

        ScriptMarketActivity market = Robolectric.buildActivity(ScriptMarketActivity.class).setup().get();
        // The right title of the action bar opens MyScriptActivity; its Intent is read off the
        // market screen's shadow.
        market.findViewById(R.id.id_tv_view_actionBar_rightTitle).performClick();
        MyScriptActivity mine = Robolectric.buildActivity(MyScriptActivity.class,
                shadowOf(market).getNextStartedActivity()).setup().get();
        RecyclerView recent = mine.findViewById(R.id.rv_script);
        // The script just run must be the first entry of the recent list; earlier runs may follow
        // it.
        Waits.until(() -> recent.getAdapter().getItemCount() > 0
                && ((ScriptAdapter) recent.getAdapter()).getDatas().get(0).getId() == run.getId());
    }
}
