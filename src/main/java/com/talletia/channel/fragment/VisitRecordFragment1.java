/*
 * Shows a yearly visit report: a horizontal bar chart of visit counts per month, plus a list of
 * salesmen's visits for one selected month. On first inflation the loading dialog is shown and
 * getData fetches the monthly totals. It writes the overall sum and passes the month list to
 * setAdapter, which builds the chart for the current month and calls getCourier for it. Tapping a
 * bar for a different month clears the list and calls getCourier for that month. onRefresh clears
 * the list and repeats the whole chain, so the selection returns to the current month. Every
 * response dismisses the single shared loading dialog, and onLoadMore does nothing.
 */
package com.talletia.channel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.activity.ClientActivity;
import com.talletia.channel.adapter.VFAdapter;
import com.talletia.channel.adapter.VisitReportHistogramAdapter;
import com.talletia.channel.bean.VisitReportBean;
import com.talletia.channel.utils.ScreenUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.VisitBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//拜访记录
public class VisitRecordFragment1 extends Fragment implements ScrollerListView.IXListViewListener {
    /**
     * Cached root view reused across onCreateView calls so the chart and list survive view
     * recreation without refetching.
     */
    private View view;

    private ClientActivity activity;
    private LinearLayout line_head, line_footer, ll_data_layout_salesman,view_empty_ll;
    private Dialog dialog;
    private BaseClient client;
    /**
     * Only onRefresh assigns this, and always to 1. As a result, getCourier treats each response
     * as a first page and replaces all_list instead of appending to it.
     */
    private int curpagev = 1;
    /**
     * Visit rows for the selected month, shared with VFAdapter. It is cleared and refilled in
     * place, then followed by notifyDataSetChanged.
     */
    private List<VisitBean> all_list = new ArrayList<>();
    private ScrollerListView slv_list_salesman;
    private TextView tv_all_count_client,tv_year_report;
    private VFAdapter cAdapter;
    /**
     * Horizontal RecyclerView that holds the monthly histogram built in setAdapter.
     */
    private RecyclerView rcv_list_data_client;

