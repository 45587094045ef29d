/*
 * Checks that AppInstallActivity, opened for a bought cloud phone, uploads an installed app picked
 * in its list only from the view pager's local page (page 0). Tapping upload on page 1 starts
 * nothing. On page 0 the tap starts UploadService with a key made of the phone's instance id
 * followed by the apk path.
 */
package com.lanberix.assistant.cloudphone.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.ui.service.UploadService;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Bought;
import com.lanberix.assistant.testsupport.DeviceApps;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.Rows;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppInstallActivityTest extends AppTest {

    @Test
    public void thePickedAppIsUploadedFromTheLocalPageOnly() throws Exception {
        NewUser.login("appupload01");
        // The first bought phone supplies the instance id that prefixes the upload key.
        CloudPhoneInfo.ContentBean phone = Bought.phones(12, 1).get(0);
        String apk = DeviceApps.install(app, "com.example.tool", "Tool").path;
        Intent intent = new Intent(app, AppInstallActivity.class).putExtra("contentBean", phone);
        AppInstallActivity activity = Robolectric.buildActivity(AppInstallActivity.class, intent).setup().get();
        RecyclerView apps = activity.findViewById(R.id.rv_app_install_list);
        // Laying out the list creates its row views, which are then searched by the app name they
        // show.
        Rows.layOut(apps);
        for (int i = 0; i < apps.getChildCount(); i++) {
            if ("Tool".equals(((TextView) apps.getChildAt(i).findViewById(R.id.tv_app_name)).getText().toString())) {
                // Tapping the matching row picks that app for upload.
                apps.getChildAt(i).performClick();
            }
        }

        // the cloud phone's page (下载) sends nothing
        ViewPager pages = activity.findViewById(R.id.app_install_viewpager);
        pages.setCurrentItem(1);
        activity.findViewById(R.id.tv_upload).performClick();
        // Page 1 starts no service, even with an app picked.
        assertNull(shadowOf(activity).getNextStartedService());

        // Butter Knife takes taps again once the main looper has run, the tap filter after 500 ms
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        // Back on page 0, the same tap starts the upload.
        pages.setCurrentItem(0);
        activity.findViewById(R.id.tv_upload).performClick();
        Intent upload = shadowOf(activity).getNextStartedService();
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        // The instance id and the path are joined with no separator. UploadServiceTest builds its
        // keys the same way, using "1" as the id.
        assertEquals(phone.getInstanceId() + apk, upload.getStringExtra("key"));
    }
}
