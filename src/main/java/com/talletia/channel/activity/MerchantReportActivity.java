/*
 * Builds one store's yearly purchase report from two POST requests that initView sends with the
 * same parameters: the store id from the "userId" extra and the current year. The sales-trend
 * reply feeds two horizontal bar charts through showBars, with its "obj" list as purchase amounts
 * and its "counts" list as order counts. The category reply gives one parsed list to both the ring
 * view and its vertical legend list. The two replies arrive independently and each fills only its
 * own views, so one part can show while the other fails with a toast.
 */
package com.talletia.channel.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drarilor.business.base.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.ArcTypeAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.talletia.channel.adapter.ReportNotClickAdapter;
import com.talletia.channel.bean.ReportSaleBean;
import com.talletia.channel.bean.ServiceGoodsTypeBean;
import com.talletia.channel.utils.ScreenUtil;
import com.talletia.channel.widget.ArcView;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

/**
 * The report of one merchant of the ranking (MerchantRankAdapter's rows, extra "userId" = the store): what it
 * bought this year by month, its orders by month, and its purchases by goods type (ring and legend).
 */
public class MerchantReportActivity extends BaseActivity {
    RecyclerView rcv_report_purchase_money;
    ArcView arc_view;
    RecyclerView rcv_arv_type_mr;
    RecyclerView rcv_report_order_count;
    TextView tv_year_merchant_report;
    /**
     * One client serves both requests in initView.
     */
    private final BaseClient client = new BaseClient();

    @Override
    public int getContentViewId() {
        return R.layout.activity_merchant_report;
    }

    @Override
    public void initView() {
        setCenterTxt("门店报表");
        setLeftBack();
        // The year comes from the device clock, not the server, and the same text is used for the
        // label and for the "year" parameter, so the label and the requested data match.
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        tv_year_merchant_report.setText(year + "年");
        rcv_report_purchase_money.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcv_report_order_count.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcv_arv_type_mr.setLayoutManager(new LinearLayoutManager(this));
        // This params object is built once and passed to both requests, so any key added here goes
        // to both endpoints.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("terminalId", getIntent().getStringExtra("userId"));
        params.put("date", "year");
        params.put("year", year);
        params.put("level", 1);
        client.postHttpRequest("http://203.0.113.1:8606/productSales.do?salesTrend", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // Both series come from the same reply. If reading "obj" throws, the order
                    // count chart below is never set and only the toast shows.
                    showBars(rcv_report_purchase_money, JsonUtil.getList(object.toString(), "obj",
                            new TypeToken<List<ReportSaleBean>>() {
                            }), false);
                    showBars(rcv_report_order_count, JsonUtil.getList(object.toString(), "counts",
                            new TypeToken<List<ReportSaleBean>>() {
                            }), true);
                } catch (JSONException e) {
                    ToastUtil.show(MerchantReportActivity.this, "数据异常");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(MerchantReportActivity.this, "获取数据失败");
            }
        });
        client.postHttpRequest("http://203.0.113.1:8606/productSales.do?categorySales", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    List<ServiceGoodsTypeBean> types = JsonUtil.getList(object.toString(), "obj",
                            new TypeToken<List<ServiceGoodsTypeBean>>() {
                            });
                    // The ring and the legend share the same list instance, so their entries line
                    // up one to one.
                    arc_view.setData(types);
                    rcv_arv_type_mr.setAdapter(new ArcTypeAdapter(MerchantReportActivity.this, types));
                } catch (JSONException e) {
                    ToastUtil.show(MerchantReportActivity.this, "数据异常");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(MerchantReportActivity.this, "获取数据失败");
            }
        });
    }

    /**
     * Wraps a series in a ReportNotClickAdapter sized to the full screen width and to the x150
     * dimension. getDimension gives that dimension in pixels as a float, and the cast truncates
     * it. whole is false for the amount chart and true for the count chart.
     */
    private void showBars(RecyclerView chart, List<ReportSaleBean> bars, boolean whole) {
        ReportNotClickAdapter adapter = new ReportNotClickAdapter(this, bars, whole);
        adapter.setWidthHeight(ScreenUtil.getScreenWidth(this), (int) getResources().getDimension(R.dimen.x150));
        chart.setAdapter(adapter);
    }
}
