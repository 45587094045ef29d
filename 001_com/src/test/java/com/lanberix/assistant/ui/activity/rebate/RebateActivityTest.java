package com.lanberix.assistant.ui.activity.rebate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberix.assistant.R;
import com.lanberix.assistant.databinding.DialogActivityApplicationBinding;
import com.lanberix.assistant.databinding.RecycleItemRebateApplyBinding;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RebateActivityTest extends AppTest {

    @Test
    public void listsTheGamesWithTheirRebateActivitiesByItsRoute() throws InterruptedException {
        ARouter.getInstance().build("/app/RebateActivity").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        RebateActivity activity = Robolectric.buildActivity(RebateActivity.class, started).setup().get();

        Waits.until(() -> activity.adapter.getData().size() == 3);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecycleItemRebateApplyBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
        assertEquals(activity.adapter.getData().get(0).getApp().getName(), row.tvRebateAppName.getText().toString());
        RecyclerView activities = row.recyclerView;
        activities.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activities.layout(0, 0, 1080, 1920);
        assertEquals(3, activities.getAdapter().getItemCount());
        assertEquals("充值活动1", ((TextView) activities.getChildAt(0).findViewById(R.id.tv_rebate_type)).getText().toString());
    }

    @Test
    public void appliesForAnActivityWithTheRoleForm() throws InterruptedException {
        RebateActivity activity = Robolectric.buildActivity(RebateActivity.class).setup().get();
        Waits.until(() -> activity.adapter.getData().size() == 3);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView activities = ((RecycleItemRebateApplyBinding) DataBindingUtil.getBinding(list.getChildAt(0))).recyclerView;
        activities.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activities.layout(0, 0, 1080, 1920);
        activities.getChildAt(0).findViewById(R.id.bt_apply).performClick();
        Waits.until(() -> activity.getDialog() != null);

        DialogActivityApplicationBinding form = activity.getDialog().getBinding();
        form.etRoleName.setText("起舞");
        form.etRoleId.setText("7");
        form.etRoleServiceName.setText("1区");
        form.etRoleContact.setText("12345");
        form.btSubmit.performClick();
        Waits.until(() -> !activity.getDialog().isShowing());
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
    }
}
