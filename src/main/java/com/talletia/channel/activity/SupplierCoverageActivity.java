/*
 * Shows a paged list of supplier coverage records for one user, with an optional city filter
 * picked in a right-side drawer and a keyword search that chooses which user's records to load.
 * Every reload goes through onRefresh, which resets to page 1 and calls getData; onLoadMore asks
 * getData for the next page. Each successful getData response sets the shop total and the current
 * city label, replaces the city list and rebuilds its grid adapter, and then fills the supplier
 * list. Typing in the search box calls searchChannel, and showSearchData lists the matches;
 * tapping a match sets userId and reloads. The city drawer keeps a tentative index and a confirmed
 * index, and only the OK button copies the first into the second and reloads.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.adapter.CityTerminalAdapter;
import com.talletia.channel.adapter.SupplierCoverageAdapter;
import com.talletia.channel.bean.ChannelBean;
import com.talletia.channel.bean.CityBean;
import com.talletia.channel.bean.SupplierCoverageBean;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供应商覆盖
 */

public class SupplierCoverageActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, ScrollerListView.IXListViewListener {

    /**
     * Locked closed in initView, so it cannot be swiped open; it opens only from the city selector
     * click.
     */
    private DrawerLayout base_drawer_supplier;              //右抽屉
    private TextView tv_cancel_drawer_terminal;
    private TextView tv_ok_drawer_terminal;
    private LinearLayout activity_supplier_coverage;
    private LinearLayout ll_choose_city_supplier;           //城市选择
    private NestedScrollView nsv_search_layout_supplier;        //搜索界面
    private LinearLayout ll_search_data_supplier;                   //搜索内容
    private InputMethodManager imm;
    private TextView tv_address_right_drawer;       //当前城市
    private TextView tv_city_supplier;              //当前城市
    private EditText et_search_branch_supplier;     //搜索框
    private TextView tv_total_number_merchants_supplier;    //总商铺数
    private SupplierCoverageAdapter cAdapter;
    private ScrollerListView slv_list_supplier;                 //listView
    private LinearLayout line_head;                 //头部分割线
    private LinearLayout line_footer;                  //尾部分割线
    private LinearLayout ll_system_message_not;         //空界面
    private CityTerminalAdapter adapter;                //城市适配器
    private RecyclerView rcv_city_list_terminal;
    private BaseClient client;
    private Dialog dialog;
    private RelativeLayout rl_back_supplier_coverage;
    private LayoutInflater mInflater;

