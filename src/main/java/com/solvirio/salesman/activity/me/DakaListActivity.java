/*
 * Shows the user's clock-in records as a paged list with pull-to-refresh and load-more. initView
 * builds the adapter over all_list and triggers onRefresh. onRefresh and onLoadMore only adjust
 * curpagev before getData posts pageNum and pageSize. The response callback then appends the page
 * to all_list, decides whether more pages exist and stops both indicators. curpagev and all_list
 * are the shared state, and each response is applied to whatever page number is current when it
 * returns.
 */
package com.solvirio.salesman.activity.me;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.me.Dakadapter;
import com.solvirio.salesman.bean.BaseBean;
import com.solvirio.salesman.bean.LReasonBean;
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

/**
 * com.solvirio.salesman.activity.me
 * 打卡记录
 */

public class DakaListActivity extends BaseActivity implements ScrollerListView.IXListViewListener, AdapterView.OnItemClickListener {
    @Bind(R.id.view_empty_ll)
    LinearLayout ll_system_message_not;
    @Bind(R.id.line_head)
    LinearLayout line_head;
    @Bind(R.id.slv_list_data_merchant)
    ScrollerListView slv_list_data_merchant;
    @Bind(R.id.line_footer)
    LinearLayout line_footer;
    private BaseClient client;
    private Dialog dialog;
    /**
     * Page numbers start at 1; onLoadMore increments before the request and a failed request steps
     * it back, so a retry asks for the same page again.
     */
    private int curpagev = 1; // 当前页码
    private Dakadapter cAdapter;
    private List<LReasonBean> all_list = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_solvirio_dakalist;
    }

    @OnClick({R.id.rl_back_avr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back_avr:
                finish();
                break;
        }
    }

    /**
     * 初始化
     */
    @Override
    public void initView() {
        setColorTitleBar(R.color.color_FF5959, false);
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        cAdapter = new Dakadapter(this, all_list);
        slv_list_data_merchant.setAdapter(cAdapter);
        slv_list_data_merchant.setPullLoadEnable(true);// 设置能够上滑
        slv_list_data_merchant.setXListViewListener(this);
        slv_list_data_merchant.setOnItemClickListener(this);
        dialog.show();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // 下拉刷新时，都是查询第一页的数据
        curpagev = 1;
        // The list is emptied and the adapter notified before the request, so old rows disappear
        // even if page 1 then fails.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // 上滑加载时，查询下一页的数据
        curpagev++;
        getData();
    }

    private void getData() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("pageNum", curpagev + "");
        queryMap.put("pageSize", "10");
        client.postHttp(this, "https://sales.example/sales-center/front/clock/list", queryMap, new Response() {
            @Override
            public void onFailure(HttpException paramHttpException, String strMsg) {
                dialog.dismiss();
                // For example, after pages 1 and 2 load, a failed request for page 3 returns
                // curpagev to 2; a failed page 1 stays at 1.
                if (curpagev > 1) {
                    curpagev--;
                }
                slv_list_data_merchant.stopRefresh();
                slv_list_data_merchant.stopLoadMore();
                ToastUtil.show(DakaListActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object paramObject) {
                // The loading dialog is dismissed on success and on failure, as initView shows it
                // once before the first request.
                dialog.dismiss();
                try {
                    // The TypeToken carries the full BaseBean<List<LReasonBean>> type into
                    // JsonUtil.getS; any exception while parsing or reading the result lands in
                    // the catch, which stops both indicators and shows the failure toast.
                    BaseBean<List<LReasonBean>> baseBean = JsonUtil.getS(paramObject.toString(), new TypeToken<BaseBean<List<LReasonBean>>>() {
                    });
                    if (null != baseBean.getData() && baseBean.getData().size() != 0) {
                        ll_system_message_not.setVisibility(View.GONE);
                        if (curpagev == 1) {
                            all_list.clear();
                        }
                        all_list.addAll(baseBean.getData());
                        cAdapter.notifyDataSetChanged();
                        // A page shorter than the page size of 10 is taken as the last one: with
                        // 23 records, pages 1 and 2 return 10 each and keep the footer, while page
                        // 3 returns 3 and hides it.
                        if (baseBean.getData().size() < 10) {
                            slv_list_data_merchant.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_list_data_merchant.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }

                    } else {
                        // The empty view is shown only when nothing at all has been loaded, so an
                        // empty later page leaves the earlier rows visible.
                        if (all_list.size() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                        if (curpagev == 1) { // 无数据时
                            slv_list_data_merchant.hideFoort();
                            all_list.clear();
                            cAdapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {// 已加载全部数据
                            slv_list_data_merchant.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    }
                    // 分别将上拉刷新和下拉加载的控件隐藏
                    slv_list_data_merchant.stopRefresh();
                    slv_list_data_merchant.stopLoadMore();
                } catch (Exception e) {
                    e.printStackTrace();
                    slv_list_data_merchant.stopRefresh();
                    slv_list_data_merchant.stopLoadMore();
                    ToastUtil.show(DakaListActivity.this, "获取数据失败");
                }

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
