/*
 * Lists transfer records in a pull-to-refresh list that loads in pages. onCreate sets up the list,
 * an empty/error layout and two listeners, then requests the first page. A pull resets the start
 * to 0 and reloads with "down", and reaching the last item hands the list to
 * ILstItemVisibleListener.onLastItemVisible2. Each reply is parsed into TransIntoRecordBean rows
 * and passed with its op, the adapter and the layout to listView.notifyDataSetChange. Parse and
 * network errors both show the layout's error state for that op.
 */
package com.solvirio.salesman.chain_business;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarilor.waimai_business.bean.TransIntoRecordBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 转入记录: the chain's transfers of branch balances into the head store, newest first
 * (merchantMultiAccoController.do?getTransIntoRecord), paged.
 */
public class TransIntoRecordActivity extends BaseActivity implements BaseInitData {
    private MyPullToRefreshView listView;
    private EptyLayout layout;
    private RecordAdapter adapter;
    private final BaseClient client = new BaseClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.listview);
        initView();
        // The first load passes "down", the same op a pull refresh passes, so opening the screen
        // and refreshing take the same path through initData.
        initData("down");
    }

    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn("转入记录");
        listView = (MyPullToRefreshView) findViewById(R.id.listView);
        adapter = new RecordAdapter(this, new ArrayList<TransIntoRecordBean>());
        // The empty/error layout is built before any request is sent, because both reply paths of
        // initData use it.
        layout = new EptyLayout(this, listView, this);
        listView.setAdapter(adapter);
        listView.addFooter();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The start is reset before the reload so that the request computes its page from
                // 0 again.
                listView.setStart(0);
                initData("down");
            }
        });
        listView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listView);
            }
        });
    }

    @Override
    public void initData(final Object op) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The request's page is getStart plus one, so a start of 0 asks the server for page 1.
        params.put("page", listView.getStart(op) + 1);
        // rows takes the page size from the list view, so the size of each request matches the
        // view's own paging.
        params.put("rows", listView.getNum());
        params.put("merchantId", App.getData("headMerchantId"));
        client.httpRequest(this, "http://203.0.113.10:8600/merchantMultiAccoController.do?getTransIntoRecord", params,
                new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            // The reply is cast to String. Any other type, or a body JsonUtil
                            // cannot read as a list, lands in the catch and shows the error state
                            // instead of crashing.
                            List<TransIntoRecordBean> rows = JsonUtil.getRootList((String) object,
                                    new TypeToken<List<TransIntoRecordBean>>() {
                                    });
                            // op is passed through unchanged, so each reply is applied as the kind
                            // of load that requested it, even if it arrives after a later request
                            // was started.
                            listView.notifyDataSetChange(op, rows, adapter, layout);
                        } catch (Exception e) {
                            // Parse failures end in the same error state as network failures, so
                            // the user sees no difference between the two.
                            layout.showError(listView, op);
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        layout.showError(listView, op);
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Binds each record to the account-record row layout, reusing its four text views for the
     * time, the store names, the amount and an order field that is cleared.
     */
    private static class RecordAdapter extends BaseGenericAdapter<TransIntoRecordBean> {
        RecordAdapter(Context context, List<TransIntoRecordBean> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when none is recycled. Every text view is then set below,
            // including the order field cleared to an empty string, so a reused row never keeps an
            // earlier record's text.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_account_record_list_item_layout, null);
            }
            // The amount is shown exactly as getMoney returns it, with no two-decimal formatting,
            // and an arrow joins the outgoing and the receiving store names.
            TransIntoRecordBean r = list.get(position);
            ((TextView) convertView.findViewById(R.id.account_record_list_item_data)).setText(r.getCreateTime());
            ((TextView) convertView.findViewById(R.id.account_record_list_item_state))
                    .setText(r.getOutMerchantName() + " → " + r.getInMerchantName());
            ((TextView) convertView.findViewById(R.id.account_record_list_item_sum_money)).setText("¥" + r.getMoney());
            ((TextView) convertView.findViewById(R.id.account_record_list_item_order_num)).setText("");
            return convertView;
        }
    }
}
