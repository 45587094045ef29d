/*
 * Lets the user set a new password after verification and, if a session exists, logs in again with
 * it. initDatas stores the verification code, phone-or-email and status from intent extras, and
 * the complete button sends them with the typed password to the presenter's resetPassword. The
 * presenter answers through registerCallBack; on code 6 it may save the password and either
 * finishes or calls newLogin. loginResponse then stores the token and rewrites the local account
 * record. newPassword is set on each valid submit and read by both callbacks, so they always use
 * the last submitted value.
 */
package com.drasalia.usercenter.ui;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.android.material.textfield.TextInputEditText;
import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.SimpleUserLocalRecord;
import com.drasalia.basecommonlib.constant.BmConstants;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.utils.AccountUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.ObjectUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.ForgetPasswordContract;
import com.drasalia.usercenter.mvp.presenter.ForgetPasswordPresenter;

import java.util.Map;

/**
 * 重置密码 并提交
 */
public class ResetPasswordActivity extends BamenMvpActivity<ForgetPasswordPresenter>
        implements ForgetPasswordContract.View {

    BamenActionBar actionBar;

    TextInputEditText etNewPassword;

    CheckBox cbToggle;
    Button btnComplete;

    /**
     * Extra keys a caller uses for the verification code, the phone or email, and the status
     * string; initDatas reads all three.
     */
    public static final String KEY_IDENTIFYING_CODE = "key_identifying_code";

    public static final String KEY_IDENTIFYING_TEL = "key_identifying_tel";

    public static final String KEY_IDENTIFYING_STATUS = "key_identifying_status";
    private String newPassword;
    private String telOrEmail;
    private String identifyingCode;
    private String mStatus;

    @Override
    public void initViews() {
        super.initViews();
        actionBar = (BamenActionBar) findViewById(R.id.id_actionBar);
        etNewPassword = (TextInputEditText) findViewById(R.id.et_new_password);
        cbToggle = (CheckBox) findViewById(R.id.cb_activity_password_toggle);
        btnComplete = (Button) findViewById(R.id.btn_complete);
        //设置标题栏颜色
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        // Back only finishes the page; nothing is submitted or saved.
        actionBar.getBackBtn().setOnClickListener(view -> finish());
        registerOnClick(cbToggle);
        registerOnClick(btnComplete);
    }

    @Override
    public ForgetPasswordPresenter initPresenter() {
        return new ForgetPasswordPresenter();
    }

    @Override
    public void registerCallBack(int code) {
        // Only code 6 is acted on; any other code leaves the page open with no message.
        if (code == 6) {
            toast("密码重置成功");
            // Kept only while the user has chosen to remember the password, as a login keeps it.
            if (SPUtils.isSavePassword()) SPUtils.put("password", newPassword);
            //判断是否是登录的 如果是已经登录的 则用新密码调重新登录接口
            if (SPUtils.isLogin()) {
                // The page stays open here and closes in loginResponse once this login answers, so
                // a failed login leaves the user on this screen.
                Map<String, Object> publicParams = MD5Util.getPublicParams();
                publicParams.put("accountNumber", SPUtils.getUserName());
                publicParams.put("password", newPassword);
                mPresenter.newLogin(publicParams);
            } else {//未登录则直接关闭页面
                finish();
            }
        }
    }

    @Override
    public void loginResponse(LoginBean loginBean) {
        // The token goes to preferences only when the response has a user token and checkContext
        // returns false.
        if (!ObjectUtils.isEmpty(loginBean.getUserToken()) && !BmGlideUtils.checkContext(this)) {
            SPUtils.put("token", loginBean.getUserToken().getToken());
        }
        SimpleUserLocalRecord db = AccountUtils.query();
        // Falls back to the stored record's token when the response has none; both this line and
        // the next assume query returns a record.
        String token = !ObjectUtils.isEmpty(loginBean.getUserToken()) ? loginBean.getUserToken().getToken() : db.getToken();
        // Only the password and possibly the token change; user name, landing time and expiry are
        // copied from the stored record.
        AccountUtils.insertOrUpdate(BmConstants.TYPE_CURRENT_LOGIN, db.getUsername(), newPassword, getString(R.string.app_channel),
                getString(R.string.app_statisticsNo), token, db.getLandingTime(), db.getExpires());
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors with an empty or null message are dropped without a toast.
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            toast(throwable.getMessage());
        }
    }

    @Override
    public void initDatas() {
        // Any missing extra stays null and is later sent as the phone or captcha value.
        identifyingCode = getIntent().getStringExtra(KEY_IDENTIFYING_CODE);
        telOrEmail = getIntent().getStringExtra(KEY_IDENTIFYING_TEL);
        mStatus = getIntent().getStringExtra(KEY_IDENTIFYING_STATUS);

    }

    @Override
    public int layoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checked shows the password as plain text; unchecked masks it again.
        if (id == R.id.cb_activity_password_toggle) {
            if (cbToggle.isChecked()) {
                etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (id == R.id.btn_complete) {
            newPassword = etNewPassword.getText().toString();
            // Empty input is checked before the format rule, and either failure returns before any
            // request.
            if (TextUtils.isEmpty(newPassword)) {
                toast("密码不能为空");
                return;
            } else if (!StringUtils.checkPassword(newPassword)) {
                toast("密码必须是8-16位英文字母（区分大小写）、数字、字符组合");
                return;
            }
            Map<String, Object> publicParams = MD5Util.getPublicParams();
            // The "phone" key carries a phone number or an email alike; mStatus goes to the
            // presenter as a separate argument.
            publicParams.put("phone", telOrEmail);
            publicParams.put("smsCaptcha", identifyingCode);
            publicParams.put("password", newPassword);
            mPresenter.resetPassword(publicParams, mStatus);
        }
    }


    /**
     * Left empty; this screen has no use for the user lookup callback.
     */
    @Override
    public void getUserInfoByPhoneOrName(LoginBean.UserDetailBean userDetail) {

    }
}
