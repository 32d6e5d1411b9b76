/*
 * Shows a home-screen stock summary: total inventory value, goods count and a horizontal chart
 * list for a chosen period, plus a marquee about the latest store opening. initView wires the
 * three period buttons and the adapter. onStart selects the seven-day period and fetches it, and
 * each button click resets all three buttons, highlights one and refetches through iniData with
 * its interval key. While the fragment is visible, a Handler re-runs getNews every 60 seconds, and
 * onInvisible and onDestroyView cancel the pending message to end that loop.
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

/**
 * 首页库存
 */
public class IndexStockFragment extends BaseFragment implements AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener, View.OnClickListener {

    @Bind(R.id.rv_stock)
    RecyclerView rv_stock;

    /**
     * 库存总价
     */
    @Bind(R.id.this_month_num_tv)
    TextView this_month_num_tv;
    /**
     * 库存商品数
     */
    @Bind(R.id.today_num_tv)
    TextView today_num_tv;

    @Bind(R.id.week_time_tv)
    TextView week_time_tv;
    @Bind(R.id.a_month_time_tv)
    TextView a_month_time_tv;
    @Bind(R.id.three_month_time_tv)
    TextView three_month_time_tv;
    /**
     * 新闻
     */
    @Bind(R.id.news_marqueeTxt2)
    ScrollTextView news_marqueeTxt;

    /**
     * 喇叭
     */
    @Bind(R.id.img_index_broadcast2)
    ImageView img_index_broadcast;

    /**
     * Set when polling starts in onVisible and cleared in onInvisible.
     */
    private boolean isGetNews = false;
    /**
     * Created anew on each onVisible; message 0 drives the one-minute news poll.
     */
    private Handler handler;

