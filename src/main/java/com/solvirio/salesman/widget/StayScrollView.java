/*
 * A ScrollView that floats a caller-supplied view in its own window above the screen once
 * scrolling passes a set position, and removes it when scrolling goes back. Each touch event, plus
 * a handler loop that starts on finger lift, computes a position: the scroll offset in top mode,
 * or the offset plus view height otherwise. If a listener is set, it receives that position and
 * nothing is floated; otherwise showView compares it with layoutTop or layoutBottom. The window
 * layout is built only on the first show, and detaching cancels the loop and removes the floating
 * view.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

public class StayScrollView extends ScrollView {
    private Context mContext;


    private int screenWidth;
    private WindowManager mWindowManager;
    /**
     * Last computed position in the current mode's coordinates; the handler loop keeps polling
     * only while this changes between samples.
     */
    private int lastScrollY;
    private int stayLayoutId;
    private WindowManager.LayoutParams suspendLayoutParams;

    /**
     * Chooses both the edge that is measured and the threshold it is compared with.
     */
    private boolean isTop = true;
    /**
     * Top-mode threshold: the view floats once scrollY reaches this value.
     */
    private int layoutTop;

    private View suspendView;
    private View view;
    private int layoutHeight;
    /**
     * Bottom-mode threshold: the view floats while the visible bottom edge is at or above this
     * value.
     */
    private int layoutBottom;
    private OnScrollListener onScrollListener;

    /**
     * Follows a fling after the finger lifts, since touch events stop arriving while the content
     * keeps scrolling.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY;
            // The position is the scrolled top of the visible area in top mode and its bottom otherwise.
            if (isTop)
            scrollY = StayScrollView.this.getScrollY();
            else
            scrollY = StayScrollView.this.getScrollY() + StayScrollView.this.getHeight();

            // Reschedules only while the position moves, for example 400 then 420 polls again,
            // while 420 twice stops; the final sample is still reported below.
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                mHandler.sendMessageDelayed(mHandler.obtainMessage(), 5);
            }
            if (onScrollListener != null){
                onScrollListener.onScroll(scrollY);
            }else {
                showView(scrollY);
            }
        }

    };

    public StayScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Read once here; it becomes the floating window's width.
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public StayScrollView(Context context) {
        this(context, null);
    }

    public StayScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }




    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            // Updating lastScrollY here lets the polling loop started on ACTION_UP compare against
            // the latest touch position.
            lastScrollY = isTop?getScrollY():getScrollY() + getHeight();
            onScrollListener.onScroll(lastScrollY);
        } else {
            lastScrollY = isTop?getScrollY():getScrollY() + getHeight();
            showView(lastScrollY);
        }

        // Only the lift starts polling, so the fling that follows is tracked until two samples 5
        // ms apart match.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(), 5);
        }
        // Delegates to ScrollView so scrolling itself still happens.
        return super.onTouchEvent(ev);
    }

    /**
     * 滚动时显示
     *
     * @param scrollY
     */
    private void showView(int scrollY){
        // A non-null suspendView means the view is currently in the window manager, so each branch
        // adds or removes it at most once; with layoutTop 300, scrollY 299 removes it and 300
        // shows it.
        if (!isTop) {
            if (scrollY <= layoutBottom) {
                if (suspendView == null) {
                    showSuspend();
                }
            } else {
                if (suspendView != null) {
                    removeSuspend();
                }
            }
        }else {
            if (scrollY >= layoutTop) {
                if (suspendView == null) {
                    showSuspend();
                }
            } else {
                if (suspendView != null) {
                    removeSuspend();
                }
            }
        }
    }



    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public void setStayLayout(View view) {
        this.view = view;

    }


    /**
     * Clears suspendView so the next showView call can add it again.
     */
    private void removeSuspend() {
        if (suspendView != null) {
            mWindowManager.removeView(suspendView);
            suspendView = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping queued polls first stops the handler from calling showView on a detached view.
        mHandler.removeCallbacksAndMessages(null);
        removeSuspend();
        super.onDetachedFromWindow();
    }


    /**
     * Gravity, height and y are fixed when the params are first built, so later setTop or
     * setLayoutHeight calls do not move or resize the floating window.
     */
    private void showSuspend() {
        if (suspendView == null) {
            suspendView = view;
            if (suspendLayoutParams == null) {
                suspendLayoutParams = new WindowManager.LayoutParams();

                suspendLayoutParams.format = PixelFormat.RGBA_8888;
                //输入法不可获取焦点
                suspendLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                suspendLayoutParams.gravity = isTop?Gravity.TOP:Gravity.BOTTOM;
                suspendLayoutParams.width = screenWidth;
                suspendLayoutParams.height = layoutHeight;
                suspendLayoutParams.x = 0;
                // getTop is this view's offset within its parent, used as the window's distance
                // from the top edge.
                suspendLayoutParams.y = isTop?getTop():0;
            }
        }
        mWindowManager.addView(suspendView, suspendLayoutParams);
    }

    /**
     * Read only when the window params are first built in showSuspend.
     */
    public void setLayoutHeight(int h) {
        layoutHeight = h;
    }

    public void setLayoutTop(int layoutTop) {
        this.layoutTop = layoutTop;
    }

    public void setLayoutBottom(int layoutBottom) {
        this.layoutBottom = layoutBottom;
    }

    /**
     * Switching mode takes effect on the next position computed, but not on window params that
     * already exist.
     */
    public void setTop(boolean top) {
        isTop = top;
    }
}
