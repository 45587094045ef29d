/*
 * Announces a points gift and routes the user by login state. Logged-in users see a granted notice
 * and a button to the integral mall; others get a button to the login screen opened in register
 * mode. The optional GiveAwayCloseListener is told about closing from the close icon, the button
 * and onDestroyView.
 */
package com.drasalia.basecommonlib.dialog;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;
import com.drasalia.basecommonlib.utils.SPUtils;

/***************************
 * @功能描述:赠送积分弹框
 */
public class GiveAwayIntegralDialog extends BaseFragmentDialog {

    private GiveAwayCloseListener giveAwayCloseListener;

    public void setGiveAwayCloseListener(GiveAwayCloseListener listener) {
        this.giveAwayCloseListener = listener;
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_give_away_integral;
    }

    @Override
    public void initView(View view) {

        //关闭
        view.findViewById(R.id.iv_close).setOnClickListener(
                v -> {
                    if (giveAwayCloseListener != null) {
                        giveAwayCloseListener.onClose();
                    }
                    dismissAllowingStateLoss();
                }
        );

        //提示语
        TextView tvHint = view.findViewById(R.id.tv_hint);
        // Only logged-in users get this HTML text, with its coloured 已发放到账 part. Others keep the
        // layout's default hint.
        if (SPUtils.isLogin()) {
            tvHint.setText(Html.fromHtml("10积分可兑换3天CIP会员 1天VIP会员<font color='#FA7705'>已发放到账</font>"));
        }
        //按钮
        TextView tvLookIntegral = view.findViewById(R.id.tv_look_integral);
        // Login state is read here for the label and again in the click for the route. If it
        // changes in between, the route follows the new state while the label shows the old one.
        tvLookIntegral.setText(SPUtils.isLogin() ? "查看福利" : "立即领取");
        tvLookIntegral.setOnClickListener(
                v -> {
                    // onClose fires here and again from onDestroyView once the dialog is
                    // dismissed, so a button or close-icon tap reports onClose twice.
                    if (giveAwayCloseListener != null) {
                        giveAwayCloseListener.onClose();
                    }
                    if (SPUtils.isLogin()) {
                        ARouter.getInstance().build("/user/IntegralMallActivity").navigation();
                    } else {
                        ARouter.getInstance()
                                .build("/user/LoginActivity")
                                .withBoolean("isRegister", true)
                                .navigation();
                    }
                    dismissAllowingStateLoss();
                }
        );

    }

    /**
     * Covers every dismissal, including ones not made through this dialog's own buttons.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (giveAwayCloseListener != null) {
            giveAwayCloseListener.onClose();
        }
    }

    public interface GiveAwayCloseListener {
        void onClose();
    }
}
