/*
 * Shows a list of child warehouses fetched for the current user and returns the one tapped to the
 * caller. initView sets up the title bar, loading dialog and adapter before getData, so the
 * response always finds an adapter to fill. Tapping a row puts its HildWarehouseBean into the
 * launching intent under DATA and finishes with result code 0x11; the back button finishes without
 * setting a result.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

public class SeletChildWarehouseListActivity extends com.drarilor.business.base.BaseActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {


    /**
     * Extra key under which the chosen HildWarehouseBean is returned.
     */
    public static final String DATA = "data";
    RecyclerView recy_layout;
    Dialog dialog;
    ChildWarehouseAdapter adapter;

    @Override
    public void initView() {
        initRecyclerView();
        getData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_warehouse_list;
    }

    private void initRecyclerView() {
        setColorTitleBar(R.color.color_FF5959, false);
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_title_name)).setText("选择子仓");
        recy_layout = (RecyclerView) findViewById(R.id.rv_layout);
        recy_layout.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChildWarehouseAdapter(R.layout.item_my_client_layout3);
        adapter.setOnItemClickListener(this);
        recy_layout.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean is read from the adapter's own list, so position matches the row that convert
        // drew.
        HildWarehouseBean bean = (HildWarehouseBean) adapter.getData().get(position);
        Intent in = getIntent();
        // The launching intent is reused as the result intent, so any extras it came with are
        // returned alongside DATA.
        in.putExtra(DATA, bean);
        // 0x11 is 17; callers must check for this code to read the result.
        setResult(0x11, in);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the back view is registered with this listener, so any click here closes the
        // screen.
        finish();
    }

    class ChildWarehouseAdapter extends BaseQuickAdapter<HildWarehouseBean, BaseViewHolder> {
        public ChildWarehouseAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, HildWarehouseBean item) {
            // Each row shows only the agent name.
            helper.setText(R.id.tv_shop_name_client, item.getAgentName());
        }
    }

    private void getData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        // Asks for page 1 with "row" set to 100; no later page is requested.
        params.put("page", 1);
        params.put("row", 100);
        BaseClient baseClient = new BaseClient();
        baseClient.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getAgentOrderTotalRank.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(SeletChildWarehouseListActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                // The whole response is parsed into a ResponseMessage wrapping a Body whose
                // payload is the list.
                ResponseMessage<Body<List<HildWarehouseBean>>> responseMessage = JsonUtils.deserialize(object.toString(), new TypeToken<ResponseMessage<Body<List<HildWarehouseBean>>>>() {
                }.getType());
                // Status code "1" means success and its body replaces the adapter's data; any
                // other code shows the server's status message.
                if ("1".equals(responseMessage.getStatusCode())) {
                    adapter.setNewData(responseMessage.getData().getBody());
                } else {
                    ToastUtil.show(SeletChildWarehouseListActivity.this, responseMessage.getStatusMessage());
                }
            }
        });
    }
}
