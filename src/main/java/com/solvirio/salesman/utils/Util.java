package com.solvirio.salesman.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Odds and ends shared by many screens: prices, picking photos, permissions, calls, apps.
 */
public class Util {

    /**
     * Request code under which both photo pickers return their pick.
     */
    private static final int SELECT_PHOTO_CODE = 110;

    private static final DecimalFormat PRICE = new DecimalFormat("0.00");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Two decimals, e.g. 12.5 gives "12.50".
     */
    public static String GetPrice(double price) {
        return PRICE.format(price);
    }

    public static String GetPrice(float price) {
        return PRICE.format(price);
    }

    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * The app's version name, "" when it can't be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The system page of this app's details, where the user grants permissions by hand.
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void takePhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Picks one picture from the gallery; the caller reads data.getData() under SELECT_PHOTO_CODE.
     */
    public static void showSelectPhoto(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, SELECT_PHOTO_CODE);
    }

    /**
     * Picks one picture (or takes one with the camera) in the image selector; the caller reads the
     * "select_result" paths under SELECT_PHOTO_CODE.
     */
    public static void showSelectPhoto2(Activity activity) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        activity.startActivityForResult(intent, SELECT_PHOTO_CODE);
    }

    /**
     * Camera and storage granted; asks for the missing ones and answers false.
     */
    public static boolean isHavaCameraPermission(Activity activity) {
        return havePermissions(activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Storage granted; asks for it and answers false.
     */
    public static boolean isHavaStorPermission(Activity activity) {
        return havePermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean havePermissions(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, SELECT_PHOTO_CODE);
                return false;
            }
        }
        return true;
    }
}
