/*
 * Drives DownloadService the way screens do, by posting DownloadEvents on the default EventBus
 * while MainActivity is bound to the service. A Recorder listener collects the size, progress,
 * file and failure the download reports. The tests read each URL's download util from the bound
 * binder to check the state it ends in. Downloaded files are compared byte for byte with the bytes
 * the StandIn server serves for the same name.
 */
package com.lanberix.assistant.sevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.drasalia.basecommonlib.event.DownloadEvent;
import com.drasalia.basecommonlib.utils.OkHttpDownUtil;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

/** Downloads that screens ask for with DownloadEvents while MainActivity hosts DownloadService. */
public class DownloadServiceTest extends AppTest {

    private DownloadService.DownloadBind bind;
    private ActivityController<MainActivity> main;

    /** A listener that records what the download told it. */
    private static class Recorder implements OkHttpDownUtil.HttpDownListener {
        final AtomicLong total = new AtomicLong();
        final AtomicLong progress = new AtomicLong();
        final AtomicInteger successes = new AtomicInteger();
        final AtomicReference<File> file = new AtomicReference<>();
        final AtomicReference<Exception> failure = new AtomicReference<>();

        @Override
        public void onStop() {
        }

        @Override
        public void onResponse(Call call, Response response, long totalSize, long progress) {
            this.total.set(totalSize);
            this.progress.set(progress);
        }

        @Override
        public void onFailure(Call call, Exception e) {
            failure.set(e);
        }

        @Override
        public void onSuccess(File file) {
            this.file.set(file);
            successes.incrementAndGet();
        }
    }

    @Before
    public void hostTheService() {
        // setupService creates the service. Its binder is handed to the shadow application, so
        // MainActivity's bindService connects to this same binder, which the tests then ask for
        // the per-URL download state.
        bind = (DownloadService.DownloadBind) Robolectric.setupService(DownloadService.class).onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), bind);
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Ends the main screen, so that its start requests answering after the test show nothing. */
    @After
    public void closeTheMainScreen() {
        main.pause().stop().destroy();
    }

    /**
     * Reads from the test classpath the bytes the StandIn server serves under that name, so the
     * downloaded file can be compared byte for byte.
     */
    private static byte[] served(String name) throws IOException {
        try (InputStream in = DownloadServiceTest.class.getResourceAsStream("/backend/files/" + name)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void registeredListenerFollowsTheDownloadToTheFileAndIsRemovedByCodeTwo() throws Exception {
        String url = StandIn.url() + "download/script-demo.apk";
        // Removes a file an earlier run left, so the download starts at zero bytes.
        OkHttpDownUtil.getDownloadFile(url).delete();
        Recorder listener = new Recorder();

        // Code 0 registers the listener with an expected size of 4096; code 1 then starts the
        // download.
        EventBus.getDefault().post(new DownloadEvent(url, 0, listener, 4096));
        EventBus.getDefault().post(new DownloadEvent(url, 1));
        Waits.until(() -> listener.successes.get() == 1);

        assertEquals(4096, listener.total.get());
        assertEquals(4096, listener.progress.get());
        assertArrayEquals(served("script-demo.apk"), Files.readAllBytes(listener.file.get().toPath()));
        // downloadState reads 3 once the download has ended; the failure test below sees the same
        // 3.
        assertEquals(3, bind.getDownloadUtil(url).downloadState);

        // Code 2 takes the listener off before the second start. Idling the main looper delivers
        // what was posted there, and the unchanged success count shows the second run told the
        // listener nothing.
        EventBus.getDefault().post(new DownloadEvent(url, 2));
        EventBus.getDefault().post(new DownloadEvent(url, 1));
        shadowOf(Looper.getMainLooper()).idle();
        Waits.until(() -> bind.getDownloadUtil(url).downloadState == 3);
        assertEquals(1, listener.successes.get());
    }

    @Test
    public void downloadGoesOnFromTheBytesAlreadyInTheFile() throws Exception {
        String url = StandIn.url() + "download/game-demo.apk";
        byte[] whole = served("game-demo.apk");
        File file = OkHttpDownUtil.getDownloadFile(url);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the first 1000 bytes are on disk. A file equal to the whole served body shows
            // that the download added just the rest after them.
            out.write(Arrays.copyOf(whole, 1000));
        }
        Recorder listener = new Recorder();

        EventBus.getDefault().post(new DownloadEvent(url, 0, listener, whole.length));
        EventBus.getDefault().post(new DownloadEvent(url, 1));
        Waits.until(() -> listener.successes.get() == 1);

        assertEquals(whole.length, listener.total.get());
        assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void missingFileFailsTheDownload() throws InterruptedException {
        String url = StandIn.url() + "download/no-such-script.apk";
        Recorder listener = new Recorder();

        EventBus.getDefault().post(new DownloadEvent(url, 0, listener, 4096));
        EventBus.getDefault().post(new DownloadEvent(url, 1));
        Waits.until(() -> listener.failure.get() != null);

        // The failure carries the status 404 in its message, no file is handed on, and the state
        // still ends at 3, as after a success.
        assertTrue(listener.failure.get().getMessage().contains("404"));
        assertNull(listener.file.get());
        assertEquals(3, bind.getDownloadUtil(url).downloadState);
    }
}
