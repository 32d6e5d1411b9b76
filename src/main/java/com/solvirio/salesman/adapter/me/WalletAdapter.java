/*
 * Lists point records grouped by business day. Each LIntegralBean is one day, and onBindViewHolder
 * writes its date, then inflates one item_point_layout row per entry of its inner list into the
 * holder's LinearLayout. Each row shows the entry's description, time and a signed amount.
 * refreshData appends another batch to the same list and redraws everything.
 */
package com.solvirio.salesman.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.LIntegralBean;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.ViewHolder> {

    private List<LIntegralBean> list;
    private Context context;
    private LayoutInflater mInflater;

    public WalletAdapter(Context context, List<LIntegralBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_pint_data, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        LIntegralBean bean = list.get(position);
        holder.dayTv.setText(bean.getBusinessDate());
        List<LIntegralBean.LIntegralListBean> DataBeanListBeans = bean.getList();
        // Clearing first is required because holders are recycled; without it, a reused holder
        // would keep the previous day's rows and add the new ones after them.
        holder.ll_flowing_water_wallet.removeAllViews();
        // The inner list must be non-null, because its size is read directly.
        for (int i = 0; i < DataBeanListBeans.size(); i++) {
            // Inflating with the container and attachToRoot false gives the row LinearLayout
            // params, and addView below attaches it.
            View view = mInflater.inflate(R.layout.item_point_layout, holder.ll_flowing_water_wallet, false);

            TextView jifenType = view.findViewById(R.id.jifenType);
            TextView jifenCount = view.findViewById(R.id.jifenCount);
            TextView jifenRid = view.findViewById(R.id.jifenRid);
            LIntegralBean.LIntegralListBean StringDataBeanList = DataBeanListBeans.get(i);
            jifenType.setText(bean.getList().get(i).getDescribeType());
            jifenCount.setText(bean.getList().get(i).getTime());
            // A missing isAdd leaves the amount as the layout defines it. Y adds a + prefix and
            // any other value a -, so adjustNum 20 with isAdd N shows -20.
            if (!TextUtils.isEmpty(bean.getList().get(i).getIsAdd())) {
                if (bean.getList().get(i).getIsAdd().equals("Y")) {
                    jifenRid.setText("+" + bean.getList().get(i).getAdjustNum());
                } else {
                    jifenRid.setText("-" + bean.getList().get(i).getAdjustNum());
                }
            }
            holder.ll_flowing_water_wallet.addView(view);
        }


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void refreshData(List<LIntegralBean> liatsof) {
        // New records are appended after the existing ones and nothing is removed. This requires
        // the non-null, mutable list given to the constructor.
        list.addAll(liatsof);
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dayTv;
        private LinearLayout ll_flowing_water_wallet;

        public ViewHolder(View convertView) {
            super(convertView);
            this.dayTv = (TextView) convertView.findViewById(R.id.dayTv);
            this.ll_flowing_water_wallet = (LinearLayout) convertView.findViewById(R.id.ll_flowing_water_wallet);

        }
    }
}
