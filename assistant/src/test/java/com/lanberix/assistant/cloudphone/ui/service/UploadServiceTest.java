/*
 * Drives UploadService directly with ServiceController and checks the FileUploadEntity rows in the
 * database. Queued uploads must run one at a time, and an apk that belongs to no installed app
 * must end as failed. Each test records its files first, then starts the service with their keys;
 * BmConstant.sKeyList holds the keys waiting behind the running upload. Progress is polled from
 * the database, and the main looper is advanced in 100 ms steps so that the next upload can start.
 */
package com.lanberix.assistant.cloudphone.ui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drasalia.basecommonlib.constant.BmConstant;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.cloudphone.db.BamenDBManager;
import com.lanberix.assistant.cloudphone.data.FileUploadEntity;
import com.lanberix.assistant.cloudphone.db.FileUploadEntityDao;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.DeviceApps;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

public class UploadServiceTest extends AppTest {

    private FileUploadEntityDao dao;

    @Before
    public void loggedInWithNoUploadQueued() {
        // Stores a token, and empties the static wait list so that keys left by an earlier test
        // are not counted.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        BmConstant.sKeyList.clear();
        dao = BamenDBManager.getInstance().getDaoSession().getFileUploadEntityDao();
    }

    private String record(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Files.writeString(file.toPath(), "bytes of " + name);
        return record(file);
    }

    private String record(File file) {
        String name = file.getName();
        // The key is "1" followed by the absolute path; entity() looks rows up by this key.
        String key = "1" + file.getAbsolutePath();
        // Progress starts at 0 of a total of 100. The apk flag comes from the .apk suffix, so
        // stray.apk counts as an apk.
        dao.insertOrReplace(new FileUploadEntity(System.currentTimeMillis(), file.getAbsolutePath(), key, 0L, 100L,
                false, name, false, name.endsWith(".apk"), "", "1", "", ""));
        return key;
    }

    private FileUploadEntity entity(String key) {
        // unique() expects at most one row for the key.
        return dao.queryBuilder().where(FileUploadEntityDao.Properties.Key.eq(key)).unique();
    }

    private long progress(String key) {
        return entity(key).getCurrentProgress();
    }

    @Test
    public void aSecondUploadWaitsForTheFirst() throws Exception {
        String first = record("a.txt");
        String second = record("b.txt");

        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class).create();
        // The first start begins uploading at once. The second, arriving while the first runs, is
        // only added to sKeyList.
        service.withIntent(new Intent(app, UploadService.class).putExtra("key", first)).startCommand(0, 1);
        service.withIntent(new Intent(app, UploadService.class).putExtra("key", second)).startCommand(0, 2);
        assertEquals(List.of(second), BmConstant.sKeyList);

        Waits.until(() -> progress(first) == 100);
        // When the first upload reaches 100, the second has not moved.
        assertEquals(0, progress(second));
        // the next upload starts 500 ms after the first has ended
        Waits.until(() -> {
            // Advancing the main looper 100 ms per poll lets the delayed start run, and polling
            // continues until the second upload reaches 100.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return progress(second) == 100;
        });
    }

    @Test
    public void anInstalledAppsApkGoesUpWithItsPackageAndAnApkOfNoAppFails() throws Exception {
        // The installed app's own apk path is recorded, so its package can be found. stray.apk
        // belongs to no installed package.
        String tool = record(new File(DeviceApps.install(app, "com.example.tool", "Tool").path));
        String stray = record("stray.apk");

        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class).create();
        service.withIntent(new Intent(app, UploadService.class).putExtra("key", tool)).startCommand(0, 1);
        service.withIntent(new Intent(app, UploadService.class).putExtra("key", stray)).startCommand(0, 2);
        Waits.until(() -> progress(tool) == 100);
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The stray apk ends with its failed flag set.
            return entity(stray).isFailed();
        });
    }
}
