/*
 * Shows a full-screen popup that lists candidate products, with an option to add a new one.
 * Tapping a row opens AddOrEditGoodsActivity with that product (intoFlag 2). Tapping the add
 * button opens it with intoFlag 0 and the encode string. A tap on the popup's root view closes it.
 * The adapter is given the same PopupWindow, so each action also dismisses the popup after
 * starting the activity.
 */
package com.solvirio.salesman.utils;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarilor.business.merchant.goods.AddOrEditGoodsActivity;
import com.drarilor.business.merchant.goods.ProductBean;
import com.solvirio.salesman.R;

import java.util.ArrayList;

/**
 * 找不到商品时,显示的对话框
 */
public class CleanGoodsResultDialogUtil {

    public static void showCleanGoodsResultDialog(final Context mContext, View parentViewId, ArrayList<ProductBean> list, final String encode) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_clean_goods_layout, null);
        // MATCH_PARENT in both directions makes the popup cover the whole window, so its root view
        // acts as the tap-to-close backdrop.
        final PopupWindow pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The popup is centered with no offset in the window that parentViewId belongs to.
        pop.showAtLocation(parentViewId, Gravity.CENTER, 0, 0);
        TextView add_new_goods = popView.findViewById(R.id.add_new_goods);
        ListView pop_clean_goods_lv = popView.findViewById(R.id.pop_clean_goods_lv);
        CleanGoodsResultAdapter adapter = new CleanGoodsResultAdapter(mContext, list, pop);
        pop_clean_goods_lv.setAdapter(adapter);
        add_new_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started before the popup is dismissed; encode is passed as the
                // "encode" extra.
                mContext.startActivity(new Intent(mContext, AddOrEditGoodsActivity.class).putExtra("intoFlag", 0).putExtra("encode", encode));
                pop.dismiss();
            }
        });
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop.showAtLocation(parentViewId, Gravity.CENTER, 0, 0);

    }

    /**
     * Holds the caller's list rather than a copy, so the row count and rows follow that list; item
     * ids are simply the positions.
     */
    static class CleanGoodsResultAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<ProductBean> list;
        private PopupWindow pop;

        public CleanGoodsResultAdapter(Context mContext, ArrayList<ProductBean> list, PopupWindow pop) {
            this.mContext = mContext;
            this.list = list;
            this.pop = pop;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A row layout is inflated only when there is no recycled view; its child views are
            // cached in a ViewHolder stored as the tag and reused on later binds.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_clean_goods_result_layout, null);
                vh.clean_goods_result_iv = convertView.findViewById(R.id.clean_goods_result_iv);
                vh.clean_goods_result_name = convertView.findViewById(R.id.clean_goods_result_name);
                vh.clean_goods_result_parice = convertView.findViewById(R.id.clean_goods_result_parice);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            ProductBean pb = list.get(position);
            // Loads the product's menu image into the row's ImageView.
            ImageLoaders.display(mContext, vh.clean_goods_result_iv, pb.getMenuImg());
            vh.clean_goods_result_name.setText(pb.getName());
            vh.clean_goods_result_parice.setText(pb.getPrice());
            // A new listener is set on every bind, so a recycled row opens the product at its
            // current position, not at its old one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductBean selectGD = list.get(position);
                    // The whole ProductBean is sent as the "editPb" extra, which putExtra only
                    // accepts if ProductBean is Serializable or Parcelable.
                    mContext.startActivity(new Intent(mContext, AddOrEditGoodsActivity.class).putExtra("editPb", selectGD).putExtra("intoFlag", 2));
                    pop.dismiss();
                }
            });
            return convertView;
        }

        class ViewHolder {
            public ImageView clean_goods_result_iv;
            public TextView clean_goods_result_name;
            public TextView clean_goods_result_parice;

        }
    }

}
