/*
 * Lists supply items, one freshly inflated row per SupplyItem, showing its name, sell price, unit,
 * bracketed code and a Glide-loaded picture. The context, list and mInflater come from
 * BaseGenericAdapter, and getView only reads them.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarilor.business.supply.bean.SupplyItem;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.widget.RoundedImageView;

import java.util.List;

public class SupplyItemAdapter extends BaseGenericAdapter<SupplyItem> {

    public SupplyItemAdapter(Context context, List<SupplyItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // convertView is always replaced by a new inflation, so holders are not carried between
        // calls.
        convertView = mInflater.inflate(R.layout.item_supply_layout, null);
        holder.item_pic_no_supply = (ImageView) convertView.findViewById(R.id.item_pic_no_supply);
        holder.item_pic_supply = (RoundedImageView) convertView.findViewById(R.id.item_pic_supply);
        holder.tv_name_supply = (TextView) convertView.findViewById(R.id.tv_name_supply);
        holder.tv_price_supply = (TextView) convertView.findViewById(R.id.tv_price_supply);
        holder.tv_unit_supply = (TextView) convertView.findViewById(R.id.tv_unit_supply);
        holder.tv_jfcode_supply = (TextView) convertView.findViewById(R.id.tv_jfcode_supply);

        final SupplyItem item = list.get(position);

        holder.tv_name_supply.setText(item.getName());
        // The price and unit are shown as separate texts: a sell price of 12.5 per "box" shows "¥
        // 12.5" and "/box".
        holder.tv_price_supply.setText("¥ " + item.getSellPrice());
        holder.tv_unit_supply.setText("/" + item.getUnitName());
        // The code is shown in brackets, e.g. "A01" as "[A01]".
        holder.tv_jfcode_supply.setText("[" + item.getJfcode() + "]");

        // The image URL is passed to Glide unchanged, with no error drawable.
        Glide.with(context).load(item.getImgURL()).into(holder.item_pic_supply);


        return convertView;
    }

    private class ViewHolder {
        public int position;
        ImageView item_pic_no_supply;
        RoundedImageView item_pic_supply;
        TextView tv_name_supply;
        TextView tv_price_supply;
        TextView tv_unit_supply;
        TextView tv_jfcode_supply;
    }

}
