package com.solvirio.salesman.activity.sell;

/**
 * The pad's list of all orders: list_type all.
 */
public class ShopOrderAllFragment extends BaseFragment {
}
