/*
 * Shows warranty records in a list, one row per WarrantyBean with repair number, plate, vehicle
 * name, a formatted date and state text. getView uses the tag-based ViewHolder pattern, and
 * refreshView swaps in a new list and redraws.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.WarrantyBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WarrantyAdapter extends BaseGenericAdapter<WarrantyBean> {
    public WarrantyAdapter(Context context, List<WarrantyBean> list) {
        super(context, list);
    }

    /**
     * Rows are reused. When convertView is null the layout is inflated and its views are cached in
     * a tag; later calls fetch that holder, so every field must be set again on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_warranty,null);
            holder.warranty_number_id=convertView.findViewById(R.id.warranty_number_id);
            holder.warranty_type=convertView.findViewById(R.id.warranty_type);
            holder.car_number=convertView.findViewById(R.id.car_number);
            holder.time_text=convertView.findViewById(R.id.time_text);
            holder.car_name=convertView.findViewById(R.id.car_name);
            holder.warranty_state=convertView.findViewById(R.id.warranty_state);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        WarrantyBean warrantyBean=list.get(position);
        holder.warranty_number_id.setText(warrantyBean.getRepairNumber());
        // Cleared first so a reused row does not keep an earlier item's type text; only state "1"
        // sets it again.
        holder.warranty_type.setText("");
        // A null state throws NullPointerException here, because switching on a String
        // dereferences it.
        switch(warrantyBean.getState()){
            case "1":
                holder.warranty_type.setText("缸体缸盖问题");
                break;
            case "2":
                holder.warranty_state.setText("已派单");
                break;
            case "3":
                holder.warranty_state.setText("处理完成");
                break;
        }
        holder.car_number.setText(warrantyBean.getLicensePlate());
        // rtime is read as epoch milliseconds and shown as yyyy-MM-dd in the device time zone, so
        // "0" gives 1970-01-01 under UTC; a null or non-numeric value throws
        // NumberFormatException.
        long timeStamp=Long.parseLong(warrantyBean.getRtime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sd = sdf.format(new Date(Long.parseLong(String.valueOf(timeStamp))));
        holder.time_text.setText(sd);
        holder.car_name.setText(warrantyBean.getName());
        // Sets the state text for states "1" to "3"; any other value sets none.
        switch(warrantyBean.getState()){
            case "1":
                holder.warranty_state.setText("待处理");
                break;
            case "2":
                holder.warranty_state.setText("已派单");
                break;
            case "3":
                holder.warranty_state.setText("处理完成");
                break;
        }
        return convertView;
    }

    private class ViewHolder{
        TextView warranty_number_id;
        TextView warranty_type;
        TextView car_number;
        TextView time_text;
        TextView car_name;
        TextView warranty_state;
    }

    /**
     * Keeps the given list itself as the adapter's data, without copying it, then asks the list
     * view to rebind.
     */
    public void refreshView(ArrayList<WarrantyBean> quoteInfoModelArrayList){
        list=quoteInfoModelArrayList;
        notifyDataSetChanged();
    }
}
