/*
 * Provides a two-level city picker backed by a JSON array read from the assets. Provinces are
 * listed first. Tapping a province replaces the list with its cities, and tapping a city returns
 * the choice and finishes. The same names list and adapter serve both levels, and the cities field
 * tells which level is showing.
 */
package com.solvirio.salesman.activity.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Picks the customer's city (ClientInfo): the provinces of the app's region list (assets/chinaRegion.txt), then the
 * cities of the one tapped. The city tapped comes back as result 10010 with cityId (its place in the list, from 1),
 * provinceName and cityName.
 */
public class SelectAreaActivity extends BaseActivity {
    private JSONArray regions;
    /**
     * Null while provinces are listed; after a province is tapped it holds that province's city
     * array.
     */
    private JSONArray cities;
    private String provinceName;
    private final List<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_area);
        initView();
    }

    @Override
    public void initView() {
        setLeftBtn("选择城市");
        // The \A delimiter makes Scanner return the whole asset as one string. Any failure,
        // whether a missing file or bad JSON, leaves an empty array and therefore an empty list.
        try (InputStream in = getAssets().open("chinaRegion.txt")) {
            regions = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            regions = new JSONArray();
        }
        ListView list = (ListView) findViewById(R.id.area_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        show(regions);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A null cities array means the tap was on a province.
                    if (cities == null) {
                        provinceName = regions.getJSONObject(position).getString("name");
                        cities = regions.getJSONObject(position).getJSONArray("city");
                        show(cities);
                    } else {
                        // The result code is 10010 rather than RESULT_OK, so the caller must check
                        // for 10010.
                        setResult(10010, new Intent().putExtra("cityId", cityId(position)).putExtra("provinceName", provinceName)
                                .putExtra("cityName", cities.getJSONObject(position).getString("name")));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void show(JSONArray places) {
        names.clear();
        for (int i = 0; i < places.length(); i++) {
            names.add(places.optJSONObject(i).optString("name"));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Gives a city a running number across all provinces, counting from 1. For example, with
     * provinces of 3 and 5 cities, the second city of the second province gives 3 + 1 + 1 = 5.
     */
    private int cityId(int position) throws JSONException {
        int id = 0;
        for (int i = 0; i < regions.length(); i++) {
            JSONArray of = regions.getJSONObject(i).getJSONArray("city");
            // Compares by identity, relying on getJSONArray returning the same array object that
            // was stored in cities.
            if (of == cities) {
                return id + position + 1;
            }
            id += of.length();
        }
        return id + position + 1;
    }

    @Override
    public void onClick(View v) {
    }
}
