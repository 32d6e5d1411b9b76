/*
 * Shows a paged list of merchant orders for one month, taken from the DebtDetailData passed in the
 * "data" extra. initView builds the views, shows a loading dialog and calls onRefresh. onRefresh
 * resets to page 1 and clears the list before calling getData, while onLoadMore moves to the next
 * page first. getData posts the user id, page, row count and month, and its callback appends
 * results to all_list. StockGoodsDetailAdapter holds that same list, so each change is followed by
 * notifyDataSetChanged.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.adapter.StockGoodsDetailAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.DebtDetailData;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.domain.StockGoodsDetail;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

public class StockGoodsDetailActivity extends com.drarilor.business.base.BaseActivity implements ScrollerListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private ScrollerListView slv_list_data_merchant;
    private BaseClient client;
    /**
     * The 1-based page number of the next request. It is raised before a load-more request and
     * lowered again if that request fails, so it always points at a page worth retrying.
     */
    private int curpagev = 1;
    /**
     * This same list instance is handed to the adapter in initView. Changes to it show up only
     * after notifyDataSetChanged.
     */
    private List<StockGoodsDetail> all_list = new ArrayList<StockGoodsDetail>();
    private StockGoodsDetailAdapter cAdapter;
    private Dialog dialog;
    DebtDetailData data;
    private LinearLayout line_head;
    private LinearLayout line_footer,ll_system_message_not;

    @Override
    public int getContentViewId() {
        return R.layout.activity_stock_goods_detail_layout;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.color_FF5959, false);
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        // The "data" extra is required: the title and every request read its month and user id.
        data = (DebtDetailData) getIntent().getSerializableExtra("data");

        ((TextView)findViewById(R.id.txt_title_name)).setText(data.getMonth()+"进货");
        findViewById(R.id.back).setOnClickListener(this);

        line_head = (LinearLayout) findViewById(R.id.line_head);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);
        slv_list_data_merchant = (ScrollerListView) findViewById(R.id.slv_list_data_merchant);
        ll_system_message_not = (LinearLayout) findViewById(R.id.view_empty_ll);
        cAdapter = new StockGoodsDetailAdapter(this, all_list);
        slv_list_data_merchant.setAdapter(cAdapter);
        slv_list_data_merchant.setPullLoadEnable(true);

        slv_list_data_merchant.setXListViewListener(this);
        slv_list_data_merchant.setOnItemClickListener(this);

        // The dialog is dismissed in both callbacks. Only this first load shows it, because later
        // refreshes and load-more calls do not.
        dialog.show();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        curpagev = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // For example, if page 2 is loaded, this requests page 3. On failure curpagev returns to
        // 2, so the next load-more asks for page 3 again.
        curpagev++;
        getData();
    }


    private void getData() {


        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", data.getUserId());
        params.put("page", curpagev);
        // The page size of 20 is the same threshold getData uses to decide whether another page
        // exists.
        params.put("row", 20);
        params.put("month", data.getMonth());

        client.postHttpRequest("http://203.0.113.1:8604/businessLinkController/getMerchantOrdersByTime.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                // Page 1 is never stepped back, so the counter stays at 1 or above.
                if (curpagev > 1) {
                    curpagev--;
                }
                slv_list_data_merchant.stopRefresh();
                slv_list_data_merchant.stopLoadMore();
                ToastUtil.show(StockGoodsDetailActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    ResponseMessage<Body<List<StockGoodsDetail>>> responseMessage = JsonUtils.deserialize(object.toString(), new TypeToken<ResponseMessage<Body<List<StockGoodsDetail>>>>() {
                    }.getType());
                    if ("1".equals(responseMessage.getStatusCode())) {
                        List<StockGoodsDetail> mlist = responseMessage.getData().getBody();
                        // An empty page shows the placeholder only when nothing was loaded at all.
                        // Rows from earlier pages stay visible.
                        if (mlist == null || mlist.size() == 0) {
                            // 加载为空时显示占位图
                            if (all_list.size() == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            //提示没有更多数据了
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
                            ll_system_message_not.setVisibility(View.GONE);
                            if (curpagev == 1) {
                                all_list.clear();
                            }
                            all_list.addAll(mlist);
                            cAdapter.notifyDataSetChanged();
                            // A page with fewer than 20 rows is taken as the last one, and the
                            // footer is hidden. A full page shows the footer even if nothing
                            // follows it. For example, with 40 rows, page 3 comes back empty and
                            // only then is the footer hidden.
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
                        // Both indicators are stopped because this callback serves refreshes and
                        // load-more calls alike.
                        slv_list_data_merchant.stopRefresh();
                        slv_list_data_merchant.stopLoadMore();
                    } else {
                        // A status other than "1" rolls the page back just like a network failure,
                        // and shows the server's status message.
                        if (curpagev > 1) {
                            curpagev--;
                        }
                        slv_list_data_merchant.stopRefresh();
                        slv_list_data_merchant.stopLoadMore();
                        ToastUtil.show(StockGoodsDetailActivity.this, responseMessage.getStatusMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    @Override
    public void onClick(View v) {
        // The back view only closes this screen.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
    }
}
