/*
 * Shows one web page inside the app. The URL and an optional title come from the launching intent,
 * the title bar text is chosen by matching the URL against the page constants below, and the page
 * is loaded into the bound WebView. A WebViewClient hands alipays and weixin scheme links to
 * external apps and then closes the screen, while other links stay in the WebView. Back presses
 * walk the WebView history before leaving, and onDestroy tears the WebView down. The url field
 * must be set in initDatas before setEvents runs.
 */
package com.lanberix.assistant.cloudphone.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpActivity;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.ui.dialog.NoticeConnectCustomerDialog;
import com.lanberix.assistant.ui.activity.HelpActivity;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

import java.util.HashMap;
import java.util.Map;

@Layout(R.layout.activity_webview)
@DarkStatusBarTheme(true)
public class ProtocolWebViewActivity extends BamenMvpActivity {

    /**
     * Known pages. setEvents compares the incoming url to these for exact string equality, so a
     * URL that differs in any character, such as an added query string, falls to the default
     * title.
     */
    public static final String USER_HELP_URL = "http://h5.helpcenter.example/course/";

    public static final String PROTOCOL_URL = "http://h5.helpcenter.example/help_xd/userAgreement.html";

    public static final String PRIVACY_URL = "http://h5.helpcenter.example/help_xd/userPrivacy.html";

    public static final String DISCLAIMER_URL = "http://h5.helpcenter.example/help_xd/disclaimer.html";

    public static final String AUTHORIZATION_URL = "http://h5.helpcenter.example/help_xd/userAuthorization.html";

    public static final String SHARE_REWARD_URL = "http://promo.h5.vendor.example/promote/apptg/tg3/reward_rules.html";

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_connect_custom)
    TextView connectCustomTv;

    /**
     * Page to load, read from the "url" extra; it must not be null, because the switch on a String
     * in setEvents throws a NullPointerException on null.
     */
    private String url;

    /**
     * Optional title from the "title" extra; when non-empty it replaces whatever title the URL
     * switch picked.
     */
    private String title;

    /**
     * Only consulted in onDestroy, where it is dismissed if it is still showing.
     */
    private NoticeConnectCustomerDialog customerDialog;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void setEvents() {
        // Only the help page reveals the contact-support button; any URL not listed gets the
        // default activity-details title.
        switch (url) {
            case PROTOCOL_URL:
                titleTv.setText("用户协议");
                break;
            case PRIVACY_URL:
                titleTv.setText("隐私政策");
                break;
            case DISCLAIMER_URL:
                titleTv.setText("免责声明");
                break;
            case SHARE_REWARD_URL:
                titleTv.setText("奖励细则");
                break;
            case USER_HELP_URL:
                titleTv.setText("使用帮助");
                connectCustomTv.setVisibility(View.VISIBLE);
                break;
            case AUTHORIZATION_URL:
                titleTv.setText("授权协议");
                break;
            default:
                titleTv.setText("活动详情");
                break;
        }

        // Runs after the switch so that an explicit title always wins; a title equal to the
        // payment label also shows the loading overlay, which the payment redirects below hide
        // again.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            if ("支付".equals(title)) {
                findViewById(R.id.ll_loading).setVisibility(View.VISIBLE);
            }
        }


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //是否支持java script
        webSettings.setAllowFileAccess(false);//不允许访问本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置页面显示 为单列
        webSettings.setUseWideViewPort(true);//可以扩大WebView比例
        webSettings.setSupportZoom(false);//设置是否支持缩放
        webSettings.setBuiltInZoomControls(false);//设置是否显示缩放按钮
        webSettings.setSupportMultipleWindows(true);//多窗口
        webSettings.setDefaultTextEncodingName("UTF-8");//设置编码
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setLoadWithOverviewMode(true);//自适应
        webSettings.setDomStorageEnabled(true);
        // With LOAD_NO_CACHE, each load fetches from the network instead of reusing cached
        // responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setMixedContentMode(WebSettings.LOAD_NORMAL);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  //证书校验失败时不继续加载
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Uri uri = Uri.parse(url);
                // This uses contains, not startsWith, so the alipays platform marker is matched
                // anywhere in the URL.
                if (url.contains("alipays://platformapi")) {
                    findViewById(R.id.ll_loading).setVisibility(View.GONE);
                    if (isAliPayInstalled()) {
                        Intent intent_alipays = new Intent(Intent.ACTION_VIEW, uri);
                        intent_alipays.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_alipays);
                        setResult(RESULT_OK);

                    } else {
                        toast("打开失败，请检查是否安装支付宝客户端");
                    }
                    // finish runs whether or not the app launched; RESULT_OK is set only after a
                    // launch, so otherwise the caller gets the default RESULT_CANCELED.
                    finish();
                    return false;
                } else if (url.startsWith("weixin://")) {
                    //处理微信支付
                    findViewById(R.id.ll_loading).setVisibility(View.GONE);
                    // Unlike the alipays branch, there is no installed-app check here, and true is
                    // returned so the WebView does not load the weixin URL itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                    return true;
                }
                // Every other URL is loaded in this same WebView rather than handed to an external
                // app.
                webView.loadUrl(url);
                return false;
            }
        });
        // 拦截长按事件
        webView.setOnLongClickListener(v -> true);
        // URLs with this prefix are loaded with an extra Referer header; every other URL loads
        // with no extra headers.
        if (url.startsWith("https://wx")) {
            Map<String, String> map = new HashMap<>();
            map.put("Referer", "http://www.referer.example");
            webView.loadUrl(url,map);
        } else {
            webView.loadUrl(url);
        }
        // Opens the help screen; this button is visible only on the help page.
        connectCustomTv.setOnClickListener(v -> {
            startActivity(new Intent(this, HelpActivity.class));
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages visited inside the WebView first and closes the activity only
        // when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 判断支付宝客户端是否已安装
     *
     * @return 支付宝客户端是否安装
     */

    public boolean isAliPayInstalled() {
        // resolveActivity returns null when no installed activity can handle this alipays URI, so
        // no handler means false.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps a dialog from outliving its activity's window.
        if (customerDialog != null && customerDialog.isShowing()) {
            customerDialog.dismiss();
        }
        if (webView != null) {
            // Loading a blank page stops the current content, and the WebView is detached from its
            // parent before destroy so no view still holds it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.destroy();
            // Nulling the field makes the null check above skip teardown if this path runs again.
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * No presenter is used: the page is driven only by the WebView and intent extras, and the
     * empty callbacks below do nothing.
     */
    @Override
    public BamenPresenter initPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean initEventBus() {
        return false;
    }
}
