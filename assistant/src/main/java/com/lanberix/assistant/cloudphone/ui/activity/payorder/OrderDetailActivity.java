/*
 * Loads one order by the number passed in the ORDERNO extra and fills the detail views; the
 * activity closes straight away if that extra is empty. For an unpaid order it shows a
 * continue-pay button that opens the order's pay URL, in ProtocolWebViewActivity on SDK above 23
 * and through an ACTION_VIEW intent otherwise. The showBuyDialog flag links leaving for payment
 * with coming back: onResume then asks the user whether they paid, and the answer triggers
 * queryOrder. showPayResult either moves to PaySuccessActivity or reports failure, posts
 * PayResultSuccessEvent and closes.
 */
package com.lanberix.assistant.cloudphone.ui.activity.payorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpActivity;
import com.lanberix.assistant.cloudphone.data.event.PayResultSuccessEvent;
import com.lanberix.assistant.cloudphone.mvp.contract.OrderDetailContract;
import com.lanberix.assistant.cloudphone.mvp.presenter.OrderDetailPresenter;
import com.lanberix.assistant.cloudphone.ui.activity.ProtocolWebViewActivity;
import com.lanberix.assistant.cloudphone.ui.dialog.BMDialogUtils;
import com.lanberix.assistant.cloudphone.ui.dialog.BmCommonDialog;
import com.lanberix.assistant.cloudphone.util.ArithUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.drasalia.basecommonlib.bean.cloudphone.OrderDetailInfo;
import com.drasalia.basecommonlib.bean.cloudphone.pay.PayResultBean;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_order_detail)
public class OrderDetailActivity extends BamenMvpActivity<OrderDetailPresenter> implements OrderDetailContract.View {

    /**
     * Intent extra key for the order number; MyOrderActivity uses it when opening this screen.
     */
    public static final String ORDERNO = "order_no";
    @BindView(R.id.tv_order_phoneNo)
    TextView orderPhoneNoTv;
    @BindView(R.id.tv_order_detail_no)
    TextView orderDetailNoTv;
    @BindView(R.id.tv_order_detail_name)
    TextView orderDetailNameTv;
    @BindView(R.id.tv_order_detail_create_time)
    TextView orderDetailCreateTimeTv;
    @BindView(R.id.tv_order_detail_pay_status)
    TextView orderDetailPayStatusTv;
    @BindView(R.id.tv_order_image)
    TextView orderImageTv;
    @BindView(R.id.tv_order_detail_pay_amount)
    TextView orderDetailPayAmountTv;
    @BindView(R.id.tv_order_phone_number)
    TextView numberTv;
    @BindView(R.id.tv_order_model)
    TextView orderModelTv;
    @BindView(R.id.ll_image)
    LinearLayout imageLl;
    @BindView(R.id.ll_devices_no)
    LinearLayout devicesNoLl;
    @BindView(R.id.tv_continue_pay)
    TextView continuePayTv;

    /**
     * Null until getOrderDetailInfoResponse receives content; the pay button and onResume both
     * check it before use.
     */
    private OrderDetailInfo mOrderDetailInfo;

