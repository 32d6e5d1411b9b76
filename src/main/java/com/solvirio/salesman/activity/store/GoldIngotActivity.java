/*
 * Shows the user's income and balance summary and opens the related account screens. initView
 * wires the clickable rows and calls initData, which fetches the money summary and fills the
 * figures, the bank card count and the pay password status. The transfer and withdraw screens are
 * started for a result. When one returns result code 104 with a true "transferSuccess" extra,
 * onActivityResult reloads the summary. moneyTxt, set by initData, is what those two screens
 * receive as the current balance.
 */
package com.solvirio.salesman.activity.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.account.AccountBalanceActivity;
import com.solvirio.salesman.account.AccountRecordActivity;
import com.solvirio.salesman.account.TransferMoneyActivity2;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.CustomDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldIngotActivity extends BaseActivity implements BaseInitData {

    private LinearLayout layout_mycash;
    private LinearLayout transfer, submit, order;
    private LinearLayout bankcardBtn;
    private TextView money, num;
    private TextView incomeMoney;
    private LinearLayout ll_payPassWord;
    private TextView tv_payIsSetting;
    private TextView tv_income, tv_moneyCount, tv_takeMoneyCount;
    private LinearLayout ll_moneyDetails;
    private TextView tv_pay;
    /**
     * intent and bundle are rebuilt on each click and only hold the last launch.
     */
    private Intent intent;
    private Bundle bundle;
    /**
     * Balance text from the last initData reply; null before the reply arrives or when the server
     * sends no money value.
     */
    private String moneyTxt;
    private BaseClient client = new BaseClient();
    private Dialog tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.goldingot);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_mycash:
                startActivity(new Intent(GoldIngotActivity.this, AccountBalanceActivity.class));
                break;
            case R.id.bankcardBtn:
                startActivity(new Intent(GoldIngotActivity.this, DebitCardActivity.class));
                break;
            case R.id.order_record:
                startActivity(new Intent(GoldIngotActivity.this, CashRecordActivity.class));
                break;
            case R.id.submit:
                intent = new Intent(GoldIngotActivity.this, TransferMoneyActivity2.class);
                bundle = new Bundle();
                // The amount extra is left out when moneyTxt is null or empty, so the next screen
                // gets an empty bundle rather than a null string.
                if (!TextUtils.isEmpty(moneyTxt)) {
                    bundle.putString("money", moneyTxt);
                }
                intent.putExtras(bundle);
                // Both the transfer and withdraw screens use request code 103; onActivityResult
                // tells outcomes apart only by result code, not by which screen returned.
                startActivityForResult(intent, 103);
                break;
            case R.id.transfer:
                intent = new Intent(this, WithdrawActivity.class);
                bundle = new Bundle();
                if (!TextUtils.isEmpty(moneyTxt)) {
                    bundle.putString("currentCash", moneyTxt);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 103);
                break;
            case R.id.ll_payPassWord:
                startActivity(new Intent(GoldIngotActivity.this, GoldIngotSettingActivity.class));
                break;
            case R.id.ll_moneyDetails:
                intent = new Intent(this, AccountRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn("我的收入");
        order = (LinearLayout) findViewById(R.id.order_record);
        transfer = (LinearLayout) findViewById(R.id.transfer);
        submit = (LinearLayout) findViewById(R.id.submit);
        layout_mycash = (LinearLayout) findViewById(R.id.layout_mycash);
        bankcardBtn = (LinearLayout) findViewById(R.id.bankcardBtn);
        tv_payIsSetting = (TextView) findViewById(R.id.tv_payIsSetting);
        ll_payPassWord = (LinearLayout) findViewById(R.id.ll_payPassWord);
        tv_income = (TextView) findViewById(R.id.tv_income);
        tv_moneyCount = (TextView) findViewById(R.id.tv_moneyCount);
        tv_takeMoneyCount = (TextView) findViewById(R.id.tv_takeMoneyCount);
        ll_moneyDetails = (LinearLayout) findViewById(R.id.ll_moneyDetails);
        tv_pay = (TextView) findViewById(R.id.tv_pay);

        order.setOnClickListener(this);
        transfer.setOnClickListener(this);
        submit.setOnClickListener(this);
        layout_mycash.setOnClickListener(this);
        bankcardBtn.setOnClickListener(this);
        ll_payPassWord.setOnClickListener(this);
        ll_moneyDetails.setOnClickListener(this);
        money = (TextView) findViewById(R.id.money);
        incomeMoney = (TextView) findViewById(R.id.incomemoney);
        num = (TextView) findViewById(R.id.num);
        // The summary is loaded as part of building the views, so each new activity instance asks
        // the server once at creation.
        initData(null);
    }

    /**
     * Requests the merchant's balance and writes the reply's "obj" fields balance, withdrawal and
     * deduct into the three summary views; malformed JSON is only printed.
     */
    public void getMeachantMoneyInfo() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.getMerchantId());
        client.httpRequest(this, "http://203.0.113.1:8600/ci/wUserController.do?getBalanceNew", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    try {
                        JSONObject obj = new JSONObject(object.toString());
                        JSONObject objs = obj.getJSONObject("obj");
                        tv_income.setText(objs.optString("balance"));
                        tv_moneyCount.setText(objs.optString("withdrawal"));
                        tv_takeMoneyCount.setText(objs.optString("deduct"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 104 is the only one acted on, and the reload happens only when the returned
        // extras say the transfer succeeded.
        if (104 == resultCode) {
            boolean transferSuccess = data.getExtras().getBoolean("transferSuccess");
            if (transferSuccess) {
                initData(null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData(Object obj) {
        LogUtils.i("initData--22--<<>>");
        // The "ids" value names the query to run, and the same name is used below to pick that
        // query's values out of the reply.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "getMyMoneyMessage");
        params.put("userId", App.getUserId());
        client.httpRequest(this, "http://203.0.113.1:8600/controller.do?execute", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    if (object != null) {
                        Map<String, Object> keys = JsonUtil.getValues((String) object, "getMyMoneyMessage");
                        String incomeMonth = (String) keys.get("incomeMonth");
                        moneyTxt = (String) keys.get("money");
                        String num_bankcard = (String) keys.get("num_bankcard");
                        String pay_password_flag = (String) keys.get("pay_password_flag");
                        // incomeMoney is written with a unit suffix into tv_income. If that key is
                        // missing, toString throws, and the catch below stops the rest of the
                        // views from being filled.
                        tv_income.setText(keys.get("incomeMoney").toString() + "元");
                        // The server can send the text "null", so it is treated like a missing
                        // value and shows an empty balance.
                        if (moneyTxt != null && !moneyTxt.equals("null")) {
                            money.setText("" + moneyTxt);
                        } else {
                            money.setText("");
                        }
                        if (incomeMonth == null || incomeMonth.equals("null")) {
                            incomeMoney.setText("");
                        } else {
                            incomeMoney.setText("" + incomeMonth);
                        }
                        // A missing card count shows "0" rather than an empty label.
                        if (num_bankcard != null && !num_bankcard.equals("null")) {
                            num.setText("" + num_bankcard);
                        } else {
                            num.setText("0");
                        }
                        // Flag "0" marks the pay password as not set and builds a prompt whose
                        // button opens the settings screen and closes the prompt. Flag "1" marks
                        // it as set, and any other value leaves the label unchanged.
                        if (pay_password_flag.equals("0")) {
                            tv_payIsSetting.setText("未设置");
                            tipsDialog = CustomDialog.tipsDialog(GoldIngotActivity.this, "付款密码未设置,您要设置吗？", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(GoldIngotActivity.this, GoldIngotSettingActivity.class));
                                    tipsDialog.dismiss();
                                }
                            });
                        } else if (pay_password_flag.equals("1")) {
                            tv_payIsSetting.setText("已设置");
                        }
                    } else {
                        // A null reply is taken as no balance, so the transfer and withdraw rows
                        // stop responding to taps for this screen.
                        ToastManager.makeToast(GoldIngotActivity.this, "您的余额为0不能提现");
                        transfer.setClickable(false);
                        submit.setClickable(false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
            }
        });
    }
}
