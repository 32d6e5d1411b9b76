/*
 * Drives the salesman home screen. initView sets up the pull-to-refresh layout and a horizontal
 * sales chart list, then initData fires four independent POSTs through one shared BaseClient whose
 * callbacks write straight into the bound views. The management and achievement requests fill
 * counter text views, the amount request replaces the chart's data for a chosen range, and the
 * broadcast request feeds the text banner. Clicks route through onViewClicked: range buttons
 * restyle themselves and reload the chart, the container views open other screens, and the message
 * container fetches counts before opening its screen. onRefresh repeats initData and resets the
 * range selection to week.
 */
package com.solvirio.salesman;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.talletia.channel.adapter.MyIndexChartRecyclerViewAdapter;
import com.talletia.channel.bean.IndexDataBean;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.drarilor.business.supply.LocationAddress;
import com.drarilor.business.util.BaiduLocationManager;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.activity.MerchantManagementActivity;
import com.solvirio.salesman.activity.back_log.MyBacklogActivity;
import com.solvirio.salesman.activity.me.DakaActivity;
import com.solvirio.salesman.activity.me.XiaoxiActivity;
import com.solvirio.salesman.bean.BaseBean;
import com.solvirio.salesman.bean.BoBaoBean;
import com.solvirio.salesman.bean.LJianKongBean;
import com.solvirio.salesman.bean.LXiaoxiCBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.superluo.textbannerlibrary.TextBannerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.tv_banner)
    TextBannerView tv_banner;
    @Bind(R.id.homeCity)
    TextView homeCity;
    @Bind(R.id.home_mendianTv)
    TextView home_mendianTv;
    @Bind(R.id.home_dakaTv)
    TextView home_dakaTv;
    @Bind(R.id.home_daibanTv)
    TextView home_daibanTv;
    @Bind(R.id.home_xiaoxiTv)
    TextView home_xiaoxiTv;
    @Bind(R.id.home_todayTv)
    TextView home_todayTv;
    @Bind(R.id.home_monthTv)
    TextView home_monthTv;
    @Bind(R.id.home_todayToTv)
    TextView home_todayToTv;
    @Bind(R.id.week_time_tv)
    TextView week_time_tv;
    @Bind(R.id.a_month_time_tv)
    TextView a_month_time_tv;
    @Bind(R.id.three_month_time_tv)
    TextView three_month_time_tv;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    /**
     * Not bound by annotation. initView finds it by the rv_layout id, so it is null until initView
     * runs.
     */
    RecyclerView rv_sales;
    /**
     * Chart data shared with mAdapter. When the server returns nothing, getshuju clears this list
     * in place; otherwise it swaps in the new list and hands it to the adapter through
     * DataSetChanged.
     */
    private List<IndexDataBean> indexDataBeans = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_index_layout;
    }

    private MyIndexChartRecyclerViewAdapter mAdapter;

    /**
     * One client serves every request in this fragment. It is created in initView, so no request
     * method may run before that.
     */
    private BaseClient client;

    @Override
    public void initView() {
        // Created first because initData, called at the end of this method and on every refresh,
        // posts through it.
        client = new BaseClient();
        swipe_layout.setOnRefreshListener(this);
        rv_sales = (RecyclerView) view.findViewById(R.id.rv_layout);
        manager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rv_sales.setLayoutManager(manager);
        mAdapter = new MyIndexChartRecyclerViewAdapter(getContext(), indexDataBeans, 1);
        rv_sales.setAdapter(mAdapter);
        ViewTreeObserver vto = rv_sales.getViewTreeObserver();
        // The list's size is zero until the first layout pass, so the adapter gets its width and
        // height from this listener. The listener unregisters itself at once, so the size is
        // pushed only on the first layout and not on later ones.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                rv_sales.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = rv_sales.getHeight();
                int width = rv_sales.getWidth();
                mAdapter.setWidthHeight(rv_sales.getWidth(), rv_sales.getHeight());
            }
        });
        // Runs last so that mAdapter, the layout manager and the client all exist before any
        // response callback touches them.
        initData();
    }

    /**
     * Fills the three home panels and the broadcast banner; "week" is the default range, matching
     * the week button that onRefresh highlights.
     */
    private void initData() {
        jianKong();
        getshuju("week");
        yejijiankong();
        getNews();
    }


    /**
     * Kept as a field because getshuju starts its smooth scroll through this same manager.
     */
    LinearLayoutManager manager;

    /**
     * Scrolls so the target item lines up with the list's start edge, instead of stopping as soon
     * as the item is visible. getshuju uses it to bring the current month's item to the left edge.
     */
    class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }


    /**
     * Posts with an empty parameter map, and on success turns the data list into banner sentences.
     * A JSONException is only printed, which leaves the banner as it was.
     */
    public void getNews() {
        //获取布报
        Map<String, String> map = new HashMap<>();
        client.postHttp(getActivity(), "https://api.example/sales-center/front/broadcast/list", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(getActivity(), "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    com.solvirio.salesman.bean.BaseBean<List<BoBaoBean>> bean = JsonUtil.getS(object.toString(),new TypeToken<com.solvirio.salesman.bean.BaseBean<List<BoBaoBean>>>(){});
                    bean.getData();
                    tv_banner.setDatas(resetList(bean.getData()));

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * A null list yields an empty list rather than null, so setDatas always gets a list. Each bean
     * becomes one sentence with its name inserted; for example, two beans give two banner lines.
     */
    private List<String> resetList(List<BoBaoBean> list) {
        List<String> infoList = new ArrayList<>();
        if (list != null) {
            for (BoBaoBean bean : list) {
                infoList.add("业务员" + bean.getName() + "开拓了一家新的门店!");
            }
        }
        return infoList;

    }

    private void iniData(final String dateInterval) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("pageType", "sale");
        params.put("dateInterval", dateInterval);
        new BaseClient().postHttpRequest("http://203.0.113.10:8605/mchIndex/loadIndex", params, new Response() {


            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    indexDataBeans = JsonUtil.getList(json.toString(), "salesArray", new TypeToken<ArrayList<IndexDataBean>>() {
                    });
                    mAdapter.DataSetChanged(indexDataBeans);
                    if ("lastThreeMonths".equals(dateInterval)) {
                        TopSmoothScroller mScroller = new TopSmoothScroller(getActivity());
                        int month = Calendar.getInstance().get(Calendar.MONTH);
                        mScroller.setTargetPosition(month);
                        manager.startSmoothScroll(mScroller);
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(getActivity(), "数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(getActivity(), strMsg, true);
            }
        });
    }

    @OnClick({R.id.home_mendianCon, R.id.home_dakaCon, R.id.home_daibanCon, R.id.home_xiaoxiCon, R.id.week_time_tv, R.id.a_month_time_tv, R.id.three_month_time_tv})
    public void onViewClicked(View view) {
        // Seven ids reach this switch from the binder. Three container ids open screens directly,
        // the message container waits for getMenDian, and each of the three range buttons resets
        // all buttons, highlights itself and reloads the chart.
        switch (view.getId()) {
            case R.id.home_mendianCon:
                startActivity(new Intent(getActivity(), MerchantManagementActivity.class));

                break;
            case R.id.home_dakaCon:
                startActivity(new Intent(getActivity(), DakaActivity.class));
                break;
            case R.id.home_daibanCon:
                startActivity(new Intent(getActivity(), MyBacklogActivity.class));
                break;
            case R.id.home_xiaoxiCon:
                getMenDian();
                break;
            case R.id.week_time_tv:
                // intViewBg runs before the highlight so that exactly one range button ends up
                // with white text on its drawable.
                intViewBg();
                week_time_tv.setBackgroundResource(R.drawable.home_qi_btn);
                week_time_tv.setTextColor(getResources().getColor(R.color.white));
                getshuju("week");
                break;
            case R.id.a_month_time_tv:
                intViewBg();
                a_month_time_tv.setBackgroundResource(R.drawable.home_yue_btn);
                a_month_time_tv.setTextColor(getResources().getColor(R.color.white));
                // The strings "week", "mouth" and "year" are sent as-is as the request's
                // dataInterval value. Only "year" also triggers the scroll to the current month in
                // getshuju.
                getshuju("mouth");

                break;
            case R.id.three_month_time_tv:
                intViewBg();
                three_month_time_tv.setBackgroundResource(R.drawable.home_nian_btn);
                three_month_time_tv.setTextColor(getResources().getColor(R.color.white));
                getshuju("year");//三个月
                break;
        }
    }

    /**
     * Resets all three range buttons to the plain text color and passes 0 to
     * setBackgroundResource, which removes the background. Callers then restyle the button that
     * was tapped.
     */
    private void intViewBg() {
        week_time_tv.setTextColor(getResources().getColor(R.color.tv_color33));
        a_month_time_tv.setTextColor(getResources().getColor(R.color.tv_color33));
        three_month_time_tv.setTextColor(getResources().getColor(R.color.tv_color33));
        week_time_tv.setBackgroundResource(0);
        a_month_time_tv.setBackgroundResource(0);
        three_month_time_tv.setBackgroundResource(0);

    }

    @Override
    public void onRefresh() {
        // All four requests start again; their results arrive asynchronously and are not awaited.
        initData();
        final SwipeRefreshLayout refresh = swipe_layout;
        // The spinner is hidden after a fixed 1000 ms whether or not the responses have arrived.
        // The local final copy lets the Runnable reach the layout.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.setRefreshing(false);
            }
        }, 1000);
        // initData always reloads the week range, so the week button is re-highlighted here to
        // match, using the home_sales_bg_btn_left drawable.
        intViewBg();
        week_time_tv.setBackgroundResource(R.drawable.home_sales_bg_btn_left);
        week_time_tv.setTextColor(getResources().getColor(R.color.white));

    }

    private void baiduLocation() {
        BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {

            @Override
            public void callNotify(LocationAddress location) {
                homeCity.setText(location.getCity());
                BaiduLocationManager.getSelectAddress().copy(location);
            }
        });
    }


    /**
     * Posts with no parameters and fills the four counter views from the management response.
     */
    public void jianKong() {
        Map<String, String> map = new HashMap<>();
        client.postHttp(getActivity(), "https://api.example/sales-center/front/home/management", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A null or empty failure message is replaced by a fixed fallback text so the
                // toast is never blank.
                String s = "";
                if (strMsg == null || strMsg.equals("")) {
                    s = "服务器异常";
                } else {
                    s = strMsg;
                }
                Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // The cast assumes the response arrives as a String. A ClassCastException or
                    // any other non-JSON error lands in the second catch and is only printed, with
                    // no toast.
                    LJianKongBean lJianKongBean = JsonUtil.getS((String) object, new TypeToken<LJianKongBean>() {
                    });
                    home_mendianTv.setText(lJianKongBean.getTerminalCount());
                    home_dakaTv.setText(lJianKongBean.getClockCount());
                    home_daibanTv.setText(lJianKongBean.getServiceOrderCount());
                    home_xiaoxiTv.setText(lJianKongBean.getNoticeCount());

                    // An empty or missing city keeps whatever the label already showed.
                    if (!TextUtils.isEmpty(lJianKongBean.getCity())) {
                        homeCity.setText(lJianKongBean.getCity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "管理监控", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Follows the same pattern as jianKong against the achievement endpoint, filling the three
     * performance counters. It leaves the city label untouched.
     */
    public void yejijiankong() {
        Map<String, String> map = new HashMap<>();
        client.postHttp(getActivity(), "https://api.example/sales-center/front/home/achievement", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {

                String s = "";
                if (strMsg == null || strMsg.equals("")) {
                    s = "服务器异常";
                } else {
                    s = strMsg;
                }
                Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    LJianKongBean lJianKongBean = JsonUtil.getS((String) object, new TypeToken<LJianKongBean>() {
                    });
                    home_todayTv.setText(lJianKongBean.getNewTerminalCount());
                    home_monthTv.setText(lJianKongBean.getActiveTerminalCount());
                    home_todayToTv.setText(lJianKongBean.getInStockCount());


                } catch (JSONException e) {
                    e.printStackTrace();

                    Toast.makeText(getActivity(), "管理监控", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //获取销售
    private void getshuju(final String tag) {

        // Loads the sales chart for one range tag, which goes in as dataInterval.
        Map<String, String> map = new HashMap<>();
        map.put("dataInterval", tag);
        client.postHttp(getActivity(), "https://api.example/sales-center/front/home/amount", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(getActivity(), "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    List<IndexDataBean> bean = JsonUtil.getAr(jsonObject.toString(), "datas", new TypeToken<List<IndexDataBean>>() {
                    });
                    // A null or empty list hides the chart, empties the shared list in place and
                    // notifies the adapter.
                    if (bean == null || bean.size() == 0) {
                        rv_sales.setVisibility(View.GONE);
                        indexDataBeans.clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        rv_sales.setVisibility(View.VISIBLE);
                        indexDataBeans = bean;
                        mAdapter.DataSetChanged(indexDataBeans);
                        // For "year" the chart scrolls to the item at the current zero-based month
                        // index. In March, Calendar.MONTH is 2, so the third item is snapped to
                        // the left edge.
                        if ("year".equals(tag)) {
                            TopSmoothScroller mScroller = new TopSmoothScroller(getActivity());
                            int month = Calendar.getInstance().get(Calendar.MONTH);
                            mScroller.setTargetPosition(month);
                            manager.startSmoothScroll(mScroller);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), "获取数据失败");
                }

            }
        });
    }

    //获取门店消息
    private void getMenDian() {
        // Fetches message counts before opening the message screen, which receives the first three
        // counts as the type1, type2 and type3 extras.
        Map<String, String> map = new HashMap<>();
        client.postHttp(getActivity(), "https://api.example/sales-center/front/message/count", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(getActivity(), "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    List<LXiaoxiCBean> bean = JsonUtil.getAr(jsonObject.toString(), "datas", new TypeToken<List<LXiaoxiCBean>>() {
                    });
                    // With no data, no screen opens and no message is shown.
                    if (bean == null || bean.size() == 0) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), XiaoxiActivity.class);
                    // Indexes 0 to 2 are read without a size check. A list of one or two entries
                    // throws here, and the catch shows the failure toast instead of opening the
                    // screen.
                    intent.putExtra("type1", bean.get(0).getCount());
                    intent.putExtra("type2", bean.get(1).getCount());
                    intent.putExtra("type3", bean.get(2).getCount());
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), "获取数据失败");
                }

            }
        });
    }
}
