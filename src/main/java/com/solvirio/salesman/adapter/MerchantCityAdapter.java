/*
 * Fills a popup list with one text row per MerchantCityBean, showing its org name. The single
 * TextView is found once per inflated view and cached in a ViewHolder stored as the tag, so
 * recycled views skip the lookup.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.MerchantCityBean;

import java.util.List;

public class MerchantCityAdapter extends BaseGenericAdapter<MerchantCityBean> {

    public MerchantCityAdapter(Context context, List<MerchantCityBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder hold;
        if (null == convertView) {
            hold=new ViewHolder();

            convertView = mInflater.inflate(R.layout.fragment_second_register_popup_list_item, null);

            hold.fragment_second_register_popup_list_tv=convertView.findViewById(R.id.fragment_second_register_popup_list_tv);

            // The tag is what the else branch casts back to ViewHolder, so every view passed in as
            // convertView must have been created by this adapter.
            convertView.setTag(hold);
        } else {
            hold= (ViewHolder) convertView.getTag();
        }


        MerchantCityBean bean = list.get(position);
        // getOrgName is set as returned, with no trimming or null handling.
        hold.fragment_second_register_popup_list_tv.setText(bean.getOrgName());
        return convertView;
    }

    public class ViewHolder{
            private TextView fragment_second_register_popup_list_tv;

    }
}
