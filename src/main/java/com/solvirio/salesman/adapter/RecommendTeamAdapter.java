/*
 * Shows rows that each hold a HorizontalListView filled by an inner adapter over the Config list
 * given at construction; getView never reads the outer string elements. The inner adapter is
 * created only when a row is first inflated, and recycled rows are returned unchanged.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.Config;
import com.solvirio.salesman.widget.HorizontalListView;

import java.util.List;

public class RecommendTeamAdapter extends BaseGenericAdapter<String> {

    private List<Config> items;
    /**
     * Refers to the inner adapter of the most recently inflated row, since each new row replaces
     * it.
     */
    private RecommendAdapter mAdapter;
    private Context mContext;

    public RecommendTeamAdapter(Context context, List<String> list, List<Config> items) {
        super(context, list);
        this.items = items;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_recommendtopic, null);
            HorizontalListView horizontalListView = (HorizontalListView) convertView.findViewById(R.id.horizontalListView);
            // Every row's inner adapter is built from the same items list, so each horizontal list
            // shows the same entries.
            mAdapter = new RecommendAdapter(mContext, items);

            horizontalListView.setAdapter(mAdapter);
        }
        return convertView;
    }

    private class RecommendAdapter extends BaseGenericAdapter<Config> {
        private List<Config> list;

        public RecommendAdapter(Context context, List<Config> list) {
            super(context, list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Item views are inflated once and returned without binding any Config data.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listitem_recommend, null);
            }
            return convertView;
        }
    }

}
