/*
 * Lays out brand names from OperatingConditionsBean as fixed-width cells in a RecyclerView, four
 * to a row. The constructor computes one cell width from the screen width and dimension resources.
 * Each bind forces that width on the label and hides the right divider on the last cell of every
 * row of four. Taps pass the brand bean and position to the listener.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.OperatingConditionsBean;
import com.talletia.channel.utils.ScreenUtil;
import com.solvirio.salesman.R;

import java.util.List;

public class BrandCoverageAdapter extends RecyclerView.Adapter<BrandCoverageAdapter.ViewHolder> {
    private Context context;
    private List<OperatingConditionsBean.BrandListBean> list;
    private OnItemClickListener mOnItemClickListener;
    //每项宽度
    private int width = 158;

    /**
     * The only constructor replaces the starting width of 158 with the computed cell width. For
     * example, on a 1080 px screen with x13 = 26 px and x7 = 14 px, width = (1080 - 52 - 42) / 4 =
     * 246.5, which the cast turns into 246.
     */
    public BrandCoverageAdapter(Context context, List<OperatingConditionsBean.BrandListBean> list) {
        this.context = context;
        this.list = list;
        // 四列：屏幕宽度减去两侧边距和三个间隔后均分
        width = (int) ((ScreenUtil.getScreenWidth(context) - (context.getResources().getDimension(R.dimen.x13) * 2) - (context.getResources().getDimension(R.dimen.x7) * 3)) / 4);
    }

    @Override
    public BrandCoverageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_terminal_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandCoverageAdapter.ViewHolder holder, final int position) {
        // The width is reapplied on each bind so every cell, recycled or new, has the same size.
        ViewGroup.LayoutParams params = holder.tv_city_name_terminal.getLayoutParams();
        params.width = width;
        holder.tv_city_name_terminal.setLayoutParams(params);

        final OperatingConditionsBean.BrandListBean bean = list.get(position);
        holder.tv_city_name_terminal.setText(bean.getBrand());
        holder.tv_city_name_terminal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });

        // Positions 3, 7, 11 and so on close a row of four, so their right divider is hidden.
        // Other positions show it again, because the holder may have come from such a position.
        if ((position + 1) % 4 == 0) {
            holder.view_right_terminal.setVisibility(View.GONE);
        } else {
            holder.view_right_terminal.setVisibility(View.VISIBLE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View view_right_terminal;

        private TextView tv_city_name_terminal;

        public ViewHolder(View itemView) {
            super(itemView);
            view_right_terminal = itemView.findViewById(R.id.view_right_terminal);

            tv_city_name_terminal = (TextView) itemView.findViewById(R.id.tv_city_name_terminal);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(OperatingConditionsBean.BrandListBean bean, int position);
    }
}
