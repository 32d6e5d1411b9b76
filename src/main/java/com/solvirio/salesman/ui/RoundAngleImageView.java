/*
 * Rounds the view's corners by clipping to an outline instead of reshaping the bitmap, so any
 * image set on it is cut the same way.
 */
package com.solvirio.salesman.ui;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image view with rounded corners (the advertisement picture of AdvertiseDialogUtil).
 */
public class RoundAngleImageView extends ImageView {

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight dp converted once to pixels, e.g. density 2.0 gives a 16 px corner radius.
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Built from the view's current width and height each time the outline is asked
                // for, so it follows size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline only shapes the shadow; with it the drawn picture is clipped to
        // the rounded rectangle.
        setClipToOutline(true);
    }
}
