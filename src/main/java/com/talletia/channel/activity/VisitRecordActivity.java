/*
 * Screen with two tabs of visit records, uncommented and commented, shown as fragments in a
 * ViewPager tied to a sliding tab bar. A search bar feeds search_key: every text change and every
 * page switch copies the current text and calls search() on the fragment at the current index. On
 * recreation, the fragments the FragmentManager restored replace the freshly built ones before the
 * adapter is set. The class also sizes a status-bar spacer, sets up the immersive status bar, and
 * hides the soft keyboard on pause and when the search is cancelled.
 */
package com.talletia.channel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talletia.channel.fragment.AllVisitFragment;
import com.talletia.channel.fragment.CommentVisitFragment;
import com.talletia.channel.utils.ScreenUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.solvirio.salesman.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class VisitRecordActivity extends FragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener, OnTabSelectListener {


    @Bind(R.id.rl_back_avr)
    RelativeLayout rl_back_avr;//回退布局
    @Bind(R.id.activity_visit_record)
    LinearLayout activity_visit_record;

    /**
     * Position of the visible page, 0 or 1; it picks which fragment receives search().
     */
    private int index = 0;//界面下标

    /**
     * Current search text, refreshed from the box before each search() call below.
     */
    public String search_key = "";
    /**
     * 沉浸式状态栏
     */
    private ImmersionBar immersionBar;

    /**
     * tab选项
     */
    private final String[] mTitles = {"未评论", "已评论"};
    /**
     * 两个viewpage所分别显示的页面
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * fragment的适配器
     */
    private MyPagerAdapter mAdapter;

    /**
     * Created with the activity and listed in mFragments. After a restore they may be swapped for
     * the instances the FragmentManager brought back.
     */
    private AllVisitFragment all = new AllVisitFragment();
    private CommentVisitFragment comment = new CommentVisitFragment();

    @Bind(R.id.ll_search_layout_avr)
    LinearLayout ll_search_layout_avr;//搜索触发布局
    @Bind(R.id.iv_search_icon_avr)
    ImageView iv_search_icon_avr;//搜索按钮
    @Bind(R.id.tv_cancel_avr)
    TextView tv_cancel_avr;//取消搜索

    @Bind(R.id.et_search_key_avr)
    EditText et_search_key_avr;//搜索输入框

    @Bind(R.id.stl_tab_bar_avr)
    SlidingTabLayout stl_tab_bar_avr;//标题栏
    @Bind(R.id.vp_content_pager_avr)
    ViewPager vp_content_pager_avr;//viewpager

    private InputMethodManager imm;//管理软键盘对象

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_record);
        // Binding must come before initView, which sets listeners on the bound views.
        ButterKnife.bind(this);

        /**
         * 初始化view
         */
        initView();

        if (savedInstanceState != null) {
            // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>
            // and reuses a tagged fragment that already exists instead of calling getItem. Taking
            // those instances keeps all and comment pointing at the fragments actually on screen,
            // so search() reaches them.
            Fragment restoredAll = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content_pager_avr + ":0");
            Fragment restoredComment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content_pager_avr + ":1");
            if (restoredAll instanceof AllVisitFragment) {
                all = (AllVisitFragment) restoredAll;
            }
            if (restoredComment instanceof CommentVisitFragment) {
                comment = (CommentVisitFragment) restoredComment;
            }
        }

        mFragments.add(all);
        mFragments.add(comment);

        /**
         * 设置界面显示
         */
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_content_pager_avr.setAdapter(mAdapter);
        /**
         * 将viewpage跟标题栏管理起来
         */
        stl_tab_bar_avr.setViewPager(vp_content_pager_avr);
        // Start on the first tab; index is already 0 to match.
        vp_content_pager_avr.setCurrentItem(0);
        vp_content_pager_avr.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                // Sync the key and rerun the search on the page just shown, so both tabs filter by
                // the same text.
                search_key = et_search_key_avr.getText().toString();
                if (index == 0 && all != null) {
                    all.search();
                } else if (index == 1 && comment != null) {
                    comment.search();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void initView() {
        setTraditionalTitleBar();
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        iv_search_icon_avr.setOnClickListener(this);
        tv_cancel_avr.setOnClickListener(this);
        rl_back_avr.setOnClickListener(this);

        et_search_key_avr.setOnEditorActionListener(this);
        et_search_key_avr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each keystroke, and each setText call below, copies the text and reruns the
                // current page's search.
                search_key = editable.toString();
                if (index == 0 && all != null) {
                    all.search();
                } else if (index == 1 && comment != null) {
                    comment.search();
                }
            }
        });

    }

    public void setTraditionalTitleBar() {

        // Size the spacer view to the status bar height, since the transparent status bar set
        // below lets content draw beneath it.
        View view_height = findViewById(R.id.view_height_bar_avr);
        ViewGroup.LayoutParams params = view_height.getLayoutParams();
        params.height = ScreenUtil.getStatusBarHeight(this);
        view_height.setLayoutParams(params);

        //设置共同沉浸式样式
        immersionBar = ImmersionBar.with(this);
        // keyboardEnable with adjust-resize mode lets the window resize when the keyboard opens;
        // the keyboard listener does nothing.
        immersionBar
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                    }
                })
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release the ImmersionBar setup, then unbind, which clears the bound view fields.
        if (immersionBar != null)
            immersionBar.destroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hide the keyboard when leaving the screen; imm was set in initView.
        imm.hideSoftInputFromWindow(activity_visit_record.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_icon_avr:
                // Opening the search clears the key. The setText call also fires afterTextChanged,
                // so the current page searches with an empty key.
                search_key = "";
                et_search_key_avr.setText("");
                ll_search_layout_avr.setVisibility(View.VISIBLE);
                showSoftInput();
                break;
            case R.id.rl_back_avr:
                finish();
                break;
            case R.id.tv_cancel_avr:
                search_key = "";
                et_search_key_avr.setText("");
                // Cancelling clears the text the same way, hides the search bar and closes the
                // keyboard.
                ll_search_layout_avr.setVisibility(View.GONE);

                imm.hideSoftInputFromWindow(activity_visit_record.getWindowToken(), 0);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves editor actions such as the enter key to the default handling;
        // searching happens on text change instead.
        return false;
    }

    /**
     * 延时弹出输入法
     */
    private void showSoftInput() {
        // Shows the keyboard 500 ms later, once the search bar has become visible; the one-shot
        // timer cancels itself after running.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //弹出输入法
                InputMethodManager inputManager = (InputMethodManager) et_search_key_avr.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_search_key_avr, 0);
                timer.cancel();
            }
        }, 500);
    }

    @Override
    public void onTabSelect(int position) {
        // Only records the tab; unlike onPageSelected, it does not rerun the search.
        index = position;
    }

    @Override
    public void onTabReselect(int position) {
        index = position;
    }

    /**
     * 界面适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Always two pages, matching the two titles in mTitles.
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
