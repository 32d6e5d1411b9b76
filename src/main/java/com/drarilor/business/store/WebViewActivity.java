package com.drarilor.business.store;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;

import backend.Backend;

/**
 * Shows a web page: extras title, url and, for partner pages that take signed form fields, param (posted to
 * the url as the form body; without it the url is opened). Links open in the same view; back walks its history.
 */
public class WebViewActivity extends BaseActivity {
    WebView webView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_public_webview_layout;
    }

    @Override
    public void initView() {
        setCenterTxt(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.public_webview);
        findViewById(R.id.public_progressbar).setVisibility(View.GONE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(Backend.url(url));
                return true;
            }
        });
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String url = Backend.url(getIntent().getStringExtra("url"));
        String param = getIntent().getStringExtra("param");
        if (param != null) {
            webView.postUrl(url, param.getBytes());
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
