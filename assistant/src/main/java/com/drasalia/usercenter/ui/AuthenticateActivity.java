/*
 * Collects a real name and an ID card number, checks that neither is empty, and submits them with
 * the shared request parameters to AuthenticatePresenter.authenticate. The presenter answers
 * through authenticateResult. A failure shows the server message, or a network-error text when
 * that message is empty. Success records the authentication flag in SPUtils, shows a toast and
 * closes the screen.
 */
package com.drasalia.usercenter.ui;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.AuthenticateContract;
import com.drasalia.usercenter.mvp.presenter.AuthenticatePresenter;

import java.util.Map;

public class AuthenticateActivity extends BamenMvpActivity<AuthenticatePresenter> implements AuthenticateContract.View, View.OnClickListener {
    private EditText etAuthenticateName;
    private EditText etAuthenticateIdCard;
    private BamenActionBar actionBar;
    private TextView tvNameHint;
    private TextView tvIdCodeHint;

    @Override
    public int layoutId() {
        return R.layout.activity_authenticate;
    }

    @Override
    public AuthenticatePresenter initPresenter() {
        return new AuthenticatePresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        etAuthenticateName = (EditText) findViewById(R.id.et_authenticate_name);
        tvNameHint = (TextView) findViewById(R.id.tv_name_hint);
        etAuthenticateIdCard = (EditText) findViewById(R.id.et_authenticate_id_card);
        tvIdCodeHint = (TextView) findViewById(R.id.tv_id_code_hint);
        Button btnComplete = (Button) findViewById(R.id.btn_complete);
        actionBar = (BamenActionBar) findViewById(R.id.action_bar);
        btnComplete.setOnClickListener(this);
        // The HTML font tag colours the account-matching requirement red once Html.fromHtml turns
        // the text into styled text for the hint.
        String rank = "实名认证信息将用于开发者收益提现。实名认证信息中的<font color='#FF3B30'>用户身份信息需与提现到账账户一致</font>，否则提现无法审核通过。";
        TextView tvHint = (TextView) findViewById(R.id.tv_hint);
        tvHint.setText(Html.fromHtml(rank));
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
    public void setEvents() {
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(com.drasalia.basecommonlib.R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        actionBar.setMiddleTitle(R.string.real_name_check, "#000000");
    }


    @Override
    public void onClick(View v) {
        if (R.id.btn_complete == v.getId()) {
            // Both hints are hidden first so that an error from an earlier tap clears once the
            // field is filled.
            tvNameHint.setVisibility(View.INVISIBLE);
            tvIdCodeHint.setVisibility(View.INVISIBLE);
            String name = etAuthenticateName.getText().toString();
            // Fields are checked in order and only the first empty one is flagged: with both
            // empty, only the name hint shows. TextUtils.isEmpty does not trim, so input made only
            // of spaces passes.
            if (TextUtils.isEmpty(name)) {
                tvNameHint.setVisibility(View.VISIBLE);
                return;
            }
            String code = etAuthenticateIdCard.getText().toString();
            if (TextUtils.isEmpty(code)) {
                tvIdCodeHint.setVisibility(View.VISIBLE);
                return;
            }
            Map<String, Object> parma = MD5Util.getPublicParams();
            parma.put("realName", name);
            // Key names go to the server exactly as written, including the casing of iDCardNumber.
            parma.put("iDCardNumber", code);
            parma.put("productCode", "lewan");
            parma.put("moduleCode", "common_real_name_type");
            // The token comes from saved preferences, with an empty string as the default when
            // none is stored.
            parma.put("token", SPUtils.get("token", ""));
            mPresenter.authenticate(parma);
        }
    }

    /**
     * 实名认证结果
     */
    @Override
    public void authenticateResult(DataObject<Object> ob) {
        if (1 != ob.getStatus()) {
            // An empty server message falls back to the network_err string, so the toast is never
            // blank.
            toast(ob.getMsg().isEmpty() ? getString(R.string.network_err) : ob.getMsg());
        } else {
            // Saves 1 as the authentication flag in SPUtils before the screen closes.
            SPUtils.setAuthentication(1);
            toast("认证成功");
            finish();
        }
    }
}
