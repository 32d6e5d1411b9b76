/*
 * Binds GoodsTemplateBean items to list rows, showing each item's name, code, brand, an image and
 * an optional price. Tapping the inner ll_child layout opens GoodsDetailActivity2 for that item's
 * goods and warehouse. Rows are recycled through a ViewHolder kept as the view's tag. Each bind
 * points the holder at the current bean, so its click handler uses the data of the row it now
 * shows. mInflater, list and context come from BaseGenericAdapter, which receives the context and
 * list from the constructor.
 */
package com.talletia.channel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.activity.GoodsDetailActivity2;
import com.talletia.channel.bean.GoodsTemplateBean;
import com.bumptech.glide.Glide;
import com.drarilor.business.supply.bean.ShopCart;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.widget.RoundedImageView;

import java.util.List;

public class GoodsTemplateAdapter extends BaseGenericAdapter<GoodsTemplateBean> {
    private StringBuilder sb = new StringBuilder();

    public GoodsTemplateAdapter(Context context, List<GoodsTemplateBean> list, View shopCartLayout, FrameLayout anilayout, float cartTopHeight) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        GoodsTemplateBean goodsTemplateBean = list.get(position);
        // A new row inflates the layout and stores its holder as the tag. A recycled row gets its
        // holder back from that tag, so findViewById runs only once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_goods_template, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder outlives a single position, so the bean must be reassigned on every bind.
        // Without this, a recycled row would open the details of an item it no longer shows.
        holder.adapter = this;
        holder.goodsTemplateBean = goodsTemplateBean;
        sb.delete(0, sb.length());
        holder.txt_itemName.setText(goodsTemplateBean.getGoodsName());
        holder.description_txt.setText(goodsTemplateBean.getGoodsJfcode());
        holder.tv_brand_igt.setText(goodsTemplateBean.getBrandName());
        String imgUrl = goodsTemplateBean.getImg();
        // Image fallback: an empty img tries img1, and an empty img1 tries img2. Only the empty
        // string triggers the fallback, so a null img is passed to Glide as it is.
        if ("".equals(imgUrl)) {
            imgUrl = goodsTemplateBean.getImg1();
            if ("".equals(imgUrl)) {
                imgUrl = goodsTemplateBean.getImg2();
            }
        }

        final String p_price = goodsTemplateBean.getP_price();
        // A null price, an empty price or the literal "null" hides both the price layout and the
        // price text. Otherwise both are shown, which also undoes the hiding on a recycled row.
        if (p_price == null || "".equals(p_price) || "null".equals(p_price)) {
            holder.ll_price_layout_igt.setVisibility(View.GONE);
            holder.tv_price_igt.setVisibility(View.GONE);
        } else {
            holder.ll_price_layout_igt.setVisibility(View.VISIBLE);
            holder.tv_price_igt.setVisibility(View.VISIBLE);
            holder.tv_price_igt.setText(p_price);
        }
        Glide.with(context).load(imgUrl).error(R.drawable.bg_error_img).into(holder.item_pic);
        // INVISIBLE hides item_pic_no but keeps its space in the layout.
        holder.item_pic_no.setVisibility(View.INVISIBLE);
        // The holder also listens on the whole row, but onClick acts only for a view whose id is
        // ll_child.
        convertView.setOnClickListener(holder);
        return convertView;
    }


    /**
     * Caches one row's child views and is also the click listener for them. goodsTemplateBean
     * always holds the bean from the latest getView call for this row.
     */
    class ViewHolder
            implements View.OnClickListener {
        RoundedImageView item_pic;
        TextView txt_itemName, description_txt, tv_price_igt;
        View item_pic_no;
        ShopCart.ShopCartItem shopCartItem;
        GoodsTemplateAdapter adapter;
        GoodsTemplateBean goodsTemplateBean;
        RelativeLayout ll_child;
        TextView tv_brand_igt;
        TextView ll_price_layout_igt;
        TextView tv_self_operated;

        ViewHolder(View paramView) {
            item_pic = ((RoundedImageView) paramView.findViewById(R.id.item_pic));
            txt_itemName = ((TextView) paramView.findViewById(R.id.txt_itemName));
            description_txt = ((TextView) paramView.findViewById(R.id.description_txt));
            item_pic_no = paramView.findViewById(R.id.item_pic_no);
            ll_child = (RelativeLayout) paramView.findViewById(R.id.ll_child);
            tv_brand_igt = (TextView) paramView.findViewById(R.id.tv_brand_igt);
            tv_price_igt = (TextView) paramView.findViewById(R.id.tv_price_igt);
            tv_self_operated = (TextView) paramView.findViewById(R.id.tv_self_operated);
            ll_price_layout_igt = (TextView) paramView.findViewById(R.id.ll_price_layout_igt);

            ll_child.setOnClickListener(this);
        }

        @Override
        public void onClick(View paramView) {
            // The detail screen is started for a result with request code 200, so the hosting
            // Activity's onActivityResult receives the reply. The view's context is cast to
            // Activity, so the list must be inflated in an Activity context.
            if (paramView.getId() == R.id.ll_child) {
                Intent intent = new Intent();
                intent.setClass(paramView.getContext(), GoodsDetailActivity2.class);
                intent.putExtra("goodsId", goodsTemplateBean.getGoodsId());
                intent.putExtra("warehouseId", goodsTemplateBean.getWarehouseId());
                ((Activity) paramView.getContext()).startActivityForResult(intent, 200);
            }
        }
    }
}
