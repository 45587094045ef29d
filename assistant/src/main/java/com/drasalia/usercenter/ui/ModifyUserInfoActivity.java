/*
 * Edits one profile field chosen by the type extra. That value picks the field to prefill, the
 * error text, the parameter name, the API call and the result key. A confirmed edit is sent with
 * the token. On success the returned account is saved, a sticky UpdateInfo is posted, and the new
 * value is returned before the page closes.
 */
package com.drasalia.usercenter.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * Edits the user name (extra type 1) or the nickname (type 2) under the extra title; the new value
 * comes back as the result's updateName or updateNick.
 */
public class ModifyUserInfoActivity extends BamenMvpActivity<BamenPresenter> {

    /**
     * Defaults to 1 when the extra is missing, and any value other than 1 takes the nickname path
     * everywhere below.
     */
    private int type;
    private EditText etValue;

    @Override
    public int layoutId() {
        return R.layout.activity_modify_user_info;
    }

    @Override
    public BamenPresenter initPresenter() {
        return new BamenPresenter<>();
    }

    @Override
    public void initViews() {
        super.initViews();
        type = getIntent().getIntExtra("type", 1);
        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(getIntent().getStringExtra("title"), "#000000");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        etValue = findViewById(R.id.et_value);
        // Prefills the current value from SPUtils so the user edits it rather than retyping it.
        etValue.setText(type == 1 ? SPUtils.getUserName() : SPUtils.getNickname());
        registerOnClick(R.id.btn_confirm);
    }

    @Override
    public void onClick(View v) {
        // The value is trimmed, so a value of only spaces counts as empty and nothing is sent.
        String value = etValue.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            toast(type == 1 ? "用户名不能为空" : "昵称不能为空");
            return;
        }
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("token", SPUtils.getTokey());
        Flowable<DataObject<LoginBean>> request;
        // Type 1 sends "username" to modifyUserName; every other type sends "nickname" to
        // modifyNickname.
        if (type == 1) {
            params.put("username", value);
            request = BmRequestClient.getInstance().getUserApi().modifyUserName(params);
        } else {
            params.put("nickname", value);
            request = BmRequestClient.getInstance().getUserApi().modifyNickname(params);
        }
        mPresenter.execution(request, dataObject -> {
            // A rejected edit shows the server's message and keeps the page open, so the user can
            // correct the value.
            if (dataObject.getStatus() != 1) {
                toast(dataObject.getMsg());
                return;
            }
            // Stores the returned account with a null password argument.
            SPUtils.saveUserInfo(dataObject.getContent(), null);
            // Posted sticky, so EventBus also delivers it to subscribers that register after this
            // page closes.
            EventBus.getDefault().postSticky(new UpdateInfo());
            // For example, type 2 with the value "abc" returns the extra updateNick = "abc".
            setResult(RESULT_OK, new Intent().putExtra(type == 1 ? "updateName" : "updateNick", value));
            toast("修改成功");
            finish();
        }, true);
    }

    @Override
    public void onError(Throwable throwable) {
        // Always shows the generic network message and ignores the throwable.
        toast(getString(R.string.network_err));
    }
}
