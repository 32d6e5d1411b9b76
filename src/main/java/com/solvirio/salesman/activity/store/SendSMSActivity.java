/*
 * Sends a new marketing text for review. The title and body are trimmed and must both be
 * non-empty. They are posted with the merchant id under the statement addNote. The screen closes
 * only when the server reports exactly one affected row.
 */
package com.solvirio.salesman.activity.store;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new marketing text (新增 on SMSHistoryActivity): its title and text are handed in for review (statement addNote)
 * and show under 审核中.
 */
public class SendSMSActivity extends BaseActivity {
    private EditText titleEdt, contentEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sms);
        initView();
    }

    @Override
    public void initView() {
        setLeftBtn("新增短信");
        titleEdt = (EditText) findViewById(R.id.sms_title);
        contentEdt = (EditText) findViewById(R.id.sms_content);
        findViewById(R.id.sms_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String title = titleEdt.getText().toString().trim();
        String content = contentEdt.getText().toString().trim();
        // Trimmed first, so text made only of spaces counts as empty and no request is sent.
        if (title.isEmpty() || content.isEmpty()) {
            ToastManager.showShortText(this, "请输入短信标题和内容");
            return;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "addNote");
        params.put("merchant_id", App.getMerchantId());
        params.put("title", title);
        params.put("content", content);
        new BaseClient().httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // optInt gives 0 when affectedRows is missing, so such a reply, like any count
                    // other than 1, leaves the screen open without a message.
                    if (new JSONObject(object.toString()).optInt("affectedRows") == 1) {
                        ToastManager.showShortText(SendSMSActivity.this, "已提交，等待审核");
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only logged, and the user sees nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastManager.showShortText(SendSMSActivity.this, strMsg);
            }
        });
    }
}
