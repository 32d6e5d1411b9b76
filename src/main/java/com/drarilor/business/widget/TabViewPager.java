/*
 * Keeps a ViewPager and a tab bar in step through listeners. A tab tap goes to
 * setPagerCurrentItem, which jumps without animation. A page change reaches onPageSelected, which
 * selects the tab and informs the outside listener. Nothing selects a tab at construction, so the
 * bar shows no selection until setPagerCurrentItem runs or the page changes.
 */
package com.drarilor.business.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.drarilor.business.base.BaseFragment;

import java.util.List;

/**
 * Joins a tab bar (IconButtonGroupView, one button per fragment) to a ViewPager showing the fragments: a tab
 * click shows its page, a shown page selects its tab, and each newly selected page is reported to the listener.
 */
public class TabViewPager {
    private final ViewPager viewPager;
    private final IconButtonGroupView group;
    private TabViewPagerSelectListener listener;

    public TabViewPager(FragmentActivity activity, ViewPager viewPager, IconButtonGroupView group,
                        final List<BaseFragment> fragments) {
        this.viewPager = viewPager;
        this.group = group;
        // An offscreen limit equal to the fragment count keeps every page alive once it has been
        // created, so switching tabs does not destroy and rebuild fragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the caller's own fragment instances, in list order.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TabViewPager.this.group.setSelectedButton(position);
                if (listener != null) {
                    listener.onSelected(position);
                }
            }
        });
        group.setOnButtonSelectedListener(new TabViewPagerSelectListener() {
            @Override
            public void onSelected(int position) {
                setPagerCurrentItem(position);
            }
        });
    }

    public void setTabViewPageSelectListener(TabViewPagerSelectListener listener) {
        this.listener = listener;
    }

    public void setPagerCurrentItem(int index) {
        // The tab is selected here too, because ViewPager reports no page selection when the index
        // is already current, as with a first call of 0.
        viewPager.setCurrentItem(index, false);
        group.setSelectedButton(index);
    }
}
