/*
 * A vertical LinearLayout holding a single title bar: a RelativeLayout of fixed height with an
 * orange background and one left-aligned TextView in white. Colors and sizes come from resources
 * during field initialization, and only the two-argument constructor builds the bar; the
 * one-argument constructor leaves the layout empty.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;

public class TitleBar extends LinearLayout {


    private RelativeLayout tabLayout;
    private TextView tv_center;
    private TextView tv_left;
    private Context mContext;

    /**
     * Field initializers run after the superclass constructor, so getResources is already usable
     * here.
     */
    private int titleColor = getResources().getColor(R.color.orange);
    private float titleHight = getResources().getDimension(R.dimen.title_height);
    private int textColor = getResources().getColor(R.color.white);
    private float textSize = getResources().getDimension(R.dimen.title_textSize);



    public TitleBar(Context context) {
        super(context, null);
    }

    /**
     * 初始化TitleBar
     *
     * @param context
     * @param attrs
     */
    public TitleBar(Context context, AttributeSet attrs ) {
        super(context, attrs);
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        tabLayout = new RelativeLayout(context);
        // getDimension returns pixels as a float; the cast truncates it, so 48.6 becomes 48.
        tabLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) titleHight));

        tv_left = new TextView(context);
        tv_left.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv_left.setTextColor(textColor);
        // Uses the pixel unit because textSize is already in pixels; the default sp unit would
        // scale it a second time.
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tabLayout.setBackgroundColor(titleColor);
        tabLayout.addView(tv_left);
        addView(tabLayout);
    }
}
