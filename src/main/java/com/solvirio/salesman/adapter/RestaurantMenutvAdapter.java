package com.solvirio.salesman.adapter;

import android.content.Context;

import com.solvirio.salesman.domain.MenuDetail;

import java.util.List;

/**
 * A column of the restaurant's menu screen: each dish's name and price, as the coffee menu shows them.
 */
public class RestaurantMenutvAdapter extends CoffeeNumAdapter {

    public RestaurantMenutvAdapter(Context context, List<MenuDetail> list) {
        super(context, list);
    }
}
