/*
 * Shows one row per VisitBean with the user's name and count, using a layout that also holds a
 * flag icon and a root background. Each call builds the row from scratch: it inflates the layout,
 * finds the views, forces the background to white and hides the flag icon. The passed-in itemView
 * is never reused.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.domain.VisitBean;

import java.util.List;

public class VFAdapter extends BaseGenericAdapter<VisitBean> {
    private LayoutInflater inflater;

    public VFAdapter(Context context, List<VisitBean> list) {
        super(context, list);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View itemView, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        itemView = mInflater.inflate(
                R.layout.item_courier_count_layout, null);
        holder.rl_root_count = (RelativeLayout) itemView.findViewById(R.id.rl_root_count);
        holder.iv_flag_count = (ImageView) itemView.findViewById(R.id.iv_flag_count);
        holder.tv_count_count = (TextView) itemView.findViewById(R.id.tv_count_count);
        holder.tv_name_count = (TextView) itemView.findViewById(R.id.tv_name_count);
        // The white background and the hidden flag are applied on every row, since this adapter
        // never shows the flag that the layout offers.
        holder.rl_root_count.setBackgroundColor(Color.parseColor("#ffffff"));
        holder.iv_flag_count.setVisibility(View.GONE);
        // Only the name and the count come from the bean; the rest of the row looks the same for
        // every position.
        VisitBean bean = list.get(position);
        holder.tv_name_count.setText(bean.getUserName());
        holder.tv_count_count.setText(bean.getNum());


        return itemView;
    }

    public class ViewHolder {
        private ImageView iv_flag_count;
        private TextView tv_name_count, tv_count_count;
        private RelativeLayout rl_root_count;
    }
}
