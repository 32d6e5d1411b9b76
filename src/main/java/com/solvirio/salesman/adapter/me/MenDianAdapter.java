/*
 * Builds the same store card as MapDianApter, but for the list-style BaseGenericAdapter. Each
 * getView call inflates popup_item_map, looks up its ten views, fills them from the LMenDianBean
 * at that position and wires three click handlers. Taps report code 1 for the card, 2 for the
 * navigation area and 3 for the phone number, each with the position, to the listener given to
 * setOnItemOnMClickListener. That listener must be set before a tap.
 */
package com.solvirio.salesman.adapter.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.bean.LMenDianBean;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.widget.RoundedImageView;

import java.util.List;

public class MenDianAdapter extends BaseGenericAdapter<LMenDianBean> {
    private LayoutInflater inflater;
    private String sum = "0";

    public MenDianAdapter(Context context, List<LMenDianBean> list1) {
        super(context, list1);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is discarded, so each row starts
        // from the layout defaults. This is why the branches below can leave the image or the type
        // badge untouched without showing another row's values.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.popup_item_map, null);
        holder.mapLinearLayoutRid = convertView.findViewById(R.id.mapLinearLayoutRid);
        holder.iv_work_img = convertView.findViewById(R.id.iv_work_img);
        holder.mapDianName = convertView.findViewById(R.id.mapDianName);
        holder.mapDianType = convertView.findViewById(R.id.mapDianType);
        holder.mapdizhiRid = convertView.findViewById(R.id.mapdizhiRid);
        holder.mapName = convertView.findViewById(R.id.mapName);
        holder.mapPhoneRid = convertView.findViewById(R.id.mapPhoneRid);
        holder.ldaoHangRid = convertView.findViewById(R.id.ldaoHangRid);
        holder.mapJuliRid = convertView.findViewById(R.id.mapJuliRid);
        holder.mapSaomaRid = convertView.findViewById(R.id.mapSaomaRid);
        LMenDianBean catalog = list.get(position);
        // With no photo1 the image view keeps the layout's own image, whereas MapDianApter sets
        // defalt_image explicitly.
        if (!TextUtils.isEmpty(catalog.getPhoto1())) {
            ImageLoaders.display(context, holder.iv_work_img, catalog.getPhoto1(), R.mipmap.defalt_image);
        }
        holder.mapDianName.setText(catalog.getName());
        // An empty typeName leaves the badge as inflated rather than hiding it. Otherwise type
        // recruitment gets the gray background and any other type gets the normal one.
        if(!TextUtils.isEmpty(catalog.getTypeName())){
            if (catalog.getType().equals("recruitment")) {
                holder.mapDianType.setBackgroundResource(R.drawable.map_dian_type_gray);
            } else {
                holder.mapDianType.setBackgroundResource(R.drawable.map_dian_type);
            }
            holder.mapDianType.setText(catalog.getTypeName());
        }

        holder.mapdizhiRid.setText(catalog.getAddress());
        holder.mapName.setText("联系人：" + catalog.getTelMan());
        holder.mapPhoneRid.setText(catalog.getPhone());
        holder.mapJuliRid.setText(catalog.getDistanceString());
        holder.mapSaomaRid.setText(catalog.getLastDayString());

        // Each handler captures this call's position and uses the same type codes as MapDianApter.
        holder.mapLinearLayoutRid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemOnClickListener.itemOnclick(1, position);
            }
        });

        holder.ldaoHangRid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemOnClickListener.itemOnclick(2, position);
            }
        });
        holder.mapPhoneRid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemOnClickListener.itemOnclick(3, position);
            }
        });

        return convertView;
    }

    /**
     * The three click handlers call this without a null check.
     */
    private OnItemOnMClickListener onItemOnClickListener;

    public void setOnItemOnMClickListener(OnItemOnMClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    public interface OnItemOnMClickListener {
        void itemOnclick(int type, int poodsition);
    }

    /**
     * Groups the lookups for a single getView call only; the holder is not stored on the view.
     */
    public class ViewHolder {
        private LinearLayout mapLinearLayoutRid;
        private RoundedImageView iv_work_img;
        private TextView mapDianName;
        private TextView mapDianType;
        private TextView mapdizhiRid;
        private TextView mapName;
        private TextView mapPhoneRid;
        private LinearLayout ldaoHangRid;
        private TextView mapJuliRid;
        private TextView mapSaomaRid;
    }
}
