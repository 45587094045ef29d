package com.lanberix.assistant.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.DeviceApps;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.GameScriptListActivity;
import com.lanberix.assistant.utils.Mod64Utils;
import com.lanberix.assistant.widget.SelectLocalGameDialog;
import com.modifier.ipc.service.ModScriptBinderServiceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import joke.library.hermes.Hermes;
import joke.library.hermes.HermesService;

public class GameScriptListFragmentTest extends AppTest {

    @Test
    public void runningAScriptWithTwoMatchedGamesHandsThePickedOneToTheCompanion() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        SPUtils.setIsLogin(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceApps.install(app, Mod64Utils.AIBOX_PACKAGENAME, "companion");
        java.util.Map<String, String> apks = new java.util.HashMap<>();
        for (String pkg : new String[]{"com.example.swords", "com.example.swords.hd"}) {
            apks.put(pkg, DeviceApps.install(app, pkg, "山河剑侠").path);
        }

        Intent intent = new Intent(app, GameScriptListActivity.class).putExtra("gameId", 102L);
        GameScriptListActivity page = Robolectric.buildActivity(GameScriptListActivity.class, intent).setup().get();
        RecyclerView scripts = page.findViewById(R.id.recyclerView);
        Waits.until(() -> scripts.getAdapter().getItemCount() == 4);
        scripts.measure(0, 0);
        scripts.layout(0, 0, 1080, 8000);
        scripts.getChildAt(0).findViewById(R.id.btn_run).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Two installed games match the script's game: the player picks one.
        GameScriptListFragment list = (GameScriptListFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_script_list);
        SelectLocalGameDialog dialog = (SelectLocalGameDialog) list.getChildFragmentManager().findFragmentByTag("selectGame");
        RecyclerView games = dialog.getView().findViewById(R.id.rv_game);
        games.measure(0, 0);
        games.layout(0, 0, 1080, 2000);
        assertEquals(2, games.getChildCount());
        games.getChildAt(1).performClick();
        dialog.getView().findViewById(R.id.tv_determine).performClick();

        // The companion is started, bound a second later, and handed the picked game's apk.
        assertEquals(Mod64Utils.AIBOX_PACKAGENAME, shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Waits.until(() -> Hermes.isConnected(HermesService.HermesService1.class)
                && Hermes.getInstanceInService(HermesService.HermesService1.class, ModScriptBinderServiceUtils.class).added.size() == 1);
        java.util.Map.Entry<String, String> added = Hermes.getInstanceInService(HermesService.HermesService1.class,
                ModScriptBinderServiceUtils.class).added.entrySet().iterator().next();
        assertEquals(apks.get(added.getKey()), added.getValue());
    }
}
