/*
 * Shows a yearly table of each salesman's expansion totals in a paged pull-to-refresh list and,
 * for the selected salesman, a horizontal per-month chart. initView sets the year to the current
 * one and calls onRefresh, which resets the selected row, page and rows before getData posts the
 * query; each successful page appends rows and re-requests the selected row's monthly counts
 * through getCourierCount, whose result setAdapter renders. Tapping the year title opens a pop-up
 * of years, and choosing one changes year and the month label, then refreshes. The fields year,
 * curpagev and all_list carry the query state between these requests, and every request callback
 * dismisses the shared loading dialog.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.CourierCountAdapter;
import com.talletia.channel.adapter.MyAdapter;
import com.talletia.channel.adapter.SalesmanAdapter;
import com.talletia.channel.bean.CourierCountBean;
import com.talletia.channel.bean.SalesmanBean;
import com.talletia.channel.utils.ScreenUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.MyRecyclerViewItemTouchListener;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;
import com.openxu.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开拓效益表
 */
public class SalesmanActivity extends BaseActivity implements View.OnClickListener, ScrollerListView.IXListViewListener {

    @Bind(R.id.rl_back_salesman)
    RelativeLayout rl_back_salesman;
    @Bind(R.id.ll_data_layout_salesman)
    LinearLayout ll_data_layout_salesman;
    @Bind(R.id.view_empty_ll)
    LinearLayout view_empty_ll;
    @Bind(R.id.rcv_courier_count_salesman)
    RecyclerView rcv_courier_count_salesman;
    @Bind(R.id.title_right_txt)
    TextView title_right_txt;//时间
    @Bind(R.id.tv_month)
    TextView tv_month;//月份
    private Dialog dialog;
    private ScrollerListView slv_list_salesman;
    private LinearLayout line_head, line_footer;
    /**
     * Page number sent to the server, starting at 1; onRefresh resets it, onLoadMore increments
     * it, and a failed load of a later page steps it back by one.
     */
    private int curpagev = 1;
    /**
     * Rows from every page loaded so far for the current year; the SalesmanAdapter was built on
     * this same list instance, so it is cleared and refilled in place rather than replaced.
     */
    private List<SalesmanBean> all_list = new ArrayList<>();
    private SalesmanAdapter cAdapter;
    private BaseClient client;
    private CustomPopWindow mListPopWindow;
    private RecyclerView recyclerView;
    /**
     * Year sent with both requests as a string; it starts at the current year and changes when a
     * year is picked in the pop-up.
     */
    private String year = "";
    /**
     * Years shown in the pop-up, rebuilt each time it opens; the pop-up's item click reads the
     * chosen year from it by position.
     */
    private List<String> monthList = null;
    /**
     * Calendar captured at start-up; the year pick compares the chosen year with its year to
     * decide the month column label.
     */
    private Calendar c;

    @Override
    public int getContentViewId() {
        return R.layout.activity_salesman;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.color_FF5959, false);
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        c = Calendar.getInstance();
        year = "" + c.get(Calendar.YEAR);//当前的年
        title_right_txt.setText(year);

