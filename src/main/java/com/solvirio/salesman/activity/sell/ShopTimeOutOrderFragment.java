/*
 * Gives the order pad's base fragment the list type "timeout" and the view id of the timed-out
 * orders tab.
 */
package com.solvirio.salesman.activity.sell;

import com.solvirio.salesman.R;

/**
 * The pad's 超时订单: list_type timeout.
 */
public class ShopTimeOutOrderFragment extends BaseFragment {

    @Override
    protected String listType() {
        return "timeout";
    }

    @Override
    protected int tab() {
        return R.id.rl_time_out_order;
    }
}
