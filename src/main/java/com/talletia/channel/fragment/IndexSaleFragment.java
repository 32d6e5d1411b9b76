/*
 * Shows a sales summary: this month's and today's totals, a horizontal chart list for a chosen
 * range of seven days, one month or three months, and a scrolling news line. initView wires the
 * three range buttons and the list adapter. onStart and onClick reset the button highlight and
 * call iniData with a range key, and the server response fills both totals and hands a new list to
 * the adapter. onVisible fetches news at once and then polls every minute through a
 * self-rescheduling Handler message 0. onInvisible and onDestroyView cancel that poll by removing
 * the pending message.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.MyIndexChartRecyclerViewAdapter;
import com.talletia.channel.bean.IndexDataBean;
import com.talletia.channel.ui.ScrollTextView;
import com.talletia.channel.utils.TimeUtil;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.drarilor.business.supply.bean.ShopCart;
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

public class IndexSaleFragment extends BaseFragment implements AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener, View.OnClickListener {
    @Bind(R.id.rv_sales)
    RecyclerView rv_sales;
    @Bind(R.id.ll_home_sales_btn_bg)
    LinearLayout ll_home_sales_btn_bg;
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
    @Bind(R.id.news_marqueeTxt3)
    ScrollTextView news_marqueeTxt;
    @Bind(R.id.img_index_broadcast3)
    ImageView img_index_broadcast;
    private MyIndexChartRecyclerViewAdapter mAdapter;
    private LineDataSet set1;

    private ArrayList<String> data;
    /**
     * Starts as an empty list so the adapter has data before the first response, and is reassigned
     * to each parsed salesArray.
     */
    private ArrayList<IndexDataBean> indexDataBeans = new ArrayList<>();
    /**
     * Created in onVisible and used by onInvisible and onDestroyView to cancel the pending poll
     * message.
     */
    private Handler handler;
    private boolean isGetNews = false;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_sale;
    }

    @Override
    public void initView() {
        week_time_tv.setOnClickListener(this);
        a_month_time_tv.setOnClickListener(this);
        three_month_time_tv.setOnClickListener(this);

        // Horizontal orientation, so the chart items scroll sideways inside rv_sales.
        rv_sales.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new MyIndexChartRecyclerViewAdapter(getContext(), indexDataBeans, 1);
        rv_sales.setAdapter(mAdapter);


    }

    @Override
    protected void onVisible() {
        getNews();
        isGetNews = true;

        if (isGetNews) {
            // new Handler() attaches to the Looper of the thread that calls onVisible, so polling
            // and view updates run on that thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Each handled message fetches news and queues the next message 0, so the
                    // chain runs at 60 s, 120 s and so on until removeMessages(0) breaks it.
                    if (msg.what == 0) {
                        getNews();
                        Message message = handler.obtainMessage(0);
                        handler.sendMessageDelayed(message, 60 * 1000);
                    }
                }
            };
            // The first poll is delayed because getNews has already run at the top of this method.
            handler.sendMessageDelayed(handler.obtainMessage(0), 60 * 1000);
        }

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        isGetNews = false;
        if (handler != null) {
            // Removing message 0 stops the chain, because only handleMessage schedules the next
            // poll.
            handler.removeMessages(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Cancels any queued poll so no further fetch is started once the fragment's views are
            // being destroyed.
            handler.removeMessages(0);
        }
    }

    /**
     * Requests the latest store-opening item for the current user and updates the marquee. Network
     * failures are ignored and parse errors are only printed, so the marquee keeps its previous
     * text.
     */
    public void getNews() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        BaseClient baseClient = new BaseClient();
        baseClient.otherHttpRequest("http://203.0.113.10:8605/store/newStore", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObj = new JSONObject(object.toString());
                    Log.e("getNews>>>>>>>>>>", "jsonObj:" + object.toString());
                    if (jsonObj.getBoolean("success")) {
                        // When success is true, the marquee advances with next() and then gets new
                        // text built from couriername and the time range derived from createtime.
                        // Otherwise the server's msg is shown instead.
                        news_marqueeTxt.next();
                        news_marqueeTxt.setText("业务员" + jsonObj.getString("couriername") + "完成了新的门店开拓，" + TimeUtil.getTimeRange(jsonObj.getString("createtime")));
                    } else {
                        news_marqueeTxt.setText(jsonObj.getString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("db", "fragment onVisible " + getClass().getName());
        // On every start the seven-day range is selected and loaded again, whichever range was
        // chosen before.
        intViewBg();
        week_time_tv.setBackgroundResource(R.drawable.home_sales_bg_btn_left);
        week_time_tv.setTextColor(getResources().getColor(R.color.white));
        iniData("lastSevenDays");
        ViewTreeObserver vto = rv_sales.getViewTreeObserver();
        // The adapter needs the measured size of rv_sales, which is only known after layout, so
        // this waits for the first global layout.
        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so it runs once per onStart instead
                        // of on every later layout pass.
                        rv_sales.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        mAdapter.setWidthHeight(rv_sales.getWidth(), rv_sales.getHeight());
                    }
                }
        );
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        // Each case clears all three buttons and then highlights only the clicked one, so exactly
        // one range looks selected before its data is requested.
        switch (v.getId()) {
            case R.id.week_time_tv:
                intViewBg();
                week_time_tv.setBackgroundResource(R.drawable.home_sales_bg_btn_left);
                week_time_tv.setTextColor(getResources().getColor(R.color.white));
                iniData("lastSevenDays");
                break;
            case R.id.a_month_time_tv:
                intViewBg();
                a_month_time_tv.setBackgroundResource(R.drawable.home_sales_bg_btn_left);
                a_month_time_tv.setTextColor(getResources().getColor(R.color.white));
                iniData("lastOneMonth");
                break;
            case R.id.three_month_time_tv:
                intViewBg();
                three_month_time_tv.setBackgroundResource(R.drawable.home_sales_bg_btn_left);
                three_month_time_tv.setTextColor(getResources().getColor(R.color.white));
                iniData("lastThreeMonths");
                break;
        }
    }

    /**
     * Sets all three range buttons to the unselected text colour and removes their backgrounds. A
     * background resource of 0 means no drawable.
     */
    private void intViewBg() {
        week_time_tv.setTextColor(getResources().getColor(R.color.tv_color33));
        a_month_time_tv.setTextColor(getResources().getColor(R.color.tv_color33));
        three_month_time_tv.setTextColor(getResources().getColor(R.color.tv_color33));
        week_time_tv.setBackgroundResource(0);
        a_month_time_tv.setBackgroundResource(0);
        three_month_time_tv.setBackgroundResource(0);
    }

    /**
     * 数据初始化
     *
     * @param dateInterval  lastSevenDays、lastOneMonth 或 lastThreeMonths
     */
    private void iniData(String dateInterval) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("pageType", "sale");
        params.put("dateInterval", dateInterval);

        BaseClient baseClient = new BaseClient();
        baseClient.otherHttpRequest("http://203.0.113.10:8605/mchIndex/loadIndex", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    // Both totals default to "0" so the text views show zero when the server sends
                    // no value.
                    String this_month_num = "0";
                    String today_num = "0";
                    // getString turns a JSON null into the text "null". For example, monthlySales
                    // null keeps "0", which becomes 0.0 before formatting.
                    if (!json.getString("monthlySales").toString().equals("null")) {
                        this_month_num = json.getString("monthlySales").toString();
                    }

                    if (!json.getString("todaySales").toString().equals("null")) {
                        today_num = json.getString("todaySales").toString();
                    }
                    this_month_num_tv.setText(ShopCart.getTowDouble(Double.valueOf(this_month_num)));
                    today_num_tv.setText(ShopCart.getTowDouble(Double.valueOf(today_num)));

                    // The parsed salesArray replaces the field, and DataSetChanged passes that new
                    // list to the adapter.
                    indexDataBeans = JsonUtil.getList(json.toString(), "salesArray", new TypeToken<ArrayList<IndexDataBean>>() {
                    });
                    mAdapter.DataSetChanged(indexDataBeans);

                } catch (JSONException e) {
                    ToastUtil.showToast(getActivity(), "数据异常");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A failed request shows the message from the client as a toast, and the previous
                // totals and chart stay on screen.
                ToastUtil.show(getActivity(), strMsg, true);
            }
        });
    }
}
