/*
 * Binds each MerchantFromBean in the list to one text row of a popup list, showing either its name
 * or its code name depending on the public showName flag. Rows are recycled: a ViewHolder stored
 * as the view's tag caches the TextView, so later calls skip the findViewById lookup.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.MerchantFromBean;

import java.util.List;

public class MerchantFromAdapter extends BaseGenericAdapter<MerchantFromBean> {

    public MerchantFromAdapter(Context c, List<MerchantFromBean> list) {
        super(c, list);
    }

    /**
     * <pre>
     * Synopsis: 一种自定义View的优化写法.
     * </pre>
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // 通过ViewHolder对象的形式减少findViewById对系统的性能上的消耗.提升性能
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fragment_second_register_popup_list_item, null);
            holder.fragment_second_register_popup_list_tv = (TextView) convertView.findViewById(R.id.fragment_second_register_popup_list_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 对文本控件赋值
        MerchantFromBean serverBean = list.get(position);
        if (showName){
            holder.fragment_second_register_popup_list_tv.setText(serverBean.getName());
        } else {
            holder.fragment_second_register_popup_list_tv.setText(serverBean.getCodeName());
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView fragment_second_register_popup_list_tv;
    }

    /**
     * Read on every getView call, so a change shows only on rows bound after it; the default false
     * shows the code name.
     */
    public boolean showName = false;
}
