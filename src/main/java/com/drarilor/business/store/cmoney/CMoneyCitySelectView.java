/*
 * Builds a two-column picker view from widget_cmoney_city_select. The first column lists city
 * names and the second lists the districts of the first city; getView hands the inflated view to
 * the caller.
 */
package com.drarilor.business.store.cmoney;

import android.content.Context;
import android.view.View;

import com.solvirio.salesman.R;
import com.solvirio.salesman.city.CityPicker;
import com.solvirio.salesman.city.ScrollerNumberPicker;
import com.solvirio.salesman.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于充值选择城市选择
 */
public class CMoneyCitySelectView {

    private View view;

    private ScrollerNumberPicker provincePicker;//省
    private ScrollerNumberPicker cityPicker;//市
    private CityPicker.OnSelectingListener onSelectingListener;
    private ArrayList<String> city_list_code = new ArrayList<String>();//地级市
    /**
     * Stays null until setDatas runs, which points it at the first city's district list.
     */
    private ArrayList<String> couny_list_code = null;//区县级市

    // 所有市
    private HashMap<String, List<String>> city_map = new HashMap<String, List<String>>();

    public CMoneyCitySelectView(Context context) {
        view = View.inflate(context, R.layout.widget_cmoney_city_select, null);
        provincePicker = (ScrollerNumberPicker) ViewUtil.findViewById(view, R.id.province);
        cityPicker = (ScrollerNumberPicker) ViewUtil.findViewById(view, R.id.city);

        // Must run before the setData calls: until it does, couny_list_code is null and
        // city_list_code is empty.
        setDatas();

        provincePicker.setData(city_list_code);
        cityPicker.setData(couny_list_code);

        provincePicker.setDefault(0);
        cityPicker.setDefault(0);

    }

    View getView() {
        return view;
    }

    void setDatas() {
        // Adds ten cities named 城市0 to 城市9, each with five districts named 区0 to 区4, stored in
        // city_map under the index as a string key, "0" to "9".
        for (int i = 0; i < 10; i++) {
            city_list_code.add("城市" + i);
            ArrayList<String> strs = new ArrayList<String>();
            for (int ik = 0; ik < 5; ik++) {
                strs.add("区" + ik);
            }
            city_map.put("" + i, strs);
            if (i == 0) {
                couny_list_code = strs;
            }
        }

    }

}
