/*
 * Checks two things on PersonInfoActivity for a new account. First, a picture chosen through
 * MatisseActivity is uploaded and becomes the avatar, whose URL serves the same bytes back.
 * Second, stopping the script and logging out behave as expected: logout posts one ExitAppEvent,
 * clears the login and the cached token, and finishes the screen. The test object subscribes
 * itself to EventBus only just before logout, so exits counts only the event from that click.
 */
package com.drasalia.usercenter.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.drasalia.basecommonlib.download.utils.SystemUserCache;
import com.drasalia.basecommonlib.event.ExitAppEvent;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.matisse.ui.MatisseActivity;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.Waits;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivityTest extends AppTest {

    /**
     * Filled by onExit while the test is registered on EventBus.
     */
    private final List<Object> exits = new ArrayList<>();

    @Subscribe
    public void onExit(ExitAppEvent event) {
        exits.add(event);
    }

    @Test
    public void thePickedPictureBecomesTheAvatarAndLogOutEndsTheSession() throws Exception {
        NewUser.login("avatar01");
        // Storage permissions are granted up front, so opening the picker goes straight to
        // MatisseActivity without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();

        activity.findViewById(R.id.ll_help_center).performClick();
        // The picker is started for a result, and the same intent is needed below to deliver that
        // result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        File picture = new File(activity.getCacheDir(), "face.png");
        // A small file is written so that its bytes can be compared after the upload.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // This delivers the selection as the picker would, with the chosen path under
        // EXTRA_RESULT_SELECTION_PATH.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));

        // The avatar URL is stored only after the asynchronous upload, so the wait is for it to be
        // non-empty.
        Waits.until(() -> !SPUtils.getUserAvatar().isEmpty());
        try (InputStream in = new URL(SPUtils.getUserAvatar()).openStream()) {
            // Reading the URL back proves the server kept the uploaded bytes unchanged.
            assertArrayEquals(bytes, in.readAllBytes());
        }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ll_stoprunscript).performClick();
        assertEquals("已停止运行脚本", ShadowToast.getTextOfLatestToast());

        // Before logout, the cached token is expected to match the stored one, so the empty value
        // after logout shows it was cleared.
        assertEquals(SPUtils.getTokey(), SystemUserCache.getSystemUserCache().token);
        EventBus.getDefault().register(this);
        // The click is expected to do everything synchronously, since the checks below follow
        // without a wait.
        activity.findViewById(R.id.btn_exit).performClick();
        assertEquals(1, exits.size());
        assertFalse(SPUtils.isLogin());
        assertEquals("", SystemUserCache.getSystemUserCache().token);
        assertEquals(true, activity.isFinishing());
    }
}
