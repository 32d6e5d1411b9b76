/*
 * Hosts the supplier purchase web page in a WebView and turns its special links into native
 * actions. When the fragment becomes visible, lazyLoad calls getOrgId, which fetches the merchant
 * parameters into bbi once. handlerWebShow then either loads the commodity page or shows an error
 * text instead of the WebView. The WebViewClient sends every link to resultUrl, which checks
 * APPKEY markers. A payment link stores the order fields and starts either the balance-password
 * dialog or a WeChat pay request; other markers go home, dial a number or are ignored. A confirmed
 * balance payment loads the order page.
 */
package com.drarilor.waimai_business.supply;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarilor.waimai_business.bean.BussinessBaseInfo;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseFragment;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.Response;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyFragment extends BaseFragment {

    /**
     * Inflated only on the first onCreateView and reused afterwards, so the same WebView and its
     * page outlive view recreation; initView still runs each time.
     */
    private ViewGroup viewGroup;
    private WebView webView;
    private TextView errorTxt;
    private String initUrl;
    /**
     * Cached merchant parameters; once set, getOrgId skips the request and goes straight to
     * handlerWebShow.
     */
    private BussinessBaseInfo bbi;
    private Dialog dialog;
    /**
     * Static, so the value is shared by all instances; each payment link overwrites it.
     */
    private static String userId = "";
    /**
     * Set by resultUrl from the last payment link and read later by balancePayHttp and
     * weiXinPayHttp, so a payment call needs resultUrl to run first.
     */
    private String id = "", origin = "", payType = "";
    private EditText balance_pay_pass_et;
    private View titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewGroup == null) {
            viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_supply, container, false);
        }
        initView();
        Log.e("cqjf", "onCreateView");
        return viewGroup;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e("cqjf", "onViewCreated");
        setCenterBtn("供应商");
        dialog = DialogUtil.createLoadingDialog(getActivity(), "数据加载中");
        // setUserVisibleHint may have set isVisible before the view existed; in that case the load
        // happens now, once the WebView is ready.
        if (isVisible) {
            lazyLoad();
        }
    }

    public void initView() {
        webView = (WebView) viewGroup.findViewById(R.id.supply_webview);
        errorTxt = (TextView) viewGroup.findViewById(R.id.supply_error_txt);
        titleView = viewGroup.findViewById(R.id.title_head);
        initWebViewSettings();
        webView.setWebChromeClient(new WebChromeClient());
    }

    private void initWebViewSettings() {
        WebSettings ws = webView.getSettings();
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setJavaScriptEnabled(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // With setAllowFileAccess(true), the page can load file URLs.
        ws.setAllowFileAccess(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // Cached copies are used whenever present, even stale ones, and the network is used only
        // on a cache miss.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setDomStorageEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setDatabaseEnabled(true);
    }

    @Override
    public void onClick(View v) {

    }


    private void getOrgId() {
        if (bbi != null) {
            handlerWebShow(null);
            return;
        }

        // With no logged-in user, no request is made and a login prompt replaces the page.
        if (App.user == null) {
            handlerWebShow("请先登录!");
            return;
        }

        BaseClient bc = new BaseClient();
        BaseClient.NetRequestParams nrp = new BaseClient.NetRequestParams();
        nrp.put("userId", App.user.getUserId());
        bc.httpRequest(getActivity(), "http://203.0.113.1:8600/supplychainMerchantController.do?getMerchantParameter", nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Gson gson = new Gson();
                    // A Gson parse error, or a null response reaching toString, is a
                    // RuntimeException and ends in the network error text; bbi is then left as it
                    // was.
                    bbi = gson.fromJson(object.toString(), BussinessBaseInfo.class);
                    handlerWebShow(null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    handlerWebShow("网络异常，请稍后再试！");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                handlerWebShow("网络异常，请稍后再试！");
            }
        });
    }

    private void handlerWebShow(String error) {
        // Results that arrive before initView has run are dropped here, but bbi stays cached, so
        // the next lazyLoad can show the page without a new request.
        if (webView == null) {
            return;
        }
        if (error == null) {
            // Missing obj or orgId falls through to the else branch, which swaps in the not-bound
            // message.
            if (bbi.getObj() != null && bbi.getObj().getOrgId() != null) {
                if (bbi.getObj().getOrgId() == null) {
                    return;
                }
                // Hides the native title bar, so the web page fills the fragment.
                titleView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                errorTxt.setVisibility(View.GONE);
                String merchant_name = null;
                try {
                    // Encoded twice: "a b" becomes "a+b" after the first pass and "a%2Bb" after
                    // the second.
                    merchant_name = URLEncoder.encode(bbi.getObj().getMerchantName(), "UTF-8");
                    merchant_name = URLEncoder.encode(merchant_name, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                initUrl = backend.Backend.url("http://203.0.113.1:8606/static/page/commodity.html?userId=" + App.getUserId() + "&"
                        + "merchantName=" + merchant_name + "&" + "orgId=" + bbi.getObj().getOrgId());
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true stops the WebView from navigating by itself; resultUrl
                        // decides, and it loads ordinary links explicitly.
                        resultUrl(view, url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Each finished page re-shows the WebView and hides the error text.
                        webView.setVisibility(View.VISIBLE);
                        errorTxt.setVisibility(View.GONE);
                    }

                });

                // A loadUrl failure is only logged, which leaves the WebView visible and blank.
                try {
                    webView.loadUrl(initUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            } else {
                error = "还没绑定网点，不能进行采购\n\n请联系客服处理\n\n客服：  4000000000";
            }
        }

        // Every error path ends here: the WebView is hidden and the message is shown instead.
        webView.setVisibility(View.GONE);
        errorTxt.setVisibility(View.VISIBLE);
        errorTxt.setText(error);
    }

    private void resultUrl(WebView view, String url) {
        // "?" is a regex metacharacter, so it is wrapped in a character class; urls[1] is the
        // query, and a URL without "?" would make that index throw.
        String[] urls = url.split("[?]");
        if (url.contains("APPKEY=MERCHAN")) {
            String payData = urls[1];
            // Parsing needs the keys in the order orderId, origin, userId, merchantMoney, with
            // payType last. For
            // "orderId=12&origin=30&userId=7&merchantMoney=30&payType=balanceConfirmPay" this
            // gives id "12", origin "30", userId "7" and payType "balanceConfirmPay". A missing
            // key makes indexOf return -1, and substring then throws.
            id = payData.substring(payData.indexOf("orderId=") + "orderId=".length(), payData.indexOf("&origin="));
            origin = payData.substring(payData.indexOf("origin=") + "origin=".length(), payData.indexOf("&userId="));
            userId = payData.substring(payData.indexOf("userId=") + "userId=".length(), payData.indexOf("&merchantMoney="));
            payType = payData.substring(payData.indexOf("payType=") + "payType=".length(), payData.length());

            String alert = "payId=" + id + "\norigin=" + origin + "\nuserId=" + userId + "\npayType=" + payType + "\n";
            Log.i("pay", alert);

            // Compared ignoring case; any other pay type is only logged.
            if ("balanceConfirmPay".equalsIgnoreCase(payType)) {
                showDialog(origin);
            } else if ("weixinConfirmPay".equalsIgnoreCase(payType)) {
                weiXinPayHttp();
            }

        } else if (url.contains("APPKEY=GOHOME")) {
            // Clearing history before reloading the start page keeps back navigation from
            // returning to the earlier pages.
            webView.clearHistory();
            webView.loadUrl(initUrl);
        } else if (url.contains("APPKEY=TEL")) {
            // Everything after "tel=" up to the end becomes the dialed number; the dialer opens
            // and does not place the call.
            String strMobile = url.substring(url.indexOf("tel=") + "tel=".length(), url.length());
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strMobile));
            startActivity(intent);
        } else if (url.contains("APPKEY=CLOSE")) {
        } else {
            // URLs without a known marker load in the same WebView; a CLOSE link hits the empty
            // branch above and is dropped.
            view.loadUrl(url);
        }
    }

    /**
     * payValue is the origin field, shown as the amount. The dialog cannot be cancelled by back or
     * outside taps, so only the cancel icon or a valid submit closes it.
     */
    public void showDialog(final String payValue) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
        ad.setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_balance_pay_layout, null);
        ad.setView(view);

        TextView balance_pay_value = (TextView) view.findViewById(R.id.balance_pay_value);
        balance_pay_value.setText("¥：" + payValue);
        balance_pay_pass_et = (EditText) view.findViewById(R.id.balance_pay_pass_et);

        balance_pay_pass_et.setFocusable(true);
        balance_pay_pass_et.setFocusableInTouchMode(true);
        // Clearing these flags lets the EditText inside the AlertDialog take keyboard input, and
        // the soft-input mode asks for the keyboard to show at once.
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        ImageView balance_pay_cancle = (ImageView) view.findViewById(R.id.balance_pay_cancle);
        Button balance_pay_btn = (Button) view.findViewById(R.id.balance_pay_btn);
        balance_pay_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        balance_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed password must be non-empty and exactly 6 characters; each failure
                // shows its own toast and keeps the dialog open.
                String passStr = balance_pay_pass_et.getText().toString().trim();
                if (TextUtils.isEmpty(passStr)) {
                    Toast.makeText(getActivity(), "请输入付款密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (passStr.length() != 6) {
                    Toast.makeText(getActivity(), "付款密码是6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getActivity(), "发送到付款", Toast.LENGTH_SHORT).show();
                // The request starts and the dialog closes right away; the result comes later as a
                // toast.
                balancePayHttp(passStr);
                ad.dismiss();
            }
        });
        ad.show();
    }

    /**
     * 余额付款
     */
    private void balancePayHttp(String payPassword) {
        BaseClient balanceBc = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("id", id);
        params.put("origin", origin);
        params.put("userId", userId);
        // Only the MD5 of the password with the salt string appended is sent, never the raw
        // password.
        params.put("payPassword", MD5.GetMD5Code(payPassword + "PAY_PASSWORD_SALT"));

        balanceBc.httpRequest(getActivity(), "http://203.0.113.1:8606/orderController.do?balanceConfirmPay", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                Log.i("strMsg", object.toString());
                try {
                    // stateCode "00" means success. A missing stateCode makes getString throw
                    // JSONException, which shows the same failure toast.
                    if ("00".equalsIgnoreCase(new JSONObject(object.toString()).getString("stateCode"))) {
                        paySuccessToOrderList();
                        Toast.makeText(getActivity(), "余额付款成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "余额付款失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "余额付款失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                Log.i("strMsg", strMsg);
                Toast.makeText(getActivity(), "付款失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    // 微信付款
    private void weiXinPayHttp() {
        BaseClient balanceBc = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The same order id is sent under the key "payId" here, not "id" as in the balance call,
        // along with the fixed code "2".
        params.put("payId", id);
        params.put("origin", origin);
        params.put("userId", userId);
        params.put("code", "2");

        balanceBc.httpRequest(getActivity(), "http://203.0.113.1:8606/orderController.do?weixinConfirmPay", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // optString defaults to "", so a missing stateCode goes to the failure toast
                    // instead of throwing. A missing "obj" throws inside the try and is only
                    // logged, with no toast.
                    if ("00".equalsIgnoreCase(new JSONObject(object.toString()).optString("stateCode", ""))) {
                        Toast.makeText(getActivity(), "正在发起微信付款，请稍候！", Toast.LENGTH_SHORT).show();
                        WeiXinPay(new JSONObject(object.toString()).getJSONObject("obj"));
                    } else {
                        Toast.makeText(getActivity(), "微信付款付款失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                Toast.makeText(getActivity(), "微信付款失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 微信付款
    private void WeiXinPay(JSONObject payJson) {
        // The API is created and registered with the app id before the install and support checks
        // and before sendReq.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        // If either check fails, a toast is shown and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!wxApi.isWXAppSupportAPI()) {
            Toast.makeText(getActivity(), "当前版本不支持付款功能", Toast.LENGTH_SHORT).show();
            return;
        }

        PayReq req = new PayReq();
        try {
            // Each field is copied from the server JSON under its lower-case key; a missing key
            // throws JSONException, and the catch shows the failure toast before any request is
            // sent.
            req.appId = payJson.getString("appid");
            req.partnerId = payJson.getString("partnerid");
            req.prepayId = payJson.getString("prepayid");
            req.nonceStr = payJson.getString("noncestr");
            req.timeStamp = payJson.getString("timestamp");
            req.packageValue = payJson.getString("package");
            req.sign = payJson.getString("sign");
            req.extData = "app data";
            wxApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "微信付款失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 订单页面
     */
    public void paySuccessToOrderList() {

        // A double in string form uses exponent notation, so 1700000000123 is appended as
        // "1.700000000123E12"; the value changes on each call, so each order-page URL differs.
        double timeSpace = System.currentTimeMillis();
        try {
            webView.loadUrl(backend.Backend.url("http://203.0.113.1:8606/static/page/order.html?userId=" + App.user.getUserId() + "&requsetMethod=appRequest&timeSpace=" + timeSpace));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set by setUserVisibleHint and read in onViewCreated to decide whether to load right away.
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read after super has stored the hint, so it matches isVisibleToUser.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * Can run several times, from each visible hint and from onViewCreated; after the first
     * successful fetch, the cached bbi keeps it from sending further requests.
     */
    protected void lazyLoad() {
        getOrgId();
    }


}