    /**
     * Set just before leaving for the pay page and read once in onResume, so the confirmation
     * dialog appears only after returning from payment.
     */
    private boolean showBuyDialog;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        String orderNo = getIntent().getStringExtra(ORDERNO);
        if (TextUtils.isEmpty(orderNo)) {
            finish();
            return;
        }
        mPresenter.getOrderDetailInfo(orderNo);
    }

    @Override
    public void setEvents() {
        // throttleFirst passes the first tap and drops further taps for one second, so a fast
        // double tap opens one pay page.
        RxView.clicks(continuePayTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (mOrderDetailInfo == null || mOrderDetailInfo.getContent() ==null){
                toast("获取订单详情失败");
                return;
            }
            showBuyDialog = true;

            Intent intent;
            // API 24 and above use ProtocolWebViewActivity with the pay URL and a title; 23 and
            // below hand the URL to whatever app handles ACTION_VIEW.
            if (Build.VERSION.SDK_INT > 23) {
                intent = new Intent(OrderDetailActivity.this, ProtocolWebViewActivity.class);
                intent.putExtra("url", mOrderDetailInfo.getContent().getPayUrl());
                intent.putExtra("title", "支付");
            } else {
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(mOrderDetailInfo.getContent().getPayUrl()));
            }
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (showBuyDialog && mOrderDetailInfo !=null){
            showBuyDialog();
        }

        // The flag is cleared on every resume, including when the dialog was skipped, so later
        // resumes do not show it again.
        showBuyDialog = false;
    }

    @Override
    public OrderDetailPresenter initPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public void getOrderDetailInfoResponse(OrderDetailInfo orderDetailInfo) {
        if (orderDetailInfo == null || orderDetailInfo.getContent() == null) {
            toast(getString(R.string.network_err));
            return;
        }
        mOrderDetailInfo = orderDetailInfo;
        orderDetailNoTv.setText(orderDetailInfo.getContent().getOrderNo());
        orderDetailNameTv.setText(orderDetailInfo.getContent().getOrderName());
        // The image and device-number rows are only switched to visible here, and only when they
        // have text.
        if (!TextUtils.isEmpty(orderDetailInfo.getContent().getImageName())) {
            imageLl.setVisibility(View.VISIBLE);
            orderImageTv.setText(orderDetailInfo.getContent().getImageName());
        }
        orderModelTv.setText(orderDetailInfo.getContent().getBillingName());
        if (!TextUtils.isEmpty(orderDetailInfo.getContent().getPhoneNos())) {
            devicesNoLl.setVisibility(View.VISIBLE);
            orderPhoneNoTv.setText(orderDetailInfo.getContent().getPhoneNos());
        }
        numberTv.setText(orderDetailInfo.getContent().getNum() + "");
        orderDetailCreateTimeTv.setText(orderDetailInfo.getContent().getCreateTime());
        orderDetailPayStatusTv.setText("订单状态：" + orderDetailInfo.getContent().getPayStatusName());
        orderDetailPayAmountTv.setText(ArithUtil.div(orderDetailInfo.getContent().getAmount(), 100d) + "");
        // The continue-pay button is shown only for a pay status below 1, for example 0.
        if (orderDetailInfo.getContent().getPayStatus() < 1){
            continuePayTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean initEventBus() {
        // Returns false: this screen posts PayResultSuccessEvent but has no subscriber method.
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    private void showBuyDialog() {
        BmCommonDialog dialog = BMDialogUtils.getDialogTwoBtn(
                this,
                "温馨提示",
                "请确认本次交易支付状态！ ",
                "我没有支付",
                "已支付",
                (dialog1, which) -> {
                    // When which equals 3, a loading dialog is shown and the query runs after 1000
                    // ms with isShowMsg true; any other value queries at once with isShowMsg
                    // false.
                    if (3 == which) {
                        showLoadingDialog("查询订单中...");
                        runOnMainDelayed(() -> mPresenter.queryOrder(mOrderDetailInfo.getContent().getOrderNo(),true), 1000);
                    } else {
                        mPresenter.queryOrder(mOrderDetailInfo.getContent().getOrderNo(),false);
                    }
                });
        // Not cancelable, so the dialog can only be closed through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showPayResult(PayResultBean bean, boolean isShowMsg) {
        // Closes the loading dialog opened by the delayed-query branch of showBuyDialog on every
        // result.
        dismissLoadingDialog();
        // Counts as paid only when the response status is 1 and the order's pay status is 1. The
        // cost comes from this screen's order amount through ArithUtil.div with 100, and an order
        // type of 1 marks a renewal.
        if (bean != null && bean.getStatus() == 1 && bean.getContent().getPayStatus() == 1) {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("orderNo",bean.getContent().getOrderNo());
            intent.putExtra("cost", ArithUtil.div(mOrderDetailInfo.getContent().getAmount(), 100d));
            intent.putExtra("isReNewal", mOrderDetailInfo.getContent().getOrderType() == 1);
            startActivity(intent);
            finish();
            return;
        }

        // When isShowMsg is false and the order is unpaid, nothing more happens and this screen
        // stays open.
        if (isShowMsg){
            toast(getString(R.string.query_order_failed));
            // Posting the event makes MyOrderActivity reload from page 1 before this screen
            // closes.
            EventBus.getDefault().post(new PayResultSuccessEvent());
            finish();
        }
    }
}
