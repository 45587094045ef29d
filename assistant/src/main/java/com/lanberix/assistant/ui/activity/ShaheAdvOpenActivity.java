/*
 * Shows a full-screen opening ad, counts down to its close, and logs analytics when it is tapped.
 * initView copies the intent extras into fields, loads the image and starts the timer. A tap on
 * the image turns jumpUrl into a page name and then into an event label, and a tap on the
 * countdown label sets isClick for the timer's finish callback. onBackPressed and onDestroy both
 * cancel the timer.
 */
package com.lanberix.assistant.ui.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanberix.assistant.R;
import com.lanberix.assistant.base.BaseAdvActivity;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.utils.TDBuilder;

import pl.droidsonroids.gif.GifImageView;

/**
 * Opening ad screen. It shows an image passed in the intent, runs an overTime-second countdown,
 * and records analytics events when the image is tapped.
 */
public class ShaheAdvOpenActivity extends BaseAdvActivity {
    @BindView(R.id.adv_open_iv)
    GifImageView advOpenIv;
    @BindView(R.id.adv_open_time_tv)
    TextView advOpenTimeTv;
    private CountDownTimer countDownTimer;
    private String imgUrl;
    private int jumpType;
    private String jumpUrl;
    /**
     * Package-private and false by default; only a tap on the countdown label sets it to true.
     */
    boolean isClick;

    @Override
    public void initView() {
        advOpenTimeTv.setVisibility(View.GONE);
        // jumpType defaults to -1 and overTime to 1 second when the extras are missing. overTime
        // and sourceName are fields inherited from BaseAdvActivity.
        jumpType = getIntent().getIntExtra("adv_jumpType", -1);
        overTime = getIntent().getIntExtra("adv_overTime", 1);
        sourceName = getIntent().getStringExtra("adv_sourceName");
        imgUrl = getIntent().getStringExtra("adv_imgUrl");
        jumpUrl = getIntent().getStringExtra("adv_jumpUrl");
        // With no image URL, the image view keeps whatever the layout provides.
        if (!TextUtils.isEmpty(imgUrl)) {
            BmImageLoader.displayImage(this, imgUrl, advOpenIv, R.mipmap.bg_splash);
        }

        // Seconds are converted to milliseconds with 1-second ticks; overTime 5 gives 5000 ms.
        // Each tick shows the whole seconds left, truncated, so 4999 ms reads "4s".
        countDownTimer = new CountDownTimer(overTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long l = millisUntilFinished / 1000;
                if (advOpenTimeTv != null) {
                    advOpenTimeTv.setText(getString(R.string.tiaoguo) + " " + l + "s");
                }
            }

            @Override
            public void onFinish() {
                if (!isClick) {
                }
            }
        };
        // The timer is built and started once per initView call. With overTime 0 or less, start()
        // goes straight to onFinish and shows no tick.
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from arriving after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        // System.gc only asks for a collection, and the runtime may ignore it.
        System.gc();
    }

    @OnClick({R.id.adv_open_iv, R.id.adv_open_time_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adv_open_iv:
                // A null or empty jumpUrl logs no event at all, so a tap on an ad without a link
                // is not counted.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    //TD埋点
                    if (jumpUrl.contains("http")) {
                        TDBuilder.onEvent(this, "MOD管理器—MOD启动广告点击", "跳webView");
                    }
                    int i = -1;
                    String url = jumpUrl.split("[?]")[0].replaceFirst("^.*?//", "");
                    switch (url) {
                        case "page.tab"://tab列表
                            i = 4;
                            break;
                        case "page.category"://列表
                            i = 3;
                            break;
                        case "app.details"://游戏详情
                            i = 1;
                            break;
                        case "gm.details"://gm详情
                            i = 2;
                            break;
                        case "shareapp.details"://分享
                            i = 0;
                            break;
                        case "bbs.home"://论坛首页
                            i = 5;
                            break;
                        case "bbs.forum"://论坛板块
                            i = 6;
                            break;
                        case "post.details"://论坛帖子详情
                            i = 7;
                            break;
                    }
                    // The index from the first switch chooses the event label here. A new page
                    // name needs a case in both switches.
                    switch (i) {
                        case 0:
                            TDBuilder.onEvent(this, "MOD管理器-MOD启动广告点击", "跳分享游戏详情页");
                            break;
                        case 1:
                            TDBuilder.onEvent(this, "MOD管理器-MOD启动广告点击", "跳游戏详情页");
                            break;
                        case 2:
                            TDBuilder.onEvent(this, "MOD管理器-MOD启动广告点击", "跳GM游戏详情页");
                            break;
                        case 3:
                            TDBuilder.onEvent(this, "MOD管理器-MOD启动广告点击", "跳列表");
                            break;
                        case 4:
                            TDBuilder.onEvent(this, "MOD管理器-MOD启动广告点击", "跳tab列表");
                            break;
                        case 5:
                            TDBuilder.onEvent(this, "MOD管理器-MOD启动广告点击", "跳论坛首页");
                            break;
                        case 6:
                            TDBuilder.onEvent(this, "MOD管理器-MOD启动广告点击", "跳论坛版块");
                            break;
                        case 7:
                            TDBuilder.onEvent(this, "MOD管理器-MOD启动广告点击", "跳论坛详情");
                            break;
                    }
                }
                break;

            case R.id.adv_open_time_tv:
                // Tapping the countdown label sets isClick, which onFinish checks.
                isClick = true;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The timer is cancelled after the back press is handled. onDestroy cancels it again, and
        // a second cancel on a CountDownTimer has no effect.
        super.onBackPressed();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_virtual_adv;
    }
}
