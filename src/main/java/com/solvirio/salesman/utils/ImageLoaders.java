package com.solvirio.salesman.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solvirio.salesman.R;

/**
 * Loads pictures from their URLs into image views (through Glide), with a stand-in picture while
 * loading and on failure.
 */
public class ImageLoaders {

    public static void display(Context context, ImageView imageView, String url) {
        display(context, imageView, url, R.mipmap.defalt_image);
    }

    public static void display(Context context, ImageView imageView, String url, int defaultRes) {
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /**
     * The picture through Universal Image Loader, telling the listener when it starts, fails or is loaded.
     */
    public static void display(Context context, ImageView imageView, String url, int defaultRes, ImageLoadingListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).build();
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    /**
     * The picture with corners rounded by radius dp.
     */
    public static void loadNetRoundImage(final Context context, final ImageView imageView, String url, final int radius) {
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.mipmap.defalt_image)
                .error(R.mipmap.defalt_image).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                drawable.setCornerRadius(DensityUtil.dip2px(context, radius));
                imageView.setImageDrawable(drawable);
            }
        });
    }

    /**
     * The picture with corners rounded by 5 dp.
     */
    public static void loadNetRoundImage2(Context context, ImageView imageView, String url) {
        loadNetRoundImage(context, imageView, url, 5);
    }
}
