package com.solvirio.salesman.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.Toast;

import com.drarilor.business.base.BaseFragment;
import com.drarilor.business.widget.IconButtonGroupView;
import com.drarilor.business.widget.IconButtonView;
import com.drarilor.business.widget.TabViewPagerSelectListener;
import com.solvirio.salesman.IndexFragment;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.me.HomeAddActivity;
import com.solvirio.salesman.widget.NoScrollViewPager;
import com.talletia.channel.fragment.MessageFragment;
import com.talletia.channel.fragment.NewIndexMyFragment;
import com.talletia.channel.fragment.WorkFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The salesman's main screen, reached after login: bottom tabs home, workbench, "+" (records a visit or a
 * daily report in HomeAddActivity), work circle and my. Started with extra flag=3 it shows the work circle.
 */
public class MainActivity extends com.drarilor.business.base.BaseActivity {
    private static final int ADD_BUTTON = 2;
    private static final int WORK_PAGE = 2;
    private static MainActivity instance;
    private NoScrollViewPager viewPager;
    private IconButtonGroupView tabs;

    public static MainActivity getThis() {
        return instance;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        instance = this;
        setTranslucentStatus();
        viewPager = (NoScrollViewPager) findViewById(R.id.wmt_viewpager);
        tabs = (IconButtonGroupView) findViewById(R.id.wmt_icotablayout);
        final List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        fragments.add(new IndexFragment());
        fragments.add(new MessageFragment());
        fragments.add(new WorkFragment());
        fragments.add(new NewIndexMyFragment());
        List<String> strings = new ArrayList<String>();
        strings.add("首页");
        strings.add("工作台");
        strings.add("+");
        strings.add("工作圈");
        strings.add("我的");
        int[] icons = {R.drawable.tabbar_home, R.drawable.tabbar_home_blue, R.drawable.iclass, R.drawable.iclass_blue,
                R.drawable.kuang_deline_add, R.drawable.kuang_deline_add, R.drawable.order, R.drawable.order_pre,
                R.drawable.mine, R.drawable.mine_pre};
        List<Drawable> drawables = new ArrayList<Drawable>();
        for (int icon : icons) {
            drawables.add(getResources().getDrawable(icon));
        }
        tabs.initTopIconButtons(drawables, strings, getResources().getColor(R.color.font_color_66),
                getResources().getColor(R.color.blue), 12, 12, IconButtonView.ICON_TOP);
        tabs.setPadding(0, 10, 0, 5);
        tabs.setClickAniOpen(true);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabs.setOnButtonSelectedListener(new TabViewPagerSelectListener() {
            @Override
            public void onSelected(int position) {
                if (position == ADD_BUTTON) {
                    startActivity(new Intent(MainActivity.this, HomeAddActivity.class));
                } else {
                    showPage(position < ADD_BUTTON ? position : position - 1);
                }
            }
        });
        showPage(getIntent().getIntExtra("flag", 0) == 3 ? WORK_PAGE : 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getIntExtra("flag", 0) == 3) {
            showPage(WORK_PAGE);
        }
    }

    private void showPage(int page) {
        viewPager.setCurrentItem(page, false);
        tabs.setSelectedButton(page < ADD_BUTTON ? page : page + 1);
    }

    /**
     * A receipt of the order could not be printed: tells the user which order and why.
     */
    public void subitmPrintError(final String orderId, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, "订单" + orderId + "打印失败：" + msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
