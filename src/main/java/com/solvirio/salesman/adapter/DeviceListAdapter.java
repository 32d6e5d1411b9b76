/*
 * Shows the device names, one per row, reusing rows through convertView. The row text comes from
 * getItem(position), the string at that position.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;

import java.util.List;

/**
 * 商户设备列表: 每行一个设备名称
 */
public class DeviceListAdapter extends BaseGenericAdapter<String> {

    public DeviceListAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is replaced.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_device_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.device_name)).setText(getItem(position));
        return convertView;
    }
}
