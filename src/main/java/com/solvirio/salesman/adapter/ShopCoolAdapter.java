/*
 * Builds one row per order with its number, a background picked from its dine type and a nested
 * list of dish lines inflated on each bind.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.CoolBean;
import com.solvirio.salesman.domain.CoolMenuBean;

/**
 * Dine-in orders on the kitchen screens: the order number, red once made (dine_type 2), and a line per dish.
 */
public class ShopCoolAdapter extends BaseGenericAdapter<CoolMenuBean> {

    public ShopCoolAdapter(Context context, java.util.List<CoolMenuBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lineshopcool_items, parent, false);
        }
        CoolMenuBean order = list.get(position);
        ((TextView) convertView.findViewById(R.id.lblnum)).setText(order.getOrder_num());
        // The color is set in both cases, red for dine_type "2" and white otherwise, so a reused
        // row never stays red; comparing from the literal also makes a null dine type white.
        convertView.findViewById(R.id.linebg).setBackgroundColor(Color.parseColor("2".equals(order.getDine_type()) ? "#d10000" : "#ffffff"));
        LinearLayout lines = (LinearLayout) convertView.findViewById(R.id.line_menu);
        // A reused row still holds the previous order's dish lines, so they are cleared before
        // this order's are added.
        lines.removeAllViews();
        if (order.getMenuList() != null) {
            for (CoolBean dish : order.getMenuList()) {
                // Inflating against lines without attaching gives the line the container's layout
                // parameters before addView places it.
                View line = mInflater.inflate(R.layout.lineshopcool_items_items, lines, false);
                ((TextView) line.findViewById(R.id.lblmenuName)).setText(dish.getName());
                ((TextView) line.findViewById(R.id.lblmenuber)).setText(dish.getQuantity());
                lines.addView(line);
            }
        }
        return convertView;
    }
}
