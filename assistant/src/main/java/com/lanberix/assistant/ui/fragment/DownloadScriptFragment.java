/*
 * Shows two lists: hot games fetched from the server, and script download records saved in the
 * local database. initViews wires both adapters, the refresh listener and the two header buttons.
 * initDatas asks the presenter for one fixed page of hot games, and the answer comes back through
 * setHotGame, which fills the adapter and ends the refresh spinner. onResume schedules
 * refreshDownload one second later, so the local records are reread each time the page is shown,
 * whatever the network request does.
 */
package com.lanberix.assistant.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.angel.nrzs.R;
import com.example.arouter.log.ALog;
import com.lanberix.assistant.LanberixApplication;
import com.lanberix.assistant.adapter.DownloadScriptInfoAdapter;
import com.lanberix.assistant.adapter.HotGameAdapter;
import com.lanberix.assistant.mvp.contract.DownloadScriptContract;
import com.lanberix.assistant.mvp.presenter.DownloadScriptPresenter;
import com.lanberix.assistant.ui.activity.DownloadGameActivity;
import com.lanberix.assistant.ui.activity.DownloadScriptAllActivity;
import com.lanberix.assistant.ui.activity.SearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drasalia.basecommonlib.adapter.commadapter.MultiItemTypeAdapter;
import com.drasalia.basecommonlib.base.BamenMvpFragment;
import com.drasalia.basecommonlib.bean.DownloadScriptBean;
import com.drasalia.basecommonlib.bean.HotGameBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.ToastTools;

import java.util.List;
import java.util.Map;

public class DownloadScriptFragment extends BamenMvpFragment<DownloadScriptPresenter> implements DownloadScriptContract.View, View.OnClickListener {
    private HotGameAdapter hotGameAdapter;
    private SmartRefreshLayout srl;
    private LinearLayout llDownloadScript;
    private DownloadScriptInfoAdapter scriptInfoAdapter;

    @Override
    public void initViews() {
        super.initViews();
        srl = rootView.findViewById(R.id.srl);
        // Load-more is off because only one fixed page of hot games is ever requested; pulling
        // down just calls initDatas again.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(refreshLayout -> initDatas());
        RecyclerView rvHotScript = rootView.findViewById(com.lanberix.assistant.R.id.rv_hot_script);
        hotGameAdapter = new HotGameAdapter(getContext());
        rvHotScript.setAdapter(hotGameAdapter);
        hotGameAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's current list, which setHotGame replaces as a
                // whole on each successful response.
                HotGameBean hotGameBean = hotGameAdapter.getDatas().get(position);
                DownloadGameActivity.jumpDownloadGame(getContext(), hotGameBean.getId(), hotGameBean.getName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // This container wraps the download list, so refreshDownload can hide the whole section,
        // not just the RecyclerView.
        llDownloadScript = rootView.findViewById(com.lanberix.assistant.R.id.ll_download_script);
        RecyclerView rvDownload = rootView.findViewById(com.lanberix.assistant.R.id.rv_download);
        scriptInfoAdapter = new DownloadScriptInfoAdapter(getContext(), false);
        rvDownload.setAdapter(scriptInfoAdapter);

        rootView.findViewById(com.lanberix.assistant.R.id.tv_more).setOnClickListener(this);
        rootView.findViewById(com.lanberix.assistant.R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the local download list shortly after the page becomes visible again
        getView().postDelayed(() -> refreshDownload(), 1000);
    }

    /**
     * Reads every saved row on each call, not a page. When there are no rows the section is
     * hidden, so no empty header stays on screen. Otherwise the adapter gets the full list,
     * replacing what it showed before.
     */
    private void refreshDownload() {
        List<DownloadScriptBean> downloads = LanberixApplication.getDaoSession(getContext()).getDownloadScriptBeanDao().loadAll();
        if (downloads == null || downloads.size() == 0) {
            llDownloadScript.setVisibility(View.GONE);
            return;
        }
        llDownloadScript.setVisibility(View.VISIBLE);
        scriptInfoAdapter.setDatasAndNotify(downloads);
    }


    @Override
    public DownloadScriptPresenter initPresenter() {
        return new DownloadScriptPresenter();
    }

    @Override
    public void initDatas() {
        // Starts from the shared public parameters and always asks for page 1 with 8 items, so a
        // refresh replaces the hot list rather than extending it.
        Map<String, Object> map = MD5Util.getPublicParams();
        map.put("pageNum", "1");
        map.put("pageSize", "8");
        mPresenter.getHotGame(map);
    }

    @Override
    public int layoutId() {
        return com.lanberix.assistant.R.layout.fragment_script_download;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.lanberix.assistant.R.id.tv_more) {
            startActivity(new Intent(context, DownloadScriptAllActivity.class));
        } else if (id == com.lanberix.assistant.R.id.tv_search) {
            SearchActivity.jumpSearch(getContext(), 1);
        }
    }

    @Override
    public void setHotGame(DataObject<List<HotGameBean>> hotGame) {
        // A response fails when its status is anything but 1 or its content is null. The toast
        // shows the server message, or network_err when that message is empty. The refresh is
        // finished as failed so the spinner still stops.
        if (hotGame.getStatus() != 1 || hotGame.getContent() == null) {
            ALog.e("请求失败：" + hotGame.getMsg());
            ToastTools.showToast(TextUtils.isEmpty(hotGame.getMsg()) ? getString(com.lanberix.assistant.R.string.network_err) : hotGame.getMsg());
            srl.finishRefresh(false);
            return;
        }
        // On success the hot list is replaced outright and the refresh is marked successful.
        hotGameAdapter.setDatasAndNotify(hotGame.getContent());
        srl.finishRefresh(true);
    }
}