    private MyIndexChartRecyclerViewAdapter mAdapter;
    /**
     * Handed to the adapter at construction; iniData later replaces it with the parsed list and
     * passes that list to the adapter.
     */
    private ArrayList<IndexDataBean> indexDataBeans = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_stock;
    }

    @Override
    public void initView() {
        week_time_tv.setOnClickListener(this);
        a_month_time_tv.setOnClickListener(this);
        three_month_time_tv.setOnClickListener(this);

        rv_stock.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The adapter starts on the still-empty list and is filled only when the response to
        // iniData arrives.
        mAdapter = new MyIndexChartRecyclerViewAdapter(getActivity(), indexDataBeans, 2);
        rv_stock.setAdapter(mAdapter);
    }

    @Override
    protected void onVisible() {
        // Fetches once right away so the marquee is filled without waiting a minute for the first
        // tick.
        getNews();
        isGetNews = true;
        if (isGetNews) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Each message-0 tick fetches news and posts the next message 60 000 ms later,
                    // so polling goes on until removeMessages(0) drops the pending message.
                    if (msg.what == 0) {
                        getNews();
                        Message message = handler.obtainMessage(0);
                        handler.sendMessageDelayed(message, 60 * 1000);
                    }
                }
            };
            handler.sendEmptyMessageDelayed(0, 60 * 1000);
        }

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        isGetNews = false;
        if (handler != null) {
            // Removing the queued message breaks the self-reposting chain, while the handler
            // object itself stays assigned.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.e("db", "fragment onVisible " + getClass().getName());
        // Restores the default seven-day selection each time the fragment starts, before
        // requesting that period.
        intViewBg();
        week_time_tv.setBackgroundResource(R.drawable.home_stock_bg_btn_left);
        week_time_tv.setTextColor(getResources().getColor(R.color.white));
        iniData("lastSevenDays");

        ViewTreeObserver vto = rv_stock.getViewTreeObserver();
        // The RecyclerView has no size until it is laid out, so its width and height are read in
        // the first global layout callback and passed to the adapter.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //将监听器移除，以免重复调用。
                rv_stock.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                mAdapter.setWidthHeight(rv_stock.getWidth(), rv_stock.getHeight());
            }
        });

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    /**
     * Posts the user id to the newStore endpoint. On success the marquee advances and shows the
     * salesman's name with the creation time converted by TimeUtil.getTimeRange; otherwise it
     * shows the server's msg text. Parse errors are only printed and network failures do nothing,
     * leaving the previous text in place.
     */
    public void getNews() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());

        BaseClient bc = new BaseClient();
        //查询最新开拓的门店
        bc.otherHttpRequest("http://203.0.113.1:8605/store/newStore", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObj = new JSONObject(object.toString());

                    Log.e("getNews>>>>>>>>>>", "jsonObj:" + object.toString());
                    if (jsonObj.getBoolean("success")) {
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
    public void onClick(View v) {
        // Every case follows the same order: clear all three buttons, style the tapped one, then
        // request its interval.
        switch (v.getId()) {
            case R.id.week_time_tv:
                //切换查看的时间段
                intViewBg();
                week_time_tv.setBackgroundResource(R.drawable.home_stock_bg_btn_left);
                week_time_tv.setTextColor(getResources().getColor(R.color.white));
                iniData("lastSevenDays");
                break;
            case R.id.a_month_time_tv:
                intViewBg();
                a_month_time_tv.setBackgroundResource(R.drawable.home_stock_bg_btn_left);
                a_month_time_tv.setTextColor(getResources().getColor(R.color.white));
                iniData("lastOneMonth");
                break;
            case R.id.three_month_time_tv:
                intViewBg();
                three_month_time_tv.setBackgroundResource(R.drawable.home_stock_bg_btn_left);
                three_month_time_tv.setTextColor(getResources().getColor(R.color.white));
                iniData("lastThreeMonths");
                break;
        }
    }

    /**
     * 重置时间段按钮的样式
     */
    private void intViewBg() {
        week_time_tv.setTextColor(getResources().getColor(R.color.tv_color33));
        a_month_time_tv.setTextColor(getResources().getColor(R.color.tv_color33));
        three_month_time_tv.setTextColor(getResources().getColor(R.color.tv_color33));

        // A resource id of 0 removes the background, leaving the button unhighlighted.
        week_time_tv.setBackgroundResource(0);
        a_month_time_tv.setBackgroundResource(0);
        three_month_time_tv.setBackgroundResource(0);


    }

    /**
     * Requests inventory data for dateInterval (lastSevenDays, lastOneMonth or lastThreeMonths)
     * and fills the two totals and the chart list from the response.
     */
    public void iniData(String dateInterval) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("pageType", "inventory");
        //根据时间区间，重新请求数据
        params.put("dateInterval", dateInterval);

        BaseClient bc = new BaseClient();
        bc.otherHttpRequest("http://203.0.113.1:8605/mchIndex/loadIndex", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());

                    // A JSON null reads back from getString as the text "null" and is replaced by
                    // "0", so it shows as zero. For example, "1234.5" is parsed to a double and
                    // then formatted by ShopCart.getTowDouble.
                    String num1 = !json.getString("inventoryAllPrice").toString().equals("null") ? json.getString("inventoryAllPrice").toString() : "0";
                    this_month_num_tv.setText(ShopCart.getTowDouble(Double.valueOf(num1).doubleValue()));
                    String num2 = !json.getString("inventoryGoodsNumber").toString().equals("null") ? json.getString("inventoryGoodsNumber").toString() : "0";
                    // The count is shown as the raw string plus the unit, so "12" becomes "12件".
                    today_num_tv.setText("" + num2 + "件");

                    // The response is turned back into a string so JsonUtil can extract the
                    // inventoryArray list by key.
                    indexDataBeans = JsonUtil.getList(json.toString(), "inventoryArray",
                            new TypeToken<ArrayList<IndexDataBean>>() {
                            });
                    mAdapter.DataSetChanged(indexDataBeans);
                } catch (JSONException e) {
                    // A missing key or malformed body lands here and shows a data-error toast,
                    // though fields set earlier may already have been updated.
                    ToastUtil.showToast(getActivity(), "数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Shows the client's failure message, and the totals and list keep their previous
                // values.
                ToastUtil.show(getActivity(), strMsg, true);
            }

        });
    }

}
