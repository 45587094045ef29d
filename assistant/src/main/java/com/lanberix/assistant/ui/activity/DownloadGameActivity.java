/*
 * Shows one game's details and its script list, and downloads, installs or launches the game. The
 * game id and name come from the intent built by jumpDownloadGame. initDatas asks the presenter
 * for the game, and setGameScript fills the header, picks the button label from whether the
 * package is installed, and posts a DownloadEvent carrying httpDownListener when the package is
 * missing. httpDownListener then reports progress, pause, failure and completion back into
 * tvButton, tvProgress and pbLoading. Clicks on the download area and the service entry go through
 * onClick. onDestroy posts a final event for the same link and detaches the adapter's download
 * listener.
 */
package com.lanberix.assistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.angel.nrzs.R;
import com.example.arouter.log.ALog;
import com.lanberix.assistant.adapter.DownloadScriptInfoAdapter;
import com.lanberix.assistant.mvp.contract.DownloadGameContract;
import com.lanberix.assistant.mvp.presenter.DownloadGamePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.DownloadScriptBean;
import com.drasalia.basecommonlib.bean.HotGameInfoBean;
import com.drasalia.basecommonlib.dialog.NetHintDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.event.DownloadEvent;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.OkHttpDownUtil;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 游戏脚本详情页面
 */
public class DownloadGameActivity extends BamenMvpActivity<DownloadGamePresenter> implements DownloadGameContract.View {
    private TextView tvNotData, tvProgress, tvButton;
    private ProgressBar pbLoading;
    private RelativeLayout rlDownload;
    private SmartRefreshLayout srl;

    private ImageView ivGameIcon;
    private TextView tvGameName;
    private TextView tvGameInfo;
    private RecyclerView rvScript;

    private DownloadScriptInfoAdapter adapter;
    private int pageNum = 1;

    private int gameId;
    private HotGameInfoBean gameInfoBean;

    /**
     * Every callback moves its work onto the UI thread with runOnUiThread before it touches any
     * view.
     */
    private final OkHttpDownUtil.HttpDownListener httpDownListener = new OkHttpDownUtil.HttpDownListener() {
        @Override
        public void onStop() {
            runOnUiThread(() -> {
                tvButton.setVisibility(View.VISIBLE);
                tvButton.setText("继续下载");
            });
        }

        @Override
        public void onResponse(Call call, Response response, long max, long progress) {
            runOnUiThread(() -> {
                tvButton.setVisibility(View.GONE);
                // Converts the byte counts to a whole percentage, for example 512 of 2048 bytes
                // gives 25.
                long p = progress * 100 / max;
                tvProgress.setText(p + "%");
                pbLoading.setProgress((int) p);
                ALog.i("当前进度：" + p);
            });
        }

        @Override
        public void onFailure(Call call, Exception e) {
            runOnUiThread(() -> {
                tvButton.setVisibility(View.VISIBLE);
                tvButton.setText("重试");
            });
        }

        @Override
        public void onSuccess(File file) {
            runOnUiThread(() -> {
                ALog.i("文件大小：" + file.length());
                tvButton.setVisibility(View.VISIBLE);
                tvButton.setText("安装");
                // Once the file is complete it is handed straight to AppUtils.installApk, and the
                // button reads "安装".
                AppUtils.installApk(context, file);
            });
        }
    };

    @Override
    public DownloadGamePresenter initPresenter() {
        return new DownloadGamePresenter();
    }

    /**
     * The two extras written here are the keys that initViews reads back.
     */
    public static void jumpDownloadGame(Context context, int gameId, String gameName) {
        Intent intent = new Intent(context, DownloadGameActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("gameName", gameName);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        Intent intent = getIntent();
        // A missing gameId extra falls back to 0, and that value is what initDatas then sends.
        gameId = intent.getIntExtra("gameId", 0);
        String gameName = intent.getStringExtra("gameName");

        BamenActionBar mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarBackgroundColor("#ffffff");
        mActionBar.setBackBtnResource(com.lanberix.assistant.R.drawable.back_black);
        mActionBar.setMiddleTitle(gameName, "#000000");
        mActionBar.getBackBtn().setOnClickListener(view -> finish());

        pbLoading = findViewById(R.id.pb_loading);
        tvProgress = findViewById(R.id.tv_progress);
        tvButton = findViewById(R.id.tv_button);
        tvNotData = findViewById(R.id.tv_not_data);
        ivGameIcon = findViewById(R.id.iv_game_icon);
        tvGameName = findViewById(R.id.tv_game_name);
        tvGameInfo = findViewById(R.id.tv_game_info);
        rlDownload = findViewById(R.id.rl_download);
        rvScript = findViewById(R.id.rv_script);
        adapter = new DownloadScriptInfoAdapter(this, true);
        rvScript.setAdapter(adapter);

        srl = findViewById(R.id.srl);
        // The game data comes in a single response, so only pull-to-refresh is enabled and it
        // reloads everything through initDatas.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(refreshLayout -> {
            initDatas();
        });

