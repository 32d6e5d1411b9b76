/*
 * Fills a ListView-style list with one row per StockBean, showing the goods name, warehouse and
 * available amount. It uses the inflater and list kept by BaseGenericAdapter. getView reuses row
 * views through a ViewHolder stored as the view's tag. refreshView swaps in a whole new list and
 * then redraws.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.bean.StockBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class StockAdapter extends BaseGenericAdapter<StockBean> {

    private String sum;

    public StockAdapter(Context context, List<StockBean> list) {
        super(context, list);
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up only when a row is first inflated. The holder is stored as the tag,
        // so when convertView is reused the findViewById calls are skipped.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_stock, null);
            holder.tv_good_id_stock = (TextView) convertView.findViewById(R.id.tv_good_id_stock);
            holder.tv_price_stock = (TextView) convertView.findViewById(R.id.tv_price_stock);
            holder.tv_location_stock = (TextView) convertView.findViewById(R.id.tv_location_stock);
            holder.tv_num_stock = (TextView) convertView.findViewById(R.id.tv_num_stock);
            holder.ll_root_is = (LinearLayout) convertView.findViewById(R.id.ll_root_is);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads from the list held by the superclass, which refreshView may have replaced since
        // the adapter was built.
        final StockBean bean = list.get(position);
        holder.tv_good_id_stock.setText(bean.getGoodsName());
        holder.tv_location_stock.setText(bean.getWarehouseName());
        holder.tv_num_stock.setText(bean.getAvlSum());

        holder.ll_root_is.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    /**
     * Replaces the reference instead of copying or appending. From then on the adapter shares the
     * caller's new list, and changes the caller makes to it appear after the next
     * notifyDataSetChanged.
     */
    public void refreshView(List<StockBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tv_good_id_stock,
                tv_price_stock,
                tv_location_stock,
                tv_num_stock;
        LinearLayout ll_root_is;
    }
}
