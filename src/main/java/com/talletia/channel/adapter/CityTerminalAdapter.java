/*
 * Lays out city or terminal choices as equal-width cells, three to a row, as the divider rule
 * shows. With type 1 each cell shows the bean's org name; with type 2 it shows the category. flag
 * holds the selected position: updataFlag stores it and rebinds every cell, so only that cell gets
 * the highlighted background and blue text. Each tap is passed to the registered
 * OnItemClickListener with the bean and its position.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.CityBean;
import com.solvirio.salesman.R;

import java.util.List;

/**
 * @Desc: 县城和终端适配器
 */

public class CityTerminalAdapter extends RecyclerView.Adapter<CityTerminalAdapter.ViewHolder> {
    private Context context;
    private List<CityBean> list;
    /**
     * -1 means no cell is selected, since no position can match it.
     */
    private int flag=-1;
    /**
     * The constructor always replaces this value before any binding, so 176 is never used for
     * layout.
     */
    private int width=176;
    private int type=1;
    public CityTerminalAdapter(Context context, List<CityBean> list,int type){
        this.context=context;
        this.list=list;
        this.type=type;
        //252 - 10 个item 7 个padding结果除以3
        width=(int)((context.getResources().getDimension(R.dimen.x252)-context.getResources().getDimension(R.dimen.x10)*2-(context.getResources().getDimension(R.dimen.x7)*2))/3f);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_terminal_layout, parent, false);
        // 创建一个ViewHolder
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ViewGroup.LayoutParams linearParams =  holder.tv_city_name_terminal.getLayoutParams(); //取控件textView当前的布局参数
        linearParams.width = width;// 控件的宽设为计算出的宽度
        holder.tv_city_name_terminal.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
        final CityBean bean=list.get(position);
        // Any type other than 1 or 2 sets no text, so the cell keeps whatever text it had when
        // last bound.
        if(type==1){
            holder.tv_city_name_terminal.setText(bean.getOrgName());
        }else if(type==2){
            holder.tv_city_name_terminal.setText(bean.getCategory());
        }
        if(position==flag){
            holder.tv_city_name_terminal.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_2019));
            holder.tv_city_name_terminal.setTextColor(0xFF76BDF0);
        }else{
            holder.tv_city_name_terminal.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_2017));
            holder.tv_city_name_terminal.setTextColor(0xff333333);
        }
        holder.tv_city_name_terminal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before the first tap, because mOnItemClickListener is
                // called without a null check.
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
        // Positions 2, 5, 8 and so on end a row of three, so their right divider is hidden.
        if((position+1)%3==0){
            holder.view_right_terminal.setVisibility(View.GONE);
        }else{
            holder.view_right_terminal.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
       return list==null ? 0:list.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_city_name_terminal;
        private View view_right_terminal;

        public ViewHolder(View itemView) {
            super(itemView);
            view_right_terminal=(View)itemView.findViewById(R.id.view_right_terminal);
            tv_city_name_terminal=(TextView)itemView.findViewById(R.id.tv_city_name_terminal);
        }
    }
    /**
     * 条目点击回调
     */
    private OnItemClickListener mOnItemClickListener;

    public void updataFlag(int flag){
        this.flag=flag;
        notifyDataSetChanged();

    }
    public int getFlag(){
        return flag;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(CityBean bean, int position);
    }

}
