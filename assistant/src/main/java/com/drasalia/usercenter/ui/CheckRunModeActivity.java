/*
 * Shows the available script run environments (a downloadable cloud-phone app, a downloadable
 * virtual-machine app, and the root, sandbox and accessibility modes) and lets the user download,
 * install, launch or read a tutorial for each. initViews builds both download listeners and posts
 * them on the EventBus with their URLs, so progress callbacks update the matching loading row.
 * onResume re-checks whether the cloud-phone app is installed and whether the device is rooted,
 * and onClick either opens an installed app or posts a download request. onDestroy posts a final
 * event per URL and drops the listeners.
 */
package com.drasalia.usercenter.ui;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.dialog.NetHintDialog;
import com.drasalia.basecommonlib.event.DownloadEvent;
import com.zaldetec.kaifaban.guagua.root.RootUtil;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils;
import com.drasalia.basecommonlib.utils.OkHttpDownUtil;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * @desciption 运行模式检测页面
 */
public class CheckRunModeActivity extends BaseActivity {

    /**
     * View references for the two download rows and the root status label, filled in initViews and
     * later read by the listener callbacks and onResume.
     */
    private RelativeLayout rlCloudPhoneLoading;
    private TextView tvVirtualRecommend, tvRootState, tvVirtual;
    private TextView tvCloudPhone, tvCloudPhoneLoading, tvVirtualLoading;
    private RelativeLayout rlVirtualLoading;
    /**
     * Kept in fields, not locals, so onDestroy can drop them once it has posted its events for the
     * same URLs.
     */
    private OkHttpDownUtil.HttpDownListener virtualListener, cloudPhoneListener;
    private ProgressBar pbCloudPhoneLoading, pbVirtualLoading;

    /**
     * Clicks on every tappable view, the back button included, are routed to this activity's
     * onClick, which dispatches by view id.
     */
    @Override
    public void initViews() {
        BamenActionBar actionBar = (BamenActionBar) findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(R.string.script_check_run, "#000000");
        actionBar.getBackBtn().setOnClickListener(this);

        //教程
        findViewById(R.id.tv_root_tutorials).setOnClickListener(this);
        findViewById(R.id.tv_shahe_tutorials).setOnClickListener(this);
        findViewById(R.id.tv_wza_tutorials).setOnClickListener(this);
        findViewById(R.id.tv_ysj_tutorials).setOnClickListener(this);

        //顶部嵌套布局
        findViewById(R.id.rl_cloud_phone).setOnClickListener(this);
        tvCloudPhone = (TextView) findViewById(R.id.tv_cloud_phone);
        tvCloudPhoneLoading = (TextView) findViewById(R.id.tv_cloud_phone_loading);
        rlCloudPhoneLoading = (RelativeLayout) findViewById(R.id.rl_cloud_phone_loading);
        pbCloudPhoneLoading = (ProgressBar) findViewById(R.id.pb_cloud_phone_loading);
        ((TextView) findViewById(R.id.tv_cloud_phone_recommend))
                .setVisibility(BmConstant.cloudPhone.getRecommend() == 1 ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_cloud_phone_title)).setText(BmConstant.cloudPhone.getName());
        tvRootState = (TextView) findViewById(R.id.tv_root_state);
        ((TextView) findViewById(R.id.tv_cloud_phone_info)).setText(Html.fromHtml(BmConstant.cloudPhone.getContent()));


        // Each callback wraps its UI work in runOnUiThread because download callbacks may arrive
        // on a worker thread.
        cloudPhoneListener = new OkHttpDownUtil.HttpDownListener() {
            @Override
            public void onStop() {
                // A stopped download hides the progress row and relabels the button "continue
                // download", so the next tap on the row starts the download again.
                runOnUiThread(() -> {
                    rlCloudPhoneLoading.setVisibility(View.GONE);
                    tvCloudPhone.setText("继续下载");
                });
            }

            @Override
            public void onResponse(Call call, Response response, long total, long len) {
                runOnUiThread(() -> {
                    rlCloudPhoneLoading.setVisibility(View.VISIBLE);
                    // Percent is computed in long before the cast. For example, total 2000 and len
                    // 500 give 500*100/2000 = 25, shown as "25%". A total of 0 shows 0 instead of
                    // dividing by zero.
                    long current = total > 0 ? (len * 100) / total : 0;
                    tvCloudPhoneLoading.setText(current + "%");
                    pbCloudPhoneLoading.setProgress((int) current);
                });
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the row stays visible with its last progress bar value, and only the
                // text changes to "retry".
                runOnUiThread(() -> {
                    rlCloudPhoneLoading.setVisibility(View.VISIBLE);
                    tvCloudPhoneLoading.setText("重试");
                });

            }

            @Override
            public void onSuccess(File file) {
                // Once the file is complete, the row is hidden and the APK installer is started
                // right away. onResume then switches the button to "launch" when the user returns
                // after installing.
                runOnUiThread(() -> {
                    ALog.i("文件大小：" + file.length());
                    rlCloudPhoneLoading.setVisibility(View.GONE);
                    tvCloudPhoneLoading.setText("安装");
                    AppUtils.installApk(context, file);
                });
            }
        };
        // Hands the listener, URL and expected size to EventBus subscribers with code 0. This is
        // how progress for this URL reaches the cloud-phone row.
        EventBus.getDefault().post(new DownloadEvent(BmConstant.cloudPhone.getUrl(), 0, cloudPhoneListener,BmConstant.cloudPhone.getSize()));

