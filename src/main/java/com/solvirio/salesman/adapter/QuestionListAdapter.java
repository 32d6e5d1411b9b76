/*
 * Lists main questions as rows that show each question's body text, reusing recycled rows through
 * a ViewHolder held in the view tag.
 */
package com.solvirio.salesman.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.MainQuestionBean;
import com.solvirio.salesman.utils.BaseClient;

import java.util.List;

public class QuestionListAdapter extends BaseGenericAdapter<MainQuestionBean> {

    private Context context;
    private BaseClient client = new BaseClient();
    private Dialog tipsDialog;

    public QuestionListAdapter(Context context, List<MainQuestionBean> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_question_main, null);
            holder = new ViewHolder();
            holder.msg_name_tv = (TextView) convertView.findViewById(R.id.msg_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each call reads the element from the base class's list and rebinds the body text, so a
        // recycled row shows the question at its new position.
        MainQuestionBean country = list.get(position);
        holder.msg_name_tv.setText(country.getQuestionBody());
        return convertView;
    }

    public class ViewHolder {
        private TextView msg_name_tv;

    }


}
