/*
 * Drives a single-script purchase through a fixed order of presenter calls and view callbacks.
 * initDatas asks for the script's cards, and setScriptCard fills the adapter. The buy button asks
 * for pay channels, and setPayChannelList opens the channel dialog. A chosen channel places the
 * order, and buyAloneScriptOk opens its pay page in a web view. Afterwards onResume queries the
 * order, and setOrderStatus toasts the outcome. The order number in pendingOrderNo is the only
 * state carried across the pay page, and the card selected in the adapter supplies the order's
 * type and price.
 */
package com.lanberix.assistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.PayResultBean;
import com.drasalia.basecommonlib.bean.ScriptCardBean;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.ScriptCardAdapter;
import com.lanberix.assistant.mvp.contract.AloneBuyScriptContract;
import com.lanberix.assistant.mvp.presenter.AloneBuyScriptPresenter;
import com.lanberix.assistant.widget.PaySelectChannelDialog;

import java.util.List;
import java.util.Map;

/**
 * Buys one script alone: its cards, then a pay channel from the dialog; the order's pay page opens,
 * and on return the order's status is asked for. The purchase records are in the action bar.
 */
public class AloneBuyScriptActivity extends BamenMvpActivity<AloneBuyScriptPresenter> implements AloneBuyScriptContract.View {

    /**
     * Read from the scriptId extra in initViews. It is 0 when the extra is missing and is sent as
     * is with every request.
     */
    private int scriptId;
    private ScriptCardAdapter cardAdapter;
    /**
     * Set once an order exists and cleared when its status is asked for, so only the first resume
     * after the pay page queries it.
     */
    private String pendingOrderNo;

    /**
     * The id travels as an int extra, which initViews reads back with getIntExtra.
     */
    public static void jumpAloneBuyScript(Context context, int scriptId) {
        Intent intent = new Intent(context, AloneBuyScriptActivity.class);
        intent.putExtra("scriptId", scriptId);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_alone_buy_script;
    }

    @Override
    public AloneBuyScriptPresenter initPresenter() {
        return new AloneBuyScriptPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        scriptId = getIntent().getIntExtra("scriptId", 0);
        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setMiddleTitle("单买脚本", "#000000");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        actionBar.setRightTitle("购买记录");
        actionBar.getRightTitle().setOnClickListener(v -> AloneBuyScriptRecordActivity.jumpBuyScriptRecord(this));
        RecyclerView rvCard = findViewById(R.id.rv_card);
        cardAdapter = new ScriptCardAdapter();
        rvCard.setAdapter(cardAdapter);
        // Only the common params are sent for the channel list; whether any card is loaded is
        // checked when the answer arrives.
        findViewById(R.id.tv_buy).setOnClickListener(v -> mPresenter.getPayChannelList(MD5Util.getPublicParams()));
    }

    @Override
    public void initDatas() {
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("scriptId", scriptId);
        mPresenter.getScriptCard(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingOrderNo != null) {
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("orderNo", pendingOrderNo);
            // Cleared before the query, so a later resume without a new order does not ask again.
            pendingOrderNo = null;
            mPresenter.getOrderStatus(params);
        }
    }

    @Override
    public void setScriptCard(DataObject<ScriptCardBean> data) {
        // A failed answer or empty content leaves the card list as it was and shows the server's
        // message.
        if (data.getStatus() != 1 || data.getContent() == null) {
            toast(data.getMsg());
            return;
        }
        cardAdapter.setData(data.getContent().getScriptCardVos());
    }

    @Override
    public void setPayChannelList(DataObject<List<PayChannelBean>> data) {
        // With no cards loaded the dialog is not opened, and the toast says so instead of showing
        // the server's message.
        if (data.getStatus() != 1 || data.getContent() == null || cardAdapter.getItemCount() == 0) {
            toast(cardAdapter.getItemCount() == 0 ? "没有可购买的卡" : data.getMsg());
            return;
        }
        PaySelectChannelDialog dialog = new PaySelectChannelDialog();
        dialog.setData(data.getContent());
        dialog.setOnPayListener((channel, isHook) -> {
            // A null channel leaves the dialog open and orders nothing.
            if (channel == null) {
                return;
            }
            dialog.dismissAllowingStateLoss();
            // The adapter's selected card supplies the card type and the discounted price that is
            // sent as the amount.
            ScriptCardBean.ScriptCardVosBean card = cardAdapter.getSelectScriptCard();
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("scriptId", scriptId);
            params.put("cardType", card.getCardType());
            params.put("amount", card.getDiscountPrice());
            params.put("payButtonName", channel.getPayButtonName());
            mPresenter.buyAloneScript(params);
        });
        dialog.show(getSupportFragmentManager(), "payChannel");
    }

    @Override
    public void buyAloneScriptOk(DataObject<SdkPayOrderBean.ContentBean> data) {
        SdkPayOrderBean.ContentBean order = data.getContent();
        if (data.getStatus() != 1 || order == null || TextUtils.isEmpty(order.orderNo)) {
            toast(data.getMsg());
            return;
        }
        // The order number is stored before the pay page opens, so coming back to this screen
        // triggers onResume's status query.
        pendingOrderNo = order.orderNo;
        CommonWebViewActivity.startWebView(this, order.payUrl, "支付");
    }

    @Override
    public void setOrderStatus(DataObject<PayResultBean> data) {
        PayResultBean result = data.getContent();
        // Only status 1 together with payStatus 1 counts as bought; a failed query also reads as
        // unpaid.
        toast(data.getStatus() == 1 && result != null && result.getPayStatus() == 1 ? "购买成功" : "订单未支付");
    }
}
