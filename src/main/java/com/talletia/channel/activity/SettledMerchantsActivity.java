/*
 * Shows a paged, pull-to-refresh list of settled merchants fetched from the server, and opens a
 * product inquiry screen for a tapped item. initView builds the adapter over all_list, registers
 * this activity for refresh and load-more, and calls autoRefresh. onRefresh resets page to 1 and
 * clears all_list, onLoadmore increments page, and both then call getData. getData posts userId,
 * page and a row count of 20. On success it switches between the empty and data layouts, sets the
 * no-more-data state from the page size and hands the page to the adapter. The failure callback
 * and each handled success path end both the refresh and the load-more animations.
 */
package com.talletia.channel.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.talletia.channel.adapter.SettledMerchantsAdapter;
import com.talletia.channel.bean.SettledMerchantsBean;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入驻商户列表
 */
public class SettledMerchantsActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.rl_no_data_list)
    RelativeLayout rl_no_data_list;
    @Bind(R.id.rl_have_data_layout)
    RelativeLayout rl_have_data_layout;
    @Bind(R.id.rcv_data_list)
    RecyclerView rcv_data_list;

    /**
     * The 1-based page number sent to the server: onRefresh resets it to 1 and onLoadmore
     * increments it before each fetch.
     */
    private int page = 1;
    /**
     * This list is passed to the adapter's constructor, and onRefresh empties it before fetching
     * page 1 again.
     */
    private List<SettledMerchantsBean> all_list = new ArrayList<>();
    private SettledMerchantsAdapter adapter;
    private BaseClient client;

    @Override
    public int getContentViewId() {
        return R.layout.activity_settled_merchants;
    }

    @Override
    public void initView() {
        try {
            setColorTitleBar(R.color.app_color, false);
            setCenterTxt("公告消息");
            setLeftBack();
            client = new BaseClient();
            adapter = new SettledMerchantsAdapter(this, all_list);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);
            // A tap passes the tapped bean's agentId to PlatformProductInquiryActivity as the
            // "agentId" extra.
            adapter.setOnItemClickListener(new SettledMerchantsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(SettledMerchantsBean bean, int position) {
                    Intent intent = new Intent(SettledMerchantsActivity.this, PlatformProductInquiryActivity.class);
                    intent.putExtra("agentId", bean.getAgentId());
                    startActivity(intent);
                }
            });
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // Load-more starts switched off, and autoRefresh then drives the first fetch through
            // onRefresh.
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.autoRefresh();
        } catch (Exception e) {
        }
    }

    private void getData() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", App.user.getUserId());
            params.put("page", page);
            // The page size of 20 is the same number onSuccess compares against to decide whether
            // more pages remain.
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.1:8604/sellerMerchant/getAgentInfoSettled.do", params, new com.solvirio.salesman.utils.Response() {
                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    ToastUtil.show(SettledMerchantsActivity.this, "获取入驻商户列表失败");
                }

                @Override
                public void onSuccess(Object object) {
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        // Only code "1" counts as success. Any other code shows the server's msg
                        // text as a toast.
                        if ("1".equals(jsonObject.getString("code"))) {
                            JSONObject response = jsonObject.getJSONObject("response");
                            // Parses the "body" array inside "response" into SettledMerchantsBean
                            // items.
                            List<SettledMerchantsBean> list = JsonUtil.getList(response.toString(), "body", new TypeToken<List<SettledMerchantsBean>>() {
                            });
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A page with fewer than 20 items is treated as the last one. For
                                // example, 20 items keep load-more open, while 7 items mark that
                                // there is no more data.
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(list);
                            } else {
                                // An empty reply shows the no-data layout only for page 1. An
                                // empty later page leaves the current list on screen.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.show(SettledMerchantsActivity.this, jsonObject.getString("msg"));
                        }
                        // Both finish calls run whichever gesture started the request, so a
                        // pending refresh or load-more is ended either way.
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh restarts from page 1 and empties the backing list before fetching.
        page = 1;
        all_list.clear();
        getData();
    }
}
