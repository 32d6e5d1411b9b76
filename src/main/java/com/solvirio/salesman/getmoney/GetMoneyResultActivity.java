/*
 * Shows the outcome of a collection attempt from the extras it is started with. onCreate reads the
 * extras before initView because initView branches on payState to pick the success or failure
 * image and text. On success it also fills in amount, order id and time and reveals the detail
 * block, which the failure branch leaves as the layout sets it. The only listener just closes the
 * screen.
 */
package com.solvirio.salesman.getmoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;

public class GetMoneyResultActivity extends BaseActivity {


    private TextView get_money_result_state_tv, get_money_result_order_money, get_money_result_order_num,
            get_money_result_time;
    private ImageView get_money_result_state_image;

    private Button get_money_result_sure_btn;
    private LinearLayout get_money_result_success_ll;

    private double money;
    /**
     * These keep "" unless payState is true; with payState true they take the extras as given,
     * which are null if the sender left them out.
     */
    private String time = "";
    private String orderId = "";
    private boolean payState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_get_money_result_layou);

        getIntentData();
        initView();
        setListener();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing payState extra counts as a failure.
        payState = intent.getBooleanExtra("payState", false);

        // Amount, time and order id are read only for a successful payment, since the failure view
        // never shows them.
        if (payState) {
            money = intent.getDoubleExtra("money", 0);
            time = intent.getStringExtra("time");
            orderId = intent.getStringExtra("orderId");
        }
    }

    private void setListener() {
        get_money_result_sure_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == get_money_result_sure_btn) {
            finish();
        }
    }

    @Override
    public void initView() {


        setLeftBtn("");
        setCenterBtn("收款结果");


        get_money_result_state_image = (ImageView) findViewById(R.id.get_money_result_state_image);

        get_money_result_state_tv = (TextView) findViewById(R.id.get_money_result_state_tv);

        get_money_result_success_ll = (LinearLayout) findViewById(R.id.get_money_result_success_ll);

        get_money_result_order_money = (TextView) findViewById(R.id.get_money_result_order_money);

        get_money_result_order_num = (TextView) findViewById(R.id.get_money_result_order_num);

        get_money_result_time = (TextView) findViewById(R.id.get_money_result_time);

        get_money_result_sure_btn = (Button) findViewById(R.id.get_money_result_sure_btn);

        if (payState) {
            get_money_result_state_image.setImageResource(R.drawable.pay_success);
            get_money_result_state_tv.setText("收款成功");
            // Concatenation uses Double's string form, so 12.5 shows as "12.5" and 10 shows as
            // "10.0".
            get_money_result_order_money.setText(money + "");
            get_money_result_order_num.setText(orderId);
            get_money_result_time.setText(time);
            get_money_result_success_ll.setVisibility(View.VISIBLE);
        } else {
            get_money_result_state_image.setImageResource(R.drawable.pay_fail);
            get_money_result_state_tv.setText("收款失败");
        }

    }
}
