/*
 * Adapter for order-detail rows: each getView inflates the detail item layout and returns it
 * without binding any data. Its holder has no fields and is only set as the row's tag.
 */
package com.drarilor.waimai_business.supply;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class MyOrderDetailsAdapter extends BaseGenericAdapter
{


    public MyOrderDetailsAdapter(Context context, List list) {
        super(context, list);
    }


    /**
     * Has no fields; it serves only as the tag object on each row.
     */
    private class ViewHolder {

        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            ViewHolder holder;
            // Item views are always inflated anew
            if (true) {
                holder = new ViewHolder();
                // Inflated with no parent, and nothing from the list item at position is written
                // into the view.
                convertView = mInflater.inflate(R.layout.layout_my_order_detais_item, null);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            return convertView;
        }
}
