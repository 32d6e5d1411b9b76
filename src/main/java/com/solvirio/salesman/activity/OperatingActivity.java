/*
 * Lists the devices returned for the logged-in user's merchant source and, when one is tapped,
 * sends a login-confirm request for the encodeId passed in the intent extras. getDeceiverList
 * fills two parallel lists: names for the adapter and values for tagList. onItemClick copies the
 * value for the tapped row into enStr and then calls Login, which sends it as versionType.
 * Feedback appears only when the response's success flag is true, as a toast with the server's
 * msg; request failures are ignored.
 */
package com.solvirio.salesman.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.DeviceListAdapter;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperatingActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private TextView  title_select_tv;
    private MyPullToRefreshView lv_deceiver;
    private DisplayMetrics dm;
    private Animation ani;
    private BaseClient client;
    /**
     * enStr is written by onItemClick just before Login reads it; encodeId comes from the starting
     * intent.
     */
    private String enStr,encodeId;
    private Context context;
    private DeviceListAdapter adapter;
    /**
     * deviceList is shared with the adapter, so it is changed in place instead of reassigned;
     * tagList holds the value for the same index.
     */
    private List<String> deviceList = new ArrayList<String>();
    private List<String> tagList = new ArrayList<String>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.operating);
        client = new BaseClient();
        context = this;
        Bundle bd = this.getIntent().getExtras();
        if (bd != null) {
            // Stays null when the intent carries no extras.
            encodeId = bd.getString("encodeId");
        }
        title_select_tv = (TextView)findViewById(R.id.title_select_tv);
        lv_deceiver = (MyPullToRefreshView)findViewById(R.id.lv_deceiver);
        adapter = new DeviceListAdapter(this, deviceList);
        title_select_tv.setText("扫码登录");
        lv_deceiver.setAdapter(adapter);
        lv_deceiver.setOnItemClickListener(this);
        setLeftBtn("返回");
        // Loads the list at once; until it returns, both lists are empty.
        getDeceiverList();
    }

    public void getDeceiverList() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // The current user's merchant source selects which devices are returned.
        params.put("merchantSource", App.user.getMerchantSource());
        client.httpRequest(this, "http://203.0.113.1:8600/ci/merchantController.do?getMerchantDeviceList", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    // Entries are parsed into temporary lists first. Both lists are replaced
                    // together only after the whole response has parsed, so they stay parallel;
                    // if parsing throws, the lists keep their previous contents.
                    List<String> names = new ArrayList<String>();
                    List<String> values = new ArrayList<String>();
                    JSONObject jsonobject = new JSONObject(obj.toString());
                    JSONArray jsonArray = jsonobject.getJSONArray("obj");
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonO = jsonArray.getJSONObject(i);
                        names.add(jsonO.getString("name"));
                        values.add(jsonO.getString("value"));
                    }
                    deviceList.clear();
                    tagList.clear();
                    deviceList.addAll(names);
                    tagList.addAll(values);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failure leaves the current list unchanged and shows nothing.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * Setup is done in onCreate, so this is left empty.
     */
    @Override
    public void initView() {

    }

    /**
     * Sends the chosen value from enStr with encodeId embedded in the content string, so
     * onItemClick must set enStr first.
     */
    private void Login(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", Integer.valueOf(App.getMerchantId()));
        params.put("content", "http://203.0.113.1:8600/ci/tvLoginController.do?login&id=" + encodeId);
        params.put("versionType", enStr);
        client.httpRequest(this, "http://203.0.113.1:8600/ci/tvLoginController.do?loginCofirm", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                String merchantSate = obj.toString();
                JSONObject jsonobject;
                try {
                    jsonobject = new JSONObject(merchantSate);
                    // optBoolean yields false when success is missing or not a boolean, so those
                    // replies show nothing.
                    if(jsonobject.optBoolean("success")){
                        Toast.makeText(OperatingActivity.this, jsonobject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Unparsable replies are only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * No view of this screen routes clicks here; device taps arrive through onItemClick.
     */
    @Override
    public void onClick(View v) {

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // The row position is one higher than the matching tagList index: row 1 reads tagList
        // entry 0.
        enStr = tagList.get(position-1);
        Log.e("enStr", enStr);
        Login();
    }
}
