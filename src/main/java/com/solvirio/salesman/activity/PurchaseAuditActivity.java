/*
 * Lists the purchase orders that are awaiting approval for the current user, and opens an order's
 * detail screen for approval. onRefresh and onLoadMore both go through getData. The shared
 * curpagev decides whether a reply replaces all_list (page 1) or is appended to it. all_list is
 * the list the adapter was built with, so notifyDataSetChanged shows each change. Both callbacks
 * dismiss the loading dialog and stop the list's refresh and load-more indicators. When the detail
 * screen returns result 17 for request 16, the list reloads from the first page.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.adapter.PurchaseAuditAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.PurchaseAuditData;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购审核
 */
public class PurchaseAuditActivity extends com.drarilor.business.base.BaseActivity
        implements ScrollerListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private PurchaseAuditAdapter cAdapter;

    /**
     * A value of 1 makes the next successful reply replace the list; any larger value makes it
     * append.
     */
    private int  curpagev = 1;                                        //第几页
    private BaseClient client;
    private Dialog dialog;
    private ScrollerListView slv_list_data_merchant;
    private LinearLayout ll_system_message_not;
    /**
     * Backing list shared with cAdapter: cleared on refresh and on a first-page reply, appended to
     * on later pages.
     */
    private List<PurchaseAuditData> all_list = new ArrayList<>();
    private LinearLayout line_footer, line_head;

    @Override
    public int getContentViewId() {
        return R.layout.activity_purchase_audit;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.color_FF5959, false);

        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        ((TextView) findViewById(R.id.txt_title_name)).setText("采购审核");

        findViewById(R.id.back).setOnClickListener(this);


        line_head = (LinearLayout) findViewById(R.id.line_head);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);

        slv_list_data_merchant = (ScrollerListView) findViewById(R.id.slv_list_data_merchant);
        ll_system_message_not = (LinearLayout) findViewById(R.id.view_empty_ll);

        cAdapter = new PurchaseAuditAdapter(this, all_list);
        slv_list_data_merchant.setAdapter(cAdapter);
        // Pull-to-load is enabled so that onLoadMore fires when the user pulls past the end.
        slv_list_data_merchant.setPullLoadEnable(true);
        slv_list_data_merchant.setXListViewListener(this);
        slv_list_data_merchant.setOnItemClickListener(this);


        // Shown before the first load; each callback path dismisses it.
        dialog.show();
        onRefresh();

    }


    @Override
    public void onRefresh() {
        curpagev = 1;
        // Clearing and notifying before the request empties the screen at once, so old rows are
        // not shown while the reply is pending.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before fetching so that the success handler appends the reply instead
        // of clearing the list.
        curpagev++;
        getData();
    }

    private void getData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // userId falls back to 0 when no user is set, so the request is still sent.
        params.put("userId", App.user == null ? 0 : App.user.getUserId());


        client.postHttpRequest("http://203.0.113.10:8605/agentPurchase/getPurchaseOrderToBeApproved", params, new Response() {


            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                slv_list_data_merchant.stopRefresh();
                slv_list_data_merchant.stopLoadMore();
                ToastUtil.show(PurchaseAuditActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    // Parsed up front only to read "msg" on a non-success status. Malformed JSON
                    // throws here, leaving the list unchanged.
                    JSONObject jsonObject = new JSONObject(object.toString());
                    //解析数据成集合
                    ResponseMessage<Body<List<PurchaseAuditData>>> responseMessage = JsonUtils.deserialize
                            (object.toString(), new TypeToken<ResponseMessage<Body<List<PurchaseAuditData>>>>() {
                            }.getType());
                    // Success is the string "1"; any other status code shows the server's msg.
                    if ("1".equals(responseMessage.getStatusCode())) {
                        List<PurchaseAuditData> mlist = responseMessage.getData().getBody();

                        // The page came back null or empty. The empty view appears only when
                        // nothing is loaded at all, so a load-more that returns nothing keeps the
                        // earlier rows and just hides the footer.
                        if (mlist == null || mlist.size() == 0) {
                            if (all_list.size() == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            if (curpagev == 1) {
                                slv_list_data_merchant.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_data_merchant.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            // Data arrived, so the empty view is hidden.
                            ll_system_message_not.setVisibility(View.GONE);
                            if (curpagev == 1) {
                                all_list.clear();
                            }
                            all_list.addAll(mlist);
                            cAdapter.notifyDataSetChanged();
                            // A page shorter than 20 rows is taken as the last one and hides the
                            // load-more footer; 20 or more shows it. For example, 7 rows hides the
                            // footer and 20 rows shows it.
                            if (mlist.size() < 20) {
                                slv_list_data_merchant.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);

                            } else {
                                slv_list_data_merchant.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        slv_list_data_merchant.stopRefresh();
                        slv_list_data_merchant.stopLoadMore();

                    } else {
                        slv_list_data_merchant.stopRefresh();
                        slv_list_data_merchant.stopLoadMore();
                        // If the reply has no "msg", getString throws JSONException and the catch
                        // shows the generic failure toast instead.
                        ToastUtil.show(PurchaseAuditActivity.this, jsonObject.getString("msg"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    slv_list_data_merchant.stopRefresh();
                    slv_list_data_merchant.stopLoadMore();
                    ToastUtil.show(PurchaseAuditActivity.this, "获取数据失败");
                }

            }
        });

    }


    @Override
    public void onClick(View v) {


        int id = v.getId();


        if (id == R.id.back) {
            finish();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row id is cast to an index into the adapter's list, so this relies on the adapter's
        // item ids matching positions in that list.
        int position = (int) l;
        List<PurchaseAuditData> list = cAdapter.getList();
        Intent in = new Intent(this, PurchaseDetailPostActivity.class);
        in.putExtra("orderMainId", list.get(position).getId());
        in.putExtra("orderId", list.get(position).getOrderId());
        // Request code 16 pairs with the check in onActivityResult.
        startActivityForResult(in, 16);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 17 from the detail screen triggers a reload; any other result leaves the
        // list as it is.
        if (requestCode == 16 && resultCode == 17) {
            onRefresh();
        }
    }
}
