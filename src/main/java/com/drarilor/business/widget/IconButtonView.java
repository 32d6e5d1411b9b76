/*
 * A TextView that swaps its top icon and its text colour whenever its selected state changes, so
 * the selected state alone drives its look.
 */
package com.drarilor.business.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One bottom-bar button: an icon with its title, in a normal and a selected look.
 */
public class IconButtonView extends TextView {
    public static final int ICON_TOP = 1;
    private final Drawable icon;
    private final Drawable selectedIcon;
    private final int color;
    private final int selectedColor;

    public IconButtonView(Context context, Drawable icon, Drawable selectedIcon, String title, int color,
                          int selectedColor, int textSize, int iconPadding) {
        super(context);
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.color = color;
        this.selectedColor = selectedColor;
        setText(title);
        setTextSize(textSize);
        setGravity(Gravity.CENTER);
        setCompoundDrawablePadding(iconPadding);
        // Calling setSelected(false) here applies the normal icon and colour right at
        // construction.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // With a null normal icon the view keeps plain text, and its colour is never set from
        // color or selectedColor.
        if (icon != null) {
            Drawable shown = selected ? selectedIcon : icon;
            // Icons are drawn 24dp square whatever their own size; at density 2.0 that is 48
            // pixels. setBounds is needed because setCompoundDrawables uses the bounds as given.
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            shown.setBounds(0, 0, size, size);
            setCompoundDrawables(null, shown, null, null);
            setTextColor(selected ? selectedColor : color);
        }
    }
}
