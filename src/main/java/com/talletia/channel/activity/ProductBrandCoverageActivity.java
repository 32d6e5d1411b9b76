/*
 * Shows a paged list of shops' product brand coverage, 20 rows per page, for one channel, with a
 * category filter in a right-hand drawer and a keyword search that picks the channel. initView
 * wires the views and listeners, then shows the loading dialog and calls onRefresh. onRefresh and
 * onLoadMore set the page and call getData, which posts the filters and fills the shop total, the
 * category grid and the shared all_list. Typing in the search box calls searchChannel, whose
 * matches appear in an overlay; tapping one sets userId and reloads page 1. Several fields,
 * notably curpagev, userId, category and the two choice indices, are shared state that these
 * methods read and write.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.adapter.CityTerminalAdapter;
import com.talletia.channel.adapter.ProductBrandCoverageAdapter;
import com.talletia.channel.bean.ChannelBean;
import com.talletia.channel.bean.CityBean;
import com.talletia.channel.bean.ProductBrandCoverageBean;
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
 * Acts as its own click listener for the category button, the drawer's cancel and OK buttons and
 * the back button, and as the list's pull-to-refresh and load-more listener.
 */
public class ProductBrandCoverageActivity extends BaseActivity implements View.OnClickListener, ScrollerListView.IXListViewListener, TextView.OnEditorActionListener {
    private DrawerLayout base_drawer_product;                //右侧抽屉
    private CityTerminalAdapter adapter;//类目列表的适配器
    private ProductBrandCoverageAdapter cAdapter;        //商铺品牌覆盖适配器
    //访问网络类
    private BaseClient client;
    private Dialog dialog;
    private InputMethodManager imm;         //隐藏软键盘
    private TextView tv_cancel_drawer_terminal;//取消
    private TextView tv_ok_drawer_terminal;//确定
    private EditText et_search_branch_product;//渠道名称
    private LinearLayout activity_product_brand_coverage;//根布局
    private LinearLayout ll_category_selection_product;            //类目选择
    private TextView tv_category_product;                        //类目选择的文字
    private TextView tv_total_number_merchants_product;            //商铺总数
    private RecyclerView rcv_city_list_terminal;                //类目列表
    /**
     * Kept in step by the drawer listener below and read by back() to decide between closing the
     * drawer and finishing.
     */
    private boolean isShowDrawer = false;                    //抽屉是否打开
    /**
     * 1-based page sent to the server: onRefresh sets it to 1, onLoadMore adds one, and
     * resetAfterFailedLoad steps back after a failed page.
     */
    private int curpagev = 1; //当前页
    /**
     * Set to false just before the text is changed from code, so the text watcher skips one
     * search, then set back to true.
     */
    private boolean isSearch = true;        //输入变化时是否触发搜索
    private ScrollerListView slv_list_product;            //品牌覆盖商铺列表
    /**
     * Shared with cAdapter and only cleared or refilled in place, never reassigned, so
     * notifyDataSetChanged is enough to show changes.
     */
    private List<ProductBrandCoverageBean> all_list = new ArrayList<>();//所有商铺
    private RelativeLayout rl_back_brand;
    private LinearLayout line_head, line_footer;                //上拉和下拉的布局
    private LinearLayout ll_system_message_not;            //系统消息没有的布局
    private TextView tv_address_right_drawer;            //抽屉右侧上部的文字
    /**
     * Empty means no category filter; getData adds the category parameter only when this is
     * non-empty.
     */
    private String category = "";//筛选条件类目
    /**
     * Sent as userId by getData; holds null until the search box is cleared or a search result is
     * tapped.
     */
    private Integer userId = null;//渠道
    /**
     * Replaced from categoryList on every successful load, so the choice indices below are
     * positions in whatever list was loaded last.
     */
    private List<CityBean> city_list = new ArrayList<>();//类目list
    /**
     * Confirmed choice, copied from temporary_choice_index when OK is pressed; -1 or an
     * out-of-range value means no category.
     */
    private int determine_choice_index = -1;//选择的是第几个
    /**
     * Position tapped in the grid but not yet confirmed; it has no effect on the query until OK.
     */
    private int temporary_choice_index = -1;//临时
    private LayoutInflater mInflater;//填充器
    private NestedScrollView nsv_search_layout_coverage;//搜索数据整体布局
    private LinearLayout ll_search_data_coverage;//搜索数据从上往下排列的布局

