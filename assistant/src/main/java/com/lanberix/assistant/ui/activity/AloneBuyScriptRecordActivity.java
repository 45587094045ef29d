/*
 * Shows the user's paged purchase records in a pull-to-refresh list, with a hint text when there
 * are none. initViews sets up the list and refresh callbacks and sends the first request; getData
 * sends the current pageNum to the presenter, which answers through setRecord or onError. pageNum
 * is shared state between these methods: the refresh and load-more callbacks set it before a
 * request, and both failure paths step it back so the same page is asked for again.
 */
package com.lanberix.assistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.angel.nrzs.R;
import com.lanberix.assistant.adapter.AloneBuyRecordAdapter;
import com.lanberix.assistant.mvp.contract.AloneBuyScriptRecordContract;
import com.lanberix.assistant.mvp.presenter.AloneBuyScriptRecordPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.AloneBuyScriptRecordBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.ToastTools;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AloneBuyScriptRecordActivity extends BamenMvpActivity<AloneBuyScriptRecordPresenter> implements AloneBuyScriptRecordContract.View {
    private RecyclerView mRvRecord;
    private TextView mTvNotHint;
    private SmartRefreshLayout mSrl;

    private List<AloneBuyScriptRecordBean> data;
    private AloneBuyRecordAdapter adapter;
    private int pageNum = 1;
    /**
     * Always false, so closeRefresh(isRefresh) ends the refresh or load-more as failed and
     * closeRefresh(!isRefresh) ends it as successful.
     */
    private final boolean isRefresh = false;

    public static void jumpBuyScriptRecord(Context context) {
        Intent intent = new Intent(context, AloneBuyScriptRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
         return com.lanberix.assistant.R.layout.activity_common_record;
    }

    @Override
    public void initViews() {
        super.initViews();
        BamenActionBar mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarBackgroundColor("#ffffff");
        mActionBar.setBackBtnResource(com.lanberix.assistant.R.drawable.back_black);
        mActionBar.setMiddleTitle("购买记录", "#000000");
        mActionBar.getBackBtn().setOnClickListener(view -> finish());

        mTvNotHint = findViewById(com.lanberix.assistant.R.id.tv_not_hint);
        mRvRecord = findViewById(com.lanberix.assistant.R.id.rv_record);

        data = new ArrayList<>();
        adapter = new AloneBuyRecordAdapter(this, com.lanberix.assistant.R.layout.item_buy_record, data);
        mRvRecord.setAdapter(adapter);

        mSrl = findViewById(R.id.srl);
        mSrl.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            getData();
        });
        mSrl.setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            getData();
        });
        // Pulling down reloads page 1; loading more asks for the next page of 10.

        getData();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Undo the load-more increment so the next load-more asks for the same page again: a
        // failure on page 3 leaves pageNum at 2, and pulling up asks for page 3 again.
        if (pageNum > 1) pageNum--;
        closeRefresh(isRefresh);
    }

    private void getData() {
        // The common request parameters from MD5Util get the paging values added before the map
        // goes to the presenter.
        Map<String, Object> map = MD5Util.getPublicParams();
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        mPresenter.getRecord(map);
    }

    @Override
    public void setRecord(DataObject<List<AloneBuyScriptRecordBean>> object) {
        // A status of 1 counts as success; any other status is handled as a failure below.
        if (1 == object.getStatus()) {
            closeRefresh(!isRefresh);
            // An empty result on page 1 swaps the list for the hint text, while an empty later
            // page leaves the rows already shown as they are.
            if (object.getContent() == null || object.getContent().size() <= 0) {
                if (pageNum == 1) {
                    mRvRecord.setVisibility(View.GONE);
                    mTvNotHint.setVisibility(View.VISIBLE);
                }
            } else {
                mRvRecord.setVisibility(View.VISIBLE);
                mTvNotHint.setVisibility(View.GONE);
                if (pageNum == 1) {
                    // Page 1 replaces the list with the response's own list object, so later pages
                    // are appended to that same list.
                    data = object.getContent();
                } else {
                    data.addAll(object.getContent());
                }

                adapter.setDatasAndNotify(data);
            }
        } else {
            if (pageNum > 1) pageNum--;
            // Shows the server's message, or the generic network error string when the message is
            // empty.
            ToastTools.showToast(TextUtils.isEmpty(object.getMsg()) ? getString(com.lanberix.assistant.R.string.network_err) : object.getMsg());
            closeRefresh(isRefresh);
        }
    }

    private void closeRefresh(boolean isSuccess) {
        // Both are finished because the same method closes a pull-down and a load-more.
        mSrl.finishRefresh(isSuccess);
        mSrl.finishLoadMore(isSuccess);
    }


    @Override
    public AloneBuyScriptRecordPresenter initPresenter() {
        return new AloneBuyScriptRecordPresenter();
    }
}
