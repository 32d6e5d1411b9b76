/*
 * Renders brand coverage rows. Each call to getView inflates the row layout, looks up its four
 * text views and writes in them the values of the bean at that position. The data comes only from
 * the list held by the base class.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.ProductBrandCoverageBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class ProductBrandCoverageAdapter extends BaseGenericAdapter<ProductBrandCoverageBean> {
    private LayoutInflater inflater;

    public ProductBrandCoverageAdapter(Context context, List<ProductBrandCoverageBean> list) {
        super(context, list);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // The row is inflated from the inherited inflater on every call, so the passed-in
        // convertView is never reused and each row gets new views.
        convertView = mInflater.inflate(R.layout.item_product_brand_coverage_layout, null);

        viewHolder.tv_store_category_itmsl = convertView.findViewById(R.id.tv_store_category_itmsl);
        viewHolder.tv_number_merchants_itmsl = convertView.findViewById(R.id.tv_number_merchants_itmsl);
        viewHolder.tv_number_dealers_itmsl = convertView.findViewById(R.id.tv_number_dealers_itmsl);
        viewHolder.tv_occupancy_rate_itmsl = convertView.findViewById(R.id.tv_occupancy_rate_itmsl);

        ProductBrandCoverageBean productBrandCoverageBean = list.get(position);
        // Brand goes to the store-category view, count to the merchants view, proportion to the
        // dealers view and the auto-parts value to the occupancy-rate view. The view ids do not
        // describe what they hold.
        viewHolder.tv_store_category_itmsl.setText(productBrandCoverageBean.getBrand());
        // Appending "" turns the value into a string, so a numeric value is shown as text rather
        // than taken by setText(int) as a string resource id.
        viewHolder.tv_number_merchants_itmsl.setText(productBrandCoverageBean.getNum() +"");
        viewHolder.tv_number_dealers_itmsl.setText(productBrandCoverageBean.getProportion());
        viewHolder.tv_occupancy_rate_itmsl.setText(productBrandCoverageBean.getAutoParts() +"");
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_store_category_itmsl;
        private TextView tv_number_merchants_itmsl;
        private TextView tv_number_dealers_itmsl;
        private TextView tv_occupancy_rate_itmsl;
    }
}
