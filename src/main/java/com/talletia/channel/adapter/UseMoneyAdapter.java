/*
 * Shows balance movements in a RecyclerView, each row with the type name, creation time, order id,
 * a signed amount and an icon. Rows with type 1 are shown as outgoing, with a minus sign and the
 * expense icon. Every other type is shown as incoming, with a plus sign and the income icon.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.channel.bean.UseMoneyBean;
import com.drarilor.business.supply.bean.ShopCart;
import com.solvirio.salesman.R;

import java.util.List;

public class UseMoneyAdapter extends RecyclerView.Adapter<UseMoneyAdapter.ViewHolder> {

    private Context context;

    private List<UseMoneyBean> list;

    public UseMoneyAdapter(Context context, List<UseMoneyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_money_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        UseMoneyBean umb = list.get(i);
        viewHolder.money_type.setText(umb.getTypeName());
        viewHolder.money_time.setText(umb.getCreateTime());
        viewHolder.money_number.setText(umb.getOrderId());
        // The type value alone picks the sign and icon: type 1 with total 12.5 shows "-" before
        // the ShopCart.getTowDouble text for 12.5, while type 0 or 2 shows "+" instead. Both
        // branches set the icon, so a reused holder never keeps the previous row's icon.
        if (umb.getType() == 1) {
            // The total goes through Double.valueOf before formatting, so it must convert to a
            // number.
            viewHolder.money_money.setText("-" + ShopCart.getTowDouble(Double.valueOf(umb.getTotal())));
            viewHolder.iv_state_iuml.setImageResource(R.mipmap.balancedetail_icon_expand);
        } else {
            viewHolder.money_money.setText("+" + ShopCart.getTowDouble(Double.valueOf(umb.getTotal())));
            viewHolder.iv_state_iuml.setImageResource(R.mipmap.balancedetail_icon_iocome);

        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no row is bound.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_state_iuml;
        TextView money_time, money_number, money_type, money_money;

        public ViewHolder(View view) {
            super(view);
            iv_state_iuml = (ImageView) view.findViewById(R.id.iv_state_iuml);
            money_time = (TextView) view.findViewById(R.id.money_time);
            money_number = (TextView) view.findViewById(R.id.money_number);
            money_type = (TextView) view.findViewById(R.id.money_type);
            money_money = (TextView) view.findViewById(R.id.money_money);
        }
    }
}
