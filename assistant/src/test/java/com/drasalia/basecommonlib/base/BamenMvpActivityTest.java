/*
 * Runs a BamenMvpActivity subclass under Robolectric and checks what the base class does around
 * it: the order of its set-up hooks, click wiring through registerOnClick, a presenter request
 * answered by the server at StandIn.url(), the delayed loading dialog, error delivery, and
 * detaching the presenter on destroy. ConfigActivity records each hook and each result in fields.
 * Answers arrive off the test's thread, so the test polls those fields with Waits.until before
 * asserting.
 */
package com.drasalia.basecommonlib.base;

import com.lanberix.assistant.testsupport.Waits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.entity.DataObject;
import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BamenMvpActivityTest extends AppTest {

    /**
     * The hooks and view callbacks write these fields and the test reads them; config and error
     * stay null until the presenter delivers.
     */
    public static class ConfigActivity extends BamenMvpActivity<ConfigKeyPresenter>
            implements ConfigKeyPresenter.View {
        final List<String> steps = new ArrayList<>();
        DataObject<Map<String, Object>> config;
        Throwable error;
        int clicks;

        @Override
        public int layoutId() {
            // A library layout that contains the retry view, so registerOnClick below has a real
            // id to wire.
            return R.layout.view_default_page_load_failure;
        }

        @Override
        public ConfigKeyPresenter initPresenter() {
            return new ConfigKeyPresenter();
        }

        @Override
        public void initViews() {
            super.initViews();
            steps.add("initViews");
        }

        @Override
        public void initDatas() {
            steps.add("initDatas");
            // mPresenter is already usable inside initDatas, so the base class creates the
            // presenter before this hook runs.
            mPresenter.load("domain_name_ry");
        }

        @Override
        public void setEvents() {
            steps.add("setEvents");
            registerOnClick(R.id.id_tv_defaultPage_loadFailure_reTry);
        }

        @Override
        public void onClick(View v) {
            clicks++;
        }

        @Override
        public void showLoading() {
            showLoadingDialog("加载中");
        }

        @Override
        public void hideLoading() {
            dismissLoadingDialog();
        }

        @Override
        public void showConfig(DataObject<Map<String, Object>> data) {
            config = data;
        }

        @Override
        public void onError(Throwable throwable) {
            error = throwable;
        }
    }

    @Test
    public void activityRunsItsStepsShowsTheDelayedDialogAndGetsTheStandInsAnswer() throws Exception {
        // setup() takes the activity through create, start and resume, so all three hooks have run
        // by the first assertion.
        ActivityController<ConfigActivity> controller = Robolectric.buildActivity(ConfigActivity.class).setup();
        ConfigActivity activity = controller.get();

        assertEquals(List.of("initViews", "initDatas", "setEvents"), activity.steps);
        activity.findViewById(R.id.id_tv_defaultPage_loadFailure_reTry).performClick();
        assertEquals(1, activity.clicks);

        // the progress dialog waits 500 ms; the answer may come first and cancel it
        Waits.until(() -> activity.config != null);
        assertEquals(1, activity.config.getStatus());
        assertEquals("domain_name_ry", activity.config.getContent().get("key"));

        // Remembers the latest dialog so far, which may be one left from the load above, so the
        // checks can tell whether a new one appears.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.showLoadingDialog("加载中");
        // 100 ms of looper time falls short of the delay, so no new dialog has appeared yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertSame(before, ShadowDialog.getLatestDialog());
        // The real-time sleep passes the 500 ms delay, then idle() runs what was posted to the
        // main looper and the dialog appears.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        activity.dismissLoadingDialog();
        assertFalse(dialog.isShowing());

        // The server at StandIn.url() has no such path; the non-2xx reply reaches onError as a
        // retrofit2.HttpException.
        activity.mPresenter.loadMissing();
        Waits.until(() -> activity.error != null);
        assertTrue(activity.error instanceof retrofit2.HttpException);

        // Kept in a local so the attachment can still be checked after the activity is destroyed.
        ConfigKeyPresenter presenter = activity.mPresenter;
        controller.pause().stop().destroy();
        assertFalse(presenter.isViewAttach());
    }
}
