/*
 * Tests two dialogs that are plain Dialog objects rather than fragments, so they are shown with
 * show() and looked into through findViewById on the dialog itself. BmCommonDialog is built from a
 * type code and chained setters, and it reports which view was clicked as an int. ShowUserPwDialog
 * comes from BMDialogUtils and can save a picture of itself to external storage. Each test starts
 * a fresh activity that the dialogs are bound to.
 */
package com.drasalia.basecommonlib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils;
import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The Java template dialog and the user-name/password dialog. */
public class PlainDialogsTest extends AppTest {

    private AppCompatActivity activity;

    @Before
    public void openActivity() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void bmCommonDialogReportsTheClickedViewAndCloses() {
        List<Integer> codes = new ArrayList<>();
        // With RIGHT_VIEW as the type, the cancel button and the input box are hidden, leaving
        // only confirm.
        BmCommonDialog dialog = BmCommonDialog.createNewDialog(activity, BmCommonDialog.RIGHT_VIEW)
                .setTitleText("标题")
                .setContent("内容")
                .setConfirm("好")
                .setOnClickListener((d, viewCode) -> codes.add(viewCode));
        dialog.show();

        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.et_input).getVisibility());
        // Back is expected to leave this dialog open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        assertEquals("好", confirm.getText().toString());
        confirm.performClick();

        // The listener gets RIGHT_VIEW for the confirm view, and the dialog then closes.
        assertEquals(List.of(BmCommonDialog.RIGHT_VIEW), codes);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bmCommonDialogInputTypeKeepsTheBoxAndTrimsTheInput() {
        // Type 6 shows the input box, and getTextInput returns the text with the surrounding
        // spaces trimmed.
        BmCommonDialog dialog = BmCommonDialog.createNewDialog(activity, 6).setInputText("  abc  ");
        dialog.show();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.et_input).getVisibility());
        assertEquals("abc", dialog.getTextInput());
        // without a listener a content tap does nothing
        dialog.findViewById(R.id.tv_content).performClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void showUserPwDialogShowsTheAccountAndSavesItsPicture() {
        // Marks external storage as mounted so the save can write there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<Integer> codes = new ArrayList<>();
        ShowUserPwDialog dialog = BMDialogUtils.INSTANCE.getShowUserPwDialog(activity, "user1", "pw123",
                (d, position) -> codes.add(position));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("用户名：user1", ((TextView) dialog.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("密码：pw123", ((TextView) dialog.findViewById(R.id.tv_password)).getText().toString());

        // saveScreen is expected to write exactly one decodable PNG under bmsq/savePic, show a
        // toast and send a media-scan broadcast for that same path.
        dialog.saveScreen();
        File dir = new File(Environment.getExternalStorageDirectory(), "bmsq/savePic");
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()) != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved[0].getPath(), scan.getData().getPath());

        // The right button reports RIGHT_VIEW and closes the dialog.
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals(List.of(ShowUserPwDialog.RIGHT_VIEW), codes);
        assertFalse(dialog.isShowing());
    }
}
