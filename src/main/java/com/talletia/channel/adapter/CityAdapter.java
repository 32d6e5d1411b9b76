/*
 * Fills each grid cell by inflating the layout given to the constructor, or reusing a recycled
 * view, and writing the item's name into its tv_city text.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.talletia.channel.bean.CarSortModel;

import java.util.List;

/**
 * The hot brands of the grid above the brand list, one name a cell of the given layout.
 */
public class CityAdapter extends ArrayAdapter<CarSortModel> {
    /**
     * This is the same layout id handed to ArrayAdapter. It must contain a TextView with id
     * tv_city, or setText in getView fails on a null view.
     */
    private final int resource;

    public CityAdapter(Context context, int resource, List<CarSortModel> list) {
        super(context, resource, list);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_city)).setText(getItem(position).getName());
        return convertView;
    }
}
