/*
 * Binds achievement ranking rows for a list view, reusing recycled item views through a ViewHolder
 * kept in the view's tag. Each row shows a name, this month's, last month's and accumulated
 * amounts, and a rank. Ranks one to three are drawn as a medal image; any other rank is shown as
 * "rank/total" text, where the total comes from setSum. Tapping a row opens
 * PerformanceReportDetailActivity for that row's user, and refreshView swaps in a new list and
 * redraws.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.activity.PerformanceReportDetailActivity;
import com.talletia.channel.bean.AchievementRankBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 务绩排名
 */
public class AchievementRankAdapter extends BaseGenericAdapter<AchievementRankBean> {
    /**
     * Total shown after the slash for ranks past third. Set it through setSum before those rows
     * bind, because concatenating an unset value prints "/null".
     */
    private String sum;

    public AchievementRankAdapter(Context context, List<AchievementRankBean> list) {
        super(context, list);
    }

    public void setSum(String sums) {
        sum = sums;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The first use inflates the row and caches its views in the tag; later calls for a
        // recycled view read them back. Every field below must therefore be set on each bind, not
        // only on first inflate.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_achievement_rank, null);

            holder.rank_num_tv = (TextView) convertView.findViewById(R.id.rank_num_tv);
            holder.rank_num_count_tv = (TextView) convertView.findViewById(R.id.rank_num_count_tv);
            holder.achievement_name_tv = (TextView) convertView.findViewById(R.id.achievement_name_tv);
            holder.theMonthAmount_num_tv = (TextView) convertView.findViewById(R.id.theMonthAmount_num_tv);
            holder.lastMonthAmount_num_tv = (TextView) convertView.findViewById(R.id.lastMonthAmount_num_tv);
            holder.accumulative_num_tv = (TextView) convertView.findViewById(R.id.accumulative_num_tv);

            holder.ll_item_achievement_rank = (LinearLayout) convertView.findViewById(R.id.ll_item_achievement_rank);

            holder.iv_img_iar = (ImageView) convertView.findViewById(R.id.iv_img_iar);
            holder.rl_rank_iar = (RelativeLayout) convertView.findViewById(R.id.rl_rank_iar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AchievementRankBean bean = list.get(position);

        holder.achievement_name_tv.setText(bean.getName());
        holder.theMonthAmount_num_tv.setText(bean.getTheMonthAmount());
        holder.lastMonthAmount_num_tv.setText(bean.getLastMonthAmount());
        holder.accumulative_num_tv.setText(bean.getAccumulative());

        // getRank must hold an integer string, since Integer.valueOf throws NumberFormatException
        // otherwise.
        int rank = Integer.valueOf(bean.getRank());

        // Each branch sets the visibility of both the rank block and the medal image, because a
        // recycled view may carry the other state from an earlier row. For example, a view that
        // showed rank 2 and is reused for rank 7 must hide the medal and show "7/" plus the total.
        if (rank == 1) {
            holder.rl_rank_iar.setVisibility(View.GONE);
            holder.iv_img_iar.setVisibility(View.VISIBLE);
            holder.iv_img_iar.setImageResource(R.mipmap.no_1);
        } else if (rank == 2) {
            holder.rl_rank_iar.setVisibility(View.GONE);
            holder.iv_img_iar.setVisibility(View.VISIBLE);
            holder.iv_img_iar.setImageResource(R.mipmap.no_2);
        } else if (rank == 3) {
            holder.rl_rank_iar.setVisibility(View.GONE);
            holder.iv_img_iar.setVisibility(View.VISIBLE);
            holder.iv_img_iar.setImageResource(R.mipmap.no_3);
        } else {
            holder.rl_rank_iar.setVisibility(View.VISIBLE);
            holder.iv_img_iar.setVisibility(View.GONE);
            holder.rank_num_tv.setText(bean.getRank() + "");
            holder.rank_num_count_tv.setText("/" + sum);
        }

        holder.ll_item_achievement_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The userId extra is passed as a String by appending "", whatever type getUserId
                // returns.
                Intent intent = new Intent(context, PerformanceReportDetailActivity.class);
                intent.putExtra("userId", bean.getUserId() + "");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated view.
     */
    private class ViewHolder {
        TextView rank_num_tv;//排名
        TextView rank_num_count_tv;//总个数
        TextView achievement_name_tv;//姓名
        TextView theMonthAmount_num_tv;//本月
        TextView lastMonthAmount_num_tv;//上月
        TextView accumulative_num_tv;//累计
        TextView cover_tv;

        LinearLayout ll_item_achievement_rank;

        ImageView iv_img_iar;//第一二三 的排名图标
        RelativeLayout rl_rank_iar;//第一二三 以外的 布局 块
    }

    /**
     * Replaces the backing list reference with the given one and redraws all rows.
     */
    public void refreshView(ArrayList<AchievementRankBean> beans) {
        this.list = beans;
        this.notifyDataSetChanged();
    }
}
