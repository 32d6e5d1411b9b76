/*
 * Lets the merchant edit the minimum order amount for delivery and save it to the server. initView
 * fills the field from the caller's deliveryBegin extra. The confirm button's onClick passes the
 * trimmed text to setPrice, which checks it and posts it. Only a response with success true sends
 * the new value back to the caller as a RESULT_OK result and closes the screen.
 */
package com.drarilor.business.store;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.StringUtil;
import com.solvirio.salesman.utils.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br>
 * 起送价
 */
public class DeliveryPriceActivity extends BaseActivity implements View.OnClickListener
{
    private TextView pay_price_confirm;
    private EditText beginSendMoney;

    private BaseClient client;

    private String deliveryBegin;

    @Override
    public void initView()
    {
        setTranslucentStatus();
        client = new BaseClient();
        setLeftBack();
        setLeftTxt("更多");
        setCenterTxt("起送价");

        // May be null when the caller passes no extra; the field then starts empty.
        deliveryBegin = getIntent().getStringExtra("deliveryBegin");
        beginSendMoney = (EditText) findViewById(R.id.beginSendMoney);
        beginSendMoney.setText(deliveryBegin);
        pay_price_confirm = (TextView) findViewById(R.id.pay_price_confirm);

        pay_price_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.pay_price_confirm:

                // Trimmed so surrounding spaces do not fail the numeric check, e.g. " 20 " is sent
                // as "20".
                String str_beginSendMoney = beginSendMoney.getText().toString().trim();

                setPrice(str_beginSendMoney);
                break;
        }
    }

    public void setPrice(final String price) {

        // Text that is not numeric stops here with an input-error toast, and no request is made.
        if(!StringUtil.isNumber(price)){

            ToastManager.showLongText(DeliveryPriceActivity.this, "输入有误");
            return;
        }

        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // Sends the current user's merchant id together with the new price.
        params.put("id", App.user.getMerchantId());
        params.put("deliveryBegin", price);

        client.httpRequest(DeliveryPriceActivity.this,
                "http://203.0.113.1:8600/ci/merchantController.do?save",
                params, new Response()
                {
                    @Override
                    public void onSuccess(Object object)
                    {

                        try
                        {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            // The server's msg is shown whether or not the save succeeded.
                            Toast.makeText(DeliveryPriceActivity.this,
                                    jsonObject.optString("msg"), Toast.LENGTH_SHORT)
                                    .show();
                            boolean succss = jsonObject.optBoolean("success");


                            if (succss)
                            {
                                Intent intent = new Intent();
                                // The caller gets back the exact string that was checked and sent,
                                // under the same deliveryBegin key it passed in.
                                intent.putExtra("deliveryBegin", price);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                        } catch (JSONException e)
                        {
                            // A response that is not valid JSON fails before the toast, so it is
                            // only logged and the screen stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg)
                    {

                    }
                });
    }

    @Override
    public int getContentViewId()
    {
        return R.layout.payprice_layout;
    }
}
