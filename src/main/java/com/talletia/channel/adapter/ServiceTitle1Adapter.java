/*
 * Shows a row of string tabs, each a quarter of the screen wide. The selected tab gets a visible
 * indicator view and red text, and the others get grey text and a hidden indicator. The selected
 * index is held in flag, starting at 0, and changes only through setFlag, which redraws every tab.
 * A tap only reports its position to the listener, so whoever handles it decides whether to call
 * setFlag.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.utils.ScreenUtil;
import com.solvirio.salesman.R;

import java.util.List;

public class ServiceTitle1Adapter extends RecyclerView.Adapter<ServiceTitle1Adapter.ViewHolder> {
    private List<String> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private int flag = 0;//当前选中的位置
    /**
     * A quarter of the screen width with integer division, computed once: 1080 px gives 270, so a
     * fifth tab runs past the screen edge.
     */
    private int width;

    public ServiceTitle1Adapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        width = ScreenUtil.getScreenWidth(context)/4;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_bar_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ViewGroup.LayoutParams params = holder.rl_root_service.getLayoutParams();
        // Only the width is forced; the height stays as the layout defines it.
        params.width = width;
        holder.rl_root_service.setLayoutParams(params);
        // Both branches set visibility and colour because a recycled holder still shows the look
        // of the row it last displayed.
        if (flag == position) {//选中时
            holder.view_title_service.setVisibility(View.VISIBLE);
            holder.tv_title_name_service.setTextColor(0xffff5959);
        } else {
            holder.view_title_service.setVisibility(View.GONE);
            holder.tv_title_name_service.setTextColor(0xff333333);
        }
        // Each string in the list is used directly as its tab's text.
        holder.tv_title_name_service.setText(list.get(position));

        holder.rl_root_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title_name_service;
        View view_title_service;
        RelativeLayout rl_root_service;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title_name_service = (TextView) itemView.findViewById(R.id.tv_title_name_service);
            view_title_service = itemView.findViewById(R.id.view_title_service);
            rl_root_service = (RelativeLayout) itemView.findViewById(R.id.rl_root_service);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setFlag(int flag) {
        // A full redraw clears the previous tab's highlight as well as drawing the new one.
        this.flag = flag;
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }
}