    // Data
    private boolean isShowDrawer = false;
    /**
     * Set to false just before a search result writes into the search box, so that programmatic
     * setText does not start another search; afterTextChanged sets it back to true after every
     * change.
     */
    private boolean isSearch = true;
    /**
     * -1 means no city filter, and getData then leaves out the cityId parameter.
     */
    private int cityId = -1;
    /**
     * Sent as the userId parameter of getData and stays null until the search box is emptied or a
     * search result is tapped; manageId is always the logged-in user.
     */
    private Integer userId = null;
    private List<CityBean> city_list = new ArrayList<>();       //城市列表
    /**
     * Position in city_list confirmed with OK; -1, or any value out of range, means no city
     * filter.
     */
    private int determine_choice_index = -1;                    // 确认选择的城市位置
    /**
     * Position tapped in the grid but not yet confirmed; Cancel leaves it unconfirmed.
     */
    private int temporary_choice_index = -1;                    // 临时选择的位置
    /**
     * 1-based page number for getData; it is moved forward before a request and moved back when a
     * later page fails.
     */
    private int curpagev = 1;
    /**
     * Passed to cAdapter when the adapter is built, so it is always cleared and appended in place,
     * followed by notifyDataSetChanged.
     */
    private List<SupplierCoverageBean> all_list = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_supplier_coverage;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.color_FF5959, false);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        client = new BaseClient();
        // Shown before the first load and after a search result is tapped; both getData callbacks
        // dismiss it.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        rl_back_supplier_coverage = (RelativeLayout) findViewById(R.id.rl_back_supplier_coverage);
        et_search_branch_supplier = (EditText) findViewById(R.id.et_search_branch_supplier);
        ll_choose_city_supplier = (LinearLayout) findViewById(R.id.ll_choose_city_supplier);
        activity_supplier_coverage = (LinearLayout) findViewById(R.id.activity_supplier_coverage);
        base_drawer_supplier = (DrawerLayout) findViewById(R.id.base_drawer_supplier);
        tv_city_supplier = (TextView) findViewById(R.id.tv_city_supplier);
        tv_total_number_merchants_supplier = (TextView) findViewById(R.id.tv_total_number_merchants_supplier);
        tv_cancel_drawer_terminal = (TextView) findViewById(R.id.tv_cancel_drawer_terminal);
        tv_ok_drawer_terminal = (TextView) findViewById(R.id.tv_ok_drawer_terminal);
        tv_address_right_drawer = (TextView) findViewById(R.id.tv_address_right_drawer);
        rcv_city_list_terminal = (RecyclerView) findViewById(R.id.rcv_city_list_terminal);
        nsv_search_layout_supplier = (NestedScrollView) findViewById(R.id.nsv_search_layout_supplier);
        ll_search_data_supplier = (LinearLayout) findViewById(R.id.ll_search_data_supplier);
        line_head = (LinearLayout) findViewById(R.id.line_head);
        slv_list_supplier = (ScrollerListView) findViewById(R.id.slv_list_supplier);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);
        ll_system_message_not = (LinearLayout) findViewById(R.id.view_empty_ll);
        cAdapter = new SupplierCoverageAdapter(this, all_list);
        slv_list_supplier.setAdapter(cAdapter);
        // With this listener set, the list's pull-to-refresh and load-more gestures call onRefresh
        // and onLoadMore.
        slv_list_supplier.setPullLoadEnable(true);
        slv_list_supplier.setXListViewListener(this);

        base_drawer_supplier.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        base_drawer_supplier.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Read by back(), so Back closes an open drawer instead of leaving the screen.
                isShowDrawer = true;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                isShowDrawer = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        et_search_branch_supplier.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query hides the results panel, resets userId to the logged-in user and
                // reloads page 1; any other text searches, unless isSearch was cleared.
                String search = s.toString().trim();
                if (search == null || "".equals(search)) {
                    nsv_search_layout_supplier.setVisibility(View.GONE);
                    userId = App.user.getUserId();
                    onRefresh();
                } else {
                    // False only right after a result tap, when the box text came from code and
                    // not from typing.
                    if (isSearch) {
                        searchChannel(search);
                    }
                }
                // Reset on every change, so the next typed character searches again.
                isSearch = true;
            }
        });
        // First load at startup; userId is still null here.
        dialog.show();
        onRefresh();
        mInflater = LayoutInflater.from(this);
        et_search_branch_supplier.setOnEditorActionListener(this);
        ll_choose_city_supplier.setOnClickListener(this);
        tv_cancel_drawer_terminal.setOnClickListener(this);
        tv_ok_drawer_terminal.setOnClickListener(this);
        rl_back_supplier_coverage.setOnClickListener(this);
    }

    /**
     * 搜索店铺/渠道商
     */
    private void searchChannel(String s) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // The search is scoped to the logged-in user and the typed keyword.
        params.put("userId", App.user.getUserId());
        params.put("keyword", s);
        client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/searchManagedWarehouse.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(SupplierCoverageActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                ResponseMessage<Body<List<ChannelBean>>> responseMessage = (ResponseMessage<Body<List<ChannelBean>>>) JsonUtils.deserialize(object.toString(),
                        new TypeToken<ResponseMessage<Body<List<ChannelBean>>>>() {
                        }.getType());
                // This response is parsed with Gson and succeeds on statusCode "1", while getData
                // reads raw JSON and succeeds on code 0.
                if ("1".equals(responseMessage.getStatusCode())) {
                    // An empty or null body only shows a toast and leaves any earlier results
                    // panel as it was.
                    List<ChannelBean> list = responseMessage.getData().getBody();
                    if (list != null && list.size() > 0) {
                        showSearchData(list);
                    } else {
                        ToastUtil.show(SupplierCoverageActivity.this, "暂无相关搜索");
                    }
                } else {
                    ToastUtil.show(SupplierCoverageActivity.this, responseMessage.getStatusMessage());
                }
            }
        });
    }

    /**
     * 显示搜索的内容
     */
    private void showSearchData(List<ChannelBean> list) {
        // The panel is cleared first, so new matches replace the old rows and are not added after
        // them.
        nsv_search_layout_supplier.setVisibility(View.VISIBLE);
        ll_search_data_supplier.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Inflated with attachToRoot false and added by hand at the end of the loop.
            View view = mInflater.inflate(R.layout.item_select_car_brand_item, ll_search_data_supplier, false);
            final ChannelBean bean = list.get(i);
            TextView tv_car_brand_name = (TextView) view.findViewById(R.id.tv_car_brand_name);
            // The row shows the agent name, but a tap writes the channel name into the search box.
            tv_car_brand_name.setText(bean.getAgentName());
            tv_car_brand_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userId = bean.getUserId();
                    // Must come before setText, which fires afterTextChanged at once.
                    isSearch = false;
                    et_search_branch_supplier.setText(bean.getChannelName());
                    // Moves the cursor to the end of the new text.
                    et_search_branch_supplier.setSelection(et_search_branch_supplier.getText().toString().length());
                    nsv_search_layout_supplier.setVisibility(View.GONE);
                    userId = bean.getUserId();
                    dialog.show();
                    // Reloads from page 1 for the user picked from the results.
                    onRefresh();
                }
            });
            ll_search_data_supplier.addView(view);
        }
    }

    /**
     * 设置城市适配器
     */
    private void setCityAdapter() {
        // Rebuilt after every successful getData, because city_list is replaced with a new list
        // each time.
        adapter = new CityTerminalAdapter(SupplierCoverageActivity.this, city_list, 1);
        // 设置列表的排列方式
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // 设置列表的方向 竖直
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcv_city_list_terminal.setLayoutManager(manager);
        rcv_city_list_terminal.setAdapter(adapter);
        // 处理点击事件
        adapter.setOnItemClickListener(new CityTerminalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityBean bean, int position) {
                // Tapping the city that is already highlighted does nothing; another city becomes
                // the tentative choice and moves the highlight.
                if (position != adapter.getFlag()) {
                    temporary_choice_index = position;
                    adapter.updataFlag(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_city_supplier:
                // 告诉adapter已确认选中的位置
                if (adapter != null)
                    adapter.updataFlag(determine_choice_index);
                // 打开
                base_drawer_supplier.openDrawer(Gravity.END);
                break;
            case R.id.tv_cancel_drawer_terminal:
                base_drawer_supplier.closeDrawer(Gravity.END);
                break;
            case R.id.tv_ok_drawer_terminal:
                // Example: with 5 cities and a tentative index of 2, cityId becomes the id of
                // city_list.get(2); with -1, nothing was picked, so the filter and the label go
                // back to their defaults.
                determine_choice_index = temporary_choice_index;
                if (determine_choice_index >= 0 && determine_choice_index < city_list.size()) {
                    cityId = city_list.get(determine_choice_index).getId();
                    tv_city_supplier.setText(city_list.get(determine_choice_index).getOrgName());
                } else {
                    cityId = -1;
                    tv_city_supplier.setText("市选择");
                }
                // Reloads even if the choice is unchanged.
                onRefresh();
                base_drawer_supplier.closeDrawer(Gravity.END);
                break;
            case R.id.rl_back_supplier_coverage:
                back();
                break;
        }
    }

    private void back() {
        // Called from both the back button in the layout and the hardware Back key.
        if (isShowDrawer) {
            base_drawer_supplier.closeDrawer(Gravity.END);
        } else {
            finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Search and Enter are consumed without any further action, because the text watcher
        // already runs the search on each change.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key goes through back(); other keys do nothing here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    /**
     * Posts one page request built from the current userId, page, fixed page size and optional
     * city, then updates the list and its footer from the reply.
     */
    private void getData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", userId);
        params.put("manageId", App.user.getUserId());
        // The page size of 20 matches the mlist.size() < 20 check that detects the last page.
        params.put("page", curpagev + "");
        params.put("pageSize", 20);
        if (cityId != -1)
            params.put("cityId", cityId);
        client.postHttpRequest("http://203.0.113.10:8604/customerManagement/getSupplierCoverage.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                // Moves the page back so the next load-more asks for the same page again.
                if (curpagev > 1)
                    curpagev -= 1;
                slv_list_supplier.stopRefresh();
                slv_list_supplier.stopLoadMore();
                ToastUtil.show(SupplierCoverageActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        // A missing value or the text "null" is shown as 0.
                        String sum = obj.getString("sum");
                        if (sum == null || "".equals(sum) || "null".equals(sum)) {
                            sum = "0";
                        }
                        tv_total_number_merchants_supplier.setText("总商铺数：" + sum);
                        tv_address_right_drawer.setText("当前：" + obj.getString("cityName"));
                        // Replaced on every page load; determine_choice_index still refers to
                        // positions in the new list.
                        city_list = JsonUtil.getList(obj.toString(), "agentArea",
                                new TypeToken<List<CityBean>>() {
                                });
                        setCityAdapter();
                        List<SupplierCoverageBean> mlist =
                                JsonUtil.getList(obj.toString(), "supplier",
                                        new TypeToken<List<SupplierCoverageBean>>() {
                                        });
                        // An empty page shows the empty view only when nothing has been loaded so
                        // far; on page 1 the list is also cleared.
                        if (mlist == null || mlist.size() == 0) {
                            if (all_list.size() == 0)
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            if (curpagev == 1) {
                                slv_list_supplier.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_supplier.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            ll_system_message_not.setVisibility(View.GONE);
                            if (curpagev == 1)
                                all_list.clear();
                            all_list.addAll(mlist);
                            cAdapter.notifyDataSetChanged();
                            // A short page is the last one. Example: 45 records come as pages of
                            // 20, 20 and 5, and the third page hides the load-more footer.
                            if (mlist.size() < 20) {
                                slv_list_supplier.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_supplier.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        slv_list_supplier.stopRefresh();
                        slv_list_supplier.stopLoadMore();
                    } else {
                        // A non-zero code moves the page back and shows the server's msg.
                        if (curpagev > 1)
                            curpagev -= 1;
                        slv_list_supplier.stopRefresh();
                        slv_list_supplier.stopLoadMore();
                        ToastUtil.show(SupplierCoverageActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        imm.hideSoftInputFromWindow(activity_supplier_coverage.getWindowToken(), 0);
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the request starts, so it stays blank until the reply
        // arrives.
        curpagev = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // Moved forward before the request; the failure paths in getData undo this.
        curpagev += 1;
        getData();
    }
}
