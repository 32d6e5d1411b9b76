/*
 * Fills a ListView of training entries, with one EntryView row per TrainingBean that shows its
 * name, and opens the entry's URL when a row is tapped. The type given to the constructor decides
 * how the URL opens: type 1 sends it to a video player as an mp4 stream, and any other value opens
 * it in a browser. Rows are reused through the ViewHolder stored in each view's tag. Each bind
 * attaches a new click listener that holds the bean the row now shows.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.channel.bean.TrainingBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.ui.EntryView;
import com.solvirio.salesman.utils.NetUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 培训中心适配器
 */
public class TrainingAdapter extends BaseGenericAdapter<TrainingBean> {
    private LayoutInflater inflater;
    private int type = 0;

    public TrainingAdapter(Context context, List<TrainingBean> list, int type) {
        super(context, list);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a new row inflates the layout and looks up the EntryView; a reused row gets its
        // holder back from the tag set here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.system_message_list, null);
            holder.item_entry_view_train = (EntryView) convertView
                    .findViewById(R.id.item_entry_view_train);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;
        TrainingBean message = list.get(position);
        holder.item_entry_view_train.setInfo(message.getName());
        holder.item_entry_view_train.setInfoTvSize(
                R.dimen.x14);
        holder.position = position;
        // A new listener is attached on each bind so that a reused row opens the bean it now
        // shows, not the one it showed before.
        holder.item_entry_view_train.setOnClickListener(new MyOnclickListener(context,
                message));
        return convertView;
    }

    public class ViewHolder {
        private EntryView item_entry_view_train;
        int position;
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's default time zone; for
     * example 0 gives "1970-01-01 00:00:00" when that zone is UTC.
     */
    public String getdataString(long time) {

        Date data = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String ss = sdf.format(data);

        return ss;
    }

    class MyOnclickListener implements View.OnClickListener {
        private TrainingBean message;
        private Context context;

        private MyOnclickListener(Context context, TrainingBean message) {
            this.context = context;
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            if (message.getUrl().contains("http")) {
                if (type == 1) {
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(message.getUrl());
                    // Setting the MIME type to video/mp4 lets the system offer a video player
                    // rather than a browser for this URL.
                    it.setDataAndType(uri, "video/mp4");
                    Log.e("11",type+" ");
                    context.startActivity(it);

                } else {
                    // Checks first that a browser exists; if not, it shows a "no usable browser
                    // found" toast instead of starting the activity.
                    if (NetUtils.isBrowserExists(context)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri
                                .parse(message.getUrl());
                        intent.setData(content_url);
                        context.startActivity(intent);
                    } else {
                        ToastUtil.show(context,
                                "找不到可使用的浏览器");
                    }
                }
            } else {
                ToastUtil.show(context, type == 1 ? "视频播放地址错误" : "文件地址错误");
            }

        }

    }
}
