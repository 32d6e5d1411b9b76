// Stand-in for LockTableView: fills the given container with a table of the rows (first row the head, kept in place above the scrolling rows).
package com.rmondjone.locktableview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rmondjone.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class LockTableView {
    public interface OnTableViewListener {
        void onTableViewScrollChange(int x, int y);
    }

    public interface OnTableViewRangeListener {
        void onLeft(HorizontalScrollView view);

        void onRight(HorizontalScrollView view);
    }

    public interface OnLoadingListener {
        void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas);

        void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas);
    }

    public interface OnItemClickListenter {
        void onItemClick(View item, int position);
    }

    public interface OnItemLongClickListenter {
        void onItemLongClick(View item, int position);
    }

    private final Context context;
    private final ViewGroup contentView;
    private ArrayList<ArrayList<String>> tableDatas;
    private boolean lockFirstRow = true;
    private int maxColumnWidth = 100;
    private int minColumnWidth = 70;
    private int minRowHeight = 20;
    private int maxRowHeight = 60;
    private int textSize = 16;
    private int headBackground = Color.LTGRAY;
    private int headTextColor = Color.BLACK;
    private int contentTextColor = Color.DKGRAY;
    private int selectorColor = Color.LTGRAY;
    private String nullableString = "N/A";
    private OnTableViewListener tableViewListener;
    private OnTableViewRangeListener rangeListener;
    private OnLoadingListener loadingListener;
    private OnItemClickListenter itemClickListener;
    private OnItemLongClickListenter itemLongClickListener;
    private final XRecyclerView rows;
    private final LinearLayout head;
    private int[] widths = new int[0];

    public LockTableView(Context context, ViewGroup contentView, ArrayList<ArrayList<String>> tableDatas) {
        this.context = context;
        this.contentView = contentView;
        this.tableDatas = tableDatas;
        rows = new XRecyclerView(context);
        rows.setLayoutManager(new LinearLayoutManager(context));
        head = new LinearLayout(context);
    }

    public LockTableView setLockFristColumn(boolean lock) { return this; }

    public LockTableView setLockFristRow(boolean lock) { lockFirstRow = lock; return this; }

    public LockTableView setMaxColumnWidth(int dp) { maxColumnWidth = dp; return this; }

    public LockTableView setMinColumnWidth(int dp) { minColumnWidth = dp; return this; }

    public LockTableView setMinRowHeight(int dp) { minRowHeight = dp; return this; }

    public LockTableView setMaxRowHeight(int dp) { maxRowHeight = dp; return this; }

    public LockTableView setTextViewSize(int sp) { textSize = sp; return this; }

    public LockTableView setFristRowBackGroudColor(int colorRes) { headBackground = ContextCompat.getColor(context, colorRes); return this; }

    public LockTableView setTableHeadTextColor(int colorRes) { headTextColor = ContextCompat.getColor(context, colorRes); return this; }

    public LockTableView setTableContentTextColor(int colorRes) { contentTextColor = ContextCompat.getColor(context, colorRes); return this; }

    public LockTableView setNullableString(String text) { nullableString = text; return this; }

    public LockTableView setTableViewListener(OnTableViewListener listener) { tableViewListener = listener; return this; }

    public LockTableView setTableViewRangeListener(OnTableViewRangeListener listener) { rangeListener = listener; return this; }

    public LockTableView setOnItemClickListenter(OnItemClickListenter listener) { itemClickListener = listener; return this; }

    public LockTableView setOnItemLongClickListenter(OnItemLongClickListenter listener) { itemLongClickListener = listener; return this; }

    public LockTableView setOnItemSeletor(int colorRes) { selectorColor = ContextCompat.getColor(context, colorRes); return this; }

    public LockTableView setOnLoadingListener(OnLoadingListener listener) {
        loadingListener = listener;
        rows.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (loadingListener != null) loadingListener.onRefresh(rows, tableDatas);
            }

            @Override
            public void onLoadMore() {
                if (loadingListener != null) loadingListener.onLoadMore(rows, tableDatas);
            }
        });
        return this;
    }

    public XRecyclerView getTableScrollView() {
        return rows;
    }

    public void show() {
        final HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        table.addView(head);
        table.addView(rows, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scroll.addView(table, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                if (tableViewListener != null) tableViewListener.onTableViewScrollChange(x, y);
                if (rangeListener == null) return;
                if (x == 0) rangeListener.onLeft(scroll);
                else if (x + scroll.getWidth() >= scroll.getChildAt(0).getWidth()) rangeListener.onRight(scroll);
            }
        });
        contentView.removeAllViews();
        contentView.addView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setTableDatas(tableDatas);
    }

    public void setTableDatas(ArrayList<ArrayList<String>> datas) {
        tableDatas = datas;
        measureColumns();
        head.removeAllViews();
        head.setBackgroundColor(headBackground);
        boolean hasHead = lockFirstRow && !datas.isEmpty();
        if (hasHead) fillRow(head, datas.get(0), headTextColor);
        final int first = hasHead ? 1 : 0;
        rows.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(context);
                StateListDrawable background = new StateListDrawable();
                background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(selectorColor));
                background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
                row.setBackground(background);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                fillRow((LinearLayout) holder.itemView, tableDatas.get(position + first), contentTextColor);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) itemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (itemLongClickListener == null) return false;
                        itemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                        return true;
                    }
                });
            }

            @Override
            public int getItemCount() {
                return Math.max(0, tableDatas.size() - first);
            }
        });
    }

    private int px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Each column is as wide as its widest text, within the minimum and maximum widths. */
    private void measureColumns() {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
        int columns = 0;
        for (ArrayList<String> row : tableDatas) columns = Math.max(columns, row.size());
        widths = new int[columns];
        for (ArrayList<String> row : tableDatas) {
            for (int c = 0; c < row.size(); c++) {
                int width = (int) paint.measureText(text(row.get(c))) + px(8);
                widths[c] = Math.max(widths[c], Math.max(px(minColumnWidth), Math.min(px(maxColumnWidth), width)));
            }
        }
    }

    private String text(String value) {
        return value == null || value.isEmpty() ? nullableString : value;
    }

    private void fillRow(LinearLayout row, ArrayList<String> cells, int color) {
        row.removeAllViews();
        for (int c = 0; c < widths.length; c++) {
            TextView cell = new TextView(context);
            cell.setText(text(c < cells.size() ? cells.get(c) : null));
            cell.setTextColor(color);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            cell.setGravity(Gravity.CENTER);
            cell.setMinHeight(px(minRowHeight));
            cell.setMaxHeight(px(maxRowHeight));
            row.addView(cell, new LinearLayout.LayoutParams(widths[c], ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
