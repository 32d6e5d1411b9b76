package com.talletia.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.talletia.channel.bean.CarSortModel;

import java.util.List;

/**
 * The brands sorted by letter; the first brand of each letter shows the letter above it.
 */
public class SortAdapter extends BaseGenericAdapter<CarSortModel> {

    public SortAdapter(Context context, List<CarSortModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_car_sort, parent, false);
        }
        CarSortModel model = getItem(position);
        TextView letter = (TextView) convertView.findViewById(R.id.tv_sort_letter);
        letter.setText(model.getSortLetters());
        letter.setVisibility(position == getPositionForSection(model.getSortLetters().charAt(0)) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_sort_name)).setText(model.getName());
        return convertView;
    }

    /** Shows the given brands (a filtered list) in place of the current ones. */
    public void updateListView(List<CarSortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** The position of the first brand sorted under the letter, or -1. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }
}
