/*
 * Shows how much stock of one goods item each warehouse holds. onCreate sets up the title bar and
 * a RecyclerView backed by StockAdapter, then reads the goodsId and agentId extras and calls
 * getNetData. getNetData posts both ids, and its success callback replaces the adapter's rows with
 * the parsed list. The request is only made once, on creation, so the screen never refreshes or
 * pages.
 */
package com.solvirio.salesman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.supply.bean.ShopCart;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.StockDetail;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.StringUtil;
import com.solvirio.salesman.utils.ToastManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockDetailActivity extends BaseActivity {
    @Override
    public void initView() {

    }

    RecyclerView mRecyclerView;
    StockAdapter adapter;
    private String goodsId;
    private String agentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_detail);
        setTranslucentStatus();
        setLeftBtn("返回");
        setCenterBtn("库存详情");
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StockAdapter(R.layout.stock_detail_item);
        mRecyclerView.setAdapter(adapter);
        // The extras are read before getNetData runs because the request sends these two fields;
        // if an extra is absent its field stays null.
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        agentId = intent.getStringExtra("agentId");
        getNetData();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Fills one stock_detail_item row per StockDetail with the warehouse name, the stock count and
     * the price.
     */
    class StockAdapter extends BaseQuickAdapter<StockDetail, BaseViewHolder> {

        public StockAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, StockDetail item) {
            helper.setText(R.id.tv_stock_name, item.getWarehouseName());
            helper.setText(R.id.tv_stock_num, item.getStock());
            // The price string is parsed with StringUtil.parseDouble, passed through
            // ShopCart.getTowDouble, and then prefixed with the yuan sign.
            helper.setText(R.id.tv_stock_price, "¥"+ ShopCart.getTowDouble(StringUtil.parseDouble(item.getPrice())));

        }
    }

    private void getNetData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("goodsId", goodsId);
        // The agent id goes to the server under the key userId, not agentId.
        params.put("userId", agentId);
        BaseClient client = new BaseClient();
        client.postHttpRequest("http://203.0.113.1:8604/sellerMerchant/getAllWarehouseStockBySettled.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastManager.showShortText(StockDetailActivity.this, "获取商品库存详情失败");
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // A code of "1" means success. Any other code shows the server's msg text and
                    // leaves the current rows unchanged.
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONObject jsonObject_1 = jsonObject.getJSONObject("response");
                        // The rows are the "body" array nested inside the "response" object.
                        List<StockDetail> list = JsonUtil.getList(jsonObject_1.toString(), "body", new TypeToken<List<StockDetail>>() {
                        });
                        // setNewData replaces every row rather than appending to them.
                        adapter.setNewData(list);
                    } else
                        ToastUtil.show(StockDetailActivity.this, jsonObject.getString("msg"));
                } catch (JSONException e) {
                    // A malformed reply is only printed, so the list keeps its previous rows and
                    // the user sees no message.
                    e.printStackTrace();
                }

            }
        });
    }
}
