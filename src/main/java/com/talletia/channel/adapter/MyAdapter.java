/*
 * Builds each row in code as a centred, padded TextView instead of inflating a layout, and binds
 * the string at the same position of the list given to setData.
 */
package com.talletia.channel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a drop-down choice list (years or months in a pop-up): one line of text each.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.TextHolder> {
    /**
     * Starts empty, so the list shows no rows before setData is called.
     */
    private List<String> data = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list reach the rows
     * when the adapter is refreshed.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        // The padding is in raw pixels: 20 above and 20 below.
        tv.setPadding(0, 20, 0, 20);
        tv.setTextColor(0xff333333);
        return new TextHolder(tv);
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero rows.
        return data == null ? 0 : data.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(TextView itemView) {
            super(itemView);
        }
    }
}
