/*
 * Shows LMenDianBean store records as map popup cards in a RecyclerView. onCreateViewHolder
 * inflates popup_item_map, ButterKnife fills the holder's fields, and onBindViewHolder passes each
 * record and its position to setListData. That method fills the card and wires three taps that
 * report codes 1, 2 and 3, plus the position, through OnItemOnClickListener.
 * setOnItemOnClickListener has to be called before the user can tap, because the handlers invoke
 * the listener directly.
 */
package com.solvirio.salesman.adapter.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.LMenDianBean;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.widget.RoundedImageView;

import java.util.List;

public class MapDianApter extends RecyclerView.Adapter<MapDianApter.MyViewHolder> {

    /**
     * The caller's list is used as given, and a null list yields zero items.
     */
    private List<LMenDianBean> list;
    private Context context;
    private OnItemOnClickListener onItemOnClickListener;


    public MapDianApter(Context context, List<LMenDianBean> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the card RecyclerView layout params without
        // adding it to the parent, which the RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_item_map, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The position is captured by the click handlers at bind time, so it stays current only
        // while rows are rebound after the list changes.
        holder.setListData(list.get(position), position);
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    /**
     * type is 1 for the card body, 2 for the navigation area and 3 for the phone number. The
     * second argument is the row position.
     */
    public interface OnItemOnClickListener {
        void itemOnclick(int type, int poodsition);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.mapLinearLayoutRid)
        LinearLayout mapLinearLayoutRid;
        @Bind(R.id.iv_work_img)
        RoundedImageView iv_work_img;
        @Bind(R.id.mapDianName)
        TextView mapDianName;
        @Bind(R.id.mapDianType)
        TextView mapDianType;
        @Bind(R.id.mapdizhiRid)
        TextView mapdizhiRid;
        @Bind(R.id.mapName)
        TextView mapName;
        @Bind(R.id.mapPhoneRid)
        TextView mapPhoneRid;
        @Bind(R.id.ldaoHangRid)
        LinearLayout ldaoHangRid;
        @Bind(R.id.mapJuliRid)
        TextView mapJuliRid;
        @Bind(R.id.mapSaomaRid)
        TextView mapSaomaRid;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        private void setListData(LMenDianBean bean, int position) {
            // Listeners are replaced on every bind, so a recycled holder reports the position of
            // the record it now shows.
            mapLinearLayoutRid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemOnClickListener.itemOnclick(1, position);
                }
            });
            ldaoHangRid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemOnClickListener.itemOnclick(2, position);
                }
            });
            mapPhoneRid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemOnClickListener.itemOnclick(3, position);
                }
            });

            // The photo is loaded only when photo1 is non-empty, with defalt_image as the
            // placeholder; otherwise defalt_image is shown.
            if (!TextUtils.isEmpty(bean.getPhoto1())) {
                ImageLoaders.display(context, iv_work_img, bean.getPhoto1(), R.mipmap.defalt_image);
            } else {
                iv_work_img.setImageResource(R.mipmap.defalt_image);
            }
            mapDianName.setText(bean.getName());
            // The type badge is hidden when typeName is empty. Type "recruitment" gets
            // the gray background and every other type gets the normal one.
            if (!TextUtils.isEmpty(bean.getTypeName())) {
                mapDianType.setVisibility(View.VISIBLE);
                if (bean.getType().equals("recruitment")) {
                    mapDianType.setBackgroundResource(R.drawable.map_dian_type_gray);
                } else {
                    mapDianType.setBackgroundResource(R.drawable.map_dian_type);
                }
                mapDianType.setText(bean.getTypeName());

            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the layout of the card
                // does not shift between rows with and without a type.
                mapDianType.setVisibility(View.INVISIBLE);
            }
            mapdizhiRid.setText(bean.getAddress());
            // The contact name is shown after a fixed label prefix.
            mapName.setText("联系人：" + bean.getTelMan());
            mapPhoneRid.setText(bean.getPhone());
            // The distance and last-day texts come from the bean already formatted.
            mapJuliRid.setText(bean.getDistanceString());
            mapSaomaRid.setText(bean.getLastDayString());


        }

    }


}
