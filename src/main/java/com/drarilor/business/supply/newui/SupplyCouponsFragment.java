/*
 * Builds the coupon screen. It sets the title and back button, then fills the tab view with three
 * tabs labelled with zero counts. Each tab is backed by its own CLeftFragment instance.
 */
package com.drarilor.business.supply.newui;

import android.support.v4.app.Fragment;

import butterknife.Bind;

import com.drarilor.business.base.BaseFragment;
import com.drarilor.business.supply.coupons.CLeftFragment;
import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.TopTabView;

import java.util.ArrayList;
import java.util.List;

public class SupplyCouponsFragment extends BaseFragment {

    @Bind(R.id.order_tab_viewpager)
    TopTabView tabView;

    BaseFragment left_fragment;
    BaseFragment center_fragment;
    BaseFragment right_fragment;

    @Override
    public int getContentViewId() {
        // This screen uses the supply orders layout, which provides the order_tab_viewpager tab
        // view.
        return R.layout.activity_supply_orders;
    }

    @Override
    public void initView() {
        setCenterTxt("我的优惠卷");
        setLeftBack();
        // Labels and fragments are added in the same order: the unused, used-record and expired
        // tabs. The counts in the labels are fixed at zero here.
        List<String> strings = new ArrayList<>();
        strings.add("未使用(0)");
        strings.add("使用记录(0)");
        strings.add("已过期(0)");

        List<Fragment> fragments = new ArrayList<>();
        left_fragment = new CLeftFragment();
        center_fragment = new CLeftFragment();
        right_fragment = new CLeftFragment();

        fragments.add(left_fragment);
        fragments.add(center_fragment);
        fragments.add(right_fragment);

        tabView.addItemsView(strings, fragments);
    }

}
