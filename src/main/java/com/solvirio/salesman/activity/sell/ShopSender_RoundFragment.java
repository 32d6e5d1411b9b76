/*
 * Gives the order pad's base fragment the list type "round" and the view id of the round-delivery
 * tab.
 */
package com.solvirio.salesman.activity.sell;

import com.solvirio.salesman.R;

/**
 * The pad's 配送员轮询派送中的订单: list_type round.
 */
public class ShopSender_RoundFragment extends BaseFragment {

    @Override
    protected String listType() {
        return "round";
    }

    @Override
    protected int tab() {
        return R.id.rl_rounder;
    }
}
