/*
 * Shows the user's visit records on two swipeable pages, each a fragment, with a search bar that
 * filters the page in view. onCreate binds the views, sets up the title bar and search listeners,
 * then builds the pager. The pager listener and the tab callbacks write the shared index. Every
 * change to the search text is stored in the public search_key before search() is called on the
 * fragment at index. The search icon opens the bar and asks for the keyboard after a delay, and
 * cancel clears the key and hides the bar.
 */
package com.talletia.channel.activity;

import android.content.Context;
import android.content.Intent;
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

import com.talletia.channel.fragment.AllVisitFragment1;
import com.talletia.channel.fragment.CommentVisitFragment1;
import com.talletia.channel.utils.ScreenUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.solvirio.salesman.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的拜访活动
 */
public class MyVisitRecordActivity extends FragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener,OnTabSelectListener {

    // 返回
    @Bind(R.id.rl_back_avr)
    RelativeLayout rl_back_avr;

    // 整体布局
    @Bind(R.id.activity_visit_record)
    LinearLayout activity_visit_record;

    // 搜索布局
    @Bind(R.id.ll_search_layout_avr)
    LinearLayout ll_search_layout_avr;

    // 搜索图标
    @Bind(R.id.iv_search_icon_avr)
    ImageView iv_search_icon_avr;

    // 新增拜访记录
    @Bind(R.id.iv_add_record_avr)
    ImageView iv_add_record_avr;

    // 搜索关键字
    @Bind(R.id.et_search_key_avr)
    EditText et_search_key_avr;

    // 取消按钮
    @Bind(R.id.tv_cancel_avr)
    TextView tv_cancel_avr;

    // 标签栏
    @Bind(R.id.stl_tab_bar_avr)
    SlidingTabLayout stl_tab_bar_avr;

    private ImmersionBar immersionBar;// 状态栏设置对象
    private InputMethodManager imm;// 键盘管理器

    // viewPager
    @Bind(R.id.vp_content_pager_avr)
    ViewPager vp_content_pager_avr;

    // ViewPager适配器
    private MyPagerAdapter mAdapter;

    /**
     * Position of the page in view: 0 selects all and 1 selects comment in both search dispatches,
     * and any other value sends no search.
     */
    private int index = 0;// viewPager标识

    /**
     * Public, and updated before every search() call, so it holds the box's text at the moment the
     * search runs.
     */
    public String search_key = "";// 搜索关键字

    /**
     * Replaced in onCreate by the instance the FragmentManager restored, if there is one, so
     * searches reach the fragment actually on screen.
     */
    private AllVisitFragment1 all = new AllVisitFragment1();

