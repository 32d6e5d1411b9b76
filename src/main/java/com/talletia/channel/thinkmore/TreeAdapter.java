/*
 * Turns the currently visible fault-tree nodes into list rows built in code. Each row is a
 * horizontal LinearLayout with a mark text and a title text. The left padding grows with the
 * node's depth. The mark shows a check box for an item and a triangle for a heading. TreeListView
 * hands in a fresh visible list after every tap through setNodes.
 */
package com.talletia.channel.thinkmore;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of fault-tree nodes: a heading with an open/closed mark, an item with a picked/unpicked box, indented by
 * depth.
 */
public class TreeAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list passed in is kept by reference, not copied.
     */
    private List<Node> nodes;

    public TreeAdapter(Context context, List<Node> nodes) {
        this.context = context;
        this.nodes = nodes;
    }

    void setNodes(List<Node> nodes) {
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows rather than failing.
        return nodes == null ? 0 : nodes.size();
    }

    @Override
    public Node getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is assumed to come from this adapter, with the mark at child 0 and the
        // title at child 1; any other view would fail the cast or the lookups.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(dp(40));
            row.addView(new TextView(context));
            row.addView(new TextView(context));
        }
        Node node = getItem(position);
        // Indent example: a level-2 item gets 12 + 40 = 52 dp on the left, while a heading at
        // level 0 gets 12 dp.
        row.setPadding(dp(12 + 20 * node.getLevel()), 0, dp(12), 0);
        TextView mark = (TextView) row.getChildAt(0);
        // A level-0 node with no children is not a leaf, so it still shows a triangle rather than
        // a box.
        mark.setText(node.isLeaf() ? (node.isChecked() ? "☑ " : "☐ ") : (node.isExpanded() ? "▼ " : "▶ "));
        ((TextView) row.getChildAt(1)).setText(node.getTitle());
        return row;
    }

    /**
     * Converts dp to pixels with the display density; at density 2, 40 dp becomes 80 px, and the
     * result is truncated to an int.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
