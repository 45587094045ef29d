/*
 * Builds the 我的 page in code. initViews wires the name line and adds one TextView row per screen
 * into ll_mine_rows, each through addRow, which wraps the row's opener in a login check. onResume
 * rewrites the name line every time the page comes back, so a login made in the login screen shows
 * on return. An opener is an explicit intent through open, an ARouter path, or a screen's own
 * static starter.
 */
package com.lanberix.assistant.ui.fragment;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.base.BaseFragment;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.ui.ActivationRecordActivity;
import com.drasalia.usercenter.ui.CheckRunModeActivity;
import com.drasalia.usercenter.ui.PersonInfoActivity;
import com.drasalia.usercenter.ui.PromoteActivity;
import com.drasalia.usercenter.ui.RewardDetailActivity;
import com.drasalia.usercenter.ui.SafetyActivity;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.ui.activity.ConnectCustomerActivity;
import com.lanberix.assistant.cloudphone.ui.activity.payorder.MyOrderActivity;
import com.lanberix.assistant.ui.activity.OneStartUpActivity;
import com.lanberix.developerlibrary.ui.DeveloperCenterActivity;
import com.zaldetec.kaifaban.guagua.activity.ReleaseRecordActivity;
import com.zaldetec.kaifaban.guagua.activity.ReleaseScriptActivity;
import com.zaldetec.kaifaban.guagua.activity.bt.activity.CouponPackageActivity;

/**
 * The 我的 page: the user's name (logged out, a tap on it logs in) over one row per screen of the
 * user's own; a row that needs a login opens the login screen while logged out.
 */
public class MineFragment extends BaseFragment {

    private TextView tvUser;

    @Override
    public int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViews() {
        tvUser = rootView.findViewById(R.id.tv_mine_user);
        // While logged in, a tap on the name does nothing.
        tvUser.setOnClickListener(v -> {
            if (!SPUtils.isLogin()) {
                ARouter.getInstance().build("/user/LoginActivity").navigation();
            }
        });
        LinearLayout rows = rootView.findViewById(R.id.ll_mine_rows);
        // Rows are added only to an empty container, so a second initViews on a view that already
        // holds them adds no duplicates.
        if (rows.getChildCount() > 0) {
            return;
        }
        addRow(rows, "个人信息", true, () -> open(PersonInfoActivity.class));
        addRow(rows, "账号与安全", true, () -> open(SafetyActivity.class));
        addRow(rows, "VIP中心", true, () -> ARouter.getInstance().build("/user/VipCenterActivity").navigation());
        addRow(rows, "积分商城", true, () -> ARouter.getInstance().build("/user/IntegralMallActivity").navigation());
        addRow(rows, "激活记录", true, () -> ActivationRecordActivity.startRecord(getContext()));
        addRow(rows, "推广有奖", true, () -> PromoteActivity.jumpPromote(getContext()));
        // Rows built with false, such as this one, open even while logged out.
        addRow(rows, "奖励细则", false, () -> RewardDetailActivity.jumpRewardDetail(getContext()));
        addRow(rows, "我的订单", true, () -> open(MyOrderActivity.class));
        addRow(rows, "卡券包", true, () -> open(CouponPackageActivity.class));
        addRow(rows, "联系客服", false, () -> open(ConnectCustomerActivity.class));
        addRow(rows, "运行环境检测", false, () -> open(CheckRunModeActivity.class));
        addRow(rows, "一键启动", true, () -> open(OneStartUpActivity.class));
        addRow(rows, "开发者中心", true, () -> open(DeveloperCenterActivity.class));
        addRow(rows, "发布脚本", true, () -> open(ReleaseScriptActivity.class));
        addRow(rows, "发布记录", true, () -> open(ReleaseRecordActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name is set here and not in initViews because login happens in another screen, and
        // this page only learns of it on return.
        tvUser.setText(SPUtils.isLogin() ? SPUtils.getUserName() : "未登录，点击登录");
    }

    private void addRow(LinearLayout rows, String title, boolean needsLogin, Runnable open) {
        TextView row = new TextView(getContext());
        row.setText(title);
        // setTextSize here takes scaled pixels, while setPadding takes raw pixels, so the padding
        // does not scale with screen density.
        row.setTextSize(15);
        row.setPadding(48, 36, 48, 36);
        row.setOnClickListener(v -> {
            // The login state is checked on each tap, not when the row is built, so a row created
            // while logged out opens normally after a login.
            if (needsLogin && !SPUtils.isLogin()) {
                ARouter.getInstance().build("/user/LoginActivity").navigation();
            } else {
                open.run();
            }
        });
        rows.addView(row);
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(getContext(), screen));
    }
}
