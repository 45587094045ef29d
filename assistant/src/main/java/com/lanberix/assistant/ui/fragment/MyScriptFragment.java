/*
 * Shows a paged list of scripts, 20 per page, for the record kind chosen by type, and starts the
 * script the user taps. A tap checks the login state and the sandbox precondition, records the
 * script on the host activity, and may start the screenshot service instead of launching the
 * script. The host must be MyScriptActivity, because the click handler casts to it. setType must
 * run before initViews, since the adapter reads type only when it is built. Refresh and load-more
 * share pageNum, and every failure path lowers it again after a load-more.
 */
package com.lanberix.assistant.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.angel.nrzs.R;
import com.lanberix.assistant.mvp.contract.MyScriptContract;
import com.lanberix.assistant.mvp.presenter.MyScriptPresenter;
import com.lanberix.assistant.sandbox.utils.ShaheUtils;
import com.lanberix.assistant.ui.activity.MyScriptActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.adapter.ScriptAdapter;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.guagua;
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.base.BamenMvpFragment;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;

import java.util.ArrayList;
import java.util.Map;

public class MyScriptFragment extends BamenMvpFragment<MyScriptPresenter> implements MyScriptContract.View {
    private ScriptAdapter adapter;
    private SmartRefreshLayout srl;
    private int pageNum = 1;
    /**
     * Holds the accumulated rows. It is replaced by the server list on page 1, appended to on
     * later pages, and handed to the adapter after each change.
     */
    private ArrayList<ScriptBean> mDatas = new ArrayList<>();
    private LinearLayout llHint;
    /**
     * Passed to the presenter with each request, and as the type==1 flag to the adapter when it is
     * built.
     */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void initViews() {
        super.initViews();
        srl = rootView.findViewById(R.id.srl);
        llHint = rootView.findViewById(com.lanberix.assistant.R.id.ll_hint);
        RecyclerView rvScript = rootView.findViewById(R.id.rv_script);
        adapter = new ScriptAdapter(getActivity(), mDatas,type==1);
        adapter.setClickInterface(bean -> {
            // Without a login the script is not started; the user gets a toast and is sent to the
            // login screen.
            if (!SPUtils.isLogin()) {
                toast("请先登录");
                ARouter.getInstance().build("/user/LoginActivity").navigation();
                return;
            }
            // If the sandbox pre-run check returns false, the click ends without recording or
            // starting anything.
            if (!ShaheUtils.runBeforeOk(getActivity())) {
                return;
            }
            ((MyScriptActivity) getActivity()).setCurrentScript(bean);
            // In sandbox mode with the permission-free option on, start the screenshot service first if it is not running
            if (BmConstant.ROOT_AND_SHAHE && "sandbox".equals(SPUtils.getRunType())) {
                // The option counts as on only when the file text exactly equals the literal
                // compared below.
                String str = MyFileHoop.readFile(Ones.sdFilePath + "/工程文件/用户配置/双开免权限.pz");
                if (str.equals("开启")) {
                    guagua gg = new guagua();
                    // When the check returns 0, the screenshot service is started and the handler
                    // returns, so this click does not launch the script.
                    if (getActivity() != null && gg.checkScreencapServer() == 0) {
                        ScreenShotUtil.startService(getActivity(), true, 5);
                        return;
                    }
                }
            }
            ((MyScriptActivity) getActivity()).startAppScript(bean.getGameAliasList());
        });
        rvScript.setAdapter(adapter);
        srl.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            // Refresh clears the no-more flag so load-more works again after the list was fully
            // loaded.
            refreshLayout.setNoMoreData(false);
            initDatas();
        });
        srl.setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            initDatas();
        });
    }

    @Override
    public void initDatas() {
        Map<String, Object> map = MD5Util.getPublicParams();
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        mPresenter.getScriptRecord(map, type);
    }

    @Override
    public int layoutId() {
        return com.lanberix.assistant.R.layout.fragment_list;
    }

    private void closeRefresh(boolean success) {
        srl.finishRefresh(success);
        srl.finishLoadMore(success);
    }

    @Override
    public void setScriptRecord(DataObject<ArrayList<ScriptBean>> scriptRecordDataObject) {
        // A response fails when it is null, its status is not 1, or its content is null. After a
        // failed load-more pageNum goes back, so page 3 failing leaves it at 2 and the next pull
        // asks for 3 again. The toast uses the server message when there is a response, and
        // network_err otherwise.
        if (scriptRecordDataObject == null || scriptRecordDataObject.getStatus() != 1
                || scriptRecordDataObject.getContent() == null) {
            closeRefresh(false);
            if (pageNum > 1) {
                pageNum--;
            }
            if (scriptRecordDataObject != null) {
                toast(scriptRecordDataObject.getMsg());
            } else {
                toast(getString(com.lanberix.assistant.R.string.network_err));
            }
            return;
        }
        // An empty first page shows the hint. An empty later page hides the hint, marks the end of
        // the data and leaves the shown rows as they are.
        if (pageNum == 1 && scriptRecordDataObject.getContent().isEmpty()) {
            llHint.setVisibility(View.VISIBLE);
        } else {
            llHint.setVisibility(View.GONE);
            if (scriptRecordDataObject.getContent().isEmpty()) {
                srl.setNoMoreData(true);
            } else {
                if (pageNum == 1) {
                    mDatas = scriptRecordDataObject.getContent();
                } else {
                    mDatas.addAll(scriptRecordDataObject.getContent());
                }
                adapter.setDatasAndNotify(mDatas);
            }
        }
        // Every successful path ends here, so both spinners stop even when nothing was added.
        closeRefresh(true);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        closeRefresh(false);
        // A network error rolls back a load-more page the same way a failed response does.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public MyScriptPresenter initPresenter() {
        return new MyScriptPresenter();
    }
}
