/*
 * Ranks offline customers in a ListView. The first three rows show the no_1 to no_3 images in
 * place of a number, and later rows show their 1-based rank. Every row also shows the shop's
 * title, amounts, order counts and phone. The list data and the mInflater used for rows come from
 * BaseGenericAdapter.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.bean.OfflineCustomersBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class OfflineCustomersAdapter extends BaseGenericAdapter<OfflineCustomersBean> {

    private LayoutInflater inflater;

    public OfflineCustomersAdapter(Context context, List<OfflineCustomersBean> list) {
        super(context, list);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A new row and holder are built on every call, ignoring convertView. No view state
        // carries over between positions, so the visibility toggles below never have to undo an
        // earlier row.
        final ViewHolder holder;
        holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_offline_customers_layout, null);
        holder.tv_ranking_iocl = (TextView) convertView.findViewById(R.id.tv_ranking_iocl);
        holder.iv_ranking_iocl = (ImageView) convertView.findViewById(R.id.iv_ranking_iocl);
        holder.tv_shop_name_iocl = (TextView) convertView.findViewById(R.id.tv_shop_name_iocl);
        holder.tv_amount_iocl = (TextView) convertView.findViewById(R.id.tv_amount_iocl);
        holder.tv_order_num_iocl = (TextView) convertView.findViewById(R.id.tv_order_num_iocl);
        holder.tv_month_amount_iocl = (TextView) convertView.findViewById(R.id.tv_month_amount_iocl);
        holder.tv_month_order_num_iocl = (TextView) convertView.findViewById(R.id.tv_month_order_num_iocl);
        holder.tv_num_iocl = (TextView) convertView.findViewById(R.id.tv_num_iocl);
        holder.tv_phone_number_iocl = (TextView) convertView.findViewById(R.id.tv_phone_number_iocl);
        holder.ll_ranking_layout_iocl = (LinearLayout) convertView.findViewById(R.id.ll_ranking_layout_iocl);
        // Positions 0 to 2 hide the number layout and show the no_1, no_2 or no_3 image. All other
        // positions hide the image and show position + 1, so position 3 reads "4".
        if (position == 0){
            holder.iv_ranking_iocl.setImageResource(R.mipmap.no_1);
            holder.ll_ranking_layout_iocl.setVisibility(View.GONE);
            holder.iv_ranking_iocl.setVisibility(View.VISIBLE);
        } else if (position == 1){
            holder.iv_ranking_iocl.setImageResource(R.mipmap.no_2);
            holder.ll_ranking_layout_iocl.setVisibility(View.GONE);
            holder.iv_ranking_iocl.setVisibility(View.VISIBLE);
        } else if (position == 2){
            holder.iv_ranking_iocl.setImageResource(R.mipmap.no_3);
            holder.ll_ranking_layout_iocl.setVisibility(View.GONE);
            holder.iv_ranking_iocl.setVisibility(View.VISIBLE);
        } else {
            holder.tv_ranking_iocl.setText("" + (position + 1));
            holder.ll_ranking_layout_iocl.setVisibility(View.VISIBLE);
            holder.iv_ranking_iocl.setVisibility(View.GONE);
        }
        // Row data is read by position from the base class's list. The amount is concatenated into
        // a string, while the other fields are passed to setText as the getters return them.
        OfflineCustomersBean data = list.get(position);
        holder.tv_shop_name_iocl.setText(data.getTitle());
        holder.tv_amount_iocl.setText("" + data.getAmount());
        holder.tv_order_num_iocl.setText(data.getOrderNum());
        holder.tv_month_amount_iocl.setText(data.getMonthAmount());
        holder.tv_month_order_num_iocl.setText(data.getMonthOrderNum());
        holder.tv_phone_number_iocl.setText(data.getTel());

        return convertView;
    }

    /**
     * Plain field holder for one row; it is not stored with setTag, so it lives only for the
     * getView call that created it.
     */
    public class ViewHolder {
        private TextView tv_num_iocl;
        private TextView tv_ranking_iocl;
        private TextView tv_shop_name_iocl;
        private TextView tv_amount_iocl;
        private TextView tv_order_num_iocl;
        private TextView tv_month_amount_iocl;
        private TextView tv_month_order_num_iocl;
        private TextView tv_phone_number_iocl;
        private ImageView iv_ranking_iocl;
        private LinearLayout ll_ranking_layout_iocl;
    }
}
