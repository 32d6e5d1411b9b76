// Stand-in for SmartRefreshLayout 1.0.x: holds its content child; pulling down at the top refreshes, pulling up at the end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final TextView status;
    private final int touchSlop;
    private final float trigger;
    private OnRefreshLoadmoreListener listener;
    private boolean enableLoadmore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private int dragging; // 1 pulling down, -1 pulling up

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 60 * getResources().getDisplayMetrics().density;
        status = new TextView(context);
        status.setGravity(Gravity.CENTER);
        status.setVisibility(GONE);
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, (int) trigger));
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != status) return getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing || loading) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    dragging = 1;
                } else if (dy < -touchSlop && enableLoadmore && !noMoreData && !content.canScrollVertically(1)) {
                    dragging = -1;
                }
                break;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == 0) return super.onTouchEvent(ev);
        float offset = (ev.getY() - downY) / 2;
        boolean past = Math.abs(offset) >= trigger;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (offset * dragging < 0) offset = 0;
                showStatus(dragging, offset, past ? "释放立即刷新" : dragging > 0 ? "下拉可以刷新" : "上拉加载更多");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragging;
                dragging = 0;
                if (past && offset * direction > 0) {
                    if (direction > 0) startRefresh(); else startLoadmore();
                } else {
                    hideStatus();
                }
                return true;
        }
        return true;
    }

    private void showStatus(int direction, float offset, String text) {
        View content = content();
        if (content != null) content.setTranslationY(offset);
        ((LayoutParams) status.getLayoutParams()).gravity = direction > 0 ? Gravity.TOP : Gravity.BOTTOM;
        status.setText(text);
        status.setVisibility(VISIBLE);
        status.requestLayout();
    }

    private void hideStatus() {
        View content = content();
        if (content != null) content.setTranslationY(0);
        status.setVisibility(GONE);
    }

    private void startRefresh() {
        refreshing = true;
        showStatus(1, trigger, "正在刷新...");
        if (listener != null) listener.onRefresh(this);
    }

    private void startLoadmore() {
        loading = true;
        showStatus(-1, -trigger, "正在加载...");
        if (listener != null) listener.onLoadmore(this);
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) return false;
        post(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && !loading) startRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        if (!loading) hideStatus();
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        if (!refreshing) hideStatus();
        return this;
    }

    @Override
    public RefreshLayout finishLoadmoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadmore();
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        return this;
    }
}
