/*
 * Shows IndexMyServiceBean entries as square tiles with an icon and a name, each a quarter of the
 * screen wide, and opens an activity when a tile is tapped. The tile side is computed once in the
 * constructor, so a later change in screen width is not picked up. A tap builds an Intent from the
 * class of the Activity object stored in the bean and starts it from the adapter's context.
 */
package com.talletia.channel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.bean.IndexMyServiceBean;
import com.talletia.channel.utils.ScreenUtil;
import com.solvirio.salesman.R;

import java.util.List;

public class ServiceBlockAdapter extends RecyclerView.Adapter<ServiceBlockAdapter.ViewHolder> {
    private List<IndexMyServiceBean> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Tile side in pixels, the screen width divided by 4 with integer division: 1080 gives 270,
     * 1079 gives 269.
     */
    private int width;

    public ServiceBlockAdapter(Context context, List<IndexMyServiceBean> list) {
        this.context = context;
        this.list = list;
        width = ScreenUtil.getScreenWidth(context)/4;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_block_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ViewGroup.LayoutParams params = holder.rl_root_service_block.getLayoutParams();
        // Setting height and width to the same value keeps each tile square, so four fit across
        // the screen.
        params.height = params.width = width;
        holder.rl_root_service_block.setLayoutParams(params);


        final IndexMyServiceBean bean = list.get(position);
        // getImgId is used directly as a drawable resource id.
        holder.iv_block_img_service.setImageResource(bean.getImgId());
        holder.tv_block_name_service.setText(bean.getTvName());

        holder.rl_root_service_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read again at tap time, by the position captured when the row was
                // bound.
                Activity activity = list.get(position).getActivity();
                // Entries without an activity are plain tiles, and tapping them does nothing.
                if (activity != null) {
                    // Only the stored object's class is used, so a new instance is launched and
                    // nothing held in the stored object is carried over.
                    Intent intent = new Intent(context, activity.getClass());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_block_name_service;
        ImageView iv_block_img_service;
        LinearLayout rl_root_service_block;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_block_name_service = (TextView) itemView.findViewById(R.id.tv_block_name_service);
            rl_root_service_block = (LinearLayout) itemView.findViewById(R.id.rl_root_service_block);
            iv_block_img_service = (ImageView) itemView.findViewById(R.id.iv_block_img_service);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


}
