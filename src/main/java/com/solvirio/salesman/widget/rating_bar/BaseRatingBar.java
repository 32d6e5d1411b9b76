/*
 * Builds a horizontal row of ImageView stars and keeps their pictures in step with a rating
 * clamped to the star count. setNumStars recreates the children, each with a click handler that
 * sets the rating to its 1-based position and then notifies the listener. Every setter that
 * changes the rating or a drawable calls refreshStars to repaint. The constructor sets the padding
 * and the default dot drawables before building five stars, because new stars take both when they
 * are created.
 */
package com.solvirio.salesman.widget.rating_bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of stars; tapping the n-th star sets the rating to n and tells the listener. Without
 * star pictures set, a filled star is an orange dot and an empty one a grey dot.
 */
public class BaseRatingBar extends LinearLayout implements SimpleRatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private int numStars;
    private int starPadding;
    private float rating;
    private Drawable filledDrawable;
    private Drawable emptyDrawable;
    private OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The padding is 4 dp and has to be set before setNumStars below, because each star copies
        // it when created.
        starPadding = (int) (4 * context.getResources().getDisplayMetrics().density);
        filledDrawable = dot(Color.parseColor("#FF9800"));
        emptyDrawable = dot(Color.LTGRAY);
        setNumStars(5);
    }

    private Drawable dot(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        // The 20 dp size gives the dot an intrinsic size, so each ImageView has something to
        // measure.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        d.setSize(size, size);
        return d;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    public void setNumStars(int numStars) {
        this.numStars = numStars;
        // Old stars are dropped, so the row holds exactly numStars children; the rating itself is
        // not changed here.
        removeAllViews();
        for (int i = 0; i < numStars; i++) {
            // Captured 1-based index: tapping the third star sets the rating to 3.
            final int stars = i + 1;
            ImageView star = new ImageView(getContext());
            star.setPadding(starPadding, starPadding, starPadding, starPadding);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(stars);
                    if (onRatingChangeListener != null) {
                        // The listener gets the field after setRating has clamped it, not the raw
                        // index.
                        onRatingChangeListener.onRatingChange(BaseRatingBar.this, rating);
                    }
                }
            });
            addView(star);
        }
        refreshStars();
    }

    @Override
    public int getNumStars() {
        return numStars;
    }

    @Override
    public void setStarPadding(int padding) {
        starPadding = padding;
        // Existing stars are updated here; stars created later read the starPadding field.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPadding(padding, padding, padding, padding);
        }
    }

    @Override
    public int getStarPadding() {
        return starPadding;
    }

    @Override
    public void setRating(float rating) {
        // Clamped to 0..numStars, e.g. with five stars 7 becomes 5 and -1 becomes 0.
        this.rating = Math.max(0, Math.min(numStars, rating));
        refreshStars();
    }

    @Override
    public float getRating() {
        return rating;
    }

    @Override
    public void setFilledDrawable(Drawable filledDrawable) {
        this.filledDrawable = filledDrawable;
        refreshStars();
    }

    @Override
    public void setFilledDrawableRes(int resId) {
        setFilledDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    @Override
    public void setEmptyDrawable(Drawable emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
        refreshStars();
    }

    @Override
    public void setEmptyDrawableRes(int resId) {
        setEmptyDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    // 评分向上取整：3.5分亮4颗星
    private void refreshStars() {
        // With rating 0 the ceiling is 0, so every star shows the empty drawable.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i < Math.ceil(rating) ? filledDrawable : emptyDrawable);
        }
    }
}
