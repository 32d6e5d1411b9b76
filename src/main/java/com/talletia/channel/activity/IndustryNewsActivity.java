/*
 * Shows an industry-news web page in a WebView, with a progress bar over it. initView sets up the
 * title bar and finds the views, then configures the WebView through setWebView and only after
 * that calls startLoad. This order puts the clients and settings in place before the first page
 * loads. startLoad adds a time parameter to a fixed address and passes the result through
 * Backend.url to the WebView. After that, links open in the same WebView, load progress drives the
 * bar, and the back key walks the page history before leaving the screen.
 */
package com.talletia.channel.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import backend.Backend;
import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;

/**
 * Desc:行业新闻
 */
@SuppressLint("SetJavaScriptEnabled")
public class IndustryNewsActivity extends BaseActivity implements View.OnClickListener {
    private WebView public_webview;
    private Animation ani;
    private ProgressBar public_progressbar;

    @Override
    public int getContentViewId() {
        return R.layout.manage_descript_detail_layout;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("行业新闻");
        public_progressbar = (ProgressBar) findViewById(R.id.public_progressbar);
        public_webview = (WebView) findViewById(R.id.public_webview);

        setWebView();
        startLoad();
    }

    @Override
    public void onClick(View arg0) {
        // Each click reloads the alpha animation and plays it on the clicked view. No id has its
        // own case, so nothing else happens.
        ani = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
        arg0.startAnimation(ani);
        switch (arg0.getId()) {

            default:
                break;
        }
    }

    void startLoad() {
        String url = "http://mp.weixin.qq.com/mp/homepage?__biz=MzUzODQ0ODY1MA==&hid=3&sn=885f45e3804fd72f56be53d7c326d6de&scene=18#wechat_redirect";
        // Timestamp parameter keeps the page from being served from cache
        String addUrl = "currentTime=" + System.currentTimeMillis();
        // The parameter has to go before any '#' fragment; placed after it, it would become part
        // of the fragment and never reach the server. For example, 'p?a=1#x' becomes
        // 'p?a=1&currentTime=123#x', and a plain 'p' becomes 'p?currentTime=123'.
        int hash = url.indexOf('#');
        String fragment = hash >= 0 ? url.substring(hash) : "";
        url = hash >= 0 ? url.substring(0, hash) : url;
        if (url.contains("?")) {
            url = url + "&" + addUrl;
        } else {
            url = url + "?" + addUrl;
        }
        url = url + fragment;
        public_webview.loadUrl(Backend.url(url));
    }

    @SuppressLint("SetJavaScriptEnabled")
    void setWebView() {
        WebSettings ws = public_webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page may load http pictures and media, but no http scripts or frames. The
            // setting exists only from Lollipop on.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Together with the time parameter, the no-cache mode makes each visit fetch the page
        // afresh.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(false);
        ws.setSupportZoom(true);
        ws.supportMultipleWindows();
        ws.setAllowFileAccess(true);
        ws.setNeedInitialFocus(true);
        ws.setBuiltInZoomControls(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadWithOverviewMode(true);
        ws.setLoadsImagesAutomatically(true);
        public_webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing the link to another app.
                view.loadUrl(url);
                return true;
            }

        });
        public_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows the bar again with that
                // progress, so it reappears each time a new page starts loading.
                if (newProgress == 100) {
                    public_progressbar.setVisibility(android.view.View.GONE);
                } else {
                    public_progressbar.setProgress(newProgress);
                    public_progressbar.setVisibility(android.view.View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        public_webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press steps back one page. When there is no
                // history, returning false lets the activity handle the back key as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && public_webview.canGoBack()) {
                        public_webview.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

    }
}
