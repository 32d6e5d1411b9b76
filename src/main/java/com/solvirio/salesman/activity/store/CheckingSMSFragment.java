/*
 * Lists the merchant's texts in one review state, one page at a time. onCreateView wires the
 * pull-to-refresh list to an adapter over the shared items list. onViewCreated builds the
 * empty/error layout and then starts the first load. Every load goes through initData, which asks
 * the list for the page start from the load kind obj. It then hands that same obj back to the list
 * when merging the page or to the layout when showing an error.
 */
package com.solvirio.salesman.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseFragment;
import com.solvirio.salesman.adapter.SMSListAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.domain.SMSListItem;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The marketing texts under review (tab 审核中 of SMSHistoryActivity): getNoteByState with this tab's state, paged,
 * refreshed by pulling; a row opens SMSDetailActivity.
 */
public class CheckingSMSFragment extends BaseFragment implements BaseInitData {
    private MyPullToRefreshView listView;
    /**
     * Shared with the adapter; rows change only through listView.notifyDataSetChange, which gets
     * this adapter.
     */
    private final List<SMSListItem> items = new ArrayList<SMSListItem>();
    private SMSListAdapter adapter;
    private EptyLayout layout;

    /** The review state of this tab's texts. */
    protected String state() {
        // SendedSMSFragment overrides this to list its own tab; the value is sent as the request's
        // state.
        return "checking";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smslist, container, false);
        listView = (MyPullToRefreshView) view.findViewById(R.id.sms_listview);
        adapter = new SMSListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.addFooter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent detail = new Intent(getActivity(), SMSDetailActivity.class);
                // The item is read at position - 1, so the list's first row is taken to sit ahead
                // of the data.
                detail.putExtra("time", items.get(position - 1).getCreation_time());
                detail.putExtra("content", items.get(position - 1).getContent());
                startActivity(detail);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull reloads with the same "down" kind as the first load.
                initData("down");
            }
        });
        listView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible(listView);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout has to exist before any load, because initData returns early while it is
        // null.
        layout = new EptyLayout(getActivity(), listView, this);
        // The first page is loaded only here, once both the list and the layout are in place.
        initData("down");
    }

    @Override
    public void initData(final Object obj) {
        // Guards against a call before onViewCreated, when there is no layout to show results or
        // errors in.
        if (layout == null) {
            return;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "getNoteByState");
        params.put("state", state());
        params.put("merchant_id", App.getMerchantId());
        // The start depends on obj, so the same call serves the first page, a reload and later
        // pages.
        params.put("start", listView.getStart(obj));
        params.put("num", listView.getNum());
        new BaseClient().httpRequest(getActivity(), "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // The rows sit under arrayAjaxJson, keyed by the statement name getNoteByState
                    // sent as ids.
                    String rows = new JSONObject(object.toString()).getJSONObject("arrayAjaxJson")
                            .getJSONObject("getNoteByState").toString();
                    List<SMSListItem> page = JsonUtil.getRootList(rows, new TypeToken<List<SMSListItem>>() {
                    });
                    listView.notifyDataSetChange(obj, page, adapter, layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without that structure is shown as an error for this load kind, as a
                    // network failure is.
                    layout.showError(listView, obj);
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                layout.showError(listView, obj);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
