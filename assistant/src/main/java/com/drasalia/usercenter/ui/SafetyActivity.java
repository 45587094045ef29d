/*
 * Shows the account-and-security page: user name, masked phone and real-name state, all read from
 * SPUtils. Each row opens another screen, and the choice depends on stored values: whether a phone
 * is bound, the authentication flag, and the user-name status that can turn the row off. The user
 * name and phone are redrawn in initDatas, when a sticky UpdateInfo event arrives, and when the
 * rename screen returns a name. The real-name label is reset in every onResume. EventBus is
 * registered in initViews and unregistered in onDestroy.
 */
package com.drasalia.usercenter.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafetyActivity extends BaseActivity {
    BamenActionBar mActionBar;
    LinearLayout mLinearUserName;
    TextView mTvUserName;
    LinearLayout mLinearPhone;
    ImageView mIvNoBindPhone;
    TextView mTvPhone;
    LinearLayout mLinearResetPassword;
    LinearLayout mLinearUserInfo;
    private TextView mTvReal;
    /**
     * Request code for the rename screen, checked again in onActivityResult.
     */
    public static final int UPDATE_USERNAME_CODE = 1002;

    @Override
    public void initDatas() {
        refreshWindow();
    }

    @Override
    public void initViews() {
        mActionBar = (BamenActionBar) findViewById(R.id.action_bar);
        mLinearUserName = (LinearLayout) findViewById(R.id.ll_user_name);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mLinearPhone = (LinearLayout) findViewById(R.id.ll_phone);
        mIvNoBindPhone = (ImageView) findViewById(R.id.iv_no_bind_phone);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mLinearResetPassword = (LinearLayout) findViewById(R.id.ll_reset_password);
        mLinearUserInfo = (LinearLayout) findViewById(R.id.linear_user_info);
        //设置标题栏颜色
        mActionBar.setActionBarBackgroundColor("#ffffff");
        mActionBar.setBackBtnResource(R.drawable.back_black);
        mActionBar.setMiddleTitle("账号与安全","#000000");
        mActionBar.getBackBtn().setOnClickListener(view -> finish());

        mTvReal = (TextView) findViewById(R.id.tv_real);
        // Registered once the views are found: a pending sticky UpdateInfo is delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setEvents() {
        // throttleFirst drops taps within one second of the last accepted one, so a double tap
        // opens one screen; when getUsernameStatus returns 2 the tap does nothing.
        RxView.clicks(mLinearUserName).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (SPUtils.getUsernameStatus() != 2) {
                Intent intent = new Intent(this, ModifyUserInfoActivity.class);
                intent.putExtra("title", "修改用户名");
                intent.putExtra("type", 1);
                startActivityForResult(intent, UPDATE_USERNAME_CODE);
            }
        });
        // A non-empty stored phone opens the change screen, an empty one the bind screen.
        RxView.clicks(mLinearPhone).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (!TextUtils.isEmpty(SPUtils.getPhone())) {
                startActivity(new Intent(this, ChangePhoneActivity.class));
            } else {
                startActivity(new Intent(this, BindTelActivity.class));
            }
        });
        RxView.clicks(mLinearResetPassword).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            startActivity(new Intent(this, ChangePasswordActivity.class));
        });

        RxView.clicks(mLinearUserInfo).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Authentication value 1 opens the details page; any other value opens the
            // authenticate flow.
            if (SPUtils.getAuthentication() == 1) {
                startActivity(new Intent(this, AuthenticateInfoActivity.class));
            } else {
                startActivity(new Intent(this, AuthenticateActivity.class));
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.activity_safety;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name changes only when the result has a non-empty updateName; resultCode is not
        // checked, so any result with that extra counts.
        if (requestCode == UPDATE_USERNAME_CODE && data != null && !TextUtils.isEmpty(data.getStringExtra("updateName"))) {
            String updateName = data.getStringExtra("updateName");
            mTvUserName.setText(updateName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume so the label is current after coming back from the authentication
        // screens.
        if (SPUtils.getAuthentication() == 1) {
            mTvReal.setText("已认证");
        } else {
            mTvReal.setText("未认证");
        }
    }

    /**
     * Delivered on the main thread, since it touches views. The sticky event is removed after
     * handling so a later register does not get it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateInfo updateInfo) {
        refreshWindow();
        EventBus.getDefault().removeStickyEvent(updateInfo);
    }

    private void refreshWindow() {
        mTvUserName.setText(TextUtils.isEmpty(SPUtils.getUserName()) ? "" : SPUtils.getUserName());
        if (!TextUtils.isEmpty(SPUtils.getPhone())) {
            mIvNoBindPhone.setVisibility(View.GONE);
            // The number is shown through hideTel; with no phone only the unbound icon is made
            // visible.
            mTvPhone.setText(StringUtils.hideTel(SPUtils.getPhone()));
        } else {
            mIvNoBindPhone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initViews so the finished activity gets no more events.
        EventBus.getDefault().unregister(this);
    }
}
