/*
 * Fills list rows for feedback or work-order entries: getView reads the bean at each position and
 * writes its number, content, creation time and submitter name into a back_log_item row, with the
 * number and submitter behind fixed label prefixes. A static helper also turns epoch milliseconds
 * into a date-time string.
 */
package com.solvirio.salesman.activity.back_log;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.bean.LWenTiFListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BackLogAdapter extends BaseGenericAdapter<LWenTiFListBean> {
    private Context mContext;
    private LayoutInflater inflater;

    public BackLogAdapter(Context context, List<LWenTiFListBean> list) {
        super(context, list);
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates a new row on each call rather than reusing convertView, so the holder is only a
     * local bundle of the four views. The position must be inside list or get throws.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view;
        ViewHolder holder = null;
        holder = new ViewHolder();
        view = mInflater.inflate(R.layout.back_log_item, null);
        holder.tv_work_order = (TextView) view.findViewById(R.id.tv_work_order);
        holder.tv_work_order_content = (TextView) view.findViewById(R.id.tv_work_order_content);
        holder.tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
        holder.tv_submit_p = (TextView) view.findViewById(R.id.tv_submit_p);
        final LWenTiFListBean bean = list.get(position);
        holder.tv_work_order.setText("工单号:" + bean.getNumber());
        holder.tv_work_order_content.setText(bean.getContent());
        // The creation time is shown exactly as the bean holds it, not passed through stampToDate.
        holder.tv_create_time.setText(bean.getCreatedTime());
        holder.tv_submit_p.setText("提交人:" + bean.getBackName());


        return view;
    }

    public class ViewHolder {
        private TextView tv_work_order;
        private TextView tv_work_order_content;
        private TextView tv_create_time;
        private TextView tv_submit_p;
    }

    /**
     * Formats lt, milliseconds since the epoch, in the default time zone; with UTC as the default,
     * 0 gives 1970-01-01 00:00:00.
     */
    public static String stampToDate(long lt) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

}
