/*
 * Shows a purchase summary: today's and this month's totals plus a horizontal chart list, loaded
 * from a server for a date interval picked with three tab views, and a marquee line that polls a
 * store-news request once a minute while the fragment is visible. initView wires the tab listeners
 * and the adapter; onStart selects the seven-day tab, loads its data and, after the first layout,
 * hands the list's size to the adapter. onClick restyles the tabs and reloads with the chosen
 * interval. onVisible starts a self-repeating Handler message, and onInvisible and onDestroyView
 * remove it so polling stops.
 */
package com.talletia.channel.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.MyIndexChartRecyclerViewAdapter;
import com.talletia.channel.bean.IndexDataBean;
import com.talletia.channel.ui.ScrollTextView;
import com.talletia.channel.utils.TimeUtil;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已采购页面
 */
public class IndexPurchaseFragment extends BaseFragment implements AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener, View.OnClickListener {

    /**
     * These view fields are filled by the generated binder and become null after unbind, so they
     * are only usable between the two.
     */
    @Bind(R.id.this_month_num_tv)
    TextView this_month_num_tv;
    @Bind(R.id.today_num_tv)
    TextView today_num_tv;
    @Bind(R.id.week_time_tv)
    TextView week_time_tv;
    @Bind(R.id.a_month_time_tv)
    TextView a_month_time_tv;
    @Bind(R.id.three_month_time_tv)
    TextView three_month_time_tv;

    @Bind(R.id.rv_purchase)
    RecyclerView rv_purchase;
    /**
     * Created in initView with the same list object that indexDataBeans holds at that moment;
     * later results reach it through DataSetChanged.
     */
    private MyIndexChartRecyclerViewAdapter mAdapter;

    @Bind(R.id.news_marqueeTxt)
    ScrollTextView news_marqueeTxt;
    @Bind(R.id.img_index_broadcast)
    ImageView img_index_broadcast;
    /**
     * Posts message what 0 to itself every minute; it is null until onVisible first runs, hence
     * the null checks before removing messages.
     */
    private Handler handler;
    private boolean isGetNews = false;

