/*
 * Hosts a BamenMvpFragment subclass in a plain AppCompatActivity and checks that the base class
 * inflates layoutId() into rootView and runs the set-up hooks in order. It also checks that the
 * presenter is wired so its answers and failures reach the view, and that everything is detached
 * when the fragment is removed. ConfigFragment logs hooks and loading calls into steps, so the
 * order in which the presenter turns loading on and off can be read back.
 */
package com.drasalia.basecommonlib.base;

import com.lanberix.assistant.testsupport.Waits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.entity.DataObject;
import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BamenMvpFragmentTest extends AppTest {

    public static class ConfigFragment extends BamenMvpFragment<ConfigKeyPresenter>
            implements ConfigKeyPresenter.View {
        final List<String> steps = new ArrayList<>();
        DataObject<Map<String, Object>> config;
        Throwable error;

        @Override
        public int layoutId() {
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
            // load passes true to execution, and the steps show this makes showLoading run at
            // once, inside this call and before setEvents.
            mPresenter.load("domain_name_ry");
        }

        @Override
        public void setEvents() {
            steps.add("setEvents");
        }

        @Override
        public void showLoading() {
            steps.add("showLoading");
        }

        @Override
        public void hideLoading() {
            steps.add("hideLoading");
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
    public void fragmentRunsItsStepsAndThePresenterDeliversTheStandInsAnswer() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ConfigFragment fragment = new ConfigFragment();
        // commitNow creates the fragment and its view synchronously, so rootView and steps are
        // filled by the next line.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        assertNotNull(fragment.rootView.findViewById(R.id.id_tv_defaultPage_loadFailure_reTry));
        assertEquals(List.of("initViews", "initDatas", "showLoading", "setEvents"), fragment.steps);
        Waits.until(() -> fragment.config != null);
        assertEquals(1, fragment.config.getStatus());
        assertEquals("domain_name_ry", fragment.config.getContent().get("key"));
        // hideLoading is missing from the exact list checked above, so it came only with the
        // answer; that is why it is checked with contains after the wait.
        assertTrue(fragment.steps.contains("hideLoading"));

        // a failed request goes to the view's onError
        fragment.mPresenter.loadMissing();
        Waits.until(() -> fragment.error != null);
        assertTrue(fragment.error instanceof retrofit2.HttpException);

        ConfigKeyPresenter presenter = fragment.mPresenter;
        // Removing with commitNow runs the fragment's destroy callbacks synchronously, so the
        // presenter is already detached when checked.
        host.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(presenter.isViewAttach());
        assertNull(fragment.me);
    }
}