    public VisitRecordFragment1() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A View can have only one parent, so a reused view is detached from its previous
        // container before being returned.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_visit_report1, container, false);
            initView();
            // initView must come first because it creates the dialog. The dialog is dismissed in
            // getData's callback, whether the request succeeds or fails.
            dialog.show();
            getData();
        }
        return view;
    }

    private void initView() {
        client = new BaseClient();
        // The cast assumes the host is a ClientActivity; any other host throws ClassCastException.
        activity = (ClientActivity) getActivity();
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");

        tv_year_report = (TextView)view.findViewById(R.id.tv_year_report);
        tv_all_count_client = (TextView) view.findViewById(R.id.tv_all_count_client);
        rcv_list_data_client = (RecyclerView) view.findViewById(R.id.rcv_list_data_client);

        line_head = (LinearLayout) view.findViewById(R.id.line_head);
        slv_list_salesman = (ScrollerListView) view.findViewById(R.id.slv_list_salesman);
        line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
        ll_data_layout_salesman = (LinearLayout) view.findViewById(R.id.ll_data_layout_salesman);
        view_empty_ll = (LinearLayout) view.findViewById(R.id.view_empty_ll);
        cAdapter = new VFAdapter(getActivity(), all_list);
        slv_list_salesman.setAdapter(cAdapter);
        slv_list_salesman.setPullLoadEnable(true);
        slv_list_salesman.setXListViewListener(this);
        //月报
        Calendar c1= Calendar.getInstance();
        int year = c1.get(Calendar.YEAR);
        // The label shows only the device's current year followed by the character 年. Month data
        // is not filtered by it here.
        tv_year_report.setText(year+"年");

    }

    private void getData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The totals request sends only the common parameters; it carries no year or month.
        client.postHttpRequest("http://203.0.113.1:8604/customerManagement/getMonthlyVisits.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                slv_list_salesman.stopRefresh();
                slv_list_salesman.stopLoadMore();
                ToastUtil.show(getActivity(), "获取数据失败");
            }

            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result.toString());
                    // Here success is the numeric code 0. A non-numeric or missing "code" throws
                    // JSONException into the catch below.
                    if (object.getInt("code") == 0) {
                        JSONObject object2 = object.getJSONObject("obj");
                        // The total comes from "sum" inside "obj". getString throws if "sum" is
                        // missing, which skips building the chart.
                        tv_all_count_client.setText("总次数："+object2.getString("sum"));
                        // The month bars are parsed from the "list" array nested in "obj", not
                        // from the top-level response.
                        List<VisitReportBean.ListBean> list = JsonUtil.getList(object2.toString(), "list", new TypeToken<List<VisitReportBean.ListBean>>() {
                        });
                        setAdapter(list);
                    } else {
                        slv_list_salesman.stopRefresh();
                        slv_list_salesman.stopLoadMore();
                        ToastUtil.show(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    slv_list_salesman.stopRefresh();
                    slv_list_salesman.stopLoadMore();
                    ToastUtil.show(getActivity(), "获取数据失败");
                }
            }
        });
    }
    /**
     * 设置适配器
     */
    private void setAdapter(List<VisitReportBean.ListBean> list) {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12. For example, MONTH 2 becomes 3
        // for March.
        final int month = Calendar.getInstance().get(Calendar.MONTH)+1;// month 得到当前月份
        final VisitReportHistogramAdapter adapter = new VisitReportHistogramAdapter(getActivity(),list,month);
        rcv_list_data_client.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Chart width is the screen width minus the x7 dimension, and height is the x150
        // dimension, both converted to whole pixels.
        adapter.setWidthHeight(ScreenUtil.getScreenWidth(getActivity())- (int)getResources().getDimension(R.dimen.x7), (int)getResources().getDimension(R.dimen.x150));
        rcv_list_data_client.setAdapter(adapter);
        adapter.setOnItemClickListener(new VisitReportHistogramAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VisitReportBean.ListBean data, int position) {
                // The tapped bar's own date is compared with the adapter's current month, so
                // tapping the already selected bar does nothing.
                int mon = data.getDate();
                if(adapter.getMonth() != mon) {
                    // The highlight is set from the position (position 0 gives month 1), while the
                    // request below uses the bar's date value.
                    adapter.setMonth(position+1);
                    // The previous month's rows are cleared before the request so they are not
                    // shown under the new selection while it loads.
                    all_list.clear();
                    cAdapter.notifyDataSetChanged();
                    dialog.show();
                    getCourier(mon);
                }
            }
        });
        // Loads the salesman list for the current month right after the chart is built. This
        // initial call does not show the dialog again.
        getCourier(month);
    }

    private void getCourier(int month){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Month is sent as 1 to 12, as computed in setAdapter or taken from a bar's date.
        params.put("month", month);
        client.postHttpRequest("http://203.0.113.1:8604/customerManagement/getNumberOfVisitsBySalesmenInAMonth.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                slv_list_salesman.stopRefresh();
                slv_list_salesman.stopLoadMore();
                ToastUtil.show(getActivity(), "获取数据失败");
            }

            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result.toString());
                    if (object.getInt("code") == 0) {
                        // The visit rows are the "obj" array itself, unlike the totals response,
                        // where "obj" is an object.
                        List<VisitBean> mlist = JsonUtil.getList(result.toString(), "obj", new TypeToken<List<VisitBean>>() {
                        });
                        if (mlist != null && mlist.size() != 0) {
                            view_empty_ll.setVisibility(View.GONE);
                            ll_data_layout_salesman.setVisibility(View.VISIBLE);
                            // curpagev is always 1 here, so every successful non-empty response
                            // replaces the list rather than extending it.
                            if (curpagev == 1) {
                                all_list.clear();
                            }
                            all_list.addAll(mlist);
                            cAdapter.notifyDataSetChanged();
                            // Fewer than 20 rows hides the list footer; 20 or more shows it, even
                            // though onLoadMore requests nothing.
                            if (mlist.size() < 20) {
                                slv_list_salesman.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_salesman.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            // The empty view replaces the data layout only when no rows exist.
                            // Because a month change clears all_list first, an empty month always
                            // shows it.
                            if (all_list.size() == 0) {
                                view_empty_ll.setVisibility(View.VISIBLE);
                                ll_data_layout_salesman.setVisibility(View.GONE);
                            }
                            if (curpagev == 1) {
                                slv_list_salesman.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_salesman.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        slv_list_salesman.stopRefresh();
                        slv_list_salesman.stopLoadMore();
                    } else {
                        slv_list_salesman.stopRefresh();
                        slv_list_salesman.stopLoadMore();
                        ToastUtil.show(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    slv_list_salesman.stopRefresh();
                    slv_list_salesman.stopLoadMore();
                    ToastUtil.show(getActivity(), "获取数据失败");
                }
            }
        });
    }

    public static VisitRecordFragment1 newInstance() {
        return new VisitRecordFragment1();
    }

    @Override
    public void onRefresh() {
        // Resetting and clearing here, then calling getData, rebuilds the chart adapter and
        // selects the current month again, discarding any month picked by tapping.
        curpagev = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
    }
}
