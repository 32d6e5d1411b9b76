/*
 * Builds list rows for LXiaoxiBean messages on top of BaseGenericAdapter, whose list and mInflater
 * fields supply the data and the inflater. Each call to getView inflates a new row and fills in
 * the title, body, author and release time. It also shows or hides an unread dot by read state,
 * and sends a tap on the row container to the XiaoxiListener set through setXiaoxi.
 */
package com.solvirio.salesman.adapter.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.bean.LXiaoxiBean;

import java.util.List;

public class XiaoxiAdapter extends BaseGenericAdapter<LXiaoxiBean> {

    private XiaoxiListener xiaoxiListener;

    public XiaoxiAdapter(Context context, List<LXiaoxiBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, final View view, ViewGroup viewGroup) {
        final ViewHolder holder = new ViewHolder();
        final View v = mInflater.inflate(R.layout.item_xiaoxi_visit_layout, null);

        holder.xiaoxiLRid = (LinearLayout) v.findViewById(R.id.xiaoxiLRid);
        holder.dianRid = v.findViewById(R.id.dianRid);
        holder.biaotiTv = (TextView) v.findViewById(R.id.biaotiTv);
        holder.xiaoxiCount = (TextView) v.findViewById(R.id.xiaoxiCount);
        holder.xiaoxiName = (TextView) v.findViewById(R.id.xiaoxiName);
        holder.xiaoTime = (TextView) v.findViewById(R.id.xiaoTime);

        holder.position = position;
        final LXiaoxiBean bean = list.get(position);

        /**
         * 是否已读（0 未读，1 已读）
         **/
        if (bean.getIsRead() == 0) {
            // Read state 0 shows the dot, and 1 hides it with INVISIBLE so the row keeps its
            // space. Any other value leaves the dot as the layout defines it.
            holder.dianRid.setVisibility(View.VISIBLE);
        } else if (bean.getIsRead() == 1) {
            holder.dianRid.setVisibility(View.INVISIBLE);
        }

        holder.biaotiTv.setText(bean.getTitle());

        holder.xiaoxiCount.setText(bean.getBody());

        holder.xiaoxiName.setText(bean.getAuthor());

        holder.xiaoTime.setText(bean.getReleaseTime());
        holder.xiaoxiLRid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both the position and the bound bean, so the listener does not have to
                // look the item up again.
                xiaoxiListener.xiaoxi(position, bean);
            }
        });
        return v;
    }

    private class ViewHolder {
        LinearLayout xiaoxiLRid;
        View dianRid;
        TextView biaotiTv;
        TextView xiaoxiCount;
        TextView xiaoxiName;
        TextView xiaoTime;
        int position;

    }

    public interface XiaoxiListener {
        public void xiaoxi(int position, LXiaoxiBean bean);
    }

    public void setXiaoxi(XiaoxiListener lisinters) {
        this.xiaoxiListener = lisinters;
    }
}
