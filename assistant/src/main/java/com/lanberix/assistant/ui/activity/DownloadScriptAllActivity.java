/*
 * Lists every game that has scripts in a three-column grid, grouped by the first letter of each
 * name's pinyin, with a side letter bar that jumps to each group. initDatas shows a progress
 * dialog and asks the presenter for all games. setHotGame tags each game with a letter in
 * filledData, sorts the list with PinyinComparator and rebuilds the grid through initListView. The
 * side bar depends on the adapter and layout manager set by the most recent initListView call.
 */
package com.lanberix.assistant.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.angel.nrzs.R;
import com.example.arouter.log.ALog;
import com.github.promeg.pinyinhelper.Pinyin;
import com.lanberix.assistant.adapter.DownloadScriptAllAdapter;
import com.lanberix.assistant.mvp.contract.DownloadScriptContract;
import com.lanberix.assistant.mvp.presenter.DownloadScriptPresenter;
import com.lanberix.assistant.sandbox.PinyinComparator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.HotGameBean;
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.NoDataViewUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.basecommonlib.widget.sortrecyclerview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 脚本下载全部游戏
 */
public class DownloadScriptAllActivity extends BamenMvpActivity<DownloadScriptPresenter> implements DownloadScriptContract.View {

    private RecyclerView mRecyclerView;
    private DownloadScriptAllAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * 按拼音首字母排序的比较器
     */
    private PinyinComparator pinyinComparator;
    /**
     * Filled in place from each response, then replaced by the list that filledData returns.
     */
    private List<HotGameBean> sourceDateList = new ArrayList<>();
    private GridLayoutManager manager;
    private AlertDialog mProgressDialog;

    @Override
    public int layoutId() {
        return com.lanberix.assistant.R.layout.activity_download_script_all;
    }

    @Override
    public void initViews() {
        super.initViews();
        refreshLayout = findViewById(R.id.refreshLayout);
        SideBar mSideBar = findViewById(com.lanberix.assistant.R.id.apps_sideBar);
        mSideBar.setTextView((TextView) findViewById(com.lanberix.assistant.R.id.apps_dialog));
        findViewById(com.lanberix.assistant.R.id.btn_retry).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            initDatas();
        });
        refreshLayout.setEnableLoadMore(false);

        BamenActionBar mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarBackgroundColor("#ffffff");
        mActionBar.setBackBtnResource(com.lanberix.assistant.R.drawable.back_black);
        mActionBar.setMiddleTitle(com.lanberix.assistant.R.string.script_download_market, "#000000");
        mActionBar.getBackBtn().setOnClickListener(view -> finish());

        mSideBar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            // -1 means no game starts with the touched letter, so the grid stays where it is.
            // Otherwise offset 0 scrolls that letter's first game to the top.
            if (position != -1) {
                manager.scrollToPositionWithOffset(position, 0);
            }

        });
        findViewById(com.lanberix.assistant.R.id.ll_find).setOnClickListener(this);
        pinyinComparator = new PinyinComparator();
        mRecyclerView = (RecyclerView) findViewById(com.lanberix.assistant.R.id.apps_recyclerview);
        initListView(sourceDateList);
    }

    @Override
    public DownloadScriptPresenter initPresenter() {
        return new DownloadScriptPresenter();
    }

    private void initListView(List<HotGameBean> list) {
        // A new three-column manager and a new adapter are made on every call, so the manager
        // field always belongs to the adapter currently shown.
        manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        adapter = new DownloadScriptAllAdapter(list);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 按名称拼音首字母为每个游戏设置分组字母
     */
    private List<HotGameBean> filledData(List<HotGameBean> date) {
        List<HotGameBean> mSortList = new ArrayList<>();
        // Sorts the caller's list in place by HotGameBean's own ordering before the letters are
        // assigned.
        Collections.sort(date);
        for (int i = 0; i < date.size(); i++) {
            HotGameBean mContent = date.get(i);
            try {
                //汉字转换成拼音
                String pinyin = Pinyin.toPinyin(date.get(i).getName(), "/");
                // Takes the first character of the pinyin and upper-cases it, so a name beginning
                // with "Apex" gets "A".
                String sortString = pinyin.trim().substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    mContent.setLetters(sortString.toUpperCase());
                } else {
                    // Anything that is not A–Z, such as a name beginning with a digit, goes into
                    // the "#" group.
                    mContent.setLetters("#");
                }

            } catch (Exception e) {
                // Any exception, for example from an empty name making substring fail, also puts
                // the game under "#".
                mContent.setLetters("#");
            }
            // The returned list holds the same objects as the input, each now tagged with its
            // letter.
            mSortList.add(mContent);
        }
        return mSortList;

    }

    @Override
    public void initDatas() {
        showProgressDialog("加载中");
        Map<String, Object> map = MD5Util.getPublicParams();
        // queryAll set to "1" is sent alongside the common parameters from MD5Util.
        map.put("queryAll", "1");
        mPresenter.getHotGame(map);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.lanberix.assistant.R.id.btn_retry) {
            initDatas();
        } else if (view.getId() == com.lanberix.assistant.R.id.ll_find) {
            SearchActivity.jumpSearch(context, 0);
        }
    }

    @Override
    protected void showProgressDialog(String message) {
        // The dialog is built once with the first message and reused until dismissProgressDialog
        // clears it. After that, the next call builds a new one.
        if (mProgressDialog == null) {
            mProgressDialog = BMDialogUtils.createProgressDialog(this, message).create();
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Skips showing when the activity is finishing, so no dialog is attached to a window that
        // is closing.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    @Override
    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field makes the next showProgressDialog build a fresh dialog with its
            // new message.
            mProgressDialog = null;
        }
    }

    @Override
    public void setHotGame(DataObject<List<HotGameBean>> object) {
        if (object.getStatus() == 1) {
            // The new list replaces the old one completely instead of being appended, because the
            // request asks for all games at once.
            sourceDateList.clear();
            sourceDateList.addAll(object.getContent());
            for (HotGameBean model : sourceDateList) {
                model.setName(model.getName());
            }
            ALog.i("TAG", "getDatas: sourceDateList.size =" + sourceDateList.size());
            if (!sourceDateList.isEmpty()) {
                ALog.i("TAG", "getDatas: sourceDateList.getMainName =" + sourceDateList.get(0).getName());
            }
            // Letters must be set before the pinyin sort, since PinyinComparator is applied to the
            // tagged list.
            sourceDateList = filledData(sourceDateList);
            // 根据a-z进行排序
            Collections.sort(sourceDateList, pinyinComparator);
            ALog.i("TAG", "getDatas: sourceDateList.size根据a-z进行排序源数据 =" + sourceDateList.size());
            NoDataViewUtils.showData(sourceDateList, findViewById(com.lanberix.assistant.R.id.ll_nodata), mRecyclerView);
            initListView(sourceDateList);
        } else {
            // On a failed status, the list from the last successful load is passed to
            // NoDataViewUtils.showData again.
            NoDataViewUtils.showData(sourceDateList, findViewById(com.lanberix.assistant.R.id.ll_nodata), mRecyclerView);
        }
        // Both the refresh indicator and the progress dialog are closed on success and on failure
        // alike.
        refreshLayout.finishRefresh();
        dismissProgressDialog();
    }
}
