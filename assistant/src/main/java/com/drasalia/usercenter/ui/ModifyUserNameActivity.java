/*
 * Renames an account in two network steps. The first confirm logs in with the old credentials via
 * newLogin, the returned LoginBean is kept, and modify() then sends the new name with that bean's
 * token. registerCallBack commits only on CODE_NAME_MODIFIED. Because the bean is kept, a confirm
 * after a failed rename skips the login.
 */
package com.drasalia.usercenter.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.constant.BmConstants;
import com.drasalia.basecommonlib.download.utils.SystemUserCache;
import com.drasalia.basecommonlib.event.LoginCompleteEvent;
import com.drasalia.basecommonlib.utils.AccountUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.RegisterNameContract;
import com.drasalia.usercenter.mvp.presenter.RegisterNamePresenter;
import com.google.android.material.textfield.TextInputEditText;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Changes the user name of an account whose name has expired. Started by
 * LoginActivity.userNameExpired with the extras "userName" and "passWord": it logs in with them,
 * sends the new name with that login, then keeps the user logged in under the new name (SPUtils,
 * SystemUserCache and the saved account) and closes.
 */
public class ModifyUserNameActivity extends BamenMvpActivity<RegisterNamePresenter> implements RegisterNameContract.View {

    private TextInputEditText inputNewNameEt;
    private TextView showNameErrTv;
    /**
     * The name and password from the intent; the password is reused both for the login and for
     * saving the account afterwards.
     */
    private String oldName;
    private String password;
    /**
     * Read on every confirm and used later by modify and registerCallBack, so it always holds the
     * last valid name entered.
     */
    private String newName;
    /**
     * Null until the presenter's login succeeds. It gates whether a confirm logs in first, and
     * supplies the token and user detail afterwards.
     */
    private LoginBean login;

    @Override
    public int layoutId() {
        return R.layout.activity_modify_user_name;
    }

    @Override
    public RegisterNamePresenter initPresenter() {
        return new RegisterNamePresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        BamenActionBar actionBar = findViewById(R.id.modify_user_name_actionBar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(getString(R.string.modify_user_name));
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        inputNewNameEt = findViewById(R.id.et_modify_user_name_new);
        showNameErrTv = findViewById(R.id.tv_modify_user_name_err);
        registerOnClick(R.id.btn_modify_user_name_confirm);
    }

    @Override
    public void initDatas() {
        oldName = getIntent().getStringExtra("userName");
        password = getIntent().getStringExtra("passWord");
        ((TextView) findViewById(R.id.tv_modify_user_name_old)).setText(oldName);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled.
        if (v.getId() != R.id.btn_modify_user_name_confirm) {
            return;
        }
        newName = String.valueOf(inputNewNameEt.getText()).trim();
        // Allows 4 to 16 ASCII letters, digits or underscores. "ab_1" passes, while "abc" (too
        // short) and "ab-cd" (hyphen) fail and send nothing.
        if (!newName.matches("[A-Za-z0-9_]{4,16}")) {
            showNameErrTv.setText(R.string.username_rule);
            showNameErrTv.setVisibility(View.VISIBLE);
            return;
        }
        // Hides an error left from an earlier attempt once the name is valid.
        showNameErrTv.setVisibility(View.INVISIBLE);
        // The first confirm logs in and the rename follows in newLogin. Later confirms reuse the
        // kept login and go straight to modify.
        if (login == null) {
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("accountNumber", oldName);
            params.put("password", password);
            mPresenter.newLogin(params);
        } else {
            modify();
        }
    }

    @Override
    public void newLogin(LoginBean loginBean) {
        // Keeping the bean lets a retried rename skip the login.
        login = loginBean;
        modify();
    }

    private void modify() {
        Map<String, Object> params = MD5Util.getPublicParams();
        // modify runs only after login is set, either from newLogin or from the branch in onClick.
        params.put("token", login.getUserToken().getToken());
        params.put("username", newName);
        mPresenter.modifyUserName(params);
    }

    @Override
    public void registerCallBack(int code) {
        // Other codes leave the page open with nothing saved.
        if (code != RegisterNameContract.CODE_NAME_MODIFIED) {
            return;
        }
        // The local copy is updated so the saved account carries the new name. With no detail, the
        // bean is saved as the server sent it.
        if (login.getUserDetail() != null) {
            login.getUserDetail().setUsername(newName);
            login.getUserDetail().setUsernameStatus(2);
        }
        // Saves the account with the password that logged in, marks the user logged in, and
        // records the new name in SystemUserCache.
        SPUtils.saveUserInfo(login, password);
        SPUtils.setUserLogin();
        SystemUserCache.Companion.putUsername(newName);
        // The login time is in whole seconds; for example, 1700000000123 ms becomes "1700000000".
        String loginTime = String.valueOf(System.currentTimeMillis() / 1000);
        AccountUtils.insertOrUpdate(BmConstants.TYPE_CURRENT_LOGIN, newName, password, getString(R.string.app_channel),
                getString(R.string.app_statisticsNo), login.getUserToken().getToken(), loginTime, login.getUserToken().getExpiredTime());
        // The userId becomes 0 when the login carries no user detail.
        EventBus.getDefault().post(new LoginCompleteEvent(login.getUserDetail() == null ? 0 : login.getUserDetail().getUserId()));
        toast("修改成功");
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
        // The throwable's own message wins over the generic network text when it is not empty.
        String msg = getString(R.string.network_err);
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            msg = throwable.getMessage();
        }
        toast(msg);
    }
}
