/*
 * Runs a screen that buys new cloud phones or renews existing ones. initDatas reads the renewal
 * extras and asks the presenter for the plan list and the pay channel list. setEvents builds
 * adapters over phoneModelList and buyPhoneCycleList, which the responses later fill in place.
 * From the chosen model, billing cycle, quantity and channel, showOrderTotalAmount shows the price
 * and the purchase limit, and the pay button creates an order. The order is paid through a QR code
 * dialog, an in-app web page or an external view intent, then queried, which leads to the success
 * screen or closes this screen.
 */
package com.lanberix.assistant.cloudphone.ui.activity.payorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpActivity;
import com.lanberix.assistant.cloudphone.data.event.PayResultSuccessEvent;
import com.lanberix.assistant.cloudphone.mvp.contract.PurchaseCloudPhoneContract;
import com.lanberix.assistant.cloudphone.mvp.presenter.PurchaseCloudPhonePresenter;
import com.lanberix.assistant.cloudphone.ui.activity.ProtocolWebViewActivity;
import com.lanberix.assistant.cloudphone.ui.adapter.ImageListAdapter;
import com.lanberix.assistant.cloudphone.ui.adapter.PackageListAdapter;
import com.lanberix.assistant.cloudphone.ui.dialog.BMDialogUtils;
import com.lanberix.assistant.cloudphone.ui.dialog.BmCommonDialog;
import com.lanberix.assistant.cloudphone.util.ArithUtil;
import com.lanberix.assistant.cloudphone.util.ClickFilter;
import com.jakewharton.rxbinding2.view.RxView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneRechargeInfo;
import com.drasalia.basecommonlib.bean.cloudphone.pay.PayResultBean;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.constant.BmConstant;
import com.drasalia.basecommonlib.dialog.PayCodeDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.TecentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 购买云手机
 */
