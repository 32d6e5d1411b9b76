/*
 * Builds the rows of a product inquiry list, each showing a product's picture, name and code, and
 * passes taps on a row to a registered listener. getView inflates a new row on every call and
 * fills a ViewHolder that lives only for that call. It then binds the bean at the given position
 * and attaches a click handler to the row's root layout. The handler calls the listener without a
 * null check, so setOnItemClickListener must be called before any row is tapped.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.bean.LGoodsBean;
import com.solvirio.salesman.widget.RoundedImageView;

import java.util.List;

public class PlatformProductInquiryAdapter extends BaseGenericAdapter<LGoodsBean> {

    /**
     * Set by the host through setOnItemClickListener and read when a row is tapped, not when it is
     * bound, so setting it after rows are drawn still takes effect.
     */
    private OnItemClickListener mOnItemClickListener;
    public PlatformProductInquiryAdapter(Context context, List<LGoodsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_platform_product_inquiry_layout, null);
        holder.ll_root_inquiry = (LinearLayout) convertView.findViewById(R.id.ll_root_inquiry);
        holder.item_pic = (RoundedImageView) convertView.findViewById(R.id.item_pic);
        holder.txt_itemName = (TextView) convertView.findViewById(R.id.txt_itemName);
        holder.bianma = (TextView) convertView.findViewById(R.id.bianma);
        LGoodsBean bean = list.get(position);
        holder.txt_itemName.setText(bean.getProductName());
        holder.bianma.setText("商品编码:" + bean.getGoodCode());
        // Glide loads the picture asynchronously into the rounded image view and shows the error
        // drawable if the load fails.
        Glide.with(context).load(bean.getPicUrl()).error(R.mipmap.bg_error_img).into(holder.item_pic);
        holder.ll_root_inquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean and position are the values captured when this row was bound.
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        RoundedImageView item_pic;
        TextView txt_itemName;
        TextView bianma;
        LinearLayout ll_root_inquiry;
    }

    public interface OnItemClickListener{
        void onItemClick(LGoodsBean bean,int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
