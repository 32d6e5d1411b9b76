/*
 * Shows one store in three tabs: visit records, operating data and points data. initView takes the
 * store from the intent, or builds one from a bare "userId" extra, together with an optional goal
 * list. It then places the three fragments into a pager that cannot be swiped, ties the tab bar to
 * the pager and gives each fragment its arguments. MyPagerAdapter serves the fragments and titles
 * by position from mFragments and mTitles.
 */
package com.talletia.channel.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.GoalBean;
import com.solvirio.salesman.bean.LMenDianBean;
import com.solvirio.salesman.fragment.OperatingDataFragment;
import com.solvirio.salesman.fragment.PointDataFragment;
import com.solvirio.salesman.fragment.VisitFragment;
import com.solvirio.salesman.widget.NoScrollViewPager;

import java.util.ArrayList;

public class ClientActivity extends BaseActivity implements View.OnClickListener   {
    @Bind(R.id.rl_back_client1)
    RelativeLayout rl_back_client1;
    @Bind(R.id.stl_tab_bar_avr)
    SlidingTabLayout stl_tab_bar_avr;
    @Bind(R.id.vp_content_pager_avr)
    NoScrollViewPager vp_content_pager_avr;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The fragments are created with the activity, so the same instances receive their arguments
     * in initView and are returned by getItem.
     */
    private VisitFragment visitFragment = new VisitFragment();
    private OperatingDataFragment operatingDataFragment = new OperatingDataFragment();
    private PointDataFragment pointDataFragment=new PointDataFragment();
    /**
     * The titles match mFragments by index (visit, operating, points); both have three entries and
     * must stay the same length and order, or getPageTitle reads past the end.
     */
    private String[] mTitles = {"拜访记录", "经营数据", "积分数据"};
    private LMenDianBean lMenDianBean = null;
    private MyPagerAdapter mAdapter;
    private ArrayList<GoalBean> goalList = new ArrayList<>();
    @Override
    public int getContentViewId() {
        return R.layout.activity_client;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        Bundle b=getIntent().getExtras();
        // The store comes as "storeBean"; the customer lists hand on only its id, as "userId".
        lMenDianBean=(LMenDianBean) getIntent().getExtras().getSerializable("storeBean");
        // The fallback bean carries only the id, so the points tab gets whatever code a new bean
        // holds.
        if (lMenDianBean == null) {
            lMenDianBean = new LMenDianBean();
            lMenDianBean.setId(b.getString("userId"));
        }
        // getParcelableArrayList returns null when the extra is missing, and that null is passed
        // on to the operating-data fragment.
        goalList=b.getParcelableArrayList("goalList");
        rl_back_client1.setOnClickListener(this);
        mFragments.add(visitFragment);
        mFragments.add(operatingDataFragment);
        mFragments.add(pointDataFragment);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_content_pager_avr.setAdapter(mAdapter);
        // The tab bar builds its tabs from the pager's adapter, so the adapter must be set before
        // this call.
        stl_tab_bar_avr.setViewPager(vp_content_pager_avr);
        stl_tab_bar_avr.setTextBold(1);
        vp_content_pager_avr.setCurrentItem(0);
        //Fragment滑动事件
        vp_content_pager_avr.setNoScroll(true);

        // The visit and operating tabs both key the store by "id"; only the operating tab also
        // gets the goal list.
        Bundle bundleOne = new Bundle();
        bundleOne.putString("id", lMenDianBean.getId());
        visitFragment.setArguments(bundleOne);

        Bundle bundleTwo = new Bundle();
        bundleTwo.putString("id", lMenDianBean.getId());
        bundleTwo.putParcelableArrayList("goalList", goalList);
        operatingDataFragment.setArguments(bundleTwo);
        // The points tab is keyed by the store code rather than the id.
        Bundle bundle=new Bundle();
        bundle.putString("code",lMenDianBean.getCode());
        pointDataFragment.setArguments(bundle);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back_client1) {
            finish();
        }
    }
    /**
     * 适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows mFragments, which holds three fragments once initView has
            // run.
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
