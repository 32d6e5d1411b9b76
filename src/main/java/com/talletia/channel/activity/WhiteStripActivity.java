/*
 * Shows a user's credit balance screen. It displays the balance passed in by the caller, a credit
 * limit and repayment state fetched once, and a paged list of records for a chosen month of the
 * current year. initView prepares the month choices and the list, fires both requests and wires
 * the listeners. Picking a month or tapping the empty-view button restarts paging through
 * onRefresh, while scrolling near the bottom pulls the next page through onLoadMore. requestSeq
 * tags each list request so that responses from an earlier refresh are dropped, and isLoadMore
 * lets only one page load be triggered at a time.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.DateListAdapter;
import com.talletia.channel.adapter.UseMoneyAdapter;
import com.talletia.channel.bean.UseMoneyBean;
import com.talletia.channel.utils.ScreenUtil;
import com.talletia.channel.widget.YScrollView;
import com.example.zhouwei.library.CustomPopWindow;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.bean.ShopCart;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白条余额
 */
public class WhiteStripActivity extends BaseActivity implements View.OnClickListener, YScrollView.ScrollViewListener {

    /**
     * Fields are package-visible so the binder in the same package can assign them.
     */
    @Bind(R.id.ysv_scroll_view_white)
    YScrollView ysv_scroll_view_white;
    @Bind(R.id.tv_balance_white)
    TextView tv_balance_white;
    @Bind(R.id.tv_amount_white)
    TextView tv_amount_white;

    //    还款状态
    @Bind(R.id.tv_status_repayment_white)
    TextView tv_status_repayment_white;
    /**
     * The 1-suffixed views are a second copy of the same controls; every update below writes both
     * copies so they stay in step.
     */
    @Bind(R.id.tv_status_repayment1_white)
    TextView tv_status_repayment1_white;
    //    月份
    @Bind(R.id.tv_month_white)
    TextView tv_month_white;
    @Bind(R.id.tv_month1_white)
    TextView tv_month1_white;

    //  月份布局
    @Bind(R.id.ll_choose_month_white)
    LinearLayout ll_choose_month_white;
    @Bind(R.id.ll_choose_month1_white)
    LinearLayout ll_choose_month1_white;

    @Bind(R.id.ll_location_white)
    LinearLayout ll_location_white;
    @Bind(R.id.ll_top_white)
    LinearLayout ll_top_white;

    @Bind(R.id.iv_triangle_white)
    ImageView iv_triangle_white;
    @Bind(R.id.iv_triangle1_white)
    ImageView iv_triangle1_white;

    @Bind(R.id.rcv_list_white)
    RecyclerView rcv_list_white;

    //    为空点击加载
    @Bind(R.id.view_empty_ll)
    LinearLayout view_empty_ll;
    @Bind(R.id.buttonEmpty)
    Button buttonEmpty;
    Dialog loadingDialog;
    /**
     * Month labels from 1 up to the current month, filled once in initView; popup item positions
     * index straight into this list.
     */
    private List<String> dataLiat = new ArrayList<String>();
    private CustomPopWindow pop_month;


    private UseMoneyAdapter uAdapter;
    /**
     * uAdapter holds this same list object, so it is cleared and appended in place, each time
     * followed by notifyDataSetChanged, rather than replaced.
     */
    private List<UseMoneyBean> all_list;



    /**
     * Number of the last requested list page. It starts at 1, is raised by onLoadMore, and is
     * stepped back when a later page fails.
     */
    private int page = 1;
    private int page_size = 20;

    /**
     * True after each refresh until a page with rows is appended; it decides whether an empty or
     * unreadable response shows the empty view.
     */
    private boolean isFirst = true;
    /**
     * Cleared when a load-more starts and set again once a response is handled, so repeated scroll
     * events during one request trigger only one onLoadMore.
     */
    private boolean isLoadMore = true;
    /**
     * Raised on every refresh; a response whose captured value differs from this one belongs to an
     * older refresh and is ignored.
     */
    private int requestSeq = 0;


    //    滑动悬浮标签
    private int location = 0;
    /**
     * Selected month number without the suffix, for example "3", sent as the v request parameter.
     */
    private String mon = "";
    //    白条还款状态（1：已还清）
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_white_strip;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("白条余额");
        loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");

        // 获取上一页面传递数据
        String balance = getIntent().getStringExtra("myBalance");

