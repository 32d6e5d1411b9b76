/*
 * Fills one grid cell per delivery type with its name and fee, and marks the cell selected when
 * the type says so.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.TypeBean;

import java.util.List;

/**
 * The crowdsourced delivery types as a grid of choices: name and fee, the selected one marked.
 */
public class TypePageAdapter extends BaseGenericAdapter<TypeBean> {

    public TypePageAdapter(Context context, List<TypeBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_type_page, parent, false);
        }
        TypeBean type = list.get(position);
        ((TextView) convertView.findViewById(R.id.type_name)).setText(type.getName());
        ((TextView) convertView.findViewById(R.id.type_fee)).setText("¥" + type.getDeliveryFee());
        // Set on every bind, true or false, so a reused cell never keeps another type's mark; a
        // fee of 8 shows as "¥8".
        convertView.setSelected(type.isSelect());
        return convertView;
    }
}