@Layout(R.layout.activity_buy_devices)
@DarkStatusBarTheme(true)
public class PurchaseCloudPhoneActivity extends BamenMvpActivity<PurchaseCloudPhonePresenter> implements PurchaseCloudPhoneContract.View {
    /**
     * Horizontal list of models; the chosen index lives in mModelItemQuickAdapter and indexes
     * phoneModelList.
     */
    @BindView(R.id.recyclerview_model_level)
    RecyclerView modelRecyclerView;
    /**
     * Billing cycles of the chosen model; the chosen index and per-cycle buy counts live in
     * mCycleItemQuickAdapter.
     */
    @BindView(R.id.recyclerview_cycle)
    RecyclerView                        mCycleRecyclerView;
    /**
     * Pull-to-refresh reloads both the plan list and the pay channels.
     */
    @BindView(R.id.smartRefreshLayout_buy)
    SmartRefreshLayout                  mSmartRefreshLayout;
    @BindView(R.id.tv_number)
    TextView numberTextView;
    @BindView(R.id.tv_cost)
    TextView costTextView;
    @BindView(R.id.textview_pay)
    TextView payTextView;
    @BindView(R.id.ll_expand)
    LinearLayout expandLl;
    @BindView(R.id.tv_expand_title)
    TextView     expandTitleTv;
    @BindView(R.id.iv_expand_arrow)
    ImageView expandArrowIv;
    @BindView(R.id.ll_notify)
    LinearLayout notofyLl;
    @BindView(R.id.ll_model)
    LinearLayout modelLl;
    /**
     * Quantity row, hidden in renewal mode, where the quantity sent is always 1.
     */
    @BindView(R.id.ll_num)
    LinearLayout costNumLinearLayout;
    @BindView(R.id.rv_pay_channel)
    RecyclerView rvPayChannelRecyclerView;
    /**
     * The same list instance backs mCycleItemQuickAdapter, so it is changed in place with clear
     * and addAll and never reassigned; a new list would not reach the adapter.
     */
    List<CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean> buyPhoneCycleList;
    /**
     * Backs mModelItemQuickAdapter; in renewal mode it holds only the entry whose id matches
     * reNewalCycleId.
     */
    List<CloudPhoneRechargeInfo.ContentBean>                      phoneModelList;
    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.tv_title_1)
    TextView titleTextView1;
    @BindView(R.id.cb_qrcode)
    CheckBox cbQrcode;
    /**
     * Reset to false whenever the cycle list is reloaded for another model or a new response.
     */
    private boolean isExpand; //点击展开的状态
    /**
     * Chosen quantity, kept between 1 and maxBuyNumber by the add and subtract buttons and re-read
     * from the cycle adapter's stored count on each total calculation.
     */
    private int number = 1;
    private boolean isReNewal;//是否续费   false为充值
    /**
     * Matched against ContentBean ids in rechargeCloudResponse to pick the one model being
     * renewed.
     */
    private int reNewalCycleId;
    /**
     * Comma-separated device ids. The first id is used to request plans, the count multiplies the
     * price, and the whole string goes into the renewal order.
     */
    private String reNewalPhoneIds;
    private BaseQuickAdapter<PayChannelBean, BaseViewHolder> channelAdapter;
    @BindView(R.id.tv_buy_number)
    TextView buyNumberTv;
    private List<PayChannelBean> payChannelBeans;
    /**
     * Currently checked pay channel, set when a checked item is bound or an item is tapped; the
     * pay button refuses while it is null.
     */
    private PayChannelBean payChannelBean;
    ImageListAdapter mModelItemQuickAdapter;
    PackageListAdapter mCycleItemQuickAdapter;
    @BindView(R.id.tv_devices_count)
    TextView devicesCountTv;

    /**
     * The lists are created before rechargeCloudPhone so that its responses have lists to fill;
     * the renewal extras must be read first because the request depends on them.
     */
    @Override
    public void initDatas(JumpParameter parameter) {
        isReNewal = getIntent().getBooleanExtra("isReNewal", false);
        reNewalCycleId = getIntent().getIntExtra("reNewalCycleId", 0);
        reNewalPhoneIds = getIntent().getStringExtra("reNewalPhoneIds");
        phoneModelList = new ArrayList<>();
        buyPhoneCycleList = new ArrayList<>();
        rechargeCloudPhone();
    }

    @Override
    public void setEvents() {
        // Renewal mode hides the quantity row and swaps both titles to renewal texts.
        if (isReNewal) {
            costNumLinearLayout.setVisibility(View.GONE);
            titleTextView.setText("续费");
            titleTextView1.setText("设备续费");
        }
        modelRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mCycleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mModelItemQuickAdapter = new ImageListAdapter(phoneModelList);
        mModelItemQuickAdapter.addChildClickViewIds(R.id.ll_model);
        // Choosing another model swaps the cycle list to that model's cycles. It resets the cycle
        // selection and clears the per-cycle buy counts, because old counts belong to another
        // model's cycles, then recalculates the total. Tapping the selected model again does
        // nothing.
        mModelItemQuickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (mModelItemQuickAdapter.getSelectPosition() == position) {
                return;//不能重复选择
            } else {
                mModelItemQuickAdapter.setSelectPosition(position);
                mModelItemQuickAdapter.notifyDataSetChanged();
                buyPhoneCycleList.clear();
                isExpand = false;
                buyPhoneCycleList.addAll(getBillingCycleList(position));
                // Back to the first cycle, since the new model's list may be shorter than the old
                // selected index.
                mCycleItemQuickAdapter.setSelectPosition(0);
                mCycleItemQuickAdapter.notifyDataSetChanged();
                mCycleItemQuickAdapter.clearBuyCountMap();
                showOrderTotalAmount();
            }
        });
        modelRecyclerView.setAdapter(mModelItemQuickAdapter);
        mCycleItemQuickAdapter = new PackageListAdapter(buyPhoneCycleList);
        mCycleItemQuickAdapter.addChildClickViewIds(R.id.ll_cycle);
        // Choosing a cycle only moves the selection and recalculates; the adapter's stored count
        // for that cycle then becomes the quantity.
        mCycleItemQuickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (mCycleItemQuickAdapter.getSelectPosition() == position) {
                return;//不能重复选择
            } else {
                mCycleItemQuickAdapter.setSelectPosition(position);
                mCycleItemQuickAdapter.notifyDataSetChanged();
                showOrderTotalAmount();
            }
        });
        mCycleRecyclerView.setAdapter(mCycleItemQuickAdapter);
        // In purchase mode the refresh also resets the model selection and buy counts. Renewal
        // mode has a single model, so only the cycle selection is reset before reloading.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!isReNewal) {
                mModelItemQuickAdapter.setSelectPosition(0);
                mCycleItemQuickAdapter.clearBuyCountMap();
            }
            mCycleItemQuickAdapter.setSelectPosition(0);
            rechargeCloudPhone();
        });
        //支付方式
        rvPayChannelRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        payChannelBeans = new ArrayList<>();
        // Binding has a side effect: the checked item becomes payChannelBean. After
        // setPayChannelList checks the first entry, drawing the list therefore selects the default
        // channel.
        channelAdapter = new BaseQuickAdapter<PayChannelBean, BaseViewHolder>(R.layout.item_pay_channel, payChannelBeans) {

            @Override
            protected void convert(BaseViewHolder helper, PayChannelBean item) {
                if (item.isChecked()) {
                    payChannelBean = item;
                }
                ImageView iv = helper.getView(R.id.iv);
                TextView tv = helper.getView(com.angel.nrzs.R.id.tv_name);
                CheckBox cb = helper.getView(R.id.cb);
                Glide.with(PurchaseCloudPhoneActivity.this).load(item.getPayButtonIconUrl()).into(iv);
                cb.setChecked(item.isChecked());
                tv.setText(item.getPayButtonName());
            }
        };
        // Keeps exactly one channel checked: the tapped one is checked, every other one is
        // unchecked, and the list is redrawn.
        channelAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (position == i) {
                    ((PayChannelBean) adapter.getData().get(i)).setChecked(true);
                    payChannelBean = (PayChannelBean) adapter.getData().get(i);
                } else {
                    ((PayChannelBean) adapter.getData().get(i)).setChecked(false);
                }
            }
            channelAdapter.notifyDataSetChanged();
        });
        rvPayChannelRecyclerView.setAdapter(channelAdapter);
        // throttleFirst lets one tap through per second, so a quick double tap does not create two
        // orders. The checks run in order: plans loaded, channel chosen, then (for purchases)
        // stock.
        RxView.clicks(payTextView).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (phoneModelList.size() == 0) {
                toast("请刷新套餐列表");
                return;
            }
            if (payChannelBean == null) {
                toast("请选择支付方式");
                return;
            }
            // Reads the cycle from phoneModelList through both adapters' selected indices, not
            // from buyPhoneCycleList.
            CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean bean = phoneModelList.get(mModelItemQuickAdapter.getSelectPosition()).getBillingCycleList().get(mCycleItemQuickAdapter.getSelectPosition());
            if (isReNewal) {
                showLoadingDialog("正在下单...");
                // The channel code comes from the button name: a name containing the WeChat label
                // sends "wechat", anything else sends "alipay". A renewal always orders quantity 1
                // for the listed ids.
                mPresenter.createCloudPhoneOrder(payChannelBean.getPayButtonName().contains("微信") ? "wechat" : "alipay", bean.getId(), 1, reNewalPhoneIds);
            } else {
                // maxBuyNumber is set by showOrderTotalAmount; a value of 0 means no stock, so no
                // order is made.
                if (maxBuyNumber == 0) {
                    toast("设备库存不足");
                    return;
                }
                showLoadingDialog("正在下单...");
                // A purchase sends the chosen quantity and an empty id string.
                mPresenter.createCloudPhoneOrder(payChannelBean.getPayButtonName().contains("微信") ? "wechat" : "alipay", bean.getId(), number, "");
            }
        });
    }

    //充值页面 获取套餐列表
    private void rechargeCloudPhone() {
        // A renewal asks for plans with the first device id, e.g. "12,34" gives 12 and "7" gives
        // 7. Integer.parseInt throws NumberFormatException on a non-numeric id. A purchase passes
        // 0.
        if (isReNewal) {
            int deviceId = 0;
            if (reNewalPhoneIds.contains(",")) {
                String[] strArr = reNewalPhoneIds.split(",");
                deviceId = Integer.parseInt(strArr[0]);
            } else {
                deviceId = Integer.parseInt(reNewalPhoneIds);
            }
            mPresenter.rechargeCloudPhone(deviceId);
        } else {
            mPresenter.rechargeCloudPhone(0);
        }
        // The appId depends on whether BmConstant.CURRENT_NETWORK equals 1; type is always "wap".
        Map<String, Object> params = new HashMap<>(8);
        params.put("appId", BmConstant.CURRENT_NETWORK == 1 ? "APP_ID_PLACEHOLDER_1" : "APP_ID_PLACEHOLDER_2");
        params.put("type", "wap");
        mPresenter.getPayChannelList(params);

    }

    //获取具体选中套餐的 所有充值周期选项
    private List<CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean> getBillingCycleList(int pos) {
        // Returns the model's own list; callers copy it into buyPhoneCycleList with addAll.
        return phoneModelList.get(pos).getBillingCycleList();
    }


    /**
     * Starts at 0, which blocks purchases until a total has been calculated. It then becomes 1 for
     * a free cycle or the cycle's remaining phone count.
     */
    private int maxBuyNumber = 0;

    /**
     * Recomputes the quantity label, the device count, the price, the limit and the button text
     * from the current model and cycle selections. It is called after every selection, quantity or
     * data change.
     */
    private void showOrderTotalAmount() {
        // The quantity is stored per cycle in the adapter, so returning to a cycle restores the
        // quantity chosen for it.
        number = mCycleItemQuickAdapter.getBuyCount();
        numberTextView.setText(number + "");
        int deviceNum = 1;
        // In renewal the price covers every device, e.g. "12,34,56" splits into 3 ids, so
        // deviceNum is 3 and the count label is shown.
        if (isReNewal) {
            if (reNewalPhoneIds.contains(",")) {
                String[] strArr = reNewalPhoneIds.split(",");
                deviceNum = strArr.length;
            } else {
                deviceNum = 1;
            }
            devicesCountTv.setVisibility(View.VISIBLE);
            devicesCountTv.setText("(共" + deviceNum + "台设备)");
        } else {
            deviceNum = 1;
        }
        List<CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean> billingCycleList = phoneModelList.get(mModelItemQuickAdapter.getSelectPosition()).getBillingCycleList();
        // If there are no cycles it returns before the price, limit and button text are updated,
        // so they keep their earlier values.
        if (billingCycleList == null || billingCycleList.size() == 0)
            return;
        CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean bean = billingCycleList.get(mCycleItemQuickAdapter.getSelectPosition());
        if (bean == null)
            return;
        // No activity means the discount price is used. An activity with joinFlag set means the
        // activity price is used. Otherwise the discount price is used and the activity remark is
        // toasted. Example: a price of 9.9 with number 2 and deviceNum 3 passes 9.9 and 6 to
        // ArithUtil.mul.
        if (bean.getActivity() == null) {
            double amount = ArithUtil.mul(bean.getDiscountPriceYuan(), number * deviceNum);
            costTextView.setText(amount + "元");
        } else {
            if (bean.getActivity().isJoinFlag()) {
                // 可以参与活动
                double amount = ArithUtil.mul(bean.getActivity().getPriceYuan(), number * deviceNum);
                costTextView.setText(amount + "元");
            } else {
                double amount = ArithUtil.mul(bean.getDiscountPriceYuan(), number * deviceNum);
                costTextView.setText(amount + "元");
                toast(bean.getActivity().getRemark());
            }
        }
        // A cycle whose discount price is 0 overrides the price just shown with "0元" and caps the
        // quantity at 1. Any other cycle takes its cap from the remaining phone count.
        if (bean.getDiscountPrice() == 0) {//免费金额
            maxBuyNumber = 1;
            buyNumberTv.setText("单次最多领取1台");
            costTextView.setText("0元");
            payTextView.setText("立即体验");
        } else {
            maxBuyNumber = bean.getRemainCloudPhoneNum();
            buyNumberTv.setText("单次限购" + maxBuyNumber + "台");
            payTextView.setText("立即支付");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showBuyDialog is set just before leaving for web or external payment. The first resume
        // after that shows the confirm dialog, and the flag is always cleared afterwards, so the
        // dialog appears once per payment attempt.
        if (showBuyDialog) {//第三方支付，用户返回app，比如支付宝，
            if (mSdkPayOrderBean != null) {
                showBuyDialog();
            }
        }
        showBuyDialog = false;
    }

    private void showBuyDialog() {
        // Cannot be cancelled, so the user must answer. The "paid" answer (3) queries after a
        // one-second delay with toasts on; the other answer queries at once without toasts.
        BmCommonDialog dialogTwoBtn = BMDialogUtils.getDialogTwoBtn(this, "温馨提示", "请确认本次交易支付状态！ ", "我没有支付", "已支付", (dialog, which) -> {
            // 3: 点击"已支付"
            if (3 == which) {
                showLoadingDialog("查询订单中...");
                runOnMainDelayed(() -> {
                    mPresenter.queryOrder(mSdkPayOrderBean.content.orderNo, true);
                }, 1000);
            } else {
                mPresenter.queryOrder(mSdkPayOrderBean.content.orderNo, false);
            }
        });
        dialogTwoBtn.setCancelable(false);
        dialogTwoBtn.show();

    }

    @Override
    public PurchaseCloudPhonePresenter initPresenter() {
        return new PurchaseCloudPhonePresenter();
    }

    @OnClick({R.id.iv_add, R.id.iv_sub, R.id.ll_expand, R.id.tv_connect_custom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // A tap does nothing until plans have loaded or once the cap is reached, e.g. with
                // maxBuyNumber 3 and number 3.
                if (phoneModelList.size() > 0 && number < maxBuyNumber) {
                    number++;
                    numberTextView.setText(number + "");
                    // The count is stored in the cycle adapter because showOrderTotalAmount reads
                    // number back from there.
                    mCycleItemQuickAdapter.putBuyCount(number);
                    showOrderTotalAmount();
                }
                break;
            case R.id.iv_sub:
                // Never goes below 1.
                if (phoneModelList.size() > 0 && number > 1) {
                    number--;
                    numberTextView.setText(number + "");
                    mCycleItemQuickAdapter.putBuyCount(number);
                    showOrderTotalAmount();
                }
                break;

            case R.id.ll_expand:
                // When ClickFilter.filter returns true the tap is ignored.
                if (ClickFilter.filter()) {
                    break;
                }
                // Toggles the flag and reloads the selected model's cycles into the adapter's
                // list; the cycle selection is left as it was.
                isExpand = !isExpand;
                buyPhoneCycleList.clear();
                buyPhoneCycleList.addAll(getBillingCycleList(mModelItemQuickAdapter.getSelectPosition()));
                // 刷新适配器
                mCycleItemQuickAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_connect_custom:
                TecentUtils.INSTANCE.joinQQGroup(this, "123456789");
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在加载中...");
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void rechargeCloudResponse(CloudPhoneRechargeInfo info) {
        // The refresh spinner is stopped first so it also stops on failure; only status 1 counts
        // as success.
        mSmartRefreshLayout.finishRefresh();
        if (info == null || info.getStatus() != 1) {
            toast(getString(R.string.network_err));
            return;
        }
        if (info.getContent() != null && info.getContent().size() > 0) {
            phoneModelList.clear();
            buyPhoneCycleList.clear();
            notofyLl.setVisibility(View.VISIBLE);
            // Renewal keeps only the first entry whose id equals reNewalCycleId and returns at
            // once. If none match, both lists stay cleared and the adapters are not notified.
            if (isReNewal) {
                modelLl.setVisibility(View.GONE);
                for (CloudPhoneRechargeInfo.ContentBean content : info.getContent()) {
                    if (reNewalCycleId == content.getId()) {
                        phoneModelList.add(content);
                        buyPhoneCycleList.addAll(content.getBillingCycleList());
                        mModelItemQuickAdapter.notifyDataSetChanged();
                        mCycleItemQuickAdapter.notifyDataSetChanged();
                        showOrderTotalAmount();
                        return;
                    }
                }
            } else {
                modelLl.setVisibility(View.VISIBLE);
                // Purchase mode shows every model and starts with the first model's cycles.
                phoneModelList.addAll(info.getContent());
                isExpand = false;
                buyPhoneCycleList.addAll(getBillingCycleList(0));
                mModelItemQuickAdapter.notifyDataSetChanged();
                mCycleItemQuickAdapter.notifyDataSetChanged();
                showOrderTotalAmount();
            }

        } else {
            toast("未获取到套餐列表");
        }
    }

    /**
     * Last order created with status 1; the QR callbacks, the confirm dialog and the success
     * screen read its order number and amount.
     */
    private SdkPayOrderBean mSdkPayOrderBean;
    /**
     * Set when payment leaves this screen; onResume reads and clears it.
     */
    private boolean showBuyDialog;
    /**
     * Kept so that a repeat order while the dialog is showing refreshes the code instead of
     * opening a second dialog.
     */
    private PayCodeDialog payCodeDialog;

    //创建订单
    @Override
    public void showCreateOrderResult(SdkPayOrderBean payOrderBean) {
        // Only status 1 with content keeps the order. A null result toasts a generic failure; any
        // other status toasts the server message.
        if (payOrderBean != null) {
            if (payOrderBean.status == 1 && payOrderBean.content != null) {
                this.mSdkPayOrderBean = payOrderBean;
                // A channel name that contains the Alipay label but is not exactly that label pays
                // by QR code. Every other channel opens the pay URL.
                if (payChannelBean != null && payChannelBean.getPayButtonName().contains("支付宝") && !payChannelBean.getPayButtonName().equals("支付宝")) {
                    String url = mSdkPayOrderBean.content.payUrl;
                    if (payCodeDialog != null && payCodeDialog.getDialog() != null && payCodeDialog.getDialog().isShowing()) {
                        payCodeDialog.refreshPayCode(url);
                    } else {
                        payCodeDialog = new PayCodeDialog();
                        payCodeDialog.refreshPayCode(url);
                        // "Paid" queries after a one-second delay with toasts on; "unpaid" and
                        // closing the dialog query at once without toasts.
                        payCodeDialog.setOnPayCodeListener(new PayCodeDialog.OnPayCodeListener() {
                            @Override
                            public void onPaid() {
                                showLoadingDialog("查询订单中...");
                                runOnMainDelayed(() -> {
                                    mPresenter.queryOrder(mSdkPayOrderBean.content.orderNo, true);
                                }, 1000);
                            }

                            @Override
                            public void onUnPaid() {
                                mPresenter.queryOrder(mSdkPayOrderBean.content.orderNo, false);
                            }

                            @Override
                            public void closeDialog() {
                                mPresenter.queryOrder(mSdkPayOrderBean.content.orderNo, false);
                            }
                        });
                        payCodeDialog.show(getSupportFragmentManager(), "payCodeDialog");
                    }
                } else {
                    // Above API 23 the URL opens in ProtocolWebViewActivity with url and title
                    // extras; otherwise it goes out through an ACTION_VIEW intent.
                    showBuyDialog = true;
                    Intent intent;
                    if (Build.VERSION.SDK_INT > 23) {
                        intent = new Intent(this, ProtocolWebViewActivity.class);
                        intent.putExtra("url", payOrderBean.content.payUrl);
                        intent.putExtra("title", "支付");
                    } else {
                        intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(payOrderBean.content.payUrl);
                        intent.setData(content_url);
                    }
                    startActivity(intent);
                }
            } else {
                toast(payOrderBean.msg);
            }
        } else {
            toast("下单失败，请重试");
        }
    }

    @Override
    public void showPayResult(PayResultBean bean, boolean showToast) {
        //展示支付结果页
        dismissLoadingDialog();
        if (bean != null && bean.getStatus() == 1) {
            if (bean.getContent().getPayStatus() == 1) {
                Intent intent = new Intent(this, PaySuccessActivity.class);
                intent.putExtra("orderNo", bean.getContent().getOrderNo());
                if (mSdkPayOrderBean != null && mSdkPayOrderBean.content != null) {
                    // The amount is divided by 100 for display, e.g. 1990 becomes 19.9.
                    intent.putExtra("cost", ArithUtil.div(mSdkPayOrderBean.content.amount, 100d));
                }
                intent.putExtra("isReNewal", isReNewal);
                startActivity(intent);
                finish();
            } else {
                if (showToast) {
                    toast(getString(R.string.query_order_failed));
                    BmConstant.notRefreshScreen = true;
                    EventBus.getDefault().post(new PayResultSuccessEvent());
                    finish();
                }
            }
        } else {
            if (showToast) {
                toast(getString(R.string.query_order_failed));
                BmConstant.notRefreshScreen = true;
                EventBus.getDefault().post(new PayResultSuccessEvent());
                finish();
            }
        }
    }

    @Override
    public boolean initEventBus() {
        // Returns false; the shown code only posts events through EventBus.getDefault().
        return false;
    }

    @Override
    public void setPayChannelList(DataObject<List<PayChannelBean>> dataObject) {
        // Moves WeChat-labelled channels to index 0, then checks index 0 so that binding makes it
        // the default. For [A, W, B], i=1 swaps to [W, A, B]. With two matches the later one ends
        // up first: [A, W1, W2] becomes [W1, A, W2] and then [W2, A, W1]. On failure the old
        // channel list stays.
        if (dataObject != null && dataObject.getStatus() == 1) {
            if (dataObject.getContent().size() > 0) {
                for (int i = 0; i < dataObject.getContent().size(); i++) {
                    if (i != 0) {
                        if (dataObject.getContent().get(i).getPayButtonName().contains("微信")) {
                            Collections.swap(dataObject.getContent(), 0, i);
                        }
                    }
                }
                dataObject.getContent().get(0).setChecked(true);
            }
            // Replaces the field with the response list and hands it to the adapter through
            // setNewData.
            payChannelBeans = dataObject.getContent();
            channelAdapter.setNewData(payChannelBeans);
        } else {
            toast(getString(R.string.network_err));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected void onDestroy() {
        // dismissAllowingStateLoss is used so that dismissing after the state has been saved does
        // not throw.
        if (payCodeDialog != null && payCodeDialog.getDialog() != null && payCodeDialog.getDialog().isShowing()) {
            payCodeDialog.dismissAllowingStateLoss();
        }
        super.onDestroy();
    }
}
