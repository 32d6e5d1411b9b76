/*
 * Shows an auto-rotating, endlessly looping image carousel whose height keeps a fixed aspect ratio
 * of the screen width, with an optional row of indicator dots. Callers run init first to fix the
 * height, the dots container and the interval, then setDatas to load entries; setDatas builds the
 * ViewPager once and starts the timer. The inner adapter adds one extra page at each end of the
 * real list, and the page listener jumps from those end pages to their real twins without
 * animation, which gives the wrap-around. The view itself is the Runnable posted on its Handler,
 * and touches only flip a flag that run checks, so the timer keeps ticking while a finger is down.
 */
package com.drarilor.business.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>广告轮播的ViewPager，支持BannerEntity接口进行图片加载<p/>
 * <p>根据实现BannerEntity接口的数据按View宽高的比例进行等比例显示<p/>
 */
public class BannerView extends RelativeLayout implements Runnable {
    
    /**
     * 轮播实体类接口
     */
    public interface BannerEntity {
        String getImageUrl();
    }
    
    /**
     * 广告图片点击监听
     */
    public interface BannerClickListener {
        void onClick(int position);
    }
    
    /**
     * Container the dot ImageViews are added to; createPoint gives them LinearLayout params, so a
     * LinearLayout is expected here. When null, no dots are drawn.
     */
    private ViewGroup pointView;            // 数字点轮播
    /**
     * Dot currently enabled to mark the shown page; it is disabled again before the next dot is
     * enabled.
     */
    private ImageView nowIcon;
    private int pointResId;                 // 点轮播icon
    /**
     * Pixel height of the pager and of every page, set by init; it stays 0 if init is never
     * called.
     */
    private int bannerHeight = 0;           // 根据ViewPager显示的比例高度
    private ViewPager mViewPager;           // 循环广告
    private HeaderAdAdapter mAdapter;
    private BannerClickListener bannerClick;
    private List<BannerEntity> bannerEntitys = new ArrayList<>();
    /**
     * Delay in milliseconds between auto-scroll ticks, taken from init.
     */
    private int scrollTime;
    private Handler handler = new Handler();
    /**
     * Gate read by run: false pauses movement without cancelling the posted callback.
     */
    private boolean handler_bool = false;
    
    /**
     * Real index of the page last selected, not counting the extra end pages; run adds one to it
     * for the next tick.
     */
    protected int currentPositon; // 当前位置
    
    public BannerView(Context context) {
        this(context, null);
    }
    
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * 设置ViewPager显示的长宽比例
     */
    public void init(ViewGroup indexContainer, int indexResId, int itemWidth, int itemHeight, int time, BannerClickListener bannerClick) {
        Resources resources = getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The item's width-to-height ratio is scaled to the full screen width. A 1080 px screen
        // with a 750 by 300 item gives 1080 / 750 = 1.44, then 1.44 * 300 = 432 px. itemWidth must
        // be non-zero.
        int pw = dm.widthPixels;
        double wz = pw / (double) itemWidth;
        double dph = wz * itemHeight;
        bannerHeight = (int) dph;
        this.bannerClick = bannerClick;
        scrollTime = time;
        // With a null container, any earlier dots container and dot resource are kept.
        if (indexContainer != null) {
            this.pointView = indexContainer;
            this.pointResId = indexResId;
        }
    }
    
