/*
 * Displays the real name and ID card number already on record. setEvents requests them through
 * AuthenticateInfoPresenter.getAuthenticateInfo, and the reply comes back in setAuthenticateInfo.
 * On status 1 that method fills the two text views; otherwise it shows the server message, or the
 * network_err text when that message is empty.
 */
package com.drasalia.usercenter.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.AuthenticateInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.AuthenticateInfoContract;
import com.drasalia.usercenter.mvp.presenter.AuthenticateInfoPresenter;

public class AuthenticateInfoActivity extends BamenMvpActivity<AuthenticateInfoPresenter> implements AuthenticateInfoContract.View, View.OnClickListener {
    private TextView tvUserName;
    private TextView tvIdCard;
    private BamenActionBar actionBar;
    /**
     * Starts empty and is filled from the saved token preference in setEvents, which keeps a value
     * that is already set.
     */
    private String token = "";

    @Override
    public int layoutId() {
        return R.layout.activity_authenticate_info;
    }

    @Override
    public AuthenticateInfoPresenter initPresenter() {
        return new AuthenticateInfoPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();

        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvIdCard = (TextView) findViewById(R.id.tv_id_card);
        actionBar = (BamenActionBar) findViewById(R.id.action_bar);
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
        // Errors without a message are dropped without a toast.
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            toast(throwable.getMessage());
        }
    }

    @Override
    public void setEvents() {
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(com.drasalia.basecommonlib.R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        actionBar.setMiddleTitle(R.string.real_name_check, "#000000");
        if (TextUtils.isEmpty(token)) {
            token = (String) SPUtils.get("token", "");
        }
        // setEvents uses the actionBar found in initViews, so initViews must run first. The
        // request takes no parameters from this screen.
        mPresenter.getAuthenticateInfo();
    }

    @Override
    public void setAuthenticateInfo(DataObject<AuthenticateInfoBean> authenticateInfoBeanDataObject) {
        if (1 != authenticateInfoBeanDataObject.getStatus()) {
            toast(authenticateInfoBeanDataObject.getMsg().isEmpty() ? getString(R.string.network_err) : authenticateInfoBeanDataObject.getMsg());
        } else {
            // On status 1 the content object is read without a null check, so a successful reply
            // must carry it.
            tvUserName.setText(authenticateInfoBeanDataObject.getContent().getRealName());
            tvIdCard.setText(authenticateInfoBeanDataObject.getContent().getIdCardNumber());

        }
    }
}
