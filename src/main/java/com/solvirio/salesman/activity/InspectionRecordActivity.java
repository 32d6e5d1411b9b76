/*
 * Shows a paged list of inspection records fetched from a server and opens a record's detail
 * screen on tap. The refresh layout drives loading: a pull-down, or the automatic refresh at
 * start, calls onRefresh, which resets page to 1; a pull-up calls onLoadmore, which advances page.
 * Both end in getDate, which posts the page request and then updates the list, the empty-state
 * views and the no-more-data flag. The add button starts another screen for a result, and a
 * positive result reloads from the first page.
 */
package com.solvirio.salesman.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.InspectionRecordAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.InspectionRecordBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InspectionRecordActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadmoreListener {

    private BaseClient client;
    @Bind(R.id.iv_add_record_avr)
    ImageView iv_add_record_avr;
    @Bind(R.id.iv_back_avr)
    ImageView iv_back_avr;
    @Bind(R.id.rcv_data_list)
    RecyclerView rcv_data_list;
    private InspectionRecordAdapter adapter;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.rl_no_data_list)
    RelativeLayout rl_no_data_list;
    @Bind(R.id.rl_have_data_layout)
    RelativeLayout rl_have_data_layout;
    /**
     * One-based page number sent to the server; onRefresh resets it and onLoadmore increments it
     * before each request.
     */
    private int page = 1;
    private List<InspectionRecordBean> all_list = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_inspection_record;
    }

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            setColorTitleBar(R.color.app_color, false);
            adapter = new InspectionRecordAdapter(this, all_list);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);

            // A tap passes the record's id as a string, its name as the title, and a fixed type of
            // 1 to the patrol screen.
            adapter.setOnItemClickListener(new InspectionRecordAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(InspectionRecordBean bean, int position) {
                    Intent intent = new Intent(InspectionRecordActivity.this, WarehousePatrolActivity.class);
                    intent.putExtra("id", "" + bean.getId());
                    intent.putExtra("title", bean.getName());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });

            // The listener must be set before autoRefresh, because autoRefresh triggers the
            // refresh callback that loads the first page.
            refreshLayout.setOnRefreshLoadmoreListener(this);
            refreshLayout.autoRefresh();

            iv_back_avr.setOnClickListener(this);
            iv_add_record_avr.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_avr:
                finish();
                break;
            case R.id.iv_add_record_avr:
                Intent intent = new Intent(InspectionRecordActivity.this, WarehouseListActivity.class);
                // Request code 119 is checked again in onActivityResult to recognise this screen's
                // answer.
                startActivityForResult(intent, 119);
                break;
        }
    }

    private void getDate() {
        try {
            final BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", App.user.getUserId());
            params.put("page", page);
            // row is the page size; a reply with fewer than 20 items is taken as the last page.
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getPatrolList.do", params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    ToastUtil.show(InspectionRecordActivity.this, "获取巡仓记录失败");
                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if ("1".equals(jsonObject.getString("code"))) {
                            JSONObject response = jsonObject.getJSONObject("response");
                            // Records sit under the body key inside the response object, not at
                            // the top level of the reply.
                            List<InspectionRecordBean> list = JsonUtil.getList(response.toString(), "body", new TypeToken<List<InspectionRecordBean>>() {
                            });
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // For example, 20 items clears the no-more-data state so a pull-up
                                // loads page+1, while 7 items marks the list finished and stops
                                // further load-more.
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(list);
                            } else {
                                // An empty reply swaps in the empty-state layout only for the
                                // first page; an empty later page leaves the shown rows as they
                                // are.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.show(InspectionRecordActivity.this, jsonObject.getString("msg"));
                        }
                        // Both indicators are finished whichever gesture started the request, so
                        // neither spinner keeps running; the same pair is repeated in every
                        // failure path.
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                        ToastUtil.show(InspectionRecordActivity.this, "获取巡仓记录失败");
                    }
                }
            });
        } catch (Exception e) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
            ToastUtil.show(InspectionRecordActivity.this, "获取巡仓记录失败");
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Clearing all_list here, before the reply arrives, drops the rows of earlier pages so a
        // refresh starts from an empty collection.
        all_list.clear();
        getDate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the started screen returned RESULT_OK with data whose boolean extra
        // result is true; a missing extra counts as false.
        if (Activity.RESULT_OK == resultCode && data != null) {
            switch (requestCode) {
                case 119:
                    if (data.getBooleanExtra("result", false)) {
                        onRefresh(refreshLayout);
                    }
                    break;
            }
        }
    }
}
