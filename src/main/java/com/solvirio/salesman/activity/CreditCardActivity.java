/*
 * Collects a card number and runs two chained POSTs. The first obtains a session key. The second
 * submits the payment with the amount scaled by 100, the pay type, the session key and the card
 * number. The reply's qrcode either opens in WebViewActivity, when it contains "http", or is
 * passed to the UnionPay control as the transaction number. The payment item and amount come from
 * the "obj" and "money" intent extras. onDestroy sets isFinish so that late replies stop without
 * acting.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarilor.business.store.WebViewActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.ItemBankBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银联支付
 */
public class CreditCardActivity extends BaseActivity {

    /**
     * Set in onDestroy. Both success callbacks check it so a reply arriving after the screen is
     * gone starts nothing.
     */
    private boolean isFinish = false;
    /**
     * Filled by the first request's reply and handed to getUnionPayRequest.
     */
    private String sessionKey = "";
    /**
     * One client instance serves both chained requests.
     */
    private BaseClient postPayDateBc;
    private Dialog dialog;

    private ItemBankBean itemBankBean;
    /**
     * Amount from the intent. It is multiplied by 100 and truncated to an int before sending.
     */
    private double money;
    private EditText et_card_number;
    private Button next_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card);
        initView();
    }

    @Override
    public void initView() {
        dialog = DialogUtil.createLoadingDialog(this, "正在收款，请稍等...");
        postPayDateBc = new BaseClient();
        setLeftBtn("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_card_number = (EditText) findViewById(R.id.et_card_number);
        next_bt = (Button) findViewById(R.id.next_bt);
        next_bt.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            this.itemBankBean = (ItemBankBean) intent.getSerializableExtra("obj");
            // Both fields stay at their defaults (null and 0) when the extras are absent. The null
            // item is caught in onClick.
            this.money = intent.getDoubleExtra("money", 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_bt) {

            // An empty or all-space card number stops the flow before any request is made.
            if (TextUtils.isEmpty(et_card_number.getText().toString().trim())) {
                ToastUtil.show(this, "请先输入卡号");
                return;
            }

            if (itemBankBean != null) {
                getSessionKeyAndRequest(itemBankBean.getPayType(), money);
            } else {
                ToastUtil.show(this, "未获取到支付数据");
            }
        }
    }

    public void getSessionKeyAndRequest(final String payType, final double money) {

        // Shown once here and kept up across both requests. Each exit path of either callback
        // dismisses it.
        dialog.show();
        String payUrl = "/controller.do?login&id=getAccess&login_name=YOUR_LOGIN_NAME&password=YOUR_PASSWORD";
        Map<String, Object> params = new HashMap<>();
        String postUrl = "http://203.0.113.10:8600" + payUrl;

        // Sent empty: this request carries all its parameters in the URL query.
        final BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();

        postPayDateBc.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600" + payUrl, nrp, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {

                // If the screen was destroyed, the dialog is dismissed and the session-key reply
                // is ignored.
                if (isFinish) {
                    dialog.dismiss();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // optInt yields 0 when the key is absent, so a reply without stateCode still
                    // reaches the sessionkey check, where an empty key is rejected.
                    if (jsonObject.optInt("stateCode") == 0) {
                        sessionKey = jsonObject.optString("sessionkey");
                        if (TextUtils.isEmpty(sessionKey)) {
                            dialog.dismiss();
                            ToastUtil.show(CreditCardActivity.this, "sessionKey生成失败,请重新尝试");
                        } else {
                            // 调用支付
                            getUnionPayRequest(sessionKey, payType, money);
                        }
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(CreditCardActivity.this, "获取sessionKey失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }

    public void getUnionPayRequest(String sessionKey, String payType, double payMoney) {

        // Scales the amount by 100 and drops any fraction through intValue. For example, 12.5
        // becomes 1250.0, which is sent as 1250.
        Double d = Double.parseDouble((""+(100 * payMoney)));
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        // The card number travels in the expand field and dynamic is sent empty.
        nrp.put("dynamic", "");
        nrp.put("merchantId", "" + App.getMerchantId());
        nrp.put("payMoney", d.intValue());
        nrp.put("payType", payType);
        nrp.put("sessionkey", sessionKey);
        nrp.put("expand", et_card_number.getText().toString().trim());
        postPayDateBc.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600/ci/qrcode.do", nrp, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {

                // Dismissed before the isFinish check, so the dialog closes even when the reply is
                // then ignored.
                dialog.dismiss();
                if (isFinish) {
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(object.toString());
                    // When success is false, the server's msg text is shown instead.
                    if (obj.optBoolean("success")) {

                        JSONObject resultObj = obj.optJSONObject("obj");
                        // If obj is missing, resultObj is null and this line throws. The catch
                        // below only logs the exception, so the user sees no message.
                        String qrcode = resultObj.optString("qrcode");
                        // Any qrcode containing "http" is opened as a web page. Anything else is
                        // treated as a UnionPay transaction number.
                        if (qrcode.indexOf("http") != -1) {
                            startActivity(new Intent(CreditCardActivity.this, WebViewActivity.class)
                                    .putExtra("title", "")
                                    .putExtra("url", qrcode));
                        } else {
                            String tokenId = resultObj.optString("qrcode");
                      /*
                       * 拉起银联支付控件，tokenId 为后台返回的交易流水号，
                       * 启动模式 "00" 代表接入生产环境
                       */
                            UPPayAssistEx.startPay(CreditCardActivity.this,
                                    null, null, tokenId, "00");
                        }
                    } else {
                        ToastUtil.show(CreditCardActivity.this, obj.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy. Pending callbacks read it when they fire later on the main
        // thread.
        isFinish = true;
    }
}
