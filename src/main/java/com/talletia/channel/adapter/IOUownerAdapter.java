/*
 * Binds IOUownerData records to list rows, filling each row with the owner's mobile, title,
 * contacts, superior name, courier name, total and creation time. Rows are recycled through a
 * ViewHolder stored as the view's tag. Tapping a row's adjust-limit text passes that row's data
 * and position to the OnClickCallback set by setClickCallback. If no callback has been set, the
 * tap does nothing.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.domain.IOUownerData;

import java.util.List;

/**
 * description 便携单拥有者
 */
public class IOUownerAdapter extends BaseGenericAdapter<IOUownerData> {
    /**
     * Stays null until setClickCallback is called. getView checks for null before using it.
     */
    private OnClickCallback clickCallback;

    /**
     * Receives the record and the position of the row whose adjust-limit text was tapped.
     */
    public interface OnClickCallback {
        void clickInfo(IOUownerData data, int position);
    }

    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public IOUownerAdapter(Context ctx, List<IOUownerData> list) {
        super(ctx, list);
    }

    private class ViewHolder {
        /*
         * 拥有者账号
         */
        TextView tv_owner_account;
        /*
         * 拥有者名称
         */
        TextView tv_owner_name;
        /*
         * 拥有者联系人
         */
        TextView tv_owner_person;
        /*
         *所属渠道
         */
        TextView tv_subordinate_channel;
        /*
         * 客户经理
         */
        TextView tv_account_executive;
        /*
         * 当前额度
         */
        TextView tv_current_limit;
        /*
         * 创建时间
         */
        TextView tv_create_time;
        /*
         * 调整额度
         */
        TextView tv_adjust_limit;
        /*
         *增加图片布局
         */
        LinearLayout ll_img_layout_iavl;
        RelativeLayout rl_visible;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // View lookups run only when a row is first inflated. Later binds reuse the holder taken
        // from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.iou_owner_item, null);
            holder.tv_owner_account = (TextView) view.findViewById(R.id.tv_owner_account);
            holder.tv_owner_name = (TextView) view.findViewById(R.id.tv_owner_name);
            holder.tv_owner_person = (TextView) view.findViewById(R.id.tv_owner_person);
            holder.tv_subordinate_channel = (TextView) view.findViewById(R.id.tv_subordinate_channel);
            holder.tv_account_executive = (TextView) view.findViewById(R.id.tv_account_executive);
            holder.tv_current_limit = (TextView) view.findViewById(R.id.tv_current_limit);
            holder.tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
            holder.tv_adjust_limit = (TextView) view.findViewById(R.id.tv_adjust_limit);
            holder.ll_img_layout_iavl = (LinearLayout) view.findViewById(R.id.ll_img_layout_iavl);
            holder.rl_visible = (RelativeLayout) view.findViewById(R.id.rl_visible);
            // rl_visible is hidden once, when the row is created, and this adapter never shows it
            // again.
            holder.rl_visible.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final IOUownerData data = list.get(position);
        holder.tv_owner_account.setText(data.getMobile());
        holder.tv_owner_name.setText(data.getTitle());
        holder.tv_owner_person.setText(data.getContacts());
        holder.tv_subordinate_channel.setText(data.getSuperiorName());
        holder.tv_account_executive.setText(data.getCourierName());
        holder.tv_current_limit.setText(data.getTotal());
        // Concatenating with "" turns the value into text whatever its type, and a null createTime
        // is shown as "null".
        holder.tv_create_time.setText("" + data.getCreateTime());

        // A new listener replaces the old one on every bind. A recycled row therefore reports the
        // data and position it currently shows, not those of the row it showed before.
        holder.tv_adjust_limit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the list be shown and tapped before any callback is
                // registered.
                if (clickCallback != null) {
                    clickCallback.clickInfo(data, position);
                }
            }
        });
        return view;
    }

}
