/*
 * Writes a small file to external storage, opens FileUploadActivity for a bought phone with a
 * cloud target path, selects that file in the list and taps upload. It then checks three results
 * of the tap: a FileUploadEntity row keyed by the phone's instance id plus the local path, a start
 * of UploadService carrying the same key, and FileUploadRecordActivity opened next.
 */
package com.lanberix.assistant.cloudphone.ui.activity.filemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.data.FileUploadEntity;
import com.lanberix.assistant.cloudphone.db.BamenDBManager;
import com.lanberix.assistant.cloudphone.db.FileUploadEntityDao;
import com.lanberix.assistant.cloudphone.ui.service.UploadService;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Bought;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class FileUploadActivityTest extends AppTest {

    @Test
    public void thePickedFileIsQueuedForUploadToThePhone() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "upload-me.txt");
        // The file is written before the activity is built so that the list it loads can include
        // it.
        Files.writeString(file.toPath(), "some bytes");
        NewUser.login("uploader01");
        CloudPhoneInfo.ContentBean phone = Bought.phones(11, 1).get(0);
        Intent intent = new Intent(app, FileUploadActivity.class)
                .putExtra(FileUploadActivity.SOURCE_PATH, "/mnt/sdcard").putExtra("contentBean", phone);
        FileUploadActivity activity = Robolectric.buildActivity(FileUploadActivity.class, intent).setup().get();
        RecyclerView files = activity.findViewById(R.id.recyclerview_file);
        // Only rows already laid out are searched below. If the file is not among the visible
        // children, nothing gets selected and the later query finds no row.
        Waits.until(() -> files.getChildCount() > 0);

        for (int i = 0; i < files.getChildCount(); i++) {
            if ("upload-me.txt".equals(((TextView) files.getChildAt(i).findViewById(R.id.tv_file_name)).getText().toString())) {
                files.getChildAt(i).performClick();
            }
        }
        // Half a second between the row tap and the upload tap keeps the second tap from being
        // dropped as too close to the first.
        Thread.sleep(500);
        activity.findViewById(R.id.tv_upload).performClick();

        // The key is a plain concatenation with no separator: the instance id followed directly by
        // the absolute path. Both the DAO lookup and the service extra must use it.
        String key = phone.getInstanceId() + file.getAbsolutePath();
        FileUploadEntity queued = BamenDBManager.getInstance().getDaoSession().getFileUploadEntityDao().queryBuilder()
                .where(FileUploadEntityDao.Properties.Key.eq(key)).unique();
        // The row records the cloud target passed as SOURCE_PATH, not the local file's path.
        assertEquals("/mnt/sdcard", queued.getCloudSrcFilePath());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(UploadService.class.getName(), service.getComponent().getClassName());
        assertEquals(key, service.getStringExtra("key"));
        assertEquals(FileUploadRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
