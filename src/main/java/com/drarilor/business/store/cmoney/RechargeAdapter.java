/*
 * Renders a recharge history list that mixes two row kinds, chosen by each item's uiType. Type 0
 * is a detail row with payment method, amount, bonus and time, and type 1 is a plain header text
 * showing the item's createTime. getItemViewType and getViewTypeCount tell the list view about the
 * two kinds. A recycled view passed back in therefore matches the holder class cast from its tag.
 */
package com.drarilor.business.store.cmoney;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilor.business.supply.bean.ShopCart;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class RechargeAdapter extends BaseGenericAdapter<RechargeDetail> {

    public RechargeAdapter(Context context, List<RechargeDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        RechargeDetail bean = getItem(position);
        int type = bean.getUiType();
        if(type==0){
            DetailVHolder holder;
            if(view==null){
                holder = new DetailVHolder();
                // Child views are found once and kept in a DetailVHolder tag, so rebinding a
                // recycled row needs no lookups; icon and title ids come from the com.openxu.cview
                // R class rather than the app's own.
                view = mInflater.inflate(R.layout.item_income_detail, null);
                holder.icon = (ImageView) view.findViewById(com.openxu.cview.R.id.icon);
                holder.title = (TextView) view.findViewById(com.openxu.cview.R.id.title);

                holder.incomeTime = (TextView) view.findViewById(R.id.incomeTime);
                holder.money = (TextView) view.findViewById(R.id.money);
                holder.remark = (TextView) view.findViewById(R.id.remark);
                holder.cashierName = (TextView) view.findViewById(R.id.cashierName);
                view.setTag(holder);
            }else{
                holder = (DetailVHolder) view.getTag();
            }


            // Reset here because an earlier unknown pay type may have left a recycled row's icon
            // invisible.
            holder.icon.setVisibility(View.VISIBLE);


            // Status "Y" marks a successful recharge; any other value, including null, takes the
            // failure styling below.
            if("Y".equals(bean.getStatus())){
                if("merchant_banlance_pay".equals(bean.getPayType())){
                    holder.icon.setImageResource(R.drawable.balance);
                    holder.title.setText("商家余额付款充值成功");
                }else if("weixinpay".equals(bean.getPayType())){
                    holder.icon.setImageResource(R.drawable.pay_wei_xin_image);
                    holder.title.setText("微信付款充值成功");

                }else if("alipay".equals(bean.getPayType())){

                    holder.icon.setImageResource(R.drawable.alipay_pay);
                    holder.title.setText("支付宝付款充值成功");
                }else {
                    holder.icon.setVisibility(View.INVISIBLE);
                    holder.title.setText("未知付款类型");
                }
                // Fees are stored in cents, so a discountFee of 500 becomes 5.0 before formatting
                // and is shown as the bonus amount.
                double x = (double)bean.getDiscountFee() / 100;

                holder.remark.setText("赠送金额：+"+ShopCart.getTowDouble(x));
                holder.remark.setVisibility(View.VISIBLE);


                holder.title.setTextColor(0xff666666);
                holder.money.setTextColor(0xff333333);


                // Successful amounts get a leading plus, e.g. totalFee 1250 yields 12.5 shown
                // after a "+"; failed rows use the same conversion with no sign.
                double y = (double)bean.getTotalFee() / 100;
                holder.money.setText("+"+ShopCart.getTowDouble(y));


            }else{

                if("merchant_banlance_pay".equals(bean.getPayType())){
                    holder.icon.setImageResource(R.drawable.un_balance);
                    holder.title.setText("余额付款充值失败");
                }else if("weixinpay".equals(bean.getPayType())){
                    holder.icon.setImageResource(R.drawable.iocn_wechat_disabled_pay);
                    holder.title.setText("微信付款充值失败");
                }else if("alipay".equals(bean.getPayType())){
                    holder.icon.setImageResource(R.drawable.iocn_alipay_disabled_pay);
                    holder.title.setText("支付宝付款充值失败");
                }else {
                    holder.icon.setVisibility(View.INVISIBLE);
                    holder.title.setText("未知付款类型");
                }
                holder.title.setTextColor(0xffF04848);
                holder.money.setTextColor(0xff999999);
                // The bonus line is hidden here and shown again on success, since recycled rows
                // carry over the previous visibility.
                holder.remark.setVisibility(View.GONE);
                double y = (double)bean.getTotalFee() / 100;
                holder.money.setText(ShopCart.getTowDouble(y));

            }
            holder.incomeTime.setText(bean.getCreateTime());

        }else if(type==1){
            TitleVHolder holder;
            if(view==null){
                // Header rows are built in code rather than inflated; the TextView itself is the
                // row view and carries its own holder as tag.
                TextView tv = new TextView(context);
                tv.setText(bean.getCreateTime());
                tv.setPadding(20, 20, 20, 20);
                tv.setTextColor(0xff666666);
                tv.setBackgroundColor(0xff999999);
                holder = new TitleVHolder();
                holder.data = tv;
                view = tv;
                view.setTag(holder);
            }else{
                holder = (TitleVHolder) view.getTag();
            }
            holder.data.setText(bean.getCreateTime());
        }
        return view;
    }


    @Override
    public int getItemViewType(int position)
    {
        // Reads the list directly, so each item's uiType has to be 0 or 1 to fit the two types
        // declared below.
        return list.get(position).getUiType();
    }
    @Override
    public int getViewTypeCount() {
        return 2 ;
    }
    /**
     * Cached child views of a detail row, stored as the row view's tag.
     */
    public class DetailVHolder{
        public ImageView icon;
        public TextView title;
        public TextView remark;

        public TextView incomeTime;
        public TextView money;
        public TextView cashierName;
    }
    public class TitleVHolder{
        public TextView data;
    }

}
