/*
 * Shows a help document chosen by the id the caller passes as "titleId". initView sets up the
 * WebView and creates the loading dialog before getIntentData starts the request, because getDate
 * shows that dialog at once. getDate posts the user id and document id, then takes the HTML from
 * either of two response shapes. It URL-decodes the HTML, adds a width limit to each img tag and
 * loads the result into the WebView. Every failure path dismisses the dialog and shows the same
 * toast.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取html格式的帮助文档，显示在网页中
 */
public class HtmlTextActivity extends BaseActivity {
    @Bind(R.id.web_html)
     WebView web_html;
    private Dialog dialog;
    /**
     * Holds the document id read from "titleId" and sent as id, not a heading; it is null when the
     * extra is missing.
     */
    private String title = "";
    /**
     * Most recent HTML extracted from a response; it is read only inside getDate's success path.
     */
    private String html = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_html_text;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setWebView();
        // Has to exist before getIntentData, which triggers getDate and dialog.show().
        dialog = DialogUtil.createLoadingDialog(this, "数据加载中");
        getIntentData();
        setLeftIco(R.drawable.back);
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setCenterTxt("帮助文档");
    }

    void getDate() {
        // Both callbacks dismiss the dialog first, so it closes whether the request succeeds or
        // fails.
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("id", title);
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.10:8604/problemController/problemContent.do"
                , params, new Response() {
                    @Override
                    public void onSuccess(Object objs) {
                        dialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(objs.toString());
                            // The code is compared as the string "1", so a numeric 1 and a string
                            // "1" both pass through optString.
                            if (!"1".equals(json.optString("code"))) {
                                ToastUtil.show(HtmlTextActivity.this, "获取服务中心失败，请联系检查网络后客服");
                                return;
                            }
                            // Chooses between two shapes by searching the raw text for "content".
                            // If it is found, response is an array and the first element's content
                            // is used; otherwise response is read as a plain string.
                            if (objs.toString().contains("content")) {
                                String jsonStr = json.getJSONArray("response").toString();
                                JSONArray json1 = new JSONArray(jsonStr);
                                // An empty array throws here and ends in the catch below, which
                                // shows the toast.
                                html = json1.getJSONObject(0).getString("content");
                            } else {
                                html = json.optString("response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(HtmlTextActivity.this, "获取服务中心失败，请联系检查网络后客服");
                            return;
                        }
                        try {
                            // Decodes URL encoding before display, for example
                            // "%3Cp%3EHi+there%3C%2Fp%3E" becomes "<p>Hi there</p>". A malformed
                            // escape throws and is caught below.
                            String html2 = URLDecoder.decode(html, "utf-8");
                            // With a null base URL the page has no origin, so relative links
                            // inside it do not resolve against any server.
                            web_html.loadDataWithBaseURL(null, replace(html2), "text/html", "utf-8", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(HtmlTextActivity.this, "获取服务中心失败，请联系检查网络后客服");
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        dialog.dismiss();
                        ToastUtil.show(HtmlTextActivity.this, "获取服务中心失败，请联系检查网络后客服");
                    }
                });
    }

    /**
     * 限制图片宽度，使其适应屏幕
     */
    private String replace(String html) {
        // "<img src='a.png'>" becomes "<img style='max-width:100%;height:auto;' src='a.png'>". The
        // match is case-sensitive, so "<IMG" is left unchanged.
        html = html.replaceAll("<img", "<img style='max-width:100%;height:auto;'");
        return html;
    }

    /**
     * 设置WebView
     */
    private void setWebView() {
        WebSettings webSettings = web_html.getSettings();
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(false); // 关闭 database storage API 功能
        webSettings.setAppCacheEnabled(false); // 关闭 Application Caches 功能
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);// 较小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(false);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("UTF-8");// 设置字符集编码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * When there is no intent, no request is made and the page stays blank.
     */
    private void getIntentData() {
        Intent data = getIntent();
        if (null != data) {
            title = data.getStringExtra("titleId");
            getDate();
        }
    }
}
