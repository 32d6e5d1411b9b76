/*
 * Lists goods types, each with a cycling color marker, its name and its percentage share of total
 * sales. The constructor calls setTotal once; setTotal sums every bean's price, stores each bean's
 * truncated share back on the bean, and keeps the largest share's index and the sum of all shares
 * in fields. onBindViewHolder reads those fields: the row at MaxPosition shows a value built from
 * 100, its own share and the summed shares, while every other row shows its stored share.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.ServiceGoodsTypeBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.Arith;
import com.solvirio.salesman.widget.RoundedImageView;

import java.util.List;

public class ArcTypeAdapter extends RecyclerView.Adapter<ArcTypeAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ServiceGoodsTypeBean> list;
    /**
     * Fourteen colors; onBindViewHolder picks position modulo 14, so row 14 reuses the first
     * color.
     */
    private int[] mColors ={Color.parseColor("#009688"),Color.parseColor("#00BCD4"),
            Color.parseColor("#03A9F4"),Color.parseColor("#2196F3"),Color.parseColor("#3F51B5"),Color.parseColor("#673AB7"),
            Color.parseColor("#9C27B0"),Color.parseColor("#E91E63"),Color.parseColor("#F44336"),Color.parseColor("#FF9800"),
            Color.parseColor("#FFC107"),Color.parseColor("#FFEB3B"),Color.parseColor("#CDDC39"),Color.parseColor("#4CAF50")};

    /**
     * salesCount is the sum of all prices, salesMaxCount the largest truncated share and
     * salesMinCount the sum of every truncated share; all start at zero and only setTotal fills
     * them.
     */
    double salesCount=0,salesMaxCount=0,salesMinCount = 0;
    /**
     * Index of the first bean holding the largest share; it stays 0 when no share is above zero.
     */
    int MaxPosition;

    public ArcTypeAdapter(Context context, List<ServiceGoodsTypeBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        setTotal();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_arc_type, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.riv_type_color_arc = (RoundedImageView) view.findViewById(R.id.riv_type_color_arc);
        viewHolder.tv_type_name_arc = (TextView) view.findViewById(R.id.tv_type_name_arc);
        viewHolder.tv_type_scale_arc = (TextView) view.findViewById(R.id.tv_type_scale_arc);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.riv_type_color_arc.setBorderColor(mColors[position% mColors.length]);
        ServiceGoodsTypeBean bean = list.get(position);
        holder.tv_type_name_arc.setText(bean.getTypeName());
        // Only this row goes through Arith.add with 100 and Arith.del with the sum of all shares,
        // and the result is cut to at most five characters before the percent sign.
        if(MaxPosition==position){
            String sdd = Arith.add(100,bean.getProductTotalPriceFloat())+"";
            sdd = Arith.del(Double.valueOf(sdd), salesMinCount)+"";
            sdd = sdd.substring(0, (sdd.length() > 5 ? 5 : sdd.length()));

            holder.tv_type_scale_arc.setText(sdd+"%");
        }else {
            holder.tv_type_scale_arc.setText(bean.getProductTotalPriceFloat()+"%");
        }
    }

    private void setTotal(){

        for (int i=0;i<list.size();i++){

            // Prices are strings parsed with Double.valueOf, so each must be numeric or a
            // NumberFormatException is thrown.
            salesCount  = Arith.add(salesCount,Double.valueOf(list.get(i).getProductTotalPrice()));
        }

        double fentofloat =0.0;
        for (int i=0;i<list.size();i++){

            fentofloat = Double.valueOf(list.get(i).getProductTotalPrice());
            // Shares are cut to four characters of their string form: a price that is a third of
            // the total gives 33.333333333333336, kept as "33.3"; a full share gives "100.0", kept
            // as "100." and parsed back as 100.0.
            fentofloat = 100*fentofloat/salesCount;
            String flag  = fentofloat+"";
            flag = flag.substring(0, (flag.length() > 4 ? 4 : flag.length()));
            fentofloat = Double.valueOf(flag);


            /**
             *判断最大百分比的位置
             */
            if (salesMaxCount<fentofloat) {
                // The strict comparison means a later share that only ties the maximum does not
                // move MaxPosition.
                salesMaxCount = fentofloat;
                MaxPosition =i;
            }
            salesMinCount = Arith.add(salesMinCount,fentofloat);
            list.get(i).setProductTotalPriceFloat(fentofloat);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list ==null ? 0: list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView riv_type_color_arc;
        TextView tv_type_name_arc, tv_type_scale_arc;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Maps null, the empty string and the literal text "null" to "0"; any other input is returned
     * unchanged.
     */
    private String empty(String inStr) {
        if (inStr == null || "".equals(inStr) || "null".equals(inStr)) {
            return "0";
        } else
            return inStr;
    }
}
