/*
 * Lets the user pick a warehouse from a server-side paged list and opens its patrol screen.
 * `initView` wires the adapter over `all_list` and sets up the refresh layout, whose `autoRefresh`
 * triggers `onRefresh`, which loads page 1 through `getDate`. A reply with code "1" supplies rows
 * from `response.body` and switches between the empty-state and content panels. When the patrol
 * screen returns `result` true, this screen passes `result` true back to its own caller and
 * closes.
 */
package com.solvirio.salesman.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.WarehouseListAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.WarehouseListBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WarehouseListActivity extends com.drarilor.business.base.BaseActivity implements OnRefreshLoadmoreListener{
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.rl_no_data_list)
    RelativeLayout rl_no_data_list;
    @Bind(R.id.rl_have_data_layout)
    RelativeLayout rl_have_data_layout;
    @Bind(R.id.rcv_data_list)
    RecyclerView rcv_data_list;

    private WarehouseListAdapter adapter;
    /**
     * One-based page number. `onLoadmore` increments it and `onRefresh` resets it to 1.
     */
    private int page=1;
    /**
     * Handed to the adapter at construction and cleared at the start of each pull-to-refresh.
     */
    private List<WarehouseListBean> all_list=new ArrayList<>();
    private BaseClient client;

    public int getContentViewId() {
        return R.layout.activity_warehouse_list;
    }

    @Override
    public void initView() {
        // Any exception during setup is swallowed, leaving the screen with whatever was set up
        // before it.
        try {
            setCenterTxt("选择仓库");
            setColorTitleBar(R.color.app_color,false);
            setLeftBack();

            client=new BaseClient();

            adapter=new WarehouseListAdapter(this,all_list);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new WarehouseListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(WarehouseListBean bean, int position) {
                    Intent intent = new Intent(WarehouseListActivity.this, WarehousePatrolActivity.class);
                    intent.putExtra("id",bean.getId());
                    intent.putExtra("title",bean.getName());
                    // Sends the warehouse id, its name as the screen title, and type 2. Request
                    // code 119 is the one `onActivityResult` checks for.
                    intent.putExtra("type",2);
                    startActivityForResult(intent,119);
                }


            });

            refreshLayout.setOnRefreshLoadmoreListener(this);
            // Load-more is switched off here. `autoRefresh` starts the refresh state, which calls
            // `onRefresh` to fetch the first page.
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.autoRefresh();

        }catch (Exception e){}
    }

    /**
     * POSTs the user id, the current page and a page size of 20. Both callbacks end the refresh
     * and load-more states so the spinner stops whichever gesture started it.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", App.user.getUserId());
            params.put("page",page);
            params.put("row",20);//多少个/页
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getPatrolWarehouseList.do", params, new Response() {
                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    ToastUtil.show(WarehouseListActivity.this, "获取仓库列表失败");
                }

                @Override
                public void onSuccess(Object object) {
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        // `code` is compared as the string "1". A missing `code` or `response` key
                        // throws `JSONException`, handled below with a failure toast.
                        if ("1".equals(jsonObject.getString("code"))) {
                            JSONObject response = jsonObject.getJSONObject("response");
                            List<WarehouseListBean> list = JsonUtil.getList(response.toString(), "body", new TypeToken<List<WarehouseListBean>>() {
                            });
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);

                                // A short page marks the end: 13 rows sets the no-more-data state.
                                // Exactly 20 clears that state so another page may be requested.
                                if (list.size() < 20){
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                }else {
                                    refreshLayout.resetNoMoreData();
                                }

                                // Passes only this reply's rows to the adapter.
                                adapter.refreshData(list);
                            }else {
                                // An empty reply on page 1 shows the empty-state panel. An empty
                                // later page leaves the rows already shown in place.
                                if(page==1){
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        }else {
                            // A code other than "1" shows the server's own `msg` text.
                            ToastUtil.show(WarehouseListActivity.this,jsonObject.getString("msg"));
                        }

                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                        ToastUtil.show(WarehouseListActivity.this, "获取仓库列表失败");
                    }
                }
            });
        }catch (Exception e){
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page = page + 1;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        all_list.clear();
        getDate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode== RESULT_OK && data!=null){
            switch (requestCode){
                case 119:
                    if (data.getBooleanExtra("result",false)){
                        Intent intent = new Intent();
                        intent.putExtra("result",true);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                    break;
            }
        }
    }
}
