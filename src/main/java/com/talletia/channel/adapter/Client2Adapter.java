/*
 * Fills each row of a merchant ranking list from a MerchantRankBean and opens ClientActivity for
 * the merchant that is tapped. getView inflates a row and shows either a medal image for ranks 1
 * to 3 or the numeric rank over a total for every other rank. It then copies the bean's all-time
 * and monthly order figures and its flow total into text views and attaches a click handler. The
 * figure after the slash is whatever setSum last stored, "0" until it is called, so callers set it
 * before the list is drawn or refreshed.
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
import com.talletia.channel.bean.MerchantRankBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

/**
 * 我的客户adapter
 *
 */
public class Client2Adapter extends BaseGenericAdapter<MerchantRankBean> {

    private LayoutInflater inflater;
    /**
     * Denominator printed as "/" + sum, only on rows ranked below third; it is kept as text and
     * shown unchanged.
     */
    private String sum = "0";//排名的总数

    /**
     * 设置集合的长度
     * @param sum
     */
        public void setSum(String sum) {
            // getView reads this value only while it builds a row, so rows already on screen keep
            // the old total until getView runs for them again.
            this.sum = sum;
        }

        public Client2Adapter(Context context, List<MerchantRankBean> list) {
            super(context, list);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // list, mInflater and context are inherited from BaseGenericAdapter; the bean is final
            // so the click handler below can still read it when the row is tapped.
            final MerchantRankBean bean = list.get(position);
            // Each call builds a new holder and inflates a new row without reusing convertView, so
            // no text or visibility carries over from another position.
            ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_my_client_layout4, null); //应用进驻门店界面
            holder.tv_shop_name_client = convertView.findViewById(R.id.tv_shop_name_client);//商户名称
            holder.iv_ranking_client = convertView.findViewById(R.id.iv_ranking_client);//排名前三的门店排名
            holder.ll_ranking_layout_client = convertView.findViewById(R.id.ll_ranking_layout_client);//判断前三名
            holder.tv_ranking_client = convertView.findViewById(R.id.tv_ranking_client);//排名
            holder.tv_num_client = convertView.findViewById(R.id.tv_num_client);//总门店
            holder.tv_order_num_client = convertView.findViewById(R.id.tv_order_num_client);//总数量
            holder.tv_month_amount_client = convertView.findViewById(R.id.tv_month_amount_client);//总的数量
            holder.tv_month_order_client = convertView.findViewById(R.id.tv_month_order_client);//本月数量
            holder.tv_month_order_num_client = convertView.findViewById(R.id.tv_month_order_num_client);//本月订单流水
            holder.tv_debt_receivable_client = convertView.findViewById(R.id.tv_debt_receivable_client);//需要收的金额
            holder.ll_root_my_client = convertView.findViewById(R.id.ll_root_my_client);// 最外层的LinearLayout
            //设置数据
            int rank = bean.getRank();
            // Ranks 1 to 3 swap the numeric block for a medal image, and every branch sets both
            // visibilities, so exactly one of them shows; for example rank 2 shows no_2 and hides
            // ll_ranking_layout_client.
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
                // Every rank other than 1, 2 and 3 lands here, including 0 or negative values;
                // rank 7 with sum "25" shows "7" and "/25".
                holder.tv_ranking_client.setText(rank + "");
                holder.tv_num_client.setText("/" + sum);
                holder.ll_ranking_layout_client.setVisibility(View.VISIBLE);
                holder.iv_ranking_client.setVisibility(View.GONE);
            }
            // The all-time sum goes into tv_order_num_client and the all-time count into
            // tv_month_amount_client; the monthly sum and count follow into their own views.
            holder.tv_order_num_client.setText(bean.getAllTimeOrderSum());
            holder.tv_month_amount_client.setText(bean.getAllTimeOrderCount());
            holder.tv_month_order_num_client.setText(bean.getMonthlyOrderSum());
            holder.tv_month_order_client.setText(bean.getMonthlyOrderCount());
            holder.tv_shop_name_client.setText(bean.getMerchantName());
            holder.tv_debt_receivable_client.setText(bean.getThisFlowTotal());
            //设置点击事件
            holder.ll_root_my_client.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This adapter always sends type 2, while ClientAdapter sends type 1 with the
                    // same userId and name keys; the user id is turned into text by string
                    // concatenation.
                    Intent intent = new Intent(context,ClientActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("userId",bean.getUserId() + "");
                    intent.putExtra("name",bean.getMerchantName());
                    context.startActivity(intent);
                }
            });
            return convertView;
        }
        /**
         * Groups one row's views; it lives only for a single getView call because it is never
         * stored as the view's tag.
         */
        public class ViewHolder {

            private TextView tv_shop_name_client;//商户名称
            private ImageView iv_ranking_client;//排名前当的门店排名
            private LinearLayout ll_ranking_layout_client;//判断前三名
            private TextView tv_ranking_client;//排名
            private TextView tv_num_client;//总门店
            private TextView tv_order_num_client;//总数量
            private TextView tv_month_amount_client;//总的数量
            private TextView tv_month_order_client;//本月数量
            private TextView tv_month_order_num_client;//本月订单流水
            private TextView tv_debt_receivable_client;//当月的应收品牌流水
            private LinearLayout ll_root_my_client;//最外层的linearLayout
        }
    }
