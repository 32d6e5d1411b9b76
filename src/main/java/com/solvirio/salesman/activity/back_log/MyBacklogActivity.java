/*
 * Lists pending feedback work orders page by page in a pull-to-refresh list and opens a detail
 * screen when one is tapped. onRefresh clears all_list and resets to page 1, onLoadMore advances
 * the page, and both call initData, which posts the page request and replaces or appends rows in
 * all_list, which BackLogAdapter draws. A failed later page rolls curpagev back so the next
 * load-more asks for it again. Every onResume, and every return from the detail screen under
 * request code 17, reloads from page 1.
 */
package com.solvirio.salesman.activity.back_log;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.BaseBean;
import com.solvirio.salesman.bean.LWenTiFListBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的待办
 */

public class MyBacklogActivity extends BaseActivity implements ScrollerListView.IXListViewListener ,
        AdapterView.OnItemClickListener,View.OnClickListener{
    private BaseClient client;

    private LinearLayout line_head;
    private LinearLayout line_footer;
    private LinearLayout ll_system_message_not;


    private ScrollerListView slv_visiting_record;
    private BackLogAdapter cAdapter;

    /**
     * Page of the latest request, starting at 1; it is raised before a load-more request and
     * lowered again if that page fails.
     */
    private int curpagev = 1;
    /**
     * Shared by reference with cAdapter and changed in place, so the adapter sees each change once
     * notifyDataSetChanged runs.
     */
    private List<LWenTiFListBean> all_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setColorStatu(R.color.app_color, false, 18);
        setContentView(R.layout.activity_my_back_log);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the screen becomes visible, including the first
        // launch.
        onRefresh();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_back_log;
    }

    @Override
    public void initView() {
        client = new BaseClient();

        line_head = (LinearLayout) findViewById(R.id.line_head);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);
        ll_system_message_not = (LinearLayout) findViewById(R.id.ll_system_message_not1);


        slv_visiting_record = (ScrollerListView) findViewById(R.id.slv_visiting_record);

        cAdapter = new BackLogAdapter(this, all_list);
        slv_visiting_record.setAdapter(cAdapter);
        slv_visiting_record.setPullLoadEnable(true);
        slv_visiting_record.setXListViewListener(this);
        findViewById(R.id.iv_back_avr).setOnClickListener(this);

        slv_visiting_record.setOnItemClickListener(this);
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        //待处理
        map.put("handlerId", "1");
        map.put("pageNum", curpagev + "");
        // This page size of 10 must match the size check in onSuccess that decides whether another
        // page may exist.
        map.put("pageSize", 10 + "");
        client.postHttp(this, "https://sales.example/sales-center/front/feedback/list", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastManager.showShortText(MyBacklogActivity.this, "获取待办工单失败");
                // Undoes the increment from onLoadMore so the same page is asked for next time;
                // page 1 is never lowered.
                if (curpagev > 1) {
                    curpagev--;
                }
                slv_visiting_record.stopRefresh();
                slv_visiting_record.stopLoadMore();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    BaseBean<List<LWenTiFListBean>> entity = JsonUtil.getS(object
                            .toString(), new TypeToken<BaseBean<List<LWenTiFListBean>>>() {
                    });
                    // No rows on this page: the empty-state layout appears only when nothing is
                    // loaded at all, and the load-more footer is hidden either way.
                    if (entity.getData() == null || entity.getData().size() == 0) {

                        if (all_list.size() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                        if (curpagev == 1) {
                            slv_visiting_record.hideFoort();
                            all_list.clear();
                            cAdapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer
                                    .setVisibility(View.GONE);

                        } else {
                            slv_visiting_record.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer
                                    .setVisibility(View.GONE);
                        }
                    } else {
                        ll_system_message_not.setVisibility(View.GONE);
                        // The first page replaces the list; later pages append to it.
                        if (curpagev == 1) {
                            all_list.clear();
                        }
                        all_list.addAll(entity.getData());
                        cAdapter.notifyDataSetChanged();
                        // Fewer than 10 rows means no further page, so the footer is hidden; a
                        // full page keeps it. For example, 23 items load as pages of 10, 10 and 3,
                        // and the footer disappears after the third.
                        if (entity.getData().size() < 10) {
                            slv_visiting_record.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer
                                    .setVisibility(View.GONE);
                        } else {
                            slv_visiting_record.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer
                                    .setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.showShortText(MyBacklogActivity.this, "获取待办工单失败");
                    if (curpagev > 1) {
                        curpagev--;
                    }
                }

                // Ends both the pull-down and the pull-up indicator, whichever gesture started
                // this request.
                slv_visiting_record.stopRefresh();
                slv_visiting_record.stopLoadMore();

            }
        });
    }

    public void search() {
        onRefresh();
    }


    /**
     * 下拉刷新后的回调方法
     */
    @Override
    public void onRefresh() {
        // Clears and redraws before the request so old rows vanish at once; curpagev is reset so
        // initData fetches the first page.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpagev = 1;
        initData();
    }

    /**
     * 上拉加载后的回调方法
     */
    @Override
    public void onLoadMore() {
        // The page is advanced before the request; onFailure and the parse-error path step it
        // back.
        curpagev++;
        initData();
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back_avr){
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is the request code used in onItemClick, so any return from the detail screen reloads
        // the list whatever the result code.
        if(requestCode==17){
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LWenTiFListBean itemDataBean = all_list.get((int) id);
        Intent in_st = new Intent(this, BackLogDetailActivity.class);
        in_st.putExtra("data",itemDataBean);
        in_st.putExtra("type","待办工单");
        // Passes the chosen bean and a type label to the detail screen under request code 17,
        // which onActivityResult watches.
        startActivityForResult(in_st,17);
    }
}
