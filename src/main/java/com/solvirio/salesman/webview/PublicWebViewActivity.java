/*
 * Shows a web page whose title and address come from the launching intent. initView reads the
 * extras, sets up the title bar, the web settings and the callbacks, and then loads the address
 * with a timestamp parameter appended. Both that first load and each tapped link go through
 * backend.Backend.url. A progress bar tracks loading and hides at 100. Both the title bar's back
 * icon and the hardware back key step back through page history before leaving the screen.
 */
package com.solvirio.salesman.webview;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;

/**
 * 通用WEBVIEW
 */
public class PublicWebViewActivity extends BaseActivity{
    @Bind(R.id.public_webview)
    WebView public_webview;
    @Bind(R.id.public_progressbar)
    ProgressBar public_progressbar;
    /**
     * Both start empty and are replaced by the intent extras: title goes to the title bar, and url
     * is the address that startLoad extends and loads.
     */
    private String title = "";
    private String url = "";
    @Override
    public int getContentViewId() {
        return R.layout.activity_public_webview_layout;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        // Must run before setWebView, which puts title in the title bar, and before startLoad,
        // which reads url.
        getIntentData();
        setWebView();
        startLoad();
    }

    /**
     * 加载URL
     */
    private void startLoad(){
        // A fresh timestamp on each open gives a distinct URL. Together with LOAD_NO_CACHE, this
        // makes the page come from the network. Example: "a/b" becomes "a/b?currentTime=<millis>",
        // and "a/b?x=1" becomes "a/b?x=1&currentTime=<millis>".
        String addUrl = "currentTime="+System.currentTimeMillis();
        url = url+(url.contains("?")?"&":"?")+addUrl;
        public_webview.loadUrl(backend.Backend.url(url));
    }

    /**
     * 获取数据
     */
    private void getIntentData(){
        Intent intent = getIntent();
        if(intent!=null){
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }
    }

    /**
     * 设置WEBVIEW
     */
    private void setWebView(){
        setLeftIco(R.drawable.back);
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While there is history, the icon steps back one page; only on the first page
                // does it close the activity.
                if (public_webview.canGoBack()) {
                    public_webview.goBack();
                }else{
                    finish();
                }
            }
        });
        setCenterTxt(title);
        WebSettings webSetting = public_webview.getSettings();
        // Applies to every load in this view, including pages reached through links, not only the
        // first address.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(false);
        webSetting.setSupportZoom(true);
        webSetting.supportMultipleWindows();
        webSetting.setAllowFileAccess(true);
        webSetting.setNeedInitialFocus(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLoadsImagesAutomatically(true);
        public_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true marks the navigation as handled here, so the view loads the
                // address returned by backend.Backend.url instead of the raw link.
                view.loadUrl(backend.Backend.url(url));
                return true;
            }
        });

        public_webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The field is nulled on unbind, so a progress event after that must not touch it.
                if(public_progressbar != null) {
                    // At 100 the bar is hidden; any lower value shows it again, so a later
                    // navigation brings it back.
                    if (newProgress == 100) {
                        public_progressbar.setVisibility(View.GONE);
                    } else {
                        public_progressbar.setProgress(newProgress);
                        public_progressbar.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        public_webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back is consumed, and only while history exists; otherwise
                // it returns false and the activity's normal back handling runs.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (public_webview.canGoBack()) {
                        public_webview.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
