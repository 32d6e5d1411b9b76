package com.drarilor.business.widget;

/**
 * The owner reports each newly selected page through this single callback.
 */
public interface TabViewPagerSelectListener {
    /**
     * 页面被选中时调用
     *
     * @param position 被选中的页面索引
     */
    void onSelected(int position);
}
