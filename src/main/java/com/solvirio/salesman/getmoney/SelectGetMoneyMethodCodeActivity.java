/*
 * Shows a payment-collection screen for the amount passed in the intent. payType chooses either a
 * QR-code panel (types 0, 1 and 3) or an embedded web page (type 2), and loadData posts the
 * merchant id, the amount in cents and a pay-type code to create an order. On success the returned
 * qrcode is either drawn as a logo-stamped QR image or loaded as a URL in wv_main, and
 * getOrderState starts polling. The activity itself is the polling Runnable: run asks for the
 * order state and reposts itself every 5 seconds until the state is pay or confirm or the screen
 * finishes. The network callbacks, finish and onDestroy share isFinish and handler to stop that
 * loop.
 */
package com.solvirio.salesman.getmoney;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import backend.Backend;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.util.AdUrlJumpHandler;
import com.drarilor.business.util.EncodingHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.LogUtils;
import com.solvirio.salesman.utils.Response;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

import org.json.JSONObject;

/**
 * 选择收款方式页面
 */
public class SelectGetMoneyMethodCodeActivity extends BaseActivity implements Runnable{

    /**
     * Filled with a ¥ prefix for pay types 0, 1 and 3.
     */
    @Bind(R.id.will_pay_value_tv)//代收总额
    TextView will_pay_value_tv;

    /**
     * Holds the generated QR image; code_img2 replaces it once polling reports the order paid.
     */
    @Bind(R.id.code_img)
    ImageView code_img;
    @Bind(R.id.code_img2)
    ImageView code_img2;

    /**
     * Not bound: initView takes it from ptrsv_main. It shows the type 2 page and supplies the
     * history for the back key.
     */
    WebView wv_main;
    /**
     * Visible for the QR types and hidden for type 2, which shows web_layout instead.
     */
    @Bind(R.id.save_ll)
    View save_ll;

    @Bind(R.id.ti_info)
    TextView ti_info;

    /**
     * Shown by onPageStarted, advanced by the progress listener, and hidden at 100 or in
     * onPageFinished.
     */
    @Bind(R.id.pb_update)
    ProgressBar pb_update;

    @Bind(R.id.ptrsv_main)
    PullToRefreshWebView ptrsv_main;

    /**
     * Found by id in initView rather than bound; it is visible only for pay type 2.
     */
    private LinearLayout web_layout;

    @Bind(R.id.tv_bg)
    TextView tv_bg;

    BaseClient baseClient;
    Dialog dialog;

    /**
     * Amount in yuan from the "money" extra; loadData sends it to the server in cents.
     */
    double money = 0;
    String remark = null;

    Handler handler;

    /**
     * Set from the "paytype" extra. Values 0 to 3 pick the title, the layout and payTypeStr; any
     * other value leaves the title unset and payTypeStr empty.
     */
    int payType = 0;

    private  String payTypeStr="";

    private static final String TAG = "T";

