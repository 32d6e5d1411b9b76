/*
 * Lets the user pick an address, either from the device's current location or from place
 * suggestions for typed text, and returns the pick to the caller. Typing non-empty text requests
 * suggestions for the current city, and onGetSuggestionResult refills the shared poiInfos list.
 * Empty text, or a location fix that arrives while the box is empty, refills the list with the
 * single current-location entry instead. Both paths clear poiInfos and notify PoiAdapter, so the
 * rows come from one source at a time. Tapping a row sends its data back with RESULT_OK and closes
 * the screen.
 */
package com.drarilor.business.supply;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.util.BaiduLocationManager;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址: 当前定位位置和搜索到的地点, 选中后以RESULT_OK返回 longtitude, latitude, address, city, street
 */
public class BaiduAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        OnGetSuggestionResultListener {

    /**
     * One place shown as a row, filled either from a suggestion (inSuggestionInfo) or from the
     * current location (showNowAddress); its public fields are set directly.
     */
    public static class BaiduPoiInfo {
        public String name;
        public String address;
        public String city;
        public double latitude;
        public double longtitude;

        /**
         * 取搜索建议的地点, 没有坐标的建议返回false
         */
        public boolean inSuggestionInfo(SuggestionResult.SuggestionInfo info) {
            // Drops suggestions without coordinates or with an empty keyword, so every kept row
            // can return a position.
            if (info == null || info.pt == null || info.key == null || info.key.length() < 1) {
                return false;
            }
            name = info.key;
            city = info.city;
            // A null city or district becomes "", so a suggestion with only a keyword gets the
            // keyword alone as its address.
            address = (info.city == null ? "" : info.city) + (info.district == null ? "" : info.district) + info.key;
            latitude = info.pt.latitude;
            longtitude = info.pt.longitude;
            return true;
        }
    }

    private EditText search_edit;
    private ListView poi_listview;
    /**
     * Given to PoiAdapter at creation and afterwards only cleared and refilled in place, never
     * reassigned.
     */
    private List<BaiduPoiInfo> poiInfos = new ArrayList<>();
    private PoiAdapter adapter;
    private SuggestionSearch suggestionSearch;
    /**
     * Starts empty so a search can be sent before any location arrives; showNowAddress later sets
     * it to the located city.
     */
    private String city = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_baidu_address;
    }

    @Override
    public void initView() {
        setCenterTxt("选择地址");
        setLeftBack();
        search_edit = (EditText) findViewById(R.id.baidu_search_edit);
        poi_listview = (ListView) findViewById(R.id.baidu_poi_list);
        adapter = new PoiAdapter(poiInfos);
        poi_listview.setAdapter(adapter);
        poi_listview.setOnItemClickListener(this);
        // The suggestion search and its listener are set up before the text watcher is attached,
        // so no edit can fire a request first.
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new request; the results come back later through
                // onGetSuggestionResult, not from this call.
                if (s.length() > 0) {
                    suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).keyword(s.toString()));
                } else {
                    // Clearing the box falls back to the last known location kept by
                    // BaiduLocationManager.
                    showNowAddress(BaiduLocationManager.getNowAddress());
                }
            }
        });
        BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress location) {
                // A location fix replaces the list only while the search box is empty, so it never
                // overwrites suggestions on screen.
                if (search_edit.length() < 1) {
                    showNowAddress(location);
                }
            }
        });
    }

    private void showNowAddress(LocationAddress location) {
        poiInfos.clear();
        // Both coordinate strings are needed; without them the list stays empty after the clear
        // above.
        if (location != null && location.getLatitude() != null && location.getLongtitude() != null) {
            // Also sets the city that later suggestion searches are scoped to; a null city becomes
            // "".
            city = location.getCity() == null ? "" : location.getCity();
            BaiduPoiInfo info = new BaiduPoiInfo();
            // The street is the row's title and goes back to the caller as the "street" extra.
            info.name = location.getStreet();
            info.address = location.getAddress();
            info.city = location.getCity();
            info.latitude = Double.parseDouble(location.getLatitude());
            info.longtitude = Double.parseDouble(location.getLongtitude());
            poiInfos.add(info);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // Clears first, so a result with no usable suggestions shows an empty list rather than old
        // rows.
        poiInfos.clear();
        if (res != null && res.getAllSuggestions() != null) {
            for (SuggestionResult.SuggestionInfo s : res.getAllSuggestions()) {
                BaiduPoiInfo info = new BaiduPoiInfo();
                if (info.inSuggestionInfo(s)) {
                    poiInfos.add(info);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Null if initView never ran; otherwise the search is released before the activity is
        // destroyed.
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaiduPoiInfo info = poiInfos.get(position);
        Intent intent = new Intent();
        // Coordinates go back as strings built with ""+double, under the key spelled "longtitude",
        // which the caller must read with that exact spelling.
        intent.putExtra("longtitude", "" + info.longtitude);
        intent.putExtra("latitude", "" + info.latitude);
        intent.putExtra("address", info.address);
        intent.putExtra("city", info.city);
        intent.putExtra("street", info.name);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reuses the goods row layout: the place name fills the name view and the address fills the
     * info view.
     */
    private class PoiAdapter extends BaseGenericAdapter<BaiduPoiInfo> {

        PoiAdapter(List<BaiduPoiInfo> list) {
            super(BaiduAddressActivity.this, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_supply_goods_row, parent, false);
            }
            BaiduPoiInfo info = getItem(position);
            ((TextView) convertView.findViewById(R.id.goods_row_name)).setText(info.name);
            ((TextView) convertView.findViewById(R.id.goods_row_info)).setText(info.address);
            return convertView;
        }
    }
}
