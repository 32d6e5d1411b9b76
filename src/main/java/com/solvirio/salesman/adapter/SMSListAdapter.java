/*
 * Binds SMS list rows that show a title, a shortened creation time and the content. Rows are
 * inflated with View.inflate on the stored context and recycled through a ViewHolder in the view
 * tag.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.SMSListItem;

import java.util.List;

public class SMSListAdapter extends BaseGenericAdapter<SMSListItem> {

    private Context mContext;

    public SMSListAdapter(Context context, List<SMSListItem> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.sms_list_item, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.smslist_title);
            holder.tv_date = (TextView) convertView.findViewById(R.id.smslist_date);
            holder.tv_content = (TextView) convertView.findViewById(R.id.smslist_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items are read from the base class's list on each bind.
        SMSListItem tmpData = list.get(position);
        holder.tv_title.setText(tmpData.getTitle());
        // Shows only the first 8 characters of the creation time. A value shorter than 8
        // characters makes substring throw, and so does a null value.
        holder.tv_date.setText(tmpData.getCreation_time().substring(0, 8));//拆分时间
        holder.tv_content.setText(tmpData.getContent());
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_title;
        private TextView tv_date;
        private TextView tv_content;
    }

}
