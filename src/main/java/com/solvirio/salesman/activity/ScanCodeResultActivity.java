/*
 * Shows the amount of a scan-code payment and polls the server for that order's payment state
 * until it is confirmed or time runs out. init reads money and orderId from the intent and
 * schedules the first check two seconds later. Each tick of runnable either calls dpayState or
 * shows the delay message. dpayState shows success and stops polling when the server reports pay
 * or confirm; otherwise it schedules the next tick. time, state and destroyed are shared between
 * the runnable and the response callbacks and decide whether polling goes on.
 */
package com.solvirio.salesman.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import org.json.JSONObject;

/**
 * 扫码收款
 */
public class ScanCodeResultActivity extends com.drarilor.business.base.BaseActivity {

    @Bind(R.id.money_info)
    TextView money_info;
    @Bind(R.id.error_info)
    TextView error_info;
    @Bind(R.id.title_info)
    TextView title_info;
    @Bind(R.id.img_info)
    ImageView img_info;

    @Bind(R.id.btn_commit)
    View btn_commit;

    BaseClient baseClient = null;

    String orderId = null;

    /**
     * state becomes 1 after a failed request, which makes the next tick show the error; time
     * counts polling seconds in steps of 2.
     */
    int state = 0, time = 0;
    /**
     * Set in onDestroy, so a tick queued by a late response does nothing once the screen is gone.
     */
    boolean destroyed = false;
    Handler handler = new Handler();
    // polls the payment state every 2 seconds for up to 10 seconds
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            // With no payment, the ticks at time 2, 4, 6 and 8 each send one request, and the tick
            // at 10 shows the error, so at most four requests go out. time counts ticks, not
            // wall-clock seconds, because each wait starts only after a response.
            time += 2;
            if (time >= 10) {
                setError();
                handler.removeCallbacks(runnable);
            } else {
                if (state == 0) {
                    dpayState();
                } else {
                    setError();
                    handler.removeCallbacks(runnable);
                }
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_wxscan_inmoney;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("收款");
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        init();
    }

    private void init() {
        String money = getIntent().getStringExtra("money");
        orderId = getIntent().getStringExtra("orderId");
        money_info.setText("¥ " + money);

        if (baseClient == null) {
            baseClient = new BaseClient();
        }
        // Polling starts here; later ticks are scheduled only from dpayState's callbacks.
        handler.postDelayed(runnable, 2000);
    }

    @Override
    protected void onDestroy() {
        // Set before removing callbacks, because a response still in flight can post the runnable
        // again, and this flag makes that run return at once.
        destroyed = true;
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    void setError() {
        title_info.setText("收款延时处理！");
        error_info.setText("由于网络或者其它原因导致订单延迟处理，请与用户当面确认是否支付成功");
        img_info.setImageResource(R.drawable.wxscan_time2);
    }

    /**
     * Also makes btn_commit visible; its click closes the screen.
     */
    void setSuccess() {
        title_info.setText("收款成功！");
        error_info.setVisibility(View.GONE);
        btn_commit.setVisibility(View.VISIBLE);
        img_info.setImageResource(R.drawable.wxscan_ok);
    }

    /**
     * Asks the server for the payment state of orderId. A response with success true and obj pay
     * or confirm ends polling with the success view. Any other parsed response schedules the next
     * tick in 2 seconds. A body that cannot be parsed shows the error and schedules nothing.
     */
    void dpayState() {
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        String payUrl = "/ci/afford.do?dpayState";
        nrp.put("orderId", orderId);
        baseClient.httpRequest(ScanCodeResultActivity.this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600" + payUrl, nrp, new Response() {

            @Override
            public void onSuccess(Object content) {
                try {
                    JSONObject jo = new JSONObject((String) content);
                    if (jo.optBoolean("success")) {
                        String result = jo.optString("obj");
                        if ("pay".equals(result) || "confirm".equals(result)) {
                            setSuccess();
                            handler.removeCallbacks(runnable);
                            return;
                        }
                    }
                    handler.postDelayed(runnable, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                    setError();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request is not retried: state 1 makes the next tick show the error, and
                // the (10 - time)-second delay places that tick near the 10-second mark, e.g. a
                // failure at time 4 waits 6 seconds.
                state = 1;
                handler.postDelayed(runnable, (10 - time) * 1000);
            }
        });
    }
}
