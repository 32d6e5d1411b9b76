// Stand-in for CustomPopWindow: a PopupWindow built from a view, optionally dimming the activity behind it while shown.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow {
    private final Context context;
    private final PopupWindow popupWindow;
    private final boolean backgroundDark;
    private final float darkAlpha;

    private CustomPopWindow(PopupWindowBuilder builder) {
        context = builder.context;
        backgroundDark = builder.backgroundDark;
        darkAlpha = builder.darkAlpha;
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height, builder.focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(builder.outsideTouchable || builder.outsideDismiss);
        if (builder.animationStyle != 0) popupWindow.setAnimationStyle(builder.animationStyle);
        final PopupWindow.OnDismissListener listener = builder.onDismissListener;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dim(1f);
                if (listener != null) listener.onDismiss();
            }
        });
    }

    private void dim(float alpha) {
        // Dimming only changes the window alpha, used as given: CustomPopWindow itself replaces an
        // alpha that is not strictly between 0 and 1 with 0.7, while here setBgDarkAlpha(0) leaves
        // the activity window fully transparent.
        if (!backgroundDark || !(context instanceof Activity)) return;
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        dim(darkAlpha);
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        dim(darkAlpha);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private boolean outsideDismiss = true;
        private boolean backgroundDark;
        private float darkAlpha = 0.7f;
        private int animationStyle;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) { this.view = view; return this; }

        public PopupWindowBuilder size(int width, int height) { this.width = width; this.height = height; return this; }

        public PopupWindowBuilder setFocusable(boolean focusable) { this.focusable = focusable; return this; }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) { outsideTouchable = touchable; return this; }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) { outsideDismiss = dismiss; return this; }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) { backgroundDark = dark; return this; }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) { darkAlpha = alpha; return this; }

        public PopupWindowBuilder setAnimationStyle(int style) { animationStyle = style; return this; }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) { onDismissListener = listener; return this; }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
