/*
 * Shows a row of tabs over ServiceBean items, with one fixed tab placed before them, each tab a
 * quarter of the screen wide. Tab positions are shifted by one from list indexes: tab 0 carries
 * the fixed label, tab p shows list entry p − 1, and the count is the list size plus one, or 1 for
 * a null list. The selected tab, held in flag and changed only through setFlag, gets a visible
 * indicator and red text, and it starts on the fixed tab.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.bean.ServiceBean;
import com.talletia.channel.utils.ScreenUtil;
import com.solvirio.salesman.R;

import java.util.List;

public class ServiceTitleAdapter extends RecyclerView.Adapter<ServiceTitleAdapter.ViewHolder> {
    private List<ServiceBean> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private int flag = 0;//当前选中的位置
    private int width;

    public ServiceTitleAdapter(Context context, List<ServiceBean> list) {
        this.context = context;
        this.list = list;
        // Integer division of the screen width by 4, computed once in the constructor: 1080 px
        // gives 270 px per tab.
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
        params.width = width;
        holder.rl_root_service.setLayoutParams(params);
        // Both branches set visibility and colour because a recycled holder still shows the look
        // of its previous row.
        if (flag == position) {//选中时
            holder.view_title_service.setVisibility(View.VISIBLE);
            holder.tv_title_name_service.setTextColor(0xffff5959);
        } else {
            holder.view_title_service.setVisibility(View.GONE);
            holder.tv_title_name_service.setTextColor(0xff333333);
        }
        // 第0项固定为“全部应用”，其余项对应list中的前一位
        if (position == 0) {
            holder.tv_title_name_service.setText("全部应用");
        } else {
            // A list of three beans gives four tabs, and tab 2 shows list entry 1.
            ServiceBean bean = list.get(position - 1);
            holder.tv_title_name_service.setText(bean.getTitleName());
        }

        holder.rl_root_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported position counts the fixed tab, so a listener that indexes the list
                // has to subtract 1 and handle 0 separately.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Even a null list leaves the fixed first tab in place.
        return list != null ? list.size() + 1 : 1;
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
        this.flag = flag;
        // A full redraw clears the previous tab's highlight as well as drawing the new one.
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }
}
