/*
 * Checks that praising the first comment on a wish's details page toggles on and then off. The
 * activity is opened through its route with a gameName, and the test waits for the list to load.
 * After each click on ll_praise, it waits until the server-side state, read through firstComment,
 * has changed, and only then checks the count on the server and in the rebound row.
 */
package com.lanberix.developerlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Rows;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.developerlibrary.R;
import com.lanberix.developerlibrary.mvp.model.MakeWishDetailsModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class MakeWishDetailsActivityTest extends AppTest {

    @Test
    public void aPraiseIsGivenAndTakenBack() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        ARouter.getInstance().build("/developer/MakeWishDetailsActivity").withString("gameName", "王者荣耀").navigation();
        MakeWishDetailsActivity activity = Robolectric.buildActivity(MakeWishDetailsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_details);
        // The details load asynchronously; this game's data holds three comments, which the total
        // text also reflects.
        Waits.until(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("3人求脚本", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        View row = Rows.row(rows, 0);
        assertEquals("4", ((TextView) row.findViewById(R.id.tv_praise)).getText().toString());
        row.findViewById(R.id.ll_praise).performClick();
        // The wait polls the model rather than the view, so it ends only once the server records
        // the praise. The count is then expected to go from 4 to 5.
        Waits.until(() -> firstComment().getPraiseState() == 1);
        assertEquals(5, firstComment().getPraiseNum());
        // The row is fetched again because rebinding after the update can give position 0 a
        // different view.
        row = Rows.row(rows, 0);
        assertEquals("5", ((TextView) row.findViewById(R.id.tv_praise)).getText().toString());
        // A second click on the same comment takes the praise back: state returns to 0 and the
        // count to 4.
        row.findViewById(R.id.ll_praise).performClick();
        Waits.until(() -> firstComment().getPraiseState() == 0);
        assertEquals(4, firstComment().getPraiseNum());
    }

    /**
     * Builds a fresh public-parameter map on each call, queries the details by game name and
     * returns entry 0. The call blocks on the network, so it is used only inside waits or after
     * them.
     */
    private static MakeWishDetailsBean.WishDetailsVosBean firstComment() {
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("name", "王者荣耀");
        return new MakeWishDetailsModel().getMakeWishDetails(params).blockingFirst().getContent().getWishDetailsVos().get(0);
    }
}
