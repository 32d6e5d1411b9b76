/*
 * Shows a paged inventory report in one of two modes chosen by isByWarehouse, with overall stock
 * value and quantity totals above the list. onRefresh resets to page 1 and clears the rows, and
 * onLoadMore advances the page. Both call getData, which posts the request with the current mode
 * and page, then fills the totals, adds rows and toggles the footer and the empty view. The
 * title-bar button flips the mode and reloads from page 1, with the loading dialog shown while
 * that request runs.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.InventoryReportAdapter;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.InventoryReportBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InventoryReportActivity extends BaseActivity implements View.OnClickListener, ScrollerListView.IXListViewListener {

    @Bind(R.id.rl_back_salesman)
    RelativeLayout rl_back_salesman;
    @Bind(R.id.title_right_txt)
    TextView title_right_txt;
    @Bind(R.id.tv_tip_inventory_report)
    TextView tv_tip_inventory_report;
    @Bind(R.id.tv_all_money_inventory)
    TextView tv_all_money_inventory;
    @Bind(R.id.tv_all_num_inventory)
    TextView tv_all_num_inventory;
    @Bind(R.id.line_head)
    LinearLayout line_head;
    @Bind(R.id.line_footer)
    LinearLayout line_footer;
    @Bind(R.id.view_empty_ll)
    LinearLayout ll_system_message_not;
    @Bind(R.id.slv_list_foc)
    ScrollerListView slv_list_report;
    private InventoryReportAdapter cAdapter;
    /**
     * Selects the report mode: true sends type 1 and false sends type 2.
     */
    private boolean isByWarehouse = true;
    /**
     * One-based page number; onRefresh sets it to 1, onLoadMore increments it, and a failed
     * request steps it back.
     */
    private int curpagev = 1;
    private List<InventoryReportBean> all_list = new ArrayList<>();
    private BaseClient client;
    private Dialog dialog;

    @Override
    public void initView() {
        try {
            setColorTitleBar(R.color.app_color, false);
            dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
            client = new BaseClient();
            cAdapter = new InventoryReportAdapter(this, all_list);
            slv_list_report.setAdapter(cAdapter);
            slv_list_report.setPullLoadEnable(true);
            slv_list_report.setXListViewListener(this);
            // The dialog is shown before the first load and before each mode switch, and getData's
            // callbacks dismiss it.
            dialog.show();
            // Loads page 1 right away through the same path a pull-to-refresh takes.
            onRefresh();
            rl_back_salesman.setOnClickListener(this);
            title_right_txt.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    private void getData() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            // userId and page are sent as strings, while row and type go as integers.
            params.put("userId", App.user.getUserId() + "");
            params.put("page", curpagev + "");
            params.put("row", 20);
            params.put("type", isByWarehouse ? 1 : 2);
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getWarehouseCountReport.do", params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    // Stepping the page back lets a failed load-more be retried: if page 3 fails,
                    // curpagev returns to 2 and the next onLoadMore asks for 3 again. Page 1 is
                    // never lowered.
                    if (curpagev > 1) {
                        curpagev--;
                    }
                    slv_list_report.stopRefresh();
                    slv_list_report.stopLoadMore();
                    ToastUtil.show(InventoryReportActivity.this, "获取数据失败");
                }

                @Override
                public void onSuccess(Object result) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if ("1".equals(jsonObject.getString("code"))) {
                            // Totals come from the report object, while the rows are read from the
                            // top-level list key of the whole reply.
                            JSONObject report = jsonObject.getJSONObject("report");
                            tv_all_money_inventory.setText("总库存金额：" + report.getString("allPrice"));
                            tv_all_num_inventory.setText("总库存数量：" + report.getString("allInventory"));
                            List<InventoryReportBean> mlist = JsonUtil.getList(result.toString(), "list", new TypeToken<List<InventoryReportBean>>() {
                            });
                            if (mlist == null || mlist.size() == 0) {
                                // The empty view appears only when no rows are held at all, so an
                                // empty later page keeps the rows already shown.
                                if (all_list.size() == 0) {
                                    ll_system_message_not.setVisibility(View.VISIBLE);
                                }
                                if (curpagev == 1) {
                                    slv_list_report.hideFoort();
                                    all_list.clear();
                                    cAdapter.notifyDataSetChanged();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                } else {
                                    slv_list_report.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }
                            } else {
                                ll_system_message_not.setVisibility(View.GONE);
                                // Page 1 replaces the rows; later pages append to them.
                                if (curpagev == 1) {
                                    all_list.clear();
                                }
                                all_list.addAll(mlist);
                                cAdapter.notifyDataSetChanged();
                                // Integer.parseInt(20 + "") is just 20, matching row. For example,
                                // 12 rows means the last page, so the footer is hidden, while 20
                                // rows shows the footer for another load.
                                if (mlist.size() < Integer.parseInt(20 + "")) {
                                    slv_list_report.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                } else {
                                    slv_list_report.showFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }
                            }
                            // Both the refresh and the load-more indicators are stopped, whichever
                            // one started the request.
                            slv_list_report.stopRefresh();
                            slv_list_report.stopLoadMore();
                        } else {
                            slv_list_report.stopRefresh();
                            slv_list_report.stopLoadMore();
                            ToastUtil.show(InventoryReportActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        slv_list_report.stopRefresh();
                        slv_list_report.stopLoadMore();
                        ToastUtil.show(InventoryReportActivity.this, "获取数据失败");
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request only dismisses the dialog; the
            // list indicators are left as they are.
            dialog.dismiss();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_inventory_report;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.rl_back_salesman:
                    finish();
                    break;
                case R.id.title_right_txt:
                    // Labels are set from the mode before it flips. Starting in warehouse mode,
                    // the button and column header change and isByWarehouse becomes false, so the
                    // reload sends type 2.
                    if (isByWarehouse) {
                        title_right_txt.setText("按仓库");
                        tv_tip_inventory_report.setText("品牌名称");
                    } else {
                        title_right_txt.setText("按品牌");
                        tv_tip_inventory_report.setText("仓库名称");
                    }
                    isByWarehouse = !isByWarehouse;
                    dialog.show();
                    onRefresh();
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRefresh() {
        curpagev = 1;
        // Clearing and notifying before the request removes the old rows at once, so rows of the
        // previous mode are not shown while the new page loads.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and onFailure lowers it again if the request
        // fails.
        curpagev++;
        getData();
    }
}
