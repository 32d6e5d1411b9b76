/*
 * Shows a paged list of visit-report rows and, for the selected row, a horizontal strip of visit
 * counts per month or per day. The day/month tab sets visit_time, the right-hand drawer sets
 * visit_type, and the popup under the title text sets year. Each filter change shows the loading
 * dialog and calls onRefresh, which resets the page and the selected row and then calls getData.
 * When a page has rows, getData calls getCount for the selected row, and setAdapter turns that
 * result into the strip. all_list is shared with EmployeeAdapter, and the dialog is dismissed only
 * from network callbacks.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.EmployeeAdapter;
import com.talletia.channel.adapter.EmployeeCountAdapter;
import com.talletia.channel.adapter.MyAdapter;
import com.talletia.channel.bean.EmployeeBean;
import com.talletia.channel.bean.EmployeeVisitReportBean;
import com.talletia.channel.utils.ScreenUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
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

public class EmployeeVisitReportActivity extends BaseActivity implements View.OnClickListener, ScrollerListView.IXListViewListener {

    @Bind(R.id.drawer_right_employee)
    DrawerLayout drawer_right_employee;//切换拜访方式侧滑菜单
    @Bind(R.id.view_bar_employee)
    View view_bar_employee;//view_bar
    @Bind(R.id.rl_back_employee)
    RelativeLayout rl_back_employee;//返回
    @Bind(R.id.tv_title_employee)
    TextView tv_title_employee;//title
    @Bind(R.id.tv_tip_employee)
    TextView tv_tip_employee;//提示
    @Bind(R.id.tv_telephone_visit_report)
    TextView tv_telephone_visit_report;//电话拜访
    @Bind(R.id.tv_visiting_door_report)
    TextView tv_visiting_door_report;//上门拜访
    @Bind(R.id.iv_switchover_employee)
    ImageView iv_switchover_employee;//侧滑菜单
    @Bind(R.id.ll_close_drawer_visit_report)
    LinearLayout ll_close_drawer_visit_report;//收回抽屉
    @Bind(R.id.stl_visit_employee)
    SegmentTabLayout stl_visit_employee;//tab
    @Bind(R.id.ll_data_layout_employee)
    LinearLayout ll_data_layout_employee;//数据布局
    @Bind(R.id.view_empty_ll)
    LinearLayout view_empty_ll;//空数据布局
    @Bind(R.id.rcv_visit_count_employee)
    RecyclerView rcv_visit_count_employee;//拜访日期
    @Bind(R.id.line_head)
    LinearLayout line_head;	//刷新时出现的横线
    @Bind(R.id.line_footer)
    LinearLayout line_footer;//加载更多时的横线
    @Bind(R.id.slv_list_employee)
    ScrollerListView slv_list_employee;//listview
    /**
     * Shows the selected year; tapping it opens the year popup.
     */
    @Bind(R.id.title_right_txt)
    TextView title_right_txt;

    /**
     * Tab index 0 is the day view and index 1 is the month view, the same mapping onTabSelect
     * uses.
     */
    private String[] mTitles = {"日", "月"};
    /**
     * Kept in step by the drawer listener. While it is true, the back button and the back key
     * close the drawer instead of finishing the screen.
     */
    private boolean isOpen = false;//标记抽屉的打开状态  默认关闭
    /**
     * Sent as the "type" parameter by both getData and getCount, and also passed to
     * EmployeeCountAdapter.
     */
    private final int VISIT_DAY = 0x02, VISIT_MONTH = 0x01;//拜访的时间类型
    /**
     * Starts on door visits in month mode, which is why initView selects tab 1.
     */
    private int visit_type = VISITING_DOOR, visit_time = VISIT_MONTH;
    /**
     * Values for visit_type. Only getCount sends them, as "visitWay", so the request built in
     * getData does not carry the drawer choice.
     */
    public static final int VISITING_DOOR = 0x01, VISITING_TELEPHONE = 0x02;
    /**
     * 1-based page index: onRefresh resets it to 1, onLoadMore adds 1, and a failed getData steps
     * it back by 1.
     */
    private int curpagev = 1;
    /**
     * This same list object is handed to EmployeeAdapter, so it is only cleared or appended to and
     * never replaced. Each change is followed by notifyDataSetChanged.
     */
    private List<EmployeeVisitReportBean> all_list = new ArrayList<>();
    private EmployeeAdapter cAdapter;
    private BaseClient client;
    private Dialog dialog;


    @Override
    public int getContentViewId() {
        return R.layout.activity_employee_visit_report;
    }

    @Override
    public void initView() {
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        setTraditionalBar(Gravity.TOP);
        calendar = Calendar.getInstance();
        // The year string starts as the current year and is sent as "year" in both requests.
        year = calendar.get(Calendar.YEAR) + "";
        title_right_txt.setText(year);
        // Locked closed so swipes cannot open the drawer. The openDrawer and closeDrawer calls in
        // the click handlers still work, because the lock only blocks gestures.
        drawer_right_employee.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ViewGroup.LayoutParams params = view_bar_employee.getLayoutParams();
        // Sizes the status-bar spacer by editing its LayoutParams in place, before the first
        // layout pass reads them.
        params.height = ScreenUtil.getStatusBarHeight(this);
        cAdapter = new EmployeeAdapter(this, all_list);
        slv_list_employee.setAdapter(cAdapter);
        slv_list_employee.setPullLoadEnable(true);
        slv_list_employee.setXListViewListener(this);
        cAdapter.setOnItemClickListener(new EmployeeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EmployeeVisitReportBean bean, int position) {
                // Tapping the row already marked by the flag does nothing. Any other row becomes
                // the selected row, and its counts are fetched while the dialog is shown.
                if (position != cAdapter.getFlag()) {
                    cAdapter.setFlag(position);
                    dialog.show();
                    getCount(bean.getUserId());
                }
            }
        });

        drawer_right_employee.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                isOpen = true;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                isOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        stl_visit_employee.setTabData(mTitles);
        // Tab 1 is the month view, which matches the initial visit_time.
        stl_visit_employee.setCurrentTab(1);
        stl_visit_employee.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs changes only visit_time and the caption. The list then reloads
                // from page 1, which refetches counts for the first row if the page has rows.
                if (position == 0) {
                    visit_time = VISIT_DAY;
                    tv_tip_employee.setText("本日拜访数");
                } else {
                    visit_time = VISIT_MONTH;
                    tv_tip_employee.setText("年拜访数");
                }
                dialog.show();
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        rl_back_employee.setOnClickListener(this);
        iv_switchover_employee.setOnClickListener(this);
        ll_close_drawer_visit_report.setOnClickListener(this);
        tv_telephone_visit_report.setOnClickListener(this);
        tv_visiting_door_report.setOnClickListener(this);
        title_right_txt.setOnClickListener(this);

        // First load: onRefresh leaves the flag at 0, so if page 1 has rows, the counts of its
        // first row follow.
        dialog.show();
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_employee:
                // While the drawer is open, the back button only closes it; otherwise it leaves
                // the screen.
                if (isOpen) {
                    drawer_right_employee.closeDrawer(GravityCompat.END);
                } else {
                    finish();
                }
                break;
            case R.id.iv_switchover_employee:
                drawer_right_employee.openDrawer(GravityCompat.END);
                break;
            case R.id.ll_close_drawer_visit_report:
                drawer_right_employee.closeDrawer(GravityCompat.END);
                break;
            case R.id.tv_telephone_visit_report:
                // The list refreshes only when the visit type actually changes, but the drawer is
                // closed in either case. The two backgrounds are swapped so the chosen entry gets
                // bg_drawer_visit_report2.
                if (visit_type != VISITING_TELEPHONE) {
                    visit_type = VISITING_TELEPHONE;
                    tv_title_employee.setText("电话拜访");
                    tv_telephone_visit_report.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_drawer_visit_report2));
                    tv_visiting_door_report.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_drawer_visit_report));
                    dialog.show();
                    onRefresh();
                }
                drawer_right_employee.closeDrawer(GravityCompat.END);
                break;
            case R.id.tv_visiting_door_report:
                if (visit_type != VISITING_DOOR) {
                    visit_type = VISITING_DOOR;
                    tv_title_employee.setText("拜访列表");
                    tv_telephone_visit_report.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_drawer_visit_report));
                    tv_visiting_door_report.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_drawer_visit_report2));
                    dialog.show();
                    onRefresh();
                }
                drawer_right_employee.closeDrawer(GravityCompat.END);
                break;
            case R.id.title_right_txt:
                showPopListView();
                break;
            default:
                break;
        }
    }

    /**
     * Captured once in initView. Its year is what the year popup compares against to decide
     * whether the day/month tab stays visible.
     */
    private Calendar calendar;

    private String year = "";

    private CustomPopWindow mListPopWindow;
    private RecyclerView recyclerView;

    private void showPopListView() {
        try {
            // A new popup and a new list are built on every tap, so the item listener is attached
            // to a fresh RecyclerView each time.
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_layout1, null);
            //处理popWindow 显示内容
            handleListView(contentView);
            mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                    .setBgDarkAlpha(0.7f)//控制亮度
                    .size(DensityUtil.dip2px(this, 80), WindowManager.LayoutParams.WRAP_CONTENT)
                    .create()
                    .showAsDropDown(title_right_txt, -DensityUtil.dip2px(this, 10), 0);//显示PopupWindow
        } catch (Exception e) {

        }
    }

    private void handleListView(View contentView) {
        try {
            recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
            LinearLayoutManager m = new LinearLayoutManager(this);
            m.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(m);
            MyAdapter adapter = new MyAdapter();
            // monthList and recyclerView must both be set before initClickListener runs, because
            // its item callback indexes monthList and the listener attaches to recyclerView.
            monthList = crateMonthData();
            adapter.setData(monthList);
            initClickListener();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    private List<String> monthList = null;

    /**
     * 创建最近的年份列表（当前年份及之前十年）
     */
    private List<String> crateMonthData() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<String> list = new ArrayList<String>();
        // Eleven entries, newest first. With current year Y the list is Y, Y-1, ..., Y-10, so
        // position 0 is always the current year.
        for (int i = year; i >= (year - 10); i--) {
            list.add(i + "");
        }
        return list;
    }

    private void initClickListener() {
        MyRecyclerViewItemTouchListener listener = new MyRecyclerViewItemTouchListener(this, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (monthList != null) {
                    // The tapped position picks a year string from monthList; for example,
                    // position 2 gives the year two before the current one.
                    year = monthList.get(position);
                    title_right_txt.setText(year);
                    // Choosing a year always drops back to the month view. The tab bar stays
                    // visible only for the current year, so day mode can be chosen only there.
                    visit_time = VISIT_MONTH;
                    stl_visit_employee.setCurrentTab(1);
                    tv_tip_employee.setText("年拜访数");
                    if(year.equals(calendar.get(Calendar.YEAR) + "")){
                        stl_visit_employee.setVisibility(View.VISIBLE);
                    }else{
                        stl_visit_employee.setVisibility(View.GONE);
                    }
                    // mListPopWindow is assigned as soon as showPopListView finishes building the
                    // popup, which happens before any item can be tapped.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press counts, not auto-repeats. With the drawer open, the press is
        // consumed to close the drawer.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isOpen) {
                drawer_right_employee.closeDrawer(GravityCompat.END);
                return true;
            }
            finish();
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Flag 0 marks the first row, so the page-1 response in getData fetches counts for that
        // row.
        if (cAdapter != null) {
            cAdapter.setFlag(0);
        }
        curpagev = 1;
        all_list.clear();
        if (cAdapter != null) {
            // Notifying before the request empties the visible list at once, instead of leaving
            // old rows on screen until the response arrives.
            cAdapter.notifyDataSetChanged();
        }
        getData();
    }

    @Override
    public void onLoadMore() {
        curpagev = curpagev + 1;
        getData();
    }

    /**
     * Posts userId, type, year and the page (20 rows each). On code 0 it reads the "obj" array; any
     * other code toasts "msg".
     */
    private void getData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        params.put("type", visit_time);
        params.put("year", year);
        params.put("page", curpagev);
        params.put("pageSize", 20);
        // Sends visit_time, year and the current page. The response replaces all_list on page 1
        // and extends it on later pages.
        client.postHttpRequest("http://203.0.113.1:8604/customerManagement/getSalesmanVisitReport.do", params,
                new Response() {
                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        dialog.dismiss();
                        slv_list_employee.stopRefresh();
                        slv_list_employee.stopLoadMore();
                        // Rolls back the page advanced by onLoadMore so the next load-more asks
                        // for the same page again; for example, a failed page 3 leaves curpagev at
                        // 2. Page 1 is never lowered.
                        if (curpagev > 1) {
                            curpagev = curpagev - 1;
                        }
                        ToastUtil.show(EmployeeVisitReportActivity.this, "获取数据失败");
                    }

                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            if (jsonObject.getInt("code") == 0) {
                                List<EmployeeVisitReportBean> mlist = JsonUtil.getList(object.toString(), "obj",
                                        new TypeToken<List<EmployeeVisitReportBean>>() {
                                        });
                                // An empty or missing "obj" array ends the list. The empty view
                                // appears only when nothing at all has been loaded, and the
                                // load-more footer is hidden.
                                if (mlist == null || mlist.size() == 0) {
                                    dialog.dismiss();
                                    if (all_list.size() == 0) {
                                        view_empty_ll.setVisibility(View.VISIBLE);
                                        ll_data_layout_employee.setVisibility(View.GONE);
                                    }
                                    // On page 1 the list is cleared as well, so rows loaded under
                                    // an earlier filter never survive an empty first page.
                                    if (curpagev == 1) {
                                        slv_list_employee.hideFoort();
                                        all_list.clear();
                                        cAdapter.notifyDataSetChanged();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);
                                    } else {
                                        slv_list_employee.hideFoort();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);
                                    }
                                } else {
                                    view_empty_ll.setVisibility(View.GONE);
                                    ll_data_layout_employee.setVisibility(View.VISIBLE);
                                    if (curpagev == 1) {
                                        all_list.clear();
                                    }
                                    all_list.addAll(mlist);
                                    cAdapter.notifyDataSetChanged();
                                    // Counts are fetched for the row marked by the flag if that
                                    // row exists in the list. In this branch the dialog is left
                                    // for getCount's callback to dismiss.
                                    int index = cAdapter.getFlag();
                                    if (index >= 0 && index < all_list.size()) {
                                        EmployeeVisitReportBean bean = all_list.get(index);
                                        getCount(bean.getUserId());
                                    }
                                    // A short page is treated as the last one: 13 rows hides the
                                    // load-more footer, while exactly 20 keeps it. A final page of
                                    // exactly 20 rows is therefore followed by one more request,
                                    // which returns empty.
                                    if (mlist.size() < 20) {
                                        slv_list_employee.hideFoort();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);
                                    } else {
                                        slv_list_employee.showFoort();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);
                                    }
                                }
                                slv_list_employee.stopRefresh();
                                slv_list_employee.stopLoadMore();
                            } else {
                                dialog.dismiss();
                                ToastUtil.show(EmployeeVisitReportActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Fetches the count series for one person. The id from the row goes out as "courierId",
     * together with visit_time, visit_type and year.
     */
    private void getCount(String userId) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("courierId", userId);
        params.put("type", visit_time);
        params.put("visitWay", visit_type);
        params.put("year", year);
        client.postHttpRequest("http://203.0.113.1:8604/customerManagement/getDetailedVisitReport.do", params,
                new Response() {
                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        dialog.dismiss();
                        ToastUtil.show(EmployeeVisitReportActivity.this, "获取数据失败");
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // The dialog is dismissed as soon as any response arrives, before parsing,
                        // so a parse error still clears it.
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            if (jsonObject.getInt("code") == 0) {
                                List<EmployeeBean> list = JsonUtil.getList(object.toString(), "obj",
                                        new TypeToken<List<EmployeeBean>>() {
                                        });
                                // Only a code-0 response rebuilds the strip; other codes and parse
                                // errors leave the previous strip in place.
                                setAdapter(list);
                            } else {
                                ToastUtil.show(EmployeeVisitReportActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setAdapter(List<EmployeeBean> list) {
        Calendar cale = Calendar.getInstance();
        // Calendar months are 0-based, hence the +1: March gives 3.
        int month = cale.get(Calendar.MONTH) + 1;
        int day = cale.get(Calendar.DATE);
        int t;
        // t is the current month number in month mode and the current day of the month in day
        // mode, for example 3 in March or 17 on the 17th. The adapter receives t together with
        // visit_time.
        if (visit_time == VISIT_MONTH) {
            t = month;
        } else {
            t = day;
        }
        // A new adapter and layout manager are created on every call, replacing the strip's
        // previous ones.
        EmployeeCountAdapter adapter = new EmployeeCountAdapter(this, list, t, visit_time);
        //注意使用HORIZONTAL
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_visit_count_employee.setLayoutManager(layoutManager);
        // Each item's width is the screen width less the x7 dimension, and its height is the x150
        // dimension.
        adapter.setWidthHeight(ScreenUtil.getScreenWidth(this) - (int) getResources().getDimension(R.dimen.x7),
                (int) getResources().getDimension(R.dimen.x150));
        rcv_visit_count_employee.setAdapter(adapter);
        //调到当前的位置
        TopSmoothScroller mScroller = new TopSmoothScroller(this);
        cale = Calendar.getInstance();
        // The strip scrolls to position t - 1, so in March month mode it scrolls to position 2,
        // and in day mode it scrolls to the current day.
        int position = t - 1;
        mScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(mScroller);
    }

    /**
     * Smooth scroller that aligns the target item's leading edge with the list's start, instead of
     * scrolling only until the item becomes visible.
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
}
