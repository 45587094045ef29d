/*
 * Opens UserPageActivity for user 10001 through its ARouter path while logged in with another
 * user's token. It checks the author's name and script list, then that liking the first script
 * raises the likeCount the server reports for that user. likeCount reads the count straight from
 * the user-info endpoint through userPage, so the check does not depend on what the page displays.
 * open builds the activity from the intent the navigation queued.
 */
package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class UserPageActivityTest extends AppTest {

    @Test
    public void theAuthorsPageListsTheirScriptsAndKeepsALike() throws InterruptedException {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-vip-10002");
        // Navigating with the application context only queues the intent; open turns it into a
        // running activity.
        ARouter.getInstance().build("/app/UserPageActivity").withLong("userId", 10001).navigation(app);
        UserPageActivity page = open();
        RecyclerView scripts = page.findViewById(R.id.rv_script);
        Waits.until(() -> scripts.getAdapter().getItemCount() > 0);
        assertEquals("演示用户", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        scripts.measure(0, 0);
        scripts.layout(0, 0, 1080, 4000);
        TextView like = scripts.getChildAt(0).findViewById(R.id.tv_like);
        // The count is read before the tap because earlier tests may have added likes; only the
        // increase by one is asserted.
        int likes = likeCount();
        like.performClick();

        // The like reached the back end: the author's page now counts it (on top of earlier tests' likes).
        Waits.until(() -> likeCount() == likes + 1);
    }

    private static int likeCount() {
        // Takes the first "likeCount":digits in the JSON text; when the field is missing it
        // returns -1 instead of throwing, so the wait keeps polling.
        java.util.regex.Matcher count = java.util.regex.Pattern.compile("\"likeCount\":(\\d+)").matcher(userPage());
        return count.find() ? Integer.parseInt(count.group(1)) : -1;
    }

    private static String userPage() {
        try (java.io.InputStream in = new java.net.URL(StandIn.url()
                + "api/user/v1/user/info?userId=10001&token=token-vip-10002").openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // Turning IOException into AssertionError lets userPage and likeCount declare no
            // checked exception, so they can run inside the wait lambda.
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the intent the ARouter navigation queued, so the activity gets the userId extra set
     * there.
     */
    private UserPageActivity open() {
        android.content.Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(UserPageActivity.class, intent).setup().get();
    }
}
