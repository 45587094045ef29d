/*
 * Binds a phone in two taps. The send button asks for a bind code for the typed number, and the
 * confirm button sends the number together with that code. Both build on phoneParams, which adds
 * the saved token and the trimmed phone to the public params, and both are guarded by the length
 * check in onClick. Replies arrive in registerCallBack: one code requests the bind code, one
 * confirms it was sent, and one saves the phone, posts a sticky UpdateInfo and closes. title and
 * sendCode are the hooks ChangePhoneActivity overrides.
 */
package com.drasalia.usercenter.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.RegisterTelContract;
import com.drasalia.usercenter.mvp.presenter.RegisterTelPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/** Binds a phone to the account: a code is sent to it, and the phone is bound with that code. */
public class BindTelActivity extends BamenMvpActivity<RegisterTelPresenter> implements RegisterTelContract.View {

    /**
     * Protected so subclasses can read the typed phone and set the hint text.
     */
    protected EditText etPhone;
    protected EditText etCode;
    protected TextView tvTitleHint;

    @Override
    public int layoutId() {
        return R.layout.activity_bind_tel;
    }

    @Override
    public RegisterTelPresenter initPresenter() {
        return new RegisterTelPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(title(), "#000000");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        tvTitleHint = findViewById(R.id.tv_title_hint);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        registerOnClick(R.id.tv_send_code, R.id.btn_confirm);
    }

    protected String title() {
        return "绑定手机";
    }

    protected Map<String, Object> phoneParams() {
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("token", SPUtils.getTokey());
        params.put("phone", etPhone.getText().toString().trim());
        return params;
    }

    /** Asks for the code; ChangePhoneActivity checks first that the new phone is free. */
    protected void sendCode() {
        Map<String, Object> params = phoneParams();
        params.put("type", "bind");
        mPresenter.send2Mobile(params);
    }

    @Override
    public void onClick(View v) {
        // Any 11-character input passes, digits or not. The check runs before either button, so
        // with a wrong phone the code field is never looked at.
        if (etPhone.getText().toString().trim().length() != 11) {
            toast("请输入正确的手机号");
            return;
        }
        if (v.getId() == R.id.tv_send_code) {
            sendCode();
        } else if (v.getId() == R.id.btn_confirm) {
            // An empty field is caught, but spaces alone pass and are then sent as an empty code
            // after trimming.
            if (TextUtils.isEmpty(etCode.getText())) {
                toast("请输入验证码");
                return;
            }
            Map<String, Object> params = phoneParams();
            params.put("code", etCode.getText().toString().trim());
            mPresenter.bindPhone(params);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors without a message are dropped silently, and nothing here hides a loading
        // indicator.
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            toast(throwable.getMessage());
        }
    }

    @Override
    public void registerCallBack(int code) {
        // Code 4 builds the bind request itself instead of calling sendCode, so
        // ChangePhoneActivity's override does not loop back into checkPhone.
        if (code == 4) {
            Map<String, Object> params = phoneParams();
            params.put("type", "bind");
            mPresenter.send2Mobile(params);
        } else if (code == 1) {
            toast("验证码已发送");
        } else if (code == 12) {
            // Stores the field's current text, which is the number sent with confirm only if the
            // field was not edited meanwhile.
            SPUtils.put("phone", etPhone.getText().toString().trim());
            EventBus.getDefault().postSticky(new UpdateInfo());
            toast("绑定成功");
            finish();
        }
    }
}
