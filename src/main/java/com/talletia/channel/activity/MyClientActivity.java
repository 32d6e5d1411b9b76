/*
 * Shows customer lists as pages in a ViewPager under a sliding tab bar. A stored "user_type" of
 * 149 gets two pages, channel customers and then store customers; any other value, including a
 * missing one (read as 0), gets only the store page and the tab bar is hidden. Both fragments are
 * created with the activity, but only the ones added to mFragments in initView are shown.
 * MyPagerAdapter reads mFragments and mTitles, so both are filled before the adapter is set. The
 * back layout closes the screen.
 */
package com.talletia.channel.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.talletia.channel.fragment.MyClientFragment;
import com.talletia.channel.fragment.MyClientFragment1;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.PreferencesUtil;

import java.util.ArrayList;

public class MyClientActivity extends BaseActivity implements View.OnClickListener,OnTabSelectListener{
    @Bind(R.id.rl_back_client)RelativeLayout rl_back_client;
    @Bind(R.id.vp_content_pager_client)ViewPager vp_content_pager_client;
    @Bind(R.id.stl_tab_bar_client)SlidingTabLayout stl_tab_bar_client;
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private String[] mTitles;
    private MyPagerAdapter mAdapter;
    private MyClientFragment channelFragment=new MyClientFragment();
    private MyClientFragment1 storeFragment = new MyClientFragment1();
    @Override
    public int getContentViewId() {
        return R.layout.activity_my_client;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.color_FF5959,false);
        int user_type_id= PreferencesUtil.getInstance().getIntValue("user_type",0);
        if(user_type_id==149){
            mTitles=new String[]{"渠道客户","门店客户"};
            stl_tab_bar_client.setVisibility(View.VISIBLE);
            mFragments.add(channelFragment);
            mFragments.add(storeFragment);
        }else {
            mTitles=new String[]{"门店客户"};
            stl_tab_bar_client.setVisibility(View.GONE);
            mFragments.add(storeFragment);
        }

        // getCount and getPageTitle read mFragments and mTitles, so both must be filled before
        // this point.
        mAdapter=new MyPagerAdapter(getSupportFragmentManager());
        vp_content_pager_client.setAdapter(mAdapter);
        stl_tab_bar_client.setViewPager(vp_content_pager_client);
        vp_content_pager_client.setCurrentItem(0);
        rl_back_client.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back_client:
                finish();
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * A position indexes mFragments and mTitles in parallel. Both branches of initView give the
     * arrays equal length: 2 and 2, or 1 and 1.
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