        // Expects the myBalance extra to be a numeric string, because Double.valueOf throws on
        // null or non-numeric text.
        tv_balance_white.setText("¥" + ShopCart.getTowDouble(Double.valueOf(balance)));

        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12. In March this yields 3: the
        // choices become 1月, 2月, 3月 and 3 is preselected.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        for (int i = 1; i <= month; i++) {
            dataLiat.add(i + "月");
        }
        tv_month_white.setText(month + "月");
        tv_month1_white.setText(month + "月");
        mon = month + "";


        all_list = new ArrayList<>();
        uAdapter = new UseMoneyAdapter(this, all_list);

        // The list cannot scroll on its own, so only the enclosing YScrollView scrolls, and that
        // scroll drives both the floating header and load-more.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //重写方法，禁止垂直方向滑动
                return false;
            }
        };
        rcv_list_white.setLayoutManager(manager);
        rcv_list_white.setAdapter(uAdapter);

        // Both requests run independently with no ordering between them, which is why each
        // callback may write the repayment-status labels.
        getMoneyData();
        onRefresh();

        ysv_scroll_view_white.setScrollViewListener(this);
        ll_choose_month_white.setOnClickListener(this);
        ll_choose_month1_white.setOnClickListener(this);

        buttonEmpty.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //重新加载
            case R.id.buttonEmpty:
                onRefresh();
                break;
            //      当前月份
            case R.id.ll_choose_month_white:
                // Highlights both month controls before the popup opens; the popup's dismiss
                // listener undoes this.
                clickMonth();
                // Type 1 anchors the popup under ll_location_white, and type 2 anchors it under
                // ll_top_white.
                showMonthPop(1);
                break;
            case R.id.ll_choose_month1_white:
                clickMonth();
                showMonthPop(2);
                break;
        }
    }

    //  点击月份
    private void clickMonth() {
        tv_month_white.setTextColor(0xfff76249);
        iv_triangle_white.setImageResource(R.mipmap.sum_icon_monthdowm_sel);

        tv_month1_white.setTextColor(0xfff76249);
        iv_triangle1_white.setImageResource(R.mipmap.sum_icon_monthdowm_sel);
    }

    private void unClickMonth() {

        // Restores what clickMonth changed. It runs from the dismiss listener, so the controls are
        // reset however the popup closes.
        tv_month_white.setTextColor(getResources().getColor(R.color.tv_color77));
        iv_triangle_white.setImageResource(R.mipmap.sum_icon_monthdowm);

        tv_month1_white.setTextColor(getResources().getColor(R.color.tv_color77));
        iv_triangle1_white.setImageResource(R.mipmap.sum_icon_monthdowm);
    }

    //    弹出月份列表
    private void showMonthPop(int type) {
        // A fresh popup is built on each opening and replaces pop_month, which the item listener
        // below dismisses.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_month, null);
        ListView lv_data_pop = (ListView) contentView.findViewById(R.id.lv_data_pop);

        lv_data_pop.setAdapter(new DateListAdapter(this, dataLiat));
        int x = (int) getResources().getDimension(R.dimen.x84);
        // The x offset is screen width minus popup width minus 20. On a 1080-pixel screen with x =
        // 200, the popup shifts 860 pixels right of the anchor's left edge and sits 5 pixels below
        // the anchor.
        pop_month = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(x, WindowManager.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.4f) // 控制亮度
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        unClickMonth();
                    }
                })
                .create()
                .showAsDropDown(type == 1 ? ll_location_white : ll_top_white, ScreenUtil.getScreenWidth(this) - x - 20, 5);


        lv_data_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions match labels because the popup adapter was given this same dataLiat
                // list.
                String month = dataLiat.get(position);
                tv_month_white.setText(month);
                tv_month1_white.setText(month);
                pop_month.dissmiss();
                // Strips the suffix so "3月" becomes "3" for the request, then restarts paging for
                // that month.
                mon = month.replace("月", "");
                onRefresh();
            }
        });

    }

    @Override
    public void onScrollChanged(YScrollView scrollView, int x, int y, int oldx, int oldy) {
        //// 置顶悬浮的VIew
        location = ll_location_white.getTop();
        // Once the scroll offset reaches the inline control's top, the floating copy is shown;
        // scrolling back above that point hides it again.
        if (location <= y) {
            ll_top_white.setVisibility(View.VISIBLE);
        } else {
            ll_top_white.setVisibility(View.GONE);
        }

        //列表划到接近底部 加载更多
        if (y >= oldy && scrollView.getScrollY() + scrollView.getHeight() - scrollView.getPaddingTop()
                - scrollView.getPaddingBottom()
                >= (scrollView.getChildAt(0).getHeight() - 1000)) {
            // Reached when the scroll is not moving up and the visible bottom comes within 1000
            // pixels of the content height. For example, with content 3000 high, a view 1800 high
            // and no padding, it fires from scrollY 200 onward.
            if (isLoadMore && uAdapter != null) {
                isLoadMore = false;
                onLoadMore();
            }
        }
    }

    /**
     * Raising requestSeq before clearing the list ensures that a still-pending response from
     * before the reset cannot append its rows to the cleared list.
     */
    private void onRefresh() {
        isFirst = true;
        this.page = 1;
        requestSeq++;
        all_list.clear();
        uAdapter.notifyDataSetChanged();
        getIncome(page, page_size);
    }

    /**
     * page is advanced before the request; the failure and parse-error paths step it back, so the
     * same page is requested again on the next trigger.
     */
    private void onLoadMore() {
        page++;
        getIncome(page, page_size);
    }

    // 收支记录
    private void getIncome(final int page, int page_size) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        params.put("page", page + "");
        params.put("row", page_size + "");
        params.put("v", mon);
        // Captured at send time so each callback can tell whether a newer refresh has started
        // since.
        final int seq = requestSeq;

        new BaseClient().otherHttpRequest("http://203.0.113.1:8604/iousController.do?baitiaoFlow", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                if (seq != requestSeq) return;
                // Only a load-more page is rolled back; page 1 stays at 1.
                if (page > 1) WhiteStripActivity.this.page = page - 1;
                ToastUtil.show(WhiteStripActivity.this, "联系客服" + msg);
                isLoadMore = true;
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                if (seq != requestSeq) return;
                try {
                    Log.e("收支记录:", object.toString());
                    JSONObject json = new JSONObject(object.toString());
                    List<UseMoneyBean> list = new ArrayList<>();
                    JSONArray jsonArray = json.getJSONArray("obj");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        UseMoneyBean bean = new UseMoneyBean();
                        // On the first row of a non-empty response, the status labels are set from
                        // whatever state holds at that moment.
                        if (i == 0) {
                            tv_status_repayment_white.setText(state == 1 ? "已还清" : "未还款");
                            tv_status_repayment1_white.setText(state == 1 ? "已还清" : "未还款");
                        }
                        JSONObject item = jsonArray.getJSONObject(i);
                        bean.setOrderId(item.getString("orderId"));
                        // A missing key or a wrong value type throws JSONException, which discards
                        // the whole page through the catch below.
                        bean.setCreateTime(item.getString("creatTime"));
                        bean.setTotal(item.getDouble("money"));
                        bean.setTypeName(item.getString("typeName"));
                        bean.setType(item.getInt("type"));
                        list.add(bean);
                    }
                    // An empty first page shows the empty view and "无数据" labels. An empty later
                    // page falls through and appends nothing.
                    if (isFirst && list.size() == 0) {
                        showEmpty();
                        tv_status_repayment_white.setText("无数据");
                        tv_status_repayment1_white.setText("无数据");
                        return;
                    }
                    rcv_list_white.setVisibility(View.VISIBLE);
                    view_empty_ll.setVisibility(View.GONE);
                    // Pages are appended, so all_list accumulates rows in the order the responses
                    // arrive.
                    all_list.addAll(list);
                    uAdapter.notifyDataSetChanged();
                    isFirst = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The page is rolled back as on failure; after a refresh, the empty view
                    // replaces the list.
                    if (page > 1) WhiteStripActivity.this.page = page - 1;
                    if (isFirst) showEmpty();
                    ToastManager.showShortText(WhiteStripActivity.this, "数据获取失败");
                }
                // Reopens the load-more gate for the next scroll trigger.
                isLoadMore = true;
            }

        });
    }

    //    缺省页
    private void showEmpty() {
        rcv_list_white.setVisibility(View.GONE);
        view_empty_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Requests a single record (page 1, one row) carrying the credit limit and the repayment
     * state.
     */
    private void getMoneyData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        params.put("page", "1");
        params.put("row", "1");
        new BaseClient().otherHttpRequest("http://203.0.113.1:8604/iousController.do?baitiao", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastManager.showShortText(WhiteStripActivity.this, "数据获取失败");
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    if (json.optBoolean("success", false)) {
                        JSONArray jsonArray = json.getJSONArray("obj");
                        if (jsonArray.length() > 0) {
                            JSONObject item = jsonArray.getJSONObject(0);
                            // total is read as a string, parsed to a double, then formatted by
                            // ShopCart.getTowDouble; non-numeric text would throw here.
                            tv_amount_white.setText("白条额度：¥" + ShopCart.getTowDouble(Double.valueOf(item.getString("total"))));
                            state = item.getInt("state");
                            // Updates the labels only if list rows already exist. Otherwise the
                            // list response sets them later using the state stored just above.
                            if (!all_list.isEmpty()) {
                                tv_status_repayment_white.setText(state == 1 ? "已还清" : "未还款");
                                tv_status_repayment1_white.setText(state == 1 ? "已还清" : "未还款");
                            }
                        }
                    } else {
                        ToastManager.showShortText(WhiteStripActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }


}
