/*
 * Checks that CheckRunModeActivity reports the ROOT state and offers the cloud-phone download with
 * its formatted size. A click downloads the APK through DownloadService, bound to MainActivity,
 * and launches the package installer. The service binder is handed to the shadow application
 * before MainActivity starts, and the download beans are set before the activity reads them. The
 * tutorial link is expected to open CommonWebViewActivity with a fixed URL.
 */
package com.drasalia.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.bean.DownloadBean;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.OkHttpDownUtil;
import com.drasalia.usercenter.R;
import com.lanberix.assistant.sevice.DownloadService;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class CheckRunModeActivityTest extends AppTest {

    /**
     * Every bean is 4096 bytes and points at StandIn.url(); 4096 / 1024 gives the "4.00KB" shown
     * on the button.
     */
    private static DownloadBean app(String name, String file) {
        DownloadBean bean = new DownloadBean();
        bean.setName(name);
        bean.setPackageName("com.example." + file);
        bean.setContent(name);
        bean.setSize(4096);
        bean.setUrl(StandIn.url() + "download/" + file + ".apk");
        return bean;
    }

    @Test
    public void theCloudPhoneAppIsDownloadedThroughTheMainScreenAndInstalled() throws Exception {
        // With this flag false, the click below is expected to show the netHint dialog before
        // downloading.
        BmConstant.isNotWifiDownload = false;
        // setupService creates the service and onBind yields its binder. Registering that binder
        // on the shadow application makes any bindService call for this component receive it,
        // which must happen before MainActivity starts.
        DownloadService.DownloadBind bind = (DownloadService.DownloadBind) Robolectric.setupService(DownloadService.class).onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), bind);
        Robolectric.buildActivity(MainActivity.class).setup();
        BmConstant.cloudPhone = app("云手机", "game-demo");
        BmConstant.virtual = app("虚拟机", "script-demo");
        // A file left over from an earlier run is removed, so the size check below measures this
        // download only.
        OkHttpDownUtil.getDownloadFile(BmConstant.cloudPhone.getUrl()).delete();
        // Intents started so far are dropped, so the next started activity can only be the
        // installer.
        shadowOf(app).clearNextStartedActivities();

        CheckRunModeActivity activity = Robolectric.buildActivity(CheckRunModeActivity.class).setup().get();
        assertEquals("当前状态：未ROOT", ((TextView) activity.findViewById(R.id.tv_root_state)).getText().toString());
        assertEquals("立即下载(4.00KB)", ((TextView) activity.findViewById(R.id.tv_cloud_phone)).getText().toString());

        activity.findViewById(R.id.rl_cloud_phone).performClick();
        // On mobile data the download is asked for first, and "继续下载" goes on.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment hint = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("netHint");
        hint.getDialog().findViewById(com.drasalia.basecommonlib.R.id.tv_confirm).performClick();
        // The installer intent appears only after the download completes, so the wait also covers
        // the transfer.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = OkHttpDownUtil.getDownloadFile(BmConstant.cloudPhone.getUrl());
        assertEquals(4096, Files.size(apk.toPath()));

        activity.findViewById(R.id.tv_ysj_tutorials).performClick();
        Intent tutorial = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals("http://h5.host.example/template/view/yushouji/index.html", tutorial.getStringExtra(CommonWebViewActivity.EXTRA_URL));
    }
}
