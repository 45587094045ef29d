/*
 * Hosts a single WebView created in code. startWebView packs the URL, title and title mode into
 * intent extras, and onCreate reads them back to set up and load the view. The webView field is
 * shared with onBackPressed, which walks its history, and with onDestroy, which releases it.
 */
package com.drasalia.basecommonlib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one web page under its title. Links open in the same view, and back walks the page
 * history before it closes the screen.
 */
public class CommonWebViewActivity extends AppCompatActivity {
    /**
     * The extra keys that startWebView writes and onCreate reads.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PAGE_TITLE = "pageTitle";

    private WebView webView;

    public static void startWebView(Context context, String url, String title) {
        // The short form always keeps the caller's title.
        startWebView(context, url, title, false);
    }

    /** With pageTitle, the title becomes the page's own once it has loaded. */
    public static void startWebView(Context context, String url, String title, boolean pageTitle) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PAGE_TITLE, pageTitle);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        webView = new WebView(this);
        // JavaScript and DOM storage are turned on so script-driven pages run and can use
        // localStorage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Without any WebViewClient, a followed link would be handed to an outside app.
        webView.setWebViewClient(new WebViewClient());
        // Without the flag no WebChromeClient is set, so page titles are ignored and the caller's
        // title stays.
        if (getIntent().getBooleanExtra(EXTRA_PAGE_TITLE, false)) {
            webView.setWebChromeClient(new android.webkit.WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    setTitle(title);
                }
            });
        }
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing URL leaves an empty view under the title.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // destroy frees the WebView's resources once the screen goes away.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