    @Override
    public int getContentViewId() {
        return R.layout.activity_product_brand_coverage;
    }


    @Override
    public void initView() {
        setColorTitleBar(R.color.color_FF5959, false);
        rl_back_brand = (RelativeLayout) findViewById(R.id.rl_back_brand);//返回按钮
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        client = new BaseClient();
        mInflater = LayoutInflater.from(this);
        // Shown before each load started from code and dismissed in both getData callbacks;
        // searchChannel does not use it.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        et_search_branch_product = (EditText) findViewById(R.id.et_search_branch_product);
        base_drawer_product           = (DrawerLayout)findViewById(R.id.base_drawer_product);//产品覆盖
        ll_category_selection_product = (LinearLayout)findViewById(R.id.ll_category_selection_product);//类目选择
        activity_product_brand_coverage = (LinearLayout) findViewById(R.id.activity_product_brand_coverage);//根布局
        tv_category_product           = (TextView)findViewById(R.id.tv_category_product);//类目
        tv_total_number_merchants_product = (TextView)findViewById(R.id.tv_total_number_merchants_product);//商铺总数
        tv_cancel_drawer_terminal     = (TextView)findViewById(R.id.tv_cancel_drawer_terminal);//取消
        tv_ok_drawer_terminal         = (TextView)findViewById(R.id.tv_ok_drawer_terminal);//确定
        rcv_city_list_terminal        = (RecyclerView)findViewById(R.id.rcv_city_list_terminal);//抽屉类目列表
        line_head = (LinearLayout) findViewById(R.id.line_head);//上拉
        slv_list_product = (ScrollerListView) findViewById(R.id.slv_list_product);//商铺列表
        line_footer = (LinearLayout) findViewById(R.id.line_footer);//下拉
        ll_system_message_not = (LinearLayout) findViewById(R.id.view_empty_ll);    //系统消息为空的布局
        tv_address_right_drawer = (TextView) findViewById(R.id.tv_address_right_drawer);//右侧文字
        nsv_search_layout_coverage = (NestedScrollView) findViewById(R.id.nsv_search_layout_coverage);
        ll_search_data_coverage = (LinearLayout) findViewById(R.id.ll_search_data_coverage);
        tv_address_right_drawer.setText("品类选择");
        //适配器
        cAdapter = new ProductBrandCoverageAdapter(this,all_list);
        slv_list_product.setAdapter(cAdapter);
        //上拉下拉打开
        slv_list_product.setPullLoadEnable(true);
        slv_list_product.setXListViewListener(this);
        // Swipes cannot open or close the drawer; it opens only from the category button and
        // closes through cancel, OK or back.
        base_drawer_product.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//关闭手势
        base_drawer_product.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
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

        //搜索输入框的文字变化监听
        et_search_branch_product.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a box holding only spaces count as empty.
                String search = s.toString().trim();
                // Non-empty text searches for channels unless isSearch is false. Empty text hides
                // the results overlay, sets userId back to the logged-in user's id and reloads
                // page 1.
                if(search != null && !"".equals(search)){
                    if(isSearch){
                        searchChannel(search);
                    }
                }else{
                    nsv_search_layout_coverage.setVisibility(View.GONE);
                    userId = App.user.getUserId();
                    onRefresh();
                }
                // Runs after every change, so a false flag skips exactly the one change that
                // follows it.
                isSearch = true;
            }
        });
        dialog.show();
        // The first load runs with the dialog shown, category empty and userId still null.
        onRefresh();
        et_search_branch_product.setOnEditorActionListener(this);
        ll_category_selection_product.setOnClickListener(this);
        tv_cancel_drawer_terminal.setOnClickListener(this);
        tv_ok_drawer_terminal.setOnClickListener(this);
        rl_back_brand.setOnClickListener(this);
    }

    /**
     * 搜索渠道的方法
     */
    private void searchChannel(final String search){
        // Posts the logged-in user's id and the keyword. A status code of "1" with a non-empty
        // body shows the matches, an empty body gives a "no results" toast, and any other code
        // shows the server's status message.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("keyword", search);
        client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/searchManagedWarehouse.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(ProductBrandCoverageActivity.this,"获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                // The TypeToken carries the nested generic type so the JSON is read into a list of
                // ChannelBean rather than raw maps.
                ResponseMessage<Body<List<ChannelBean>>> responseMessage
                        = (ResponseMessage<Body<List<ChannelBean>>>) JsonUtils.deserialize(object.toString(), new TypeToken<ResponseMessage<Body<List<ChannelBean>>>>() {}.getType());
                if("1".equals(responseMessage.getStatusCode())){
                    List<ChannelBean> list = responseMessage.getData().getBody();
                    if(list!= null && list.size() > 0){
                        showSearchData(list);
                    }else{
                        ToastUtil.show(ProductBrandCoverageActivity.this,"暂无相关搜索");
                    }

                }else{
                    ToastUtil.show(ProductBrandCoverageActivity.this,responseMessage.getStatusMessage());
                }
            }
        });
    }

    /**
     * 显示搜索到的数据
     */
    private void showSearchData(final List<ChannelBean> list){
        // Clears the rows from the previous search, then inflates one row per channel into the
        // overlay, each showing the agent name.
        nsv_search_layout_coverage.setVisibility(View.VISIBLE);
        ll_search_data_coverage.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = mInflater.inflate(R.layout.item_select_car_brand_item, ll_search_data_coverage, false);
            final ChannelBean bean = list.get(i);
            TextView tv_car_brand_name = (TextView) view.findViewById(R.id.tv_car_brand_name);
            tv_car_brand_name.setText(bean.getAgentName());
            tv_car_brand_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting a channel sets it as the query's userId, puts the channel name in
                    // the box with the cursor at the end, hides the overlay and reloads page 1
                    // with the dialog shown.
                    userId = bean.getUserId();
                    // Must come before setText: the text change fires afterTextChanged, which
                    // would otherwise start a new search for the channel name.
                    isSearch = false;
                    et_search_branch_product.setText(bean.getChannelName());
                    et_search_branch_product.setSelection(et_search_branch_product.getText().toString().length());
                    nsv_search_layout_coverage.setVisibility(View.GONE);
                    userId = bean.getUserId();
                    dialog.show();
                    onRefresh();
                }
            });
            ll_search_data_coverage.addView(view);
        }
    }

    /**
     * 设置类目的适配器
     */
    private void setCategoryAdapter() {
        // Rebuilt after every successful load from the new city_list as a three-column vertical
        // grid. A tap only moves the adapter's marker and sets temporary_choice_index; tapping the
        // item already marked does nothing.
        adapter = new CityTerminalAdapter(this, city_list, 2);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcv_city_list_terminal.setLayoutManager(manager);
        rcv_city_list_terminal.setAdapter(adapter);
        adapter.setOnItemClickListener(new CityTerminalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityBean city, int position) {
                if (position != adapter.getFlag()) {
                    temporary_choice_index = position;
                    adapter.updataFlag(temporary_choice_index);
                }
            }
        });
    }

    /**
     * While the drawer is open, back closes it instead of leaving the screen.
     */
    private void back() {
        if (isShowDrawer) {
            base_drawer_product.closeDrawer(Gravity.END);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_category_selection_product:
                // Moves the grid's marker back to the confirmed choice so a tap that was never
                // confirmed is not shown. The adapter is null until the first successful load, and
                // then the drawer opens with no grid.
                if(adapter != null){
                    adapter.updataFlag(determine_choice_index);
                }
                base_drawer_product.openDrawer(Gravity.END);
                break;
            // Closes without touching category, the confirmed index or the label.
            case R.id.tv_cancel_drawer_terminal:
                base_drawer_product.closeDrawer(Gravity.END);
                break;
            case R.id.tv_ok_drawer_terminal:
                // Confirms the tapped position. For example, position 2 with five categories
                // loaded sets category to the third item's category and shows it as the label; -1
                // or a position past the end clears the filter and restores the default label.
                // Either way the list reloads from page 1.
                determine_choice_index = temporary_choice_index;
                if (determine_choice_index >= 0 && determine_choice_index < city_list.size()) {
                    category = city_list.get(determine_choice_index).getCategory();
                    tv_category_product.setText(category);
                } else {
                    category = "";
                    tv_category_product.setText("品类选择");
                }
                onRefresh();
                base_drawer_product.closeDrawer(Gravity.END);
                break;
            case R.id.rl_back_brand:
                back();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also goes through back(); every key returns false here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    private void getData() {
        // Sends the chosen channel's userId, the logged-in user's id as manageId, the page number
        // as a string and a page size of 20; the category is sent only when one is set.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", userId);
        params.put("manageId", App.user.getUserId());
        params.put("page", "" + curpagev);//第几页
        params.put("pageSize", 20);
        if(category != null && !"".equals(category)){
            params.put("category", category);
        }
        client.postHttpRequest("http://203.0.113.10:8604/customerManagement/getProductBrandCoverage.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(ProductBrandCoverageActivity.this, "获取数据失败");
                resetAfterFailedLoad();
            }

            @Override
            public void onSuccess(Object t) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(t.toString());
                    // Code 0 means success; any other code shows the server's msg and undoes the
                    // page step.
                    int code = jsonObject.getInt("code");
                    if (code == 0) {//成功
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        String sum = obj.getString("sum");
                        // A JSON null is read by getString as the text "null", so that, an empty
                        // value and a null all show as 0. A missing sum key throws JSONException
                        // and ends in the catch below.
                        if(sum == null || "".equals(sum) || "null".equals(sum)){
                            sum = "0";
                        }
                        tv_total_number_merchants_product.setText("商铺数：" + sum);//当前总数
                        //类目
                        city_list = JsonUtil.getList(obj.toString(),"categoryList",new  TypeToken<List<CityBean>>(){});
                        setCategoryAdapter();
                        List<ProductBrandCoverageBean> mlist = JsonUtil.getList(obj.toString(),"brandList",new TypeToken<List<ProductBrandCoverageBean>>(){});
                        // An empty page shows the empty view only when no rows are on screen. Page
                        // 1 also clears the list, and in both cases the footer is hidden so no
                        // further load-more is offered.
                        if (mlist == null || mlist.size() == 0) {
                            if (all_list.size() == 0) {//首次没加载到数据
                                ll_system_message_not.setVisibility(View.VISIBLE);    //无消息列表
                            }
                            if(curpagev == 1){
                                slv_list_product.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }else{
                                slv_list_product.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            //有数据，隐藏布局
                            ll_system_message_not.setVisibility(View.GONE);
                            // Page 1 replaces the rows and later pages append. For example, page 1
                            // returns 20 rows and the footer stays; page 2 returns 7 rows, making
                            // 27 in all, and since 7 is below 20 the footer is hidden.
                            if(curpagev == 1){
                                all_list.clear();
                            }
                            all_list.addAll(mlist);
                            cAdapter.notifyDataSetChanged();
                            if(mlist.size() < 20){
                                //隐藏加载更多
                                slv_list_product.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }else{
                                slv_list_product.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        //停止刷新
                        slv_list_product.stopRefresh();
                        //停止加载更多
                        slv_list_product.stopLoadMore();
                    } else {
                        ToastUtil.show(ProductBrandCoverageActivity.this, jsonObject.getString("msg"));
                        resetAfterFailedLoad();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(ProductBrandCoverageActivity.this, "获取数据失败");
                    resetAfterFailedLoad();
                }
            }
        });
    }

    /**
     * Ends both list indicators and undoes the step from onLoadMore, so the next load-more asks
     * for the same page again. For example, a failed load of page 3 sets curpagev back to 2, while
     * page 1 is never lowered.
     */
    private void resetAfterFailedLoad() {
        slv_list_product.stopRefresh();
        slv_list_product.stopLoadMore();
        if (curpagev > 1) {
            curpagev--;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //隐藏软键盘
        imm.hideSoftInputFromWindow(activity_product_brand_coverage.getWindowToken(), 0);
    }

    @Override
    public void onRefresh() {
        curpagev = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        curpagev++;
        getData();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
