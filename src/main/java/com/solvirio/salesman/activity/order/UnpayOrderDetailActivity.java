package com.solvirio.salesman.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvirio.salesman.R;

/**
 * An unpaid order (from its row in the unpaid orders, extras orderid, payid, mobile): the order's detail as the
 * placed orders' detail screen shows it, marked unpaid.
 */
public class UnpayOrderDetailActivity extends HaveOrderDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent in = getIntent();
        in.putExtra("orderId", in.getIntExtra("orderid", -1)).putExtra("payId", in.getStringExtra("payid")).putExtra("orderState", "");
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.order_state)).setText("订单状态:未付款");
        ((TextView) findViewById(R.id.order_action)).setText("未付款");
        ((TextView) findViewById(R.id.Consignee_phones)).setText(in.getStringExtra("mobile"));
    }
}
