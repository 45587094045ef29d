/*
 * Builds a dialog that lists recommended runtime tools, one inflated row per DownloadBean, and
 * lets the user open a link, launch an installed app or download and install an APK. Rows are
 * built in initView from the data passed in earlier through setData. Download work is requested by
 * posting DownloadEvent objects on the default EventBus, and an HttpDownListener per row reports
 * progress back into that row's views. onResume re-checks installs by matching child index to data
 * index. Closing the dialog or destroying its view posts a code-2 event for every URL and drops
 * the listeners.
 */
package com.drasalia.basecommonlib.dialog;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.DataOptimized;
import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;
import com.drasalia.basecommonlib.bean.DownloadBean;
import com.drasalia.basecommonlib.event.DownloadEvent;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils;
import com.drasalia.basecommonlib.utils.OkHttpDownUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class RunRecommendDialog extends BaseFragmentDialog {
    private LinearLayout llRecommend;
    private OnListener listener;
    /**
     * One row is added per element, in list order, so row i in llRecommend always matches
     * data.get(i); onResume and closeDownloadListener depend on that.
     */
    private List<DownloadBean> data;
    /**
     * Holds the per-row download listeners created in initView, which keeps a reference to each
     * one while the dialog lives; closeDownloadListener clears it.
     */
    private List<OkHttpDownUtil.HttpDownListener> listeners;

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_run_hint;
    }

    /**
     * Wraps a single bean in a new one-element list, replacing any list set before; call before
     * the dialog is shown, since initView reads data.
     */
    public void setData(DownloadBean bean) {
        data = new ArrayList<>();
        data.add(bean);
    }

    public void setData(List<DownloadBean> data) {
        this.data = data;
    }

    @Override
    public void initView(View view) {
        listeners = new ArrayList<>();
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        llRecommend = (LinearLayout) view.findViewById(R.id.ll_recommend);
        // The list is replaced by whatever DataOptimized returns, so later index lookups use this
        // result; a null result builds no rows, and only the hint text is set.
        data = DataOptimized.INSTANCE.environment(data);
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                DownloadBean bean = data.get(i);
                View view1 = View.inflate(getContext(), R.layout.view_recommend, null);
                ImageView iv_icon = (ImageView) view1.findViewById(R.id.iv_icon);
                TextView tv_name = (TextView) view1.findViewById(R.id.tv_name);
                TextView tv_size = (TextView) view1.findViewById(R.id.tv_size);
                TextView tv_tutorials = (TextView) view1.findViewById(R.id.tv_tutorials);
                TextView tv_content = (TextView) view1.findViewById(R.id.tv_content);
                TextView tvDownload = (TextView) view1.findViewById(R.id.tv_download);
                TextView tv_recommend = (TextView) view1.findViewById(R.id.tv_recommend);
                // Only a recommend value of exactly 1 shows the tag; any other value hides it.
                tv_recommend.setVisibility(bean.getRecommend() == 1 ? View.VISIBLE : View.GONE);
                RelativeLayout rlLoading = (RelativeLayout) view1.findViewById(R.id.rl_loading);
                ProgressBar pbLoading = (ProgressBar) view1.findViewById(R.id.pb_loading);
                TextView tvLoading = (TextView) view1.findViewById(R.id.tv_loading);
                BmGlideUtils.displayImage(getContext(), bean.getIcon(), iv_icon);
                tv_name.setText(bean.getName());
                tv_size.setText(AppUtils.formetFileSize(bean.getSize()));
                if (TextUtils.isEmpty(bean.getStrategyUrl())) {
                    tv_tutorials.setVisibility(View.GONE);
                } else {
                    tv_tutorials.setVisibility(View.VISIBLE);
                    // The lambda captures this row's bean, so each tutorial link opens its own URL
                    // with the app name as the page title.
                    tv_tutorials.setOnClickListener(view12 -> CommonWebViewActivity.startWebView(getContext(), bean.getStrategyUrl(), bean.getName()));
                }
                tv_content.setText(Html.fromHtml(bean.getContent()));
                RelativeLayout rlDownload = (RelativeLayout) view1.findViewById(R.id.rl_download);
                rlDownload.setOnClickListener(view13 -> {
                    // For the item matching this fixed name, a click only calls the host's finish
                    // callback; with no listener set, it falls through to the normal type and
                    // install handling below.
                    if ("人鱼云手机".equals(bean.getName())) {
                        if (listener != null) {
                            listener.finish();
                            return;
                        }
                    }
                    //类型3直接打开链接
                    if (bean.getType() == 3) {
                        AppUtils.openUrl(getContext(),bean.getUrl());
                    }else {
                        // The install check runs at click time, so an app installed after the
                        // dialog opened is launched rather than downloaded again.
                        if (AppUtils.isAppInstall(getContext(), bean.getPackageName()))
                        {
                            AppUtils.saveTDEvent(getContext(),"运行环境统计","运行环境统计","应用详情-打开"+bean.getName());
                            AppUtils.openApp(getContext(), bean.getPackageName());
                        }
                        else {
                            AppUtils.saveTDEvent(getContext(),"运行环境统计","运行环境统计","应用详情-下载"+bean.getName());
                            // Downloads start at once if the user already allowed non-Wi-Fi
                            // downloads or the device is not on mobile data; otherwise
                            // NetHintDialog asks first.
                            if (BmConstant.isNotWifiDownload || !BmNetWorkUtils.isMobileData())
                                EventBus.getDefault().post(new DownloadEvent(bean.getUrl(),1));
                            else {
                                NetHintDialog dialog = new NetHintDialog();
                                dialog.setOnClickListener(v -> {
                                    // Setting this shared static flag on confirm means later
                                    // downloads in any dialog skip the mobile-data prompt.
                                    BmConstant.isNotWifiDownload = true;
                                    EventBus.getDefault().post(new DownloadEvent(bean.getUrl(),1));
                                    dialog.dismissAllowingStateLoss();
                                });
                                dialog.show(getFragmentManager(),"netHint");
                            }
                        }
                    }
                });
                // Stays null for type-3 rows, since those open a URL and never download.
                OkHttpDownUtil.HttpDownListener downListener = null;
                if (bean.getType() != 3) {
                    downListener = new OkHttpDownUtil.HttpDownListener() {
                        @Override
                        public void onStop() {
                            // Each callback changes views through runOnUiThread so the row's
                            // widgets are touched on the main thread.
                            getActivity().runOnUiThread(() -> {
                                rlLoading.setVisibility(View.GONE);
                                tvDownload.setText("继续下载");
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response, long total, long progress) {
                            getActivity().runOnUiThread(() -> {
                                rlLoading.setVisibility(View.VISIBLE);
                                // Percent is computed in long arithmetic before the cast; for
                                // example, progress 512 of total 2048 gives 512*100/2048 = 25,
                                // shown as "25%" and bar value 25.
                                long pro = progress * 100 / total;
                                tvLoading.setText(pro + "%");
                                pbLoading.setProgress((int) pro);
                                ALog.i("虚拟机当前进度：" + pro);
                            });
                        }

                        @Override
                        public void onFailure(Call call, Exception s) {
                            getActivity().runOnUiThread(() -> {
                                rlLoading.setVisibility(View.VISIBLE);
                                tvLoading.setText("重试");
                            });
                        }

                        @Override
                        public void onSuccess(File file) {
                            getActivity().runOnUiThread(() -> {
                                ALog.i("文件大小：" + file.length());
                                rlLoading.setVisibility(View.GONE);
                                tvLoading.setText("安装");
                                // The downloaded file is handed to the installer as soon as the
                                // download succeeds; onResume later flips the button once the
                                // package is installed.
                                AppUtils.installApk(getContext(), file);
                            });
                        }
                    };
                    listeners.add(downListener);
                }
                // Label and style depend on name first, then type, then install state; the
                // special-named item always shows the green launch style.
                if ("人鱼云手机".equals(bean.getName())) {
                    tvDownload.setText("启动");
                    tvDownload.setTextColor(Color.WHITE);
                    tvDownload.setBackgroundResource(R.drawable.shape_btn_bg_green);
                } else {
                    if (bean.getType() == 3) {
                        tvDownload.setText("查看攻略");
                    }else {
                        if (AppUtils.isAppInstall(getContext(), bean.getPackageName())) {
                            tvDownload.setText("启动");
                            tvDownload.setTextColor(Color.WHITE);
                            tvDownload.setBackgroundResource(R.drawable.shape_btn_bg_green);
                        } else {
                            // For an app that is not installed, a code-0 event carrying this row's
                            // listener and size is posted while the row is built, without a click,
                            // so progress can start showing right away.
                            EventBus.getDefault().post(new DownloadEvent(bean.getUrl(), 0,downListener,bean.getSize()));
                        }
                    }
                }
                llRecommend.addView(view1);
            }
        }

        tv_hint.setText("该脚本需要在ROOT环境运行，推荐使用以下运行工具：");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns early if the view was never built or no data was set.
        if (llRecommend == null || data==null) return;
        int childCount = llRecommend.getChildCount();
        // Guards against indexing past the data list if there are more rows than beans.
        if (childCount > data.size()) return;
        for (int i = 0; i < childCount; i++) {
            DownloadBean bean = data.get(i);
            View viewItem = llRecommend.getChildAt(i);
            TextView tvDownload = (TextView) viewItem.findViewById(R.id.tv_download);
            // Only switches rows to the launch style; a row is never switched back if the app was
            // removed.
            if (AppUtils.isAppInstall(getContext(), bean.getPackageName())) {
                tvDownload.setText("启动");
                tvDownload.setTextColor(Color.WHITE);
                tvDownload.setBackgroundResource(R.drawable.shape_btn_bg_green);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // Posts the code-2 events and clears the listeners before dismissing.
            closeDownloadListener();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs again on view teardown, so the code-2 events are posted on every close path, even
        // when the close button already posted them.
        closeDownloadListener();
    }

    /**
     * Posts a code-2 DownloadEvent for each bean's URL, then empties the listener list; both null
     * checks let it run before initView or with no data.
     */
    private void closeDownloadListener(){
        if (data!=null)
        for (int i = 0; i < data.size(); i++) {
            EventBus.getDefault().post(new DownloadEvent(data.get(i).getUrl(),2));
        }
        if (listeners!=null) listeners.clear();
    }

    public interface OnListener {
        void finish();
    }
}
