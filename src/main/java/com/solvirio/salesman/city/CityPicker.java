package com.solvirio.salesman.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvirio.salesman.App;
import com.solvirio.salesman.adapter.OnWheelScrollListeners;
import com.solvirio.salesman.adapter.Operation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Picks a province, a city of it and a district of that from the region list the app keeps under "areaList"
 * (read from assets/chinaRegion.txt: [{name, city: [{name, area: [district names]}]}]); turning a wheel refills the
 * wheels after it. getCity_string gives the three names chosen, separated by spaces.
 */
public class CityPicker extends LinearLayout {
    /** Listens to the picking (a type its users hold; nothing is told through it yet). */
    public interface OnSelectingListener {
    }

    private final ScrollerNumberPicker province;
    private final ScrollerNumberPicker city;
    private final ScrollerNumberPicker county;
    private JSONArray regions = new JSONArray();

    public CityPicker(Context context) {
        this(context, null);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        province = wheel(context);
        city = wheel(context);
        county = wheel(context);
        try {
            regions = new JSONArray(String.valueOf(App.getData("areaList")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        province.setData(names(regions, null));
        fillCities();
        province.addScrollingListener(new Scrolled() {
            @Override
            public void onScrollingFinished(Operation wheel) {
                fillCities();
            }
        });
        city.addScrollingListener(new Scrolled() {
            @Override
            public void onScrollingFinished(Operation wheel) {
                fillCounties();
            }
        });
    }

    public String getCity_string() {
        return (province.getSelectedText() + " " + city.getSelectedText() + " " + county.getSelectedText()).trim();
    }

    private ScrollerNumberPicker wheel(Context context) {
        ScrollerNumberPicker wheel = new ScrollerNumberPicker(context);
        addView(wheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return wheel;
    }

    private void fillCities() {
        city.setData(names(children(regions, province.getCurrentItem(), "city"), null));
        fillCounties();
    }

    private void fillCounties() {
        county.setData(names(children(children(regions, province.getCurrentItem(), "city"), city.getCurrentItem(), "area"), ""));
    }

    private static JSONArray children(JSONArray list, int index, String key) {
        JSONObject item = list.optJSONObject(index);
        JSONArray children = item == null ? null : item.optJSONArray(key);
        return children == null ? new JSONArray() : children;
    }

    /** The items' "name"s, or the items themselves when they are plain strings (plain non-null). */
    private static ArrayList<String> names(JSONArray list, String plain) {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            out.add(plain != null ? list.optString(i) : list.optJSONObject(i).optString("name"));
        }
        return out;
    }

    private abstract static class Scrolled implements OnWheelScrollListeners {
        @Override
        public void onScrollingStarted(Operation wheel) {
        }
    }
}
