/*
 * Binds the user's own questions: each row shows the question text, a grid of attached images, a
 * status label, the creation time and a divider. The image field is a comma-separated URL string
 * that is split into a list and handed to setGrideAdapter. That method puts a new CommonAdapter on
 * the row's GridView and opens FeedBigImageActivity for a tapped image. Rows are recycled through
 * the view tag, so every field, including the visibility of the grid and the divider, is set on
 * each bind.
 */
package com.solvirio.salesman.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.feedback.FeedBigImageActivity;
import com.solvirio.salesman.adapter.common.CommonAdapter;
import com.solvirio.salesman.domain.QuestionItemBean;
import com.solvirio.salesman.utils.BaseClient;

import java.util.ArrayList;
import java.util.List;

public class QuestionListMyAdapter extends BaseGenericAdapter<QuestionItemBean> {

    private Context context;
    private BaseClient client = new BaseClient();
    private List<QuestionItemBean> list;

    private Dialog tipsDialog;

    /**
     * Points to the grid adapter built most recently by setGrideAdapter; each bound row that has
     * images replaces it.
     */
    public CommonAdapter commonAdapter = null;


    public QuestionListMyAdapter(Context context, List<QuestionItemBean> list) {
        super(context, list);
        this.context = context;
        this.list = list;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_question_my, null);
            holder = new ViewHolder();
            holder.question_name_tv = (TextView) convertView.findViewById(R.id.question_name_tv);
            holder.gride_view = (GridView) convertView.findViewById(R.id.gride_view);
            // A transparent selector, so tapping a grid cell shows no highlight.
            holder.gride_view.setSelector(new ColorDrawable(0));

            holder.question_state_tv = (TextView) convertView.findViewById(R.id.question_state_tv);
            holder.question_time_tv = (TextView) convertView.findViewById(R.id.question_time_tv);
            holder.delivery_v = (View) convertView.findViewById(R.id.delivery_v);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuestionItemBean bean = list.get(position);
        holder.question_name_tv.setText(bean.getQuestionBody());

        String bodyUrl = bean.getQuestionBodyImageUrl();
        List<String> imageList = new ArrayList<String>();
        // An empty or null URL string hides the grid. The visibility is reset here because a
        // recycled row may have shown images before.
        if (TextUtils.isEmpty(bodyUrl)) {
            holder.gride_view.setVisibility(View.GONE);
        } else {
            // A URL string like "a,b" becomes [a, b]. String.split drops trailing empty strings,
            // so "a,b," also gives two entries, while an empty part in the middle, as in "a,,b",
            // stays as an empty entry.
            if (bodyUrl.indexOf(",") >= 0) {
                String[] bodyUrls = bodyUrl.split(",");
                for (int i = 0; i < bodyUrls.length; i++) {
                    imageList.add(bodyUrls[i]);
                }
            } else {
                imageList.add(bodyUrl);
            }
            holder.gride_view.setVisibility(View.VISIBLE);
            setGrideAdapter(holder.gride_view, imageList);
        }

        // Only the exact state "inhand" gets the grey label, and any other state shows the blue
        // one. A null state would throw here.
        if (bean.getState().equals("inhand")) {
            holder.question_state_tv.setTextColor(context.getResources().getColor(R.color.grey1));
            holder.question_state_tv.setText("未处理");
        } else {
            holder.question_state_tv.setTextColor(context.getResources().getColor(R.color.blue1));
            holder.question_state_tv.setText("已回答");
        }
        holder.question_time_tv.setText(bean.getCreateTime());
        // The divider is hidden on the last row, e.g. with three questions position 2 hides it and
        // positions 0 and 1 show it.
        if (position >= list.size() - 1) {
            holder.delivery_v.setVisibility(View.GONE);
        } else {
            holder.delivery_v.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    public class ViewHolder {
        private TextView question_name_tv;
        private GridView gride_view;
        private TextView question_state_tv;
        private TextView question_time_tv;
        private View delivery_v;
    }

    /**
     * Each call creates a new adapter for the given grid, so the grid's cells always match this
     * row's item list. The click handler captures itemList, and the position reported by the grid
     * picks the URL sent as "url", with "isdelete" set to false.
     */
    public void setGrideAdapter(GridView gride_view, final List<String> itemList) {
        commonAdapter = new CommonAdapter<String>(context, itemList, R.layout.item_question_gride, true) {
            @Override
            public void convert(final com.solvirio.salesman.adapter.common.ViewHolder viewHolder, String item) {
                // Hands the cell's URL to the common ViewHolder together with R.mipmap.app_icon
                // and the extra arguments it takes.
                viewHolder.setImageByUrl(R.id.icon_iv, item, R.mipmap.app_icon, true, 1);

            }
        };
        gride_view.setAdapter(commonAdapter);
        gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, FeedBigImageActivity.class);
                intent.putExtra("url", itemList.get(position));
                intent.putExtra("isdelete", false);
                context.startActivity(intent);
            }
        });
    }

}
