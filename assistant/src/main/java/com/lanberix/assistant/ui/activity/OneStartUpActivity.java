/*
 * Drives two lists loaded through OneStartUpPresenter. initDatas requests type 1 (the wool column)
 * and type 2 (the settings), and setWoolColumnData routes each answer by that request code.
 * Setting rows download apks through OkHttpUtils, with progress, success and failure posted back
 * to the adapter on the UI thread. Run times are edited through SettingTimeDialog. saveSetting
 * turns the checked rows into a config string stored through SPUtils and shows those rows in the
 * app list. onResume gives the setting adapter a fresh list of installed packages.
 */
package com.lanberix.assistant.ui.activity;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.WoolColumnBean;
import com.drasalia.basecommonlib.bean.WoolLinkBean;
import com.drasalia.basecommonlib.dialog.SettingTimeDialog;
import com.drasalia.basecommonlib.download.utils.OkHttpUtils;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.AutoModeSettingAdapter;
import com.lanberix.assistant.adapter.OneStartAppAdapter;
import com.lanberix.assistant.adapter.WoolColumnAdapter;
import com.lanberix.assistant.mvp.contract.OneStartUpContract;
import com.lanberix.assistant.mvp.presenter.OneStartUpPresenter;
import com.lanberix.assistant.sandbox.utils.ShaheUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * One start: the wool column (each game's script to run, or its strategy to read), and the one-start
 * settings, where the games' scripts are chosen (VIP-gated by the list), downloaded, and given a
 * run time each; "save" keeps the choice, whose icons head the screen.
 */
public class OneStartUpActivity extends BamenMvpActivity<OneStartUpPresenter> implements OneStartUpContract.View {

    /**
     * These codes are also sent as the type parameter. initDatas loops from REQUEST_COLUMN to
     * REQUEST_SETTING, so the two must stay consecutive with REQUEST_COLUMN the lower.
     */
    private static final int REQUEST_COLUMN = 1;
    private static final int REQUEST_SETTING = 2;

    private WoolColumnAdapter columnAdapter;
    private AutoModeSettingAdapter settingAdapter;
    private OneStartAppAdapter appAdapter;

    @Override
    public int layoutId() {
        return R.layout.activity_one_start_up;
    }

    @Override
    public OneStartUpPresenter initPresenter() {
        return new OneStartUpPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setMiddleTitle("一键启动", "#000000");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        actionBar.setRightTitle("保存");
        actionBar.getRightTitle().setOnClickListener(v -> saveSetting());

        columnAdapter = new WoolColumnAdapter();
        columnAdapter.setOnColumnRunScript(new WoolColumnAdapter.OnColumnRunScript() {
            @Override
            public void runScript(WoolColumnBean bean) {
                // The wool record is saved only when runGameHandle calls back; the type passed to
                // the callback is not used.
                ShaheUtils.runGameHandle(OneStartUpActivity.this, bean.getName(), bean.getScriptName(), bean.getPackageName(), type -> {
                    Map<String, Object> params = MD5Util.getPublicParams();
                    params.put("packageName", bean.getPackageName());
                    params.put("scriptName", bean.getScriptName());
                    mPresenter.saveWoolRecord(params);
                });
            }

            @Override
            public void openStrategy(WoolColumnBean bean) {
                Map<String, Object> params = MD5Util.getPublicParams();
                params.put("packageName", bean.getPackageName());
                // The strategy title travels through the presenter and comes back as setWoolLink's
                // second argument, which passes it on to startWebView.
                mPresenter.getWoolLink(params, bean.getWoolStrategyTitle());
            }
        });
        ((RecyclerView) findViewById(R.id.rv_wool)).setAdapter(columnAdapter);

        settingAdapter = new AutoModeSettingAdapter(installedPackages());
        settingAdapter.setOnDownloadListener(new AutoModeSettingAdapter.OnDownloadListener() {
            @Override
            public void download(int position, String link) {
                // The file is named after the row's package plus ".apk". Every callback addresses
                // its row by the position captured when the download started.
                OkHttpUtils.getInstance().downloadApk(link, settingAdapter.getData().get(position).getPackageName() + ".apk",
                        new OkHttpUtils.DownloadCallback() {
                            @Override
                            public void onComplete(File file) {
                                // Each adapter update is posted with runOnUiThread, so the adapter
                                // is only touched on the main thread whatever thread the callback
                                // runs on.
                                runOnUiThread(() -> settingAdapter.setDownloadSuccess(file, position));
                            }

                            @Override
                            public void onFail(String msg) {
                                runOnUiThread(() -> settingAdapter.setDownloadError(position));
                            }

                            @Override
                            public void onProgress(long current, long total, int progress) {
                                runOnUiThread(() -> settingAdapter.setDownloadSchedule(progress, position));
                            }
                        });
            }

            @Override
            public void showSettingTime(WoolColumnBean data, int position) {
                SettingTimeDialog dialog = new SettingTimeDialog();
                dialog.setCurrentPosition(position);
                dialog.setTime(data.getSettingStartTime(), data.getSettingEndTime());
                // The chosen times are written straight into the row's bean and that row is
                // redrawn; they are kept only once save reads the beans in saveSetting.
                dialog.setOnSettingTimeListener((startTime, endTime, currentPosition) -> {
                    data.setSettingStartTime(startTime);
                    data.setSettingEndTime(endTime);
                    settingAdapter.notifyItemChanged(currentPosition);
                });
                dialog.show(getSupportFragmentManager(), "settingTime");
            }
        });
        ((RecyclerView) findViewById(R.id.rv_setting)).setAdapter(settingAdapter);
        appAdapter = new OneStartAppAdapter();
        ((RecyclerView) findViewById(R.id.rv_app)).setAdapter(appAdapter);
    }

    private List<PackageInfo> installedPackages() {
        // Flag 0 asks for basic PackageInfo only; on Android 11 and later, the list holds only
        // packages visible to this app.
        return getPackageManager().getInstalledPackages(0);
    }

    @Override
    public void initDatas() {
        // Runs twice, type 1 then type 2; each answer returns with its type as the request code.
        for (int type = REQUEST_COLUMN; type <= REQUEST_SETTING; type++) {
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("type", type);
            mPresenter.getWoolColumnData(params, type, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because the adapter exists only after initViews has run.
        if (settingAdapter != null) {
            settingAdapter.setInstalledPackages(installedPackages());
        }
    }

    /** Keeps the chosen scripts with their run times, and shows their games' icons. */
    private void saveSetting() {
        // Each checked row adds its script name, then ",start-end" when both times are set, then
        // ';'. For example, row A with 8:00 to 9:00 and row B without times gives
        // "A,8:00-9:00;B;". With nothing checked, an empty string is stored.
        StringBuilder config = new StringBuilder();
        java.util.List<WoolColumnBean> chosen = new java.util.ArrayList<>();
        // With no setting data yet, the stored config is emptied and the app list cleared.
        if (settingAdapter.getData() != null) {
            for (WoolColumnBean bean : settingAdapter.getData()) {
                if (bean.isCheck()) {
                    config.append(bean.getScriptName());
                    if (!TextUtils.isEmpty(bean.getSettingStartTime()) && !TextUtils.isEmpty(bean.getSettingEndTime())) {
                        config.append(',').append(bean.getSettingStartTime()).append('-').append(bean.getSettingEndTime());
                    }
                    config.append(';');
                    chosen.add(bean);
                }
            }
        }
        SPUtils.setOneStartUpConfig(config.toString());
        appAdapter.setData(chosen);
        // The toast reports whether anything was chosen, but the config is saved in both cases.
        toast(chosen.isEmpty() ? "未选择脚本" : "已保存");
    }

    @Override
    public void setWoolColumnData(DataObject<List<WoolColumnBean>> data, int requestCode) {
        // Only status 1 with content is used; otherwise the message is toasted and both lists stay
        // as they were.
        if (data.getStatus() != 1 || data.getContent() == null) {
            toast(data.getMsg());
            return;
        }
        if (requestCode == REQUEST_COLUMN) {
            columnAdapter.setData(data.getContent());
        } else {
            settingAdapter.setData(data.getContent());
            // The app list starts from the rows the server marks as checked, not from the stored
            // config string.
            List<WoolColumnBean> chosen = new java.util.ArrayList<>();
            for (WoolColumnBean bean : data.getContent()) {
                if (bean.isCheck()) {
                    chosen.add(bean);
                }
            }
            appAdapter.setData(chosen);
        }
    }

    @Override
    public void setWoolLink(DataObject<WoolLinkBean> data, String lockedLevelDescription) {
        // A missing or empty link is treated like a failed answer, and only the message is
        // toasted.
        if (data.getStatus() != 1 || data.getContent() == null || TextUtils.isEmpty(data.getContent().getLink())) {
            toast(data.getMsg());
            return;
        }
        CommonWebViewActivity.startWebView(this, data.getContent().getLink(), lockedLevelDescription);
    }
}
