/*
 * Training-centre screen with two tabs, "视频" and "PPT", each backed by its own list fragment
 * inside a ViewPager that drives a SlidingTabLayout. onCreate sets the layout, binds views with
 * ButterKnife, tints the status bar, then wires the pager in initView. The titles and fragments
 * are parallel lists indexed by page position. The back view finishes the activity. The tab-select
 * callbacks do nothing.
 */
package com.solvirio.salesman.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solvirio.salesman.R;

import java.util.ArrayList;

/**
 * 主端 培训中心
 */
public class CultivateActivity extends BaseActivity implements View.OnClickListener, OnTabSelectListener {

    @Bind(R.id.rl_back_client)
    RelativeLayout rl_back_client;

    @Bind(R.id.vp_content_pager_client)
    ViewPager vp_content_pager_client; // 需要在这个容器里添加Fragment 界面
    @Bind(R.id.stl_tab_bar_client)
    SlidingTabLayout stl_tab_bar_client; // Tab

    /**
     * Indexed by page position in getPageTitle, so it needs one entry for each fragment in
     * mFragments.
     */
    private String[] mTitles;
    /**
     * Fragments are created with the activity, and the adapter returns these same instances rather
     * than building new ones.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private VideoListFragment channelFragment = new VideoListFragment();
    private PPTListFragment storeFragment = new PPTListFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cultivate_layout);
        // Binding must follow setContentView and precede initView, which uses the bound fields.
        ButterKnife.bind(this);
        setTranslucentStatus(); // 沉浸式状态栏
        initView();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from mFragments, so each title in mTitles needs a matching
            // fragment.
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

    private MyPagerAdapter mAdapter;

    @Override
    public void initView() {

        mTitles = new String[]{"视频", "PPT"};

        // Add order sets tab order: position 0 is the video list and position 1 the PPT list,
        // matching mTitles.
        mFragments.add(channelFragment);
        mFragments.add(storeFragment);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_content_pager_client.setAdapter(mAdapter); // 加载Fragment
        // The tab layout builds its tabs from the pager's adapter, so the adapter has to be set
        // first.
        stl_tab_bar_client.setViewPager(vp_content_pager_client);
        vp_content_pager_client.setCurrentItem(0);
        rl_back_client.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back_client) {
            finish();
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}
