/*
 * Turns one category's dishes into rows, each showing the dish's name and its price after a yuan
 * sign. Rows are inflated once and then reused through convertView.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.MenuDetail;

import java.util.List;

/**
 * A column of the menu screen: each dish's name and price.
 */
public class CoffeeNumAdapter extends BaseGenericAdapter<MenuDetail> {

    public CoffeeNumAdapter(Context context, List<MenuDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no row to reuse; every row's text is reset below.
            convertView = mInflater.inflate(R.layout.coffeenum_items, parent, false);
        }
        MenuDetail dish = list.get(position);
        ((TextView) convertView.findViewById(R.id.lblname)).setText(dish.getName());
        ((TextView) convertView.findViewById(R.id.lblprice)).setText("¥" + dish.getPrice());
        return convertView;
    }
}
