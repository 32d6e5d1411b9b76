// Stand-in for RollViewPager's OnItemClickListener: the tapped page's position.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
