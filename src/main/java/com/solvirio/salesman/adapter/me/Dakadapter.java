/*
 * Fills one list row per LReasonBean clock-in record. The base adapter supplies the list and the
 * inflater, and getView builds a new row on each call. It writes the record's date followed by a
 * fixed clock-in phrase into the first text view, and a start-of-work or end-of-work label derived
 * from type and typeTime into the second.
 */
package com.solvirio.salesman.adapter.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.bean.LReasonBean;

import java.util.List;

public class Dakadapter extends BaseGenericAdapter<LReasonBean> {
    private LayoutInflater inflater;


    public Dakadapter(Context context, List<LReasonBean> list1) {
        super(context, list1);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A new holder and row are built on every call and the passed convertView is replaced, so
        // rows are never recycled and the holder is not kept as a tag.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.apterdaka, null);
        holder.dakaitemTv =convertView.findViewById(R.id.dakaitemTv);
        holder.mTypeTV=convertView.findViewById(R.id.mTypeTV);
        LReasonBean catalog = list.get(position);
        holder.dakaitemTv.setText(catalog.getDate()+"进行一次打卡");

        // The morning/afternoon split is used only when both codes are present. Type N gives a
        // start-of-work label and F an end-of-work label; typeTime Y picks the morning variant, N
        // the afternoon one, and anything else the plain one. Any other type leaves mTypeTV as the
        // layout defines it.
        if(!TextUtils.isEmpty(catalog.getType()) && !TextUtils.isEmpty(catalog.getTypeTime())){

            if(catalog.getType().equals("N")){
                if(catalog.getTypeTime().equals("Y")){
                    holder.mTypeTV.setText("上午上班");
                }else if(catalog.getTypeTime().equals("N")){
                    holder.mTypeTV.setText("下午上班");
                }else{
                    holder.mTypeTV.setText("上班");
                }
            }else if(catalog.getType().equals("F")){
                if(catalog.getTypeTime().equals("Y")){
                    holder.mTypeTV.setText("上午下班");
                }else if(catalog.getTypeTime().equals("N")){
                    holder.mTypeTV.setText("下午下班");
                }else{
                    holder.mTypeTV.setText("下班");
                }
            }

        }else{
            // Here at least one code is empty, so only the plain start or end label is chosen. The
            // constant-first equals keeps a null type from throwing.
            if("N".equals(catalog.getType())){
                holder.mTypeTV.setText("上班");
            }else if("F".equals(catalog.getType())){
                holder.mTypeTV.setText("下班");
            }
        }


        return convertView;
    }


    public class ViewHolder {
        private TextView dakaitemTv,mTypeTV;

    }
}
