/*
 * Shows store records on three swipeable tabs: undeveloped, under review and developed. Each tab
 * is a fragment created along with the activity. initView adds the fragments in tab order,
 * attaches MyPagerAdapter to the ViewPager, links the SlidingTabLayout to the pager, and opens the
 * first tab. ButterKnife injects the views before initView uses them.
 */
package com.solvirio.salesman.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvirio.salesman.R;
import com.solvirio.salesman.fragment.StoreExamineFragment;
import com.solvirio.salesman.fragment.StoreTappedFragment;
import com.solvirio.salesman.fragment.StoreUntappedFragment;

import java.util.ArrayList;

public class StoreTappedRecordActivity extends com.drarilor.business.base.BaseActivity {


    @Bind(R.id.stl_tab_bar_avr)
    SlidingTabLayout stl_tab_bar_avr;

    @Bind(R.id.vp_content_pager_avr)
    ViewPager vp_content_pager_avr;
    private MyPagerAdapter mAdapter;

    /**
     * The titles are matched to mFragments by index: 0 is the undeveloped tab, 1 under review and
     * 2 developed.
     */
    private String[] mTitles = {
            "未开发",
            "审核中",
            "已开发"
    };
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private StoreTappedFragment mStoreDev = new StoreTappedFragment();
    private StoreExamineFragment mStoreExamineDev = new StoreExamineFragment();
    private StoreUntappedFragment mStoreUnDev = new StoreUntappedFragment();


    @Override
    public int getContentViewId() {
        return R.layout.activity_store_tapped_record;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white,true);
        // The order these fragments are added in must match mTitles, because the adapter reads
        // both lists by the same position.
        mFragments.add(mStoreUnDev);
        mFragments.add(mStoreExamineDev);
        mFragments.add(mStoreDev);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_content_pager_avr.setAdapter(mAdapter);
        // The pager's adapter is set first because the tab bar builds its tabs from that adapter.
        stl_tab_bar_avr.setViewPager(vp_content_pager_avr);
        stl_tab_bar_avr.setTextBold(1);
        vp_content_pager_avr.setCurrentItem(0);
    }


    @OnClick(R.id.iv_back_record)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back_record) {
            finish();
        }
    }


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
            // The page count comes from mFragments while the titles come from mTitles, so a fourth
            // fragment without a fourth title would index past the array.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
