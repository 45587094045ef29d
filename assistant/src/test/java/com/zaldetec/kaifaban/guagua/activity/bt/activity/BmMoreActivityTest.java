/*
 * Follows a category link into BmMoreActivity and checks three things. The link's manage_dataid
 * column fills the list ten rows at a time. A row's download button puts an app record into
 * AppCache, and a package-removed broadcast for that package drops the record. A tap on the row
 * opens BmAppDetailActivity with the app id. Storage permission is granted before the download
 * click. The removal is checked only after a second of looper time.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.angel.nrzs.R;
import com.drasalia.basecommonlib.utils.PageJumpUtil;
import com.lanberix.assistant.ui.activity.appdetail.BmAppDetailActivity;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.receiver.BMPackageReceiver;
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.AppCommonAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class BmMoreActivityTest extends AppTest {

    @Test
    public void aCategoryLinkListsItsColumnAndDownloadsARow() throws InterruptedException {
        PageJumpUtil.jumpToPage(app, "bm://page.category?manage_dataid=5", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BmMoreActivity.class.getName(), intent.getComponent().getClassName());

        BmMoreActivity activity = Robolectric.buildActivity(BmMoreActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is set once data arrives, so the wait checks both that it exists and that
        // the first page holds ten rows.
        Waits.until(() -> list.getAdapter() != null && ((AppCommonAdapter) list.getAdapter()).getData().size() == 10);
        AppCommonAdapter adapter = (AppCommonAdapter) list.getAdapter();
        assertEquals(5001, adapter.getData().get(0).getApp().getId());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_app_down).performClick();
        // The download runs without blocking, so the test waits until AppCache holds id 5001 and
        // its record reaches state 5.
        Waits.until(() -> AppCache.isContainId(5001) && AppCache.getAppInfoById(5001).getState() == 5);
        assertEquals("com.standin.app5001", AppCache.getAppInfoById(5001).getApppackagename());
        // Uninstalling the game drops its download record.
        new BMPackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.standin.app5001")));
        // The receiver's removal is not done at once, so the looper runs for a second before the
        // record is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(AppCache.isContainId(5001));
        assertTrue(activity.getBinding().homeDetailTitle.getRightBtn() != null);

        // A tap on the row opens the game's detail screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BmAppDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the app id as a string extra, not an int.
        assertEquals("5001", detail.getStringExtra("appId"));
    }
}
