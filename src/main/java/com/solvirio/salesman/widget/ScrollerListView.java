/*
 * The pull gestures are driven from onTouchEvent. A downward drag at the top grows a zero-height
 * header row, while an upward drag with the last row visible adds up in mPullUp; on release,
 * either may call the listener. mPullRefreshing and mPullLoading block a second start until
 * stopRefresh or stopLoadMore clears them. The footer is added in the first setAdapter and appears
 * only after setPullLoadEnable(true) or showFoort.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down at its top and loads the next page when pulled up at
 * its end or when its footer is tapped. The refresh header is the list's first row, so data rows
 * start at position 1. The listener's onRefresh and onLoadMore start the loads; stopRefresh and
 * stopLoadMore end them.
 */
public class ScrollerListView extends ListView {

    /**
     * Both callbacks run on the UI thread, from the touch handling or from the footer click.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    // 下拉或上拉超过这个距离（dp）松手才会刷新/加载
    private static final int PULL_DISTANCE = 50;
    // 拖动的距离按这个比例折算成头部高度
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * May be null; gestures then still change the header and footer labels and sizes but start
     * nothing.
     */
    private IXListViewListener mListViewListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderText;
    /**
     * True from a released pull until stopRefresh. While it is set, the header stays at
     * pullDistance and further pulls do not resize it.
     */
    private boolean mPullRefreshing;

    private LinearLayout mFooterView;
    private TextView mFooterText;
    /**
     * Set only by setPullLoadEnable and false until then, so neither a footer tap nor a pull-up
     * loads before that call.
     */
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * Makes sure the footer is added exactly once, on the first setAdapter.
     */
    private boolean mIsFooterReady;

    /**
     * -1 marks that no gesture is in progress; onTouchEvent then takes the current y as the start.
     */
    private float mLastY = -1;
    /**
     * Upward drag distance in pixels, added up while the last row is visible and reset on down and
     * on release.
     */
    private float mPullUp;
    private final int pullDistance;

    public ScrollerListView(Context context) {
        this(context, null);
    }

    public ScrollerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // PULL_DISTANCE in pixels; at density 2 it is 100px, the header height a release must
        // exceed to refresh.
        pullDistance = (int) (PULL_DISTANCE * context.getResources().getDisplayMetrics().density);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderText = new TextView(context);
        mHeaderText.setText("下拉刷新");
        mHeaderView.addView(mHeaderText);
        // The header starts at height 0, so it takes no space until a pull enlarges it.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView);

        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        // The footer's padding is a quarter of the pull distance, for example 25px top and bottom
        // at density 2.
        int padding = pullDistance / 4;
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterText = new TextView(context);
        mFooterText.setText("查看更多");
        mFooterView.addView(mFooterText);
        // The footer stays hidden until loading is turned on or showFoort is called.
        mFooterView.setVisibility(View.GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部在第一次设置adapter前加入，保证它始终是最后一行
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * Turns loading more pages on (footer shown) or off (footer hidden).
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mPullLoading = false;
            mFooterText.setText("查看更多");
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            mFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the footer: there is no further page to load.
     */
    public void hideFoort() {
        mFooterView.setVisibility(View.GONE);
    }

    /**
     * Shows the footer again: a further page can be loaded.
     */
    public void showFoort() {
        mFooterView.setVisibility(View.VISIBLE);
    }

    public void stopRefresh() {
        // Header text and height are reset even when no refresh was running.
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        mHeaderText.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        // The footer stays visible; hideFoort removes it once there is no further page.
        mFooterText.setText("查看更多");
    }

    private void startLoadMore() {
        // Three guards: loading must be turned on, no load may be running, and the footer must be
        // showing, so hideFoort also stops pull-up loads.
        if (!mEnablePullLoad || mPullLoading || mFooterView.getVisibility() != View.VISIBLE) {
            return;
        }
        mPullLoading = true;
        mFooterText.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // A negative height from an upward drag is clamped to 0.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An event can arrive here with no earlier ACTION_DOWN, so the start y is taken from
        // whichever event comes first.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header follows the drag only at the top and outside a running refresh, and
                // once open it also shrinks on upward moves. It changes by deltaY / 1.8, so a 90px
                // drag adds 50px.
                if (!mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getLayoutParams().height > 0 || deltaY > 0)) {
                    int height = (int) (mHeaderView.getLayoutParams().height + deltaY / OFFSET_RADIO);
                    setHeaderHeight(height);
                    mHeaderText.setText(height > pullDistance ? "松开刷新" : "下拉刷新");
                    // Keeps the header row at the top while it resizes.
                    setSelection(0);
                } else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    mPullUp -= deltaY;
                }
                break;
            // UP, CANCEL and any other action end the gesture.
            default:
                mLastY = -1;
                // A release with the header past pullDistance starts a refresh and parks the
                // header at exactly pullDistance; a shorter release snaps it back to 0.
                if (!mPullRefreshing && getFirstVisiblePosition() == 0
                        && mHeaderView.getLayoutParams().height > pullDistance) {
                    mPullRefreshing = true;
                    mHeaderText.setText("正在刷新...");
                    setHeaderHeight(pullDistance);
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                } else if (!mPullRefreshing) {
                    setHeaderHeight(0);
                }
                // Pull-up loading needs more than pullDistance of upward drag, over 100px at
                // density 2, and must still pass startLoadMore's guards.
                if (mPullUp > pullDistance) {
                    startLoadMore();
                }
                mPullUp = 0;
                break;
        }
        // The base ListView still gets every event, so normal scrolling and item clicks keep
        // working alongside the pull handling.
        return super.onTouchEvent(ev);
    }
}
