/*
 * Shows the user's release records as a paged list with pull-to-refresh and load-more. pageNum is
 * the one page cursor shared by the listeners and getData. Refresh resets it to 1, load-more
 * increments it before fetching, and a failed load-more steps it back so the same page is tried
 * again. Page 1 replaces the shown list while later pages are appended; an empty first page, or a
 * first-page failure, shows the empty hint instead. onDestroy disposes the latest request.
 */
package com.zaldetec.kaifaban.guagua.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.angel.nrzs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaldetec.kaifaban.guagua.adapter.ScriptAdapterRelease;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.http.RxScheduler;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.ToastTools;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReleaseRecordActivity extends BaseActivity {

    /**
     * Holds only the most recent request; each getData call overwrites it.
     */
    private Disposable subscribe;
    private ScriptAdapterRelease adapter;
    private List<ScriptBean> data;
    private RecyclerView mRvRecord;
    private SmartRefreshLayout mSrl;
    private int pageNum = 1;
    private TextView mTvNotHint;

    @Override
    public void initViews() {
        BamenActionBar actionBar = (BamenActionBar) findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("发布记录", "#000000");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        mTvNotHint = findViewById(R.id.tv_not_hint);
        mRvRecord = findViewById(R.id.rv_record);
        data = new ArrayList<>();
        adapter = new ScriptAdapterRelease(context, data);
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
        // The dialog is dismissed in both the success and the error callback of getData.
        showProgressDialog("请稍等");
        getData();

    }

    /**
     * Both finish calls are made because the code does not track whether a refresh or a load-more
     * started the request.
     */
    private void closeRefresh(boolean isSuccess) {
        mSrl.finishRefresh(isSuccess);
        mSrl.finishLoadMore(isSuccess);
    }

    //获取数据
    private void getData() {
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        subscribe = BmRequestClient.getInstance().getUserApi().getRelseseRecords(params).compose(RxScheduler.FlowableIoOnMain()).subscribe(scriptBeanDO -> {
            if (scriptBeanDO != null && scriptBeanDO.getStatus() == 1 && scriptBeanDO.getContent() != null) {
                closeRefresh(true);
                // Only an empty first page means there are no records at all. An empty later page
                // appends nothing and the list stays visible.
                if (pageNum == 1 && scriptBeanDO.getContent().size() == 0) {
                    //没有记录
                    mTvNotHint.setVisibility(View.VISIBLE);
                    mRvRecord.setVisibility(View.GONE);
                } else {
                    mTvNotHint.setVisibility(View.GONE);
                    mRvRecord.setVisibility(View.VISIBLE);
                    if (pageNum == 1) {
                        // Page 1 replaces the list reference with the response list, and later
                        // pages are added onto it.
                        data = scriptBeanDO.getContent();
                    } else {
                        data.addAll(scriptBeanDO.getContent());
                    }
                    adapter.setDatasAndNotify(data);
                }

            } else {
                // Rolls the cursor back after a failed load-more. For example, a failed move from
                // page 2 to page 3 resets pageNum to 2, so the next load-more asks for page 3
                // again.
                if (pageNum > 1) {
                    pageNum--;
                } else {
                    mTvNotHint.setVisibility(View.VISIBLE);
                    mRvRecord.setVisibility(View.GONE);
                }
                closeRefresh(false);
                ToastTools.showToast(context, scriptBeanDO != null ? scriptBeanDO.getMsg() : getString(R.string.network_err));
            }
            dismissProgressDialog();
        }, throwable -> {
            // Same rollback as in the failure branch above, so a thrown error and a bad status
            // leave pageNum and the views in the same state.
            if (pageNum > 1) {
                pageNum--;
            } else {
                mTvNotHint.setVisibility(View.VISIBLE);
                mRvRecord.setVisibility(View.GONE);
            }
            throwable.printStackTrace();
            closeRefresh(false);
            dismissProgressDialog();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending callback from touching the views after the activity is gone.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
            subscribe = null;
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_common_record;
    }
}
