/*
 * Drives load-more paging for a MyPullToRefreshView. When the end of the list is reached and the
 * view reports more data, it moves the view's start offset forward, asks the BaseInitData to load
 * with "up", and sets the footer status to 1. The no-argument SDK callback is empty, so callers
 * must invoke the overloads that take the view.
 */
package com.solvirio.salesman.utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.widget.MyPullToRefreshView;

public class ILstItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

    private BaseInitData BaseInitData;

    public ILstItemVisibleListener(BaseInitData BaseInitData) {
        this.BaseInitData = BaseInitData;
    }

    @Override
    public void onLastItemVisible() {
    }


    public void onLastItemVisible(MyPullToRefreshView mListView) {
        if (mListView.haveNomore()) {
            return;
        }
        // Offset paging: the start moves by the page size, for example start 0 with num 10 becomes
        // 10.
        mListView.setStart(mListView.getStart(null) + mListView.getNum());
        BaseInitData.initData("up");
        mListView.footerStatus(1);
    }

    public void onLastItemVisible2(MyPullToRefreshView mListView) {
        if (mListView.haveNomore()) {
            return;
        }
        // Page-number paging: the start moves by one, for example page 2 becomes 3.
        mListView.setStart(mListView.getStart(null) +1);
        BaseInitData.initData("up");
        mListView.footerStatus(1);
    }


}
