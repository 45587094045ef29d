/*
 * Drives a paged list for its subclasses. initViews builds the list with the subclass's adapter,
 * wires pull-down to page 1 and pull-up to the page after pageNum, and initDatas loads page 1.
 * Every load adds the token and paging to the public parameters and runs the subclass's request
 * through the presenter. On success it hands the content back to the subclass to count and show.
 * Both gestures share pageNum, the hint and the no-more state, so only a page that brought records
 * moves pageNum.
 */
package com.drasalia.usercenter.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.base.BamenMvpFragment;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * A list of the logged-in user's records, loaded a page of {@link #PAGE_SIZE} at a time: pull down
 * reloads the first page, pull up adds the next one until a page comes back short.
 */
abstract class PagedListFragment extends BamenMvpFragment<BamenPresenter> {

    static final int PAGE_SIZE = 10;

    protected SmartRefreshLayout srl;
    protected RecyclerView rv;
    private TextView tvHint;
    /**
     * This is the last page that brought records; it starts at 1 so the first pull-up asks for
     * page 2.
     */
    private int pageNum = 1;

    @Override
    public int layoutId() {
        return R.layout.fragment_paged_list;
    }

    @Override
    public BamenPresenter initPresenter() {
        return new BamenPresenter<>();
    }

    @Override
    public void initViews() {
        super.initViews();
        srl = rootView.findViewById(R.id.srl);
        rv = rootView.findViewById(R.id.rv_list);
        tvHint = rootView.findViewById(R.id.tv_hint);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // adapter() is called here once, and subclasses that create their adapter inside it rely
        // on this single call.
        rv.setAdapter(adapter());
        srl.setOnRefreshListener(layout -> load(1));
        srl.setOnLoadMoreListener(layout -> load(pageNum + 1));
    }

    @Override
    public void initDatas() {
        load(1);
    }

    /** The list's adapter, made once. */
    protected abstract RecyclerView.Adapter<?> adapter();

    /** The request for a page (the parameters hold pageNum, pageSize and token). */
    protected abstract Flowable<DataObject<Object>> request(Map<String, Object> params);

    /** Shows a page: the first one replaces the list, later ones are added. */
    protected abstract void show(Object content, boolean first);

    /** The records of a page's content. */
    protected abstract List<?> records(Object content);

    private void load(int page) {
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("token", SPUtils.getTokey());
        params.put("pageNum", page);
        params.put("pageSize", PAGE_SIZE);
        mPresenter.execution(request(params), dataObject -> {
            // Both finish calls run because either gesture may have started this load.
            srl.finishRefresh();
            srl.finishLoadMore();
            // Any status other than 1 is a refusal: its message is shown, and the list, hint and
            // paging state stay as they were.
            if (dataObject.getStatus() != 1) {
                toast(dataObject.getMsg());
                return;
            }
            // A null content counts as an empty page.
            List<?> records = dataObject.getContent() == null ? null : records(dataObject.getContent());
            int size = records == null ? 0 : records.size();
            // Only a page with records moves pageNum, so after an empty pull-up the next pull-up
            // asks for the same page again. For example, with pageNum 2 the pull-up asks for 3,
            // and pageNum becomes 3 only if page 3 brings records.
            if (size > 0) {
                pageNum = page;
                show(dataObject.getContent(), page == 1);
            }
            // Only the first page decides between hint and list: an empty first page shows the
            // hint and hides the list, while an empty later page changes neither.
            if (page == 1) {
                tvHint.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
                rv.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
            }
            // A page shorter than PAGE_SIZE ends the paging. Ten records keep pull-up open; four
            // or zero close it until a later load brings a full page.
            srl.setNoMoreData(size < PAGE_SIZE);
        }, throwable -> {
            // On an error both gestures finish as failed, and pageNum and the list are left
            // untouched.
            srl.finishRefresh(false);
            srl.finishLoadMore(false);
            onError(throwable);
        });
    }

    /**
     * Casts a typed request to the base signature without touching its elements, so subclasses can
     * return their own DataObject types; show() casts the content back.
     */
    @SuppressWarnings("unchecked")
    static Flowable<DataObject<Object>> any(Flowable<? extends DataObject<?>> flowable) {
        return (Flowable<DataObject<Object>>) flowable;
    }
}
