/*
 * Shows a VIP gift notice whose text depends on the mode set with setShowMode before the view is
 * built. One button closes the dialog; the other opens the VIP centre route and then closes it.
 */
package com.drasalia.basecommonlib.dialog;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;

/***************************
 * @功能描述:赠送VIP弹框
 */

public class GiveAwayVipDialog extends BaseFragmentDialog {

    /**
     * Stays 0 unless setShowMode is called. It is read only when initView chooses the hint text.
     */
    private int model;

    public void setShowMode(int mode) {
        this.model = mode;
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_give_away_vip;
    }

    @Override
    public void initView(View view) {
        //关闭
        view.findViewById(R.id.iv_close).setOnClickListener(
                v -> dismissAllowingStateLoss()
        );

        //了解会员
        view.findViewById(R.id.tv_understand_vip).setOnClickListener(
                v -> {
                    ARouter.getInstance().build("/user/VipCenterActivity").navigation();
                    dismissAllowingStateLoss();
                }
        );

        //赠送信息提示
        TextView tvHint = view.findViewById(R.id.tv_hint);
        // Mode 1 adds the VIP 7-day trial and mode 2 the SVIP one. Any other value, including the
        // default 0, shows only the one-month CIP gift.
        if (model == 1) {
            tvHint.setText("送 CIP会员 1个月 +VIP 7天体验");
        } else if (model == 2) {
            tvHint.setText("送 CIP会员 1个月 +SVIP 7天体验");
        } else {
            tvHint.setText("送 CIP会员 1个月");
        }

    }


}
