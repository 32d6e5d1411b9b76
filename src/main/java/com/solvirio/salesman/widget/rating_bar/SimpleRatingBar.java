/*
 * Defines the contract for a star rating bar: it sets and reads the star count, the padding around
 * each star icon and the current rating, and it supplies the filled and empty star images either
 * as Drawables or as drawable resource ids.
 */
package com.solvirio.salesman.widget.rating_bar;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

interface SimpleRatingBar {

    // 设置星级数
    void setNumStars(int numStars);

    // 获取星星个数
    int getNumStars();


    // 设置图标内边距
    void setStarPadding(int padding);

    // 获取图标内边距
    int getStarPadding();

    // 设置星级
    void setRating(float rating);

    // 获取分数
    float getRating();

    // 设置选中的图片
    void setFilledDrawable(Drawable filledDrawable);

    // 设置选中的图片
    void setFilledDrawableRes(@DrawableRes int resId);

    // 设置未选中的图片
    void setEmptyDrawable(Drawable emptyDrawable);

    // 设置未选中的图片
    void setEmptyDrawableRes(@DrawableRes int resId);

}
