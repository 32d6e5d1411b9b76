/*
 * Shows a paged order list for one list_type, fetched from pad/search_order_list 30 orders at a
 * time. A pull to refresh resets to page 1, and loading more moves to the next page. listType and
 * tab are the protected hooks that set which orders this screen loads and which tab it highlights.
 * The order counts from each reply are kept in static Contonts fields and shown on the tab
 * buttons, so they carry from one screen to the next. Tapping a tab opens that tab's screen.
 */
package com.solvirio.salesman.activity.sell;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.ShopOrderAllAdapter;
import com.solvirio.salesman.domain.OrderBean;
import com.solvirio.salesman.net.BaseHttpClient;
import com.solvirio.salesman.utils.Contonts;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The pad's back office after its login: the orders of one kind (pad/search_order_list by list_type, all of them
 * here; the order screens below name theirs), paged by pulling, and the tab bar of the refund screen
 * (ShopBackOrderFragment) to the other kinds. Each reply's order counts are kept in Contonts for the tabs.
 */
public class BaseFragment extends BaseActivity implements ScrollerListView.IXListViewListener {
    private ScrollerListView lv_orderall;
    /**
     * Shared with the adapter. It is cleared only when a page-1 reply arrives, so the old rows
     * stay visible during a refresh.
     */
    private final List<OrderBean> olist = new ArrayList<OrderBean>();
    private ShopOrderAllAdapter adapter;
    /**
     * The 1-based page of the latest request.
     */
    private int curpage = 1;

    /** The list_type of this screen's orders. */
    protected String listType() {
        return "all";
    }

    /** The tab of this screen. */
    protected int tab() {
        return R.id.rl_all_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopbackorderfragment);
        initView();
        onRefresh();
    }

    @Override
    public void initView() {
        lv_orderall = (ScrollerListView) findViewById(R.id.lv_orderall);
        adapter = new ShopOrderAllAdapter(this, olist);
        lv_orderall.setAdapter(adapter);
        lv_orderall.setPullLoadEnable(true);
        lv_orderall.setXListViewListener(this);
        // Highlights the tab returned by tab().
        findViewById(tab()).setBackgroundColor(Color.parseColor("#262626"));
        findViewById(R.id.rl_report_order).setVisibility(View.GONE);
        for (int id : new int[] {R.id.rl_all_order, R.id.rl_unusual_order, R.id.rl_time_out_order, R.id.rl_back_order,
                R.id.rl_monitor_order, R.id.rl_rounder}) {
            findViewById(id).setOnClickListener(this);
        }
        // Shows the counts left by earlier replies until this screen's own reply arrives.
        counts();
    }

    private void counts() {
        ((Button) findViewById(R.id.btn_unusal_order_num)).setText(Contonts.exception_count);
        ((Button) findViewById(R.id.btn_timeout_order_num)).setText(Contonts.timeout_count);
        ((Button) findViewById(R.id.btn_back_order_num)).setText(Contonts.refund_count);
    }

    private void load() {
        RequestParams rps = new RequestParams();
        rps.put("merchant_id", App.getMerchantId() + "");
        rps.put("page", curpage + "");
        // The 30 here must match the short-page check in the reply handler.
        rps.put("page_size", "30");
        rps.put("list_type", listType());
        BaseHttpClient.get(this, "pad/search_order_list", rps, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    // Uses the current value as the fallback, so a key missing from the reply
                    // keeps the previous count.
                    Contonts.exception_count = object.optString("exception_count", Contonts.exception_count);
                    Contonts.timeout_count = object.optString("timeout_count", Contonts.timeout_count);
                    Contonts.refund_count = object.optString("refund_count", Contonts.refund_count);
                    counts();
                    List<OrderBean> list = GsonUtil.fromJson(object.optString("list"), new TypeToken<List<OrderBean>>() {
                    }.getType());
                    // Only page 1 replaces the rows; later pages append to them.
                    if (curpage == 1) {
                        olist.clear();
                    }
                    if (list != null) {
                        olist.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    // A short page is treated as the last one and hides the footer. For example,
                    // 12 rows hide it and 30 rows show it. If the final page holds exactly 30
                    // rows, the footer stays and the next load returns an empty page.
                    if (list == null || list.size() < 30) {
                        lv_orderall.hideFoort();
                    } else {
                        lv_orderall.showFoort();
                    }
                    lv_orderall.stopRefresh();
                    lv_orderall.stopLoadMore();
                } catch (Exception e) {
                    // A parse failure still stops both list indicators.
                    e.printStackTrace();
                    lv_orderall.stopRefresh();
                    lv_orderall.stopLoadMore();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A failed load-more steps the page back, so the next attempt asks for the same
                // page again.
                if (curpage > 1) {
                    curpage--;
                }
                lv_orderall.stopRefresh();
                lv_orderall.stopLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        curpage = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        curpage++;
        load();
    }

    @Override
    public void onClick(View v) {
        // Any other id, including the all-orders tab, falls back to BaseFragment itself.
        Class<?> next = v.getId() == R.id.rl_unusual_order ? ShopeUnusualOrderFragment.class
                : v.getId() == R.id.rl_time_out_order ? ShopTimeOutOrderFragment.class
                : v.getId() == R.id.rl_back_order ? ShopBackOrderFragment.class
                : v.getId() == R.id.rl_monitor_order ? ShopOrderMonitorFragment.class
                : v.getId() == R.id.rl_rounder ? ShopSender_RoundFragment.class : BaseFragment.class;
        // The monitor screen opens on top of this one; every other choice replaces this screen.
        if (next != ShopOrderMonitorFragment.class) {
            finish();
        }
        startActivity(new Intent(this, next));
    }
}
