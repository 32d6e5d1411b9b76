/*
 * Shows a paged list of merchants sorted by distance, with the user's bid amount on top and a
 * button that opens StoreBiddingActivity. initView builds the empty list, adapter and EptyLayout,
 * shows the loading state and makes the first request with a null tag. Pulling down resets the
 * start offset to 0 and reloads with the tag "down", while reaching the last item hands the list
 * view to ILstItemVisibleListener. Each reply goes, together with the tag it was requested with,
 * to notifyDataSetChange on success or to showError otherwise.
 */
package com.solvirio.salesman.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.BiddingListAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.domain.IndexStore;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class StoreBiddingListActivity extends BaseActivity implements BaseInitData{
    private TextView my_bidding_money;
    private MyPullToRefreshView listview;
    private List<IndexStore> list;
    private BiddingListAdapter adapter;
    private BaseClient client;
    private EptyLayout layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_bidding_list);
        // Returning from a successful bid resumes this activity, and onResume then shows the
        // amount StoreBiddingActivity stored in App.user.
        setRightBtn("我要竞价", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StoreBiddingListActivity.this,StoreBiddingActivity.class);
                startActivity(intent);
            }
        });
        setLeftBtn("竞价列表");
        initView();
        // addFooter runs after initView because it needs the list view found there.
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The offset is reset before initData reads it through getStart, so a refresh asks
                // for rows from the beginning.
                listview.setStart( 0);
                initData("down");
            }
        });
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible(listview);
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so this value replaces the intent extra set in initView.
        // Later loads leave this text as it is.
        my_bidding_money.setText(String.valueOf(App.user.getBidding_money()));
    }

    @Override
    public void onClick(View view) {
    }

    /*
    * 加载竞价列表
    * */
    @Override
    public void initView() {
        my_bidding_money = (TextView) findViewById(R.id.my_bidding_money);
        my_bidding_money.setText(getIntent().getStringExtra("biddingMoney"));
        listview = (MyPullToRefreshView) findViewById(R.id.bidding_listview);
        list = new ArrayList<IndexStore>();
        adapter = new BiddingListAdapter(StoreBiddingListActivity.this, list);
        listview.setAdapter(adapter);
        client = new BaseClient();
        // The layout gets the list view and this activity as BaseInitData, and it shows the
        // loading and error states over the list.
        layout = new EptyLayout(this, listview, this);
        layout.showLoading();
        // A null tag marks the first load, as opposed to "down" for a pull refresh.
        initData(null);
    }

    @Override
    public void initData(final Object obj) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The point is fixed at "22,22", so the geodist() ascending sort measures distance from
        // that point and not from the device's position.
        params.put("pt", "22,22");
        params.put("sortType", "geodist() asc");
        // Both start and rows come from the list view, so paging state lives there and not in this
        // activity.
        params.put("start", listview.getStart(obj));
        params.put("rows", listview.getNum());
        client.httpRequest(this, "http://203.0.113.10:8600/ci/partnerSoloController.do?getMerchantList", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // If parsing fails, the exception is printed and showError runs for this
                    // response.
                    list = JsonUtil.getCustomObj(object.toString(),new TypeToken<List<IndexStore>>() {});
                    // The list field is replaced by the parsed page and passed along with the
                    // adapter and tag, while the adapter was built with the first list instance.
                    listview.notifyDataSetChange(obj, list, adapter, layout);
                }catch (Exception e){
                    e.printStackTrace();
                    layout.showError(listview, obj);
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A network failure takes the same showError path as a parse failure.
                layout.showError(listview, obj);
            }
        });
    }

}
