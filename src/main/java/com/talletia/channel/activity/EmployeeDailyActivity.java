/*
 * Hosts a two-page employee log screen: a ViewPager with an uncommented page and a commented page,
 * a sliding tab strip tied to it, and a search row that starts hidden. index holds the current
 * page position and search_key holds the current search text. Each change to the search box or to
 * the selected page first updates search_key and then calls search() on the fragment that matches
 * index. The search icon opens the search row with an empty key and raises the keyboard after a
 * delay. Cancel empties the key, hides the row and closes the keyboard, and onPause also closes
 * the keyboard.
 */
package com.talletia.channel.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talletia.channel.fragment.CommentedFragment;
import com.talletia.channel.fragment.NoCommentsFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：员工日志
 */

public class EmployeeDailyActivity extends BaseActivity implements OnTabSelectListener, View.OnClickListener, TextView.OnEditorActionListener {
    @Bind(R.id.stl_tab_bar_avr)
    SlidingTabLayout stl_tab_bar_avr;
    @Bind(R.id.vp_content_pager_avr)
    ViewPager vp_content_pager_avr;
    @Bind(R.id.ll_search_layout_avr)
    LinearLayout ll_search_layout_avr;
    @Bind(R.id.activity_employee_daily)
    LinearLayout activity_employee_daily;
    @Bind(R.id.iv_search_icon_avr)
    ImageView iv_search_icon_avr;
    @Bind(R.id.et_search_key_avr)
    EditText et_search_key_avr;
    @Bind(R.id.tv_cancel_avr)
    TextView tv_cancel_avr;
    /**
     * Obtained once in initView and used to hide the keyboard on cancel and in onPause.
     */
    private InputMethodManager imm;
    /**
     * Page order: position 0 is the uncommented fragment and position 1 is the commented one;
     * mTitles and the index checks depend on this order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();// vp的fragment
    private MyPagerAdapter mAdapter;
    /**
     * Titles indexed by page position; this array needs at least as many entries as mFragments, or
     * getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    private final String[] mTitles = {"未评论", "已评论"};
    /**
     * Position of the selected page, 0 or 1, which decides which fragment receives search().
     */
    private int index = 0;//当前页面
    /**
     * Public copy of the search box text, updated before each search() call so that it is current
     * at that call.
     */
    public String search_key = "";//搜索关键字
    /**
     * Both fragments are created along with the activity, so the same instances serve as the pages
     * and as the search() targets.
     */
    private CommentedFragment commentedFragment = new CommentedFragment();
    private NoCommentsFragment noCommentsFragment = new NoCommentsFragment();

    @Override
    public int getContentViewId() {
        return R.layout.activity_employee_daily;
    }

    @Override
    public void initView() {
        try {
            setColorTitleBar(R.color.app_color, false);
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The order of these adds fixes the page positions.
            mFragments.add(noCommentsFragment);//未评论
            mFragments.add(commentedFragment);//已评论
            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
            vp_content_pager_avr.setAdapter(mAdapter);
            // Must come after setAdapter, because the strip reads the page count and titles from
            // the pager's adapter.
            stl_tab_bar_avr.setViewPager(vp_content_pager_avr);
            et_search_key_avr.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit, including the setText("") calls in onClick, stores the text and
                    // reruns the current page's search. For example, typing "ab" on page 1 calls
                    // commentedFragment.search() twice, first with "a" and then with "ab".
                    search_key = s.toString();
                    if (index == 0 && noCommentsFragment != null) {
                        noCommentsFragment.search();
                    } else if (index == 1 && commentedFragment != null) {
                        commentedFragment.search();
                    }

                }
            });
            // Starts on the uncommented page, which matches index's initial value of 0.
            vp_content_pager_avr.setCurrentItem(0);
            vp_content_pager_avr.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Selecting another page copies the box's text into search_key and searches
                    // there, so the new page uses the same keyword.
                    index = position;
                    search_key = et_search_key_avr.getText().toString();
                    if (index == 0 && noCommentsFragment != null) {
                        noCommentsFragment.search();
                    } else if (index == 1 && commentedFragment != null) {
                        commentedFragment.search();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The back image is looked up directly instead of bound, and its clicks share onClick
            // with the two search controls.
            findViewById(R.id.iv_back_avr).setOnClickListener(this);
            iv_search_icon_avr.setOnClickListener(this);
            tv_cancel_avr.setOnClickListener(this);
            et_search_key_avr.setOnEditorActionListener(this);

        } catch (Exception e) {

        }
    }

    @Override
    public void onTabSelect(int position) {
        // Records the position only; unlike onPageSelected, no search is triggered here.
        index = position;


    }

    @Override
    public void onTabReselect(int position) {
        index = position;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_avr:
                finish();
                break;

            case R.id.iv_search_icon_avr:
                // setText("") fires afterTextChanged, which sets search_key to "" again and runs
                // search() on the current page with the empty key.
                search_key = "";
                et_search_key_avr.setText("");
                ll_search_layout_avr.setVisibility(View.VISIBLE);
                showSoftInput();
                break;

            case R.id.tv_cancel_avr:
                search_key = "";
                et_search_key_avr.setText("");
                // Hides the search row and closes the keyboard, using the root layout's window
                // token.
                ll_search_layout_avr.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(activity_employee_daily.getWindowToken(), 0);
                break;
        }
    }

    /**
     * 键盘自动弹出
     */
    private void showSoftInput() {
        // A one-shot Timer asks for the keyboard 500 ms after the click, once the search row has
        // been made visible. The task runs on the Timer's background thread, and cancelling inside
        // run ends that thread after this single task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) et_search_key_avr.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_search_key_avr, 0);
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen leaves the foreground, for example when another
        // activity opens while a search is in progress.
        imm.hideSoftInputFromWindow(activity_employee_daily.getWindowToken(), 0);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

        // Returning false leaves every editor action, such as the keyboard's action key, to the
        // default handling.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbind nulls every bound view field, so none of them may be used after this point.
        ButterKnife.unbind(this);
    }

    /**
     * Serves the pages from mFragments. FragmentPagerAdapter calls getItem only for positions
     * whose fragment is not yet in the FragmentManager, so the same two instances stay in use.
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
