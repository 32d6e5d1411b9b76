/*
 * Screen where a merchant approves a buyer's refund. On creation it requests the refund detail for
 * the order id and state passed in the launching intent, and shows the refund amount. Tapping the
 * agree button posts the order id with the current merchant id, then shows the server's msg text
 * as a toast. Both requests use the BaseClient built in initView, so initView must run before
 * either request.
 */
package com.drarilor.waimai_business.flash_sales;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.domain.LogisticalBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreeRefundMoneyActivity extends BaseActivity implements View.OnClickListener {

    private BaseClient client;
    private TextView tv_content,tv_agreeMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.agree_refund_money_activity);
        initView();
        getRefundGoodInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the agree button is registered with this listener, so clicks with any other id
            // do nothing.
            case R.id.tv_agreeMoney://同意退款

                merchantRefundMoney();
                break;
        }
    }

    @Override
    public void initView() {
        client = new BaseClient();
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_agreeMoney = (TextView) findViewById(R.id.tv_agreeMoney);

        tv_agreeMoney.setOnClickListener(this);

        setCenterBtn("订单");
        setLeftBtn("");
    }


    /**
     * 商家退货退款
     */
    public void merchantRefundMoney(){

        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("orderId", getIntent().getStringExtra("orderId"));
        // The merchant id is turned into text by concatenating it with an empty string, because
        // the request parameters here are all strings.
        params.put("merchantId",App.getMerchantId()+"");

        client.httpRequest(AgreeRefundMoneyActivity.this, "http://203.0.113.1:8600/ci/orderController.do?flashOrderAcceptRefund", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // The msg field is shown whatever outcome it reports; a body that is not valid
                    // JSON is only printed as a stack trace, with no toast.
                    JSONObject obj = new JSONObject(object.toString());
                    ToastManager.makeToast(AgreeRefundMoneyActivity.this,obj.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }
        });
    }


    /**
     * 获取退款详情
     */
    public void getRefundGoodInfo(){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("state", getIntent().getStringExtra("state"));
        params.put("orderId", getIntent().getStringExtra("orderId"));
        client.httpRequest(this, "http://203.0.113.1:8600/ci/orderController.do?getRefundDetail", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    // The payload sits under the obj field and is read into a LogisticalBean, of
                    // which only the refund amount is used on this screen.
                    LogisticalBean bean = (LogisticalBean) GsonUtil.fromJson(obj.optString("obj"), new TypeToken<LogisticalBean>() {
                    }.getType());
                    // Shows the amount inside a sentence telling the merchant that this sum goes
                    // back to the buyer's account once approved.
                    tv_content.setText("同意退款以后"+bean.getRefund_money()+"元将退回买家账号");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }
        });
    }
}
