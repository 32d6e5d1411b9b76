/*
 * Fragment that supplies fragment_supply_orders as its content layout and does no further view
 * setup in initView.
 */
package com.drarilor.business.supply.coupons;

import com.drarilor.business.base.BaseFragment;
import com.solvirio.salesman.R;

public class CLeftFragment extends BaseFragment{
    private CouponsAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_supply_orders;

    }

    @Override
    public void initView() {


    }
}
