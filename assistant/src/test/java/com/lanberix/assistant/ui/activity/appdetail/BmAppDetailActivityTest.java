/*
 * Robolectric tests of the app detail screen, opened with appId extras that the fixtures resolve
 * to column entries, with 23 matching none. The main test follows one game from the list through
 * download, a plugin update offered because the installed plugin's version is low, adding the game
 * to the sandbox over Hermes, a pinned shortcut and a sandbox launch. Other tests check that a
 * game installed on the device starts there, that a package the plugin already holds reads as
 * start, and that an unknown id shows the empty page. The installPlugin and label helpers are
 * shared, and the plugin version installed decides which path a tap takes.
 */
package com.lanberix.assistant.ui.activity.appdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.callback.EmptyCallback;
import com.drasalia.basecommonlib.download.utils.ACache;
import com.drasalia.basecommonlib.download.utils.OkHttpUtils;
import com.drasalia.basecommonlib.widget.AppDetailProgressButton;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.DeviceApps;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.utils.Mod64Utils;
import com.modifier.ipc.service.ModScriptBinderServiceUtils;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.receiver.BMPackageReceiver;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;

import joke.library.hermes.Hermes;
import joke.library.hermes.HermesService;

public class BmAppDetailActivityTest extends AppTest {

    @Test
    public void theActionDownloadsTheGameUpdatesThePluginAndAddsTheGameToTheSandbox() throws Exception {
        // A connected Wi-Fi network is set as the active one. Only the two tests that download do
        // this.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // Version 1 is low enough for the update check that follows the download to find the
        // plugin old.
        installPlugin(1);
        Bundle extras = new Bundle();
        extras.putString("appId", "4003");
        // The screen is opened through ARouter by its path, and the intent the route started is
        // then built, so the routing is covered too.
        ARouter.getInstance().build("/app/BmAppDetailActivity").with(extras).navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        BmAppDetailActivity activity = Robolectric.buildActivity(BmAppDetailActivity.class, started).setup().get();

        // The third app of column 4, as its list row shows it, with its icon.
        Waits.until(() -> "专区4-游戏3".contentEquals(activity.header.tvAppName.getText()));
        // ivAppIcon is a container, and the drawable is checked on its app_icon child.
        ImageView icon = activity.header.ivAppIcon.findViewById(R.id.app_icon);
        Waits.until(() -> icon.getDrawable() != null);
        assertEquals("4KB", activity.header.tvAppSize.getText().toString());
        // The wait is for getNumber to hold two entries with the second at 3. Selecting title 1
        // then shows that 3 in tv_page.
        Waits.until(() -> activity.getNumber().size() == 2 && activity.getNumber().get(1) == 3);
        CommonNavigator navigator = (CommonNavigator) activity.magicIndicator.getNavigator();
        ((View) ((BadgePagerTitleView) navigator.getPagerTitleView(1)).getInnerPagerTitleView()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("礼包 3 个", ((TextView) activity.findViewById(R.id.tv_page)).getText().toString());

        // The first tap downloads the game, and the button follows it; the screen's update check finds the plugin old.
        AppDetailProgressButton action = activity.findViewById(R.id.btn_down);
        // label reads the status text inside the button's binding, so every check follows what the
        // user sees.
        assertEquals("下载 4KB", label(action));
        action.performClick();
        // The download is done once AppCache holds record 4003 at state 5. The label then moves to
        // the install text, and ACache gets the mod_32_download_info entry from the update check.
        Waits.until(() -> AppCache.getAppInfoById(4003) != null && AppCache.getAppInfoById(4003).getState() == 5);
        Waits.until(() -> "安装".equals(label(action)));
        Waits.until(() -> ACache.get(app).getAsObject("mod_32_download_info") != null);

        // The next offers the plugin's update, which comes from the address the check gave and goes to the installer.
        shadowOf(app).clearNextStartedActivities();
        action.performClick();
        // The update sheet is a fragment tagged download32, and its removal marks the end of the
        // plugin download.
        View update = activity.getSupportFragmentManager().findFragmentByTag("download32").getView();
        assertEquals("插件更新", ((TextView) update.findViewById(com.drasalia.basecommonlib.R.id.tv_title)).getText().toString());
        update.findViewById(R.id.id_btn_progressButton_button).performClick();
        Waits.until(() -> activity.getSupportFragmentManager().findFragmentByTag("download32") == null);
        // The plugin file must be saved as bm.apk in OkHttpUtils' default path at 4096 bytes. It
        // is then handed to an activity with the APK MIME type.
        assertEquals(4096, new File(OkHttpUtils.Companion.getDefaultFilePath(), "bm.apk").length());
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());

        // With the plugin updated, the game goes into its sandbox and a shortcut is offered.
        installPlugin(300003);
        action.performClick();
        // idleFor moves the main looper two seconds ahead so that delayed posts run before the
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Waits.until(() -> AppCache.getAppInfoById(4003).getAppstatus() == 2);
        ModScriptBinderServiceUtils sandbox = Hermes.getInstanceInService(HermesService.HermesService1.class,
                ModScriptBinderServiceUtils.class);
        assertEquals(AppCache.getAppInfoById(4003).getApksavedpath(), sandbox.added.get("com.standin.app4003"));
        // The latest dialog is the shortcut question. Confirming pins a shortcut whose id is ry
        // followed by the app id, here ry4003.
        Dialog prompt = ShadowDialog.getLatestDialog();
        TextView question = prompt.findViewById(com.drasalia.basecommonlib.R.id.tv_content);
        assertEquals("是否创建桌面快捷方式", question.getText().toString());
        prompt.findViewById(com.drasalia.basecommonlib.R.id.tv_confirm).performClick();
        Waits.until(() -> !app.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());
        assertEquals("ry4003", app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());
        assertTrue(activity.getMFlag());

        // Now in the sandbox, the game starts there.
        assertEquals("启动", label(action));
        action.performClick();
        assertEquals("com.standin.app4003", sandbox.launched);
    }

