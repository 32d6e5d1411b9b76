/*
 * Shows a payment QR code and polls until the order is paid. initView reads the amount, shows a
 * loading dialog and calls loadData, which posts the amount and, on success, draws the returned
 * code and starts getOrderState. The activity is itself the Runnable: each run posts a state query
 * and, unless the order is reported paid, schedules itself again 5 seconds later. isFinish and
 * removeCallbacks in finish and onDestroy stop the cycle once the screen closes.
 */
package com.solvirio.salesman.getmoney;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.util.EncodingHandler;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;

import org.json.JSONObject;

public class SelectGetMoneyMethodActivity2 extends BaseActivity implements Runnable {


    @Bind(R.id.will_pay_value_tv)     //应该收款金额
            TextView will_pay_value_tv;
    @Bind(R.id.code_img)  //二维码
            ImageView code_img;
    @Bind(R.id.code_img2)  //已收款的图片
            ImageView code_img2;
    @Bind(R.id.ti_info)
    TextView ti_info;
    Dialog dialog;
    double money = 0;
    String remark = null;
    /**
     * Set from the order creation response and sent on every state query; it stays null if
     * creation fails, and in that case polling never starts.
     */
    String orderId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_get_money_2;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("扫码收款");
        Intent intent = getIntent();
        money = intent.getDoubleExtra("money", 0);
        remark = intent.getStringExtra("remark");
        will_pay_value_tv.setText("¥" + money);
        dialog = DialogUtil.createLoadingDialog(this, "请稍后");
        dialog.show();
        // baseClient must exist before loadData and before any run, because both reuse it.
        baseClient = new BaseClient();
        loadData();
    }

    BaseClient baseClient;

    void loadData() {
        // The creation request sends only the amount and the merchant id.
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        String payUrl = "/ci/pTOrderController.do?dpay";
        nrp.put("origin", Double.valueOf(money));
        nrp.put("merchantId", Integer.valueOf(App.getMerchantId()));
        baseClient.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600" + payUrl, nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    Log.e("z", (String) object);
                    JSONObject json = new JSONObject((String) object);
                    if (json.optBoolean("success")) {
                        JSONObject jsonObject = json.optJSONObject("obj");
                        orderId = jsonObject.optString("orderId");
                        String qrcode = jsonObject.optString("qrcode");
                        // Polling starts only when a non-blank qrcode came back; otherwise the
                        // server's "msg" is shown as a toast and nothing else happens.
                        if (qrcode != null && !"".equals(qrcode.trim())) {
                            Bitmap bitmap = EncodingHandler.createQRCode(qrcode, 300);
                            // The QR bitmap is drawn at the origin of a 300x300 canvas filled
                            // white, so any transparent pixels show as white.
                            Bitmap bitmap2 = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_4444);
                            Canvas canvas = new Canvas(bitmap2);
                            canvas.drawColor(Color.WHITE);
                            canvas.drawBitmap(bitmap, 0f, 0f, null);
                            code_img.setImageBitmap(bitmap2);
                            dialog.dismiss();
                            getOrderState();
                            return;
                        }
                    }
                    ToastUtil.showToast(SelectGetMoneyMethodActivity2.this, json.optString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("cqjf", "2收款结果：" + (String) object);
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                Log.e("cqjf", "1收款结果：" + strMsg);
            }
        });

    }

    void getOrderState() {

        // The Handler is created lazily on the first successful load and reused by every later
        // poll.
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(this, 5000);
    }

    Handler handler;
    /**
     * Set by finish or onDestroy; callbacks still in flight check it so they do not reschedule
     * after the screen has closed.
     */
    boolean isFinish;


    @Override
    public void run() {

        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        String payUrl = "/ci/pTOrderController.do?dpayState";
        nrp.put("orderId", orderId);
        Log.e("z", "同步挚友订单状态：" + orderId);
        baseClient.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600" + payUrl, nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                if (isFinish) return;
                try {
                    Log.e("z", (String) object);
                    JSONObject jsonObject = new JSONObject((String) object);
                    if (jsonObject.optBoolean("success")) {
                        String result = jsonObject.optString("obj");
                        // "pay" or "confirm" ends polling: the QR code is hidden, the paid image
                        // is shown, and no new run is posted.
                        if ("pay".equals(result) || "confirm".equals(result)) {
                            code_img.setVisibility(View.GONE);
                            code_img2.setVisibility(View.VISIBLE);
                            ti_info.setText("收款成功");
                            return;
                        }
                    }
                    // Any other state, or a false success flag, schedules the next query 5 seconds
                    // later.
                    handler.postDelayed(SelectGetMoneyMethodActivity2.this, 5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (isFinish) return;
                // Network failures keep polling at the same interval.
                handler.postDelayed(SelectGetMoneyMethodActivity2.this, 5000);
            }
        });
    }

    @Override
    public void finish() {
        isFinish = true;
        // Removing pending runs here covers closing through finish; onDestroy repeats it for when
        // the system destroys the activity without finish being called.
        if (handler != null)
            handler.removeCallbacks(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        isFinish = true;
        if (handler != null)
            handler.removeCallbacks(this);
        super.onDestroy();
    }
}
