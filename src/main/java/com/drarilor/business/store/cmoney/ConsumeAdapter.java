/*
 * List adapter for consumption records that mixes two row kinds, chosen by each item's uiType.
 * Detail rows are inflated from item_income_detail, while header rows are a padded TextView built
 * in code. getViewTypeCount and getItemViewType report these kinds, so the list recycles only rows
 * of the same kind and the tag casts in getView stay valid.
 */
package com.drarilor.business.store.cmoney;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class ConsumeAdapter extends BaseGenericAdapter<ConsumeDetail> {

    public ConsumeAdapter(Context context, List<ConsumeDetail> list) {
        super(context, list);
    }

    // 两种布局：0 为明细项，1 为日期标题
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ConsumeDetail bean = getItem(position);
        int type = bean.getUiType();
        if(type==0){
            DetailVHolder detailVHolder = null;
            // The colour and size set in this branch apply only when a row is inflated; recycled
            // rows keep them through their DetailVHolder.
            if(convertView==null){
                detailVHolder = new DetailVHolder();
                convertView = mInflater.inflate(R.layout.item_income_detail, null);
                detailVHolder.icon = (ImageView) convertView.findViewById(com.openxu.cview.R.id.icon);
                detailVHolder.title = (TextView) convertView.findViewById(com.openxu.cview.R.id.title);
                detailVHolder.incomeTime = (TextView) convertView.findViewById(R.id.incomeTime);
                detailVHolder.money = (TextView) convertView.findViewById(R.id.money);
                detailVHolder.remark = (TextView) convertView.findViewById(R.id.remark);
                detailVHolder.cashierName = (TextView) convertView.findViewById(R.id.cashierName);
                convertView.setTag(detailVHolder);

                detailVHolder.money.setTextColor(0xff666666);
                detailVHolder.remark.setTextColor(0xff000000);
                detailVHolder.remark.setTextSize(16);
            }else{
                detailVHolder = (DetailVHolder) convertView.getTag();
            }

            // The icon is hidden on every bind, not only at inflation.
            detailVHolder.icon.setVisibility(View.GONE);

            // Data goes into the views by position rather than by name: the money view shows the
            // time, remark shows the amount, and incomeTime shows the pay type followed by the
            // posted money.
            detailVHolder.title.setText(bean.getType());
            detailVHolder.money.setText(bean.getTime());
            detailVHolder.remark.setText(bean.getMoney());
            detailVHolder.incomeTime.setText(bean.getPayType()+": "+bean.getPostMoney());

        }else if(type==1){
            TitleVHolder titleVHolder= null;
            if(convertView==null){
                // A header row needs no XML, because the TextView itself is the row and the
                // holder's only view.
                TextView title = new TextView(context);
                title.setText(bean.getCompleteTime());
                title.setPadding(20, 20, 20, 20);
                title.setTextColor(0xff666666);
                title.setBackgroundColor(0xfff1f1f1);
                titleVHolder = new TitleVHolder();
                titleVHolder.data = title;
                convertView = titleVHolder.data;
                convertView.setTag(titleVHolder);
            }else{
                titleVHolder = (TitleVHolder) convertView.getTag();
            }
            // The text is set again after the branch, so a recycled header shows this item's
            // completeTime.
            titleVHolder.data.setText(bean.getCompleteTime());
        }
        return convertView;

    }

    @Override
    public int getItemViewType(int position){
        // The value must be 0 or 1 to stay within getViewTypeCount.
        return list.get(position).getUiType();
    }

    @Override
    public int getViewTypeCount(){
        return 2;
    }



    public class DetailVHolder {
        public ImageView icon;
        public TextView title;
        public TextView incomeTime;
        public TextView money;
        public TextView remark;
        public TextView cashierName;
    }

    public class TitleVHolder {
        public TextView data;
    }

}
