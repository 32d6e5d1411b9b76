/*
 * Lets the user search their supply orders by keyword. Setup, each edit to the search box and a
 * pull-down refresh all reset the list start and call getOrderList with "down". Reaching the last
 * row is handed to ILstItemVisibleListener.onLastItemVisible2. getOrderList posts the keyword,
 * page number, page size 20 and user id, then passes the parsed "list" array, or null on failure
 * or bad JSON, to the pull-to-refresh view together with the adapter and empty layout. A sequence
 * counter shared by each request and its callbacks lets only the newest reply reach the list.
 * Tapping a row opens the order detail screen.
 */
package com.solvirio.salesman.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.supply.SupplyOrderAdapter;
import com.drarilor.business.supply.bean.SupplyOrder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.SupplyOrderAdapter1;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class OrderSearchActivity extends com.drarilor.business.base.BaseActivity implements BaseInitData, SupplyOrderAdapter1.GoPayRun, SupplyOrderAdapter1.GoToTow, View.OnClickListener {
    BaseClient client;
    EptyLayout eptyLayout;
    SupplyOrderAdapter1 adapter;
    List<SupplyOrder> orderList;
    Activity soActivity;
    SupplyOrderAdapter.GoToTow gtt;
    /**
     * Wall-clock milliseconds of the last successful load, set in onSuccess; it stays 0 until one
     * arrives.
     */
    long time;
    private MyPullToRefreshView listview;
    Dialog dialog;
    private RelativeLayout iv_back_avr;
    private EditText et_search_key_ars;
    /**
     * Only increases, once per getOrderList call, and is read by that call's callbacks to tell
     * whether they still belong to the latest request.
     */
    private int searchSeq;

    public OrderSearchActivity() {
        super();
        time = 0;
        dialog = null;

    }

    public int getContentViewId() {
        return R.layout.activity_order_search;
    }

    /**
     * Builds the views and listeners, then runs the first search with whatever text the box holds.
     * orderList is passed to the adapter at construction, and it is the list the item click
     * indexes into.
     */
    public void initView() {
        setColorTitleBar(R.color.app_color, false);
        iv_back_avr = (RelativeLayout) findViewById(R.id.iv_back_avr);
        et_search_key_ars = (EditText) findViewById(R.id.et_search_key_ars);
        listview = (MyPullToRefreshView) findViewById(R.id.supply_cartlist);
        orderList = new ArrayList<SupplyOrder>();
        this.adapter = new SupplyOrderAdapter1(this, orderList);
        adapter.goPayRun = this;
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // The start is reset to 0 before each "down" load so that getOrderList computes
                // pageNum from the reset start and not from pages already loaded.
                listview.setStart(0);
                initData("down");
            }
        });
        // Paging at the end of the list is delegated to the listener base class, which is given
        // this list view.
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // the pull-to-refresh header takes position 0
                SupplyOrder order = orderList.get(arg2 - 1);
                // The id goes as a string extra and default_order as the string "true", so the
                // detail screen must read both as strings.
                Intent intent = new Intent(OrderSearchActivity.this, SupplyOrderDetailActivity3.class);
                intent.putExtra("orderId", order.getId() + "");
                intent.putExtra("orderState", order.getOrderState());
                intent.putExtra("default_order", "true");
                startActivity(intent);
            }
        });
        eptyLayout = new EptyLayout(this, listview, this);
        et_search_key_ars.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every keystroke restarts the search from the first page; replies to earlier
                // keystrokes are dropped by the sequence check in getOrderList.
                listview.setStart(0);
                initData("down");
            }
        });

        listview.setStart(0);
        initData("down");
        iv_back_avr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_avr) {
            finish();
        }
    }

    @Override
    public void initData(Object obj) {
        // Callers must pass a String loading type such as "down"; any other type makes the cast
        // throw ClassCastException.
        getOrderList((String) obj);
    }

    @Override
    public void goPay(int orderId) {

    }

    @Override
    public void goToTow() {

    }

    private void getOrderList(final String loadingType) {
        // Captured before the request and compared in both callbacks. For example, typing "ab"
        // sends requests 1 and 2; if reply 1 arrives after reply 2 it returns early and the list
        // keeps the results for "ab".
        final int requestSeq = ++searchSeq;
        BaseClient.NetRequestParams params2 = BaseClient.NetRequestParams.getNetRequestParams();
        // The page requested is one past the start that the list view reports for this loading
        // type.
        int pageNum = listview.getStart(loadingType) + 1;
        // The keyword is read when the request is built, so it is the text that triggered this
        // call.
        params2.put("keyword", et_search_key_ars.getText().toString());
        params2.put("pageSize", 20);
        params2.put("pageNum", pageNum);
        params2.put("userId", App.user.getUserId());
        String url = "http://203.0.113.10:8606/orderController.do?getSupplyOrderListByUserIdOrderId";
        new BaseClient().postHttpRequest(url, params2, new Response() {
            public void onFailure(HttpException exception, String strMsg) {
                if (requestSeq != searchSeq) {
                    return;
                }

                // Passing null instead of a list hands the failure case to the list view's own
                // handling of the adapter and empty layout.
                listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
            }

            public void onSuccess(Object object) {
                if (requestSeq != searchSeq) {
                    return;
                }
                try {
                    // Only the "list" array of the reply is parsed into orders; other fields are
                    // ignored.
                    List<SupplyOrder> orders = JsonUtil.getList((String) object, "list", new TypeToken<List<SupplyOrder>>() {
                    });
                    listview.notifyDataSetChange(loadingType, orders, adapter, eptyLayout);
                    time = System.currentTimeMillis();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable JSON is handled the same way as a network failure.
                    listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
                }
            }
        });

    }
}
