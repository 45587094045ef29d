/*
 * Runs MessageCenterActivity and MainActivity against the HTTP service reached through
 * BmCloudPhoneClient, with the login token put into SPUtils before each screen starts. unread()
 * fetches the unread count synchronously, so the test can compare the server's count before and
 * after a tap. The tests cover paging system messages and marking them read, one fragment list per
 * tab after the screen is recreated, and the move to the login screen on an expired token.
 */
package com.lanberix.assistant.cloudphone.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.cloudphone.MessagePageInfo;
import com.drasalia.basecommonlib.http.BmCloudPhoneClient;
import com.drasalia.basecommonlib.http.apiservice.BmCloudPhoneService;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.ui.LoginActivity;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageCenterActivityTest extends AppTest {

    private static int unread() {
        // blockingFirst waits on the calling thread for the first emission, so a failed request
        // throws here instead of inside a screen.
        return BmCloudPhoneClient.getInstance().getBmCloudPhoneService().getMessageUnreadInfo().blockingFirst().getContent().getUnreadCount();
    }

    @Test
    public void pagesTheSystemMessagesAndMarksThemReadByTapAndTheUsersAllAtOnce() throws InterruptedException {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        int before = unread();
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView system = activity.findViewById(R.id.fl_message_content).findViewById(R.id.rv_message_list);
        // The first page holds ten messages. Waiting for laid-out children as well makes sure a
        // row exists before it is clicked.
        Waits.until(() -> system.getAdapter().getItemCount() == 10 && system.getChildCount() > 0);

        system.getChildAt(0).performClick();
        // Tapping one row lowers the server's unread count by exactly one, which holds only if the
        // first row was unread.
        Waits.until(() -> unread() == before - 1);
        ((SmartRefreshLayout) system.getParent().getParent()).autoLoadMore();
        Waits.until(() -> system.getAdapter().getItemCount() == 12);

        activity.findViewById(R.id.tv_message_user).performClick();
        activity.findViewById(R.id.tv_read_all).performClick();
        BmCloudPhoneService service = BmCloudPhoneClient.getInstance().getBmCloudPhoneService();
        // The list requested with 2 as its last argument is the one that read-all on the user tab
        // must clear. Every message on its first page must reach flag 1, and the page holds three
        // messages.
        Waits.until(() -> service.getMessageList(1, 10, 2).blockingFirst().getContent().stream().allMatch(m -> m.getFlag() == 1));
        assertEquals(3, service.getMessageList(1, 10, 2).blockingFirst().getContent().size());
    }

    @Test
    public void aRecreatedScreenKeepsOneListPerTab() {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        // recreate() destroys the activity and rebuilds it with its saved state. If the tabs were
        // added again on top of the restored fragments, there would be more than two, so the test
        // checks exactly two fragments with one visible.
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().recreate().get();

        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
    }

    @Test
    public void anExpiredLoginOnTheDevicePageLogsOut() throws InterruptedException {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-that-expired");
        SPUtils.setIsLogin(true);
        Intent intent = new Intent(app, MainActivity.class).putExtra("indexTab", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        // Each check consumes the next started activity, so starts other than the login screen are
        // skipped while waiting.
        Waits.until(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
