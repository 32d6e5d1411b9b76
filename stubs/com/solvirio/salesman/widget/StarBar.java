/*
 * Stands for a star-rating bar widget (outside code): holds a mark of 0..5, whole stars when asked, set by
 * tapping along its width.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class StarBar extends RatingBar {
    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
    }

    public void setIntegerMark(boolean integer) {
        setStepSize(integer ? 1f : 0.1f);
    }

    public void setStarMark(float mark) {
        setRating(mark);
    }

    public float getStarMark() {
        return getRating();
    }
}
