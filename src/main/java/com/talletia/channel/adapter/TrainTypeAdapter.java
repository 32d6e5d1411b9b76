/*
 * Shows the entry types of the default page as RecyclerView rows, each with the type's name and
 * one shared icon. The constructor receives the list, the context and a drawable resource id.
 * onBindViewHolder fills each row and forwards taps on its root layout to the listener registered
 * through setOnItemClickListener.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.bean.TrainBean;
import com.solvirio.salesman.R;

import java.util.List;

/**
 * 默认页入口配置adapter
 */
public class TrainTypeAdapter extends RecyclerView.Adapter<TrainTypeAdapter.ViewHolder> {


    private Context context;
    private List<TrainBean.TypesBean> list;

    private OnItemClickListener mOnItemClickListener;

    /**
     * A drawable resource id, not a path or URL; the same image is used for every row.
     */
    private int imgPath;

    public TrainTypeAdapter(Context context, List<TrainBean.TypesBean> list, int imgPath) {
        this.context = context;
        this.list = list;
        this.imgPath = imgPath;
    }

    @Override
    public TrainTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_type, parent, false);
        return new TrainTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrainTypeAdapter.ViewHolder holder, int position) {
        TrainBean.TypesBean bean = list.get(position);
        holder.tv_train_type_value.setText(bean.getName());
        // setImageResource is given the shared resource id, so the icon doesn't depend on the
        // bound bean.
        holder.iv_train_type_img.setImageResource(imgPath);

        // The listener sits on the root layout, so a tap anywhere on the row counts. It reports
        // the bean and position captured at bind time, and setOnItemClickListener must have been
        // called before the first tap.
        holder.ll_root_train_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_train_type_value;
        LinearLayout ll_root_train_type;
        ImageView iv_train_type_img;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_train_type_value = itemView.findViewById(R.id.tv_train_type_value);
            iv_train_type_img = itemView.findViewById(R.id.iv_train_type_img);
            ll_root_train_type = itemView.findViewById(R.id.ll_root_train_type);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(TrainBean.TypesBean item, int position);
    }
}
