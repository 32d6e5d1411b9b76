/*
 * Draws a feedback work order's history as a vertical timeline in a RecyclerView, one row per
 * LGongDanBean. Row 0 is the submitter's entry and is styled apart: a larger dot, no line above
 * it, a submitter label, and a horizontal strip of the image URLs in list, which open in a
 * full-screen ImagePreview when tapped. Every later row shows the handler instead. Each row turns
 * its operateCode into a step label and shows a rating bar only for code 5. traceList is the
 * caller's list, kept by reference, and refreshData appends to it.
 */
package com.solvirio.salesman.activity.back_log;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.talletia.channel.adapter.WorkImgAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.LGongDanBean;
import com.solvirio.salesman.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types depend on position alone: 0 for the first row and 1 for every other row.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_NORMAL = 1;
    private LayoutInflater inflater;
    private Context mContext;

    private List<LGongDanBean> traceList = new ArrayList<>();
    /**
     * Image URLs for the first entry only; they feed both the thumbnail strip and the preview
     * viewer.
     */
    private List<String> list = new ArrayList<>();

    public TraceListAdapter(Context context,
                            List<LGongDanBean> traceList,
                            List<String> list) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.traceList = traceList;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.back_log_detail_item, parent, false));
    }

    /**
     * Appends rather than replaces, so passing the same entries twice shows each one twice; a null
     * argument just redraws.
     */
    public void refreshData(List<LGongDanBean> mlist) {
        if (mlist != null) {
            traceList.addAll(mlist);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder itemHolder = (ViewHolder) holder;
        if (getItemViewType(position) == TYPE_TOP) {
            itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
            itemHolder.tvAcceptTime.setTextColor(0xff555555);
            itemHolder.tvAcceptStation.setTextColor(0xff555555);
            // The first row's dot is 25 dp square, converted to pixels by DensityUtil, against 15
            // dp on normal rows.
            ViewGroup.LayoutParams params = itemHolder.tvDot.getLayoutParams();
            params.width = DensityUtil.dip2px(mContext, 25);
            params.height = DensityUtil.dip2px(mContext, 25);
            itemHolder.tvDot.setBackgroundResource(R.drawable.timelline_dot_first);
            // With a single entry, row 0 is also the last row, so its bottom line is hidden too.
            itemHolder.tv_bottom_line.setVisibility(position == traceList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            itemHolder.tvTopLine.setVisibility(View.VISIBLE);
            itemHolder.tvAcceptTime.setTextColor(0xff555555);
            itemHolder.tvAcceptStation.setTextColor(0xff555555);
            // Normal rows clear any text on the dot.
            itemHolder.tvDot.setText("");
            ViewGroup.LayoutParams params = itemHolder.tvDot.getLayoutParams();
            params.width = DensityUtil.dip2px(mContext, 15);
            params.height = DensityUtil.dip2px(mContext, 15);
            itemHolder.tvDot.setBackgroundResource(R.drawable.timelline_dot_normal);

            // The last row hides its bottom line so the timeline ends there.
            if (position == traceList.size() - 1) {
                itemHolder.tv_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.tv_bottom_line.setVisibility(View.VISIBLE);
            }
        }
        // Type-specific styling runs before the content is bound; the content binding is shared by
        // both types apart from the position-0 branch in bindHolder.
        itemHolder.bindHolder(traceList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return traceList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets TYPE_TOP, so RecyclerView keeps its holder in a pool apart from the
        // normal rows.
        if (position == 0) {
            return TYPE_TOP;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * 时间戳转换成时间
     */
    public static String stampToDate(long lt) {
        // Treats lt as milliseconds since the epoch and formats it in the device's default time
        // zone; for example, 0 gives 1970-01-01 00:00:00 when that zone is UTC. A new formatter is
        // built on every call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Each holder builds its own horizontal image strip with a WorkImgAdapter once, in the
     * constructor, and reuses it on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAcceptTime;
        private TextView tvAcceptStation;
        private TextView tvTopLine;
        private TextView tv_move_p;
        private TextView tv_bottom_line;
        private TextView tvDot;
        private RatingBar store_score_rating;
        private TextView operateCode;

        private WorkImgAdapter adapter;
        private RecyclerView rv_layout;
        private LinearLayoutManager layoutManager;


        public ViewHolder(View itemView) {
            super(itemView);
            tvAcceptTime = (TextView) itemView.findViewById(R.id.tvAcceptTime);
            tvAcceptStation = (TextView) itemView.findViewById(R.id.tvAcceptStation);
            tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
            tvDot = (TextView) itemView.findViewById(R.id.tvDot);
            tv_move_p = (TextView) itemView.findViewById(R.id.tv_move_p);
            tv_bottom_line = (TextView) itemView.findViewById(R.id.tv_bottom_line);


            store_score_rating = itemView.findViewById(R.id.store_score_rating);
            operateCode = itemView.findViewById(R.id.operateCode);//   1受理 2移交 3处理 4用户确认 5用户评价 6关闭

            rv_layout = (RecyclerView) itemView.findViewById(R.id.rv_layout);//图片

            // This inner class uses the outer adapter's mContext, so a holder exists only through
            // a TraceListAdapter.
            layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_layout.setLayoutManager(layoutManager);

            adapter = new WorkImgAdapter(mContext, R.layout.work_img_item);
            rv_layout.setAdapter(adapter);

        }

        /**
         * Missing values are written as empty strings rather than skipped, so a recycled row never
         * shows an earlier entry's time, content or person.
         */
        public void bindHolder(LGongDanBean trace, int position) {
            //设置时间
            if (!TextUtils.isEmpty(trace.getCreatedTime())) {
                tvAcceptTime.setText(trace.getCreatedTime());
            } else {
                tvAcceptTime.setText("");
            }

            if (!TextUtils.isEmpty(trace.getRecordContent())) {
                tvAcceptStation.setText(trace.getRecordContent());
            } else {
                tvAcceptStation.setText("");
            }

            // Position 0 holds the submitter's entry and gets the image strip; other rows label
            // the person as the handler.
            if (position == 0) {//第一条就是发起人
                //人名
                if (!TextUtils.isEmpty(trace.getCreatedUser())) {
                    tv_move_p.setText("提交人:" + trace.getCreatedUser());
                } else {
                    tv_move_p.setText("");
                }

                // 图片显示（仅展示在第一位）
                if (list != null && list.size() > 0) {
                    // setNewData runs only for a non-empty list; with no images the strip keeps
                    // whatever data it already held.
                    adapter.setNewData(list);
                }
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The tapped thumbnail's index becomes the preview's start index; for
                        // example, tapping the third thumbnail opens the viewer at index 2.
                        startBigImage(list, position);
                    }
                });


            } else {
                if (!TextUtils.isEmpty(trace.getCreatedUser())) {
                    tv_move_p.setText("处理人:" + trace.getCreatedUser());
                } else {
                    tv_move_p.setText("");
                }
            }

            // Hidden at the start of every bind and shown again only for a code 5 entry whose
            // rating is applied.
            store_score_rating.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(trace.getOperateCode())) {
                operateCode.setVisibility(View.VISIBLE);

                // A code outside 1 to 6 leaves the label visible with whatever text it already
                // had.
                switch (trace.getOperateCode()) {
                    case "1":                   // 1受理 2移交 3处理 4用户确认 5用户评价 6关闭
                        operateCode.setText("受理");
                        break;
                    case "2":
                        operateCode.setText("移交");
                        break;
                    case "3":
                        operateCode.setText("处理");
                        break;
                    case "4":
                        operateCode.setText("用户确认");
                        break;
                    case "5":
                        operateCode.setText("用户评价");
                        // If reading or applying the rating throws, the bar stays hidden and the
                        // bind goes on.
                        try {
                            if (!TextUtils.isEmpty("" + trace.getRating())) {
                                store_score_rating.setRating(trace.getRating());
                                store_score_rating.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            store_score_rating.setVisibility(View.GONE);
                        }
                        break;
                    case "6":
                        operateCode.setText("关闭");
                        break;
                }
            } else {
                operateCode.setVisibility(View.GONE);
            }
        }
    }

    private void startBigImage(List<String> mDatas, int position) {
        // Opens the ImagePreview viewer over the given URLs at the given start index, with the
        // download button off and closing by button, drag or tap.
        ImagePreview
                .getInstance()
                // 上下文
                .setContext(mContext)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(position)
                .setImageInfoList(createImageInfo(mDatas))
                // 加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                // 是否显示下载按钮
                .setShowDownButton(false)
                // 是否显示关闭按钮
                .setShowCloseButton(true)
                // 是否使用下拉关闭功能
                .setEnableDragClose(true)
                // 是否单击关闭
                .setEnableClickClose(true)
                .start();
    }

    /**
     * Uses each URL as both the original and the thumbnail address and keeps the input order, so
     * viewer indexes match the strip.
     */
    private List<ImageInfo> createImageInfo(List<String> images) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (String image : images) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(image);
            imageInfo.setThumbnailUrl(image);
            imageInfoList.add(imageInfo);
        }
        return imageInfoList;
    }
}
