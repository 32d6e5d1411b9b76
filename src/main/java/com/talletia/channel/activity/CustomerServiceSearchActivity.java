/*
 * Search screen for customer-service problems. It opens on a "hot" list of up to three problems
 * taken from the categories passed in the intent. Typing in the search box replaces that list with
 * paged server results for the trimmed text, and clearing the box brings the hot list back.
 * Pull-to-refresh reloads the results. searchSeq ties each response to the request that started
 * it, so only the latest request's response reaches the shared list and adapter.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.CustomerServiceTypeAdapter;
import com.talletia.channel.bean.ServiceCustomerNewsBean;
import com.talletia.channel.bean.ServiceCustomerNewsTypeBean;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.OrderListAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceSearchActivity extends BaseActivity implements View.OnClickListener, BaseInitData {


    private MyPullToRefreshView customer_problem_search_lv;
    private EptyLayout layout;
    private CustomerServiceTypeAdapter adapter;
    private List<ServiceCustomerNewsTypeBean> serviceCustomerNewsTypeBeans = new ArrayList<>();
    private List<ServiceCustomerNewsBean> serviceCustomerNewsBeans = new ArrayList<>();
    private Dialog dialog;
    private String title = "";
    /**
     * Raised by every new search and by clearing the box. A callback whose captured value no
     * longer matches it is dropped.
     */
    private int searchSeq = 0;
    @Bind(R.id.tv_item_customer_search_hot)
    TextView tv_item_customer_search_hot;
    @Bind(R.id.et_item_customer_search)
    EditText et_item_customer_search;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_customer_service_search;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("客服中心");
        // Reads the category list that CustomerServiceActivity put in the intent under the same
        // key.
        serviceCustomerNewsTypeBeans = (List<ServiceCustomerNewsTypeBean>) getIntent().getSerializableExtra("serviceCustomerNewsTypeBeans");
        // The hot list is computed from the intent data, not fetched, so the screen shows it
        // without a network call.
        serviceCustomerNewsBeans = getHotList(serviceCustomerNewsTypeBeans);
        customer_problem_search_lv = (MyPullToRefreshView) findViewById(R.id.customer_problem_search_lv);
        dialog = DialogUtil.createLoadingDialog(this, "数据加载中");
        adapter = new CustomerServiceTypeAdapter(this, serviceCustomerNewsBeans);
        customer_problem_search_lv.setAdapter(adapter);
        customer_problem_search_lv.addFooter();
        // A refresh resets the list's start to 0 and reloads as "down", so results begin again
        // from the first page.
        customer_problem_search_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                OrderListAdapter.isUrgeTime = false;
                customer_problem_search_lv.setStart(0);
                initData("down");
            }

        });
        customer_problem_search_lv.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(customer_problem_search_lv);
            }
        });
        // EptyLayout gets this activity as its BaseInitData, along with the list it manages for
        // loading and error views.
        layout = new EptyLayout(this, customer_problem_search_lv, this);
        et_item_customer_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The emptiness check below uses the trimmed text, so whitespace-only input
                // restores the hot list.
                title = s.toString().trim();
                if (title.length() == 0) {
                    // Bumping the counter here invalidates any search still in flight, so a late
                    // response cannot overwrite the restored hot list.
                    searchSeq++;
                    tv_item_customer_search_hot.setVisibility(View.VISIBLE);
                    serviceCustomerNewsBeans = getHotList(serviceCustomerNewsTypeBeans);
                    customer_problem_search_lv.notifyDataSetChange("down", serviceCustomerNewsBeans, adapter, layout);
                } else {
                    initData("down");

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Walks the groups in order and collects their body items until three are held. Example:
     * groups with 2 and 4 items give both items of the first group and the first item of the
     * second. The loop returns as soon as it reaches a fourth item, and empty input gives an empty
     * list.
     */
    List<ServiceCustomerNewsBean> getHotList(List<ServiceCustomerNewsTypeBean> serviceCustomerNewsTypeBeans) {
        List<ServiceCustomerNewsBean> serviceCustomerNewsHotBeans = new ArrayList<>();
        for (int i = 0; i < serviceCustomerNewsTypeBeans.size(); i++) {
            for (int j = 0; j < serviceCustomerNewsTypeBeans.get(i).getBody().size(); j++) {
                if (serviceCustomerNewsHotBeans.size() < 3) {
                    serviceCustomerNewsHotBeans.add(serviceCustomerNewsTypeBeans.get(i).getBody().get(j));
                } else {
                    return serviceCustomerNewsHotBeans;
                }
            }
        }
        return serviceCustomerNewsHotBeans;
    }

    @Override
    public void initData(final Object obj) {

        // Only a "down" load shows the full loading view; other values of obj load without it.
        if (obj != null && obj.toString().equals("down")) {
            layout.showLoading();
        }
        // The hot-list label hides for every search request, and only clearing the box shows it
        // again.
        tv_item_customer_search_hot.setVisibility(View.GONE);
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The page is getStart(obj) plus one, with 15 rows per page, filtered by the current
        // trimmed text in title.
        params.put("page", customer_problem_search_lv.getStart(obj) + 1);
        params.put("row", 15);
        params.put("cname", title);
        // Example: typing "a" then "ab" sends seq 1 and seq 2. If the reply for seq 1 arrives
        // after that, it sees searchSeq at 2 and is ignored.
        final int seq = ++searchSeq;
        BaseClient baseClient = new BaseClient();
        baseClient.otherHttpRequest("http://203.0.113.10:8604/problemController/queryProblem.do", params, new Response() {

            @Override
            public void onSuccess(Object object) {
                if (seq != searchSeq) {
                    return;
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(object.toString());
                    // A JSONException shows the error view, as a failed request does.
                    serviceCustomerNewsBeans = JsonUtil.getRootBodyList(json.optString("response"), new TypeToken<List<ServiceCustomerNewsBean>>() {
                    });
                    // obj ("down" or another load mode) is passed through so the list view can
                    // decide how to apply the new rows.
                    customer_problem_search_lv.notifyDataSetChange(obj,
                            serviceCustomerNewsBeans, adapter, layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                    layout.showError(customer_problem_search_lv, obj);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A stale failure is ignored too, so an old request cannot show the error view
                // over newer results.
                if (seq != searchSeq) {
                    return;
                }
                layout.showError(customer_problem_search_lv, obj);
            }

        });
    }
}