    /**
     * Request code shared by every chooser launch. onActivityResult uses it to separate chooser
     * results from the results it forwards to UMShareAPI.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Callback of the single-Uri chooser variants; the openFileChooser methods set it and
     * onActivityResult clears it after answering.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback from onShowFileChooser; onActivityResultAboveL answers it and then clears it.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;


    @Override
    public int getContentViewId() {
        return R.layout.activity_select_get_money_3;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        web_layout = (LinearLayout) findViewById(R.id.web_layout);

        // Clearing the labels and drawable and disabling the mode leaves the pull-to-refresh
        // wrapper only hosting the WebView, with no refresh gesture.
        ptrsv_main.getLoadingLayoutProxy().setRefreshingLabel(null);
        ptrsv_main.getLoadingLayoutProxy().setPullLabel(null);
        ptrsv_main.getLoadingLayoutProxy().setReleaseLabel(null);
        ptrsv_main.getLoadingLayoutProxy().setLoadingDrawable(null);
        ptrsv_main.setMode(PullToRefreshBase.Mode.DISABLED);

        // Missing extras default to 0 and null, so an intent without "paytype" is treated as case
        // 0.
        Intent intent = getIntent();
        money = intent.getDoubleExtra("money", 0);
        remark = intent.getStringExtra("remark");
        payType =intent.getIntExtra("paytype", 0);
        // Case 3 sets up the same panel as case 0; only the payTypeStr chosen in loadData tells
        // them apart.
        switch (payType){
            case 0:
                web_layout.setVisibility(View.GONE);
                save_ll.setVisibility(View.VISIBLE);
                setCenterTxt("微信收款");
                ti_info.setTextColor(getResources().getColor(R.color.green));
                will_pay_value_tv.setText("¥"+money);
                break;
            case 1:
                web_layout.setVisibility(View.GONE);
                save_ll.setVisibility(View.VISIBLE);
                setCenterTxt("支付宝收款");
                ti_info.setTextColor(getResources().getColor(R.color.title_color));
                will_pay_value_tv.setText("¥"+money);
                break;
            case 2:
                web_layout.setVisibility(View.VISIBLE);
                save_ll.setVisibility(View.GONE);
                setCenterTxt("快捷支付");
                break;
            case 3:
                web_layout.setVisibility(View.GONE);
                save_ll.setVisibility(View.VISIBLE);
                setCenterTxt("微信收款");
                ti_info.setTextColor(getResources().getColor(R.color.green));
                will_pay_value_tv.setText("¥"+money);
                break;
        }
        // The loading dialog stays up until loadData's request answers, and onSuccess or onFailure
        // dismisses it.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后");
        dialog.show();

        baseClient = new BaseClient();

        loadData();


        wv_main = ptrsv_main.getRefreshableView();
        WebSettings webSettings = wv_main.getSettings();
        // JavaScript and DOM storage are turned on for the payment page that case 2 loads into
        // this view.
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.supportMultipleWindows();
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even an expired one,
        // and uses the network only otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


        wv_main.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //更新进度
                if(newProgress==100){
                    if(ptrsv_main!=null){
                        ptrsv_main.onRefreshComplete();
                    }
                }
            }



            // These three overloads carry no @Override. Each keeps the page's callback in
            // mUploadMessage and opens a system chooser for any file type under
            // FILECHOOSER_RESULTCODE, and the answer returns through onActivityResult.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "文件浏览"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "文件浏览r"),
                        FILECHOOSER_RESULTCODE);
            }



            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "文件浏览"), FILECHOOSER_RESULTCODE);
            }

            // Returning true tells the WebView that the app has taken over the chooser, so
            // mUploadCallbackAboveL must be answered later; onActivityResultAboveL does that, even
            // with null.
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadCallbackAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "文件浏览"),
                        FILECHOOSER_RESULTCODE);
                return true;
            }



        });

        ptrsv_main.setProgressChangeListener(new PullToRefreshWebView.ProgressChangeListener() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // At 100 the bar is hidden, and lower values only update it, so onPageStarted is
                // what makes it visible again for the next page.
                if(progress==100){
                    pb_update.setVisibility(View.GONE);
                }else{

                    pb_update.setProgress(progress);
                }
            }
        });




        wv_main.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if(pb_update!=null)
                pb_update.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.setLog("url:" + url);
                if (pb_update != null)
                    pb_update.setVisibility(View.GONE);
                if (tv_bg != null) {
                    tv_bg.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(view, url);
                // Reaching a URL that contains payCallBack.action counts as a completed payment:
                // RESULT_OK goes back to the caller, and finish also stops the polling.
                if (url.contains("payCallBack.action")) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A weixin wap-pay link is handed to the system as an ACTION_VIEW intent. If no
                // app handles it, the exception is only logged. True is returned in both cases, so
                // the WebView never loads that scheme itself.
                if(url.startsWith("weixin://wap/pay?"))
                {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                // Other URLs go to AdUrlJumpHandler first; true means it handled them, otherwise
                // the default WebView loading continues.
                if (AdUrlJumpHandler.handler(SelectGetMoneyMethodCodeActivity.this, url, "my_msg_ad", null))
                    return true;
                return super.shouldOverrideUrlLoading(view, url);
            }

            // 证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so that page is not shown.
                handler.cancel();
            }
        });
    }

    /**
     * Creates the order. It maps payType to payTypeStr and sends the merchant id, the amount in
     * cents and the type. On success it renders or loads the returned qrcode and starts polling.
     */
    void loadData() {
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();;
        String payUrl = "/ci/qrcode.do?dynamic";
        if(payType==0){
            payTypeStr="dpt_pay";
        }else if(payType==1) {
            payTypeStr="juhe_dalipay";
        }else if(payType==2){
            payTypeStr="juhe_dfastpay";
        }else if(payType==3){
            payTypeStr="juhe_dweixinpay";
        }
        // The cents are rounded, not truncated: 12.34 * 100 gives 1233.9999999999998 as a double,
        // and Math.round turns it into "1234".
        Double payMoney= money*100;
        nrp.put("merchantId", App.getMerchantId());
        nrp.put("payMoney", Math.round(payMoney)+"");
        nrp.put("payType", payTypeStr);

        baseClient.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600" + payUrl, nrp, new Response() {

            @Override
            public void onSuccess(Object object) {
                // A finished screen ignores the answer.
                if(isFinish) return;
                dialog.dismiss();
                try {
                    Log.e("SelectGetMoney", (String) object);
                    JSONObject json = new JSONObject((String) object);
                    // Only success together with a non-blank obj.qrcode shows the code and starts
                    // polling; every other path falls through to a toast of the server's msg.
                    if (json.optBoolean("success")) {
                        JSONObject jsonObject = json.optJSONObject("obj");
                        orderId = jsonObject.optString("orderId");
                        String qrcode = jsonObject.optString("qrcode");
                        if(qrcode==null||"".equals(qrcode.trim())){}
                        else {
                            // Pay type 2 treats qrcode as a page address and passes it through
                            // Backend.url; the other types draw it as an image.
                            if(payType==2){
                                wv_main.loadUrl(Backend.url(qrcode));
                            }else{
                                showPayCode(qrcode);
                            }
                            // Polling relies on orderId, which was stored just above from obj.
                            getOrderState();
                            return;
                        }
                    }
                    ToastUtil.showToast(SelectGetMoneyMethodCodeActivity.this, json.optString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("cqjf","2收款结果："+(String) object);
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // On failure the dialog closes and the message is only logged, with no toast and
                // no retry.
                dialog.dismiss();
                Log.e("cqjf","1收款结果："+strMsg);
            }
        });
    }

