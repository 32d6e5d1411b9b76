/*
 * Gives the order pad's base fragment the list type "exception" and the view id of the
 * unusual-orders tab.
 */
package com.solvirio.salesman.activity.sell;

import com.solvirio.salesman.R;

/**
 * The pad's 异常订单: list_type exception.
 */
public class ShopeUnusualOrderFragment extends BaseFragment {

    @Override
    protected String listType() {
        return "exception";
    }

    @Override
    protected int tab() {
        return R.id.rl_unusual_order;
    }
}
