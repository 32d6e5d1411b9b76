/*
 * Shows a paged visit report list fetched from the server, filtered by year, customer type and
 * visit type. initView wires the views and listeners, then shows the loading dialog and calls
 * onRefresh for the first page. Each filter change (a customer tab, a drawer entry or a year
 * picked from the popup) updates its field, shows the dialog and calls onRefresh, which resets to
 * page 1 before getData runs. onLoadMore advances the page instead. getData's callback merges
 * results into all_list, which the adapter was given, toggles the empty view and the footer, and
 * stops the list's refresh and load-more indicators.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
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

import com.talletia.channel.adapter.MyAdapter;
import com.talletia.channel.adapter.VisitReportAdapter;
import com.talletia.channel.bean.VisitReportBean;
import com.talletia.channel.utils.ScreenUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.BaseBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Implementing IXListViewListener lets the ScrollerListView call onRefresh on pull-down and
 * onLoadMore at the footer.
 */
public class VisitReportActivity1 extends BaseActivity implements View.OnClickListener,ScrollerListView.IXListViewListener{

    /**
     * Locked closed in initView, so swiping cannot open it; it opens only from the switch icon in
     * onClick.
     */
    private DrawerLayout drawer_right_visit_report;
    //标题
    private RelativeLayout rl_back_visit_report;
    private LinearLayout ll_close_drawer_visit_report;
    private TextView tv_title_visit_report;
    private TextView tv_telephone_visit_report;
    private TextView tv_visiting_door_report;
    private ImageView iv_switchover_visit_report;
    private View view_bar_visit_report;
    //内容
    private ScrollerListView slv_list_report;
    private LinearLayout line_head;
    private LinearLayout line_footer;
    private RelativeLayout rl_customer_type_1;
    private RelativeLayout rl_customer_type_2;
    private TextView tv_customer_type_1;
    private TextView tv_customer_type_2;
    private View view_customer_type_1;
    private View view_customer_type_2;
    private TextView title_right_txt;

    // 抽屉是否开启
    private boolean isOpen = false;
    //visit_type => 1:拜访报表   2:电话拜访
    private int visit_type = VISITING_DOOR;
    //customer_type => 1:渠道客户  2:零售终端
    private int customer_type = STORE_CUSTOMER;
    /**
     * 1-based page number sent as pageNum: onRefresh resets it to 1, onLoadMore increments it, and
     * a failed load beyond page 1 steps it back.
     */
    private int curpagev = 1;

    private LinearLayout ll_system_message_not;
    /**
     * Passed to the adapter at construction and afterwards only cleared or appended to in place,
     * each change followed by cAdapter.update.
     */
    private List<VisitReportBean> all_list = new ArrayList<VisitReportBean>();
    private VisitReportAdapter cAdapter;
    /**
     * Customer type values are sent as customerType; visit type values below are sent as
     * visitType.
     */
    public static final int CHANNEL_CUSTOMER = 1;//渠道客户
    public static final int STORE_CUSTOMER= 2;//零售终端
    public static final int VISITING_DOOR  =1;//上门拜访
    public static final int VISITING_TELEPHONE  =2;//电话回访
    /**
     * Only read once in initView to get the current year.
     */
    private Calendar  c ;

    private Dialog dialog;
    private BaseClient client;

    private CustomPopWindow mListPopWindow;
    private RecyclerView recyclerView;
    /**
     * Selected year as a string; sent as the year parameter and handed to the adapter on every
     * update.
     */
    private String year = "";
    /**
     * Holds year strings, rebuilt each time the popup opens; the popup's item click indexes into
     * it by position.
     */
    private List<String> monthList = null;

    public int getContentViewId() {
        return R.layout.activity_visit_report1;
    }


