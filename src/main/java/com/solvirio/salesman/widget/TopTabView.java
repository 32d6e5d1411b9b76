/*
 * A vertical tab strip above a ViewPager: a row of equal-width tab items, a 2-pixel white divider,
 * then the pager filling the remaining height. addItemsView appends titles, optional icons and
 * fragments, rebuilds one TabItemView per adapter page and selects the first. A tab click or page
 * swipe goes through setCurrentItem, which shows only the selected underline, gives the first
 * three tabs fixed colors, grays the rest and moves the pager. Each TabItemView appends its badge
 * to tipTextViews as it is built, so setTipMsg addresses badges by tab position. The context must
 * be a FragmentActivity, because the constructor casts it to obtain the fragment manager.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.CommonPagerViewAdapter;
import com.solvirio.salesman.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class TopTabView extends LinearLayout {

    private static final String TAG = "TopTabView";
    /**
     * Static counter shared by all instances, so every pager created in the process gets a
     * different id, starting at 1992.
     */
    private static int i = 1992;

    /**
     * Every tab title gets this same id; the RIGHT_OF rule resolves inside each tab's own
     * RelativeLayout, so the duplicates do not collide.
     */
    private final int TEXTVIEW_ID = 100;

    private Context mContext;

    private LinearLayout tabLayout;
    private ViewPager viewPager;

    private List<TextView> tipTextViews;
    private Integer[] tabTextColorList;
    private List<String> strings;
    private List<Integer> leftImgStrings;
    private List<TabItemView> itemViews;
    private float tabTextSize;
    private int tabTextColor;
    private int tabColor;
    private int tabHeight;
    private List<Fragment> fragments;

    private CommonPagerViewAdapter mAdapter;

    public TopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.strings = new ArrayList<>();
        this.leftImgStrings = new ArrayList<>();
        this.itemViews = new ArrayList<>();


        tabTextColorList = new Integer[] {
                getResources().getColor(R.color.home_blue),
                getResources().getColor(R.color.home_red),
                getResources().getColor(R.color.home_purchase)
        };

        // Kept in pixels and applied later with the pixel unit.
        tabTextSize = getResources().getDimension(R.dimen.size_18);
        tabTextColor = getResources().getColor(R.color.gray);
        tabColor = getResources().getColor(R.color.app_color);
        tabHeight = (int) getResources().getDimension(R.dimen.top_tab_height);
        tipTextViews = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.rgb(255, 255, 255));

        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                tabHeight));

        setGravity(Gravity.CENTER);
        viewPager = new ViewPager(context);
        viewPager.setId(i++);
        // Height 0 with weight 1 gives the pager whatever height the tab row and divider leave.
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(tabLayout);

        TextView textView = new TextView(mContext);
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setHeight(2);
        addView(textView);
        addView(viewPager);



        // This check only logs; a non-FragmentActivity context still fails at the cast below with
        // ClassCastException.
        if (!(context instanceof FragmentActivity)) {
            Log.e(TAG, "构造AbSlidingTabView的参数context,必须是FragmentActivity的实例。");
        }

        FragmentManager fm = ((FragmentActivity) mContext)
                .getSupportFragmentManager();

        // Starts empty; addItemsView appends fragments to it after the adapter is created, then
        // notifies the adapter.
        fragments = new ArrayList<>();

        mAdapter = new CommonPagerViewAdapter(fm, fragments);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Routes swipes through the same selection code as clicks, so the tab highlight
                // follows the page.
                setCurrentItem(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * 设置Tip msg
     * @param indexd
     * @param tipMsg
     */
    public void setTipMsg(int indexd, String tipMsg){
        // The index is the tab position. Null, blank or "0" hides the badge, while any other text
        // is shown as given, untrimmed. An index outside the current tabs throws from List.get.
        TextView tView = tipTextViews.get(indexd);
        if(tipMsg == null || tipMsg.trim().length() == 0 || tipMsg.trim().equals("0")){
            tView.setVisibility(View.GONE);
        }else{
            // Sets a 45-pixel minimum width and height for the badge.
            tView.setMinWidth(45);
            tView.setMinHeight(45);
            tView.setText(tipMsg);
            tView.setVisibility(View.VISIBLE);
        }
    }


    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 设置Tabs
     */
    public void addItemsView(List<String> s, List<Fragment> f) {
        // Lists are appended to, not replaced, so a second call adds tabs. The tab count comes
        // from the adapter, and titles are read by that count, so s needs an entry for every page.
        strings.addAll(s);
        fragments.addAll(f);

        notifyTabDataSetChanged();
        mAdapter.notifyDataSetChanged();
        // Throws if no tabs exist yet, since setCurrentItem indexes itemViews directly.
        setCurrentItem(0);
    }

    /**
     * 设置Tabs
     */
    public void addItemsView(List<String> s, List<Integer> ss, List<Fragment> f) {
        strings.addAll(s);
        // Once this list is non-empty, every later rebuild uses the icon variant and needs one
        // drawable resource per tab.
        leftImgStrings.addAll(ss);
        fragments.addAll(f);

        notifyTabDataSetChanged();
        mAdapter.notifyDataSetChanged();
        setCurrentItem(0);
    }



    /**
     * Rebuilds every tab from scratch. The badge list is cleared before new items are built,
     * because each TabItemView constructor appends its badge; without clearing, setTipMsg indexes
     * would point at badges from removed tabs.
     */
    public void notifyTabDataSetChanged() {
        int count = mAdapter.getCount();
        tabLayout.removeAllViews();
        itemViews.clear();
        tipTextViews.clear();
        //设置tab上的View
        for (int i = 0; i < count; i++) {
            final TabItemView itemView = new TabItemView(
                    mContext);
            // Without icons the initial title color is tv_color77, and tabTextColor is ignored.
            if (leftImgStrings == null || leftImgStrings.size() == 0) {
                itemView.init(i, strings.get(i),
                        getResources().getColor(R.color.tv_color77), tabTextSize, tabColor);
            } else {
                itemView.init(i, strings.get(i),
                        leftImgStrings.get(i), tabTextColor, tabTextSize, tabColor);
            }
            itemView.setOnClickListener(myOnClickListener);
            tabLayout.addView(itemView);
            itemViews.add(itemView);
        }
        requestLayout();
    }

    /**
     * Hides every underline, then styles the chosen tab. With pos 1, tab 1 gets red text and a red
     * underline, while tabs 0 and 2 get tv_color77 text and the unselected badge background. A
     * position past the last tab throws from List.get.
     */
    public void setCurrentItem(int pos) {
        for (TabItemView itemView :
                itemViews) {
            itemView.getImageView().setVisibility(View.INVISIBLE);
        }

        itemViews.get(pos).getImageView().setVisibility(View.VISIBLE);
        // Default selected color; the blocks below override it for positions 0 to 2, so only tabs
        // from the fourth onward keep app_color.
        itemViews.get(pos).textView.setTextColor(getResources().getColor(R.color.app_color));

        itemViews.get(pos).tipsTextView.setBackgroundResource(R.drawable.tips_textview_bg);


        if(pos == 0) {
            itemViews.get(pos).getImageView()
                    .setVisibility(View.VISIBLE);
            itemViews
                    .get(pos)
                    .getTextView()
                    .setTextColor(getResources().getColor(R.color.home_blue));
            // This overwrites the underline color set in init, and the tab keeps it after losing
            // selection, though the underline is then hidden.
            itemViews
                    .get(pos)
                    .getImageView()
                    .setBackgroundColor(
                            getResources().getColor(R.color.home_blue));
        }


        if(pos == 1) {
            itemViews.get(pos).getImageView()
                    .setVisibility(View.VISIBLE);
            itemViews
                    .get(pos)
                    .getTextView()
                    .setTextColor(getResources().getColor(R.color.home_red));
            itemViews
                    .get(pos)
                    .getImageView()
                    .setBackgroundColor(
                            getResources().getColor(R.color.home_red));
        }

        if(pos == 2) {
            itemViews.get(pos).getImageView()
                    .setVisibility(View.VISIBLE);
            itemViews
                    .get(pos)
                    .getTextView()
                    .setTextColor(getResources().getColor(R.color.home_purchase));
            itemViews
                    .get(pos)
                    .getImageView()
                    .setBackgroundColor(
                            getResources().getColor(R.color.home_purchase));
        }

        // Resets the title and badge background of every other tab, so only one tab looks
        // selected.
        for (int i = 0; i < itemViews.size(); i++) {
            if (i != pos) {
                itemViews.get(i).textView.setTextColor(getResources().getColor(R.color.tv_color77));
                itemViews.get(i).tipsTextView.setBackgroundResource(R.drawable.tips_textview_bg_no_select);
            }
        }
        viewPager.setCurrentItem(pos);
    }



    private OnClickListener myOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The index was stored by init, so it matches the tab's page position.
            TabItemView tabView = (TabItemView) v;
            int pos = tabView.getIndex();
            setCurrentItem(pos);
        };
    };


    /**
     * This setter, and the two color setters below, take effect only on tabs built by the next
     * notifyTabDataSetChanged.
     */
    public void setTabTextSize(float tabTextSize) {
        this.tabTextSize = tabTextSize;
    }

    public void setTabTextColor(int tabColor) {
        this.tabTextColor = tabColor;
    }

    public void setTabColor(int tabColor) {
        this.tabColor = tabColor;
    }

    /**
     * Unlike the other setters, this applies immediately by resizing the existing tab row.
     */
    public void setTabHeight(int height) {
        this.tabHeight = height;
        tabLayout.getLayoutParams().height = height;
        tabLayout.requestLayout();
    }

    /**
     * One tab: a RelativeLayout filling all but 5 pixels of height, with the title centered and
     * the badge to its right, above a 5-pixel underline bar.
     */
    private class TabItemView extends LinearLayout {
        private TextView textView;
        private ImageView imageView;
        private int index;

        private Context mContext;
        private TextView tipsTextView;

        public TabItemView(Context context) {
            this(context, null);
        }

        public TabItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1 splits the row equally among tabs.
            setLayoutParams(new LinearLayout.LayoutParams(0,
                    LayoutParams.MATCH_PARENT, 1.0f));
            mContext = context;
            textView = new TextView(context);
            textView.setId(TEXTVIEW_ID);
            // This size in sp is replaced by the pixel size passed to init.
            textView.setTextSize(20);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setGravity(Gravity.CENTER);

            imageView = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 5);
            // Insets the underline 16 dp from each side of the tab.
            lp.setMargins(Util.dip2px(mContext, 16), 0, Util.dip2px(mContext, 16), 0);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setBackgroundColor(getResources().getColor(
                    R.color.orange));
            imageView.setVisibility(View.INVISIBLE);

            tipsTextView = new TextView(context);
            tipsTextView.setBackgroundResource(R.drawable.tips_textview_bg);
            tipsTextView.setTextSize(12);
            tipsTextView.setTextColor(Color.WHITE);
            tipsTextView.setGravity(Gravity.CENTER);
            tipsTextView.setVisibility(View.GONE);

            RelativeLayout rlLayout = new RelativeLayout(context);
            rlLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 0, 1.0f));

            RelativeLayout.LayoutParams tipParmams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rlParam.addRule(RelativeLayout.CENTER_IN_PARENT);

            rlLayout.addView(textView, rlParam);

            tipParmams.addRule(RelativeLayout.RIGHT_OF, textView.getId());
            tipParmams.topMargin = 10;
            tipParmams.leftMargin = 10;
            tipsTextView.setLayoutParams(tipParmams);
            tipsTextView.setPadding(5, 0, 5, 0);

            rlLayout.addView(tipsTextView, tipParmams);

            addView(rlLayout);
            addView(imageView);
            // Construction order fixes the badge's index in the outer list, which setTipMsg relies
            // on.
            tipTextViews.add(tipsTextView);

        }

        public void init(int index, String text, int textColor, float textSize,
                         int color) {
            this.index = index;
            textView.setText(text);
            textView.setTextColor(textColor);
            imageView.setBackgroundColor(color);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        public void init(int index, String text, int drawableId,
                         int textColor, float textSize, int color) {
            this.index = index;
            textView.setText(text);
            textView.setTextColor(textColor);
            Drawable drawable1 = getResources().getDrawable(drawableId);
            // Bounds must be set explicitly, because setCompoundDrawables uses the drawable's
            // bounds as they are; this draws the icon at 50 by 50 pixels.
            drawable1.setBounds(0, 0, 50, 50);
            textView.setCompoundDrawables(drawable1, null, null, null);
            imageView.setBackgroundColor(color);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        public int getIndex() {
            return index;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public TextView getTextView() {
            return textView;
        }

    }
}
