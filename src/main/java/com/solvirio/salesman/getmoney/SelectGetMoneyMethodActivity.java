/*
 * Collects a payment by scanned code: the user picks one of three methods, a scanner activity is
 * started for a result, and the returned code is posted with the amount to a method-specific
 * endpoint. payMethod, set at click time, is the state carried across the scanner round trip and
 * read later by postPayDate. The response is parsed in resultPaySuccessData and handed to
 * showPayResult, which opens GetMoneyResultActivity. On success this screen also reports back to
 * its caller and closes; on failure it stays open for another scan.
 */
package com.solvirio.salesman.getmoney;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.activity.MipcaActivityCapture;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.ui.EntryView;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DateUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectGetMoneyMethodActivity extends BaseActivity {


    /**
     * Request codes for the scanner launches; onActivityResult does not branch on them.
     */
    public static final int WEI_XIN_CLEAN_REQUETCODE = 1;
    public static final int PAY_BABY_CLEAN_REQUETCODE = 2;
    public static final int SHOW_PAY_RESULT_REQUEST_CODE = 3;


    private TextView will_pay_value_tv;
    private EntryView get_money_weixin_clean_method_ev, get_money_pay_baby_clean_method_ev
            , get_money_pay_no1_clean_method_ev;
    /**
     * Non-cancelable loading dialog, shown while a payment request is in flight and dismissed in
     * both network callbacks.
     */
    private Dialog dialog;
    private Context mContext;
    private double money;
    private BaseClient postPayDateBc;
    /**
     * Must be set before the scanner starts, since postPayDate reads it only after the scan
     * returns.
     */
    private int payMethod = 0; // 0 为微信付款， 1为支付宝付款,2会员收款
    /**
     * Filled from the scanner's "cleanCode" extra and sent as "authCode".
     */
    private String authCode = "";
    private String remark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_select_get_money_method_layou);
        mContext = this;
        dialog = DialogUtil.createLoadingDialog(SelectGetMoneyMethodActivity.this, "正在收款，请稍等...");
        dialog.setCancelable(false);
        getIntentData();
        initView();
        setListener();
    }

    private void getIntentData() {

        Intent intent = getIntent();
        // A missing "money" becomes 0 and a missing "remark" becomes null, which postPayDate still
        // adds to the request parameters.
        money = intent.getDoubleExtra("money", 0);
        remark = intent.getStringExtra("remark");
    }


    private void setListener() {
        get_money_weixin_clean_method_ev.setOnClickListener(this);
        get_money_pay_baby_clean_method_ev.setOnClickListener(this);
        get_money_pay_no1_clean_method_ev.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view == get_money_weixin_clean_method_ev) {
            payMethod = 0;
            // Each entry opens the same scanner with intoFlag 3; the entries differ only in
            // payMethod and the request code passed.
            startActivityForResult(new Intent(SelectGetMoneyMethodActivity.this, MipcaActivityCapture.class)
                    .putExtra("intoFlag", 3), WEI_XIN_CLEAN_REQUETCODE);
        } else if (view == get_money_pay_baby_clean_method_ev) {
            payMethod = 1;
            startActivityForResult(new Intent(SelectGetMoneyMethodActivity.this, MipcaActivityCapture.class)
                    .putExtra("intoFlag", 3), PAY_BABY_CLEAN_REQUETCODE);
        } else if (view == get_money_pay_no1_clean_method_ev) {
            payMethod = 2;
            startActivityForResult(new Intent(SelectGetMoneyMethodActivity.this, MipcaActivityCapture.class)
                    .putExtra("intoFlag", 3), PAY_BABY_CLEAN_REQUETCODE);
        }

    }

    private void postPayDate() {
        postPayDateBc = new BaseClient();
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        String payUrl = "";
        // payMethod picks the endpoint path, e.g. 1 gives merchantOnAliPay; a value outside 0 to 2
        // leaves the path empty, so the request goes to the bare host.
        if (payMethod == 0) {
            payUrl = "/ci/merchantScanOrderController.do?merchantOnWeixinPay";
        } else if (payMethod == 1) {
            payUrl = "/ci/merchantScanOrderController.do?merchantOnAliPay";
        } else if (payMethod == 2) {
            payUrl = "/ci/merchantScanOrderController.do?merchantOnPlatformPay";
        }
        netRequestParams.put("origin", Double.valueOf(money));
        netRequestParams.put("merchantId", Integer.valueOf(App.getMerchantId()));
        netRequestParams.put("authCode", authCode);
        netRequestParams.put("remark", remark);
        postPayDateBc.httpRequest(SelectGetMoneyMethodActivity.this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600" + payUrl, netRequestParams, new Response() {
            @Override
            public void onSuccess(Object object) {

                dialog.dismiss();
                Log.e("cqjf", "收款结果：" + (String) object);
                resultPaySuccessData(object);


            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A transport failure shows the message and opens the result screen in its failed
                // state, with no JSON to read.
                dialog.dismiss();
                ToastUtil.show(mContext, strMsg, true);
                showPayResult(null, false);
            }
        });

    }

    @Override
    public void initView() {

        setLeftBtn("");
        setCenterBtn("扫码收款");

        will_pay_value_tv = (TextView) findViewById(R.id.will_pay_value_tv);

        // The amount is shown with a ¥ prefix in Double's string form, e.g. 20 appears as "¥20.0".
        will_pay_value_tv.setText("¥" + money);

        get_money_weixin_clean_method_ev = (EntryView) findViewById(R.id.get_money_weixin_clean_method_ev);

        get_money_pay_baby_clean_method_ev = (EntryView) findViewById(R.id.get_money_pay_baby_clean_method_ev);

        get_money_pay_no1_clean_method_ev = (EntryView) findViewById(R.id.get_money_pay_no1_clean_method_ev);

        get_money_weixin_clean_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_wei_xin_image));
        get_money_pay_baby_clean_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_zhi_fu_bao_image));
        get_money_pay_no1_clean_method_ev.setIcon(getResources().getDrawable(R.mipmap.app_icon));

        get_money_weixin_clean_method_ev.setInfo("微信扫码收款");
        get_money_pay_baby_clean_method_ev.setInfo("支付宝扫码收款");
        get_money_pay_no1_clean_method_ev.setInfo("会员收款");


    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a non-null result Intent is checked; the request and result codes are not
        // consulted, so whichever entry launched the scan, the code goes to the endpoint chosen by
        // payMethod.
        if (data != null) {
            authCode = data.getStringExtra("cleanCode");
            // The dialog is shown before posting so the user cannot act again until a callback
            // dismisses it.
            dialog.show();
            postPayDate();

        }

    }

    protected void resultPaySuccessData(Object object) {

        try {
            // A missing or false "success" flag counts as a failed payment; a body that is not
            // JSON only prints a stack trace and opens no result screen.
            JSONObject payResultJson = new JSONObject(object.toString());
            boolean succeeded = payResultJson.optBoolean("success", false);
            if (succeeded) {
                showPayResult(payResultJson, true);

            } else {
                showPayResult(payResultJson, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * resultJson is read only when payState is true, so the failure path may pass null.
     */
    private void showPayResult(JSONObject resultJson, boolean payState) {

        try {

            if (payState) {
                JSONObject obj = resultJson.getJSONObject("obj");
                // Time falls back to DateUtil.getNowData() and the order id to "" when the server
                // omits them.
                String time = obj.optString("completeTime", DateUtil.getNowData());
                String orderId = obj.optString("payId", "");
                startActivity(new Intent(SelectGetMoneyMethodActivity.this, GetMoneyResultActivity.class)
                        .putExtra("payState", payState)
                        .putExtra("money", money)
                        .putExtra("time", time)
                        .putExtra("orderId", orderId));

                // The caller gets result code 2 with payState true, then this screen finishes,
                // leaving the result screen directly above the caller.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("payState", true);
                setResult(PAY_BABY_CLEAN_REQUETCODE, returnIntent);
                finish();
            } else {
                // On failure the result screen is started without finishing, so closing it returns
                // here for another attempt.
                startActivity(new Intent(SelectGetMoneyMethodActivity.this, GetMoneyResultActivity.class)
                        .putExtra("payState", payState)
                        .putExtra("money", money)
                        .putExtra("time", "")
                        .putExtra("orderId", ""));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
