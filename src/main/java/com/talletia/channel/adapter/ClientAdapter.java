/*
 * Fills each row of an achievement ranking list from an AchievementRankBean and opens
 * ClientActivity for the entry that is tapped. getView inflates a fresh row and converts the
 * bean's rank with Integer.valueOf. It shows a medal image for ranks 1 to 3 or the numeric rank
 * over a total for the rest. It then fills in the name, this month's amount, last month's amount
 * and the accumulated figure. The total after the slash is whatever setSum last stored, "0" by
 * default.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.activity.ClientActivity;
import com.talletia.channel.bean.AchievementRankBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

/**
 * 我的客户adapter
 *
 */
public class ClientAdapter extends BaseGenericAdapter<AchievementRankBean> {

    private LayoutInflater inflater;
    /**
     * Shown as "/" + sum beside ranks below third; kept as text, not a number.
     */
    private String sum = "0";//排名的总数

    /**
     * 设置集合的长度
     * @param sum
     */
        public void setSum(String sum) {
            // getView reads the value only while it builds a row, so a new total appears on a row
            // only when getView runs for it again.
            this.sum = sum;
        }

        public ClientAdapter(Context context, List<AchievementRankBean> list) {
            super(context, list);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            final AchievementRankBean bean = list.get(position);
            // A new holder and a new inflated row are made on every call, so each row starts from
            // the layout's defaults rather than a recycled view's state.
            ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_my_client_layout, null); //我的客户
            holder.tv_shop_name_client = convertView.findViewById(R.id.tv_shop_name_client);//店长或者门店的名称
            holder.iv_ranking_client = convertView.findViewById(R.id.iv_ranking_client);//排名前三的门店排名
            holder.ll_ranking_layout_client = convertView.findViewById(R.id.ll_ranking_layout_client);//判断前三名
            holder.tv_ranking_client = convertView.findViewById(R.id.tv_ranking_client);//排名
            holder.tv_num_client = convertView.findViewById(R.id.tv_num_client);//总门店
            holder.tv_order_num_client = convertView.findViewById(R.id.tv_order_num_client);//本月业绩
            holder.tv_month_amount_client = convertView.findViewById(R.id.tv_month_amount_client);//上月业绩
            holder.tv_month_order_num_client = convertView.findViewById(R.id.tv_month_order_num_client);//累计订单
            holder.ll_root_my_client = convertView.findViewById(R.id.ll_root_my_client);// 最外层的LinearLayout
            //设置数据
            int rank = Integer.valueOf(bean.getRank()) ;
            // Every branch sets both the medal image and the numeric block, so exactly one of them
            // is visible whatever rank was drawn before.
            if (rank == 1) {
                holder.iv_ranking_client.setImageResource(R.mipmap.no_1);
                holder.ll_ranking_layout_client.setVisibility(View.GONE);
                holder.iv_ranking_client.setVisibility(View.VISIBLE);
            } else if (rank == 2) {
                holder.iv_ranking_client.setImageResource(R.mipmap.no_2);
                holder.ll_ranking_layout_client.setVisibility(View.GONE);
                holder.iv_ranking_client.setVisibility(View.VISIBLE);
            } else if (rank == 3) {
                holder.iv_ranking_client.setImageResource(R.mipmap.no_3);
                holder.ll_ranking_layout_client.setVisibility(View.GONE);
                holder.iv_ranking_client.setVisibility(View.VISIBLE);
            } else {
                holder.tv_ranking_client.setText(rank + "");
                holder.tv_num_client.setText("/" + sum);
                holder.ll_ranking_layout_client.setVisibility(View.VISIBLE);
                holder.iv_ranking_client.setVisibility(View.GONE);
            }
            holder.tv_shop_name_client.setText(bean.getName());
            // The amounts go to setText exactly as the bean returns them, with no formatting or
            // currency handling here.
            holder.tv_order_num_client.setText(bean.getTheMonthAmount());
            holder.tv_month_amount_client.setText(bean.getLastMonthAmount());
            holder.tv_month_order_num_client.setText(bean.getAccumulative());
            //设置点击事件
            holder.ll_root_my_client.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras match those of Client2Adapter except that type is always 1 here
                    // and name is taken from getName.
                    Intent intent = new Intent(context,ClientActivity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("userId",bean.getUserId() + "");
                    intent.putExtra("name",bean.getName());
                    context.startActivity(intent);
                }
            });
            return convertView;
        }
        public class ViewHolder {

            private TextView tv_shop_name_client;//商户名称
            private ImageView iv_ranking_client;//排名前当的门店排名
            private LinearLayout ll_ranking_layout_client;//判断前三名
            private TextView tv_ranking_client;//排名
            private TextView tv_num_client;//总门店
            private TextView tv_order_num_client;//本月业绩
            private TextView tv_month_amount_client;//上月业绩
            private TextView tv_month_order_num_client;//累计订单
            private LinearLayout ll_root_my_client;//最外层的linearLayout
        }
    }
