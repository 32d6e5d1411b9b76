/*
 * Adapts a list of organisation value objects into single-line rows that show each organisation's
 * name, reusing recycled row views through a ViewHolder kept in the view tag.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.OrgBusinessVo;

import java.util.List;

public class OrgBusinessAdapter extends BaseGenericAdapter<OrgBusinessVo> {

    public OrgBusinessAdapter(Context context, List<OrgBusinessVo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a fresh row, so it is inflated and its text view cached in the
        // tag. Otherwise the cached holder is reused and only the text is rebound.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fragment_second_register_popup_list_item, null);
            holder.fragment_second_register_popup_list_tv = (TextView) convertView.findViewById(R.id.fragment_second_register_popup_list_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The element is read from the base class's list on each call, so the shown name always
        // matches the current position.
        OrgBusinessVo bean = list.get(position);
        holder.fragment_second_register_popup_list_tv.setText(bean.getOrgName());
        return convertView;
    }

    public class ViewHolder {
        private TextView fragment_second_register_popup_list_tv;
    }
}