    /**
     * cAdapter must exist before the onRefresh call at the end, because onRefresh calls
     * cAdapter.update.
     */
    public void initView() {
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        setTraditionalBar(Gravity.TOP);
        line_head = (LinearLayout) findViewById(R.id.line_head);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);
        slv_list_report = (ScrollerListView) findViewById(R.id.slv_list_foc);
        ll_system_message_not=(LinearLayout) findViewById(R.id.view_empty_ll);
        drawer_right_visit_report = (DrawerLayout) findViewById(R.id.drawer_right_visit_report);
        rl_back_visit_report = (RelativeLayout) findViewById(R.id.rl_back_visit_report);
        ll_close_drawer_visit_report = (LinearLayout) findViewById(R.id.ll_close_drawer_visit_report);
        tv_title_visit_report = (TextView) findViewById(R.id.tv_title_visit_report);
        tv_telephone_visit_report = (TextView) findViewById(R.id.tv_telephone_visit_report);
        tv_visiting_door_report = (TextView) findViewById(R.id.tv_visiting_door_report);
        iv_switchover_visit_report = (ImageView) findViewById(R.id.iv_switchover_visit_report);
        view_bar_visit_report = findViewById(R.id.view_bar_visit_report);
        rl_customer_type_1 = (RelativeLayout) findViewById(R.id.rl_customer_type_1);
        rl_customer_type_2 = (RelativeLayout) findViewById(R.id.rl_customer_type_2);
        tv_customer_type_1 = (TextView) findViewById(R.id.tv_customer_type_1);
        tv_customer_type_2 = (TextView) findViewById(R.id.tv_customer_type_2);
        view_customer_type_1 = findViewById(R.id.view_customer_type_1);
        view_customer_type_2 = findViewById(R.id.view_customer_type_2);
        title_right_txt = (TextView) findViewById(R.id.title_right_txt);
        // With swiping disabled, the drawer is driven only by openDrawer and closeDrawer calls in
        // onClick and onKeyDown.
        drawer_right_visit_report.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Sizes the spacer view to the status bar height so the title bar sits below it.
        ViewGroup.LayoutParams params = view_bar_visit_report.getLayoutParams();
        params.height = ScreenUtil.getStatusBarHeight(this);
        view_bar_visit_report.setLayoutParams(params);
        c = Calendar.getInstance();
        // The year defaults to the current one, so the first request and the title text both use
        // it.
        year = c.get(Calendar.YEAR)+"";
        title_right_txt.setText(year);
        cAdapter=new VisitReportAdapter(this, all_list, year);
        slv_list_report.setAdapter(cAdapter);
        // Enables the footer that triggers onLoadMore.
        slv_list_report.setPullLoadEnable(true);
        slv_list_report.setXListViewListener(this);

