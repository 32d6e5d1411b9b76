/*
 * Bundles a drag item's data object with an ImageView in two public fields.
 */
package com.drarilor.waimai_business.widget;

import android.widget.ImageView;

/**
 * 拖拽项的对象封装
 */
public class ItemInfo {
    public Object obj;
    public ImageView dragImgView;
}
