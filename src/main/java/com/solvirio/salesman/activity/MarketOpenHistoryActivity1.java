/*
 * Shows a merchant-expansion history screen with three pages in a CommViewPager, in the order
 * under review, passed, rejected. Tapping a tab header and swiping both go through selectFragment.
 * selectFragment repaints the three underline views white, colours the one for the chosen index
 * and moves the pager there. initView must run before initData, because initData uses the pager
 * and the underline views that initView looks up.
 */
package com.solvirio.salesman.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.CommViewPager;

import java.util.ArrayList;
import java.util.List;

public class MarketOpenHistoryActivity1 extends BaseActivity {
    private Fragment history_passed_merchant;//已通过
    private Fragment history_examination_merchant;//审核中
    private Fragment history_rejected_merchant;//未通过

    /**
     * 各标签的下划线
     */
    private View v_history_merchant;
    /**
     * Together with v_history_merchant these underline the tabs: page 0 uses v_history_merchant,
     * page 1 v_history_sichu and page 2 v_history_shop.
     */
    private View v_history_shop;
    private View v_history_sichu;

    private CommViewPager history_viewpager;

    private TextView tv_history_merchant;//审核中
    private TextView tv_history_open_expect;//已通过
    private TextView tv_history_open_shop;//未通过
    private RelativeLayout rl_open_history_merchant;//审核中
    private RelativeLayout rl_open_history_open_expect;//已通过
    private RelativeLayout rl_open_history_open_shop;//未通过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_history_layout);
        initView();
        initData();
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.txt_title_name);

        history_viewpager = (CommViewPager) findViewById(R.id.history_viewpager);

        tv_history_merchant = (TextView) findViewById(R.id.tv_history_merchant);
        tv_history_open_expect = (TextView) findViewById(R.id.tv_history_open_expect);
        tv_history_open_shop = (TextView) findViewById(R.id.tv_history_open_shop);
        v_history_merchant = findViewById(R.id.v_history_merchant);
        v_history_sichu = findViewById(R.id.v_history_sichu);
        v_history_shop = findViewById(R.id.v_history_shop);

        title.setText("开拓历史");
        tv_history_merchant.setText("审核中");
        tv_history_open_expect.setText("已通过");
        tv_history_open_shop.setText("未通过");
        rl_open_history_merchant = (RelativeLayout) findViewById(R.id.rl_open_history_merchant);
        rl_open_history_open_expect = (RelativeLayout) findViewById(R.id.rl_open_history_open_expect);
        rl_open_history_open_shop = (RelativeLayout) findViewById(R.id.rl_open_history_open_shop);

        // The three headers, like the back container, dispatch to this activity's onClick.
        rl_open_history_merchant.setOnClickListener(this);
        rl_open_history_open_expect.setOnClickListener(this);
        rl_open_history_open_shop.setOnClickListener(this);
    }

    private void initData() {
        history_passed_merchant = new HistoryMerchantListFragement();//已通过
        history_examination_merchant = new HistoryMerchantExaminationListFragement();//审核中
        history_rejected_merchant = new HistoryMerchantRejectedListFragement();//未通过

        List<Fragment> fragList = new ArrayList<>();

        // The list order fixes the page indices that selectFragment and onClick use: 0 under
        // review, 1 passed, 2 rejected.
        fragList.add(history_examination_merchant);//默认显示审核中
        fragList.add(history_passed_merchant);
        fragList.add(history_rejected_merchant);

        history_viewpager.addItemsView(fragList);
        // A swipe reports its new position through onPageSelected, which calls selectFragment so
        // the underline follows the visible page.
        history_viewpager.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                selectFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Clears all underlines and then marks page 0 before showing it, matching the first
        // fragment in the list.
        onClearView();
        v_history_merchant.setBackgroundColor(getResources().getColor(R.color.app_color));

        history_viewpager.setCurrentItem(0);
    }

    private void onClearView() {
        // Resets every underline to white, so selectFragment leaves at most one of them coloured.
        v_history_merchant.setBackgroundColor(getResources().getColor(R.color.white));
        v_history_sichu.setBackgroundColor(getResources().getColor(R.color.white));
        v_history_shop.setBackgroundColor(getResources().getColor(R.color.white));
    }

    public void selectFragment(int i) {
        onClearView();
        // An index outside 0 to 2 leaves all underlines white but is still passed to
        // setCurrentItem.
        switch (i) {
            case 0:
                v_history_merchant.setBackgroundColor(getResources().getColor(R.color.app_color));
                break;
            case 1:
                v_history_sichu.setBackgroundColor(getResources().getColor(R.color.app_color));
                break;
            case 2:
                v_history_shop.setBackgroundColor(getResources().getColor(R.color.app_color));
                break;
        }
        history_viewpager.setCurrentItem(i);
    }


    @Override
    public void onClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
        anim.start();
        // Header ids map to page indices: rl_open_history_merchant to 0,
        // rl_open_history_open_expect to 1, rl_open_history_open_shop to 2. The back container
        // closes the screen.
        switch (v.getId()) {
            case R.id.rl_open_history_open_shop:
                selectFragment(2);
                break;
            case R.id.rl_open_history_open_expect://已通过
                selectFragment(1);
                break;
            case R.id.rl_open_history_merchant:
                selectFragment(0);
                break;
            case R.id.back:
                MarketOpenHistoryActivity1.this.finish();
                break;

            default:
                break;
        }
    }
}
