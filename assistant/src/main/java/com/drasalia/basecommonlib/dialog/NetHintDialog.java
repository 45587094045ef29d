/*
 * Prompt shown before downloading off Wi-Fi. Cancel dismisses the dialog here, while confirm runs
 * the caller's listener as it is.
 */
package com.drasalia.basecommonlib.dialog;

import android.view.View;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;

/***************************
 * @功能描述:非WiFi网络下载提示弹框
 */
public class NetHintDialog extends BaseFragmentDialog {

    /**
     * Runs on "继续下载". It does not dismiss the dialog: the callers do that in the listener.
     */
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_net_hint;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        // The listener is read when the view is built, so setOnClickListener must be called before
        // show; a later call does not reach the button.
        view.findViewById(R.id.tv_confirm).setOnClickListener(onClickListener);
    }
}
