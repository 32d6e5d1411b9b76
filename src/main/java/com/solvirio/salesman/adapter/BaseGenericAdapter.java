package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a List the caller hands in and keeps: rows added to or removed from that
 * list show after notifyDataSetChanged(). Subclasses build the rows in getView.
 */
public abstract class BaseGenericAdapter<T> extends BaseAdapter {

    protected String TAG = getClass().getSimpleName();
    protected List<T> list;
    protected Context context;
    protected LayoutInflater mInflater;

    public BaseGenericAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getList() {
        return list;
    }

    public void clearList() {
        if (list != null) {
            list.clear();
        }
    }
}
