/*
 * Offers a choice before a download starts. The left button only dismisses, the right button runs
 * the listener the caller set with setOnClickListener, and two more entries open web pages in
 * CommonWebViewActivity. The right button does not dismiss by itself, so the caller's listener has
 * to, as the one in DownloadDialog does.
 */
package com.drasalia.basecommonlib.dialog;

import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;

/***************************
 * @功能描述: 沙盒页，点击下载按钮-下载提示弹框
 */
public class DownloadHintDialog extends BaseFragmentDialog {


    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_download_hint;
    }

    @Override
    public void initView(View view) {
        //暂不下载
        TextView tvLeft = view.findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(v -> dismissAllowingStateLoss());
        //我要使用
        TextView tvRight = view.findViewById(R.id.tv_right);
        // The listener is read when initView runs, so setOnClickListener must come before the
        // dialog is shown. A null listener leaves this button doing nothing.
        tvRight.setOnClickListener(onClickListener);
        //云手机
        view.findViewById(R.id.tv_cloud_phone).setOnClickListener(
                v -> CommonWebViewActivity.startWebView(getContext(), "http://h5.app-site.example/template/view/yushouji/index.html", "云手机")
        );
        //虚拟机
        view.findViewById(R.id.tv_virtual).setOnClickListener(
                v -> CommonWebViewActivity.startWebView(getContext(), "http://h5.app-site.example/template/view/VMOS/index.html", "虚拟机")
        );
    }


}
