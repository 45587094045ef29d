/*
 * Shows a paged list of activation records with pull-to-refresh and load-more. Both gestures and
 * the first load call getActivationRecord with the page number held in pagerNum, and the presenter
 * answers through setActivationRecord. That callback replaces the list on page 1 and appends on
 * later pages. It shows an empty hint when the first page has nothing, and it marks the end of
 * data when a page is empty or has no content.
 */
package com.drasalia.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.ActivationRecordBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.ActivationRecordAdapter;
import com.drasalia.usercenter.mvp.contract.ActivationRecordContract;
import com.drasalia.usercenter.mvp.presenter.ActivationRecordPresenter;

import java.util.ArrayList;
import java.util.Map;

public class ActivationRecordActivity extends BamenMvpActivity<ActivationRecordPresenter> implements ActivationRecordContract.View {

    private SmartRefreshLayout srl;
    private BamenActionBar actionBar;
    private ActivationRecordAdapter adapter;
    private RecyclerView rvRecord;
    private TextView tvHint;
    /**
     * The 1-based page of the last request. It is reset to 1 on refresh and raised by one before
     * each load-more.
     */
    private int pagerNum = 1;

    public static void startRecord(Context context) {
        Intent intent = new Intent(context, ActivationRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_activation_record;
    }

    @Override
    public ActivationRecordPresenter initPresenter() {
        return new ActivationRecordPresenter();
    }


    @Override
    public void setActivationRecord(DataObject<ArrayList<ActivationRecordBean>> activationRecordBeans) {
        // Runs first so the loading dialog and both refresh indicators close whatever the result.
        hideLoading();
        if (null == activationRecordBeans.getContent()) {
            srl.setNoMoreData(true);
        } else {
            if (0 == activationRecordBeans.getContent().size()) {
                // The list is swapped for the empty hint only on the first page. An empty later
                // page, say page 3 after two full pages, keeps the rows already shown.
                if (1 == pagerNum) {
                    rvRecord.setVisibility(View.GONE);
                    tvHint.setVisibility(View.VISIBLE);
                }
                srl.setNoMoreData(true);
            } else {
                rvRecord.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.GONE);
                // Page 1 replaces the rows so a refresh does not stack on top of the old list;
                // later pages append.
                if (1 == pagerNum) {
                    adapter.setData(activationRecordBeans.getContent());
                } else {
                   adapter.addData(activationRecordBeans.getContent());
                }
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog("加载中");
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
        // Both the refresh and load-more indicators are closed, because this method does not know
        // which gesture started the request.
        closeRefresh();
    }

    public void closeRefresh() {
        srl.finishLoadMore();
        srl.finishRefresh();
    }

    @Override
    public void initViews() {
        super.initViews();
        srl = findViewById(R.id.srl);
        actionBar = findViewById(R.id.action_bar);
        rvRecord = findViewById(R.id.rv_record);
        tvHint = findViewById(R.id.tv_hint);
    }

    @Override
    public void setEvents() {
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(com.drasalia.basecommonlib.R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        actionBar.setMiddleTitle(R.string.activation_record, "#000000");
        srl.setOnLoadMoreListener(refreshLayout -> {
            pagerNum++;
            getActivationRecord(pagerNum);
        });
        srl.setOnRefreshListener(refreshLayout -> {
            pagerNum = 1;
            getActivationRecord(pagerNum);
        });
        // The adapter is set before the first request so setActivationRecord has a target.
        adapter = new ActivationRecordAdapter();
        rvRecord.setAdapter(adapter);
        getActivationRecord(pagerNum);
    }

    private void getActivationRecord(int pageNum) {
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        mPresenter.getActivationRecord(params);
    }
}
