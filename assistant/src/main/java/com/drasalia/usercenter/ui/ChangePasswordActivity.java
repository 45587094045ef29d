/*
 * Shows a form with the old and new password. The confirm button checks the new password with
 * StringUtils.checkPassword, then sends both passwords with the public parameters and the stored
 * token to the user API's changePassword through the presenter. When the reply's status is 1, the
 * screen updates the locally kept password if saving is on, shows a toast and closes. Any other
 * status shows the server's message, and onError shows the network error text.
 */
package com.drasalia.usercenter.ui;

import android.view.View;
import android.widget.EditText;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;

import java.util.Map;

/** Changes the password: the old one and a new one that keeps the password rule. */
public class ChangePasswordActivity extends BamenMvpActivity<BamenPresenter> {

    private EditText etOld;
    private EditText etNew;

    @Override
    public int layoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public BamenPresenter initPresenter() {
        return new BamenPresenter<>();
    }

    @Override
    public void initViews() {
        super.initViews();
        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("修改密码", "#000000");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        etOld = findViewById(R.id.et_old_password);
        etNew = findViewById(R.id.et_new_password);
        // onClick never looks at v, so it relies on btn_confirm being the only id registered here.
        registerOnClick(R.id.btn_confirm);
    }

    @Override
    public void onClick(View v) {
        String password = etNew.getText().toString();
        // Only the new password is checked against the rule; the old one is sent exactly as typed,
        // even when empty.
        if (!StringUtils.checkPassword(password)) {
            toast(getString(R.string.password_rule));
            return;
        }
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("token", SPUtils.getTokey());
        params.put("oldPassword", etOld.getText().toString());
        params.put("password", password);
        mPresenter.execution(BmRequestClient.getInstance().getUserApi().changePassword(params), dataObject -> {
            if (dataObject.getStatus() != 1) {
                toast(dataObject.getMsg());
                return;
            }
            // The kept password is overwritten only after a status of 1 and only when saving is
            // on, so a rejected change leaves it untouched.
            if (SPUtils.isSavePassword()) SPUtils.put(SPUtils.KEY_PASSWORD, password);
            toast("密码修改成功");
            finish();
        }, true);
    }

    @Override
    public void onError(Throwable throwable) {
        toast(getString(R.string.network_err));
    }
}
