/*
 * Shows one picture per cell, loading each list entry as an image address into the cell's image
 * view.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.ImageLoaders;

import java.util.List;

/**
 * A grid of pictures shown from their addresses.
 */
public class PhotoAdapter extends BaseGenericAdapter<String> {

    public PhotoAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_photo, parent, false);
        }
        // Each bind asks ImageLoaders.display for the current address, passing bg_error_img, so a
        // reused cell is pointed at its new picture.
        ImageLoaders.display(context, (ImageView) convertView.findViewById(R.id.photo), list.get(position), R.drawable.bg_error_img);
        return convertView;
    }
}
