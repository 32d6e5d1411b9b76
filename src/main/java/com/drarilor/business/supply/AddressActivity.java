/*
 * Screen for choosing an address, which it writes into BaiduLocationManager's selected address
 * before closing. There are three sources: the user's saved addresses loaded from the server,
 * Baidu suggestion results for the typed keyword, and the current location shown in the list
 * header. Typing switches between the saved list and the suggestion list, and suggestion requests
 * are serialized through poi_runing and poi_next_key so at most one is in flight. Every selection
 * path sets SupplyActivity.refresh_address and calls finish; onDestroy releases the suggestion
 * search.
 */
package com.drarilor.business.supply;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.bean.SupplyAddress;
import com.drarilor.business.supply.newui.SupplyMainActivity;
import com.drarilor.business.util.BaiduLocationManager;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * All clicks on back, the clear-search button, the relocate button and the current-address text go
 * through the single onClick switch below.
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back)
    View back;

    @Bind(R.id.edit_key)
    EditText edit_key;

    @Bind(R.id.ll_search_x)
    View ll_search_x;

    @Bind(R.id.search_layout_txt)
    View search_layout_txt;

    TextView now_address_txt;

    View alh_reset_address;

    ListView my_listview;
    ListView baidu_listview;

    /**
     * Backs baidu_adapter; the listener refills this same instance, so it must not be reassigned
     * after the adapter is created.
     */
    List<BaiduAddressActivity.BaiduPoiInfo> baidu_poiInfos;

    BaiduAddressAdapter baidu_adapter;

    /**
     * Backs listview_adapter; its indexes are one less than list positions because of the header
     * row.
     */
    List<SupplyAddress> shblist;

    SupplyAddressAdapter listview_adapter;

    BaseClient client;

    SuggestionSearch suggestionSearch;

    /**
     * Taken from the "city" intent extra and passed with every suggestion request; it stays null
     * if the extra is absent.
     */
    String city;

    /**
     * True while a suggestion request is in flight. Keystrokes during that time start no new
     * request; the latest keyword is kept in poi_next_key and searched when the reply arrives.
     */
    boolean poi_runing = false;

    /**
     * Latest keyword typed while a request was running, or null when nothing is pending.
     */
    String poi_next_key;

    /**
     * One loading dialog shared by the initial address load and the relocate action; each callback
     * dismisses it.
     */
    Dialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_address;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        ll_search_x.setOnClickListener(this);
        back.setOnClickListener(this);
        // The lists are created before the adapters because each adapter is built around its list.
        baidu_poiInfos = new ArrayList<>();
        shblist = new ArrayList<>();

        baidu_adapter = new BaiduAddressAdapter(this, baidu_poiInfos, 0);
        listview_adapter = new SupplyAddressAdapter(this, shblist, 1);
        client = new BaseClient();

        // The header is inflated with no parent and added before setAdapter, as older ListView
        // versions require.
        ViewGroup headview = (ViewGroup) View.inflate(this, R.layout.activity_address_head,null);
        now_address_txt = (TextView) headview.findViewById(R.id.now_address_txt);
        now_address_txt.setOnClickListener(this);
        alh_reset_address = headview.findViewById(R.id.alh_reset_address);
        alh_reset_address.setOnClickListener(this);

        my_listview = (ListView) this.findViewById(R.id.lv_myaddress);
        my_listview.addHeaderView(headview);
        my_listview.setAdapter(listview_adapter);
        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // A click on the header row itself gives index -1; the resulting exception is
                // caught here, so nothing is chosen and the screen stays open.
                try{
                    // position 0 is the header view
                    SupplyAddress ps = shblist.get(position-1);
                    Log.e("cqjf","选中我的收货地址");
                    // Fields are copied only if a selected-address object exists, but the refresh
                    // flag is set and the screen closes either way.
                    LocationAddress laddress =BaiduLocationManager.getSelectAddress();
                    if (laddress!=null){
                        laddress.setStreet(ps.getReceiverDetailAddress());
                        laddress.setAddress( ps.getReceiverAddress());
                        laddress.setLatitude(ps.getLatitude());
                        laddress.setLongtitude(ps.getLongitude());
                    }
                    // A static flag read by SupplyActivity to know the address changed.
                    SupplyActivity.refresh_address = true;
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        baidu_listview = (ListView) this.findViewById(R.id.lv_search);
        baidu_listview.setAdapter(baidu_adapter);
        baidu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("cqjf","选中百度地址");
                LocationAddress laddress =BaiduLocationManager.getSelectAddress();
                if (laddress!=null){
                    // This list has no header, so position indexes baidu_poiInfos directly.
                    BaiduAddressActivity.BaiduPoiInfo info = baidu_poiInfos.get(position);
                    laddress.setCity(info.city);
                    laddress.setStreet(info.name);
                    laddress.setAddress(info.address);
                    // Coordinates are turned into strings by concatenating them with an empty
                    // string.
                    laddress.setLatitude(info.latitude+"");
                    laddress.setLongtitude(info.longtitude+"");
                }

                SupplyActivity.refresh_address = true;
                finish();
            }
        });

        city = this.getIntent().getStringExtra("city");

        edit_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The no-result text is hidden on every keystroke; only the suggestion listener
                // shows it again.
                search_layout_txt.setVisibility(View.GONE);
                if(s.length()>0){
                    my_listview.setVisibility(View.GONE);
                    baidu_listview.setVisibility(View.VISIBLE);
                    ll_search_x.setVisibility(View.VISIBLE);
                    // Each non-empty change either sends a request or queues this keyword as
                    // pending.
                    baiduPOI(s.toString());
                }else{
                    my_listview.setVisibility(View.VISIBLE);
                    baidu_listview.setVisibility(View.GONE);
                    ll_search_x.setVisibility(View.INVISIBLE);
                    // Dropping the pending keyword stops a stale search from running after the
                    // field is cleared.
                    poi_next_key = null;
                }
                Log.e("cqjf","================================= " +s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        String now_address = this.getIntent().getStringExtra("address");
        // The dialog is shown before getAddressList, and both of its callbacks dismiss it.
        dialog = DialogUtil.createLoadingDialog(this,"请稍后");
        dialog.show();
        getAddressList();
        try {
            // A missing or empty "address" extra falls back to the location-failed text.
            if (now_address != null&& now_address.length() > 0) {
                now_address_txt.setText(now_address);
            } else {
                now_address_txt.setText("定位失败!");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends one suggestion request for key, or just records key as pending if one is already in
     * flight; the listener later clears poi_runing.
     */
    void baiduPOI(String key){
        if(poi_runing){
            Log.e("cqjf","运行中");
            poi_next_key = key;
            return;
        }
        poi_runing = true;
        // The SuggestionSearch is created once and reused for all later requests, and onDestroy
        // destroys it.
        if(suggestionSearch == null){
            suggestionSearch = SuggestionSearch.newInstance();
            suggestionSearch.setOnGetSuggestionResultListener(listener);
        }
        suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                .city(city)
                .keyword(key)
        );
    }

    /**
     * Requests page 1 with pageSize Integer.MAX_VALUE so all saved addresses come back in one
     * page.
     */
    void getAddressList(){
        Log.e("cqjf","getAddressList：getAddressList:");
        BaseClient.NetRequestParams params2 = BaseClient.NetRequestParams.getNetRequestParams();
        params2.put("userId",App.getUserId());
        params2.put("pageNum",1);
        params2.put("pageSize",Integer.MAX_VALUE);
        client.otherHttpRequest("http://203.0.113.10:8606/addressController.do?getAddressPageList",
                params2, new Response() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // On failure the list is emptied, so the user sees only the header.
                        shblist.clear();
                        dialog.dismiss();
                        listview_adapter.notifyDataSetChanged();
                        ToastUtil.showDebug(AddressActivity.this,"无法获取收货地址!");
                    }

                    @Override
                    public void onSuccess(Object resposeBody) {
                        dialog.dismiss();
                        try {
                            Log.e("cqjf","getAddressList ："+resposeBody);
                            // Parses the "list" array of the response; on a JSONException the old
                            // contents stay and the dialog is already dismissed.
                            List<SupplyAddress> addresses = JsonUtil.getList((String)resposeBody, "list", new TypeToken<List<SupplyAddress>>() {});
                            shblist.clear();
                            shblist.addAll(addresses);
                            listview_adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Checks run in order: a pending keyword, then an empty field, then an empty result. Example:
     * "a", "ab" and "abc" typed quickly send "a", while "ab" and then "abc" overwrite
     * poi_next_key; when the "a" reply arrives it is discarded and "abc" is searched.
     */
    OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            if (poi_next_key != null) {
                String next = poi_next_key;
                poi_next_key = null;
                // poi_runing must be cleared before calling baiduPOI, or that call would only
                // re-queue the key.
                poi_runing = false;
                baiduPOI(next);
                return;
            }
            // The field was emptied while waiting, so the result is ignored and the saved list
            // stays visible.
            if (edit_key.getText().length() == 0) {
                poi_runing = false;
                return;
            }
            if (res == null || res.getAllSuggestions() == null) {
                poi_runing = false;
                baidu_listview.setVisibility(View.GONE);
                search_layout_txt.setVisibility(View.VISIBLE);
                Log.e("cqjf","结果异常：：：：：");
                return;
            }
            poi_runing = false;
            baidu_poiInfos.clear();
            List<SuggestionResult.SuggestionInfo> infos = res.getAllSuggestions();
            for(int i =0;i<infos.size();i++){
                BaiduAddressActivity.BaiduPoiInfo info = new BaiduAddressActivity.BaiduPoiInfo();
                // Only suggestions that inSuggestionInfo accepts are kept, so the shown count can
                // be lower than the count returned.
                if(info.inSuggestionInfo(infos.get(i))){
                    baidu_poiInfos.add(info);
                }
            }

            // If every suggestion was filtered out, the result is shown like a null one, with the
            // no-result text.
            if(baidu_poiInfos.size() < 1){
                baidu_adapter.notifyDataSetChanged();
                baidu_listview.setVisibility(View.GONE);
                search_layout_txt.setVisibility(View.VISIBLE);
            }else{
                baidu_adapter.notifyDataSetChanged();
                baidu_listview.setVisibility(View.VISIBLE);
                search_layout_txt.setVisibility(View.GONE);
            }
            Log.e("cqjf","结果成功：：：：：");

        }
    };



    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_search_x:
                // Clearing the text fires onTextChanged with an empty value, which restores the
                // saved list and drops any pending keyword.
                edit_key.setText("");
                break;
            case R.id.alh_reset_address:
                now_address_txt.setText("定位中...");
                dialog.show();
                // Permissions are requested through SupplyMainActivity, and their result is passed
                // back via onRequestPermissionsResult.
                SupplyMainActivity.getPersimmions(this);
                BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
                    @Override
                    public void callNotify(LocationAddress location) {
                        // The dialog shown by this case is dismissed whether or not a location
                        // came back.
                        dialog.dismiss();
                        if(location!=null){
                            now_address_txt.setText(location.getAddress());
                        }else{
                            now_address_txt.setText("定位失败");
                        }
                    }
                });
                break;
            case R.id.now_address_txt:
                if(BaiduLocationManager.getSelectAddress()!=null){
                    // Copies the current location into the selected address; if no selected
                    // address exists, it still closes with the refresh flag set.
                    BaiduLocationManager.getSelectAddress().copy(BaiduLocationManager.getNowAddress());
                }
                SupplyActivity.refresh_address = true;
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Hands permission results to SupplyMainActivity, which asked for them in the relocate
        // case.
        SupplyMainActivity.onPermissionsResult(this,requestCode,permissions,grantResults);
    }

    @Override
    protected void onDestroy() {
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
            // Nulling the field after destroy keeps the released instance from being reused.
            suggestionSearch = null;
        }
        super.onDestroy();
    }
}
