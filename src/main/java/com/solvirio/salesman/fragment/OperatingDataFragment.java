/*
 * Shows one terminal's operating data. `initView` reads a terminal id and a goal list from the
 * arguments, requests the figures over HTTP and builds a swipeable page per goal. On success, the
 * response fills four totals, falling back to "0" when a value is empty. It shows or hides each
 * chart by whether its list has entries. The line and pie data are stored in `inList` and
 * `bingList` and drawn later by `handleMessage` (what 1 and 2). The bar chart is drawn at once.
 * `onDestroyView` clears the handler so queued drawing stops.
 */
package com.solvirio.salesman.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.me.AuctionWaitingFragmentAdapter;
import com.solvirio.salesman.bean.GoalBean;
import com.solvirio.salesman.bean.OperatingDataBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ChartUtils;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.CircleIndicatorView;
import com.solvirio.salesman.widget.CustomViewPager;
import com.solvirio.salesman.widget.SemicircleView;
import com.openxu.cview.chart.barchart.BarVerticalChart;
import com.openxu.cview.chart.bean.BarBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 经营数据
 */

public class OperatingDataFragment extends BaseFragment implements Handler.Callback {


    /**
     * Filled by the view binder, so these fields must stay non-private and are only valid between
     * bind and unbind.
     */
    @Bind(R.id.lunboRid)
    LinearLayout lunboRid;//轮播的数据图片
    @Bind(R.id.moonTotalLeft)
    TextView moonTotalLeft;
    @Bind(R.id.moonTotalRight)
    TextView moonTotalRight;
    @Bind(R.id.jiduRid)
    TextView jiduRid;
    @Bind(R.id.huodongOne)
    TextView huodongOne;
    @Bind(R.id.huodongTwo)
    TextView huodongTwo;
    @Bind(R.id.xaioshouFenxiOne)
    TextView xaioshouFenxiOne;
    @Bind(R.id.xaioshouFenxiTwo)
    TextView xaioshouFenxiTwo;
    @Bind(R.id.viewPagerLayoutID)
    CustomViewPager viewPagerLayoutID;
    @Bind(R.id.indicatorViewID)
    CircleIndicatorView indicatorViewID;
    @Bind(R.id.danyuanRid)
    SemicircleView danyuanRid;
    @Bind(R.id.mLineChar)
    LineChart mLineChar;//折线 变化趋势
    @Bind(R.id.mPieChart)
    PieChart mPieChart;//饼状 比例
    /**
     * Terminal id sent as `terminalId`. It stays "" when the fragment has no arguments.
     */
    private String id = "";
    /**
     * Replaced by the parsed response in `onSuccess`. `handleMessage` case 1 reads `getInMax` from
     * it.
     */
    private OperatingDataBean bean = null;
    /**
     * Written in `onSuccess` before the draw message is queued and read in `handleMessage`.
     * Starting empty means an early draw just builds no entries.
     */
    private List<OperatingDataBean.InData> inList = new ArrayList<>();
    private List<OperatingDataBean.BingData> bingList = new ArrayList<>();
    @Bind(R.id.barVerticalChart)
    BarVerticalChart barVerticalChart;
    private BaseClient client;
    private Dialog dialog;
    private Handler handler;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_operatingdata;
    }

    @Override
    public void initView() {
        bean = new OperatingDataBean();
        client = new BaseClient();
        // 返回当前传递 过来的数据
        Bundle bundle = getArguments();
        // Without arguments, no request is made and `lunbo` is not called, so the carousel views
        // keep whatever visibility the layout gives them.
        if (bundle != null) {
            id = bundle.getString("id");
            getData(id);
            // A missing "goalList" key yields null, which `lunbo` treats like an empty list and
            // hides the carousel.
            lunbo(bundle.<GoalBean>getParcelableArrayList("goalList"));
        }
        // These totals and the progress value of 81 come from constants here, not from the
        // response.
        moonTotalLeft.setText("16");
        moonTotalRight.setText("/20");
        jiduRid.setText("季度任务 80/100");
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        danyuanRid.setProgress(81);
        //折线图数据
        List<Entry> zhexian = new ArrayList<>();
        zhexian.add(new Entry(1, 150f));
        zhexian.add(new Entry(2, 190f));
        zhexian.add(new Entry(3, 145f));
        zhexian.add(new Entry(4, 125f));
        zhexian.add(new Entry(5, 98f));
        zhexian.add(new Entry(6, 88f));
        zhexian.add(new Entry(7, 78f));
        zhexian.add(new Entry(8, 68f));
        zhexian.add(new Entry(9, 58f));
        zhexian.add(new Entry(10, 48f));
        zhexian.add(new Entry(11, 38f));
        zhexian.add(new Entry(12, 28f));
        //饼状图数据
        List<PieEntry> bingzhuang = new ArrayList<>();
        //柱状图数据
        List<BarBean> zhuzhuang = new ArrayList<>();
        zhuzhuang.add(new BarBean(950, "1月"));
        zhuzhuang.add(new BarBean(880, "2月"));
        zhuzhuang.add(new BarBean(120, "3月"));
        zhuzhuang.add(new BarBean(220, "4月"));
        zhuzhuang.add(new BarBean(260, "5月"));
        zhuzhuang.add(new BarBean(290, "6月"));
        zhuzhuang.add(new BarBean(730, "7月"));
        zhuzhuang.add(new BarBean(50, "8月"));
        zhuzhuang.add(new BarBean(80, "9月"));
        zhuzhuang.add(new BarBean(320, "10月"));
        zhuzhuang.add(new BarBean(510, "11月"));
        zhuzhuang.add(new BarBean(620, "12月"));
        // Uses this fragment as the callback, so every message sent through it reaches
        // `handleMessage`.
        handler = new Handler(this);
    }

    /**
     * Returns a fragment with no arguments, so the request and carousel in `initView` are skipped
     * unless arguments are set before the view is created.
     */
    public static OperatingDataFragment newInstance() {
        return new OperatingDataFragment();
    }

    /**
     * 图片轮播
     */
    private void lunbo(List<GoalBean> bean) {
        // 填充切换的fragement
        List<Fragment> fragmentst = new ArrayList<Fragment>();
        // One `ScheduleFragment` page is built per `GoalBean`, in list order. For example, three
        // goals give three pages.
        if (bean != null && bean.size() > 0) {
            lunboRid.setVisibility(View.VISIBLE);
            viewPagerLayoutID.setVisibility(View.VISIBLE);
            indicatorViewID.setVisibility(View.VISIBLE);
            for (int i = 0; i < bean.size(); i++) {
                ScheduleFragment homeVideoFragment = new ScheduleFragment();
                homeVideoFragment.setData(getActivity(), bean.get(i));
                fragmentst.add(homeVideoFragment);
            }
        } else {
            lunboRid.setVisibility(View.GONE);
            viewPagerLayoutID.setVisibility(View.GONE);
            indicatorViewID.setVisibility(View.GONE);
        }

        // The adapter is installed even when the list is empty, so the pager always has an
        // adapter. Child pages are managed by `getChildFragmentManager`, which ties them to this
        // fragment's lifecycle.
        AuctionWaitingFragmentAdapter auctionWaitingFragmentAdapter = new AuctionWaitingFragmentAdapter(getChildFragmentManager(), fragmentst);
        viewPagerLayoutID.setAdapter(auctionWaitingFragmentAdapter);
        // Called after `setAdapter` so the indicator attaches to a pager that already holds its
        // pages.
        indicatorViewID.setUpWithViewPager(viewPagerLayoutID);
        auctionWaitingFragmentAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending post and message, and nulling the field prevents
        // later chart drawing into destroyed views.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
    /**
     * 数据获取
     */
    public void getData(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("terminalId", id);
        client.postHttp(getActivity(), "https://api.sales.example/sales-center/front/terStorage/situation", map, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                if (msg != null && msg.equals("")) {

                }
                // The callback can arrive after the fragment is detached, when `getActivity`
                // returns null, so the toast is skipped in that case.
                if (getActivity() != null) {
                    // Shows the server's message when there is one, otherwise a fixed fallback
                    // text.
                    Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? "加载失败" : msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Object obj) {

                try {
                    // A null parse result leaves every view unchanged.
                    bean = JsonUtil.getS((String)obj, new TypeToken<OperatingDataBean>() {});
                    if (bean != null){
                        // Null and empty both count as missing. For example, a `monthIn` of ""
                        // shows "0".
                        if (!TextUtils.isEmpty(bean.getMonthIn())){
                            huodongOne.setText(bean.getMonthIn());
                        }else {
                            huodongOne.setText("0");
                        }
                        if (!TextUtils.isEmpty(bean.getYearIn())){
                            huodongTwo.setText(bean.getYearIn());
                        }else {
                            huodongTwo.setText("0");
                        }
                        if (!TextUtils.isEmpty(bean.getMonthOut())){
                            xaioshouFenxiOne.setText(bean.getMonthOut());
                        }else {
                            xaioshouFenxiOne.setText("0");
                        }
                        if (!TextUtils.isEmpty(bean.getYearOut())){
                            xaioshouFenxiTwo.setText(bean.getYearOut());
                        }else {
                            xaioshouFenxiTwo.setText("0");
                        }
                        //饼状图
                        if (bean.getSizeList() != null && bean.getSizeList().size() > 0){
                            mPieChart.setVisibility(View.VISIBLE);
                            bingList = bean.getSizeList();
                            // The posted runnable only sends message 2, so the pie is built on a
                            // later pass of the main loop, after this callback returns.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                }
                            });
                        }else {
                            mPieChart.setVisibility(View.GONE);
                        }
                        //柱状(点)
                        if (bean.getOutList() != null && bean.getOutList().size() > 0){
                            barVerticalChart.setVisibility(View.VISIBLE);
                            // Unlike the pie and line charts, the bar chart is drawn here directly
                            // from the response list.
                            ChartUtils.barVerticalChart(getActivity(), barVerticalChart,
                                    bean.getOutList(),
                                    5);
                        }else {
                            barVerticalChart.setVisibility(View.GONE);
                        }
                        //折线
                        if (bean.getInList() != null && bean.getInList().size() > 0){
                            mLineChar.setVisibility(View.VISIBLE);
                            inList = bean.getInList();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            });
                        }else {
                            mLineChar.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "解析失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the handler's own `handleMessage` run after this one. A plain
        // `Handler` does nothing there.
        switch (msg.what) {
            case 1:
                //折线
                List<Entry> zhexian = new ArrayList<>();
                for (int i = 0; i < inList.size(); i++){
                    // Each `inList` item becomes one point, with its name as x and its num as y.
                    zhexian.add(new Entry(inList.get(i).getName(), inList.get(i).getNum()));
                }
                ChartUtils.lineChart(getActivity(), mLineChar, zhexian,
                        12,
                        bean.getInMax(),
                        5);
                break;
            case 2:
                List<PieEntry> bingzhuang = new ArrayList<>();
                for (int i = 0; i < bingList.size(); i++){
                    // The label is the name with "寸" appended. For example, name 55 gives "55寸".
                    bingzhuang.add(new PieEntry(bingList.get(i).getNum(), bingList.get(i).getName() + "寸"));
                }
                ChartUtils.initPieChart(mPieChart,
                        bingzhuang);
                break;
        }
        return false;
    }
}
