/*
 * Lists one category's goods in a paged pull-to-refresh list. initView reads the category from the
 * intent, fills the title bar and wires the list and its listeners. initData posts the merchant,
 * category and page, parses the rows, and hands them (or null) to lv_menu.notifyDataSetChange,
 * which updates the adapter and the empty layout. A pull, a deletion reported by the adapter, and
 * every return to the screen reload with "down". Reaching the last row goes through
 * ILstItemVisibleListener with lv_menu.
 */
package com.drarilor.business.merchant.goods;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drarilor.business.base.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The goods of one category (extras storeMenuName, typeId), ten a page: a row's actions put it on
 * or off the shelf, edit or delete it (GoodsAdapter); "添加商品" adds one to this category; the
 * title's "排序" orders the category's goods (SortGoodsActivity).
 */
public class GoodsTypeDetailsActivity extends BaseActivity implements BaseInitData {
    private MyPullToRefreshView lv_menu;
    private EptyLayout layout;
    private GoodsAdapter adapter;
    /**
     * Rows behind the adapter; notifyDataSetChange updates them from each response.
     */
    private final ArrayList<ProductBean> list = new ArrayList<>();
    private final BaseClient client = new BaseClient();
    private String typeId;
    private String storeMenuName;

    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_type_details;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        // Read before the title and listeners use them; both are passed on to the sort and add
        // screens.
        typeId = getIntent().getStringExtra("typeId");
        storeMenuName = getIntent().getStringExtra("storeMenuName");
        setCenterTxt(storeMenuName);
        setLeftBack();
        setRightTxt("排序");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GoodsTypeDetailsActivity.this, SortGoodsActivity.class)
                        .putExtra("typeId", typeId).putExtra("storeMenuName", storeMenuName));
            }
        });
        findViewById(R.id.tv_addMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // intoFlag 1 with typeId, and typeName carrying storeMenuName, hands this category
                // to the add screen.
                startActivity(new Intent(GoodsTypeDetailsActivity.this, AddOrEditGoodsActivity.class)
                        .putExtra("intoFlag", 1).putExtra("typeId", typeId).putExtra("typeName", storeMenuName));
            }
        });
        lv_menu = (MyPullToRefreshView) findViewById(R.id.lv_menu);
        layout = new EptyLayout(this, lv_menu, this);
        adapter = new GoodsAdapter(this, list, 3);
        // After a row is deleted, the list reloads with "down".
        adapter.setDelRunnable(new Runnable() {
            @Override
            public void run() {
                initData("down");
            }
        });
        lv_menu.setAdapter(adapter);
        lv_menu.addFooter();
        lv_menu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData("down");
            }
        });
        lv_menu.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(lv_menu);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made on the screens this one opens.
        initData("down");
    }

    @Override
    public void initData(final Object obj) {
        // Only "down" shows the loading state; any other obj keeps the current rows on screen
        // while loading, and null is allowed.
        if (obj != null && obj.toString().equals("down")) {
            layout.showLoading();
        }
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.put("merchantSource", App.user.getMerchantSource());
        params.put("typeId", typeId);
        // The +1 turns the list's start value into the server's page number, e.g. a start of 0
        // asks for page 1.
        params.put("pageNum", lv_menu.getStart(obj) + 1);
        params.put("pageSize", lv_menu.getNum());
        client.httpRequest(this, "http://203.0.113.1:8604/menuController.do?getMenuList", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    @SuppressWarnings("unchecked")
                    List<ProductBean> data = (List<ProductBean>) GsonUtil.fromJson(new JSONObject(object.toString()).optString("obj"),
                            new TypeToken<List<ProductBean>>() {
                            }.getType());
                    lv_menu.notifyDataSetChange(obj, data, adapter, layout);
                } catch (Exception e) {
                    // A parse failure is handled like a failed request: null rows go to the same
                    // update.
                    e.printStackTrace();
                    lv_menu.notifyDataSetChange(obj, null, adapter, layout);
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A network failure also passes null, so both failure paths end in the same list
                // update.
                lv_menu.notifyDataSetChange(obj, null, adapter, layout);
            }
        });
    }
}