        line_head = (LinearLayout) findViewById(R.id.line_head);
        slv_list_salesman = (ScrollerListView) findViewById(R.id.slv_list_salesman);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);
        cAdapter = new SalesmanAdapter(this, all_list);
        slv_list_salesman.setAdapter(cAdapter);
        //给ListView追加加载更多
        slv_list_salesman.setPullLoadEnable(true);
        //给ListView设置加载更多的监听器
        slv_list_salesman.setXListViewListener(this);
        // A tap only sends a request when it selects a row other than the adapter's current flag,
        // so tapping the highlighted row again does nothing; the flag is updated first so the
        // chart and highlight follow the new selection.
        cAdapter.setOnItemClickListener(new SalesmanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SalesmanBean bean, int position) {
                if (position != cAdapter.getFlag()) {
                    cAdapter.setFlag(position);
                    dialog.show();
                    getCourierCount(bean.getCourierId());//查询每个业务员 每个月的业务详情
                }
            }
        });
        rl_back_salesman.setOnClickListener(this);
        title_right_txt.setOnClickListener(this);
        // The first load runs after the adapter exists, so onRefresh resets the selection to row 0
        // and the first page's reply also loads row 0's monthly chart.
        dialog.show();
        onRefresh();
    }

    /**
     * Builds a new horizontal chart adapter on every call, passing it the 1-based current month,
     * for example 3 in March.
     */
    private void setAdapter(List<CourierCountBean> list) {
        Calendar cal = Calendar.getInstance();//使用日历类
        int month = cal.get(Calendar.MONTH) + 1;//得到当前月正确的月

        CourierCountAdapter adapter = new CourierCountAdapter(this, list, month);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcv_courier_count_salesman.setLayoutManager(layoutManager);
        // Each chart item is sized to the screen width minus the x7 dimension, and to the x150
        // dimension in height.
        adapter.setWidthHeight((ScreenUtil.getScreenWidth(this)-(int)getResources().getDimension(R.dimen.x7)), (int) getResources().getDimension(R.dimen.x150));
        rcv_courier_count_salesman.setAdapter(adapter);


        //指定跳到当前月
        TopSmoothScroller mScroller = new TopSmoothScroller(this);//把顶部置顶
        // The scroll target uses the 0-based Calendar month, so in March the chart scrolls to
        // position 2, and TopSmoothScroller aligns that item with the start edge.
        Calendar cale = Calendar.getInstance();
        int month1 = cale.get(Calendar.MONTH);
        mScroller.setTargetPosition(month1);
        layoutManager.startSmoothScroll(mScroller);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_salesman:
                finish();
                break;
            case R.id.title_right_txt:
                showPopListView();
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a fresh pop-up layout on each open, fills it with years, and shows it 80dp wide
     * below the year title, shifted 10dp to the left, with the background dimmed to 0.7 alpha.
     */
    private void showPopListView() {
        try {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_layout1, null);

            //处理popWindow 显示内容
            handleListView(contentView);

            //创建并显示popWindow
            mListPopWindow = new CustomPopWindow.PopupWindowBuilder(SalesmanActivity.this)
                    .setView(contentView)
                    .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                    .setBgDarkAlpha(0.7f) // 控制亮度
                    .size(DensityUtil.dip2px(this, 80), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create()
                    .showAsDropDown(title_right_txt, -DensityUtil.dip2px(this, 10), 0);
        } catch (Exception e) {

        }


    }

    /**
     * Must run before the pop-up is created: it assigns recyclerView and monthList, which
     * initClickListener and the item click rely on, so the listener is attached to the list inside
     * the newly inflated view.
     */
    private void handleListView(View contentView) {
        try {
            recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);

            LinearLayoutManager manager = new LinearLayoutManager(this);
            //创建布局管理
            manager.setOrientation(LinearLayoutManager.VERTICAL); //设置为垂直布局，这也是默认的
            recyclerView.setLayoutManager(manager);

            MyAdapter adapter = new MyAdapter();

            monthList = crateMonthData();

            adapter.setData(monthList);

            //添加条目点击监听
            initClickListener();

            //设置适配器
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }


    /**
     * Lists the years from the current one back ten years, newest first and inclusive at both
     * ends: for current year Y the list is Y, Y-1 down to Y-10, eleven entries, so position 0 is
     * the current year.
     */
    private List<String> crateMonthData() {
        int year = Calendar.getInstance().get(Calendar.YEAR);//获取年份
        List<String> list = new ArrayList<>();
        for (int i = year; i >= year - 10; i--) {
            list.add(i + "");
        }
        return list;
    }


    /**
     * 条目点击监听
     */
    private void initClickListener() {
        MyRecyclerViewItemTouchListener listener = new MyRecyclerViewItemTouchListener(this,
                new MyRecyclerViewItemTouchListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        if (monthList != null) {
                            // The position indexes monthList directly because the adapter was
                            // given that same list.
                            year = monthList.get(position);
                            setRightTxt(year);

                            // The current year gets the label for this month's count; any earlier
                            // year gets the label for the whole year's count.
                            if (year.equals("" + c.get(Calendar.YEAR))) {
                                tv_month.setText("本月开拓数");
                            } else {
                                tv_month.setText("年开拓数");
                            }

                            // The pop-up closes before the reload; onRefresh then resets the page
                            // and selection and requests the new year's first page.
                            mListPopWindow.dissmiss();
                            dialog.show();
                            onRefresh();
                        }
                    }

                    @Override
                    public void onLongClick(View view, int posotion) {

                    }
                });

        recyclerView.addOnItemTouchListener(listener);
    }


    /**
     * Requests one salesman's per-month expansion counts for the selected year. A code of 0 means
     * success, and its obj array is parsed into CourierCountBean items for setAdapter; any other
     * code shows the server's msg, and a JSON parse failure is only printed.
     */
    private void getCourierCount(int courierId) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("courierId", courierId);
        params.put("year", year);
        client.postHttpRequest("http://203.0.113.1:8604/customerManagement/getCourierExpandNumOfMonth.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(SalesmanActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.getInt("code") == 0) {
                        List<CourierCountBean> list = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<CourierCountBean>>() {
                        });
                        setAdapter(list);
                    } else {
                        ToastUtil.show(SalesmanActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Requests one page of 20 salesman totals for the logged-in user and the selected year, using
     * curpagev as the page number.
     */
    private void getData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", "" + App.user.getUserId());
        params.put("year", year);
        params.put("page", curpagev + "");
        params.put("rows", 20);
        client.postHttpRequest("http://203.0.113.1:8604/customerManagement/getCourierExpandSum.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                // Stepping back after a failed later page makes the next load-more ask for the
                // same page again; page 1 is never taken below 1.
                if (curpagev > 1) {
                    curpagev--;
                }
                slv_list_salesman.stopRefresh();
                slv_list_salesman.stopLoadMore();
                ToastUtil.show(SalesmanActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.getInt("code") == 0) {
                        List<SalesmanBean> mlist = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<SalesmanBean>>() {
                        });
                        if (mlist != null && mlist.size() != 0) {
                            view_empty_ll.setVisibility(View.GONE);
                            ll_data_layout_salesman.setVisibility(View.VISIBLE);
                            // Page 1 replaces the rows and later pages append, so a refresh never
                            // mixes rows from different years.
                            if (curpagev == 1) {
                                all_list.clear();
                            }
                            all_list.addAll(mlist);
                            cAdapter.notifyDataSetChanged();

                            //查询表格
                            int index = cAdapter.getFlag();
                            if (index >= 0 && index < all_list.size()) {
                                getCourierCount(all_list.get(index).getCourierId());
                            }

                            // Fewer than 20 rows means there is no further page, so the load-more
                            // footer is hidden; a full page of 20 keeps it visible, and an empty
                            // next page then hides it in the branch below.
                            if (mlist.size() < 20) {
                                slv_list_salesman.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_salesman.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty reply shows the empty view only when no rows are loaded at
                            // all; an empty later page keeps the earlier rows and only hides the
                            // footer.
                            if (all_list.size() == 0) {
                                view_empty_ll.setVisibility(View.VISIBLE);
                                ll_data_layout_salesman.setVisibility(View.GONE);
                            }
                            if (curpagev == 1) {
                                slv_list_salesman.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_salesman.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        // Both the refresh and the load-more indicators are stopped, whichever
                        // action started the request.
                        slv_list_salesman.stopRefresh();
                        slv_list_salesman.stopLoadMore();
                    } else {
                        slv_list_salesman.stopRefresh();
                        slv_list_salesman.stopLoadMore();
                        ToastUtil.show(SalesmanActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Serves both the list's pull-to-refresh and a year change. It resets the selection to the
     * first row, returns to page 1 and clears the rows before requesting, so the list is empty
     * until the reply arrives; the null checks guard against an adapter that does not exist yet.
     */
    @Override
    public void onRefresh() {
        if (cAdapter != null) {
            cAdapter.setFlag(0);//默认显示第一条数据
        }
        curpagev = 1;
        all_list.clear();
        if (cAdapter != null) {
            cAdapter.notifyDataSetChanged();
        }
        getData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Advances the page before requesting; getData's failure callback undoes this increment.
        curpagev++;
        getData();
    }


    // 滑动到顶部，顶部置顶
    class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Snapping to start aligns the target item with the left edge of the horizontal chart, or
         * the top edge in a vertical list, instead of scrolling only until the item becomes
         * visible.
         */
        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
