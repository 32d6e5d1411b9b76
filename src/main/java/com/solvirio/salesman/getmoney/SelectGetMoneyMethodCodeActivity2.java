/*
 * Acts as its own Runnable: initView shows the code and posts the first poll on a Handler, each
 * run sends one state request, and the reply either ends polling on a paid state or posts the next
 * run. The isFinish flag and removeCallbacks in finish and onDestroy stop this loop once the
 * screen goes away.
 */
package com.solvirio.salesman.getmoney;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.util.EncodingHandler;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.ItemBankBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import org.json.JSONObject;

/**
 * The customer scans this code to pay the order the pay channel made (extras obj, money, orderId, qrcode,
 * remark): its state is asked every 5 seconds (afford.do?dpayState) until it is paid, then "收款成功" shows and
 * the result is RESULT_OK.
 */
public class SelectGetMoneyMethodCodeActivity2 extends BaseActivity implements Runnable {
    private ImageView code_img;
    private ImageView code_img2;
    private TextView ti_info;
    /**
     * Created while the activity is constructed, so each posted run executes on the main thread.
     */
    private final Handler handler = new Handler();
    private final BaseClient baseClient = new BaseClient();
    private String orderId;
    /**
     * Checked by replies that arrive after finish or onDestroy, since removeCallbacks cannot stop
     * a request already sent.
     */
    private boolean isFinish;

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_get_money_2;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        code_img = (ImageView) findViewById(R.id.code_img);
        code_img2 = (ImageView) findViewById(R.id.code_img2);
        ti_info = (TextView) findViewById(R.id.ti_info);
        Intent intent = getIntent();
        ItemBankBean channel = (ItemBankBean) intent.getSerializableExtra("obj");
        setCenterTxt(channel == null ? "扫码收款" : channel.getChannelName());
        ((TextView) findViewById(R.id.will_pay_value_tv)).setText("¥" + intent.getDoubleExtra("money", 0));
        orderId = intent.getStringExtra("orderId");
        // A 300-pixel code; if encoding returns null the image view keeps its layout default.
        Bitmap code = EncodingHandler.createQRCode(intent.getStringExtra("qrcode"), 300);
        if (code != null) {
            code_img.setImageBitmap(code);
        }
        ti_info.setText("请顾客扫码付款");
        // The next wait starts only after each reply, so polls run one at a time and are spaced 5
        // seconds plus the request time.
        handler.postDelayed(this, 5000);
    }

    @Override
    public void run() {
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        nrp.put("orderId", orderId);
        baseClient.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600/ci/afford.do?dpayState", nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                if (isFinish) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject((String) object);
                    String state = json.optString("obj");
                    // Only success true with obj "pay" or "confirm" counts as paid; returning here
                    // skips the reschedule, so polling stops. Any other reply, or JSON that fails
                    // to parse, falls through to the next poll.
                    if (json.optBoolean("success") && ("pay".equals(state) || "confirm".equals(state))) {
                        code_img.setVisibility(View.GONE);
                        code_img2.setVisibility(View.VISIBLE);
                        ti_info.setText("收款成功");
                        // The screen stays open; the caller receives RESULT_OK once it closes.
                        setResult(RESULT_OK);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.postDelayed(SelectGetMoneyMethodCodeActivity2.this, 5000);
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (!isFinish) {
                    handler.postDelayed(SelectGetMoneyMethodCodeActivity2.this, 5000);
                }
            }
        });
    }

    @Override
    public void finish() {
        isFinish = true;
        handler.removeCallbacks(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Repeated here because the activity can be destroyed without finish being called.
        isFinish = true;
        handler.removeCallbacks(this);
        super.onDestroy();
    }
}
