/*
 * Shows a paged, pull-to-refresh list of customer problems filtered by the category id passed in
 * the "titleId" extra, under the title passed in the "title" extra. initView builds the list and
 * its adapter, wraps the list in an EptyLayout and loads the first page. Pulling down resets the
 * start position and reloads. initData sends the category as goodsType, with a page number and a
 * page size of 20. A successful reply's "body" is parsed into beans, and their count goes to
 * setNum before notifyDataSetChange updates the list. Failed requests show layout.showError.
 */
package com.talletia.channel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.talletia.channel.adapter.CustomerServiceTypeAdapter;
import com.talletia.channel.bean.ServiceCustomerNewsBean;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.OrderListAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户问题类型列表
 */

public class CustomerServiceTypeActivity1 extends BaseActivity implements View.OnClickListener, BaseInitData {
    @Bind(R.id.view_empty_ll)
    LinearLayout view_empty_ll;
    private String title;
    private String titleId;
    private MyPullToRefreshView customer_problem_lv;
    private EptyLayout layout ;
    private CustomerServiceTypeAdapter adapter ;
    /**
     * Starts empty as the adapter's initial list; each successful reply replaces this field with
     * the parsed page.
     */
    private List<ServiceCustomerNewsBean> serviceCustomerNewsBeans = new ArrayList<ServiceCustomerNewsBean>();
    @Override
    public int getContentViewId() {
        return R.layout.activity_customer_service_type;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        titleId = intent.getStringExtra("titleId");
        customer_problem_lv = (MyPullToRefreshView) findViewById(R.id.customer_problem_lv);
        adapter = new CustomerServiceTypeAdapter(this, serviceCustomerNewsBeans);
        customer_problem_lv.setAdapter(adapter);
        customer_problem_lv.addFooter();
        customer_problem_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears a static flag on OrderListAdapter before each pull-down reload.
                OrderListAdapter.isUrgeTime = false;
                // Resetting the start to 0 before initData makes the reload request page 1 again.
                customer_problem_lv.setStart(0);
                initData("down");
            }
        });


        // Created before initData("down") runs, so that showLoading has a layout to call.
        layout = new EptyLayout(this, customer_problem_lv,this);
        setCenterTxt(title);
        setLeftBack();
        initData("down");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData(final Object obj) {
        // Only the "down" tag triggers showLoading; a null tag or any other tag loads without the
        // loading view.
        if(obj != null) {
            if (obj.toString().equals("down")) {
                layout.showLoading();
            }
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("goodsType", titleId);
        // Pages are one-based: a start of 0, as after setStart(0), requests page 1, with 20 rows
        // per page.
        params.put("page", (customer_problem_lv.getStart(obj) + 1));
        params.put("row", 20);

        new BaseClient().otherHttpRequest("http://203.0.113.10:8604/problemController/getProblemPagingByGoodsType.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                layout.showError(customer_problem_lv,obj);
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // getList reads the "body" key of the whole reply into a bean list.
                    serviceCustomerNewsBeans = JsonUtil.getList(jsonObject.toString(), "body", new TypeToken<List<ServiceCustomerNewsBean>>() {});
                    // The new page's bean count is passed to setNum before the list is updated
                    // with that page.
                    customer_problem_lv.setNum(serviceCustomerNewsBeans.size());
                    customer_problem_lv.notifyDataSetChange(obj, serviceCustomerNewsBeans, adapter, layout);
                } catch (JSONException e) {
                    // Malformed JSON is logged and shown as an error, as for a failed request.
                    e.printStackTrace();
                    layout.showError(customer_problem_lv,obj);
                }


            }
        });
    }

}
