/*
 * Drawable that paints a bitmap assigned to it later, which lets an image appear after an
 * asynchronous load.
 */
package com.talletia.channel.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class URLDrawable extends BitmapDrawable {
    /**
     * Stays null until URLImageParser assigns the loaded image.
     */
    protected Bitmap bitmap;  
    /* 
     * drawable对象绘图 (非 Javadoc) 
     * @see 
     * android.graphics.drawable.Drawable#draw(android.graphics.Canvas) 
     */  
    @Override  
    public void draw(Canvas canvas) {  
        // Nothing is drawn before loading; afterwards the bitmap is drawn at the top-left with
        // this drawable's paint.
        if (bitmap != null) {  
            canvas.drawBitmap(bitmap, 0, 0, getPaint());// 重绘BitMap  
        }  
    }

}
