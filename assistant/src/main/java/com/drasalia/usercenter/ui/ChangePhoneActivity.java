/*
 * Reuses BindTelActivity's screen and confirm step, changing only the title, a hint with the
 * masked current phone, and the send button, which checks the phone instead of asking for a code.
 */
package com.drasalia.usercenter.ui;

import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.utils.SPUtils;

/**
 * Changes the bound phone: shows the current one, checks that the new one is free, then binds it
 * with the code sent to it, as BindTelActivity does.
 */
public class ChangePhoneActivity extends BindTelActivity {

    @Override
    public void initViews() {
        super.initViews();
        tvTitleHint.setText("当前手机号：" + StringUtils.hideTel(SPUtils.getPhone()));
    }

    @Override
    protected String title() {
        return "更换手机";
    }

    @Override
    protected void sendCode() {
        mPresenter.checkPhone(phoneParams());
    }
}
