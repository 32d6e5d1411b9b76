/*
 * Binds UseMoneyBean records into the same row layout as UseMoneyAdapter, but for a ListView. Each
 * row keeps a Holder in its tag, so reused rows skip the view lookups. Type 1 is shown as
 * spending, with a minus sign and the expense icon; any other type is shown as income, with a plus
 * sign and the income icon.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.channel.bean.UseMoneyBean;
import com.drarilor.business.supply.bean.ShopCart;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class UseMoneyListAdapter extends BaseGenericAdapter<UseMoneyBean> {
    private LayoutInflater inflater;

    public UseMoneyListAdapter(Context context, List<UseMoneyBean> list) {
        super(context, list);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // New rows inflate the layout and store a Holder in the tag, and reused rows read it back,
        // so the tag of every row handed back here holds a Holder.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(
                    R.layout.item_user_money_list, null);
            holder.iv_state_iuml = (ImageView) convertView.findViewById(R.id.iv_state_iuml);
            holder.money_time = (TextView) convertView.findViewById(R.id.money_time);
            holder.money_number = (TextView) convertView.findViewById(R.id.money_number);
            holder.money_type = (TextView) convertView.findViewById(R.id.money_type);
            holder.money_money = (TextView) convertView.findViewById(R.id.money_money);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        UseMoneyBean umb = list.get(position);
        holder.money_type.setText(umb.getTypeName());
        holder.money_time.setText(umb.getCreateTime());
        holder.money_number.setText(umb.getOrderId());
        // Sign and icon are set in both branches because a reused row may still show the previous
        // entry's values; for example, type 1 with total 3 gives "-" followed by the getTowDouble
        // text for 3.0.
        if(umb.getType()==1){
            // Double.valueOf must succeed on the total, so the total has to be numeric.
            holder.money_money.setText("-"+ ShopCart.getTowDouble(Double.valueOf(umb.getTotal())));
            holder.iv_state_iuml.setImageResource(R.mipmap.balancedetail_icon_expand);
        }else{
            holder.money_money.setText("+"+ShopCart.getTowDouble(Double.valueOf(umb.getTotal())));
            holder.iv_state_iuml.setImageResource(R.mipmap.balancedetail_icon_iocome);

        }


        return convertView;
    }

    private class Holder {
        TextView money_time, money_number, money_type, money_money;
        ImageView iv_state_iuml;
    }
}
