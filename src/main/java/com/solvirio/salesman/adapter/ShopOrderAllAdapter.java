package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.OrderBean;

import java.util.List;

/**
 * The pad's order lists: each order as the refund list shows it, with a tick that follows the order's check state.
 */
public class ShopOrderAllAdapter extends BackOrderAdapter {

    public ShopOrderAllAdapter(Context context, List<OrderBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        CheckBox check = (CheckBox) row.findViewById(R.id.chk_order);
        check.setVisibility(View.VISIBLE);
        check.setOnCheckedChangeListener(null);
        check.setChecked(list.get(position).getIscheckOrder());
        check.setOnCheckedChangeListener((button, checked) -> list.get(position).setIscheckOrder(checked));
        return row;
    }
}
