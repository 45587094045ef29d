package com.lanberix.assistant.ui.activity.appdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.bean.ModUpdateVersion;
import com.drasalia.basecommonlib.callback.EmptyCallback;
import com.drasalia.basecommonlib.download.utils.ACache;
import com.drasalia.basecommonlib.download.utils.OkHttpUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.vm.appdetail.AppDetailVM;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BmAppDetailActivityTest extends AppTest {

    @Test
    public void showsTheAppByItsRouteAndDownloadsTheUpdatedPlugin() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("appId", "4003");
        ARouter.getInstance().build("/app/BmAppDetailActivity").with(extras).navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        BmAppDetailActivity activity = Robolectric.buildActivity(BmAppDetailActivity.class, started).setup().get();

        // The third app of column 4, as its list row shows it.
        Waits.until(() -> "专区4-游戏3".contentEquals(activity.header.tvAppName.getText()));
        assertEquals("4KB", activity.header.tvAppSize.getText().toString());
        Waits.until(() -> activity.getNumber().size() == 2 && activity.getNumber().get(1) == 3);
        CommonNavigator navigator = (CommonNavigator) activity.magicIndicator.getNavigator();
        ((View) ((BadgePagerTitleView) navigator.getPagerTitleView(1)).getInnerPagerTitleView()).performClick();
        assertEquals("礼包 3 个", ((TextView) activity.findViewById(R.id.tv_page)).getText().toString());

        AppDetailVM vm = new AppDetailVM();
        Map<String, Object> check = new HashMap<>();
        check.put("versionCode", 4);
        vm.checkForUpdates(check);
        Waits.until(() -> ACache.get(app).getAsObject("mod_32_download_info") != null);
        ModUpdateVersion update = (ModUpdateVersion) ACache.get(app).getAsObject("mod_32_download_info");
        assertEquals("300003", update.getPackageVersionCode());

        vm.showDownload32Dialog(activity, activity.getSupportFragmentManager(), update.getPackageUrl(), 2,
                update.getUpdateContent(), () -> null);
        activity.getSupportFragmentManager().findFragmentByTag("download32").getView()
                .findViewById(R.id.id_btn_progressButton_button).performClick();
        Waits.until(() -> activity.getSupportFragmentManager().findFragmentByTag("download32") == null);
        File plugin = new File(OkHttpUtils.Companion.getDefaultFilePath(), "bm.apk");
        assertTrue(plugin.length() > 0);
    }

    @Test
    public void anAppNoColumnHoldsShowsTheNotFoundPage() throws InterruptedException {
        Intent intent = new Intent(app, BmAppDetailActivity.class).putExtra("appId", "23");
        BmAppDetailActivity activity = Robolectric.buildActivity(BmAppDetailActivity.class, intent).setup().get();
        Waits.until(() -> activity.getLoadService().getCurrentCallback() == EmptyCallback.class);
        assertEquals("", activity.header.tvAppName.getText().toString());
    }
}
