/*
 * Lists service categories, one card per ServiceCustomerNewsTypeBean, showing its name, an icon
 * chosen from its id and up to two article titles from its body. Tapping a title opens
 * HtmlTextActivity with that article's id as "titleId"; tapping the card opens
 * CustomerServiceTypeActivity with the category id and name. Click handlers read list and position
 * only when tapped, so they use whichever list DataSetChanged installed last.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.activity.CustomerServiceTypeActivity;
import com.talletia.channel.activity.HtmlTextActivity;
import com.talletia.channel.bean.ServiceCustomerNewsBean;
import com.talletia.channel.bean.ServiceCustomerNewsTypeBean;
import com.solvirio.salesman.R;

import java.util.List;

/**
 *  服务和客户列表
 */
public class MyServiceCustomerRecyclerViewAdapter extends RecyclerView.Adapter<MyServiceCustomerRecyclerViewAdapter.ViewHolder>{

    /**
     * Replaced wholesale by DataSetChanged; each row indexes into it by adapter position, both
     * when binding and when tapped.
     */
    private List<ServiceCustomerNewsTypeBean> list;
    private Context mContext;

    public MyServiceCustomerRecyclerViewAdapter(Context context,  List<ServiceCustomerNewsTypeBean> list){
        this.list = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_service, parent, false);
        MyServiceCustomerRecyclerViewAdapter.ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_item_customer_typename.setText(""+list.get(position).getName());

        int flag = -1;
        // Ids "1" to "6" map to flags 0 to 5, and any other id leaves flag at -1. The id must not
        // be null, because a switch on a String throws NullPointerException for null.
        switch (list.get(position).getId()){
            case "1":
                flag = 0;
                break;
            case "2":
                flag = 1;
                break;
            case "3":
                flag = 2;
                break;
            case "4":
                flag = 3;
                break;
            case "5":
                flag = 4;
                break;
            case "6":
                flag = 5;
                break;
        }
        // Each flag selects one icon; -1 falls through to the default, so unknown ids share the
        // goods icon with id "1".
        switch (flag){
            case 0:
                holder.img_item_customer_icon.setImageResource(R.mipmap.service_icon_goods);
                break;
            case 1:
                holder.img_item_customer_icon.setImageResource(R.mipmap.service_icon_buy);
                break;
            case 2:
                holder.img_item_customer_icon.setImageResource(R.mipmap.service_icon_stock);
                break;
            case 3:
                holder.img_item_customer_icon.setImageResource(R.mipmap.service_icon_channel);
                break;
            case 4:
                holder.img_item_customer_icon.setImageResource(R.mipmap.service_icon_order);
                break;
            case 5:
                holder.img_item_customer_icon.setImageResource(R.mipmap.service_icon_device);
                break;
            default:
                holder.img_item_customer_icon.setImageResource(R.mipmap.service_icon_goods);
                break;
        }


        // Only the first two body entries are shown, in title1 and title2; later entries are
        // ignored. A null body leaves both title views empty.
        holder.tv_item_customer_title1.setText("");
        // Recycled holders keep the previous row's text and listeners, so both title views are
        // reset before binding. Without this, a row with fewer than two body entries would show,
        // and open, another row's articles.
        holder.tv_item_customer_title1.setOnClickListener(null);
        holder.tv_item_customer_title2.setText("");
        holder.tv_item_customer_title2.setOnClickListener(null);
        if(list.get(position).getBody()!=null) {
            for (int i = 0; i < list.get(position).getBody().size(); i++) {
                if(i==0) {
                    holder.tv_item_customer_title1.setText(list.get(position).getBody().get(i).getTitle());
                    holder.tv_item_customer_title1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entry is looked up again at tap time, and a null entry makes the
                            // tap do nothing.
                            if(list.get(position).getBody().get(0)!=null){
                                Intent intent = new Intent();
                                // HtmlTextActivity receives only the article id, under the
                                // "titleId" key.
                                intent.putExtra("titleId",list.get(position).getBody().get(0).getId());
                                intent.setClass(mContext,HtmlTextActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
                if(i==1) {
                    holder.tv_item_customer_title2.setText(list.get(position).getBody().get(i).getTitle());
                    holder.tv_item_customer_title2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same lookup for the second body entry, which is passed under the
                            // same "titleId" key.
                            if(list.get(position).getBody().get(1)!=null){
                                Intent intent = new Intent();
                                intent.putExtra("titleId",list.get(position).getBody().get(1).getId());
                                intent.setClass(mContext,HtmlTextActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
            }
        }

        // Set on every bind, replacing the previous listener, so the card always opens the
        // category at the position it was last bound to.
        holder.ll_item_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Both the category id and its display name go to the next screen, under "titleId"
                // and "title".
                intent.putExtra("titleId",list.get(position).getId());
                intent.putExtra("title",list.get(position).getName());
                intent.setClass(mContext,CustomerServiceTypeActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Swaps in the caller's list reference without copying it and redraws every row.
     */
    public void DataSetChanged(List<ServiceCustomerNewsTypeBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Holds the card layout, the icon, the category name and the two title views, looked up once
     * per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_customer_service;
        ImageView img_item_customer_icon;
        TextView tv_item_customer_typename;

        TextView tv_item_customer_title1;
        TextView tv_item_customer_title2;


        ViewHolder(View itemView) {
            super(itemView);
            ll_item_customer_service = (LinearLayout)itemView.findViewById(R.id.ll_item_customer_service);
            img_item_customer_icon= (ImageView) itemView.findViewById(R.id.img_item_customer_icon);
            tv_item_customer_typename = (TextView)itemView.findViewById(R.id.tv_item_customer_typename);

            tv_item_customer_title1 = (TextView)itemView.findViewById(R.id.tv_item_customer_title1);
            tv_item_customer_title2 = (TextView)itemView.findViewById(R.id.tv_item_customer_title2);

        }
    }
}
