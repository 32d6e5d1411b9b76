/*
 * Fills a ListView-style list with SalesmanBean rows showing a nickname and a count, and
 * highlights one row as selected. The selected index lives in flag, starting at 0, and only
 * setFlag moves it and redraws. A tap hands the bean and its position to the OnItemClickListener,
 * and that listener can pass the position on to setFlag. Rows are read from the base class's list
 * and inflated through its mInflater.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.bean.SalesmanBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class SalesmanAdapter extends BaseGenericAdapter<SalesmanBean> {
    private LayoutInflater inflater;
    /**
     * Compared against each row's position in getView; an index outside the list leaves no row
     * highlighted.
     */
    private int flag = 0;//当前选中的位置
    private OnItemClickListener mOnItemClickListener;

    public SalesmanAdapter(Context context, List<SalesmanBean> list) {
        super(context, list);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        //获得holder以及设置holder
        ViewHolder holder = new ViewHolder();
        // 管理view
        view = mInflater.inflate(R.layout.item_courier_count_layout, null);

        holder.rl_root_count = (RelativeLayout) view.findViewById(R.id.rl_root_count);
        holder.iv_flag_count = (ImageView) view.findViewById(R.id.iv_flag_count);
        holder.tv_count_count = (TextView) view.findViewById(R.id.tv_count_count);
        holder.tv_name_count = (TextView) view.findViewById(R.id.tv_name_count);

        //设置颜色
        if (position == flag) {//选中时
            // The selected row gets a pale red tint and the checked icon, while every other row
            // gets white and the unselected icon, so a row's look depends only on flag.
            holder.rl_root_count.setBackgroundColor(0xfffff0f0);
            holder.iv_flag_count.setImageResource(R.mipmap.icon_pitch_on);
        } else {
            holder.rl_root_count.setBackgroundColor(0xffffffff);
            holder.iv_flag_count.setImageResource(R.mipmap.icon_unselected);
        }

        final SalesmanBean bean = list.get(position);
        holder.tv_name_count.setText(bean.getNickname());
        holder.tv_count_count.setText(bean.getSum());

        // The whole row is the tap target, and the position is passed along so the listener can
        // move the highlight with setFlag.
        holder.rl_root_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
        return view;
    }

    public class ViewHolder {
        private ImageView iv_flag_count;
        private TextView tv_count_count, tv_name_count;
        private RelativeLayout rl_root_count;

    }

    public void setFlag(int flag) {
        this.flag = flag;
        // Redrawing all rows clears the old highlight as well as drawing the new one.
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    public interface OnItemClickListener {
        void onItemClick(SalesmanBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
