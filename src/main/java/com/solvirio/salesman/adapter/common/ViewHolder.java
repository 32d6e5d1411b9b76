/*
 * Wraps one inflated row for CommonAdapter, stores itself as the row's tag so a recycled row leads
 * back to its holder, caches each child view after its first lookup by id, and offers chained
 * setters for text and for images loaded with Glide.
 */
package com.solvirio.salesman.adapter.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * The row views of a CommonAdapter: the inflated row and the views found in it, looked up once by id.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private final Context context;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get reads this tag back, so any convertView passed to get must have been made by this
        // class.
        convertView.setTag(this);
    }

    /** The holder of convertView when there is one to reuse, else a newly inflated row. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // Later calls for the same id skip findViewById.
            views.put(viewId, view);
        }
        // Unchecked: the caller's target type must match the view's real class, or the cast fails
        // at the assignment.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /** Loads url into the image view, showing defaultRes while it loads or when it fails. */
    public ViewHolder setImageByUrl(int viewId, String url, int defaultRes, boolean round, final int radius) {
        final ImageView iv = getView(viewId);
        // Rounding needs both round and a radius above zero; round with radius 0 takes the plain
        // load below. The bitmap is wrapped in a RoundedBitmapDrawable whose corner radius is in
        // pixels.
        if (round && radius > 0) {
            Glide.with(context).load(url).asBitmap().placeholder(defaultRes).error(defaultRes).into(new BitmapImageViewTarget(iv) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    rounded.setCornerRadius(radius);
                    iv.setImageDrawable(rounded);
                }
            });
            return this;
        }
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(iv);
        return this;
    }
}
