/*
 * Shows a three-column grid of script-market apps fetched from the server, grouped by the
 * uppercase pinyin initial of each name, with a side letter bar that jumps to a group. getDatas
 * requests the list, filledData tags each item with a letter, the list is sorted, filterOtherData
 * splits it into script, no-script and columnType-1 sub-lists, and handData pads every list with
 * placeholder items so each letter group starts a new grid row. The filter popup rebinds the grid
 * to one of those four lists through initListView, which rebuilds the adapter and layout manager
 * that the side bar reads. Pull-to-refresh and retry rerun the request, cancelling any one still
 * pending.
 */
package com.zaldetec.kaifaban.guagua.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.angel.nrzs.R;
import com.example.arouter.log.ALog;
import com.github.promeg.pinyinhelper.Pinyin;
import com.lanberix.assistant.sandbox.PinyinComparator;
import com.lanberix.assistant.ui.activity.MyScriptActivity;
import com.lanberix.assistant.ui.activity.SearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaldetec.kaifaban.guagua.adapter.ScriptMarkitNewAdapter;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.event.ShaheAutoInstallAndRunEvent;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.http.RxScheduler;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.NoDataViewUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.basecommonlib.widget.sortrecyclerview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScriptMarketActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Created lazily by showProgressDialog and set back to null by dismissProgressDialog, so each
     * show after a dismiss builds a new dialog.
     */
    private AlertDialog mProgressDialog;
    private RecyclerView mRecyclerView;
    private GridLayoutManager manager;
    private ScriptMarkitNewAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Replaced by a new list object on each successful load, so anything bound to the old object
     * is rebound through initListView.
     */
    private List<AppItemBean> sourceDateList = new ArrayList<>();
    /**
     * The sub-lists hold the same item objects as sourceDateList but are padded separately; an
     * item with columnType 1 lands in woolList and also in exactly one of noScriptList or
     * scriptList.
     */
    private List<AppItemBean> noScriptList = new ArrayList<>();
    private List<AppItemBean> scriptList = new ArrayList<>();
    private List<AppItemBean> woolList = new ArrayList<>();
    private PinyinComparator pinyinComparator;
    private PopupWindow popupWindow;
    private TextView ivFilter;
    /**
     * The pending getAllScript request, kept so a newer request or onDestroy can dispose it before
     * its callback touches the views.
     */
    private Disposable mScriptDisposable;

    @Override
    public void initViews() {
        // Must be registered before any ShaheAutoInstallAndRunEvent can close this screen, and is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setData();
        getDatas();

    }

    private void setData() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        SideBar sideBar = (SideBar) findViewById(R.id.apps_sideBar);
        TextView dialog = (TextView) findViewById(R.id.apps_dialog);
        sideBar.setTextView(dialog);
        findViewById(R.id.btn_retry).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(((refreshLayout) -> {
            getDatas();
        }));
        BamenActionBar baseActionBar = findViewById(R.id.action_bar);
        baseActionBar.setActionBarBackgroundColor("#ffffff");
        baseActionBar.setBackBtnResource(R.drawable.back_black);
        baseActionBar.setRightTitle(R.string.my_script, "#505050");
        // Logged-in users open their own scripts; others are routed to the login path instead.
        baseActionBar.getRightTitle().setOnClickListener((view) -> {
            if (SPUtils.isLogin()) {
                Intent intent = new Intent(activity, MyScriptActivity.class);
                startActivity(intent);
            } else {
                ARouter.getInstance().build("/user/LoginActivity").navigation();
            }
        });
        baseActionBar.setMiddleTitle(R.string.script_market, "#000000");
        baseActionBar.getBackBtn().setOnClickListener((view) -> {
            finish();
        });

        //设置右侧SideBar触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });


        ivFilter = findViewById(R.id.iv_filter);
        ivFilter.setOnClickListener(this);
        findViewById(R.id.ll_find).setOnClickListener(this);


        pinyinComparator = new PinyinComparator();


        mRecyclerView = (RecyclerView) findViewById(R.id.apps_recyclerview);
        // Binds an empty grid until the first response arrives.
        initListView(sourceDateList);

    }

    /**
     * Builds a fresh layout manager and adapter on every call rather than updating the existing
     * adapter, which is how the filter options switch lists.
     */
    private void initListView(List<AppItemBean> list) {
        //通过GridLayoutManager指定RecyclerView为三列网格布局
        manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        adapter = new ScriptMarkitNewAdapter(this, list, null);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Sorts the input by AppItemBean's natural order, then tags each item with the uppercased
     * first character of its pinyin if it is A to Z, otherwise "#". The items are changed in place
     * and returned in a new list. A name that throws, such as an empty one where substring(0, 1)
     * fails, also gets "#".
     */
    private List<AppItemBean> filledData(List<AppItemBean> list) {
        List<AppItemBean> mSortList = new ArrayList<AppItemBean>();
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            AppItemBean appItemBean = list.get(i);
            try {
                String pinyin = Pinyin.toPinyin(list.get(i).getMainName().toString(), "/");
                String sortString = pinyin.trim().substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    appItemBean.setLetters(sortString.toUpperCase());
                } else {
                    appItemBean.setLetters("#");
                }
            } catch (Exception e) {
                appItemBean.setLetters("#");

            }
            mSortList.add(appItemBean);
        }
        return mSortList;

    }

    /**
     * Shows the progress dialog, cancels any earlier request so a late response cannot overwrite a
     * newer one, then fetches and processes the full list.
     */
    private void getDatas() {
        showProgressDialog("请稍等");
        if (mScriptDisposable != null) {
            mScriptDisposable.dispose();
        }
        mScriptDisposable = BmRequestClient.getInstance().getUserApi().getAllScript(6, BmConstant.PRODUCT_ID, AppUtils.getTjId(), "android")
                .compose(RxScheduler.FlowableIoOnMain())
                .subscribe(appPageListPageResponse -> {

                    sourceDateList.clear();
                    sourceDateList.addAll(appPageListPageResponse.getContent());

                    for (AppItemBean appItemBean : sourceDateList) {
                        // filledData reads mainName, so it is filled from name before tagging.
                        appItemBean.setMainName(appItemBean.getName());
                    }
                    ALog.i("TAG", "getDatas: sourceDateList.size =" + sourceDateList.size());
                    if (!sourceDateList.isEmpty()) {
                        ALog.i("TAG", "getDatas: sourceDateList.getMainName =" + sourceDateList.get(0).getMainName());
                    }
                    //第一步，查找拼音,动态添加appItemBean.setLetters(sortString.toUpperCase());
                    sourceDateList = filledData(sourceDateList);
                    //第二步，根据a-z进行排序源数据,自定义比较器
                    Collections.sort(sourceDateList, pinyinComparator);
                    // Splitting happens after the pinyin sort, so every sub-list keeps that order
                    // and its letter groups stay contiguous for handData.
                    filterOtherData(sourceDateList);
                    // Padded after the split, so the "all" list's placeholders never enter the
                    // sub-lists.
                    handData(sourceDateList);
                    ALog.i("TAG", "getDatas: sourceDateList.size根据a-z进行排序源数据 =" + sourceDateList.size());
                    // Empty state depends on the script list, which the grid below starts on.
                    NoDataViewUtils.showData(scriptList, findViewById(R.id.ll_nodata), mRecyclerView);
                    initListView(scriptList);
                    refreshLayout.finishRefresh();
                    dismissProgressDialog();
                }, error -> {
                    error.printStackTrace();
                    // On failure the lists are left as they were, so the empty view reflects
                    // whatever was loaded before.
                    NoDataViewUtils.showData(sourceDateList, findViewById(R.id.ll_nodata), mRecyclerView);
                    refreshLayout.finishRefresh();
                    dismissProgressDialog();

                });
    }

    /**
     * 筛选无脚本 ，有脚本
     *
     * @param mSortList
     */
    public void filterOtherData(List<AppItemBean> mSortList) {
        woolList.clear();
        noScriptList.clear();
        scriptList.clear();
        for (int i = 0; i < mSortList.size(); i++) {
            AppItemBean appItemBean = mSortList.get(i);
            // The wool check is separate from the script check, so one item can be in two lists.
            if (appItemBean.getColumnType() == 1) {
                woolList.add(appItemBean);
            }
            if (appItemBean.getScriptNum() == 0) {
                noScriptList.add(appItemBean);
            } else {
                scriptList.add(appItemBean);
            }
        }
        // Placeholders for the three sub-lists; getDatas pads sourceDateList, shown under "all".
        handData(woolList);
        handData(noScriptList);
        handData(scriptList);
    }

    /**
     * Runs on the main thread, so finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shaheAutoInstallAndRunEvent(ShaheAutoInstallAndRunEvent shaheAutoInstallAndRunEvent) {
        finish();
        ALog.i("tagLewan", "脚本市场页面自动退出回到mainActivity");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposing stops the request callback from calling findViewById and the refresh layout
        // after the screen is destroyed.
        if (mScriptDisposable != null) {
            mScriptDisposable.dispose();
        }
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_retry) {
            getDatas();
        } else if (v.getId() == R.id.iv_filter) {
            // The popup is built on first use and reused; its four options route back into this
            // onClick.
            if (popupWindow == null) {
                //加载布局文件
                View layout = LayoutInflater.from(context).inflate(R.layout.pop_filter, null);
                //找到对应控件
                TextView tvAll = layout.findViewById(R.id.tv_all);
                tvAll.setOnClickListener(this);
                TextView tvNoScript = layout.findViewById(R.id.tv_no_script);
                tvNoScript.setOnClickListener(this);
                TextView tvScript = layout.findViewById(R.id.tv_script);
                tvScript.setOnClickListener(this);
                TextView tvWool = layout.findViewById(R.id.tv_wool);
                tvWool.setOnClickListener(this);

                //创建popupwindow
                popupWindow = new PopupWindow(layout, AppUtils.dp2px(96), AppUtils.dp2px(180));
                //点击空白区域会消失
                popupWindow.setFocusable(true);
                //点击外部会消失
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();
                // A background drawable together with outside-touchable lets a tap outside the
                // popup dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
            }
            popupWindow.showAsDropDown(ivFilter);
        } else if (v.getId() == R.id.tv_script) {
            // Each filter option rebinds the grid to an already built list; no new request is
            // made.
            initListView(scriptList);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else if (v.getId() == R.id.tv_no_script) {
            initListView(noScriptList);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else if (v.getId() == R.id.tv_wool) {
            initListView(woolList);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else if (v.getId() == R.id.tv_all) {
            initListView(sourceDateList);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else if (v.getId() == R.id.ll_find) {
            SearchActivity.jumpSearch(context, 0);
        }
    }

    // 在字母分组之间插入占位项，使每组在三列网格中从新的一行开始
    public void handData(List<AppItemBean> list) {
        int i2 = 3;
        // Lists of zero or one item have no boundary to pad.
        if (list.size() < 2) {
            return;
        }
        for (int i = 0; i < list.size() - 1; i++) {
            String s1 = list.get(i).getLetters();
            String s2 = list.get(i + 1).getLetters();
            if (!s1.equals(s2)) {
                int i1 = (i + 1) % i2;
                switch (i1) {
                    case 0:
                        break;
                    case 1:
                        list.add(i + 1, getItemBean(list.get(i).getLetters()));
                        list.add(i + 1, getItemBean(list.get(i).getLetters()));
                        break;
                    case 2:
                        list.add(i + 1, getItemBean(list.get(i).getLetters()));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Placeholder items carry only a letter so the letter comparison in handData still works on
     * them.
     */
    private AppItemBean getItemBean(String letters) {
        AppItemBean appItemBean = new AppItemBean();
        appItemBean.setLetters(letters);
        return appItemBean;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_script_market;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    protected void showProgressDialog(String content) {
        // The content text only applies when the dialog is built; a dialog that is still showing
        // keeps its earlier text.
        if (mProgressDialog == null) {
            mProgressDialog = BMDialogUtils.createProgressDialog(this, content).create();
        }

        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);

        // Showing a dialog on a finishing activity could leak its window, so it is skipped then.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    @Override
    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
