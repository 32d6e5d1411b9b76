/*
 * Shows the user's orders as two tabs, unfinished and finished, each a SupplyOrderListFragment
 * placed in a TopTabView whose tabView field is filled by the generated ButterKnife binder.
 * initView sets the title and a message button, builds both list fragments and tracks the one on
 * screen in select_fragment. onVisible forwards the visibility call to that fragment only.
 * goToTow, called back through SupplyOrderAdapter.GoToTow, switches to the finished tab.
 */
package com.drarilor.business.supply.newui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.drarilor.business.base.BaseFragment;
import com.drarilor.business.store.NewsActivity;
import com.drarilor.business.supply.LocationAddress;
import com.drarilor.business.supply.SupplyOrderAdapter;
import com.drarilor.business.supply.SupplyOrderListFragment;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.TopTabView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements GoToTow so the list fragments, which receive this instance, can switch the screen to
 * the finished tab.
 */
public class SupplyOrderFragment extends BaseFragment implements SupplyOrderAdapter.GoToTow{

    public static boolean refresh_list = false;

    SupplyOrderListFragment left_fragment, right_fragment;
    SupplyOrderListFragment select_fragment;
    @Bind(R.id.order_tab_viewpager)
    TopTabView tabView;

    LocationAddress now_location = null; //发现还没用上..

    boolean userStore = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_orders;
    }

    @Override
    public void initView() {
        setCenterTxt("我的订单");

       userStore = App.user.isSelfCreator();

        setRightIco(R.drawable.icon_message);
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "supply_msg_btn");
                Intent intentTab = new Intent(getActivity(),NewsActivity.class);
                startActivity(intentTab);
            }
        });

        List<String> strings = new ArrayList<String>();
        strings.add("未完成");
        strings.add("已完成");
        List<android.support.v4.app.Fragment> fragments=new ArrayList<android.support.v4.app.Fragment>();
        // The string argument selects which orders each list shows: "notfinish" for the left tab
        // and "finish" for the right.
        left_fragment= new SupplyOrderListFragment(getActivity(),this,"notfinish");
        right_fragment = new SupplyOrderListFragment(getActivity(),this ,"finish");
        fragments.add(left_fragment);
        fragments.add(right_fragment);

        tabView.addItemsView(strings,fragments);
        // ViewPager does not report a selection for the initial page, so the first tab is set as
        // current by hand.
        select_fragment = left_fragment;

        tabView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab headers in step when the page changes by swiping.
                tabView.setCurrentItem(position);
                switch (position){
                    case 0:
                        select_fragment = left_fragment;
                        break;
                    case 1:
                        select_fragment = right_fragment;
                        break;

                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }


    @Override
    public void onVisible() {
        // select_fragment stays null until initView has run, so an earlier call does nothing.
        if(select_fragment!=null)
            select_fragment.onVisible();
    }


    @Override
    public void goToTow() {
        // Calls onVisible on the finished list directly so it receives the visibility call right
        // away, not through select_fragment.
        tabView.setCurrentItem(1);
        right_fragment.onVisible();
    }
}
