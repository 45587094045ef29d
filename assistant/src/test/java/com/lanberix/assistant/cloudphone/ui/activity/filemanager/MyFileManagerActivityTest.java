/*
 * Opens MyFileManagerActivity for the user of the demo token and waits for the used-space line to
 * show the total size of that user's stored files.
 */
package com.lanberix.assistant.cloudphone.ui.activity.filemanager;

import android.widget.TextView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFileManagerActivityTest extends AppTest {

    @Test
    public void showsTheSpaceTheUsersFilesTakeInTheFileStore() throws InterruptedException {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        MyFileManagerActivity activity = Robolectric.buildActivity(MyFileManagerActivity.class).setup().get();

        TextView used = activity.findViewById(R.id.tv_enable_size);
        // The stand-in's three files of user 10001: 2040 + 4096 + 133 bytes.
        Waits.until(() -> "云空间已用: 6.1 KB".equals(used.getText().toString()));
    }
}
