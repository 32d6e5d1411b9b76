package com.solvirio.salesman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

/**
 * A pull-to-refresh list that pages: start is the page (or first row) to ask for next and num the
 * page size. notifyDataSetChange takes a loaded page into the adapter ("up" appends it, anything
 * else replaces the rows), switches the EptyLayout between list, empty and error views, and marks
 * the footer "no more" after a short page. Like the pull header of the library list, an empty
 * first row comes before the data rows, so item clicks arrive at position + 1.
 */
public class MyPullToRefreshView extends PullToRefreshListView {

    private static final int FOOTER_NORMAL = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NO_MORE = 2;

    private int start = 0;
    private int num = 10;
    private int footerStatus = FOOTER_NORMAL;
    private TextView footer;

    public MyPullToRefreshView(Context context) {
        this(context, null);
    }

    public MyPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().addHeaderView(new View(context), null, false);
    }

    /**
     * The start to request; loading "down" (a refresh) starts again at 0.
     */
    public int getStart(Object loadingType) {
        if (loadingType != null && "down".equals(loadingType.toString())) {
            start = 0;
        }
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void addFooter() {
        if (footer != null) {
            return;
        }
        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        getRefreshableView().addFooterView(footer, null, false);
        footerStatus(footerStatus);
    }

    /**
     * 0: more can be loaded, 1: loading, 2: nothing more to load.
     */
    public void footerStatus(int status) {
        footerStatus = status;
        if (status == FOOTER_LOADING) {
            footerMore("正在加载...");
        } else if (status == FOOTER_NO_MORE) {
            footerMore("没有更多了");
        } else {
            footerMore("上拉加载更多");
        }
    }

    public void footerMore(String text) {
        if (footer != null) {
            footer.setText(text);
        }
    }

    public boolean haveNomore() {
        return footerStatus == FOOTER_NO_MORE;
    }

    public void setPullLabel(String label) {
        getLoadingLayoutProxy().setPullLabel(label);
    }

    public void setRefreshingLabel(String label) {
        getLoadingLayoutProxy().setRefreshingLabel(label);
    }

    public void setReleaseLabel(String label) {
        getLoadingLayoutProxy().setReleaseLabel(label);
    }

    /**
     * A page shorter than num is the last one.
     *
     * @param list the loaded page, null when loading failed
     */
    @SuppressWarnings("rawtypes")
    public void notifyDataSetChange(Object loadingType, List list, BaseGenericAdapter adapter, EptyLayout layout) {
        if (putPage(loadingType, list, adapter, layout)) {
            footerStatus(list.size() < num ? FOOTER_NO_MORE : FOOTER_NORMAL);
        }
    }

    /**
     * @param maxCount how many rows there are in all; once the adapter holds them, there is no more
     */
    @SuppressWarnings("rawtypes")
    public void notifyDataSetChange(Object loadingType, List list, BaseGenericAdapter adapter, EptyLayout layout,
                                    int maxCount) {
        if (putPage(loadingType, list, adapter, layout)) {
            footerStatus(list.isEmpty() || adapter.getCount() >= maxCount ? FOOTER_NO_MORE : FOOTER_NORMAL);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private boolean putPage(Object loadingType, List list, BaseGenericAdapter adapter, EptyLayout layout) {
        onRefreshComplete();
        if (list == null) {
            if (layout != null) {
                layout.showError(this, loadingType);
            } else {
                footerStatus(FOOTER_NORMAL);
            }
            return false;
        }
        List rows = adapter.getList();
        // 调用方可能直接把adapter自己的list传进来
        if (rows != null && rows != list) {
            if (loadingType == null || !"up".equals(loadingType.toString())) {
                rows.clear();
            }
            rows.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (layout != null) {
            if (adapter.getCount() == 0) {
                layout.showEmpty();
            } else {
                layout.showContext();
            }
        }
        return true;
    }
}
