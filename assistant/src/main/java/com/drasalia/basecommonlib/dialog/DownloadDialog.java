/*
 * Shows a DownloadBean's name, HTML description and size, with one action button whose label and
 * behaviour depend on state. 启动 opens an installed package, 立即下载 appears for URLs ending in .apk
 * and downloads, and 打开 hands any other URL to AppUtils.openUrl. Download control is sent as
 * EventBus DownloadEvents keyed by the URL: code 0 carries the progress listener and size, code 1
 * is sent from download(), and code 2 is sent when the dialog closes. Progress comes back through
 * the HttpDownListener callbacks. setBean must be called before the view is built, because
 * initView reads bean throughout.
 */
package com.drasalia.basecommonlib.dialog;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;
import com.drasalia.basecommonlib.bean.DownloadBean;
import com.drasalia.basecommonlib.event.DownloadEvent;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils;
import com.drasalia.basecommonlib.utils.OkHttpDownUtil;
import com.drasalia.basecommonlib.utils.ToastTools;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/***************************
 * @功能描述:下载弹框类
 */
public class DownloadDialog extends BaseFragmentDialog {


    /**
     * Must be set through setBean before initView runs. Every label, size and URL decision reads
     * it.
     */
    DownloadBean bean;

    /**
     * Created in initView and handed out in the code 0 event. closeDownloadListener clears it.
     */
    OkHttpDownUtil.HttpDownListener downloadListener;

    public void setBean(DownloadBean bean) {
        this.bean = bean;
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_download;
    }

    @Override
    public void initView(View view) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvSize = view.findViewById(R.id.tv_size);
        tvContent.setText(Html.fromHtml(bean.getContent()));
        view.findViewById(R.id.iv_close).setOnClickListener(
                v->{
                    closeDownloadListener();
                    dismissAllowingStateLoss();
                }
        );
        tvTitle.setText(bean.getName());
        tvSize.setText(bean.getSize() == 0 ? "" : AppUtils.formetFileSize(bean.getSize()));
        TextView tvDownload = view.findViewById(R.id.tv_download);
        RelativeLayout rlLoading = view.findViewById(R.id.rl_loading);
        ProgressBar pbLoading = view.findViewById(R.id.pb_loading);
        TextView tvLoading = view.findViewById(R.id.tv_loading);
        downloadListener = new  OkHttpDownUtil.HttpDownListener() {
            @Override
            public void onStop() {
                // Each callback posts its view changes through runOnUiThread, so they run on the
                // UI thread whatever thread the downloader calls from.
                getActivity().runOnUiThread(() -> {
                    rlLoading.setVisibility(View.GONE);
                    // After a stop the label is 继续下载, not 立即下载. The next tap therefore skips
                    // DownloadHintDialog and calls download() directly.
                    tvDownload.setText("继续下载");
                });
            }

            @Override
            public void onResponse(Call call, Response response, long totalSize, long progress) {
                getActivity().runOnUiThread(() -> {
                    rlLoading.setVisibility(View.VISIBLE);
                    // Multiplying before dividing keeps whole percents. progress 512 of totalSize
                    // 2048 gives 51200 / 2048 = 25, and integer division rounds down.
                    long currentPro = (progress * 100) / totalSize;
                    tvLoading.setText(currentPro + "%");
                    pbLoading.setProgress((int) currentPro);
                    ALog.i("虚拟机当前进度："+currentPro);
                });
            }

            @Override
            public void onFailure(Call call, Exception e) {
                getActivity().runOnUiThread(() -> {
                    rlLoading.setVisibility(View.VISIBLE);
                    // On failure the progress overlay stays visible and its text becomes 重试; the
                    // button label itself is unchanged.
                    tvLoading.setText("重试");
                });
            }

            @Override
            public void onSuccess(File file) {
                getActivity().runOnUiThread(() -> {
                    ALog.i("文件大小："+file.length());
                    rlLoading.setVisibility(View.GONE);
                    tvDownload.setText("安装");
                    // On success the label becomes 安装 and the downloaded file is handed straight
                    // to the installer.
                    AppUtils.installApk(getContext(), file);
                });
            }
        };

