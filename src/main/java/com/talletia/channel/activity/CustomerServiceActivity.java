/*
 * Customer-service home screen: shows the help categories fetched from the server in a vertical
 * RecyclerView and offers three actions. Those actions are a phone call, a screen of all problem
 * areas, and a search screen. initView builds the adapter on the shared
 * serviceCustomerNewsTypeBeans list, starts the fetch in getDate and then attaches the click
 * listeners. When the fetch succeeds, the callback replaces that list and pushes it to the
 * adapter. The search action forwards the same list to CustomerServiceSearchActivity as a
 * Serializable extra.
 */
package com.talletia.channel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.talletia.channel.adapter.MyServiceCustomerRecyclerViewAdapter;
import com.talletia.channel.bean.ServiceCustomerNewsTypeBean;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // The three cases match the three views registered in initView; a click on any other view
        // does nothing.
        switch (view.getId()) {
            case R.id.call_ll:
                calling();
                break;
            case R.id.ll_all_service:
                Intent intent = new Intent(this, CustomerServiceAllActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_customer_service_search:
                // The field starts as an empty list, so this passes the initial empty list or the
                // latest parsed response; the toast shows only when the field is null.
                if (serviceCustomerNewsTypeBeans != null) {
                    intent = new Intent(this, CustomerServiceSearchActivity.class);
                    // The cast relies on the list at runtime being Serializable; the search screen
                    // reads it back under the same key.
                    intent.putExtra("serviceCustomerNewsTypeBeans", (Serializable) serviceCustomerNewsTypeBeans);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "请检查网络");
                }
                break;
        }
    }

    @Bind(R.id.call_ll)
    LinearLayout call_ll;
    @Bind(R.id.ll_all_service)
    LinearLayout ll_all_service;
    @Bind(R.id.ll_customer_service_search)
    LinearLayout ll_customer_service_search;
    @Bind(R.id.rv_customer_service)
    RecyclerView rv_customer_service;

    private MyServiceCustomerRecyclerViewAdapter myServiceCustomerRecyclerViewAdapter;
    /**
     * Replaced wholesale on a successful fetch rather than mutated, so the adapter is told about
     * the new list explicitly.
     */
    private List<ServiceCustomerNewsTypeBean> serviceCustomerNewsTypeBeans = new ArrayList<>();
    private Dialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("客服中心");
        dialog = DialogUtil.createLoadingDialog(this, "数据加载中");
        // The layout manager and adapter are set before getDate runs, so a response that arrives
        // later always has an adapter to update.
        rv_customer_service.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myServiceCustomerRecyclerViewAdapter = new MyServiceCustomerRecyclerViewAdapter(this, serviceCustomerNewsTypeBeans);
        rv_customer_service.setAdapter(myServiceCustomerRecyclerViewAdapter);
        getDate();
        call_ll.setOnClickListener(this);
        ll_all_service.setOnClickListener(this);
        ll_customer_service_search.setOnClickListener(this);
    }

    /**
     * Shows the loading dialog and posts the user id with a fixed "ty" value. Both callbacks
     * dismiss the dialog first, and every failure path ends in the same toast.
     */
    void getDate() {
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("ty", "2");
        BaseClient baseClient = new BaseClient();
        baseClient.otherHttpRequest("http://203.0.113.10:8604/problemController/managementProblems.do?", params, new Response() {

            @Override
            public void onSuccess(Object obj) {
                dialog.dismiss();
                JSONObject json = null;
                try {
                    json = new JSONObject(obj.toString());
                    // Only a "code" of "1" counts as success; any other value, or a missing code,
                    // shows the error toast.
                    if ("1".equals(json.optString("code"))) {
                        // The "response" array is parsed into a new list. Any exception here, or
                        // while building the JSONObject, goes to the catch below instead of the
                        // adapter.
                        serviceCustomerNewsTypeBeans = JsonUtil.getList(obj.toString(), "response", new TypeToken<List<ServiceCustomerNewsTypeBean>>() {
                        });
                        myServiceCustomerRecyclerViewAdapter.DataSetChanged(serviceCustomerNewsTypeBeans);
                    } else {
                        ToastUtil.show(CustomerServiceActivity.this, "获取服务中心失败，请检查网络后联系客服");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(CustomerServiceActivity.this, "获取服务中心失败，请检查网络后联系客服");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(CustomerServiceActivity.this, "获取服务中心失败，请检查网络后联系客服");
            }

        });

    }

    //拨打电话
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;

    /**
     * Places a call only when CALL_PHONE is already granted. Otherwise it asks for the permission
     * with REQUEST_CODE_ASK_CALL_PHONE and returns, so this tap places no call.
     */
    public void calling() {
        if (!Tools.selfPermissionGranted(this, Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel: 4001234567"));
        startActivity(intent);
    }
}
