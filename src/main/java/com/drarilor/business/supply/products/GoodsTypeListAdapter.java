/*
 * Lists a warehouse's product categories, one row each with the name and the product count. A tap
 * opens GoodsListActivity for that category with a plain startActivity, passing the name, id and
 * warehouseId as string extras.
 */
package com.drarilor.business.supply.products;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

/**
 * 仓库商品分类: 点击进入该分类的商品列表
 */
public class GoodsTypeListAdapter extends BaseGenericAdapter<GoodsTypeBean> {

    public GoodsTypeListAdapter(Context context, List<GoodsTypeBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated layout and only gets new text and a new click
        // listener, so each tap opens the category now at that position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_supply_goods_row, parent, false);
        }
        final GoodsTypeBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.goods_row_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.goods_row_info)).setText(bean.getCountSum() + "个商品");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsListActivity.class);
                intent.putExtra("storeMenuName", bean.getName());
                intent.putExtra("typeId", bean.getId());
                intent.putExtra("warehouseId", bean.getWarehouseId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
