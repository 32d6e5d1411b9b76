// Stand-in for RollViewPager's RollPagerView: a ViewPager that turns by itself every few seconds and reports taps on a page.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * No page hint is drawn over the pager in this stub, while RollPagerView shows a row of dot hints
 * by default.
 */
public class RollPagerView extends RelativeLayout {
    private static final long DELAY = 3000;
    private final ViewPager pager;
    private OnItemClickListener onItemClickListener;
    private boolean playing;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (playing && adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
                postDelayed(this, DELAY);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final GestureDetector taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                PagerAdapter adapter = pager.getAdapter();
                if (onItemClickListener == null || adapter == null || adapter.getCount() == 0) return false;
                int position = pager.getCurrentItem();
                if (adapter instanceof LoopPagerAdapter) position %= ((LoopPagerAdapter) adapter).getRealCount();
                onItemClickListener.onItemClick(position);
                return true;
            }
        });
        pager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                taps.onTouchEvent(event);
                return false;
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter && ((LoopPagerAdapter) adapter).getRealCount() > 1) {
            int real = ((LoopPagerAdapter) adapter).getRealCount();
            int middle = adapter.getCount() / 2;
            pager.setCurrentItem(middle - middle % real, false);
        }
        resume();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void pause() {
        playing = false;
        removeCallbacks(turn);
    }

    public void resume() {
        playing = true;
        removeCallbacks(turn);
        postDelayed(turn, DELAY);
    }

    public boolean isPlaying() {
        return playing;
    }
}
