/*
 * Inflates the header grid of buttons and its IndexHeaderAdapter on the first call, and hands back
 * that same grid on every later call.
 */
package com.drarilor.business.supply.newui;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.solvirio.salesman.R;

import java.util.List;

public class IndexHeaderView {

    GridView gridView;
    List<IndexHeaderButton> headerButtons;
    IndexHeaderAdapter adapter;


    /**
     * After the first call, both arguments are ignored, so a different list passed in later never
     * reaches the adapter.
     */
    public View getView(Context context, List<IndexHeaderButton> headerButtons) {
        if (gridView == null) {
            gridView = (GridView) View.inflate(context, R.layout.widget_supply_index_header_layout, null);
            this.headerButtons = headerButtons;
            adapter = new IndexHeaderAdapter(context, headerButtons);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


        return gridView;

    }

}
