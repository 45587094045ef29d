/*
 * Drives BasePageLoadFragment through first loads, further pages, an empty first page and
 * failures, using a view model that serves whatever the test queued in PAGES. Each request removes
 * one entry: a list becomes a one-shot flow, and a throwable becomes a flow that throws when
 * collected, so failures travel the same path as real ones. The fragment builds its refresh layout
 * and list in code and gives their generated ids to the base class. The tests idle the main looper
 * after each action so results reach the adapter before the asserts.
 */
package com.drasalia.basecommonlib.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BasePageLoadViewModel;
import com.drasalia.basecommonlib.network.ApiException;
import com.lanberix.assistant.testsupport.AppTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public class BasePageLoadFragmentTest extends AppTest {

    /** The pages the view model hands out, in order: a list, or a throwable to throw. */
    static final Deque<Object> PAGES = new ArrayDeque<>();

    public static class PagesViewModel extends BasePageLoadViewModel<String> {
        /**
         * loadRequest is a Kotlin suspend function seen from Java, hence the Continuation
         * parameter and Object result; it returns the flow at once without suspending. removeFirst
         * throws NoSuchElementException when PAGES is empty, so each test queues one entry per
         * request it causes.
         */
        @Override
        public Object loadRequest(@NonNull Continuation<? super Flow<? extends List<? extends String>>> continuation) {
            Object page = PAGES.removeFirst();
            if (page instanceof Throwable) {
                // The throw happens inside collect rather than in loadRequest, so the error comes
                // out of collecting the flow, where the base class handles it.
                return new Flow<List<String>>() {
                    @Override
                    public Object collect(@NonNull FlowCollector<? super List<String>> collector,
                                          @NonNull Continuation<? super Unit> c) {
                        return PagesViewModel.<RuntimeException>raise((Throwable) page);
                    }
                };
            }
            return FlowKt.flowOf(page);
        }

        /** Throws any throwable (ApiException is not a RuntimeException) from a Java method. */
        @SuppressWarnings("unchecked")
        static <E extends Throwable> Object raise(Throwable t) throws E {
            // The cast to E is erased, so nothing is checked at run time and t is thrown
            // unchanged; the Object return type only lets collect write return raise(...).
            throw (E) t;
        }
    }

    /**
     * Implementing LoadMoreModule gives this adapter the load-more module whose status the tests
     * read.
     */
    static class Adapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
        Adapter() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            holder.setText(android.R.id.text1, item);
        }
    }

    public static class PagesFragment extends BasePageLoadFragment<String, ViewDataBinding> {
        /**
         * Generated at construction, so onCreateView and the id getters agree on the same ids
         * without resource ids.
         */
        final int refreshId = View.generateViewId();
        final int listId = View.generateViewId();
        final Adapter adapter = new Adapter();
        PagesViewModel viewModel;

        @Override
        public void initViewModel() {
            viewModel = getFragmentViewModel(PagesViewModel.class);
        }

        @Override
        public Integer getLayoutId() {
            // No layout resource: the views come from onCreateView below.
            return null;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
            SmartRefreshLayout refresh = new SmartRefreshLayout(inflater.getContext());
            refresh.setId(refreshId);
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setId(listId);
            // -1 is MATCH_PARENT, so the list fills the refresh layout both ways.
            refresh.addView(list, new FrameLayout.LayoutParams(-1, -1));
            return refresh;
        }

        @Override
        protected BaseQuickAdapter<String, BaseViewHolder> getSelfAdapter() {
            return adapter;
        }

        @Override
        protected int getRecyclerViewId() {
            return listId;
        }

        @Override
        protected int getRefreshLayoutId() {
            return refreshId;
        }

        @Override
        public BasePageLoadViewModel<String> getViewModel() {
            return viewModel;
        }

        void more() {
            loadMore();
        }

        String emptyText() {
            FrameLayout empty = adapter.getEmptyLayout();
            // Reads the empty view's text by position, the first child of the first child, so it
            // depends on how the base class builds its empty layout.
            return ((TextView) ((ViewGroup) empty.getChildAt(0)).getChildAt(0)).getText().toString();
        }
    }

    @Before
    public void noPagesLeft() {
        // PAGES is static and shared by every test, so entries a test queued but didn't use are
        // dropped first.
        PAGES.clear();
    }

    private static List<String> items(int from, int count) {
        List<String> list = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            list.add("item " + i);
        }
        return list;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PagesFragment open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PagesFragment fragment = new PagesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The first page is requested while the fragment is added; idling lets its result reach
        // the adapter.
        idle();
        return fragment;
    }

    @Test
    public void firstPageThenMorePagesUntilAnEmptyOneEndsTheList() {
        // Trace: 10 items fill the first page and leave hasMore true. The next 3 bring the list to
        // 13 and set hasMore to false. The empty third entry is still requested, page reaches 3,
        // and the status ends at End.
        PAGES.add(items(0, 10));
        PAGES.add(items(10, 3));
        PAGES.add(new ArrayList<String>());

        PagesFragment fragment = open();
        assertEquals(10, fragment.adapter.getData().size());
        assertEquals(LoadMoreStatus.Complete, fragment.adapter.getLoadMoreModule().getLoadMoreStatus());
        assertEquals(Boolean.TRUE, fragment.viewModel.getHasMoreLiveData().getValue());

        fragment.more();
        idle();
        assertEquals(13, fragment.adapter.getData().size());
        assertEquals("item 12", fragment.adapter.getItem(12));
        assertEquals(Boolean.FALSE, fragment.viewModel.getHasMoreLiveData().getValue());

        fragment.more();
        idle();
        assertEquals(3, fragment.viewModel.getPage());
        assertEquals(13, fragment.adapter.getData().size());
        assertEquals(LoadMoreStatus.End, fragment.adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void emptyAndFailedFirstPagesShowTheirPagesAndRetryLoadsAgain() {
        // Three requests in turn: the first load finds nothing, refresh fails, and the retry gets
        // two items.
        PAGES.add(new ArrayList<String>());
        PAGES.add(new ApiException("维护中", -1));
        PAGES.add(items(0, 2));

        PagesFragment fragment = open();
        assertEquals("暂无数据", fragment.emptyText());

        fragment.refresh();
        idle();
        // The ApiException's message goes to errorLiveData, and the empty layout turns into the
        // failure page that holds the retry view.
        assertEquals("维护中", fragment.viewModel.getErrorLiveData().getValue());
        View retry = fragment.adapter.getEmptyLayout().findViewById(R.id.id_tv_defaultPage_loadFailure_reTry);
        assertNotNull(retry);

        // Clicking retry loads the first page again, which takes the next queued list.
        retry.performClick();
        idle();
        assertEquals(2, fragment.adapter.getData().size());
        // fewer than a page of items on the first page ends paging at once
        assertEquals(LoadMoreStatus.End, fragment.adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void aFailedLaterPageIsAskedForAgain() {
        PAGES.add(items(0, 10));
        PAGES.add(new IllegalStateException("offline"));
        PAGES.add(items(10, 10));

        PagesFragment fragment = open();
        fragment.more();
        idle();
        // A failed later page leaves page at 2, so the next more() asks for page 2 again instead
        // of skipping it.
        assertEquals(LoadMoreStatus.Fail, fragment.adapter.getLoadMoreModule().getLoadMoreStatus());
        assertEquals(2, fragment.viewModel.getPage());

        fragment.more();
        idle();
        assertEquals(2, fragment.viewModel.getPage());
        assertEquals(20, fragment.adapter.getData().size());
        // The successful load clears the earlier error.
        assertTrue(fragment.viewModel.getErrorLiveData().getValue() == null);
    }
}
