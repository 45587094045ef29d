/*
 * Shows HomeServerNotifyDialog and CreateFolderDialog on a bare activity and records what their
 * listeners report in one list. The notice closes when its middle button is tapped. The folder
 * dialog refuses a name containing '/' with a toast and stays open, and it reports an accepted
 * name without its surrounding spaces.
 */
package com.lanberix.assistant.cloudphone.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class CloudPhoneDialogsTest extends AppTest {

    @Test
    public void theServerNoticeIsReadAndAFolderNameWithASlashIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> said = new ArrayList<>();
        HomeServerNotifyDialog notice = new HomeServerNotifyDialog(activity, "服务器维护通知");
        notice.setOnClickListener(() -> said.add("read"));
        notice.show();
        notice.findViewById(R.id.tv_middle).performClick();
        // Tapping the middle button runs the listener and closes the notice.
        assertFalse(notice.isShowing());

        CreateFolderDialog folder = new CreateFolderDialog(activity, "新建文件夹");
        folder.setOnClickListener(said::add);
        folder.show();
        EditText name = folder.findViewById(R.id.et_modify);
        name.setText("a/b");
        folder.findViewById(R.id.tv_right).performClick();
        // The refused name leaves the dialog open and never reaches the listener.
        assertTrue(folder.isShowing());
        assertEquals("名称不能包含/", ShadowToast.getTextOfLatestToast());
        name.setText("  照片 ");
        folder.findViewById(R.id.tv_right).performClick();
        // The order of the list shows that the notice listener ran first, and the folder name
        // arrives trimmed to 照片.
        assertEquals(List.of("read", "照片"), said);
    }
}
