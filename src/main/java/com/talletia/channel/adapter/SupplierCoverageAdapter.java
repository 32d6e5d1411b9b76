/*
 * Lists supplier coverage with one row per bean, showing its store category (option), merchant
 * count and occupancy proportion. getView inflates a new row from the base adapter's mInflater on
 * every call, finds the three text views and fills them from the bean at that position; the
 * context and list also come from BaseGenericAdapter.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.SupplierCoverageBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

/**
 * 供货覆盖率 adapter
 */
public class SupplierCoverageAdapter extends BaseGenericAdapter<SupplierCoverageBean> {

    private LayoutInflater inflater;

    public SupplierCoverageAdapter(Context context, List<SupplierCoverageBean> list) {
        super(context, list);
        inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = new ViewHolder();
        // The passed-in convertView is replaced rather than reused, and with a null root the
        // layout is inflated without a parent to resolve its layout params.
        convertView = mInflater.inflate(R.layout.item_supplier_coverage_layout, null);

        holder.tv_store_category_itmsl = (TextView) convertView.findViewById(R.id.tv_store_category_itmsl);
        holder.tv_number_merchants_itmsl = (TextView) convertView.findViewById(R.id.tv_number_merchants_itmsl);
        holder.tv_occupancy_rate_itmsl = (TextView) convertView.findViewById(R.id.tv_occupancy_rate_itmsl);

        SupplierCoverageBean bean = list.get(position);
        holder.tv_store_category_itmsl.setText(bean.getOption());
        // Appending "" turns the count into a String, so setText shows it as text and does not
        // treat a numeric value as a string resource id.
        holder.tv_number_merchants_itmsl.setText(bean.getNum() + "");
        holder.tv_occupancy_rate_itmsl.setText(bean.getProportion());

        return convertView;
    }

    /**
     * Only groups the row's views for this call; it is never stored as a tag, so it lives no
     * longer than one getView.
     */
    public class ViewHolder {
        private TextView tv_store_category_itmsl;
        private TextView tv_number_merchants_itmsl;
        private TextView tv_occupancy_rate_itmsl;
    }
}
