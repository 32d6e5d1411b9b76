/*
 * Loads the chain's stores once in onCreate and lets the user pick one. The list request asks for
 * page 1 with rows 0 for the head merchant and appends the reply to the adapter. A tap on a store
 * sends that store's id together with the user id to changeStore. On a true success flag, the
 * first element of the reply's obj becomes App.user, is saved under "user_a", and the screen
 * closes with RESULT_OK. Otherwise the server message is shown and the screen stays open.
 */
package com.solvirio.salesman.chain_business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drarilor.waimai_business.bean.UnineBussinessBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.User;
import com.solvirio.salesman.utils.AppDataUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 切换店铺: the stores of the chain (getALLStoresAccount); a tap makes that store the one the user works in
 * (merchantMultiAccoController.do?changeStore answers the user as that store) and goes back with RESULT_OK and an
 * intent, so the store hub (StoreShopActivity.onActivityResult) loads that store.
 */
public class UnineBussinessListActivity extends BaseActivity {
    private MyPullToRefreshView listView;
    private AllAccountRecodeAdapter adapter;
    private final BaseClient client = new BaseClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.listview);
        initView();
        // load is called only here, and no refresh listener is set, so the stores are fetched
        // once, when the screen opens.
        load();
    }

    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn("切换店铺");
        listView = (MyPullToRefreshView) findViewById(R.id.listView);
        adapter = new AllAccountRecodeAdapter(this, new ArrayList<UnineBussinessBean>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition maps the tapped position through the list view, header rows
                // included, and the instanceof check ignores any item that is not a store.
                Object store = parent.getItemAtPosition(position);
                if (store instanceof UnineBussinessBean) {
                    change((UnineBussinessBean) store);
                }
            }
        });
    }

    private void load() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("page", 1);
        // rows is 0 and no later page is ever requested, so the list holds whatever the single
        // page-1 reply contains.
        params.put("rows", 0);
        params.put("merchantId", App.getData("headMerchantId"));
        client.httpRequest(this, "http://203.0.113.10:8600/merchantMultiAccoController.do?getALLStoresAccount", params,
                new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            List<UnineBussinessBean> stores = JsonUtil.getRootList((String) object,
                                    new TypeToken<List<UnineBussinessBean>>() {
                                    });
                            // Stores are appended to the adapter's list, which starts empty.
                            // Because load runs only once, no duplicates appear, but a second call
                            // would add every store again.
                            adapter.getList().addAll(stores);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A reply that cannot be parsed leaves the list unchanged and shows a
                            // load-failure toast.
                            ToastUtil.show(UnineBussinessListActivity.this, "店铺列表加载失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        ToastUtil.show(UnineBussinessListActivity.this, strMsg);
                    }
                });
    }

    private void change(UnineBussinessBean store) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.getUserId());
        // merchantId here is the chosen store's own id, unlike load, which sends the head
        // merchant's id.
        params.put("merchantId", store.getId());
        client.httpRequest(this, "http://203.0.113.10:8600/merchantMultiAccoController.do?changeStore", params,
                new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject json = new JSONObject(object.toString());
                            if (json.optBoolean("success")) {
                                // The new user is parsed from the first element of obj, which must
                                // be a JSON string. A successful reply with a missing or empty obj
                                // throws here, before App.user is assigned, so the user stays
                                // unchanged and the catch only logs the error.
                                App.user = new Gson().fromJson(json.getJSONArray("obj").getString(0), User.class);
                                // The user is saved under "user_a" before the screen closes, so
                                // the switch is held in stored data as well as in App.user.
                                AppDataUtil.saveData("user_a", App.user);
                                // The result carries an empty intent; the newly chosen store
                                // reaches the caller only through App.user.
                                setResult(RESULT_OK, new Intent());
                                finish();
                            } else {
                                ToastUtil.show(UnineBussinessListActivity.this, json.optString("msg"));
                            }
                        } catch (Exception e) {
                            // An unreadable reply is only logged: no toast appears, and the screen
                            // stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        ToastUtil.show(UnineBussinessListActivity.this, strMsg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }
}