        // Mirrors the cloud-phone listener for the virtual-machine row and also logs each progress
        // value.
        virtualListener = new OkHttpDownUtil.HttpDownListener() {
            @Override
            public void onStop() {
                runOnUiThread(() -> {
                    rlVirtualLoading.setVisibility(View.GONE);
                    tvVirtual.setText("继续下载");
                });
            }

            @Override
            public void onResponse(Call call, Response response, long total, long len) {
                runOnUiThread(() -> {
                    rlVirtualLoading.setVisibility(View.VISIBLE);
                    long current = total > 0 ? (len * 100) / total : 0;
                    tvVirtualLoading.setText(current + "%");
                    pbVirtualLoading.setProgress((int) current);

                    ALog.i("虚拟机当前进度：" + current);

                });
            }

            @Override
            public void onFailure(Call call, Exception e) {
                runOnUiThread(() -> {
                    rlVirtualLoading.setVisibility(View.VISIBLE);
                    tvVirtualLoading.setText("重试");
                });
            }

            @Override
            public void onSuccess(File file) {
                runOnUiThread(() -> {
                    ALog.i("文件大小：" + file.length());
                    rlVirtualLoading.setVisibility(View.GONE);
                    tvVirtualLoading.setText("安装");
                    AppUtils.installApk(context, file);
                });
            }
        };
        // These lookups come after virtualListener is built. That works because the callbacks read
        // the fields only when they run, not when the listener is created.
        findViewById(R.id.rl_virtual).setOnClickListener(this);
        findViewById(R.id.tv_virtual_tutorials).setOnClickListener(this);
        tvVirtual = (TextView) findViewById(R.id.tv_virtual);
        tvVirtualLoading = (TextView) findViewById(R.id.tv_virtual_loading);
        rlVirtualLoading = (RelativeLayout) findViewById(R.id.rl_virtual_loading);
        pbVirtualLoading = (ProgressBar) findViewById(R.id.pb_virtual_loading);
        // Same registration as for the cloud phone, using the virtual-machine URL and size.
        EventBus.getDefault().post(new DownloadEvent(BmConstant.virtual.getUrl(), 0, virtualListener, BmConstant.virtual.getSize()));
    }

    @Override
    public int layoutId() {
        // Layout inflated by BaseActivity, which must contain every id looked up in initViews.
        return R.layout.activity_check_run_mode;
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the install and root state are refreshed after
        // the user leaves to install an app or change root.
        super.onResume();
        // Only the cloud-phone button is restyled here. Installed turns it into a green "launch"
        // button, otherwise it shows "download now" with the formatted size.
        boolean isFlag = AppUtils.isAppInstall(this, BmConstant.cloudPhone.getPackageName());
        if (isFlag) {
            rlCloudPhoneLoading.setVisibility(View.GONE);
            tvCloudPhone.setText("启动");
            tvCloudPhone.setTextColor(Color.WHITE);
            tvCloudPhone.setBackgroundResource(com.drasalia.basecommonlib.R.drawable.shape_btn_bg_green);
        } else {
            tvCloudPhone.setTextColor(Color.BLACK);
            tvCloudPhone.setText("立即下载(" + AppUtils.formetFileSize(BmConstant.cloudPhone.getSize()) + ")");
        }

        // Root status is re-detected on each resume and shown as a yellow "rooted" or grey "not
        // rooted" badge.
        boolean rootFalg = RootUtil.checkDevRoot();
        if (rootFalg) {
            tvRootState.setText("当前状态：已ROOT");
            tvRootState.setBackgroundResource(R.drawable.bm_shape_bg_color_yellow_r17);
            tvRootState.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvRootState.setText("当前状态：未ROOT");
            tvRootState.setTextColor(getResources().getColor(R.color.color_C4C4C4));
            tvRootState.setBackgroundResource(R.drawable.shape_btn_run_state);
        }

    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.rl_virtual) {
            // Installed apps are launched, otherwise a download is requested. Either way, an
            // analytics event records which action and environment were chosen.
            boolean isFlag = AppUtils.isAppInstall(this, BmConstant.virtual.getPackageName());
            if (isFlag) {
                AppUtils.saveTDEvent(CheckRunModeActivity.this, "运行环境统计", "运行环境统计",
                        "脚本环境介绍-" + "打开" + BmConstant.virtual.getName());
                AppUtils.openApp(this, BmConstant.virtual.getPackageName());
            } else {
                AppUtils.saveTDEvent(CheckRunModeActivity.this, "运行环境统计", "运行环境统计",
                        "脚本环境介绍-" + "下载" + BmConstant.virtual.getName());
                // The mobile-data warning appears only while BmConstant.isNotWifiDownload is
                // false. Because that flag is static and set on confirm, one confirmation silences
                // the warning for later downloads that check it.
                if (!BmConstant.isNotWifiDownload && BmNetWorkUtils.isMobileData()) {
                    NetHintDialog dialog = new NetHintDialog();
                    dialog.setOnClickListener(v -> {
                        BmConstant.isNotWifiDownload = true;
                        // The request posts only the URL with code 1. Progress reaches the
                        // listener registered for the same URL in initViews.
                        EventBus.getDefault().post(new DownloadEvent(BmConstant.virtual.getUrl(), 1));
                        dialog.dismissAllowingStateLoss();
                    });
                    dialog.show(getSupportFragmentManager(), "netHint");
                } else {
                    EventBus.getDefault().post(new DownloadEvent(BmConstant.virtual.getUrl(), 1));
                }
            }
        } else if (resId == R.id.rl_cloud_phone) {
            // Same open-or-download flow as the virtual-machine row, driven by the
            // BmConstant.cloudPhone entry.
            boolean isFlag = AppUtils.isAppInstall(this, BmConstant.cloudPhone.getPackageName());
            if (isFlag) {
                AppUtils.saveTDEvent(CheckRunModeActivity.this, "运行环境统计", "运行环境统计",
                        "脚本环境介绍-" + "打开" + BmConstant.cloudPhone.getName());
                AppUtils.openApp(this, BmConstant.cloudPhone.getPackageName());
            } else {
                AppUtils.saveTDEvent(CheckRunModeActivity.this, "运行环境统计", "运行环境统计",
                        "脚本环境介绍-" + "下载" + BmConstant.cloudPhone.getName());
                if (!BmConstant.isNotWifiDownload && BmNetWorkUtils.isMobileData()) {
                    NetHintDialog dialog = new NetHintDialog();
                    dialog.setOnClickListener(v -> {
                        BmConstant.isNotWifiDownload = true;
                        EventBus.getDefault().post(new DownloadEvent(BmConstant.cloudPhone.getUrl(), 1));
                        dialog.dismissAllowingStateLoss();
                    });
                    dialog.show(getSupportFragmentManager(), "netHint");
                } else {
                    EventBus.getDefault().post(new DownloadEvent(BmConstant.cloudPhone.getUrl(), 1));
                }
            }
        } else if (resId == R.id.tv_ysj_tutorials) {//云手机教程
            // The page title falls back to a fixed label when BmConstant.cloudPhone is null, so
            // this branch alone does not call getName on a null entry.
            CommonWebViewActivity.startWebView(context,
                    "http://h5.host.example/template/view/yushouji/index.html"
                    , BmConstant.cloudPhone == null ? "云手机" : BmConstant.cloudPhone.getName());
        } else if (resId == R.id.tv_virtual_tutorials) {//虚拟机教程
            CommonWebViewActivity.startWebView(context,
                    "http://h5.host.example/template/view/VMOS/index.html"
                    , BmConstant.virtual == null ? "虚拟机" : BmConstant.virtual.getName());
        } else if (resId == R.id.tv_shahe_tutorials) {//沙盒模式
            CommonWebViewActivity.startWebView(context,
                    "http://h5.host.example/template/view/shahemoshi/index.html",
                    "沙盒模式");
        } else if (resId == R.id.tv_root_tutorials) {//ROOT模式
            CommonWebViewActivity.startWebView(context,
                    "http://h5.host.example/template/view/root/index.html",
                    "ROOT模式");
        } else if (resId == R.id.tv_wza_tutorials) {//无障碍模式
            CommonWebViewActivity.startWebView(context,
                    "http://h5.host.example/template/view/Accessibility/index.html",
                    "无障碍模式");
        } else if (resId == R.id.id_ib_view_actionBar_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // For each entry with a non-empty URL, posts code 2 for that URL and then nulls the
        // matching listener field. Entries that are null or have an empty URL are skipped.
        if (BmConstant.virtual != null && !TextUtils.isEmpty(BmConstant.virtual.getUrl())) {
            EventBus.getDefault().post(new DownloadEvent(BmConstant.virtual.getUrl(), 2));
            virtualListener = null;
        }
        if (BmConstant.cloudPhone != null && !TextUtils.isEmpty(BmConstant.cloudPhone.getUrl())) {
            EventBus.getDefault().post(new DownloadEvent(BmConstant.cloudPhone.getUrl(), 2));
            cloudPhoneListener = null;
        }
    }
}
