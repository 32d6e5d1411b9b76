/*
 * Shows service topics as EntryView rows, each carrying its title. Tapping a row starts
 * HtmlTextActivity with that topic's id under the extra key titleId. Rows are recycled through a
 * ViewHolder kept in the view's tag. refreshView swaps in a new list and redraws every row.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.channel.activity.HtmlTextActivity;
import com.talletia.channel.bean.ServiceCustomerNewsBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.ui.EntryView;

import java.util.List;

/**
 **************************************************************
 * @文件名称：CustomerServiceTypeAdapter.java
 **************************************************************
 */

public class CustomerServiceTypeAdapter extends BaseGenericAdapter<ServiceCustomerNewsBean> {


    public CustomerServiceTypeAdapter(Context mContext, List<ServiceCustomerNewsBean> data) {
        super(mContext, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A row is inflated only when there is no view to recycle; otherwise the holder saved in
        // the tag is reused. Every value below is therefore set on each call, so a recycled row
        // shows nothing from its earlier position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_customer_service_type, null);
            holder.myEntryView = (EntryView) convertView.findViewById(R.id.my_item_entry_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.myEntryView.setInfoTvSize(R.dimen.x13);
        holder.myEntryView.setInfo(list.get(position).getTitle());

        // The listener is replaced on every bind, so a recycled row opens the topic for its
        // current position.
        holder.myEntryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The list is read when the click happens, so after refreshView the position
                // indexes into the new list.
                intent.putExtra("titleId", list.get(position).getId());
                intent.setClass(context, HtmlTextActivity.class);
                context.startActivity(intent);
            }
        });

        return convertView;

    }

    public void refreshView(List<ServiceCustomerNewsBean> list){

        this.list = list;

        notifyDataSetChanged();
    }

    private class ViewHolder {

        EntryView myEntryView;

    }
}
