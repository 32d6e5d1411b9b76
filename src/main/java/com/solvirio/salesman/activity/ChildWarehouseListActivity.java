/*
 * Shows a ranked list of child warehouses under the title "管理子仓". initView builds the list and
 * loading dialog first and then fetches data, because the request callbacks use both. One POST
 * asks for page 1 with up to 100 rows for the logged-in user. A successful reply replaces the
 * adapter's list. Tapping a row opens ClientActivity for that entry's user.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.channel.activity.ClientActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.HildWarehouseBean;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.Response;

import java.util.List;

/**
 * Description：管理子仓
 */
public class ChildWarehouseListActivity extends com.drarilor.business.base.BaseActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Holds the rows set by getData's success callback. onItemClick reads the tapped entry from
     * it.
     */
    ChildWarehouseAdapter adapter;
    //列表布局
    RecyclerView recy_layout;
    Dialog dialog;

    @Override
    public void initView() {
        // Order matters: getData's callbacks dereference dialog and adapter, which
        // initRecyclerView creates.
        initRecyclerView();
        getData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_warehouse_list;
    }

    private void initRecyclerView() {
        setColorTitleBar(R.color.app_color, false);
        dialog = DialogUtil.createLoadingDialog(ChildWarehouseListActivity.this, "请稍后...");
        // onClick below finishes the activity for any view. The back view is the only one
        // registered here.
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_title_name)).setText("管理子仓");

        recy_layout = (RecyclerView) findViewById(R.id.rv_layout);
        recy_layout.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChildWarehouseAdapter(R.layout.item_my_client_layout2);

        adapter.setOnItemClickListener(this);
        recy_layout.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes the adapter's own data list. The cast holds because this adapter only
        // ever receives HildWarehouseBean lists.
        HildWarehouseBean bean = (HildWarehouseBean) adapter.getData().get(position);

        Intent intent = new Intent(ChildWarehouseListActivity.this, ClientActivity.class);
        // ClientActivity receives type 1, the entry's user id as a string and the agent name.
        // Appending "" turns the id into a String extra whatever its declared type.
        intent.putExtra("type", 1);
        intent.putExtra("userId", bean.getUserId() + "");
        intent.putExtra("name", bean.getAgentName());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    /**
     * Binds one HildWarehouseBean to a row of item_my_client_layout2: six text fields plus a rank
     * medal.
     */
    class ChildWarehouseAdapter extends BaseQuickAdapter<HildWarehouseBean, BaseViewHolder> {

        public ChildWarehouseAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, HildWarehouseBean item) {

            helper.setText(R.id.tv_shop_name_client, item.getAgentName());
            helper.setText(R.id.tv_order_num_client, item.getThisMonthTotal());
            helper.setText(R.id.tv_month_amount_client, item.getLastMonthTotal());
            helper.setText(R.id.tv_month_order_num_client, item.getTotal());
            helper.setText(R.id.tv_debt_receivable_client, item.getThisFlowTotal());
            helper.setText(R.id.tv_order_today_client, item.getTodayTotal());
            ImageView imageView = helper.getView(R.id.iv_rank);

            String rankStr = item.getRank();
            // A null or empty rank counts as 0, meaning no medal. A non-numeric rank makes
            // parseInt throw NumberFormatException.
            int rank = (rankStr == null || rankStr.isEmpty()) ? 0 : Integer.parseInt(rankStr);

            // Ranks 1 to 3 show the matching no_1, no_2 or no_3 image. For example, "2" gives
            // no_2, while "5" hides the image. Hiding it explicitly matters because recycled rows
            // would otherwise keep the previous row's medal.
            if (rank > 0 && rank <= 3) {
                imageView.setVisibility(View.VISIBLE);
                if (rank == 1) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.no_1));
                } else if (rank == 2) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.no_2));
                } else if (rank == 3) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.no_3));
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    private void getData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        // Only page 1 with at most 100 rows is requested. No further pages are fetched anywhere
        // here.
        params.put("page", 1);
        params.put("row", 100);

        String url = "http://203.0.113.10:8604/businessLinkController/getAgentOrderTotalRank.do";
        BaseClient client = new BaseClient();
        client.postHttpRequest(url, params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(ChildWarehouseListActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                // The anonymous TypeToken subclass carries the full generic type, so Gson builds
                // the nested ResponseMessage, Body and list of beans.
                ResponseMessage<Body<List<HildWarehouseBean>>> responseMessage = JsonUtils.deserialize(object.toString(), new TypeToken<ResponseMessage<Body<List<HildWarehouseBean>>>>() {}.getType());

                // A status code of "1" counts as success. Putting the constant first also handles
                // a null code, which then falls to the message toast.
                if ("1".equals(responseMessage.getStatusCode())) {
                    // setNewData replaces the whole list, so a reload never duplicates rows.
                    adapter.setNewData(responseMessage.getData().getBody());
                } else {
                    ToastUtil.show(ChildWarehouseListActivity.this, responseMessage.getStatusMessage());
                }
            }
        });
    }
}
