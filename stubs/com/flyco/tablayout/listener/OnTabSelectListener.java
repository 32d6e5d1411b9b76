// Stand-in for FlycoTabLayout's tab selection callback (called members only).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