        //下载按钮点击
        view.findViewById(R.id.rl_download).setOnClickListener(v -> {
            // An installed app, labelled 启动, is opened rather than downloaded again.
            if (AppUtils.isAppInstall(getContext(), bean.getPackageName())) {
                AppUtils.openApp(getContext(), bean.getPackageName());
                return;
            }
            if (TextUtils.isEmpty(bean.getUrl())) {
                ToastTools.showToast(getContext(), "链接异常，请重新打开");
                return;
            }
            AppUtils.saveTDEvent(getContext(), "运行环境统计", "运行环境统计", "沙盒底部推荐-下载" + bean.getName());
            // The test is true when the URL ends in .apk. For "a/b.apk" (length 7), lastIndexOf
            // gives 3, which equals 7 - 4. A URL like "b.apk?x=1" fails the test and is opened as
            // a link instead.
            if (bean.getUrl().lastIndexOf(".apk") == bean.getUrl().length() - 4) {
                // Before the download first runs, the hint offers the other run environments; its
                // 我要使用 goes on with the download.
                if (rlLoading.getVisibility() == View.GONE && "立即下载".contentEquals(tvDownload.getText())) {
                    DownloadHintDialog hint = new DownloadHintDialog();
                    hint.setOnClickListener(v1 -> {
                        hint.dismissAllowingStateLoss();
                        download();
                    });
                    hint.show(getFragmentManager(), "downloadHint");
                } else {
                    download();
                }
            } else {
                AppUtils.openUrl(getContext(), bean.getUrl());
            }
        });
        //不能主动退出
        setCancelable(false);
        // Chooses the first label with the same checks, in the same order, as the click handler.
        // Only an uninstalled .apk URL posts the code 0 event that registers downloadListener.
        if (AppUtils.isAppInstall(getContext(), bean.getPackageName())) {
            tvDownload.setText("启动");
            tvDownload.setTextColor(0xFFFFFFFF);
            tvDownload.setBackgroundResource(R.drawable.shape_btn_bg_green);
        } else if (bean.getUrl().lastIndexOf(".apk") == bean.getUrl().length() - 4) {
            tvDownload.setText("立即下载");
            //如果是下载类型，需要添加下载监听
            EventBus.getDefault().post(new DownloadEvent(bean.getUrl(), 0,downloadListener,bean.getSize()));
        } else {
            tvDownload.setText("打开");
        }
    }

    /** Starts, stops or resumes the download, after the mobile-data prompt. */
    private void download() {
        // The mobile-data prompt appears only on mobile data and only until the user first agrees.
        // BmConstant.isNotWifiDownload is static, so after agreeing, later downloads in the same
        // process skip the prompt.
        if (!BmConstant.isNotWifiDownload && BmNetWorkUtils.isMobileData()) {
            NetHintDialog dialog = new NetHintDialog();
            dialog.setOnClickListener(v2->{
                BmConstant.isNotWifiDownload = true;
                EventBus.getDefault().post(new DownloadEvent(bean.getUrl(), 1));
                dialog.dismissAllowingStateLoss();
            });
            dialog.show(getFragmentManager(), "netHint");
        } else {
            EventBus.getDefault().post(new DownloadEvent(bean.getUrl(), 1));
        }
    }

    /**
     * Detaches the listener whenever the view is destroyed, not only through the close icon. A
     * close-icon tap therefore posts the code 2 event twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeDownloadListener();
    }

    /***************************
     * @功能描述:删除listener
     */
    private void closeDownloadListener(){
        // Posts the code 2 event first and then drops the local reference to the listener.
        EventBus.getDefault().post(new DownloadEvent(bean.getUrl(), 2));
        downloadListener = null;
    }

}
