/*
 * Checks that both fields are filled, then posts the user id, card number and bank name to the
 * payment gateway. On a success answer it reopens SelectXCardActivity with every extra this screen
 * was started with. A failed answer shows the server's msg, and a transport failure or unreadable
 * reply shows a generic message; in both cases the screen stays open for another try.
 */
package com.solvirio.salesman.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import org.json.JSONObject;

/**
 * 添加信用卡: 卡号和开户银行保存到支付网关, 然后带着原来的收款数据(obj, money)重新打开信用卡列表, 选卡支付
 */
public class AddCardActivity extends com.drarilor.business.base.BaseActivity implements View.OnClickListener {

    EditText card_et;
    EditText bank_et;
    BaseClient client;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_card;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("添加信用卡");
        setLeftBack();
        client = new BaseClient();
        card_et = (EditText) findViewById(R.id.card_et);
        bank_et = (EditText) findViewById(R.id.bank_et);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both inputs are trimmed, so a field holding only spaces counts as empty and no request
        // is sent.
        String card = card_et.getText().toString().trim();
        String bank = bank_et.getText().toString().trim();
        if (card.length() == 0 || bank.length() == 0) {
            ToastUtil.show(this, "请输入卡号和开户银行");
            return;
        }
        String url = "http://pay-dev.paygateway.example:6064/paygateway/withdraw/addCrediCardInfo.action";
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Reads App.user directly, so a user must be logged in before this screen is used.
        params.put("userId", App.user.getUserId());
        params.put("bankCard", card);
        params.put("bankName", bank);
        client.postHttpRequest(url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject json = new JSONObject((String) object);
                    if (json.optBoolean("success")) {
                        Intent intent = new Intent(AddCardActivity.this, SelectXCardActivity.class);
                        // With CLEAR_TOP, a card list already in the task is brought forward and
                        // the screens above it are closed, rather than a second list being
                        // stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Copies all of this screen's extras, so the list gets back the same
                        // payment data it passed here.
                        intent.putExtras(getIntent());
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.show(AddCardActivity.this, json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(AddCardActivity.this, "添加信用卡失败");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(AddCardActivity.this, strMsg != null && strMsg.length() > 0 ? strMsg : "添加信用卡失败");
            }
        });
    }
}