    /**
     * <p>在此处传进数据显示轮播条
     * 该数据仅在原有数据上添加或减少View</p>
     * <p>{@link BannerEntity#getImageUrl()} 根据此url地址加载图片</p>
     *
     * @param entitys 广告的数据实体对象
     */
    public void setDatas(List<BannerEntity> entitys) {
        // entitys must not be null. Its items are copied into this view's own list, so later
        // changes to the caller's list do not reach the carousel.
        int count = entitys.size();
        bannerEntitys.clear();
        bannerEntitys.addAll(entitys);
        if (pointView != null) {
            // Existing dots are reused. Only indices past the current child count are added, then
            // extra children are removed from the end; for example, 5 dots and 3 entries removes
            // indices 4 and then 3.
            for (int i = 0; i < entitys.size(); i++) { // 增添点的布局
                if (i >= pointView.getChildCount()) {
                    pointView.addView(createPoint(getContext(), i));
                }
            }
            for (int i = pointView.getChildCount() - 1; i >= count; i--) { // 减少点的布局
                pointView.removeViewAt(i);
            }
        }
        // The old highlight is dropped here; onPageSelected lights the new one.
        if (nowIcon != null) {
            nowIcon.setEnabled(false);
        }
        // The pager is built only on the first call, and its height is bannerHeight at that
        // moment, so init must come before the first setDatas.
        if (mViewPager == null) {
            mViewPager = new ViewPager(getContext());
            RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight);
            mViewPager.setLayoutParams(lp);
            addView(mViewPager);
            
            mAdapter = new HeaderAdAdapter();
            mViewPager.setAdapter(mAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                private float mPreviousOffset = -1;
                private float mPreviousPosition = -1;
                
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // 这个方法有两种情况，当position == 0 || position == 最后一项时，需要进行下一步的处理
                    int realPosition = mAdapter.toRealPosition(position);
                    // An offset of 0 on two consecutive callbacks means the scroll has settled. If
                    // it settled on end page 0 or count-1, the view jumps silently to the matching
                    // real page. With 3 entries, inner 0 maps to real 2 and is replaced by inner
                    // 3, and inner 4 maps to real 0 and is replaced by inner 1.
                    if (positionOffset == 0 && mPreviousOffset == 0 && (position == 0 || position == mAdapter.getCount() - 1)) {
                        Log.e("LoopView", "onPageScrolled");
                        setCurrentItem(realPosition, false);
                    }
                    mPreviousOffset = positionOffset;
                }
                
                @Override
                public void onPageSelected(int position) {
                    Log.e("LoopView", "onPageSelected");
                    // Page Selected的时候，进行页码的替换
                    int realPosition = mAdapter.toRealPosition(position);
                    if (mPreviousPosition != realPosition) {
                        mPreviousPosition = realPosition;
                    }
                    // currentPositon is both where run advances from and which dot is lit; the dot
                    // index equals the real page index.
                    currentPositon = realPosition % bannerEntitys.size(); // 当前显示的position
                    Log.e("baseBanner", "currentPositon=" + currentPositon + ", realPosition=" + realPosition);
                    if (nowIcon != null) {
                        nowIcon.setEnabled(false);
                    }
                    // getChildAt returns null when there are fewer dots than pages, which leaves
                    // no dot lit.
                    nowIcon = pointView == null ? null : (ImageView) pointView.getChildAt(currentPositon);
                    if (nowIcon != null) {
                        nowIcon.setEnabled(true);
                    }
                }
                
                @Override
                public void onPageScrollStateChanged(int state) {
                    Log.e("LoopView", "onPageScrollStateChanged");
                    // 当position == 0 || position == 最后一项时，进行下一步的处理
                    int position = mViewPager.getCurrentItem();
                    int realPosition = mAdapter.toRealPosition(position);
                    
                    // Performs the same silent jump as onPageScrolled, triggered here when the
                    // pager goes idle on an end page.
                    if (state == ViewPager.SCROLL_STATE_IDLE && (position == 0 || position == mAdapter.getCount() - 1)) {
                        setCurrentItem(realPosition, false);
                    }
                }
            });
            
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page; the pager then
        // returns to real 0, which is inner 1.
        mAdapter.notifyDataSetChanged();
        setCurrentItem(0, false);
        // Scrolling starts only with more than one entry. A timer already running from an earlier
        // call keeps posting, but run does not move the pager with fewer than two entries.
        if (entitys.size() > 1) {
            startScroll();
        }
    }
    
    private ImageView createImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        // Each page is as tall as the pager, and CENTER_CROP fills that box, cropping whatever
        // part of the image falls outside it.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        params.height = bannerHeight;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaders.display(context, imageView, url);
        return imageView;
    }
    
    private ImageView createPoint(Context context, int i) {
        ImageView iv = new ImageView(context);
        // Dots are 10 dp squares. Every dot except the first gets a 10 dp left margin, so the dots
        // are spaced one dot-width apart.
        int v = ViewUtil.dip2px(context, 10);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(v, v);
        if (i != 0) {
            lp.leftMargin = v;
        }
        iv.setLayoutParams(lp);
        iv.setBackgroundResource(pointResId);
        // New dots start unlit.
        iv.setEnabled(false);
        return iv;
    }
    
    /**
     * 开始轮播
     */
    public void startScroll() {
        // Removing any pending callback first keeps a single timer chain posted, so repeated calls
        // do not add extra ticks.
        clearScroll();
        handler_bool = true;
        handler.postDelayed(this, scrollTime);
    }
    
    /**
     * 清除轮播
     */
    public void clearScroll() {
        handler_bool = false;
        // Unlike pauseScroll, this cancels the pending callback, so the chain stays stopped until
        // startScroll runs.
        handler.removeCallbacks(this);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down pauses rotation and up or cancel resumes it. The event is always passed on to
        // super, so the pager still receives the swipe.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pauseScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                goOnScroll();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * 暂停滚动
     */
    public void pauseScroll() {
        handler_bool = false;
    }
    
    /**
     * 继续滚动
     */
    public void goOnScroll() {
        handler_bool = true;
    }
    
    /**
     * 滚动到下一个页面，并安排下一次轮播
     */
    @Override
    public void run() {
        // One tick moves to the next real index with animation. From the last entry, p equals the
        // count, which setCurrentItem maps to the trailing end page; the page listener then jumps
        // back to the first real page. For example, with 3 entries and current 2: p is 3, inner 4
        // is shown, then inner 1.
        if (handler_bool && bannerEntitys.size() >= 2) {
            Log.e("baseBanner", "scrollToNextItem " + currentPositon);
            int p = currentPositon + 1;
            Log.e("baseBanner", "setCurrentItem " + p);
            Log.e("LoopView", "setCurrentItem " + p);
            // getCurrentItem returns 0..n-1, so p equal to n always passes this check.
            if (getCurrentItem() != p) {
                setCurrentItem(p, true);
            }
        }
        // The callback is reposted whether or not the pager moved, so paused views and short lists
        // keep the timer alive until clearScroll.
        handler.postDelayed(BannerView.this, scrollTime);
    }
    
    /**
     * Returns the real index of the displayed page. setDatas must have run first, since mViewPager
     * and mAdapter are created there.
     */
    public int getCurrentItem() {
        Log.e("LoopView", "view.getCurrentItem " + mViewPager.getCurrentItem());
        int v = mAdapter.toRealPosition(this.mViewPager.getCurrentItem());
        Log.e("LoopView", "getCurrentItem " + v);
        return v;
    }
    
    /**
     * Takes a real index and adds one to skip the leading end page. There is no range check, so
     * item n reaches the trailing end page.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        int realItem = mAdapter.toInnerPosition(item);
        Log.e("LoopView", "setCurrentItem realItem=" + realItem);
        this.mViewPager.setCurrentItem(realItem, smoothScroll);
    }
    
    /**
     * 处理轮播条可以上下无限轮播
     */
    class HeaderAdAdapter extends PagerAdapter {
        /**
         * The real list is wrapped with a copy of the last entry at inner 0 and a copy of the
         * first at inner n+1, so 3 entries give 5 pages. An empty list gives 0 pages, not 2.
         */
        @Override
        public int getCount() {
            // 处理头和尾多余的两个位置
            return getRealCount() == 0 ? 0 : getRealCount() + 2;
        }
        
        public int getRealCount() {
            return bannerEntitys.size();
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.e("baseBanner", "destroyItem=" + position);
            container.removeView((View) object);
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, final int position) { // 实例化Item对象
            Log.e("baseBanner", "instantiateItem=" + position);
            // End pages load the same url as their real twin, and the click reports the real index
            // captured here.
            final int realPosition = toRealPosition(position); // 在这里取真实的position
            String url = bannerEntitys.get(realPosition).getImageUrl();
            ImageView view = createImageView(getContext(), url);
            if (bannerClick != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bannerClick.onClick(realPosition);
                    }
                });
            }
            // The page is added here and removed in destroyItem; the view itself is the key that
            // isViewFromObject compares.
            container.addView(view);
            return view;
        }
        
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
            // 当调用notifyDataSetChanged时，Adapter会更新view，默认为POSITION_UNCHANGED。否则界面不会更新。
        }
        
        /**
         * 将position转为真实的item位置
         */
        public int toRealPosition(int position) {
            int realCount = getRealCount();
            if (realCount == 0) {
                return 0;
            }
            // Shifts back by one for the leading end page, then wraps. With 3 entries, inner 0
            // gives -1 % 3 = -1, corrected to 2, and inner 4 gives 3 % 3 = 0.
            int realPosition = (position - 1) % realCount;
            if (realPosition < 0) {
                realPosition += realCount;
            }
            return realPosition;
        }
        
        /**
         * 将真实的position转为内部的position
         */
        public int toInnerPosition(int realPosition) {
            // 跳过第一个，将真实位置从1开始
            return realPosition + 1;
        }
    }
    
}