    @Test
    public void anAppTheUserInstalledOnTheDeviceStartsThereNotInTheSandbox() throws Exception {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // Opened directly with an intent, without ARouter.
        Intent intent = new Intent(app, BmAppDetailActivity.class).putExtra("appId", "4002");
        BmAppDetailActivity activity = Robolectric.buildActivity(BmAppDetailActivity.class, intent).setup().get();
        Waits.until(() -> activity.header.tvAppName.getText().length() > 0);
        AppDetailProgressButton action = activity.findViewById(R.id.btn_down);
        action.performClick();
        Waits.until(() -> AppCache.getAppInfoById(4002) != null && AppCache.getAppInfoById(4002).getState() == 5);

        // The downloaded package is installed on the device, not added to the sandbox.
        ComponentName main = DeviceApps.launchable(app, "com.standin.app4002");
        // BMPackageReceiver is called directly with ACTION_PACKAGE_ADDED, as for an installed
        // package. The record then reaches appstatus 2 and the label the start text.
        new BMPackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.app4002")));
        Waits.until(() -> AppCache.getAppInfoById(4002).getAppstatus() == 2);
        Waits.until(() -> "启动".equals(label(action)));

        // getNextStartedActivity removes each intent it returns, so the loop ends once the queue
        // is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens started so far (the package's installer)
        }
        action.performClick();
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void anAppThePluginHoldsWithNoDownloadRecordReadsStart() throws InterruptedException {
        // The package goes into the plugin's installed list before the screen opens. No download
        // is run, and the label is read once it is non-empty.
        Mod64Utils.Companion.getInstance().getAppInstallApk().add("com.standin.app4001");
        Intent intent = new Intent(app, BmAppDetailActivity.class).putExtra("appId", "4001");
        BmAppDetailActivity activity = Robolectric.buildActivity(BmAppDetailActivity.class, intent).setup().get();
        AppDetailProgressButton action = activity.findViewById(R.id.btn_down);
        Waits.until(() -> label(action).length() > 0);
        assertEquals("启动", label(action));
    }

    private static String label(AppDetailProgressButton button) {
        return button.getBinding().tvAppStatus.getText().toString();
    }

    /**
     * Builds a PackageInfo for AIBOX_PACKAGENAME with the given versionCode and installs it
     * through the shadow package manager. A later call with another version replaces the earlier
     * one.
     */
    private void installPlugin(int versionCode) {
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = Mod64Utils.AIBOX_PACKAGENAME;
        plugin.versionCode = versionCode;
        plugin.applicationInfo = new ApplicationInfo();
        plugin.applicationInfo.packageName = Mod64Utils.AIBOX_PACKAGENAME;
        shadowOf(app.getPackageManager()).installPackage(plugin);
    }

    @Test
    public void anAppNoColumnHoldsShowsTheNotFoundPage() throws InterruptedException {
        Intent intent = new Intent(app, BmAppDetailActivity.class).putExtra("appId", "23");
        BmAppDetailActivity activity = Robolectric.buildActivity(BmAppDetailActivity.class, intent).setup().get();
        // With no column holding id 23, the load service switches to EmptyCallback and the header
        // name stays empty.
        Waits.until(() -> activity.getLoadService().getCurrentCallback() == EmptyCallback.class);
        assertEquals("", activity.header.tvAppName.getText().toString());
    }
}
