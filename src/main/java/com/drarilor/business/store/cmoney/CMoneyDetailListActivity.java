/*
 * Shows either the current user's member recharge history or member consumption history in one
 * pull-to-refresh list, chosen by the "type" intent extra. initView builds the matching list and
 * adapter, hooks the refresh and scroll-end listeners, then starts the first "down" load. initData
 * sends every later load to loadR or loadC by the same type. Both loaders request pages of 10 and
 * pass the results, with the loading type, to the list view. loadC flattens month groups into one
 * list with a header row before each group, and only non-header rows open IncomeDetailActivity.
 */
package com.drarilor.business.store.cmoney;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.store.IncomeDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CMoneyDetailListActivity extends BaseActivity implements BaseInitData {

    @Bind(R.id.listview)
    MyPullToRefreshView listview;

    BaseClient client;

    List<RechargeDetail> rlist;
    RechargeAdapter rAdapter;

    List<ConsumeDetail> clist;
    ConsumeAdapter cAdapter;
    /**
     * 0 selects recharge mode and any other value selects consume mode; only that mode's list and
     * adapter are created, and the other pair stays null.
     */
    int type;

    @Override
    public int getContentViewId() {
        return R.layout.activity_cmoney_detail_list;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        client = new BaseClient();
        // A missing extra defaults to 0, which is recharge mode.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setCenterTxt("会员充值明细");
            rlist = new ArrayList<>();
            rAdapter = new RechargeAdapter(this, rlist);
            listview.setAdapter(rAdapter);
        } else {
            setCenterTxt("会员消费明细");
            clist = new ArrayList<>();
            cAdapter = new ConsumeAdapter(this, clist);
            listview.setAdapter(cAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // The list position runs one ahead of clist, so position 0 is ignored and
                    // tapping position 1 reads clist.get(0).
                    int i = position - 1;
                    if (i < 0)
                        return;

                    ConsumeDetail cd = clist.get(i);
                    // Month header rows built in loadC carry uiType 1 and do nothing when tapped.
                    if (cd.getUiType() == 1) {
                        return;
                    }
                    // Passes the ConsumeDetail as extra "cd" with intoFlag 2; putExtra needs
                    // ConsumeDetail to be a type an Intent can carry, such as Serializable or
                    // Parcelable.
                    startActivity(new Intent(CMoneyDetailListActivity.this, IncomeDetailActivity.class).putExtra("intoFlag", 2)
                    .putExtra(
                            "cd", cd));
                }
            });
        }

        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the start before a pull-down load so that paging begins again at the
                // first page.
                listview.setStart(0);
                initData("down");
            }
        });

        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });

        // Created before the first load because both loaders' callbacks use it for the loading,
        // empty and error states; this activity is passed in as its BaseInitData.
        eptyLayout = new EptyLayout(this, listview,this);

        eptyLayout.showLoading();
        initData("down");

    }

    /**
     * Assigned in initView before any request is sent, and read later by the response callbacks.
     */
    EptyLayout eptyLayout;

    @Override
    public void initData(Object loadingType) {
        if (type == 0) {
            loadR(loadingType);
        } else {
            loadC(loadingType);
        }

    }

    void loadR(final Object loadingType) {
        BaseClient.NetRequestParams params2 = BaseClient.NetRequestParams.getNetRequestParams();
        // The page number is the list view's start for this loading type plus one, so a start of 0
        // requests page 1.
        int pn = listview.getStart(loadingType) + 1;
        params2.put("userId", App.user.getUserId());
        params2.put("pageNum", pn);
        params2.put("pageSize", 10);
        String url = "http://203.0.113.10:8604/rechargeController.do?getRechargeDetailList";

        client.httpRequest(this, HttpRequest.HttpMethod.GET, url, params2, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("cqjf", (String) object);
                    JSONObject json = new JSONObject((String) object);
                    // optBoolean returns false when "success" is absent, so a reply without the
                    // flag is handled as a failure: the server's msg is shown as a toast and the
                    // error state is displayed.
                    if (!json.optBoolean("success")) {
                        ToastUtil.showToast(getApplication(), json.optString("msg"));
                        eptyLayout.showError(listview, loadingType);
                        return;
                    }
                    List<RechargeDetail> templist = JsonUtil.getObj(json, "obj", new TypeToken<List<RechargeDetail>>() {
                    });

                    // The list view applies templist to rAdapter according to loadingType; the
                    // empty check that follows looks at the adapter's whole count.
                    listview.notifyDataSetChange(loadingType, templist, rAdapter, eptyLayout);

                    if (rAdapter.getCount() < 1) {
                        eptyLayout.showEmptyBySupply("抱歉，最近没有相关明细");
                    }

                } catch (Exception e) {
                    // Bad JSON, a non-String reply or a parse error shows the empty state, not the
                    // error state that a network failure shows.
                    e.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                Log.e("cqjf", "onFailure onFailure");
                eptyLayout.showError(listview, loadingType);
            }
        });

    }

    void loadC(final Object loadingType) {
        BaseClient.NetRequestParams params2 = BaseClient.NetRequestParams.getNetRequestParams();
        int pn = listview.getStart(loadingType) + 1;
        params2.put("userId", App.user.getUserId());
        params2.put("pageNum", pn);
        params2.put("pageSize", 10);
        String url = "http://203.0.113.10:8604/rechargeController.do?getConsumeDetailList";

        client.httpRequest(this, HttpRequest.HttpMethod.GET, url, params2, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("cqjf", (String) object);
                    JSONObject json = new JSONObject((String) object);
                    if (!json.optBoolean("success")) {
                        ToastUtil.showToast(getApplication(), json.optString("msg"));
                        eptyLayout.showError(listview, loadingType);
                        return;
                    }
                    List<ConsumeDetailList> alist = JsonUtil.getObj(json, "obj", new TypeToken<List<ConsumeDetailList>>() {
                    });
                    List<ConsumeDetail> templist = new ArrayList<>();
                    // A null obj leaves templist empty, and the empty list still goes through
                    // notifyDataSetChange and the empty check.
                    if (alist != null) {
                        for (int i = 0; i < alist.size(); i++) {
                            ConsumeDetailList rd_list = alist.get(i);
                            // This local rlist shadows the field rlist and holds only the current
                            // month group.
                            List<ConsumeDetail> rlist = rd_list.getList();
                            // Null or empty groups are skipped entirely, so a header never appears
                            // without entries below it.
                            if (rlist == null || rlist.size() < 1)
                                continue;
                            // 每月分组前插入一条标题项
                            String title = rd_list.getMonthTime();
                            // A header row is a ConsumeDetail whose completeTime holds the month
                            // text and whose uiType is 1. Two groups with 3 and 0 entries give 4
                            // rows: one header followed by three entries.
                            ConsumeDetail rd = new ConsumeDetail();
                            rd.setCompleteTime(title);
                            rd.setUiType(1);
                            templist.add(rd);
                            for (int j = 0; j < rlist.size(); j++) {
                                templist.add(rlist.get(j));
                            }
                        }
                    }

                    listview.notifyDataSetChange(loadingType, templist, cAdapter, eptyLayout);
                    // Same check as in loadR; header rows count toward getCount along with
                    // entries.
                    if (cAdapter.getCount() < 1) {
                        eptyLayout.showEmptyBySupply("抱歉，最近没有相关明细");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                Log.e("cqjf", "onFailure onFailure");
                // A network failure shows the error state for the same loadingType, as in loadR.
                eptyLayout.showError(listview, loadingType);
            }
        });

    }


}