    private CommentVisitFragment1 comment = new CommentVisitFragment1();

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Read by position in getPageTitle, so it needs one entry per fragment in mFragments.
     */
    private final String[] mTitles = { "未评论", "已评论"};
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_visit_record);
        ButterKnife.bind(this);
        // initView needs the views bound on the previous line, because it registers the click
        // listeners and the text watcher and sizes the title bar spacer.
        initView();
        if (savedInstanceState != null) {
            // After recreation the FragmentManager brings back the pages under
            // FragmentPagerAdapter's "android:switcher:<pager id>:<position>" tags, and the
            // adapter reuses them instead of calling getItem. Without this lookup, all and comment
            // would point to new fragments that are never shown, and search() would go to those.
            Fragment restoredAll = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content_pager_avr + ":0");
            Fragment restoredComment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content_pager_avr + ":1");
            if (restoredAll instanceof AllVisitFragment1) {
                all = (AllVisitFragment1) restoredAll;
            }
            if (restoredComment instanceof CommentVisitFragment1) {
                comment = (CommentVisitFragment1) restoredComment;
            }
        }
        // The order decides the position: all is page 0 and comment is page 1, matching the index
        // checks in both search dispatches.
        mFragments.add(all);
        mFragments.add(comment);
        // viewPager设置
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_content_pager_avr.setAdapter(mAdapter);
        stl_tab_bar_avr.setViewPager(vp_content_pager_avr);
        vp_content_pager_avr.setCurrentItem(0);

        // 添加页面滑动事件
        vp_content_pager_avr.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                // Reads the box directly and then searches the newly selected page with the
                // current key. For example, swiping to position 1 with "abc" typed calls
                // comment.search() while search_key is "abc".
                search_key = et_search_key_avr.getText().toString();
                if(index == 0 && all != null){
                    all.search();
                }else if(index ==1 && comment != null){
                    comment.search();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 界面初始化
     */
    public void initView() {
        setTraditionalTitleBar();
        // 获取键盘管理器
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 返回
        rl_back_avr.setOnClickListener(this);
        // 右上角搜索图标
        iv_search_icon_avr.setOnClickListener(this);
        // 取消按钮
        tv_cancel_avr.setOnClickListener(this);
        // 新增拜访记录按钮
        iv_add_record_avr.setOnClickListener(this);
        // 文本框事件
        et_search_key_avr.setOnEditorActionListener(this);
        // 文本框文字改变事件
        et_search_key_avr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including the setText("") calls in onClick, so opening or
                // cancelling the search also runs a search with an empty key on the current page.
                search_key = s.toString();
                if(index == 0 && all != null){
                    all.search();
                }else if(index ==1 && comment != null){
                    comment.search();
                }
            }
        });

    }

    /**
     * 初始化头部样式
     */
    public void setTraditionalTitleBar() {
        // 顶部空白高度
        View view_height = findViewById(R.id.view_height_bar_avr);
        // The spacer takes the status bar's height because the status bar is made transparent
        // below and the layout draws under it.
        android.view.ViewGroup.LayoutParams params = view_height.getLayoutParams();
        // 透明状态栏 高度等于状态栏高度
        params.height = ScreenUtil.getStatusBarHeight(this);
        view_height.setLayoutParams(params);

        // 状态栏设置
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .transparentStatusBar()  //透明状态栏
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .keyboardEnable(true)//解决软键盘与底部输入框冲突问题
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
        // Guarded because immersionBar is only set in setTraditionalTitleBar. ButterKnife.unbind
        // then nulls every bound field, so no view field may be used after this.
        if (immersionBar != null)
            immersionBar.destroy();  //必须调用该方法，防止内存泄漏
        ButterKnife.unbind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(activity_visit_record.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_back_avr:// 返回
                finish();
                break;
            case R.id.iv_search_icon_avr:// 搜索图标按钮
                // Clears both the key and the box so the bar opens empty.
                search_key = "";
                et_search_key_avr.setText("");
                ll_search_layout_avr.setVisibility(View.VISIBLE);
                showSoftInput();
                break;
            case R.id.tv_cancel_avr:// 取消按钮
                search_key = "";
                et_search_key_avr.setText("");
                ll_search_layout_avr.setVisibility(View.GONE);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(activity_visit_record.getWindowToken(), 0);
                break;
            case R.id.iv_add_record_avr:// 新增拜访记录
                intent = new Intent(this,AddVisitingActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 文本框编辑动作事件，不做处理
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action to the default handling; searching is driven by
        // the text watcher instead.
        return false;
    }

    private void showSoftInput() {
        // The keyboard is requested 500 ms later rather than at once, giving the search layout
        // just made visible time to show. The task runs on the Timer's own thread, and each call
        // creates a new Timer, which the task cancels once it has run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_search_key_avr.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_search_key_avr, 0);
                timer.cancel();
            }

        }, 500);
    }


    @Override
    public void onTabSelect(int position) {
        // Only records the position; the search itself is run by the pager's onPageSelected.
        index = position;
    }

    @Override
    public void onTabReselect(int position) {
        index = position;
    }

    /**
     * Serves the pages straight from mFragments, so the page count and each page follow what
     * onCreate put there, and titles come from mTitles at the same position.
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
