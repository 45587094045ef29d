/*
 * Validates a new name and password on one screen, then registers through RegisterNamePresenter.
 * onClick checks the name pattern, then the password rule, and sends the request only when both
 * pass. It stores both values in fields so registerCallBack can post them once the presenter
 * reports CODE_REGISTERED, after which the page closes.
 */
package com.drasalia.usercenter.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.event.RegisterEvent;
import com.drasalia.usercenter.mvp.contract.RegisterNameContract;
import com.drasalia.usercenter.mvp.presenter.RegisterNamePresenter;
import com.google.android.material.textfield.TextInputEditText;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Registers an account name and password. Started by LoginActivity (its "去注册" link, and when it is
 * opened with isRegister); once the account exists it posts RegisterEvent(name, password), with
 * which LoginActivity logs in, and closes.
 */
public class RegisterNameActivity extends BamenMvpActivity<RegisterNamePresenter> implements RegisterNameContract.View {

    private TextInputEditText inputUsernameEt;
    private TextInputEditText inputPasswordEt;
    private TextView showUsernameErrTv;
    private TextView showPasswordErrTv;
    /**
     * Captured when the request is sent, so the posted event carries what was registered even if
     * the inputs change while waiting.
     */
    private String username;
    private String password;

    @Override
    public int layoutId() {
        return R.layout.activity_register_name;
    }

    @Override
    public RegisterNamePresenter initPresenter() {
        return new RegisterNamePresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        BamenActionBar actionBar = findViewById(R.id.register_name_actionBar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(getString(R.string.login2_register_title));
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        inputUsernameEt = findViewById(R.id.et_register_name_username);
        inputPasswordEt = findViewById(R.id.et_register_name_password);
        showUsernameErrTv = findViewById(R.id.tv_register_name_username_err);
        showPasswordErrTv = findViewById(R.id.tv_register_name_password_err);
        Button btnRegister = findViewById(R.id.btn_register_name_register);
        registerOnClick(btnRegister);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_register_name_register) {
            return;
        }
        // Both values are trimmed, so surrounding spaces are never part of the account.
        username = String.valueOf(inputUsernameEt.getText()).trim();
        password = String.valueOf(inputPasswordEt.getText()).trim();
        // Both errors are cleared on each attempt, so only the first failing check is shown.
        showUsernameErrTv.setVisibility(View.INVISIBLE);
        showPasswordErrTv.setVisibility(View.INVISIBLE);
        // The same name rule as the rename screen: 4 to 16 letters, digits or underscores.
        if (!username.matches("[A-Za-z0-9_]{4,16}")) {
            showUsernameErrTv.setText(R.string.username_rule);
            showUsernameErrTv.setVisibility(View.VISIBLE);
            return;
        }
        // The password rule belongs to StringUtils.checkPassword, and a failure shows the
        // password_rule text.
        if (!StringUtils.checkPassword(password)) {
            showPasswordErrTv.setText(R.string.password_rule);
            showPasswordErrTv.setVisibility(View.VISIBLE);
            return;
        }
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("username", username);
        params.put("password", password);
        mPresenter.register(params);
    }

    @Override
    public void registerCallBack(int code) {
        // Any other code leaves the page open.
        if (code == RegisterNameContract.CODE_REGISTERED) {
            // A plain post, so only subscribers registered at this moment receive the name and
            // password.
            EventBus.getDefault().post(new RegisterEvent(username, password));
            finish();
        }
    }

    /** Not used here: LoginActivity logs in with the posted RegisterEvent. */
    @Override
    public void newLogin(LoginBean loginBean) {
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
        // Prefers the throwable's message, falling back to the generic network text.
        String msg = getString(R.string.network_err);
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            msg = throwable.getMessage();
        }
        toast(msg);
    }
}
