/*
 * Shows a three-tab visit task screen: a SlidingTabLayout strip bound to a ViewPager. The pages
 * are a current-month task fragment, an overdue task fragment and a visit record fragment.
 * initView fills mFragments and replaces mTitles, then hands both to MyPagerAdapter, which reads
 * them by position. Because of that, the two must keep the same length and order. The back row
 * closes the activity.
 */
package com.solvirio.salesman.activity.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talletia.channel.fragment.BenYueRenWuFragment;
import com.talletia.channel.fragment.YuQiRenWuFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.fragment.VisitFragment;

import java.util.ArrayList;

public class BaiFangRenWuActivity extends BaseActivity {

    @Bind(R.id.titleName)
    TextView titleName;
    @Bind(R.id.stl_tab_bar_avr)
    SlidingTabLayout stl_tab_bar_avr;
    @Bind(R.id.vp_content_pager_avr)
    ViewPager vp_content_pager_avr;
    private MyPagerAdapter mAdapter;
    private BenYueRenWuFragment quanBu =new BenYueRenWuFragment();
    private YuQiRenWuFragment guanZhu =new YuQiRenWuFragment();
    private VisitFragment riBao =new VisitFragment();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * These are the initial titles. initView replaces this array with versions that carry a count
     * in brackets, and it does so before the adapter is created.
     */
    private String[] mTitles = {
            "本月任务",
            "逾期任务",
            "拜访记录"
    };
    @Override
    public int getContentViewId() {
        return R.layout.activity_solvirio_baifangrenwu;
    }

    @OnClick({R.id.rl_back_avr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back_avr:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.color_FF5959, false);
        titleName.setText("拜访任务");

        // This must be assigned before setAdapter below, since the tab strip reads titles through
        // getPageTitle when it binds to the pager.
        mTitles = new String[]{
                "本月任务(" + 100 + ")",
                "逾期任务（" + 90 + "）",
                "拜访记录（" + 90 + "）"};
        mFragments.add(quanBu);
        mFragments.add(guanZhu);
        mFragments.add(riBao);

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_content_pager_avr.setAdapter(mAdapter);
        // setViewPager needs the adapter already attached, because the tab strip builds one tab
        // per page from the adapter's count and titles.
        stl_tab_bar_avr.setViewPager(vp_content_pager_avr);
        stl_tab_bar_avr.setTextBold(1);
        vp_content_pager_avr.setCurrentItem(0);
    }

    /**
     * FragmentPagerAdapter keeps each fragment it creates in the FragmentManager, so getItem runs
     * only the first time a page is needed. Returning the prebuilt instances from mFragments means
     * each tab reuses one fragment object.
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

}
