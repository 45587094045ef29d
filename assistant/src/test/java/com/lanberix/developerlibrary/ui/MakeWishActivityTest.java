/*
 * Drives the wish form end to end and checks that it adds one request for a game. It reads that
 * game's requester count through MakeWishDetailsModel, then opens MakeWishActivity through its
 * ARouter route. It picks the game through SelectGameActivity's result, fills in the content and
 * phone, submits, and reads the count again. The same parameter map is used for both reads, so the
 * only expected difference is the one added request. The login token is stored first so that it is
 * in place for every request that follows.
 */
package com.lanberix.developerlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.developerlibrary.R;
import com.lanberix.developerlibrary.mvp.model.MakeWishDetailsModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class MakeWishActivityTest extends AppTest {

    @Test
    public void aPickedGameIsWishedFor() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        Map<String, Object> byName = MD5Util.getPublicParams();
        byName.put("name", "阴阳师");
        // blockingFirst waits for the first emission, so the starting count is fixed before the UI
        // is touched.
        int before = new MakeWishDetailsModel().getMakeWishDetails(byName).blockingFirst().getContent().getUserNum();
        ARouter.getInstance().build("/developer/MakeWishActivity").navigation();
        // The ARouter navigation only records the started intent on Robolectric's application
        // shadow. Building the activity from that intent keeps the route's extras, and setup then
        // runs create, start and resume.
        MakeWishActivity activity = Robolectric.buildActivity(MakeWishActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.tv_game).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectGameActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The result is fed back with request code 100 and a gameName extra, the same shape
        // SelectGameActivity sets. The next line checks that the form copies the name into
        // tv_game.
        shadowOf(activity).receiveResult(pick.intent, 100, new Intent().putExtra("gameName", "阴阳师"));
        assertEquals("阴阳师", ((TextView) activity.findViewById(R.id.tv_game)).getText().toString());
        ((TextView) activity.findViewById(R.id.et_content)).setText("自动探索");
        ((TextView) activity.findViewById(R.id.et_phone)).setText("123456789");
        activity.findViewById(R.id.tv_submit).performClick();

        // Submitting completes asynchronously, so the test waits for the activity to finish before
        // checking the toast and the new count.
        Waits.until(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, new MakeWishDetailsModel().getMakeWishDetails(byName).blockingFirst().getContent().getUserNum());
    }
}
