package com.solvirio.salesman.adapter;

import android.content.Context;

import com.solvirio.salesman.domain.CoolMenuBean;

import java.util.List;

/**
 * The pick-up screen's dine-in orders, shown as the kitchen shows them (red once made).
 */
public class ShopOutAdapter extends ShopCoolAdapter {

    public ShopOutAdapter(Context context, List<CoolMenuBean> list) {
        super(context, list);
    }
}
