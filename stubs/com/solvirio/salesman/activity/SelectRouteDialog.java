/*
 * Stands for the Baidu Map sample's route picker dialog (outside code): lists the routes by number and tells
 * the listener which one was tapped.
 */
package com.solvirio.salesman.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvirio.salesman.adapter.RouteLineAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows show only 方案 and a number, and the route kind is ignored, unlike the Baidu sample, whose
 * rows show each route's details through RouteLineAdapter.
 */
public class SelectRouteDialog extends Dialog {
    public interface OnItemInDlgClickListener {
        void onItemClick(int position);
    }

    private OnItemInDlgClickListener listener;

    public SelectRouteDialog(Activity activity, List<?> routes, RouteLineAdapter.Type type) {
        super(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < routes.size(); i++) {
            names.add("方案" + (i + 1));
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
            dismiss();
        });
        setContentView(list);
    }

    public void setOnItemInDlgClickLinster(OnItemInDlgClickListener listener) {
        this.listener = listener;
    }
}
