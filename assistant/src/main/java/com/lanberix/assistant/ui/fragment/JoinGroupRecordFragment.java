/*
 * Shows a paged list of group-join records, 10 per page, filtered by recordType, which is sent as
 * the "captain" parameter. pageNum is the shared paging state: refresh sets it to 1, load-more
 * raises it, and closeRefresh lowers it again after a failed load-more so a retry asks for the
 * same page. setRecord replaces the list for page 1 and appends for later pages. initViews fires
 * the first request itself, so setRecordType only affects that request if it is called before the
 * views are built.
 */
package com.lanberix.assistant.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.angel.nrzs.R;
import com.lanberix.assistant.adapter.JoinGroupRecordAdapter;
import com.lanberix.assistant.mvp.contract.JoinGroupRecordContract;
import com.lanberix.assistant.mvp.presenter.JoinGroupRecordPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drasalia.basecommonlib.adapter.commadapter.MultiItemTypeAdapter;
import com.drasalia.basecommonlib.base.BamenMvpFragment;
import com.drasalia.basecommonlib.bean.JoinGroupRecordBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.ToastTools;

import java.util.List;
import java.util.Map;

public class JoinGroupRecordFragment extends BamenMvpFragment<JoinGroupRecordPresenter> implements JoinGroupRecordContract.View {
    private SmartRefreshLayout mSrl;
    private RecyclerView mRvRecord;
    private TextView mTvNotHint;
    private JoinGroupRecordAdapter adapter;
    /**
     * 1-based page index for the next or current request.
     */
    private int pageNum = 1;
    /**
     * Read on every request; a change takes effect on the next getData call.
     */
    private int recordType = 0;

    @Override
    public void initViews() {
        super.initViews();
        mSrl = rootView.findViewById(R.id.srl);
        mRvRecord = rootView.findViewById(com.lanberix.assistant.R.id.rv_record);
        mTvNotHint = rootView.findViewById(com.lanberix.assistant.R.id.tv_not_hint);
        adapter = new JoinGroupRecordAdapter(getContext());
        mRvRecord.setAdapter(adapter);
        mSrl.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            getData();
        });
        mSrl.setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            getData();
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the group screen through its ARouter path, passing the record's team id as
                // "groupId".
                JoinGroupRecordBean recordBean = adapter.getDatas().get(position);
                ARouter.getInstance().build("/app/JoinGroupOtherActivity")
                        .withInt("groupId", recordBean.getTeamId())
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The first page is requested as soon as the views are ready, using whatever recordType is
        // set at that moment.
        getData();
    }

    @Override
    public int layoutId() {
        return com.lanberix.assistant.R.layout.fragment_record;
    }

    @Override
    public JoinGroupRecordPresenter initPresenter() {
        return new JoinGroupRecordPresenter();
    }

    public void setRecordType(int type) {
        this.recordType = type;
    }

    private void getData() {
        Map<String, Object> map = MD5Util.getPublicParams();
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("captain", recordType);
        mPresenter.getRecord(map);
    }

    /**
     * Example: a load-more from page 2 raises pageNum to 3; if that fails it goes back to 2, so
     * the next load-more asks for page 3 again. A failed page 1 stays at 1. Both finish calls are
     * made because either gesture may be the one running.
     */
    private void closeRefresh(boolean isSuccess) {
        if (!isSuccess && pageNum > 1) pageNum--;
        mSrl.finishRefresh(isSuccess);
        mSrl.finishLoadMore(isSuccess);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        closeRefresh(false);
    }

    @Override
    public void setRecord(DataObject<List<JoinGroupRecordBean>> record) {
        if (1 == record.getStatus()) {
            // The spinners are closed before the content is checked, so they also stop when an
            // empty page arrives.
            closeRefresh(true);
            if (record.getContent() != null && record.getContent().size() > 0) {
                // A non-empty page means more may follow, so a no-more flag left from an earlier
                // empty page is cleared.
                mSrl.setNoMoreData(false);
                mRvRecord.setVisibility(View.VISIBLE);
                mTvNotHint.setVisibility(View.GONE);
                if (pageNum == 1) {
                    adapter.setDatasAndNotify(record.getContent());
                } else {
                    // Later pages are added to the adapter's existing list, which is then handed
                    // back to it. If the adapter has no list yet, the new page becomes the list.
                    List<JoinGroupRecordBean> datas = adapter.getDatas();
                    if (datas != null) {
                        datas.addAll(record.getContent());
                        adapter.setDatasAndNotify(datas);
                    } else {
                        adapter.setDatasAndNotify(record.getContent());
                    }
                }
            } else {
                // An empty first page swaps the list for the hint text. An empty later page only
                // marks the end of the data and keeps the rows already shown.
                if (pageNum == 1) {
                    mRvRecord.setVisibility(View.GONE);
                    mTvNotHint.setVisibility(View.VISIBLE);
                }
                mSrl.setNoMoreData(true);
            }
        } else {
            // A status other than 1 shows the server message, or network_err when that message is
            // empty, and rolls back pageNum through closeRefresh.
            ToastTools.showToast(TextUtils.isEmpty(record.getMsg()) ? getString(com.lanberix.assistant.R.string.network_err) : record.getMsg());
            closeRefresh(false);
        }

    }
}
