/*
 * List adapter typed to CouponsEntity items; its constructor passes the context and item list
 * straight to BaseGenericAdapter.
 */
package com.drarilor.business.supply.coupons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class CouponsAdapter extends BaseGenericAdapter<CouponsEntity> {
    public CouponsAdapter(Context context, List<CouponsEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        return null;
    }
}
