/*
 * Self-service help screen that lists help articles by category and opens an article's detail page
 * when one is tapped. initView1 wires the four category buttons and the search button, requests
 * category "10" and creates the list adapter; each category tap empties the list and requests the
 * first 20 articles of its category id, "10" to "13". A response code of "1" fills the adapter
 * from the body array inside response; any other code, an exception while parsing, or a network
 * failure shows the same error toast. Tapping an article starts HtmlTextActivity with the article
 * id as titleId.
 */
package com.talletia.channel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.adapter.ServiceListAdapter;
import com.talletia.channel.bean.ServiceCustomerNewsBean;
import com.talletia.channel.bean.ServiceCustomerNewsTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class ServiceActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout ll_service_search, ll_pdanswer_as, ll_marketinganswer_as, ll_financeanswer_as, ll_enterpriseculture_as;
    RecyclerView rcv_service_list_as;
    /**
     * Request code passed with the CALL_PHONE permission request.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    ServiceListAdapter adapter_list;
    private String goos_id, market_id, finance_id, enterprise_id;
    /**
     * Handed to the search screen as a Serializable extra.
     */
    private List<ServiceCustomerNewsTypeBean> serviceCustomerNewsTypeBeans = new ArrayList<>();
    private Dialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_service;
    }

    @Override
    public void initView() {
        initView1();
    }

    void initView1() {
        setColorTitleBar(R.color.app_color, true);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_title_name)).setText("自助服务");

        ll_service_search = (LinearLayout) findViewById(R.id.ll_service_search);
        ll_pdanswer_as = (LinearLayout) findViewById(R.id.ll_pdanswer_as);
        ll_marketinganswer_as = (LinearLayout) findViewById(R.id.ll_marketinganswer_as);
        ll_financeanswer_as = (LinearLayout) findViewById(R.id.ll_financeanswer_as);
        ll_enterpriseculture_as = (LinearLayout) findViewById(R.id.ll_enterpriseculture_as);
        rcv_service_list_as = (RecyclerView) findViewById(R.id.rcv_service_list_as);
        dialog = DialogUtil.createLoadingDialog(this, "加载中...");

        ll_service_search.setOnClickListener(this);
        ll_pdanswer_as.setOnClickListener(this);
        ll_marketinganswer_as.setOnClickListener(this);
        ll_financeanswer_as.setOnClickListener(this);
        ll_enterpriseculture_as.setOnClickListener(this);

        // Loads category "10" as the default list; the success callback fills adapter_list, which
        // setAdapterList creates next.
        getDate("10");
        setAdapterList();
    }

    /**
     * Shows the loading dialog and asks for page 1 with 20 rows, so a category lists at most its
     * first 20 articles; each callback dismisses the dialog.
     */
    private void getDate(String titleId) {
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("id", titleId);
        params.put("page", 1);
        params.put("row", 20);

        new BaseClient().otherHttpRequest("http://203.0.113.1:8604/problemController/ProblemPaging.do", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Success is the string code "1". The article array is read from the body
                    // field of the nested response object, and setNewData replaces the list
                    // contents.
                    if ("1".equals(jsonObject.optString("code"))) {
                        List<ServiceCustomerNewsBean> serviceCustomerNewsBeans = JsonUtil.getBodyList(new JSONObject(object.toString()).optString("response"), "body",
                                new TypeToken<List<ServiceCustomerNewsBean>>() {
                                });
                        adapter_list.setNewData(serviceCustomerNewsBeans);
                    } else {
                        ToastUtil.show(ServiceActivity.this, getString(R.string.error_hint));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(ServiceActivity.this, getString(R.string.error_hint));
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(ServiceActivity.this, getString(R.string.error_hint));
            }
        });
    }

    private void setAdapterList() {
        adapter_list = new ServiceListAdapter(R.layout.item_customer_service_type);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_service_list_as.setLayoutManager(manager);
        rcv_service_list_as.setAdapter(adapter_list);
        adapter_list.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean comes from the adapter's current data at the tapped position, so it
                // belongs to whichever category loaded last.
                ServiceCustomerNewsBean bean = (ServiceCustomerNewsBean) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("titleId", bean.getId());
                intent.setClass(ServiceActivity.this, HtmlTextActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_service_search:
                if (serviceCustomerNewsTypeBeans != null) {
                    Intent intent = new Intent(this, CustomerServiceSearchActivity.class);
                    intent.putExtra("serviceCustomerNewsTypeBeans", (Serializable) serviceCustomerNewsTypeBeans);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "请检查网络");
                }
                break;
            case R.id.ll_pdanswer_as:
                // Clearing first removes the previous category's articles at once instead of
                // leaving them visible while the new request is pending; if the request fails, the
                // list stays empty.
                adapter_list.setNewData(new ArrayList<ServiceCustomerNewsBean>());
                getDate("10");
                break;
            case R.id.ll_marketinganswer_as:
                adapter_list.setNewData(new ArrayList<ServiceCustomerNewsBean>());
                getDate("11");
                break;
            case R.id.ll_financeanswer_as:
                adapter_list.setNewData(new ArrayList<ServiceCustomerNewsBean>());
                getDate("12");
                break;
            case R.id.ll_enterpriseculture_as:
                adapter_list.setNewData(new ArrayList<ServiceCustomerNewsBean>());
                getDate("13");
                break;

            case R.id.ll_title_right:
                calling();
                break;
        }
    }

    /**
     * Asks for CALL_PHONE when it is missing. The second check returns without dialling unless
     * permission is granted at that moment, so the call starts only when permission is already
     * held.
     */
    public void calling() {
        if (!Tools.selfPermissionGranted(this, Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel: " + "4001234567"));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        startActivity(intent);
    }
}
