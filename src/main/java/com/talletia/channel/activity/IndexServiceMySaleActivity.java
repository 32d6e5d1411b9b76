/*
 * Shows the user's sales for the period held in the date field, starting with the year. getData
 * sends the same parameters to two requests. The category-sales request fills the total, the ring
 * and its legend list, and the sales-trend request builds a new bar adapter. onClick changes the
 * period only when a different tab is tapped, moves the underline and calls getData again.
 */
package com.talletia.channel.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarilor.business.base.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.ArcTypeAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.talletia.channel.adapter.ReportSaleAdapter;
import com.talletia.channel.bean.ReportSaleBean;
import com.talletia.channel.bean.ServiceGoodsTypeBean;
import com.talletia.channel.utils.ScreenUtil;
import com.talletia.channel.widget.ArcView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的销售: the user's sales of this year or this month, in total, by goods type (the ring and its legend) and by
 * month or day (the bars, the tapped one marked).
 */
public class IndexServiceMySaleActivity extends BaseActivity {
    ArcView arc_view;
    LinearLayout ll_year_sale;
    LinearLayout ll_month_sale;
    View view_year_sale;
    View view_month_sale;
    TextView tv_year_sale;
    TextView tv_month_sale;
    TextView tv_money_sale;
    RecyclerView rcv_arv_type_sale;
    RecyclerView rcv_report_sale;
    ScrollView sv_scroll_sale;
    private final BaseClient client = new BaseClient();
    /** "year" or "month", the period shown. */
    private String date = "year";

    @Override
    public int getContentViewId() {
        return R.layout.activity_index_service_my_sale;
    }

    @Override
    public void initView() {
        setCenterTxt("我的销售");
        setLeftBack();
        // The legend scrolls vertically and the bars scroll horizontally.
        rcv_arv_type_sale.setLayoutManager(new LinearLayoutManager(this));
        rcv_report_sale.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ll_year_sale.setOnClickListener(this);
        ll_month_sale.setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        // Any other view id keeps the current period, so the check below does nothing; tapping the
        // tab already shown also skips the reload.
        String chosen = v.getId() == R.id.ll_month_sale ? "month" : v.getId() == R.id.ll_year_sale ? "year" : date;
        if (!chosen.equals(date)) {
            date = chosen;
            // The unselected underline becomes INVISIBLE, so it keeps its space in the layout.
            view_year_sale.setVisibility("year".equals(date) ? View.VISIBLE : View.INVISIBLE);
            view_month_sale.setVisibility("month".equals(date) ? View.VISIBLE : View.INVISIBLE);
            getData();
        }
    }

    private void getData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("date", date);
        // The level is fixed at 1 here, and the same params object goes to both requests.
        params.put("level", 1);
        // The two requests run independently, so the total and the ring may appear before or after
        // the bars.
        client.postHttpRequest("http://203.0.113.1:8606/productSales.do?categorySales", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    // A reply with success false shows the server's msg and leaves the total, ring
                    // and legend as they were.
                    if (!json.getBoolean("success")) {
                        ToastUtil.show(IndexServiceMySaleActivity.this, json.getString("msg"));
                        return;
                    }
                    tv_money_sale.setText(json.getString("sum"));
                    List<ServiceGoodsTypeBean> types = JsonUtil.getList(object.toString(), "obj",
                            new TypeToken<List<ServiceGoodsTypeBean>>() {
                            });
                    arc_view.setData(types);
                    // Each reply sets a new legend adapter instead of refreshing the old one.
                    rcv_arv_type_sale.setAdapter(new ArcTypeAdapter(IndexServiceMySaleActivity.this, types));
                } catch (JSONException e) {
                    ToastUtil.show(IndexServiceMySaleActivity.this, "数据异常");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A failed request only shows a toast and leaves the previous period's data on
                // screen.
                ToastUtil.show(IndexServiceMySaleActivity.this, "获取数据失败");
            }
        });
        client.postHttpRequest("http://203.0.113.1:8606/productSales.do?salesTrend", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // The bars are read straight from obj; a malformed reply lands in the catch
                    // below.
                    List<ReportSaleBean> bars = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<ReportSaleBean>>() {
                    });
                    // Each reply builds its own adapter, so the mark on the tapped bar starts over
                    // whenever the period changes.
                    final ReportSaleAdapter adapter = new ReportSaleAdapter(IndexServiceMySaleActivity.this, bars, false);
                    // The bars are sized from the full screen width, with the x150 dimension as
                    // their height.
                    adapter.setWidthHeight(ScreenUtil.getScreenWidth(IndexServiceMySaleActivity.this),
                            (int) getResources().getDimension(R.dimen.x150));
                    adapter.setOnItemClickListener(new ReportSaleAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(ReportSaleBean item, int position) {
                            // The click listener holds this adapter, so updataFlag marks the
                            // tapped position on the same list that was tapped.
                            adapter.updataFlag(position);
                        }
                    });
                    rcv_report_sale.setAdapter(adapter);
                } catch (JSONException e) {
                    ToastUtil.show(IndexServiceMySaleActivity.this, "数据异常");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A failed trend request only shows a toast; the bars of the previous period stay.
                ToastUtil.show(IndexServiceMySaleActivity.this, "获取数据失败");
            }
        });
    }
}
