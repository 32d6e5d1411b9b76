package com.drarilor.business.supply;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

/**
 * Rows of the places a map search suggests (BaiduAddressActivity.BaiduPoiInfo): the place's name and its
 * address. uiType is the caller's list kind (0 = search results).
 */
public class BaiduAddressAdapter extends BaseGenericAdapter<BaiduAddressActivity.BaiduPoiInfo> {
    public BaiduAddressAdapter(Context context, List<BaiduAddressActivity.BaiduPoiInfo> list, int uiType) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_supply_goods_row, parent, false);
        }
        BaiduAddressActivity.BaiduPoiInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.goods_row_name)).setText(info.name);
        ((TextView) convertView.findViewById(R.id.goods_row_info)).setText(info.address);
        return convertView;
    }
}
