/*
 * Shows pending-income order rows built from maps keyed "pay_id", "money", "sale_type" and
 * "complete_time", reusing rows through a ViewHolder. refreshView swaps in a new list and redraws
 * the rows.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WillInComeDetailListAdapter extends BaseGenericAdapter<HashMap<String, Object>>{


    /**
     * list构造器
     *
     * @param context
     * @param list    数据源
     */
    public WillInComeDetailListAdapter(Context context, List<HashMap<String, Object>> list) {
        super(context, list);
        // Gets the inflater from the system service; getView uses it to inflate rows.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout parameters from the list are not applied to
            // the row's root.
            view = mInflater.inflate(R.layout.adapter_will_income_detail_item_layout, null);
            holder.order_num_tv = (TextView) view.findViewById(R.id.order_num_tv);
            holder.will_income_money = (TextView) view.findViewById(R.id.will_income_money);
            holder.will_income_order_type = (TextView) view.findViewById(R.id.will_income_order_type);
            holder.order_finish_time = (TextView) view.findViewById(R.id.order_finish_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // All four keys must be present with non-null values, because toString is called on each
        // of them.
        final HashMap<String, Object> hm = list.get(position);
        holder.order_num_tv.setText("订单编号："+hm.get("pay_id").toString());
        holder.will_income_money.setText(hm.get("money").toString());
        // sale_type codes 1 to 4 map to delivery, store, flash-sale and scan orders. Any other
        // value clears the label.
        String sale_type = hm.get("sale_type").toString();
        if ("1".equalsIgnoreCase(sale_type)) {
            holder.will_income_order_type.setText("外卖订单");
        } else if ("2".equalsIgnoreCase(sale_type)) {
            holder.will_income_order_type.setText("门店订单");
        } else if ("3".equalsIgnoreCase(sale_type)) {
            holder.will_income_order_type.setText("闪购订单");
        } else if ("4".equalsIgnoreCase(sale_type)) {
            holder.will_income_order_type.setText("扫码订单");
        } else {
            holder.will_income_order_type.setText("");
        }
        holder.order_finish_time.setText(hm.get("complete_time").toString());
        return view;
    }


    /**
     * Replaces the list reference without copying it, so later changes to the passed list show up
     * after the next notify.
     */
    public void refreshView(ArrayList<HashMap<String, Object>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView order_num_tv, will_income_money,will_income_order_type,order_finish_time;
    }
}
