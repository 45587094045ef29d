/*
 * Support screen that routes each tap on one of three entries to a QQ group join, a QQ contact
 * prompt or the in-app help page. One dialog is built when the screen's data is set up, handed to
 * the contact helper on each tap, and dismissed when the screen is destroyed.
 */
package com.lanberix.assistant.cloudphone.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpActivity;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.ui.dialog.NoticeConnectCustomerDialog;
import com.lanberix.assistant.cloudphone.util.ClickFilter;
import com.lanberix.assistant.cloudphone.util.TecentUtil;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.drasalia.basecommonlib.utils.TDBuilder;

/**
 * Support screen: join a QQ group, add a QQ support contact, or open the user help page.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_connect_customer)
public class ConnectCustomerActivity extends BamenMvpActivity {

    private NoticeConnectCustomerDialog customerDialog;

    @Override
    public void initDatas(JumpParameter parameter) {
        // The dialog is created once and reused for every contact tap, so initDatas must run
        // before any click, or a null dialog would be passed below.
        customerDialog = new NoticeConnectCustomerDialog(this);
    }

    @Override
    public void showLoading() {
    }

    @OnClick({R.id.ll_qq_group, R.id.ll_qq_custem_service, R.id.tv_user_help})
    public void onClick(View view) {
        // Taps that ClickFilter rejects are ignored entirely.
        if (ClickFilter.filter()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_qq_group:
                TecentUtil.joinQQGroup1(this, "123456789");
                // Only joining the group records an analytics event.
                TDBuilder.onEvent(this, "我的-联系客服","加群");
                break;
            case R.id.ll_qq_custem_service:
                // The screen never shows this dialog itself; it passes its single instance to
                // TecentUtil on each tap.
                TecentUtil.noticeAddQQFriend(this, "1234567890", customerDialog);
                break;
            case R.id.tv_user_help:
                // The help page is passed to ProtocolWebViewActivity under the "url" extra.
                Intent intent = new Intent(me, ProtocolWebViewActivity.class);
                intent.putExtra("url", ProtocolWebViewActivity.USER_HELP_URL);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void setEvents() {
    }

    @Override
    public BamenPresenter initPresenter() {
        // No presenter is created, because the screen makes no requests of its own.
        return null;
    }

    @Override
    public boolean initEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, while the activity is still alive. The
        // null check covers the case where initDatas never ran.
        if(customerDialog != null && customerDialog.isShowing()){
            customerDialog.dismiss();
        }
        super.onDestroy();
    }


}