    /**
     * Starts empty and is replaced by a new list on each successful load rather than being filled
     * in place.
     */
    private ArrayList<IndexDataBean> indexDataBeans = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_purchase;
    }

    @Override
    public void initView() {
        week_time_tv.setOnClickListener(this);
        a_month_time_tv.setOnClickListener(this);
        three_month_time_tv.setOnClickListener(this);
        // Horizontal orientation lays the chart items out side by side, scrolling sideways.
        rv_purchase.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new MyIndexChartRecyclerViewAdapter(getContext(), indexDataBeans, 3);
        rv_purchase.setAdapter(mAdapter);
    }

    @Override
    protected void onVisible() {
        //获取最近数据
        getNews();
        isGetNews = true;
        if (isGetNews) {
            // Handling message 0 fetches the news and posts another message 0 sixty seconds later,
            // so each message schedules the next and the loop runs until message 0 is removed.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                        getNews();
                        Message message = handler.obtainMessage(0);
                        handler.sendMessageDelayed(message, 1000 * 60);
                    }
                }
            };
            // The first fetch happens immediately above, so calls run at 0 s, 60 s, 120 s and so
            // on.
            handler.sendEmptyMessageDelayed(0, 1000 * 60);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        isGetNews = false;
        if (handler != null) {
            // Removing the pending message 0 breaks the chain, since only a handled message posts
            // the next one.
            handler.removeMessages(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("db", "fragment onVisible " + getClass().getName());
        // Each start resets the tabs to the seven-day choice and reloads it, so a tab picked
        // before the fragment stopped is not kept.
        intViewBg();
        week_time_tv.setBackgroundResource(R.drawable.home_purchase_bg_btn_left);
        week_time_tv.setTextColor(getResources().getColor(R.color.white));
        iniData("lastSevenDays");
        ViewTreeObserver vto = rv_purchase.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the size is passed on only once; it runs after
                // layout because width and height read before layout are 0.
                rv_purchase.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                rv_purchase.getHeight();
                rv_purchase.getWidth();
                mAdapter.setWidthHeight(rv_purchase.getWidth(), rv_purchase.getHeight());
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        // Every case follows the same order: clear all three tabs, highlight the clicked one, then
        // request data with its interval key.
        switch (v.getId()) {
            case R.id.week_time_tv:
                intViewBg();
                week_time_tv.setBackgroundResource(R.drawable.home_purchase_bg_btn_left);
                week_time_tv.setTextColor(getResources().getColor(R.color.white));
                iniData("lastSevenDays");
                break;
            case R.id.a_month_time_tv:
                intViewBg();
                a_month_time_tv.setBackgroundResource(R.drawable.home_purchase_bg_btn_left);
                a_month_time_tv.setTextColor(getResources().getColor(R.color.white));
                iniData("lastOneMonth");
                break;
            case R.id.three_month_time_tv:
                intViewBg();
                three_month_time_tv.setBackgroundResource(R.drawable.home_purchase_bg_btn_left);
                three_month_time_tv.setTextColor(getResources().getColor(R.color.white));
                iniData("lastThreeMonths");
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three tabs to the unselected look: tv_color33 text, and background resource 0,
     * which removes any background.
     */
    private void intViewBg() {
        week_time_tv.setTextColor(getResources().getColor(R.color.tv_color33));
        a_month_time_tv.setTextColor(getResources().getColor(R.color.tv_color33));
        three_month_time_tv.setTextColor(getResources().getColor(R.color.tv_color33));

        week_time_tv.setBackgroundResource(0);
        a_month_time_tv.setBackgroundResource(0);
        three_month_time_tv.setBackgroundResource(0);
    }


    //获取首页数据
    public void iniData(String dateInterval) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The request names the user, fixes the page type to purchase and passes one of the three
        // interval keys set by onClick or onStart.
        params.put("userId", App.user.getUserId());
        params.put("pageType", "purchase");
        params.put("dateInterval", dateInterval);
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.10:8605/mchIndex/loadIndex", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    Log.e("lastSevenDays", object.toString());
                    // With org.json, getString on a JSON null yields the string "null", so
                    // {"monthlyPurchase":null} shows 0; a missing key throws JSONException and
                    // ends in the toast below.
                    this_month_num_tv.setText(json.getString("monthlyPurchase").toString().equals("null") ? "0" :  json.getString("monthlyPurchase").toString());
                    today_num_tv.setText(json.getString("todayPurchase").toString().equals("null") ? "0" : json.getString("todayPurchase").toString());
                    String str = json.toString();
                    // The list is read from the purchaseArray key of the whole response and
                    // replaces the field before the adapter is given it.
                    indexDataBeans = JsonUtil.getList(str, "purchaseArray", new TypeToken<ArrayList<IndexDataBean>>() {
                    });
                    mAdapter.DataSetChanged(indexDataBeans);
                } catch (JSONException e) {
                    ToastUtil.showToast(getActivity(), "数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {

                // A failed request shows the message text passed in for the failure.
                ToastUtil.show(getActivity(), strMsg, true);
            }
        });
    }

    public void getNews() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.10:8605/store/newStore", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObj = new JSONObject(object.toString());
                    Log.e("getNews>>>>>>>>>>","jsonObj:"+object.toString());
                    // The success flag picks the text: true builds a sentence from couriername and
                    // the relative time of createtime, false shows the server's msg.
                    if (jsonObj.getBoolean("success")) {
                        news_marqueeTxt.next();
                        news_marqueeTxt.setText("业务员" + jsonObj.getString("couriername") + "完成了新的门店开拓，" +
                                TimeUtil.getTimeRange(jsonObj.getString("createtime")));
                    } else {
                        news_marqueeTxt.setText(jsonObj.getString("msg"));
                    }
                } catch (Exception e) {
                    // Any parse or lookup error is swallowed here, so the marquee keeps its
                    // previous text.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }
        });
    }

}
