/*
 * Presents an app update prompt from a VersionInfoBean: the version name, the size and an HTML
 * update log, plus either a pair of later and update-now buttons or, for a forced update, a single
 * update button. Version data can arrive before the views exist, so initData runs both from
 * setVersionInfo and at the end of initView, and it returns early until both are ready. Choosing
 * to update may first show a mobile-data warning; it then switches to the progress area and calls
 * the listener's onPositiveClick, and the caller drives the download through the exposed progress
 * bar and button.
 */
package com.drasalia.basecommonlib.dialog;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils;
import com.drasalia.basecommonlib.utils.CheckVersionUtil;

public class UpdateDownloadDialog extends BaseFragmentDialog implements View.OnClickListener {

    public TextView update;
    public ProgressBar progressBar;
    /**
     * Set only through setOnButtonClickListener, which ignores null, so once a listener is set it
     * cannot be cleared.
     */
    OnButtonClickListener listener;
    private TextView contentInfo;
    private ImageView icon;
    private TextView appVersionCode;
    private TextView appSize;
    private RelativeLayout fragmentUpdateRl;
    private VersionInfoBean versionInfo;
    private String type;
    private TextView tvNextTime;
    private TextView tvUpdateImmediately;
    private View line;
    private ImageView ivClose;
    private TextView tvUpdate;
    private LinearLayout linearUpdate;


    public UpdateDownloadDialog() {
    }


    public static UpdateDownloadDialog newInstance(VersionInfoBean versionCode) {
        final UpdateDownloadDialog f = new UpdateDownloadDialog();
        f.setVersionInfo(versionCode,"");
        return f;
    }
    public static UpdateDownloadDialog newInstance(VersionInfoBean versionCode,String type) {
        final UpdateDownloadDialog f = new UpdateDownloadDialog();
        f.setVersionInfo(versionCode,type);
        return f;
    }

    /**
     * Can be called before the view exists; initData then returns at once, and initView repeats
     * the call after the views are found.
     */
    public void setVersionInfo(VersionInfoBean versionCode,String type) {
        versionInfo = versionCode;
        this.type = type;
        initData();
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_update_download;
    }

    @Override
    public void initView(View view) {
        contentInfo = view.findViewById(R.id.id_tv_fragment_update_updateInfo);
        contentInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        icon = view.findViewById(R.id.id_iv_fragment_update_icon);
        update = view.findViewById(R.id.id_bt_fragment_update_update);
        progressBar = view.findViewById(R.id.id_pb_progressButton_progressBar);
        tvNextTime = view.findViewById(R.id.tv_next_time);
        tvUpdateImmediately = view.findViewById(R.id.tv_update_immediately);
        tvNextTime.setOnClickListener(this);
        tvUpdateImmediately.setOnClickListener(this);
        fragmentUpdateRl = view.findViewById(R.id.id_iv_fragment_update_rl);
        appVersionCode = view.findViewById(R.id.tv_app_version_code);
        appSize = view.findViewById(R.id.tv_app_size);
        ivClose = view.findViewById(R.id.iv_close);
        tvUpdate = view.findViewById(R.id.tv_update);
        tvUpdate.setOnClickListener(this);
        line = view.findViewById(R.id.view_update_line);
        ivClose.setOnClickListener(this);
        linearUpdate = (LinearLayout) view.findViewById(R.id.linear_update);
        // Runs after every view lookup, so the early return in initData no longer applies.
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog,
        // which leaves the dialog's own controls as the only way to close it.
        initData();
        setCancelable(false);

    }

    public void initData() {
        // linearUpdate is assigned after every other view that initData touches, so a non-null
        // value means all of them have been found.
        if (versionInfo == null||linearUpdate == null) {
            return;
        }
        // The update is forced when the force flag's string form is exactly "1", or when the
        // required compatibility exceeds the installed version code; for example, a compatibility
        // of 120 against an installed 110 forces it even with a flag of 0. Forced mode hides the
        // later/now row, its divider and the close icon, leaving only the single update button.
        if ("1".equals(String.valueOf(versionInfo.getForceUpdateState())) || versionInfo.getCompatibility() > CheckVersionUtil.getVersionCode(getContext())) {
            linearUpdate.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tvUpdate.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
        } else {
            linearUpdate.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tvUpdate.setVisibility(View.GONE);
        }
        // A null or empty log keeps the layout's default text; otherwise the log is parsed as
        // HTML.
        if (!TextUtils.isEmpty(versionInfo.getUpdateLog())){
            contentInfo.setText(Html.fromHtml(versionInfo.getUpdateLog()));
        }

        appVersionCode.setText(" V" + versionInfo.getVersionName());
        appSize.setText("更新大小："+versionInfo.getSize());
    }

    /**
     * The progress bar and the button are returned so the caller can update them during the
     * download; both are null until initView has run.
     */
    public ProgressBar getPro() {
        return progressBar;
    }

    public TextView getButton() {
        return update;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both update buttons share this path. When BmConstant.isNotWifiDownload is false and the
        // device is on mobile data, the NetHintDialog is shown instead, and the download starts
        // only from its click callback, which then dismisses that hint.
        if (id == R.id.tv_update || id == R.id.tv_update_immediately) {//立即更新
            if(!BmConstant.isNotWifiDownload&&BmNetWorkUtils.isMobileData()){
                NetHintDialog dialog=new NetHintDialog();
                dialog.setOnClickListener(v1 -> {
                    download(v);
                    dialog.dismissAllowingStateLoss();
                });
                dialog.show(getFragmentManager(),"netHint");
                return;
            }
            download(v);
        } else if (id == R.id.tv_next_time) {//下次再说
            if (listener != null) {
                listener.onNoStronger(v);
            }
        } else if (id == R.id.iv_close) {
            if (listener != null) {
                listener.onNoStronger(v);
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Switches to the progress area and hides the button row, its divider and the close icon, so
     * no close control remains while downloading; the listener is called between these view
     * changes.
     */
    private void download(View v) {
        fragmentUpdateRl.setVisibility(View.VISIBLE);
        linearUpdate.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        if (listener != null) {
            listener.onPositiveClick(v);
        }
        ivClose.setVisibility(View.GONE);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        if (null != onButtonClickListener) {
            listener = onButtonClickListener;
        }
    }

    public interface OnButtonClickListener {
        /**
         * 立即更新
         */
        void onPositiveClick(View view);

        /**
         * 下次再说*
         */
        void onNoStronger(View view);

    }

}
