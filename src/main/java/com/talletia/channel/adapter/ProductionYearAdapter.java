/*
 * Shows production years as selectable chips in a RecyclerView. The chip whose year matches the
 * current flag string is highlighted, and the list stops at nine chips until show-more is switched
 * on. flag and isShowMore are the shared state. setFlag and setShowMore change them and call
 * notifyDataSetChanged, so getItemCount and onBindViewHolder recompute the visible count and the
 * highlighted chip. Taps only go to the registered OnItemClickListener; the adapter does not
 * change flag itself, so the host must call setFlag to move the highlight.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.ProductionYearBean;
import com.solvirio.salesman.R;

import java.util.List;

/**
 * 生产年份adapter
 */

public class ProductionYearAdapter extends RecyclerView.Adapter<ProductionYearAdapter.ViewHolder> {

    /**
     * The selected year as text, compared with each bean's startYear turned into a string.
     */
    private String flag = "";
    /**
     * When false, getItemCount shows at most nine years.
     */
    private boolean isShowMore = false;

    private List<ProductionYearBean> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public ProductionYearAdapter(Context context, List<ProductionYearBean> list, String flag) {
        this.context = context;
        this.flag = flag;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_production_year_supply, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProductionYearBean bean = list.get(position);
        // Example: startYear 2018 gives "2018". With flag "2018" this chip is highlighted and its
        // label reads "2018年".
        String year = bean.getStartYear() + "";
        // 设置勾选的背景和字的颜色
        if (flag.equals(year)) {
            // Both branches set the background and the text color, because a recycled holder would
            // otherwise keep the styling of the year it showed before.
            holder.tv_year_name_supply.setBackground(context.getResources().getDrawable(R.drawable.bg_supply_76bdf0));
            holder.tv_year_name_supply.setTextColor(0xff108ee9);
        } else {
            holder.tv_year_name_supply.setBackground(context.getResources().getDrawable(R.drawable.bg_supply_cccccc));
            holder.tv_year_name_supply.setTextColor(0xff777777);
        }
        holder.tv_year_name_supply.setText(year + "年");
        holder.tv_year_name_supply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before a chip is tapped. bean and position are the
                // values captured at bind time.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: with 12 years, 9 are shown until setShowMore(true), then all 12. With 5 years,
        // 5 are shown either way. A null list gives 0.
        if (list == null) {
            return 0;
        } else {
            if (isShowMore) {
                return list.size();
            } else {
                if (list.size() >= 9) {
                    return 9;
                } else {
                    return list.size();
                }
            }
        }
    }

    /**
     * Stores the new selected year and rebinds every chip so the highlight moves.
     */
    public void setFlag(String flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    /**
     * Switches between the nine-item cap and the full list, then rebinds so the item count is read
     * again.
     */
    public void setShowMore(boolean isShowMore) {
        this.isShowMore = isShowMore;
        notifyDataSetChanged();
    }

    public boolean getShowMore() {
        return isShowMore;
    }

    public String getFlag() {
        return flag;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_year_name_supply;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_year_name_supply = (TextView) itemView.findViewById(R.id.tv_year_name_supply);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ProductionYearBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