        drawer_right_visit_report.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {

            }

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
        });

        rl_back_visit_report.setOnClickListener(this);
        iv_switchover_visit_report.setOnClickListener(this);
        ll_close_drawer_visit_report.setOnClickListener(this);
        tv_telephone_visit_report.setOnClickListener(this);
        tv_visiting_door_report.setOnClickListener(this);
        rl_customer_type_1.setOnClickListener(this);
        rl_customer_type_2.setOnClickListener(this);
        title_right_txt.setOnClickListener(this);
        // The dialog stays up until getData's success or failure callback dismisses it.
        dialog.show();
        onRefresh();
    }


    @Override
    public void onClick(View v) {
        // Each tappable view is matched by its resource id; taps on other views fall through to
        // default.
        switch (v.getId()) {
            case R.id.iv_switchover_visit_report:
                drawer_right_visit_report.openDrawer(Gravity.END);
                break;
            case R.id.ll_close_drawer_visit_report:
                drawer_right_visit_report.closeDrawer(Gravity.END);
                break;
            case R.id.rl_back_visit_report:
                // The title back button closes an open drawer first and finishes only when it is
                // already closed.
                if (isOpen) {
                    drawer_right_visit_report.closeDrawer(Gravity.END);
                } else {
                    finish();
                }
                break;
            case R.id.rl_customer_type_1: //渠道客户
                // Tapping the tab that is already selected does nothing, so no duplicate request
                // is sent.
                if(customer_type != CHANNEL_CUSTOMER){
                    // Both tabs are reset to grey with hidden underlines, then only the chosen one
                    // is set to dark text with its underline shown.
                    initClickBg();
                    tv_customer_type_1.setTextColor(0xff333333);
                    view_customer_type_1.setVisibility(View.VISIBLE);
                    customer_type = CHANNEL_CUSTOMER;
                    dialog.show();
                    onRefresh();
                }
                break;
            case R.id.rl_customer_type_2: //零售终端
                if(customer_type != STORE_CUSTOMER){
                    initClickBg();
                    tv_customer_type_2.setTextColor(0xff333333);
                    view_customer_type_2.setVisibility(View.VISIBLE);
                    customer_type = STORE_CUSTOMER;
                    dialog.show();
                    onRefresh();
                }
                break;
            case R.id.title_right_txt:
                showPopListView();
                break;
            case R.id.tv_telephone_visit_report: //电话拜访
                // Switching visit type retitles the screen and swaps the two drawer backgrounds;
                // the drawer closes even when the type did not change.
                if(visit_type != VISITING_TELEPHONE){
                    visit_type =VISITING_TELEPHONE;
                    tv_title_visit_report.setText("电话拜访");
                    tv_telephone_visit_report.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_drawer_visit_report2));
                    tv_visiting_door_report.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_drawer_visit_report));
                    dialog.show();
                    onRefresh();
                }
                drawer_right_visit_report.closeDrawer(Gravity.END);
                break;
            case R.id.tv_visiting_door_report: //上门拜访
                if(visit_type != VISITING_DOOR){
                    visit_type = VISITING_DOOR;
                    tv_title_visit_report.setText("拜访报表");
                    tv_telephone_visit_report.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_drawer_visit_report));
                    tv_visiting_door_report.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_drawer_visit_report2));
                    dialog.show();
                    onRefresh();
                }
                drawer_right_visit_report.closeDrawer(Gravity.END);
                break;
            default:
                break;
        }
    }


    /**
     * 显示自定义的popListView
     */
    private void showPopListView() {
        try {
            // A new popup is inflated and built on every tap, so the year list always starts from
            // the current calendar year.
            View contentView = LayoutInflater.from(VisitReportActivity1.this).inflate(R.layout.pop_layout1, null);
            //处理popWindow显示内容
            handleListView(contentView);
            // 80dp wide, dimming the background to 0.7 alpha, shown below the year text and
            // shifted 10dp to the left.
            mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                    .setBgDarkAlpha(0.7f) // 控制亮度
                    .size(DensityUtil.dip2px(this, 80), WindowManager.LayoutParams.WRAP_CONTENT)
                    .create()
                    .showAsDropDown(title_right_txt, -DensityUtil.dip2px(this, 10), 0);
        } catch (Exception e) {

        }
    }

    /**
     * 处理popWindow显示内容
     */
    private void handleListView(View contentView) {
        try {
            recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
            //设置布局管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            MyAdapter adapter = new MyAdapter();
            // The adapter and the click listener read the same list object, so a position maps to
            // the year that was shown there.
            monthList = crateMonthData();
            adapter.setData(monthList);
            // Depends on recyclerView having been assigned a few lines above.
            initClickListener();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch(Exception e) {

        }
    }

    /**
     * 创建年份数据（当前年份及之前十年）
     */
    private List<String> crateMonthData() {
        // Counts down from the current year to ten years earlier inclusive, giving 11 entries: for
        // year Y the list is Y, Y-1, …, Y-10.
        int currtMonth = Calendar.getInstance().get(Calendar.YEAR);
        List<String> monthList = new ArrayList<String>();
        for (int i = currtMonth; i >= currtMonth - 10; i--) {
            monthList.add(i+"");
        }
        return monthList;
    }



    /**
     * 初始化listView点击事件监听器
     *
     */
    private void initClickListener() {
        // Touch-based item clicks: the position from the listener is used directly as an index
        // into monthList.
        MyRecyclerViewItemTouchListener recyclerViewItemTouchListener = new MyRecyclerViewItemTouchListener(this, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (null != monthList) {
                    // Picking a year updates the title, closes the popup and reloads from page 1;
                    // mListPopWindow is already set because the popup only exists after
                    // showPopListView assigns it.
                    year =  monthList.get(position);
                    title_right_txt.setText(year);
                    mListPopWindow.dissmiss();
                    dialog.show();
                    onRefresh();
                }


            }

            @Override
            public void onLongClick(View view, int posotion) {

            }

        });
        recyclerView.addOnItemTouchListener(recyclerViewItemTouchListener);
    }
    /**
     * Resets both customer tabs to the unselected look (text 0xff999999, underline gone) before
     * the caller highlights one.
     */
    private void initClickBg() {
        tv_customer_type_1.setTextColor(0xff999999);
        tv_customer_type_2.setTextColor(0xff999999);
        view_customer_type_1.setVisibility(View.GONE);
        view_customer_type_2.setVisibility(View.GONE);
    }


    /**
     * Clears the shared list and updates the adapter before the request, so old rows disappear at
     * once instead of when the response arrives.
     */
    public void onRefresh() {
        curpagev = 1;
        all_list.clear();
        cAdapter.update(year);
        getData();
    }

    /**
     * Requests the next page with the filters unchanged; the success callback appends it to
     * all_list.
     */
    public void onLoadMore() {
        curpagev++;
        getData();
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled; repeats and other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isOpen) {
                // Returning true consumes the back press so it only closes the drawer.
                drawer_right_visit_report.closeDrawer(Gravity.END);
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    //获取数据
    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNum", curpagev + "");
        // The fixed page size of 10 is what the size check in onSuccess compares against to decide
        // whether more pages exist.
        params.put("pageSize", 10 + "");
        params.put("year", year);
        params.put("customerType", customer_type + "");
        params.put("visitType", visit_type + "");
        client.postHttp(this, "https://api.example/sales-center/front/terminal/visitReport1", params , new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(VisitReportActivity1.this, "获取数据失败");
                // Rolls back the page advanced by onLoadMore so a retry asks for the same page: if
                // loading page 3 fails, curpagev returns to 2 and the next onLoadMore asks for 3
                // again.
                if (curpagev > 1) {
                    curpagev--;
                }
                slv_list_report.stopRefresh();
                slv_list_report.stopLoadMore();




            }

            @Override
            public void onSuccess(Object response) {

                dialog.dismiss();
                try {
                    // The response is parsed as a BaseBean whose data is the list of report rows
                    // for this page.
                    BaseBean<List<VisitReportBean>> bean = JsonUtil.getS(response.toString(), new TypeToken<BaseBean<List<VisitReportBean>>>() {
                    });
                    List<VisitReportBean> mlist = bean.getData();

                    // An empty or missing page ends paging: the footer is hidden in both branches,
                    // and the empty view appears only when nothing has been collected so far.
                    if (mlist == null || mlist.size() == 0) {
                        if (all_list.size() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                        // On page 1 the list is cleared again and the adapter updated, so an empty
                        // result for new filters shows no stale rows.
                        if (curpagev == 1) {
                            slv_list_report.hideFoort();
                            all_list.clear();
                            cAdapter.update(year);
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_list_report.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }

                    } else {
                        ll_system_message_not.setVisibility(View.GONE);
                        // Page 1 replaces the rows and later pages append, so all_list always
                        // holds pages 1 through curpagev in order.
                        if (curpagev == 1) {
                            all_list.clear();
                        }
                        all_list.addAll(mlist);
                        cAdapter.update(year);
                        // A short page means the last one: with 23 records the pages hold 10, 10
                        // and 3, and the footer hides after the third; with exactly 20, page 3
                        // comes back empty and the branch above hides it.
                        if (mlist.size() < 10) {
                            // 判断是否显示加载跟多
                            slv_list_report.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_list_report.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    }

                    slv_list_report.stopRefresh();
                    slv_list_report.stopLoadMore();

                } catch (JSONException e) {
                    e.printStackTrace();
                    slv_list_report.stopRefresh();
                    slv_list_report.stopLoadMore();
                    ToastUtil.show(VisitReportActivity1.this, "获取数据失败");
                }

            }
        });
    }
}
