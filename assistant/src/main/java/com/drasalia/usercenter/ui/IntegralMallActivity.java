/*
 * Drives the daily sign-in and the points ledger through SignInPresenter. Every request carries
 * the token from params(), and nothing is sent while SPUtils reports no login. initDatas starts a
 * sign-in or a detail load plus a record load. Both the signInResult and setSignInDetail callbacks
 * end in showSignIn, which builds the ledger pager the first time it runs and sets the streak and
 * button state. setSignInRecord fills the horizontal date strip. Clicks go through one onClick,
 * and the login check there comes before the view id is looked at.
 */
package com.drasalia.usercenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.SignInRecordBean;
import com.drasalia.basecommonlib.bean.SignIntegralBean;
import com.drasalia.basecommonlib.dialog.SignInDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.IntegralPageAdapter;
import com.drasalia.usercenter.adapter.SignDateAdapter;
import com.drasalia.usercenter.fragment.IntegralDetailFragment;
import com.drasalia.usercenter.mvp.contract.SignInContract;
import com.drasalia.usercenter.mvp.presenter.SignInPresenter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.Map;

/**
 * The points page (route /user/IntegralMallActivity): daily sign-in with the dated days around
 * today, the points ledger (all, income, expense), and the user's exchange codes and exchange
 * records. With extra autoSing it signs in at once (LoginActivity sends it after a login that the
 * sign-in started); signing in logged out opens the login with jumpPage /user/SignInActivity.
 */
public class IntegralMallActivity extends BamenMvpActivity<SignInPresenter> implements SignInContract.View {

    /**
     * Shows the login prompt while logged out; otherwise it shows the streak written by
     * showSignIn.
     */
    private TextView tvSignState;
    private Button btnSignIn;
    /**
     * Created with the activity so initViews can attach it before any record arrives;
     * setSignInRecord only replaces its data.
     */
    private final SignDateAdapter dateAdapter = new SignDateAdapter();
    /**
     * Null until the first sign-in state arrives; showSignIn uses this null check to set up the
     * ledger tabs only once.
     */
    private IntegralPageAdapter pageAdapter;
    private ViewPager vpIntegral;

    @Override
    public int layoutId() {
        return R.layout.activity_integral_mall;
    }

    @Override
    public SignInPresenter initPresenter() {
        return new SignInPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("积分中心", "#000000");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        tvSignState = findViewById(R.id.tv_sign_state);
        btnSignIn = findViewById(R.id.btn_sign_in);
        RecyclerView rvDate = findViewById(R.id.rv_sign_date);
        // The sign-in days run as a single horizontal row.
        rvDate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvDate.setAdapter(dateAdapter);
        vpIntegral = findViewById(R.id.vp_integral);
        // The button and the two exchange links all route to onClick below.
        registerOnClick(btnSignIn);
        registerOnClick(R.id.tv_my_exchange, R.id.tv_exchange_record);
    }

    @Override
    public void initDatas() {
        // When logged out no request is made, so pageAdapter stays null and the ledger tabs are
        // never set up on this visit.
        if (!SPUtils.isLogin()) {
            tvSignState.setText("登录后签到领积分");
            return;
        }
        // With autoSing the sign-in itself brings the state. On success signInResult calls
        // showSignIn; on failure it falls back to getSignInDetail, so both paths end with the
        // button state set.
        if (getIntent().getBooleanExtra("autoSing", false)) {
            mPresenter.signIn(params());
        } else {
            mPresenter.getSignInDetail(params());
        }
        // The date strip is loaded whichever branch ran above.
        mPresenter.getSignInRecord(params());
    }

    /**
     * Each request calls this again rather than keeping one map; it is the public parameters plus
     * the saved token.
     */
    private Map<String, Object> params() {
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("token", SPUtils.getTokey());
        return params;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checked before the id, so any of the three clicks while logged out opens the login and
        // closes this page.
        if (!SPUtils.isLogin()) {
            ARouter.getInstance().build("/user/LoginActivity").withString("jumpPage", "/user/SignInActivity").navigation();
            finish();
        } else if (id == R.id.btn_sign_in) {
            mPresenter.signIn(params());
        } else if (id == R.id.tv_my_exchange) {
            startActivity(new Intent(this, MyExchangeActivity.class));
        } else if (id == R.id.tv_exchange_record) {
            startActivity(new Intent(this, MyExchangeActivity.class).putExtra(MyExchangeActivity.EXTRA_RECORD, true));
        }
    }

    @Override
    public void signInResult(DataObject<SignIntegralBean> data) {
        // Status 1 is success throughout these responses. Otherwise the server's message is shown,
        // and the detail is reloaded so the button reflects the server's state.
        if (data.getStatus() != 1) {
            toast(data.getMsg());
            mPresenter.getSignInDetail(params());
            return;
        }
        // The dialog shows the content of the sign-in that just succeeded.
        SignInDialog dialog = new SignInDialog();
        dialog.setBean(data.getContent());
        dialog.show(getSupportFragmentManager(), "signIn");
        // Passing true disables the button and shows it as signed for today.
        showSignIn(data.getContent(), true);
        // The strip is reloaded so today's day appears as signed.
        mPresenter.getSignInRecord(params());
        // The ledger's pages that are shown load again, so they hold the sign-in's points.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            // Fragments the manager holds without a created view are skipped.
            if (page instanceof IntegralDetailFragment && page.getView() != null) ((IntegralDetailFragment) page).initDatas();
        }
    }

    @Override
    public void setSignInDetail(DataObject<SignIntegralBean> data) {
        // A failed or empty detail leaves the header and button as they were.
        if (data.getStatus() == 1 && data.getContent() != null) {
            // The detail's integralStr is what a sign-in today gives: 0 once signed.
            showSignIn(data.getContent(), "0".equals(data.getContent().getIntegralStr()));
        }
    }

    private void showSignIn(SignIntegralBean bean, boolean signed) {
        if (pageAdapter == null) {
            // The ledger opens once the day's sign-in is known, so it holds its points.
            pageAdapter = new IntegralPageAdapter(getSupportFragmentManager());
            vpIntegral.setAdapter(pageAdapter);
            ((SlidingTabLayout) findViewById(R.id.tab_integral)).setViewPager(vpIntegral);
        }
        // The streak comes from sequentialDay, so a bean with 3 shows a three-day streak.
        tvSignState.setText("已连续签到" + bean.getSequentialDay() + "天");
        // The button is enabled only when today is not yet signed.
        btnSignIn.setEnabled(!signed);
        btnSignIn.setText(signed ? "今日已签到" : "签到");
    }

    @Override
    public void setSignInRecord(DataObject<SignInRecordBean> data) {
        if (data.getStatus() == 1 && data.getContent() != null) {
            // Replaces the strip's days; a failed or empty response leaves the old days showing.
            dateAdapter.setData(data.getContent().getUserSignRecordVos());
        }
    }
}
