/*
 * Shows a feedback screen with a sliding tab bar over a ViewPager of feedback fragments, plus a
 * title-bar button that opens the feedback history. initView fills mFragments, sets MyPagerAdapter
 * on the pager and then links the tab bar to the pager. The tab bar reads the page count and
 * titles from that adapter. Clicks on back and on the right title button are wired by the
 * ViewBinder and arrive in onViewClicked.
 */
package com.talletia.channel.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talletia.channel.fragment.IssueGoodFragment;
import com.talletia.channel.fragment.IssueOtherFragment;
import com.talletia.channel.fragment.IssueServiceFragment;
import com.talletia.channel.fragment.IssueSystemFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;

import java.util.ArrayList;

/**
 * 反馈滑动页。
 */
public class IssueActivity extends BaseActivity {

    @Bind(R.id.ll_title_right)
    LinearLayout ll_title_right;
    @Bind(R.id.txt_title_name)
    TextView txt_title_name;
    @Bind(R.id.tv_title_right)
    TextView tv_title_right;
    @Bind(R.id.stl_tab_bar_avr)
    SlidingTabLayout stl_tab_bar_avr;
    @Bind(R.id.vp_content_pager_avr)
    ViewPager vp_content_pager_avr;

    private ImmersionBar immersionBar;

    /**
     * Tab titles by page position. getPageTitle indexes this array directly, so it needs at least
     * as many entries as mFragments.
     */
    private String[] mTitles = {"系统问题", "业务问题", "其他问题"};

    private MyPagerAdapter mAdapter;
    private IssueGoodFragment issueGoodFragment = new IssueGoodFragment();
    private IssueSystemFragment issueSystemFragment = new IssueSystemFragment();
    private IssueServiceFragment issueServiceFragment = new IssueServiceFragment();
    private IssueOtherFragment issueOtherFragment = new IssueOtherFragment();
    /**
     * Pages in order. Only the fragments that initView adds appear, and the adapter's page count
     * is the size of this list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_issue;
    }

    @Override
    public void initView() {
        setColorStatu();
        mFragments.add(issueGoodFragment);
        mFragments.add(issueSystemFragment);
        mFragments.add(issueServiceFragment);
        // The adapter must be on the pager before setViewPager, which builds one tab per page from
        // it.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_content_pager_avr.setAdapter(mAdapter);
        stl_tab_bar_avr.setViewPager(vp_content_pager_avr);
        stl_tab_bar_avr.setTextBold(1);
        vp_content_pager_avr.setCurrentItem(0);
        txt_title_name.setText("问题反馈");
        tv_title_right.setText("反馈记录");
        ll_title_right.setVisibility(View.VISIBLE);
    }

    /**
     * 沉浸式
     */
    private void setColorStatu() {
        immersionBar.with(this)
                .statusBarColor(R.color.app_color)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold the
     * fragment for a page. getItem then returns the prebuilt instance from mFragments.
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
     * back finishes the screen. The right title button opens FeedbackHistoryActivity on top and
     * leaves this screen on the stack.
     */
    @OnClick({R.id.back, R.id.ll_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_title_right:
                Intent intent = new Intent(this, FeedbackHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }
}
