/*
 * Shows the customer-distribution regions as equal-width RecyclerView cells, with one region
 * highlighted. The constructor computes a cell width from dimension resources, and every bind
 * applies it and chooses the highlighted or plain look by comparing the position with flag. A tap
 * on a cell only reports the bean and position to the registered listener. Moving the highlight is
 * up to the caller: it calls updataFlag, which stores the new position and redraws every row.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.CityBean;
import com.solvirio.salesman.R;

import java.util.List;

/**
 * 客户分布 分区adapter
 */
public class SupplierMapAdapter extends RecyclerView.Adapter<SupplierMapAdapter.ViewHolder> {

    private Context context;
    private List<CityBean> list;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Position of the highlighted cell. The initial -1 matches no position, because positions
     * start at 0, so nothing is highlighted until updataFlag is called.
     */
    private int flag = -1;  // 类型选择标识

    public SupplierMapAdapter(Context context, List<CityBean> list) {
        this.context = context;
        this.list = list;
        // Field initializers run before the constructor body, so this value always replaces the
        // 176 declared below. Example: if x252, x10 and x7 resolve to 252, 10 and 7 px, (252 - 20
        // - 14) / 3 = 72.67, which the int cast truncates to 72.
        width = (int) ((context.getResources().getDimension(R.dimen.x252)
                - context.getResources().getDimension(R.dimen.x10) * 2
                - context.getResources().getDimension(R.dimen.x7) * 2) / 3);
    }

    private int width = 176;

    @Override
    public SupplierMapAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_terminal_layout, parent, false);
        return new SupplierMapAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SupplierMapAdapter.ViewHolder holder, int position) {

        ViewGroup.LayoutParams params1 = holder.tv_city_name_terminal.getLayoutParams();
        // Every bind forces the name view to the computed width, whatever width the layout file
        // gives it.
        params1.width = width;
        holder.tv_city_name_terminal.setLayoutParams(params1);

        CityBean bean = list.get(position);
        holder.tv_city_name_terminal.setText(bean.getOption());

        // Both branches set background and text colour, because a recycled holder may still carry
        // the highlighted look from another position.
        if (position == flag) {
            holder.tv_city_name_terminal.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_2019));
            holder.tv_city_name_terminal.setTextColor(0xFF4465F7);
        } else {
            holder.tv_city_name_terminal.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_2017));
            holder.tv_city_name_terminal.setTextColor(0xFF333333);
        }

        holder.tv_city_name_terminal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the bean and position captured when the row was bound.
                // setOnItemClickListener must have been called before the first tap.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });

        // Hides the right divider on positions 2, 5, 8 and so on, the third cell of each group of
        // three.
        if ((position + 1) % 3 == 0) {
            holder.view_right_terminal.setVisibility(View.GONE);
        } else {
            holder.view_right_terminal.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void updataFlag(int flag) {
        this.flag = flag;
        // A full refresh is needed because both the old and the new highlighted cells must be
        // rebound.
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View view_right_terminal;
        private TextView tv_city_name_terminal;

        public ViewHolder(View itemView) {
            super(itemView);
            view_right_terminal = (View)itemView.findViewById(R.id.view_right_terminal);
            tv_city_name_terminal = itemView.findViewById(R.id.tv_city_name_terminal);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CityBean item, int position);
    }
}
