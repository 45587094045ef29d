/*
 * Launches a BmBaseActivity subclass bound to item_package_number and checks the base class's
 * contract. The hooks run in a fixed order, and the binding's views are the ones in the content
 * view. getActivityViewModel hands back one instance per activity, and the progress dialog shows,
 * ignores outside touches and closes on request.
 */
package com.drasalia.basecommonlib.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.ViewModel;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.databinding.ItemPackageNumberBinding;
import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class BmBaseActivityTest extends AppTest {

    /**
     * An empty ViewModel; only the identity of its instance is checked.
     */
    public static class State extends ViewModel {
    }

    public static class GiftActivity extends BmBaseActivity<ItemPackageNumberBinding> {
        final List<String> steps = new ArrayList<>();
        State state;

        @Override
        public String getClassName() {
            return "礼包";
        }

        @Override
        public Integer getLayoutId() {
            return R.layout.item_package_number;
        }

        @Override
        public void initViewModel() {
            // initViewModel runs first, as the steps show, so state is ready before initView.
            state = getActivityViewModel(State.class);
            steps.add("initViewModel");
        }

        @Override
        public void initView() {
            steps.add("initView");
        }

        @Override
        public void loadData() {
            steps.add("loadData");
        }

        @Override
        public void observe() {
            steps.add("observe");
        }
    }

    @Test
    public void bindsItsLayoutRunsItsStepsAndShowsTheProgressDialog() {
        GiftActivity activity = Robolectric.buildActivity(GiftActivity.class).setup().get();

        assertEquals(List.of("initViewModel", "initView", "loadData", "observe"), activity.steps);
        ItemPackageNumberBinding binding = activity.getBinding();
        assertNotNull(binding);
        assertSame(binding.tvAppGiftCode, activity.findViewById(R.id.tv_app_gift_code));
        // A second call returns the instance made during initViewModel, not a new one.
        assertSame(activity.state, activity.getActivityViewModel(State.class));
        assertEquals(360f, activity.getSizeInDp(), 0f);

        activity.showProgressDialog("加载中");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(org.robolectric.Shadows.shadowOf(dialog).isCancelableOnTouchOutside());
        activity.dismissProgressDialog();
        assertFalse(dialog.isShowing());
        // Closing the dialog leaves the bound content visible.
        assertEquals(View.VISIBLE, binding.getRoot().getVisibility());
    }
}
