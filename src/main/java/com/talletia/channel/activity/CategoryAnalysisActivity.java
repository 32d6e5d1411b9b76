/*
 * Shows a paged list of category sales figures for the typeId, date and level passed in the
 * starting intent, with pull-to-refresh and load-more. initView reads the extras, wires the list
 * to its adapter and starts an automatic refresh. onRefresh and onLoadmore set page and then call
 * getData, which posts the filters with page and row 20. The reply switches between the data and
 * no-data layouts and hands the rows to the adapter. page and all_list are the state shared
 * between the two gestures and the network callbacks.
 */
package com.talletia.channel.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.talletia.channel.adapter.CategoryAnalysisAdapter;
import com.talletia.channel.bean.CategoryAnalysisBean;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 描述  分类销量分析
 *
 */
public class CategoryAnalysisActivity extends BaseActivity implements OnRefreshListener,OnRefreshLoadmoreListener {
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.rl_no_data_list)
    RelativeLayout rl_no_data_list;
    @Bind(R.id.rl_have_data_layout)
    RelativeLayout rl_have_data_layout;
    @Bind(R.id.rcv_data_list)
    RecyclerView rcv_data_list;
    @Bind(R.id.ll_item_title_inventory)
    LinearLayout ll_item_title_inventory;
    /**
     * One-based page number sent to the server: onRefresh resets it to 1, onLoadmore raises it
     * before requesting, and a failed request rolls it back.
     */
    private int page = 1;
    private CategoryAnalysisAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; onRefresh empties it before asking for page
     * 1 again.
     */
    private List<CategoryAnalysisBean> all_list = new ArrayList<>();
    private BaseClient client;
    /**
     * The three filters start empty but are replaced in initView by the intent extras, which are
     * null if the caller left one out; they are sent unchanged with every request.
     */
    private String typeId = "";
    private String date = "";
    private String level = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_category_analysis;
    }

    @Override
    public void initView() {
        try {
            setColorTitleBar(R.color.app_color, false);
            setLeftBack();
            // The client has to exist before autoRefresh below, because the first refresh calls
            // getData, which uses it.
            client = new BaseClient();
            Intent intent = getIntent();
            typeId = intent.getStringExtra("typeId");
            date = intent.getStringExtra("date");
            level = intent.getStringExtra("level");
            setCenterTxt(intent.getStringExtra("title"));

            adapter = new CategoryAnalysisAdapter(this, all_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(linearLayoutManager);
            rcv_data_list.setAdapter(adapter);
            // The listener is set before autoRefresh so that the automatic first refresh reaches
            // onRefresh, which loads page 1.
            refreshLayout.setOnRefreshLoadmoreListener(this);
            refreshLayout.autoRefresh();//第一次进入触发自动刷新
        } catch (Exception e) {
        }
    }
    private void getData() {
        try{
            BaseClient.NetRequestParams params= new BaseClient.NetRequestParams();
            params.put("userId",App.user.getUserId());
            params.put("date",date);
            params.put("level",level);
            params.put("typeId",typeId);
            params.put("page",page);
            // The page size of 20 is the same 20 that onSuccess uses to detect the last page; the
            // two values must change together.
            params.put("row",20);
            client.postHttpRequest("http://203.0.113.1:8606/productSales.do?categorySalesList", params, new Response() {
                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    ToastUtil.show(CategoryAnalysisActivity.this, "获取品牌数据失败");
                    // Stepping back means the next load-more asks for the same page again. For
                    // example, if loading page 3 fails, page returns to 2 and the next pull asks
                    // for 3. Page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    // Both finish calls are made because the request may have come from either a
                    // refresh or a load-more.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
                @Override
                public void onSuccess(Object object) {
                    Log.e("品牌数据", object.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        if(jsonObject.getBoolean("success")){
                            List<CategoryAnalysisBean> list = JsonUtil.getList(jsonObject.toString(),"obj",new TypeToken<List<CategoryAnalysisBean>>(){});
                            if (null != list && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                ll_item_title_inventory.setVisibility(View.VISIBLE);
                                // A short page is taken as the last one. With 45 rows the replies
                                // hold 20, 20 and 5, and the 5 stops further load-more.
                                if (list.size() < 20) {//最后一页
                                    refreshLayout.finishLoadmoreWithNoMoreData();//下次上拉不会触发并调用onLoadmore()，直到调用resetNoMoreData();
                                } else {
                                    // A full page turns load-more back on, for instance after a
                                    // refresh that follows an earlier short last page.
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(list);
                            } else {
                                // An empty reply shows the no-data layout only for page 1; an
                                // empty later page leaves the rows already shown in place.
                                if(page==1){
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else{
                            ToastUtil.show(CategoryAnalysisActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after every reply, including a false success flag or a JSONException
                    // caught above, so the refresh and load-more indicators always stop.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        }catch (Exception e){
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before the request; onFailure lowers it again if the request fails.
        page++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting page and emptying the list restarts paging from the first page.
        page=1;
        all_list.clear();
        getData();
    }
}
