/*
 * Shows a paged list of visit records for one user, loaded ten at a time from the server. initView
 * reads the user id from the fragment arguments and wires the views and the adapter. Loading
 * starts from onResume, which runs a full refresh each time the fragment resumes. onRefresh and
 * onLoadMore move the one-based page counter and call getData, whose callback appends rows,
 * toggles the empty view and the list footer, and stops the list indicators.
 */
package com.solvirio.salesman.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.talletia.channel.adapter.VisitingReportAdapter;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.BaseBean;
import com.solvirio.salesman.bean.LVisitBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitFragment extends BaseFragment implements ScrollerListView.IXListViewListener {
    @Override
    public int getContentViewId() {
        return R.layout.fragment_visiting_report;
    }

    private VisitingReportAdapter cAdapter;
    private ScrollerListView slv_list_data_client;
    private LinearLayout ll_system_message_not, line_head, line_footer;
    /**
     * One-based page number sent as pageNum.
     */
    private int curpagev = 1;
    private Dialog dialog;
    /**
     * The adapter displays this same list, so it is changed only in place and then followed by
     * notifyDataSetChanged.
     */
    private List<LVisitBean> all_list = new ArrayList<>();
    /**
     * Sent as puserId. It stays empty without arguments and becomes null if the arguments have no
     * "id" entry.
     */
    private String id = "";
    private BaseClient client;

    @Override
    public void initView() {
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        // Every lookup goes through the inherited view, so it must already hold the inflated
        // layout when initView runs.
        line_head = (LinearLayout) view.findViewById(R.id.line_head);
        line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
        slv_list_data_client = (ScrollerListView) view.findViewById(R.id.slv_list_data_client);
        ll_system_message_not = (LinearLayout) view.findViewById(R.id.view_empty_ll);
        cAdapter = new VisitingReportAdapter(getActivity(), all_list);
        slv_list_data_client.setAdapter(cAdapter);
        slv_list_data_client.setPullLoadEnable(true);
        slv_list_data_client.setXListViewListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
        }
    }

    /**
     * Creates the fragment without arguments, so id stays empty unless the caller attaches
     * arguments before initView runs.
     */
    public static VisitFragment newInstance() {
        return new VisitFragment();
    }

    @Override
    public void onRefresh() {
        // Returns to page 1 with an empty list, so the refreshed first page replaces the old rows.
        curpagev = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // Advanced before fetching, and onFailure steps it back if the request fails.
        curpagev++;
        getData();
    }

    private void getData() {
        Map params = new HashMap();
        params.put("puserId", id);
        params.put("pageNum", curpagev + "");
        params.put("pageSize", 10 + "");
        client.postHttp(getActivity(), "https://sales.example/sales-center/front/visit/list", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(getActivity(), "获取数据失败");
                // Undoes the onLoadMore increment, with page 1 as the floor, so a failed refresh
                // stays on page 1.
                if (curpagev > 1) {
                    curpagev--;
                }
                slv_list_data_client.stopRefresh();
                slv_list_data_client.stopLoadMore();
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    BaseBean<List<LVisitBean>> outUnitInfo = JsonUtil.getS(object.toString(), new TypeToken<BaseBean<List<LVisitBean>>>() {
                    });

                    if (null != outUnitInfo.getData() && outUnitInfo.getData().size() != 0) {
                        ll_system_message_not.setVisibility(View.GONE);
                        all_list.addAll(outUnitInfo.getData());
                        cAdapter.notifyDataSetChanged();
                        // A page with fewer than ten rows counts as the last one, and hideFoort
                        // removes the load-more footer. Example: 7 rows on page 2 are appended and
                        // the footer is hidden, while a full page of 10 keeps it through
                        // showFoort.
                        if (outUnitInfo.getData().size() < 10) {
                            slv_list_data_client.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_list_data_client.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty or null page shows the empty view only if no rows have loaded,
                        // and curpagev keeps its value.
                        if (all_list.size() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                        if (curpagev == 1) {
                            slv_list_data_client.hideFoort();
                            all_list.clear();
                            cAdapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_list_data_client.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    }
                    slv_list_data_client.stopRefresh();
                    slv_list_data_client.stopLoadMore();
                } catch (Exception e) {
                    slv_list_data_client.stopRefresh();
                    slv_list_data_client.stopLoadMore();
                    ToastUtil.show(getActivity(), "获取数据失败");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This call also loads the first page, so coming back to this screen always refetches from
        // page 1.
        onRefresh();
    }
}
