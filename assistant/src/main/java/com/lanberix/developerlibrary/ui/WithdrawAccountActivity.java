/*
 * Shows the user's withdrawal accounts and lets them add or unbind one. initViews links the
 * RecyclerView to an AccountAdapter whose item listener is this activity, then asks the presenter
 * for the list, which arrives in setAccountList. Adding goes through AccountAddActivity and
 * unbinding goes through a confirm dialog and removeAccount. After either change the list is
 * reloaded and result 3 is set, so the activity that opened this one through startAccount can tell
 * the accounts changed.
 */
package com.lanberix.developerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.arouter.log.ALog;
import com.lanberix.developerlibrary.R;
import com.lanberix.developerlibrary.adapter.AccountAdapter;
import com.lanberix.developerlibrary.mvp.contract.WithdrawAccountContract;
import com.lanberix.developerlibrary.mvp.presenter.WithdrawAccountPresenter;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.WithdrawAccountBean;
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils;
import com.drasalia.basecommonlib.view.dialog.BmCommonDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;

import java.util.ArrayList;
import java.util.Map;

public class WithdrawAccountActivity extends BamenMvpActivity<WithdrawAccountPresenter> implements WithdrawAccountContract.View,View.OnClickListener, AccountAdapter.OnAccountItemListener {


    /**
     * Created in initViews; setAccountList replaces its data on each successful load.
     */
    private AccountAdapter adapter;
    /**
     * 进入账户管理页面
     *
     * @param context context
     */
    public static void startAccount(Activity context) {
        Intent intent = new Intent(context, WithdrawAccountActivity.class);
        context.startActivityForResult(intent, 1);
    }

    @Override
    public void initViews() {
        super.initViews();
        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(R.string.withdraw_account_manager, "#000000");
        // The back button is wired directly here rather than through registerOnClick, and it
        // closes without setting a result.
        actionBar.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_account);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccountAdapter();
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);

        // The first load runs during view setup; no loading dialog is shown for it here.
        mPresenter.getAccountList(MD5Util.getPublicParams());
    }

    @Override
    public WithdrawAccountPresenter initPresenter() {
        return new WithdrawAccountPresenter();
    }


    @Override
    public int layoutId() {
        return R.layout.activity_withdraw_account;
    }

    @Override
    public void add() {
        AccountAddActivity.Companion.startAccount(this);
    }

    /**
     * Adapter callback with the account id; nothing is removed until the dialog is confirmed.
     */
    @Override
    public void unBind(int id) {
        BmCommonDialog dialogTwoBtn = BMDialogUtils.getDialogTwoBtn(this,"确定解除当前账号绑定吗","取消","确定",new BmCommonDialog.OnDialogClickListener(){
            @Override
            public void onViewClick(BmCommonDialog pBmCommonDialog, int pButtonType) {
                // Only button type 3 sends the removal; any other button type just lets the dialog
                // close.
                if(pButtonType== 3){
                    Map<String, Object> params = MD5Util.getPublicParams();
                    params.put("id", new Integer(id));
                    mPresenter.removeAccount(params);
                }
            }
        });
        dialogTwoBtn.show();
    }

    /**
     * 用来接收下级Activity返回的数据的.<br>
     * requestCode 请求码 , resultCode 结果码 , data 数据.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list after a successful add and forwards the change to this screen's own
        // caller as result 3.
        if (resultCode == 2 && requestCode == 1) {
            mPresenter.getAccountList(MD5Util.getPublicParams());
            setResult(3);
        }
    }

    @Override
    public void setAccountList(DataObject<ArrayList<WithdrawAccountBean>> resultDataObject) {
        if (null != resultDataObject) {
            if (1 == resultDataObject.getStatus()) {
                adapter.setData(resultDataObject.getContent());
            } else {
                toast(TextUtils.isEmpty(resultDataObject.getMsg()) ? getString(R.string.network_err) : resultDataObject.getMsg());
            }
        } else {
            toast(getString(R.string.network_err));
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog("加载中");
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Logs the message if there is one, then always shows the generic network error.
     */
    @Override
    public void onError(Throwable throwable) {
        if (null != throwable && !TextUtils.isEmpty(throwable.getMessage())) {
            ALog.e(throwable.getMessage());
        }
        toast(getString(R.string.network_err));
    }

    @Override
    public void removeAccountRequest(DataObject<Object> resultDataObject) {
        mPresenter.getAccountList(MD5Util.getPublicParams());
        setResult(3);
    }
}
