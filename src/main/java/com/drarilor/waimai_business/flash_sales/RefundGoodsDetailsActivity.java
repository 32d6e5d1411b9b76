/*
 * Shows the detail of a refund or a goods return, chosen by the state extra: 1 for a refund, 2 for
 * a return. initView relabels the screen for that mode. getRefundGoodInfo then fetches the record
 * and posts it as a Message whose what equals the state. The handler fills the text views and the
 * photo grid on the main thread, refilling the shared photo list and notifying the adapter.
 */
package com.drarilor.waimai_business.flash_sales;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.PhotoAdapter;
import com.solvirio.salesman.domain.LogisticalBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundGoodsDetailsActivity extends BaseActivity {

    private TextView tv_goods_states, tv_refundReason, tv_refundMoney, tv_refundTitle;
    private PhotoAdapter adapter;
    private GridView gv_photo;
    /**
     * Backing list handed to the adapter; only the handler changes its contents after setup.
     */
    private List<String> list;
    private BaseClient client;
    private LinearLayout ll_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.refund_goods_details_activity);
        initView();
        getRefundGoodInfo();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        client = new BaseClient();
        tv_goods_states = (TextView) findViewById(R.id.tv_goods_states);
        tv_refundMoney = (TextView) findViewById(R.id.tv_refundMoney);
        tv_refundReason = (TextView) findViewById(R.id.tv_refundReason);
        tv_refundTitle = (TextView) findViewById(R.id.tv_refundTitle);
        ll_money = (LinearLayout) findViewById(R.id.ll_money);
        gv_photo = (GridView) findViewById(R.id.gv_photo);


        list = new ArrayList<>();
        adapter = new PhotoAdapter(RefundGoodsDetailsActivity.this,list);
        gv_photo.setAdapter(adapter);

        String state = getIntent().getStringExtra("state");
        // state must be non-null here; values other than 1 and 2 leave the title and layout as
        // inflated.
        if (state.equals("1")){
            setCenterBtn("退款详情");
        }else if (state.equals("2")){
            setCenterBtn("退货详情");
            // A return has no money row, and the reason row is reused to show the courier number
            // under the new label.
            ll_money.setVisibility(View.GONE);
            tv_refundTitle.setText("快递单号:");
        }
        setLeftBtn("");
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * that thread's Looper, where views may be updated.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogisticalBean bean = (LogisticalBean) msg.obj;
            // what mirrors the state extra: 1 fills status, reason, amount and refund images,
            // while 2 fills courier name, number and snapshot photos; any other value only
            // refreshes the grid.
            if(msg.what == 1){
                tv_goods_states.setText(bean.getState());
                tv_refundReason.setText(bean.getRefund_reason());
                tv_refundMoney.setText(bean.getRefund_money());
                if (bean.getRefund_img().size()>=0){
                    // Clearing first replaces the photos from any earlier load instead of
                    // appending to them.
                    list.clear();
                    list.addAll(bean.getRefund_img());
                }
            }else if (msg.what == 2){
                tv_goods_states.setText(bean.getLogistics_name());
                tv_refundReason.setText(bean.getLogistics_number());
                if (bean.getLogistics_snapshot().size()>=0){
                    list.clear();
                    list.addAll(bean.getLogistics_snapshot());
                }
            }
            // Runs for every message, so the grid redraws after the list changes.
            adapter.notifyDataSetChanged();

        }
    };

    /**
     * 获取退款详情
     */
    public void getRefundGoodInfo() {

        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("state", getIntent().getStringExtra("state"));
        params.put("orderId", getIntent().getStringExtra("orderId"));

        client.httpRequest(this, "http://203.0.113.1:8600/ci/orderController.do?getRefundDetail", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    LogisticalBean bean = (LogisticalBean) GsonUtil.fromJson(obj.optString("obj"), new TypeToken<LogisticalBean>() {
                    }.getType());
                    Message msg = Message.obtain();
                    msg.obj = bean;
                    // parseInt requires the state extra to be numeric text; its value becomes the
                    // message code the handler branches on.
                    msg.what = Integer.parseInt(getIntent().getStringExtra("state"));
                    handler.sendMessage(msg);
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
