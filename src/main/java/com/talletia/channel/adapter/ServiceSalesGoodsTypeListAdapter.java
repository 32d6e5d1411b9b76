/*
 * Turns goods-category sales totals into percentage shares and draws each one as a coloured
 * horizontal bar with a name and a percent label. refreshView has to run before the rows are
 * shown: it sums the totals, stores each item's truncated share on its bean, and records the index
 * of the largest share and the sum of all truncated shares. getView reads those stored values, and
 * the largest row takes up the amount lost to truncation.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.bean.ServiceGoodsTypeBean;
import com.talletia.channel.utils.ScreenUtil;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.utils.Arith;

import java.util.List;

public class ServiceSalesGoodsTypeListAdapter extends BaseGenericAdapter<ServiceGoodsTypeBean> {

    /**
     * Bar colours are picked by position modulo 14, so position 14 reuses the first colour.
     */
    private int[] mColors = new int[]{
            Color.parseColor("#009688"),
            Color.parseColor("#00BCD4"),
            Color.parseColor("#03A9F4"),
            Color.parseColor("#2196F3"),
            Color.parseColor("#3F51B5"),
            Color.parseColor("#673AB7"),
            Color.parseColor("#9C27B0"),
            Color.parseColor("#E91E63"),
            Color.parseColor("#F44336"),
            Color.parseColor("#FF9800"),
            Color.parseColor("#FFC107"),
            Color.parseColor("#FFEB3B"),
            Color.parseColor("#CDDC39"),
            Color.parseColor("#4CAF50"),
    };

    /**
     * Index of the largest share, found with a strict comparison so that among equal shares the
     * first one wins.
     */
    int MaxPosition;
    /**
     * salesCount is the sum of all totals, salesMaxCount the largest truncated share, and
     * salesMinCount the sum of all truncated shares.
     */
    double salesMaxCount, salesCount, salesMinCount;

    public ServiceSalesGoodsTypeListAdapter(Context context, List<ServiceGoodsTypeBean> list) {
        super(context, list);
    }

    public void refreshView(List<ServiceGoodsTypeBean> list) {
        this.list = list;
        // All four are reset before summing so that a second refresh does not build on the
        // previous list's figures.
        salesMinCount = 0;
        salesCount = 0;
        salesMaxCount = 0;
        MaxPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            // Totals come as strings parsed to doubles, so each one has to be numeric.
            salesCount = Arith.add(salesCount, Double.valueOf(list.get(i).getProductTotalPrice()));
        }

        for (int i = 0; i < list.size(); i++) {
            // Share in percent, as a string: three totals of 1 each give 33.333333333333336.
            String numFloatStr = "" + Double.valueOf(list.get(i).getProductTotalPrice()) * 100 / salesCount;
            // Truncates to at most four characters rather than rounding: "33.333333333333336"
            // becomes 33.3, "5.123" becomes 5.12, and "100.0" becomes 100.
            double num = Double.valueOf(numFloatStr.substring(0, numFloatStr.length() > 4 ? 4 : numFloatStr.length()));
            if (salesMaxCount < num) {
                salesMaxCount = num;
                MaxPosition = i;
            }
            // With three equal totals this sum reaches 99.9, which leaves 0.1 to be made up in
            // getView.
            salesMinCount = Arith.add(salesMinCount, num);
            // Stored on the bean so getView can read the share without recomputing it.
            this.list.get(i).setProductTotalPriceFloat(num);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_service_sales_goods_type_list, null);
            holder.tv_name_progressbar_view = (TextView) view.findViewById(R.id.tv_name_progressbar_view);
            holder.tv_bg_my_progressbar_view = (TextView) view.findViewById(R.id.tv_bg_my_progressbar_view);
            holder.tv_num_my_progressbar_view = (TextView) view.findViewById(R.id.tv_num_my_progressbar_view);
            holder.tv_name_my_progressbar_view = (TextView) view.findViewById(R.id.tv_name_my_progressbar_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ServiceGoodsTypeBean bean = list.get(position);
        holder.tv_name_progressbar_view.setText(bean.getTypeName());
        if (MaxPosition == position) {
            // 最大项补足截断误差，使总和为100%
            String num = String.valueOf(Arith.del(Arith.add(100, bean.getProductTotalPriceFloat()), salesMinCount));
            // The label is cut to five characters before the percent sign, so a floating-point
            // tail such as 33.400000000000006 shows as 33.40%.
            holder.tv_name_my_progressbar_view.setText(num.substring(0, num.length() > 5 ? 5 : num.length()) + "%");
        } else {
            holder.tv_name_my_progressbar_view.setText(bean.getProductTotalPriceFloat() + "%");
        }

        // A new drawable is made on each bind so each bar keeps its own colour; the radius of 12
        // is in pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(12);// 设置背景为圆角的矩形
        drawable.setColor(mColors[position % mColors.length]);//设置背景颜色
        // Bar track width in pixels: the screen width minus the x10 and x20 dimensions twice each,
        // and minus x60 and x10 once each.
        int w = ScreenUtil.getScreenWidth(context) - ((int) (context.getResources().getDimension(R.dimen.x10))) * 2 - ((int) (context.getResources().getDimension(R.dimen.x20))) * 2 - (int) context.getResources().getDimension(R.dimen.x60) - (int) context.getResources().getDimension(R.dimen.x10);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tv_num_my_progressbar_view.getLayoutParams();
        // The bar length is the track scaled by the share: a 600 px track and a share of 25 give
        // 150 px.
        params.width = (int) ((double) w * bean.getProductTotalPriceFloat() / 100.0);
        holder.tv_num_my_progressbar_view.setLayoutParams(params);
        holder.tv_num_my_progressbar_view.setBackgroundDrawable(drawable);
        return view;
    }

    private class ViewHolder {
        TextView tv_name_progressbar_view, tv_num_my_progressbar_view, tv_name_my_progressbar_view, tv_bg_my_progressbar_view;
    }
}
