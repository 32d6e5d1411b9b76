/*
 * Shows each menu category's name and how many dishes it has; MenuTvActivity uses it for the
 * category list.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.MenuSelect;

import java.util.List;

/**
 * The menu's categories by name.
 */
public class MenuTypeAdapter extends BaseGenericAdapter<MenuSelect> {

    public MenuTypeAdapter(Context context, List<MenuSelect> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no row to reuse; both texts are set on every call.
            convertView = mInflater.inflate(R.layout.already_items, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.lblname)).setText(list.get(position).getTypeName());
        ((TextView) convertView.findViewById(R.id.lblnum)).setText(String.valueOf(list.get(position).getMenuDetail().size()));
        return convertView;
    }
}
