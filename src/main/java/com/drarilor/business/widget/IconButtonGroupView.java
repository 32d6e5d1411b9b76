/*
 * Builds its buttons from parallel lists: drawables holds two entries per title, normal at 2i and
 * selected at 2i+1, so three titles need six drawables. A click only reports its index; the visual
 * selection changes when setSelectedButton is called, which TabViewPager does after switching
 * pages.
 */
package com.drarilor.business.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The bottom tab bar: a row of IconButtonViews, two drawables (normal, selected) per title. A click selects
 * the button and is passed to the listener with its index.
 */
public class IconButtonGroupView extends LinearLayout {
    private TabViewPagerSelectListener listener;
    private boolean clickAni;

    public IconButtonGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initTopIconButtons(List<Drawable> drawables, List<String> titles, int color, int selectedColor,
                                   int textSize, int iconPadding, int iconPosition) {
        // Earlier buttons are cleared first, so calling this again replaces the bar instead of
        // appending to it.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            // The loop index is copied into a final local so that each listener reports its own
            // position.
            final int index = i;
            IconButtonView button = new IconButtonView(getContext(), drawables.get(2 * i), drawables.get(2 * i + 1),
                    titles.get(i), color, selectedColor, textSize, iconPadding);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickAni) {
                        // Scales from 80% to full size around the view's centre over 150 ms, a
                        // short pop on each tap.
                        ScaleAnimation ani = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, v.getWidth() / 2f, v.getHeight() / 2f);
                        ani.setDuration(150);
                        v.startAnimation(ani);
                    }
                    if (listener != null) {
                        listener.onSelected(index);
                    }
                }
            });
            // A width of 0 with weight 1 shares the row equally among the buttons.
            addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnButtonSelectedListener(TabViewPagerSelectListener listener) {
        this.listener = listener;
    }

    /**
     * An index out of range matches no child, so every button ends up unselected.
     */
    public void setSelectedButton(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setClickAniOpen(boolean open) {
        clickAni = open;
    }
}
