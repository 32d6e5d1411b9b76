/*
 * Gives the order pad's base fragment the list type "monitor" and the view id of the
 * monitored-orders tab.
 */
package com.solvirio.salesman.activity.sell;

import com.solvirio.salesman.R;

/**
 * The pad's 监控中的订单（已接单、配送中）: list_type monitor.
 */
public class ShopOrderMonitorFragment extends BaseFragment {

    @Override
    protected String listType() {
        return "monitor";
    }

    @Override
    protected int tab() {
        return R.id.rl_monitor_order;
    }
}
