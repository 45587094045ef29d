/*
 * Sets a username and password for the account, then logs in with them. initViews pre-fills both
 * fields from the old account and old password extras. The next-step button checks both values and
 * sends the stored token, the new credentials and oldPassword to modifyUsernamePassword. On result
 * code 9, registerCallBack logs in with the same credentials. newLogin then saves the user info,
 * posts a LoginCompleteEvent, records the account with the current time and closes the screen. The
 * username and password fields are set in onClick and read by these later callbacks.
 */
package com.drasalia.usercenter.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.constant.BmConstants;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.event.LoginCompleteEvent;
import com.drasalia.basecommonlib.interfaces.EditTextChangeListenerImpl;
import com.drasalia.basecommonlib.utils.AccountUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.utils.TDBuilder;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.RegisterNameContract;
import com.drasalia.usercenter.mvp.presenter.RegisterNamePresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置账号和密码 设置成功后重新登录
 *
 * @deprecated 该界面已弃用
 */
@Deprecated
public class SetAccountPwActivity extends BamenMvpActivity<RegisterNamePresenter> implements RegisterNameContract.View {
    /**
     * Intent extra keys that callers use to pass the previous account name and password into this
     * screen.
     */
    public static String OLDACCOUNT_FLAG = "oldaccount";
    public static String OLDPASSWORD_FLAG = "oldPassword";
    BamenActionBar actionBar;
    TextInputEditText inputUsernameEt;
    TextView showUsernameErrTv;
    TextInputEditText inputPasswordEt;
    TextView showPasswordErrTv;
    CheckBox passwordToggle;
    Button btnNextStep;
    private String username;
    private String password;
    /**
     * The empty default is replaced whenever an intent exists. getStringExtra yields null when the
     * old password extra is absent, and that value is what gets sent as "oldPassword".
     */
    private String oldPassword = "";

    @Override
    public void initViews() {
        super.initViews();
        actionBar = (BamenActionBar) findViewById(R.id.id_bab_activity_registerByUsername_actionBar);
        inputUsernameEt = (TextInputEditText) findViewById(R.id.id_et_activity_registerByUsername_inputUsername);
        showUsernameErrTv = (TextView) findViewById(R.id.id_tv_activity_registerByUsername_showUsernameErr);
        inputPasswordEt = (TextInputEditText) findViewById(R.id.id_et_activity_registerByUsername_inputPassword);
        showPasswordErrTv = (TextView) findViewById(R.id.id_tv_activity_registerByUsername_showPasswordErr);
        passwordToggle = (CheckBox) findViewById(R.id.cb_activity_register_password_toggle);
        btnNextStep = (Button) findViewById(R.id.id_btn_activity_registerByUsername_nextStep);
        //设置标题栏颜色
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(view -> finish());
        registerOnClick(btnNextStep);
        registerOnClick(passwordToggle);

        Intent intent = getIntent();
        if (intent != null) {
            String oldact = intent.getStringExtra(OLDACCOUNT_FLAG);
            oldPassword = intent.getStringExtra(OLDPASSWORD_FLAG);
            // Pre-filling the fields lets the user edit the old values instead of typing them from
            // scratch.
            inputUsernameEt.setText(oldact);
            inputPasswordEt.setText(oldPassword);
        }
    }

    @Override
    public RegisterNamePresenter initPresenter() {
        return new RegisterNamePresenter();
    }

    @Override
    public void registerCallBack(int code) {
        // Only result code 9 triggers the follow-up login; other codes are ignored silently.
        if (code == 9) {
            toast("设置成功");
            // The login uses getPublicNewParams(this), while the modify request built in onClick
            // uses getPublicParams().
            Map<String, Object> publicNewParams = MD5Util.getPublicNewParams(this);
            publicNewParams.put("accountNumber", username);
            publicNewParams.put("password", password);
            mPresenter.newLogin(publicNewParams);
        }
    }

    @Override
    public void newLogin(LoginBean loginBean) {
        // User info is saved with the plain password before the completion event is posted.
        SPUtils.saveUserInfo(loginBean, password);
        if (loginBean.getUserDetail() != null) {
            // The event carries the user id when the response includes user details; otherwise it
            // is posted without one.
            EventBus.getDefault().post(new LoginCompleteEvent(loginBean.getUserDetail().getUserId()));
        } else {
            EventBus.getDefault().post(new LoginCompleteEvent());
        }
        // Login time is stored in whole seconds since the epoch, truncating milliseconds; for
        // example, 1234567 ms becomes "1234".
        String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
        AccountUtils.insertOrUpdate(BmConstants.TYPE_CURRENT_LOGIN, username, password, getString(R.string.app_channel),
                getString(R.string.app_statisticsNo), loginBean.getUserToken().getToken(),
                nowTime, loginBean.getUserToken().getExpiredTime());
        finish();
    }

    @Override
    public void onError(Throwable throwable) {
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            toast(throwable.getMessage());
        }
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
    public void initDatas() {
        // Each error label is hidden as soon as its field starts changing. INVISIBLE keeps the
        // label's space, so the layout does not shift.
        inputPasswordEt.addTextChangedListener(new EditTextChangeListenerImpl() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                showPasswordErrTv.setVisibility(View.INVISIBLE);
            }
        });
        inputUsernameEt.addTextChangedListener(new EditTextChangeListenerImpl() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                showUsernameErrTv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void onClick(View view) {
        // The soft keyboard is hidden on every click, including the visibility toggle.
        hideSoftKeyboard();
        int id = view.getId();
        if (id == R.id.id_btn_activity_registerByUsername_nextStep) {
            TDBuilder.onEvent(this, "设置账密", "下一步");
            username = inputUsernameEt.getText().toString();
            password = inputPasswordEt.getText().toString();
            // The username is checked first, and a failure returns before the password is checked,
            // so at most one error label is shown at a time.
            if (!StringUtils.checkUsername(username)) {
                showUsernameErrTv.setText(R.string.username_rule);
                showUsernameErrTv.setVisibility(View.VISIBLE);
                return;
            }
            if (!StringUtils.checkPassword(password)) {
                showPasswordErrTv.setText(R.string.password_rule);
                showPasswordErrTv.setVisibility(View.VISIBLE);
                return;
            }
            //获取重置参数
            Map<String, Object> params = MD5Util.getPublicParams();
            // The session token from preferences goes with the request alongside the new
            // credentials and the old password.
            params.put("token", SPUtils.getTokey());
            params.put("username", username);
            params.put("password", password);
            params.put("oldPassword", oldPassword);
            //提交修改
            mPresenter.modifyUsernamePassword(params);
        } else if (id == R.id.cb_activity_register_password_toggle) {
            // Checked shows the password as plain text; unchecked masks it again.
            if (passwordToggle.isChecked()) {
                inputPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                inputPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    @Override
    public boolean initEventBus() {
        return false;
    }

    @Override
    public void setEvents() {
    }

}
