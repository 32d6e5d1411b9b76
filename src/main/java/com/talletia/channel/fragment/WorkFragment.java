/*
 * Shows a tab bar over a pager of three child pages and jumps to a page when a broadcast with
 * action "baifangOrribao" arrives. initView fills mFragments, then inint builds the adapter, links
 * the tab bar and selects a page. It also registers the receiver on the host activity, and
 * onDestroy unregisters it. The adapter reads mFragments for its count and pages and mTitles for
 * the tab labels, so the two must stay the same length and in the same order. The receiver calls
 * inint again, which rebuilds the adapter each time.
 */
package com.talletia.channel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.drarilor.business.base.BaseFragment;
import com.solvirio.salesman.R;

import java.util.ArrayList;

public class WorkFragment extends BaseFragment {
    private MyPagerAdapter mAdapter;
    @Bind(R.id.stl_tab_bar_avr)
    SlidingTabLayout stl_tab_bar_avr;
    @Bind(R.id.vp_content_pager_avr)
    ViewPager vp_content_pager_avr;
    /**
     * Page instances are made once per WorkFragment and reused by each adapter that inint builds.
     */
    private HomeQuanFragment quanBu = new HomeQuanFragment();
    private HomeGuanZhuFragment guanZhu = new HomeGuanZhuFragment();
    private HomeRiBaoFragment riBao = new HomeRiBaoFragment();
    private HomeBaiFangFragment baiFang = new HomeBaiFangFragment();
    /**
     * List position is the tab index: 0 quanBu, 1 riBao, 2 baiFang, which the receiver's indexes 1
     * and 2 depend on.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Indexed by the same position as mFragments; a page added without a title would break
     * getPageTitle.
     */
    private String[] mTitles = {"我的全部", "我的日报", "我的拜访"};

    @Override
    public int getContentViewId() {
        return R.layout.fragment_work;
    }

    @Override
    public void initView() {
        // The add order must match mTitles, since both are read by position.
        mFragments.add(quanBu);
        mFragments.add(riBao);
        mFragments.add(baiFang);
        // Opens on the first tab.
        inint(0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("baifangOrribao");
        // Registered on the activity rather than the fragment, so the receiver stays active until
        // onDestroy removes it.
        getActivity().registerReceiver(broadcastReceiver, filter);
    }

    /**
     * 自定义FragmentPagerAapter
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Builds a new adapter, attaches it to the pager and tab bar, then selects the given page.
     */
    private void inint(int item) {
        // The pages go into this fragment's child fragment manager.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp_content_pager_avr.setAdapter(mAdapter);
        stl_tab_bar_avr.setViewPager(vp_content_pager_avr);
        stl_tab_bar_avr.setTextBold(1);
        // Comes after setAdapter, so the index is checked against the new adapter's three pages.
        vp_content_pager_avr.setCurrentItem(item);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到广播时，切换到对应的页签

            String str = intent.getStringExtra("info");
            // Maps "ribao" to tab 1 and "baifang" to tab 2; any other value leaves the pager as it
            // is.
            switch (str) {
                case "ribao":
                    inint(1);
                    break;
                case "baifang":
                    inint(2);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView on the same activity.
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}
