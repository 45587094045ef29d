/*
 * Drives DownloadDialog and RunRecommendDialog inside a Robolectric AppCompatActivity and checks
 * the DownloadEvent traffic they post on the default EventBus. The test instance registers itself
 * in open() and collects each posted event in events, so assertions read events by index in
 * posting order. close() unregisters it so later tests do not receive events. show() adds a
 * dialog, then drains fragment transactions and the main looper before returning its view, which
 * the tests click through. Code 0 appears when a download is registered, code 1 after the
 * mobile-data prompt is confirmed, and code 2 on dismissal.
 */
package com.drasalia.basecommonlib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.bean.DownloadBean;
import com.drasalia.basecommonlib.event.DownloadEvent;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.DeviceApps;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The dialogs that download a recommended app through the app's download host. */
public class DownloadDialogsTest extends AppTest {

    /**
     * Filled by onDownload in posting order. JUnit makes a new instance for each test method, so
     * the list starts empty in every test.
     */
    private final List<DownloadEvent> events = new ArrayList<>();
    private AppCompatActivity activity;

    /**
     * EventBus finds this handler by the annotation and by default runs it on the posting thread,
     * so an event is in the list as soon as post returns.
     */
    @Subscribe
    public void onDownload(DownloadEvent event) {
        events.add(event);
    }

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show dialogs straight away.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        // Without this, the default bus would keep this instance and feed it events posted by
        // later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The package name matches the one DeviceApps installs in the launch test, and 2048 is the
     * size later used as the progress total.
     */
    private static DownloadBean apk() {
        DownloadBean bean = new DownloadBean();
        bean.setName("Runner");
        bean.setUrl("http://host/runner.apk");
        bean.setPackageName("com.example.runner");
        bean.setSize(2048);
        bean.setContent("<b>runs scripts</b>");
        return bean;
    }

    /**
     * executePendingTransactions makes the fragment's view exist now, and idling the main looper
     * runs whatever it posted, such as the registration event. Callers can then read the view and
     * the events at once.
     */
    private View show(DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    @Test
    public void downloadDialogFollowsItsDownloadAndInstallsIt() throws Exception {
        // The flag is static and shared across tests, so it is cleared here to make the dialog
        // show the mobile-data prompt.
        BmConstant.isNotWifiDownload = false;
        DownloadDialog dialog = new DownloadDialog();
        dialog.setBean(apk());
        View view = show(dialog);

        // Showing the dialog alone posts the first event. It carries the bean's size and the
        // listener that the test later drives the way the downloader would.
        DownloadEvent register = events.get(0);
        assertEquals(0, register.getCode());
        assertEquals(2048, register.getSize());
        assertEquals("立即下载", ((TextView) view.findViewById(R.id.tv_download)).getText().toString());

        // The first tap asks first; 我要使用 goes on to the mobile-data prompt.
        view.findViewById(R.id.rl_download).performClick();
        // Idling lets the downloadHint dialog attach so its view can be found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("downloadHint")).getView()
                .findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still one event: neither the hint nor the mobile-data prompt posts anything until the
        // prompt is confirmed.
        assertEquals(1, events.size());
        DialogFragment netHint = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("netHint");
        netHint.getView().findViewById(R.id.tv_confirm).performClick();
        // Confirming sets the static flag and posts code 1 as the second event.
        assertTrue(BmConstant.isNotWifiDownload);
        assertEquals(1, events.get(1).getCode());

        // 512 of a total of 2048 is shown as 512 / 2048 = 25%.
        register.getListener().onResponse(null, null, 2048, 512);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("25%", ((TextView) view.findViewById(R.id.tv_loading)).getText().toString());

        // An empty file in the cache dir is enough for onSuccess. The button then reads 安装, and an
        // install intent with the apk archive MIME type is started.
        File apk = new File(app.getCacheDir(), "runner.apk");
        apk.createNewFile();
        register.getListener().onSuccess(apk);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安装", ((TextView) view.findViewById(R.id.tv_download)).getText().toString());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Dismissing posts code 2 as the third event.
        dialog.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.get(2).getCode());
    }

    @Test
    public void anInstalledAppIsLaunchedNotDownloaded() throws Exception {
        // With the package installed and given a launcher activity, the button reads 启动, and a tap
        // starts that package.
        DeviceApps.install(app, "com.example.runner", "Runner");
        DeviceApps.launchable(app, "com.example.runner");
        DownloadDialog dialog = new DownloadDialog();
        dialog.setBean(apk());
        View view = show(dialog);
        assertEquals("启动", ((TextView) view.findViewById(R.id.tv_download)).getText().toString());

        view.findViewById(R.id.rl_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.runner", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // No event at all, not even the registration on show, is posted for an installed app.
        assertTrue(events.isEmpty());
    }

    @Test
    public void runRecommendDialogListsEachToolAndRemovesTheirListeners() {
        DownloadBean web = apk();
        web.setName("Web tool");
        web.setUrl("http://host/page.html");
        // A type 3 bean with an html url makes the second row show 查看攻略 instead of a download.
        web.setType(3);
        RunRecommendDialog dialog = new RunRecommendDialog();
        dialog.setData(new ArrayList<>(List.of(apk(), web)));
        View view = show(dialog);

        // Only one registration (code 0) is posted for the two rows, so the web row registers no
        // download.
        assertEquals(Collections.singletonList(0), codes());
        View webRow = ((android.view.ViewGroup) view.findViewById(R.id.ll_recommend)).getChildAt(1);
        assertEquals("查看攻略", ((TextView) webRow.findViewById(R.id.tv_download)).getText().toString());
        assertNotNull(events.get(0).getListener());

        dialog.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissal adds two code 2 events, and the last of them carries no listener.
        assertEquals(List.of(0, 2, 2), codes());
        assertNull(events.get(2).getListener());
    }

    /**
     * Reduces events to their codes in order, so a whole sequence can be compared with a single
     * assertEquals.
     */
    private List<Integer> codes() {
        List<Integer> codes = new ArrayList<>();
        for (DownloadEvent event : events) {
            codes.add(event.getCode());
        }
        return codes;
    }
}
