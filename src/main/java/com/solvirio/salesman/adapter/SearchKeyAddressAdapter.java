/*
 * Fills one row per search result, reusing a recycled row when given one, with the place's name
 * and its address in two text views.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.SearchKeyAddressBean;

import java.util.List;

/**
 * Places found by name: the name over its street address.
 */
public class SearchKeyAddressAdapter extends BaseGenericAdapter<SearchKeyAddressBean> {

    public SearchKeyAddressAdapter(Context context, List<SearchKeyAddressBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_search_key_address, parent, false);
        }
        // Both texts are set on every bind, so a reused row never keeps the name or address of the
        // place it showed before.
        SearchKeyAddressBean place = list.get(position);
        ((TextView) convertView.findViewById(R.id.place_name)).setText(place.getName());
        ((TextView) convertView.findViewById(R.id.place_address)).setText(place.getAddress());
        return convertView;
    }
}
