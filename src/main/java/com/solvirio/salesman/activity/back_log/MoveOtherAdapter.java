/*
 * Shows a single-choice list of MonicaCrewData rows, each with its nickname and a check image. A
 * caller picks a row through refreshData, which stores the index and redraws the list. getView
 * then gives that one row the selected icon and every other row the unselected one.
 */
package com.solvirio.salesman.activity.back_log;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class MoveOtherAdapter extends BaseGenericAdapter<MonicaCrewData> {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Index of the checked row; -1 means nothing is checked, so no position matches it in getView.
     */
    int selectedIndex = -1;// 选中 position

    public MoveOtherAdapter(Context mContext, List<MonicaCrewData> mList) {
        super(mContext, mList);
        this.mContext = mContext;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Makes the given position the only checked row and redraws the whole list; passing -1 clears
     * the check.
     */
    public void refreshData(int postion) {
        if (selectedIndex != -1) {
            int lastIndex = selectedIndex;

        }
        selectedIndex = postion;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.move_other_item, null);
        holder.tv_work_order = (TextView) convertView.findViewById(R.id.tv_work_order);
        holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);

        MonicaCrewData bean = list.get(position);
        holder.tv_work_order.setText(bean.getNickname());
        // Only one index is stored, so at most one row shows the selected icon.
        if (selectedIndex == position) {
            holder.iv_check.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.feedback_icon_select));
        } else {
            holder.iv_check.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.questionfeedback_icon_unselect));
        }

        return convertView;
    }

    public class ViewHolder {
        private TextView tv_work_order;
        private ImageView iv_check;
    }
}