        findViewById(R.id.rl_download).setOnClickListener(this);
        findViewById(R.id.ll_service).setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        Map<String, Object> map = MD5Util.getPublicParams();
        map.put("gameId", gameId);
        mPresenter.getGameScript(map);
    }

    @Override
    public int layoutId() {
        return com.lanberix.assistant.R.layout.activity_download_game;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_download) {
            try {
                // getPackageInfo throws when the package is not installed, so an installed game is
                // opened and a missing one falls through to the download branch.
                PackageInfo packageInfo = getPackageManager().getPackageInfo(gameInfoBean.getPackageName(), 0);
                AppUtils.openApp(this, packageInfo.packageName);
            } catch (Exception exception) {
                // On mobile data the user must confirm first unless an earlier confirmation
                // already set isNotWifiDownload. Confirming sets the flag for later downloads too,
                // and it posts the same event that the Wi-Fi branch posts directly.
                if (!BmConstant.isNotWifiDownload && BmNetWorkUtils.isMobileData()) {
                    NetHintDialog netHintDialog = new NetHintDialog();
                    netHintDialog.setOnClickListener(view1 -> {
                        BmConstant.isNotWifiDownload = true;
                        EventBus.getDefault().post(new DownloadEvent(gameInfoBean.getDownloadLink(), 1));
                        netHintDialog.dismissAllowingStateLoss();
                    });
                    netHintDialog.show(getSupportFragmentManager(), "netHint");
                } else {
                    EventBus.getDefault().post(new DownloadEvent(gameInfoBean.getDownloadLink(), 1));
                }
            }
        } else if (id == R.id.ll_service) {
            AppUtils.jumpQQGroup(this, BmConstant.QQ_GROUP);
        }
    }

    @Override
    public void setGameScript(DataObject<HotGameInfoBean> object) {
        // A non-1 status or empty content only ends the refresh as failed, so any game data
        // already shown stays on screen.
        if (object.getStatus() != 1 || object.getContent() == null) {
            closeRefresh(false);
            return;
        }
        gameInfoBean = object.getContent();
        BmGlideUtils.displayImage(context, gameInfoBean.getIcon(), ivGameIcon);
        tvGameName.setText(gameInfoBean.getName());
        // The second line is the size from AppUtils.formetFileSize, left blank when downloadSize
        // is empty. A non-empty downloadSize must be an integer string, because it goes through
        // Integer.parseInt.
        tvGameInfo.setText("脚本" + gameInfoBean.getScriptNum() + '\n' + (TextUtils.isEmpty(gameInfoBean.getDownloadSize()) ? "" : AppUtils.formetFileSize(Integer.parseInt(gameInfoBean.getDownloadSize()))));
        // The download area stays hidden unless the game has a package name to check.
        rlDownload.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(gameInfoBean.getPackageName())) {
            rlDownload.setVisibility(View.VISIBLE);
            try {
                getPackageManager().getPackageInfo(gameInfoBean.getPackageName(), 0);
                tvButton.setText("启动");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                tvButton.setText("下载游戏");
                // Posts the event with code 0, which carries httpDownListener and the expected
                // size (0 when downloadSize is empty), so progress for this link reaches this
                // screen.
                EventBus.getDefault().post(new DownloadEvent(gameInfoBean.getDownloadLink(), 0, httpDownListener, TextUtils.isEmpty(gameInfoBean.getDownloadSize()) ? 0 : Integer.parseInt(gameInfoBean.getDownloadSize())));
            }
        }
        List<DownloadScriptBean> scriptList = gameInfoBean.getScriptDownloads();
        if (scriptList == null || scriptList.size() <= 0) {
            tvNotData.setVisibility(View.VISIBLE);
            rvScript.setVisibility(View.GONE);
        } else {
            tvNotData.setVisibility(View.GONE);
            rvScript.setVisibility(View.VISIBLE);
            // pageNum is never changed in this class, so the list is always replaced rather than
            // appended.
            if (pageNum == 1) {
                adapter.setDatasAndNotify(scriptList);
            } else {
                adapter.addDataAnyNotify(scriptList);
            }
        }

        closeRefresh(true);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        closeRefresh(false);
    }

    private void closeRefresh(boolean isSuccess) {
        srl.finishRefresh(isSuccess);
        srl.finishLoadMore(isSuccess);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts code 2 for the same link, but only when the game loaded and has a link.
        if (gameInfoBean != null && !TextUtils.isEmpty(gameInfoBean.getDownloadLink())) {
            EventBus.getDefault().post(new DownloadEvent(gameInfoBean.getDownloadLink(), 2));
        }
        if (adapter != null) {
            adapter.removeDownloadListener();
        }
    }
}
