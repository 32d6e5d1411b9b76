/*
 * Shows service tabs in a RecyclerView, each cell with an icon and title taken from a Tab. Cell
 * width is a quarter of the screen width and height comes from a dimension resource; both are
 * computed once in the constructor and applied to every bound cell. Taps on a cell are forwarded
 * with its Tab and position to the listener given to setOnItemClickListener.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.utils.ScreenUtil;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.Tab;

import java.util.List;

public class MyWorkServiceAdapter extends RecyclerView.Adapter<MyWorkServiceAdapter.ViewHolder> {

    private List<Tab> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starting sizes in pixels that the constructor always overwrites, e.g. a 1080-pixel-wide
     * screen gives a width of 270.
     */
    private int width = 158;
    private int height = 158;


    public MyWorkServiceAdapter(Context context, List<Tab> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);

        width = ScreenUtil.getScreenWidth(context) / 4;

        height = (int) context.getResources().getDimension(R.dimen.y55);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_service_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_title_service = (TextView) view.findViewById(R.id.tv_title_service);
        viewHolder.iv_icon_service = (ImageView) view.findViewById(R.id.iv_icon_service);
        viewHolder.ll_root_parent_service = (LinearLayout) view.findViewById(R.id.ll_root_parent_service);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Size is set again on each bind so every cell, recycled or new, gets the same width and
        // height.
        ViewGroup.LayoutParams layoutParams = holder.ll_root_parent_service.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        holder.ll_root_parent_service.setLayoutParams(layoutParams);

        final Tab bean = list.get(position);
        holder.iv_icon_service.setImageResource(bean.getIcon());
        holder.tv_title_service.setText(bean.getTitle());
        holder.ll_root_parent_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so setOnItemClickListener must be
                // called before any cell can be tapped; bean and position are those captured at
                // bind time.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no cells instead of failing.
        return list==null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Tab bean, int position);
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title_service;
        ImageView iv_icon_service;
        LinearLayout ll_root_parent_service;
        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
