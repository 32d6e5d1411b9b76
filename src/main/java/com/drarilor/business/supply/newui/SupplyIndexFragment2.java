/*
 * Hosts a three-tab index page with sale, stock and purchase tabs in a TopTabView. initView
 * creates the three fragments and lists their labels in the same order. It then finds the tab view
 * in the inflated layout and installs a page listener before adding the tabs. The stock fragment
 * is kept in a static field so it can be reached without a reference to this fragment. Hiding the
 * fragment resets isGetNews.
 */
package com.drarilor.business.supply.newui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.talletia.channel.fragment.IndexPurchaseFragment;
import com.talletia.channel.fragment.IndexSaleFragment;
import com.talletia.channel.fragment.IndexStockFragment;
import com.drarilor.business.base.BaseFragment;
import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.TopTabView;

import java.util.ArrayList;
import java.util.List;

public class SupplyIndexFragment2 extends BaseFragment implements View.OnClickListener {

    private TopTabView tabView;
    private String TAG = "SupplyIndexFragment2";
    private List<String> strings;
    private List<Integer> leftImgStrings;
    private List<Fragment> fragments;
    private IndexSaleFragment indexSaleFragment;
    /**
     * Static and replaced on every initView, so it always holds the most recently created stock
     * fragment.
     */
    public static IndexStockFragment indexStockFragment;
    private IndexPurchaseFragment indexPurchaseFragment;

    /**
     * Reset to false each time onInvisible runs.
     */
    private boolean isGetNews = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_supply_index2;
    }

    @Override
    public void initView() {
        indexSaleFragment = new IndexSaleFragment();
        indexStockFragment = new IndexStockFragment();
        indexPurchaseFragment = new IndexPurchaseFragment();
        fragments = new ArrayList<Fragment>();
        fragments.add(indexSaleFragment);
        fragments.add(indexStockFragment);
        fragments.add(indexPurchaseFragment);
        strings = new ArrayList<>();
        strings.add("销售");
        strings.add("库存");
        strings.add("采购");
        // The tab view is looked up by hand in the view inflated from getContentViewId.
        tabView = (TopTabView) view.findViewById(R.id.order_tab_viewpager);
        tabView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                // Keeps the highlighted tab in step when the user swipes between pages. The
                // selected index is also logged.
                tabView.setCurrentItem(pos);
                Log.e("pos", pos + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The label list and fragment list are passed in matching order: sale, stock, purchase.
        tabView.addItemsView(strings, fragments);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        isGetNews = false;
    }

}
