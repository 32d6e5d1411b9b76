/*
 * Shows each Config row as a topic block whose header opens TopicActivity and whose nested
 * CustomListView lists every entry of list2 through a TopicAdapter. The row is built only when no
 * recycled view is passed in; a reused view is returned unchanged, so nothing depends on position
 * and every row looks the same.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.found.TopicActivity;
import com.solvirio.salesman.domain.Config;
import com.solvirio.salesman.widget.CustomListView;

import java.util.List;

public class MyTopicAdapter extends BaseGenericAdapter<Config> {

    private Context mContext;
    private List<Config> list;
    /**
     * Entries for the nested list; the same list2 feeds every row, whatever its position.
     */
    private List<Config> list2;

    /**
     * <pre>
     * Synopsis: 构造函数.
     * </pre>
     * 
     * @param context
     * @param list
     * @param list2
     */
    public MyTopicAdapter(Context context, List<Config> list, List<Config> list2) {
        super(context, list);
        this.list = list;
        this.list2 = list2;
        this.mContext = context;
    }

    /**
     * <pre>
     * Synopsis: 一种自定义View的优化写法.
     * </pre>
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_my_topic, null);

            LinearLayout LinearLayout_my_topic = (LinearLayout) convertView.findViewById(R.id.LinearLayout_my_topic);

            LinearLayout_my_topic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mContext.startActivity(new Intent(mContext, TopicActivity.class));
                }
            });
            // A separate TopicAdapter over the shared list2 is made for each newly inflated row,
            // so all rows show the same entries.
            CustomListView listItemView = (CustomListView) convertView.findViewById(R.id.listView);
            TopicAdapter myTopicDetailAdapter = new TopicAdapter(mContext, list2);
            listItemView.setAdapter(myTopicDetailAdapter);
        }

        return convertView;
    }

}
