package com.solvirio.salesman.activity.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.drarilor.business.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.sell.NotOrderPrintFragment;
import com.solvirio.salesman.adapter.OrderListAdapter;
import com.solvirio.salesman.domain.BaseInitData;

/**
 * The merchant's order tab of MainActivity: the states of the merchant's order list under a tab strip (the
 * layout of the work circle's tabs), new paid orders, accepted ones, the paid ones not yet printed, finished and
 * refused ones; a list turned to loads its state's orders as they are now.
 */
public class OrderFragment extends BaseFragment {
    private final Fragment[] lists = {new HaveOrderFragment(), new HandleFragment(), new NotOrderPrintFragment(),
            HandleFragment.of("done", OrderListAdapter.OrderType.FINISH), HandleFragment.of("unaccept", OrderListAdapter.OrderType.CANCEL)};
    private final String[] titles = {"新订单", "已受理", "未打印", "已完成", "已拒绝"};

    @Override
    public int getContentViewId() {
        return R.layout.fragment_work;
    }

    @Override
    public void initView() {
        ViewPager pager = (ViewPager) view.findViewById(R.id.vp_content_pager_avr);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return lists[position];
            }

            @Override
            public int getCount() {
                return lists.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (lists[position] instanceof BaseInitData) {
                    ((BaseInitData) lists[position]).initData("down");
                }
            }
        });
        ((SlidingTabLayout) view.findViewById(R.id.stl_tab_bar_avr)).setViewPager(pager);
    }
}
