/*
 * Shows the user's promotion earnings and referral count and lets them share a promotion link as
 * text or a QR code. Income is fetched on every onResume, on pull-to-refresh and on each
 * UpdateInfo event; the link is fetched once at startup without opening anything. Share buttons
 * open a dialog straight away when the link is cached, or fetch it first and let setPromoteLink
 * open the dialog. Dialogs need both promoteLink and the loaded PromoteIncomeBean, whose
 * configuration supplies the share copy. Leaving the screen posts a GotoPageEvent when a
 * gamePackage extra was passed in.
 */
package com.drasalia.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.PromoteIncomeBean;
import com.drasalia.basecommonlib.dialog.PromoteShareDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.event.GotoPageEvent;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.basecommonlib.widget.autoTextView.AutofitTextView;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.PromoteContract;
import com.drasalia.usercenter.mvp.presenter.PromotePresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PromoteActivity extends BamenMvpActivity<PromotePresenter> implements PromoteContract.View {

    private TextView mTvIntegralTotal;
    private TextView mTvPromoteUserTotal;
    private AutofitTextView mTvIncomeIntegralTotal;
    private SmartRefreshLayout mSrl;
    private TextView ivShareLink, ivShareQrcode;

    private String promoteLink;
    private PromoteIncomeBean pib;
    private String gamePackage;

    /**
     * Starts the screen without a "gamePackage" extra, so leaving it later posts no return-to-game
     * event.
     */
    public static void jumpPromote(Context context) {
        Intent intent = new Intent(context, PromoteActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_promote;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Null when the caller passed no extra; returnGame then does nothing.
        gamePackage = getIntent().getStringExtra("gamePackage");
        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setRightTitle(getString(R.string.integral_info), R.color.color_505050);
        actionBar.getRightTitle().setOnClickListener(this);
        actionBar.setMiddleTitle(R.string.promote_reward, "#000000");
        // Back arrow and system back both call returnGame before closing.
        actionBar.getBackBtn().setOnClickListener(view -> {
            returnGame();
            finish();
        });

        mTvIntegralTotal = findViewById(R.id.tv_integral_total);
        mTvPromoteUserTotal = findViewById(R.id.tv_promote_user_total);
        mTvIncomeIntegralTotal = findViewById(R.id.tv_income_integral_total);
        // Whenever the auto-fit income total changes text size, the referral count is set to the
        // income view's previous size in pixels.
        mTvIncomeIntegralTotal.setOnTextSizeChangeListener((oldValue, newValue) -> mTvPromoteUserTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX,oldValue));

        mSrl = findViewById(R.id.srl);
        mSrl.setOnRefreshListener(refreshLayout -> {
            Map<String, Object> map = MD5Util.getPublicParams();
            // APP_TYPE 0 requests key "promote"; any other app type requests "promote_ry".
            map.put("key", BmConstant.APP_TYPE == 0 ? "promote" : "promote_ry");
            mPresenter.getPromoteIncome(map);
        });
        // Only pull-down refresh is used; loading more is switched off.
        mSrl.setEnableLoadMore(false);

        mTvIncomeIntegralTotal.setOnClickListener(this);

        ivShareLink = findViewById(R.id.iv_share_link);
        ivShareQrcode = findViewById(R.id.iv_share_qrcode);
        findViewById(R.id.tv_reward).setOnClickListener(this);
        ivShareLink.setOnClickListener(this);
        ivShareQrcode.setOnClickListener(this);
        findViewById(R.id.tv_income_integral_total).setOnClickListener(this);
        findViewById(R.id.rl_income_integral).setOnClickListener(this);
        findViewById(R.id.rl_promote_people).setOnClickListener(this);

        // Caches the link at startup with showShape false, so no dialog opens until a share button
        // is tapped.
        getPromoteLink(false, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPromoteIncome();
    }

    @Override
    public PromotePresenter initPresenter() {
        return new PromotePresenter();
    }

    private void getPromoteIncome() {
        Map<String, Object> map = MD5Util.getPublicParams();
        map.put("key", BmConstant.APP_TYPE == 0 ? "promote" : "promote_ry");
        mPresenter.getPromoteIncome(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIntegral(UpdateInfo info) {
        getPromoteIncome();
    }

    @Override
    public void onClick(View view){
        int id = view.getId();
        // The income row, the action bar's right title and the income total all open the same
        // income list.
        if (id == R.id.rl_income_integral || id == R.id.id_tv_view_actionBar_rightTitle
                || id == R.id.tv_income_integral_total) {
            PromoteIncomeActivity.startPromoteIncome(context);
        } else if (id == R.id.rl_promote_people) {
            PromoteIncomeActivity.startPromotePeople(context);
        } else if (id == R.id.tv_reward) {
            // Appends "?buyAloneRule=true" to the reward page URL only when
            // AppUtils.isShowBuyAloneScript() is true; otherwise the bare URL is opened.
            CommonWebViewActivity.startWebView(context, BmConstant.INTEGRAL_REWARD + (AppUtils.isShowBuyAloneScript() ? "?buyAloneRule=true":""), "积分及奖励明细", true);
        } else if (id == R.id.iv_share_link) {
            // With no cached link the tap first fetches it; setPromoteLink then opens the text
            // share because isText is true.
            if (TextUtils.isEmpty(promoteLink)) {
                getPromoteLink(true, true);
            } else {
                showShapeLoad(true);
            }
        } else if (id == R.id.iv_share_qrcode) {
            if (TextUtils.isEmpty(promoteLink)) {
                getPromoteLink(true, false);
            } else {
                showShapeLoad(false);
            }
        }
    }

    private void getPromoteLink(boolean showShape, boolean isText) {
        Map<String, Object> map = MD5Util.getPublicParams();
        map.put("referrerUserId", SPUtils.getUserID());
        mPresenter.getPromoteLink(map, showShape, isText);
    }

    @Override
    public void setPromoteIncome(DataObject<PromoteIncomeBean> dataObject) {
        dismissLoadingDialog();

        // Applied only when status is 1 and content is present; any other response ends the
        // refresh as failed and toasts the server message, or the network error text if that
        // message is empty.
        if (1 == dataObject.getStatus() && dataObject.getContent() != null) {
            pib = dataObject.getContent();
            mTvIncomeIntegralTotal.setText(AppUtils.doubleFormat(pib.getTotalAmountStr()));
            mTvPromoteUserTotal.setText(AppUtils.doubleFormat(pib.getPromoteNumber()));

            // buttonDisplay "0" shows both share buttons; any other value hides the QR-code button
            // and keeps the link button.
            if (pib.getConfigurationVo().getButtonDisplay().equals("0")) {
                ivShareLink.setVisibility(View.VISIBLE);
                ivShareQrcode.setVisibility(View.VISIBLE);
            } else {
                ivShareLink.setVisibility(View.VISIBLE);
                ivShareQrcode.setVisibility(View.GONE);
            }
            mTvIntegralTotal.setText("含可提现收益：" + AppUtils.doubleFormat(pib.getWithdrawalAmountStr()) + "积分");
            mSrl.finishRefresh(true);
        } else {
            mSrl.finishRefresh(false);
            toast(TextUtils.isEmpty(dataObject.getMsg()) ? getString(R.string.network_err) : dataObject.getMsg());
        }
    }

    @Override
    public void setPromoteLink(DataObject<String> dataObject, boolean showShape, boolean isText) {
        dismissLoadingDialog();
        if (dataObject.getStatus() == 1) {
            promoteLink = dataObject.getContent();
            if (showShape) showShapeLoad(isText);
        } else {
            toast(TextUtils.isEmpty(dataObject.getMsg()) ? getString(R.string.network_err) : dataObject.getMsg());
        }
    }

    private void showShapeLoad(boolean isText) {
        // With no income data loaded yet, a share tap does nothing, since the share copy comes
        // from its configuration.
        if (pib != null) {
            if (isText) {
                PromoteShareDialog.createTextShare(pib.getConfigurationVo().getInviteCopy(), promoteLink).show(getSupportFragmentManager(), "shareText");
            } else {
               PromoteShareDialog.createQrCodeShare(pib.getConfigurationVo().getQrCodeCopy(), promoteLink).show(getSupportFragmentManager(), "shareText");
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog("加载中...");
    }

    @Override
    public void onError(Throwable e) {
        // Any request failure also ends a running pull-to-refresh as failed, so the spinner never
        // stays open.
        dismissLoadingDialog();
        toast(getString(R.string.network_err));
        mSrl.finishRefresh(false);
    }

    @Override
    public void onBackPressed() {
        returnGame();
        super.onBackPressed();
    }

    private void returnGame() {
        // Only a non-empty package posts GotoPageEvent.toGame; this screen never starts that game
        // itself.
        if (!TextUtils.isEmpty(gamePackage)) {
            EventBus.getDefault().post(GotoPageEvent.toGame(gamePackage));
        }
    }
}
