package com.solvirio.salesman.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvirio.salesman.R;

/**
 * A refused order (from the refused orders' list: orderId, payId, rstate, state, orderState): its detail and history as
 * a finished order's detail shows them, marked refused, with no refund to give.
 */
public class CancelOrderDetailListActivity extends FinishOrderDetailListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.order_state)).setText("订单状态:已拒单");
        ((TextView) findViewById(R.id.order_action)).setText("已取消");
        findViewById(R.id.layout_cancle).setVisibility(View.GONE);
    }
}
