/*
 * Edits the store's takeaway phone number. The current number arrives as the "mobile" extra and
 * prefills the field. Pressing confirm trims the text and passes it to setStorePhone, which checks
 * it and posts it with the merchant id. When the server reports success, the number goes back to
 * the caller as the "mobile" result extra with RESULT_OK, and the screen closes.
 */
package com.drarilor.business.store;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CallPhoneActivity extends BaseActivity implements View.OnClickListener {
    private TextView phone_confirm;
    private EditText storePhone;
    private BaseClient client;
    private Animation ani;

    @Override
    public int getContentViewId() {
        return R.layout.storecallphone_layout;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        client = new BaseClient();
        setLeftBack();
        setLeftTxt("更多");
        setCenterTxt("外卖电话");
        storePhone = (EditText) findViewById(R.id.storePhone);
        phone_confirm = (TextView) findViewById(R.id.phone_confirm);
        phone_confirm.setOnClickListener(this);
        String mobile = getIntent().getStringExtra("mobile");
        storePhone.setText(mobile);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.phone_confirm) {
            String str_storePhone = storePhone.getText().toString().trim();
            setStorePhone(str_storePhone);

        }

    }

    /**
     * Input must pass StringUtil.isNumeric and be at most 11 characters. A 12-digit string, for
     * example, is rejected with a toast and nothing is sent.
     */
    public void setStorePhone(final String storePhone) {
        if(!StringUtil.isNumeric(storePhone)){
            Toast.makeText(CallPhoneActivity.this,"输入有误",Toast.LENGTH_SHORT).show();
            return;
        }
        if(storePhone.length()>11){
            ToastUtil.show(this,"输入有误",false);
            return;
        }
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("id", App.user.getMerchantId());
        params.put("mobile", storePhone);
        client.httpRequest(this, "http://203.0.113.10:8600/ci/merchantController.do?save", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // The server's msg is shown whether success is true or false; on false the
                    // screen stays open for another attempt.
                    Toast.makeText(CallPhoneActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.optBoolean("success")) {
                        Intent intent = new Intent();
                        // The caller receives the trimmed value that was sent, not a value read
                        // back from the reply.
                        intent.putExtra("mobile", storePhone);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    // An unparsable reply is only printed, and the screen stays open with no
                    // result set.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Transport failures show a fixed message and leave the screen open.
                Toast.makeText(CallPhoneActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }

        });
    }
}
