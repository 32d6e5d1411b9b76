/*
 * Builds a bottom tab bar and a pager of fragments, and the set of both depends on whether
 * App.user is set when initView runs. Without a user there are six tabs over five pages. With a
 * user there are ten tabs over eight pages, and the screen also starts loading the share data and
 * sets up the printer manager. Tab and page indices differ, because neither the "+" tab nor the
 * last merchant tab has a page; the selection listener maps tabs to pages and showPage maps pages
 * back to tabs. A static instance lets other code reach the live screen.
 */
package com.solvirio.salesman.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.Toast;

import com.drarilor.business.base.BaseFragment;
import com.drarilor.business.merchant.goods.GoodsFragment;
import com.drarilor.business.store.StoreShopActivity;
import com.drarilor.business.widget.IconButtonGroupView;
import com.drarilor.business.widget.IconButtonView;
import com.drarilor.business.widget.TabViewPagerSelectListener;
import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.IndexFragment;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.me.HomeAddActivity;
import com.solvirio.salesman.activity.order.OrderFragment;
import com.solvirio.salesman.domain.FxData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.NoScrollViewPager;
import com.talletia.channel.fragment.MessageFragment;
import com.talletia.channel.fragment.NewIndexMyFragment;
import com.talletia.channel.fragment.ServiceFragment1;
import com.talletia.channel.fragment.WorkFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * The salesman's main screen, reached after login: bottom tabs home, workbench, "+" (records a visit or a
 * daily report in HomeAddActivity), work circle, my and the merchant's collection keypad (收款, InMoneyFragment),
 * orders (OrderFragment), goods (GoodsFragment) and store (店铺, opens StoreShopActivity).
 * Started with extra flag=3 it shows the work circle. It keeps the user's share-to-earn data (fxData) for the
 * keypad, which opens FxActivity through showFxActivity().
 */
public class MainActivity extends com.drarilor.business.base.BaseActivity {
    /**
     * A tab index. The "+" tab opens an activity and owns no page, so every later tab is one ahead
     * of its page.
     */
    private static final int ADD_BUTTON = 2;
    /**
     * A page index: page 2 is WorkFragment, shown by tab 3.
     */
    private static final int WORK_PAGE = 2;
    /**
     * Set in initView and cleared in onDestroy, so getThis and showFxActivity see null while no
     * screen is live.
     */
    private static MainActivity instance;
    /** The share-to-earn data of appInviteRewardController/getShareInfo.do, null until it arrives. */
    public static FxData fxData;
    private NoScrollViewPager viewPager;
    private IconButtonGroupView tabs;

    public static MainActivity getThis() {
        return instance;
    }

    public static void showFxActivity() {
        if (instance != null) {
            instance.startActivity(new Intent(instance, FxActivity.class));
        }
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
        // List order is page order. It must match the tab titles once "+" and 店铺 are skipped.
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
        fragments.add(new ServiceFragment1()); // the channel manager's service grid
        strings.add("服务");
        // Two icons per tab, normal then selected, in tab order. The 12 here cover the first six
        // tabs, and every tab added later must add exactly two.
        int[] icons = {R.drawable.tabbar_home, R.drawable.tabbar_home_blue, R.drawable.iclass, R.drawable.iclass_blue,
                R.drawable.kuang_deline_add, R.drawable.kuang_deline_add, R.drawable.order, R.drawable.order_pre,
                R.drawable.mine, R.drawable.mine_pre, R.drawable.tab_service, R.drawable.tab_service_pre};
        List<Drawable> drawables = new ArrayList<Drawable>();
        for (int icon : icons) {
            drawables.add(getResources().getDrawable(icon));
        }
        if (App.user != null) { // the collection keypad is the merchant's: it needs the merchant's login
            fragments.add(new InMoneyFragment());
            strings.add("收款");
            drawables.add(getResources().getDrawable(R.drawable.iocn_money_disabled_pay));
            drawables.add(getResources().getDrawable(R.drawable.money_pay));
            fragments.add(new OrderFragment()); // 订单 and 商品 are the merchant's too; 店铺 opens the store hub
            fragments.add(new GoodsFragment());
            strings.addAll(Arrays.asList("订单", "商品", "店铺"));
            for (int icon : new int[]{R.drawable.order, R.drawable.order_pre, R.drawable.icon_shop,
                    R.drawable.icon_shop_pre, R.drawable.store, R.drawable.store_pre}) {
                drawables.add(getResources().getDrawable(icon));
            }
            // Called only inside this branch because it reads App.getUserId(), which needs
            // App.user.
            loadFxData();
            PrintDeviceManager.initManager(this); // the merchant's order screens print on the printer the merchant keeps
            // The print code comes from the logged-in user, so the printer is set up only for a
            // merchant login.
            PrintDeviceManager.mger.loadPrintCode(App.user.getPrintCode());
        }
        tabs.initTopIconButtons(drawables, strings, getResources().getColor(R.color.font_color_66),
                getResources().getColor(R.color.blue), 10, 12, IconButtonView.ICON_TOP); // 10sp: ten tabs' words fit 320dp
        tabs.setPadding(0, 10, 0, 5);
        tabs.setClickAniOpen(true);
        // A limit equal to the page count keeps every page alive while the user switches tabs.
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
                } else if (position > fragments.size()) { // 店铺, after the pages
                    startActivity(new Intent(MainActivity.this, StoreShopActivity.class)
                            .putExtra("name", App.user.getMerchantName()).putExtra("url", App.user.getImage()));
                } else {
                    // For example, tab 3 (工作圈) becomes page 2 and tab 1 stays page 1.
                    showPage(position < ADD_BUTTON ? position : position - 1);
                }
            }
        });
        // A start with flag 3 opens on the work circle; any other start opens on page 0.
        showPage(getIntent().getIntExtra("flag", 0) == 3 ? WORK_PAGE : 0);
    }

    private void loadFxData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", String.valueOf(App.getUserId()));
        new BaseClient().otherHttpRequest("http://203.0.113.10:8600/appInviteRewardController/getShareInfo.do", params,
                new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject json = new JSONObject((String) object);
                            // fxData changes only on a success answer. A failure, a false success
                            // or an unparsable reply leaves the previous value, which is null
                            // until the first success.
                            if (json.optBoolean("success")) {
                                fxData = new Gson().fromJson(json.optString("obj"), FxData.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent() calls read the new extras instead of those
        // of the first start.
        setIntent(intent);
        if (intent.getIntExtra("flag", 0) == 3) {
            showPage(WORK_PAGE);
        }
    }

    private void showPage(int page) {
        // Passing false switches pages without the swipe animation.
        viewPager.setCurrentItem(page, false);
        // Pages 0 and 1 keep their index and later pages move one tab right past "+", so WORK_PAGE
        // 2 selects tab 3.
        tabs.setSelectedButton(page < ADD_BUTTON ? page : page + 1);
    }

    /**
     * A receipt of the order could not be printed: tells the user which order and why.
     */
    public void subitmPrintError(final String orderId, final String msg) {
        // Posting to the UI thread lets this be called from any thread, since the toast must be
        // shown on the main thread.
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
        // A newer MainActivity may already have replaced instance, so it is cleared only if it
        // still points at this screen.
        if (instance == this) {
            instance = null;
        }
    }
}
