/*
 * Inflates grouptype_item for each position, or returns the recycled view when one is given. No
 * GroupTeam data is bound, so every row shows only what the layout itself contains.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.found.GroupType;

import java.util.List;

public class GroupTypeAdapter extends BaseGenericAdapter<GroupType.GroupTeam> {

    public GroupTypeAdapter(Context context, List<GroupType.GroupTeam> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.grouptype_item, null);
        }
        return convertView;
    }

}
