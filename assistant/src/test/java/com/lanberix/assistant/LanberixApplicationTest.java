/*
 * Checks what LanberixApplication sets up when the test process starts it. That covers the flavour
 * constants, both greenDAO databases, AppCache reloading, the permissions the manifest declares,
 * the activity count kept by lifecycle callbacks, and TalkingData starting only once a preference
 * allows it. Two BmConstant classes are in use: the imported one from the constant package and a
 * fully qualified one from com.drasalia.basecommonlib, so each use names its class explicitly.
 */
package com.lanberix.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.drasalia.basecommonlib.bean.DownloadScriptBean;
import com.drasalia.basecommonlib.bean.DownloadScriptBeanDao;
import com.drasalia.basecommonlib.constant.BmConstant;
import com.drasalia.basecommonlib.utils.ActivityManager;
import com.drasalia.basecommonlib.utils.DataPreferencesUtils;
import com.drasalia.downframework.data.entity.AppInfo;
import com.lanberix.assistant.cloudphone.data.FileUploadEntity;
import com.lanberix.assistant.cloudphone.db.BamenDBManager;
import com.lanberix.assistant.cloudphone.db.FileUploadEntityDao;
import com.lanberix.assistant.testsupport.AppTest;
import com.torvenix.downframework.data.AppCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

public class LanberixApplicationTest extends AppTest {

    @Test
    public void processStartSetsTheFlagsOfTheFlavour() {
        assertTrue(app instanceof LanberixApplication);
        assertEquals("hwrenyu2", com.drasalia.basecommonlib.BmConstant.CURRENT_FLAVOR);
        assertTrue(com.drasalia.basecommonlib.BmConstant.ROOT_AND_SHAHE);
        assertEquals(0, com.drasalia.basecommonlib.BmConstant.APP_TYPE);
        assertEquals(22, com.drasalia.basecommonlib.BmConstant.PRODUCT_ID);
        assertEquals(R.mipmap.ic_hw_logo, com.drasalia.basecommonlib.BmConstant.LOGO);
        assertEquals("com.renyu.assistant/com.zaldetec.kaifaban.guagua.wza.testTouchClick",
                com.drasalia.basecommonlib.BmConstant.WZA_SERVICE);
        // The constant package's CURRENT_NETWORK must equal the application's ENVIRONMENT.
        assertEquals(LanberixApplication.ENVIRONMENT, BmConstant.CURRENT_NETWORK);
    }

    @Test
    public void processStartOpensBothDatabases() {
        // getDaoSession(app) opens the first database and BamenDBManager's instance the second;
        // both must accept writes right after process start.
        DownloadScriptBeanDao scripts = LanberixApplication.getDaoSession(app).getDownloadScriptBeanDao();
        DownloadScriptBean bean = new DownloadScriptBean();
        bean.setScriptName("auto");
        bean.setDownloadUrl("http://files/auto.apk");
        bean.setSize(1024);
        scripts.insert(bean);
        List<DownloadScriptBean> found = scripts.queryBuilder()
                .where(DownloadScriptBeanDao.Properties.DownloadUrl.eq("http://files/auto.apk")).list();
        assertEquals(1, found.size());
        assertEquals(1024, found.get(0).getSize());

        FileUploadEntityDao uploads = BamenDBManager.getInstance().getDaoSession().getFileUploadEntityDao();
        uploads.insertOrReplace(new FileUploadEntity(1L, "/sdcard/a.txt", "p1/sdcard/a.txt", 0L, 100L,
                false, "a.txt", false, false, "", "p1", "", "/sdcard"));
        // Both entities share one key; unique() fails on more than one match, so the query
        // succeeds only if the second write replaced the first, and the progress must then be the
        // later 100.
        uploads.insertOrReplace(new FileUploadEntity(2L, "/sdcard/a.txt", "p1/sdcard/a.txt", 100L, 100L,
                false, "a.txt", false, false, "", "p1", "", "/sdcard"));
        FileUploadEntity upload = uploads.queryBuilder()
                .where(FileUploadEntityDao.Properties.Key.eq("p1/sdcard/a.txt")).unique();
        assertEquals(100L, upload.getCurrentProgress());
    }

    @Test
    public void appCacheKeepsAnUpdatedStatusAcrossAProcessStart() {
        AppInfo info = new AppInfo();
        info.setAppid(7);
        info.setApppackagename("com.demo.game");
        info.setAppstatus(2);
        // pushAppInfo caches the entry and updateAppStatus records status 2; init is then called
        // again as a fresh start, and the status must survive it.
        AppCache.pushAppInfo(info);
        AppCache.updateAppStatus(info);

        AppCache.init(app);
        assertEquals(2, AppCache.getCache().get(7).getAppstatus());
    }

    @Test
    public void theManifestDeclaresThePermissionsTheCodeAsksFor() throws Exception {
        // On a device a permission the manifest does not declare is denied without a prompt.
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // containsAll only requires the listed permissions to be among the declared ones, so
        // further declarations do not fail the test.
        assertTrue(declared.containsAll(Arrays.asList(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.REQUEST_INSTALL_PACKAGES)));
    }

    @Test
    public void theLifecycleCountFollowsStartedActivities() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // Setup takes the count to 1; stop lowers it to 0 and start raises it again.
        assertEquals(1, BmConstant.activityCount);
        assertSame(first.get(), ActivityManager.INSTANCE.getLastActivity());

        first.pause().stop();
        assertEquals(0, BmConstant.activityCount);
        first.start().resume();
        assertEquals(1, BmConstant.activityCount);

        first.pause().stop().destroy();
        // After destroy the activity must no longer be reported as the last activity.
        assertNotSame(first.get(), ActivityManager.INSTANCE.getLastActivity());
    }

    @Test
    public void withoutTheProtocolPreferenceTheSdksAreOnlyPreInitialised() {
        // The preference "sdk_in_main_activity" is not set at process start, so TalkingData has
        // not been initialised.
        assertFalse(talkingDataStarted());

        DataPreferencesUtils.INSTANCE.putBoolean("sdk_in_main_activity", true);
        // Calling onCreate again repeats the application start, this time with the preference set.
        app.onCreate();
        assertTrue(talkingDataStarted());
    }

    /**
     * Finds the start by a log line beginning "init " under the tag "TalkingDataSDK" recorded by
     * ShadowLog, and returns false when there is none.
     */
    private static boolean talkingDataStarted() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingDataSDK")) {
            if (item.msg.startsWith("init ")) {
                return true;
            }
        }
        return false;
    }
}
