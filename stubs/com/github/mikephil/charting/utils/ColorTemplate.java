// Stand-in for MPAndroidChart 3.0.x's ColorTemplate: two colour sets for data sets.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA};
    public static final int[] PASTEL_COLORS = {0xFF80CBC4, 0xFFF48FB1, 0xFFFFE082, 0xFF9FA8DA, 0xFFBCAAA4};
}
