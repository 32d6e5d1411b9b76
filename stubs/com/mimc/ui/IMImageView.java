/*
 * The MIMC demo's chat image view (com.mimc.ui), written from its use in ChatAdapter and item_chat_layout: an
 * ImageView that Glide loads the picture into.
 */
package com.mimc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IMImageView extends ImageView {
    public IMImageView(Context context) {
        super(context);
    }

    public IMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
