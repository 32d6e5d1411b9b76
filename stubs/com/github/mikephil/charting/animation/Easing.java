// Stand-in for MPAndroidChart 3.0.x's Easing: the easing options animateY takes.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class Easing {
    public enum EasingOption { Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad }

    public static TimeInterpolator interpolator(EasingOption option) {
        switch (option) {
            case EaseInQuad: return new AccelerateInterpolator();
            case EaseOutQuad: return new DecelerateInterpolator();
            // EaseInOutQuad maps to a cosine-shaped curve here, not the library's piecewise
            // quadratic.
            case EaseInOutQuad: return new AccelerateDecelerateInterpolator();
            default: return new LinearInterpolator();
        }
    }
}
