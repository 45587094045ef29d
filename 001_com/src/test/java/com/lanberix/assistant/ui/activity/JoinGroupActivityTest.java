package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class JoinGroupActivityTest extends AppTest {

    @Test
    public void startsAGroupByAnUnpaidOrderAndFindsItInTheRecords() throws InterruptedException {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        ARouter.getInstance().build("/app/JoinGroupActivity").navigation(app);
        ActivityController<JoinGroupActivity> controller = Robolectric.buildActivity(JoinGroupActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        JoinGroupActivity activity = controller.get();
        LinearLayout sizes = activity.findViewById(R.id.ll_config);
        Waits.until(() -> sizes.getChildCount() == 3);

        sizes.getChildAt(0).performClick();
        Waits.until(() -> activity.getSupportFragmentManager().findFragmentByTag("payChannel") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("payChannel"))
                .requireView().findViewById(R.id.tv_pay).performClick();
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CommonWebViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        Waits.until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        TextView mine = activity.findViewById(R.id.tv_my_group);
        Waits.until(() -> mine.getText().toString().startsWith("我发起的2人团（1/2）"));

        JoinGroupRecordActivity records = Robolectric.buildActivity(JoinGroupRecordActivity.class).setup().get();
        RecyclerView started = records.findViewById(R.id.rv_record);
        Waits.until(() -> started.getAdapter().getItemCount() == 1);
    }
}
