/*
 * Shows two fragments in a swipeable pager with a tab strip above it, and closes when the back
 * view is tapped. initView fills the fragment list, attaches an adapter that serves that list and
 * the titles array by position, links the tab strip to the pager and selects page 0. The @Bind
 * fields must already be set when initView runs, because it dereferences both of them.
 */
package com.solvirio.salesman.activity.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.talletia.channel.fragment.HomeAddOneFragment;
import com.talletia.channel.fragment.HomeAddTwoFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;

import java.util.ArrayList;

public class HomeAddActivity extends BaseActivity {

    /**
     * Both fragments are created once per activity instance when the field is initialized, and the
     * same instances are handed to the adapter.
     */
    private HomeAddOneFragment quanBu =new HomeAddOneFragment();

    private HomeAddTwoFragment guanZhu =new HomeAddTwoFragment();


    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @Bind(R.id.stl_tab_bar_avr)
    com.flyco.tablayout.SlidingTabLayout stl_tab_bar_avr;
    @Bind(R.id.vp_content_pager_avr)
    ViewPager vp_content_pager_avr;
    /**
     * Titles pair with mFragments by index: position 0 shows quanBu under the first title. A
     * fragment added without a matching title would make getPageTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] mTitles = {"新增拜访", "新增日报"};

    @Override
    public int getContentViewId() {
        return R.layout.activity_home_add;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.color_FF5959, false);
        mFragments.add(quanBu);
        mFragments.add(guanZhu);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_content_pager_avr.setAdapter(mAdapter);
        // The tab strip must be linked after setAdapter, because FlycoTabLayout's setViewPager
        // rejects a pager that has no adapter yet.
        stl_tab_bar_avr.setViewPager(vp_content_pager_avr);
        //设置字体加粗
        stl_tab_bar_avr.setTextBold(1);
        vp_content_pager_avr.setCurrentItem(0);

    }

    @OnClick(R.id.iv_back_add_visiting)
    public void onViewClicked(View view) {
        // Only the back view's id is handled; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.iv_back_add_visiting:
                finish();
                break;
        }
    }

    /**
     * Non-static, so it reads the activity's live mFragments and mTitles; getCount follows the
     * list size, which is 2 after initView.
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
        public Fragment getItem(int pos) {
            return mFragments.get(pos);
        }
    }


}
