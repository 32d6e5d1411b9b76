/*
 * Lists the warehouse products of one category, one row each with its name, sale price and stock,
 * using the same row layout as GoodsTypeListAdapter. A tap opens ProductsActivity with intoFlag 1,
 * the category id and the product bean, using request code 101.
 */
package com.drarilor.business.supply.products;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

/**
 * 分类下的仓库商品: 点击编辑商品, 保存后以101返回价格
 */
public class GoodsListAdapter extends BaseGenericAdapter<GoodsDetailBean> {

    private String typeId;
    /**
     * Kept beside the base adapter's context because startActivityForResult needs an Activity; the
     * 101 result comes back to this activity's onActivityResult, not to the adapter.
     */
    private Activity activity;

    public GoodsListAdapter(Context context, List<GoodsDetailBean> list, String typeId, Activity activity) {
        super(context, list);
        this.typeId = typeId;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_supply_goods_row, parent, false);
        }
        // A recycled convertView keeps its layout but gets new text and a new listener, so each
        // tap uses the bean at the row's current position.
        final GoodsDetailBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.goods_row_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.goods_row_info)).setText("售价：" + bean.getMarketPrice() + "  库存：" + bean.getInventory());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProductsActivity.class);
                intent.putExtra("intoFlag", 1);
                intent.putExtra("typeId", typeId);
                intent.putExtra("goodsBean", bean);
                activity.startActivityForResult(intent, 101);
            }
        });
        return convertView;
    }
}
