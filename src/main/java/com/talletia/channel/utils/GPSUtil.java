/*
 * Converts a point between the BD-09 and GCJ-02 coordinate systems with closed-form corrections.
 * Each method takes latitude first and longitude second, and returns {latitude, longitude}.
 */
package com.talletia.channel.utils;

/**
 * Converts between Baidu (BD-09) and Mars (GCJ-02) coordinates. Results are {latitude, longitude}.
 */
public class GPSUtil {

    /**
     * Scales an angle for the small sine and cosine corrections used by both methods.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Removes the fixed offsets, converts to radius and angle, shrinks both slightly, then
     * converts back; sin gives latitude and cos gives longitude.
     */
    public static double[] bd09_To_Gcj02(double bdLat, double bdLon) {
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /**
     * Does the reverse steps in reverse order: it enlarges the radius and angle, then adds the
     * same offsets, so the two methods roughly undo each other.
     */
    public static double[] transformGCJ02ToBD09(double gcjLat, double gcjLon) {
        double x = gcjLon;
        double y = gcjLat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