    /**
     * Logo drawn into the QR code; showPayCode assigns it on its worker thread.
     */
    Bitmap logoBit = null;
    /**
     * Set by finish and onDestroy. The network callbacks check it so that answers arriving late do
     * nothing.
     */
    boolean isFinish  = false;

    //生成二维码
    private void showPayCode( final String qrcode) {
        // Blank codes are ignored. The file path is fixed, so each call replaces the previous
        // image.
        if(qrcode==null||"".equals(qrcode.trim())) return;
        final String filePath = getFileRoot(this) + File.separator
                + "qr_code_logo.jpg";
        File file = new File(filePath);
        // The old file is deleted first, so code_img never decodes a stale code if createQRImage
        // fails.
        if(file.exists()) {
            file.delete();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The QR code's side is a third of the display width; on a screen 1080 pixels wide
                // it comes out 360 by 360.
                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                // Only types 0, 3 and 1 get a logo. Any other type leaves logoBit null, and no
                // image is made.
                if(payType==0||payType==3) {
                    logoBit = BitmapFactory.decodeResource(getResources(), R.drawable.pay_weixin_image);
                }else if(payType==1) {
                    logoBit = BitmapFactory.decodeResource(getResources(), R.drawable.pay_zhifubao_image);
                }
                if(logoBit==null) return;
                // The image is built on this worker thread, but the ImageView may only be touched
                // on the UI thread, hence runOnUiThread.
                boolean b = EncodingHandler.createQRImage(qrcode, width/3, width/3,logoBit,filePath);
                if(b){
                    SelectGetMoneyMethodCodeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            code_img.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Uses the app's external files directory when storage is mounted and that directory exists;
     * otherwise it falls back to the internal files directory.
     */
    private String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    void getOrderState() {
        // The Handler is created lazily on the thread that calls this method. It runs this
        // activity's run after 5 seconds, and run reschedules itself the same way.
        if(handler==null) handler = new Handler();
        handler.postDelayed(this, 5000);
    }

    String orderId ;

    /**
     * One poll posts orderId to the state endpoint. A result of "pay" or "confirm" swaps code_img
     * for code_img2, sets the success text and ends the loop. Any other answer, or a failure,
     * posts this again after 5 seconds unless the screen has finished.
     */
    @Override
    public void run() {
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();;
        String payUrl = "/ci/afford.do?dpayState";
        nrp.put("orderId", orderId);
        Log.e("z", "同步掌友订单状态：" + orderId);
        baseClient.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600" + payUrl, nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("z", (String) object);
                    //{"success": true,"success_desc": "","error_code": "","error_desc": "","obj": "confirm"}

                    if(isFinish) return;
                    JSONObject jsonObject = new JSONObject((String) object);
                    if (jsonObject.optBoolean("success")) {
                        String result = jsonObject.optString("obj");
                        //pay  支付成功 confirm 支付确认
                        if ("pay".equals(result) || "confirm".equals(result)) {
                            code_img.setVisibility(View.GONE);
                            code_img2.setVisibility(View.VISIBLE);
                            ti_info.setText("收款成功");
                            return;
                        }
                    }
                    handler.postDelayed(SelectGetMoneyMethodCodeActivity.this, 5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if(isFinish) return;
                handler.postDelayed(SelectGetMoneyMethodCodeActivity.this, 5000);
            }
        });

    }



    /**
     * Marks the screen finished and removes any pending run, so a poll scheduled earlier never
     * fires; a request already sent can still answer, and the isFinish checks catch that.
     */
    @Override
    public void finish() {
        isFinish = true;
        if(handler!=null)
            handler.removeCallbacks(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Repeats finish's cleanup, since the activity can be destroyed without finish being
        // called.
        isFinish = true;
        if(handler!=null)
            handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the WebView's history, and leaves the screen only when there is
        // no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv_main.canGoBack()) {
            wv_main.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage&&null==mUploadCallbackAboveL) return;
            // The result is null when the pick was cancelled or returned no intent.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();

            // The Lollipop callback takes priority; its handler builds a Uri array instead of a
            // single Uri.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                // Cleared after answering, so the next chooser request starts with a fresh
                // callback.
                mUploadMessage = null;
            }
            return;
        }
        // Results that did not come from the chooser are forwarded to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);

    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        // Cancelling leaves results null, which is still passed to the callback below.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When both clip data and a data string are present, the data string replaces the
                // clip array; a one-file pick therefore ends as a one-element array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        // Cleared so that a later onShowFileChooser stores its own callback.
        mUploadCallbackAboveL = null;
        return;
    }

    //自动隐藏输入法
    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the screen resumes.
        hideInputMethod(this);
    }

    public void hideInputMethod(Activity activity) {
        final View focusView = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so it returns
        // early.
        if(focusView == null) return;
        InputMethodManager immHide = (InputMethodManager)activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            immHide.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
