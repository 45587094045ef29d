/*
 * Exercises DownloadManagerActivity in three ways: starting a download from its intent extras,
 * resuming a paused record from its list row while the tab badge counts unfinished downloads, and
 * listing and uninstalling a sandbox app. Records live in the shared AppCache and apps in the
 * VirtualCore sandbox, so state can carry over between tests. Every wait is needed because
 * downloads and list loading finish off the main thread.
 */
package com.torvenix.bamenshenqi.mvp.ui.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.entity.AppInfoLite;

import com.drasalia.downframework.data.entity.AppInfo;
import com.drasalia.downframework.data.entity.AppInstallInfo;
import com.lanberix.assistant.sandbox.utils.AppRepository;
import com.lanberix.assistant.testsupport.DeviceApps;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.ui.adapter.DownloadUpdateAdapter;
import com.torvenix.downloadframework.R;
import com.torvenix.shahe.d.core.VirtualCore;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

public class DownloadManagerActivityTest extends AppTest {

    @Test
    public void downloadsTheAppOfItsExtrasAndListsIt() throws InterruptedException {
        // versionCode travels as the string "3" and is read back on the record as the int 3.
        Intent intent = new Intent(app, DownloadManagerActivity.class)
                .putExtra("isWebViewDownload", true)
                .putExtra("downloadUrl", StandIn.url() + "download/game-demo.apk")
                .putExtra("appName", "demo")
                .putExtra("appId", 42L)
                .putExtra("packageName", "com.example.demo")
                .putExtra("versionCode", "3");
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class, intent).setup().get();

        // State 5 is the finished state in these tests. The record appears in AppCache before it
        // finishes, so both conditions are checked.
        Waits.until(() -> AppCache.isContainId(42) && AppCache.getAppInfoById(42).getState() == 5);
        AppInfo info = AppCache.getAppInfoById(42);
        assertEquals(3, info.getVersioncode());
        // 4096 bytes is the full size of game-demo.apk as served.
        assertEquals(4096, new File(info.getApksavedpath()).length());
        ListView list = activity.findViewById(R.id.download_list);
        Waits.until(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void aPausedDownloadGoesOnFromItsRowAndFinishedLeavesTheTabBadge() throws InterruptedException {
        // Pushed before the activity starts, with state 1, so the list opens with one paused row.
        AppInfo paused = new AppInfo();
        paused.setAppid(43);
        paused.setAppname("paused");
        paused.setDownloadUrl(StandIn.url() + "download/game-demo.apk");
        paused.setApksavedpath(new File(app.getCacheDir(), "paused.apk").getPath());
        paused.setState(1);
        AppCache.pushAppInfo(paused);
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.download_list);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The first tab's badge shows 1 for the one unfinished download.
        assertEquals("1", ((TextView) badge(activity)).getText().toString());

        // Builds row 0 directly from the adapter and clicks its action button, which resumes the
        // download.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_download_list_action).performClick();
        Waits.until(() -> AppCache.getAppInfoById(43).getState() == 5);
        // Once the download reaches state 5, the first tab's badge view is gone and reads as null.
        Waits.until(() -> badge(activity) == null);
    }

    /**
     * The badge belongs to the first tab title of the MagicIndicator's CommonNavigator. It is null
     * when no badge is shown.
     */
    private static View badge(DownloadManagerActivity activity) {
        MagicIndicator tabs = activity.findViewById(R.id.tab_layout);
        return ((BadgePagerTitleView) ((CommonNavigator) tabs.getNavigator()).getPagerTitleView(0)).getBadgeView();
    }

    @Test
    public void theSandboxTabListsTheSandboxAppsByName() throws Exception {
        AppInfoLite game = DeviceApps.install(app, "com.example.sandbox.listed", "星海远征");
        // The app must be in the sandbox before the activity starts, because the tab loads its
        // list during setup.
        assertTrue(new AppRepository(app).addShaheApp(game).isSuccess);
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Without measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The sandbox may hold apps of earlier tests: the row of this one.
        List<AppInstallInfo> apps = ((DownloadUpdateAdapter) list.getAdapter()).getData();
        int row = 0;
        // Finds the row whose package name matches this test's app.
        while (!game.packageName.equals(apps.get(row).getPackageName())) {
            row++;
        }
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        assertEquals("星海远征", ((TextView) item.findViewById(R.id.item_app_name)).getText().toString());

        // Uninstalled from the tab, it leaves the sandbox.
        item.findViewById(R.id.item_download_list_action).performClick();
        // The uninstall waits on a confirm dialog, and clicking its confirm button starts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Waits.until(() -> !VirtualCore.get().getInstalledPackageNames().contains(game.packageName));
    }
}
