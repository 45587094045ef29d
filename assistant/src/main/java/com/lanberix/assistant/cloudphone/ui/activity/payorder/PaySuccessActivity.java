/*
 * Shows the result of a completed payment from the orderNo, cost and isReNewal intent extras, then
 * counts down and opens MainActivity with indexTab 1. On start it sets BmConstant.notRefreshScreen
 * and posts PayResultSuccessEvent, which makes MyOrderActivity reload its list. The countdown is a
 * Handler that sends itself a message each second until times reaches zero. finish removes any
 * pending message so the countdown stops.
 */
package com.lanberix.assistant.cloudphone.ui.activity.payorder;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpActivity;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.data.event.PayResultSuccessEvent;
import com.lanberix.assistant.ui.activity.MainActivity;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.drasalia.basecommonlib.constant.BmConstant;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果页
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_pay_success)
public class PaySuccessActivity extends BamenMvpActivity {
    @BindView(R.id.tv_order_number)
    TextView orderNumberTv;
    @BindView(R.id.tv_order_cost)
    TextView orderCostTv;
    @BindView(R.id.tv_describe)
    TextView describeTv;

    /**
     * True for a renewal; chooses between the "renewal succeeded" and "purchase succeeded" texts.
     */
    boolean isReNewal;
    /**
     * Seconds left in the countdown, decreased once per Handler message.
     */
    int times = 3;

    @BindView(R.id.tv_times)
    TextView timesTv;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        BmConstant.notRefreshScreen = true;
        EventBus.getDefault().post(new PayResultSuccessEvent());
        isReNewal = getIntent().getBooleanExtra("isReNewal", false);
        describeTv.setText(isReNewal ? "续费成功" : "购买成功");
        orderNumberTv.setText(getIntent().getStringExtra("orderNo"));
        // A missing cost extra shows as 0.0.
        double orderCost = getIntent().getDoubleExtra("cost", 0);
        orderCostTv.setText("￥ " + orderCost);

        // Starts the countdown; the first tick comes after one second.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public BamenPresenter initPresenter() {
        return null;
    }

    @Override
    public boolean initEventBus() {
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

    @Override
    public void setEvents() {

    }

    // 每秒倒计时一次，归零后跳转到主页的设备页
    final Handler handler = new Handler() {
        // Trace from 3: at 1 s it shows 2, at 2 s it shows 1, at 3 s it reaches 0, opens
        // MainActivity and finishes without scheduling another tick.
        @Override
        public void handleMessage(Message msg) {
            times--;
            String format = String.format("%d秒后跳转设备预览页...", times);
            timesTv.setText(format);
            if (times == 0){
                Intent intent = new Intent(PaySuccessActivity.this, MainActivity.class);
                intent.putExtra("indexTab", 1);

                startActivity(intent);
                finish();
            }else {
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Override
    public void finish() {
        // Clears pending countdown messages so that no tick reaches zero after the screen is gone
        // and starts MainActivity again.
        handler.removeCallbacksAndMessages(null);
        super.finish();
    }
}
