/*
 * Shows merchant counts and occupancy rates per terminal category, which can be filtered by a
 * managed channel user and by city. getData is the single loader. It posts userId, the logged-in
 * manageId and, when one is chosen, cityId, then fills the total label, rebuilds the city grid in
 * the right-hand drawer and redraws one row per category. Typing in the search box lists matching
 * channels through searchChannel. Tapping a channel sets userId and reloads, while clearing the
 * box restores the logged-in user. The drawer keeps a tapped city index apart from the confirmed
 * one until OK applies it and reloads.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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

import butterknife.Bind;

import com.talletia.channel.adapter.CityTerminalAdapter;
import com.talletia.channel.bean.ChannelBean;
import com.talletia.channel.bean.CityBean;
import com.talletia.channel.bean.TerminalBean;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 终端市场占有率页面
 */
public class TerminalMarketShareActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private LinearLayout ll_choose_city_terminal;
    private LinearLayout ll_data_layout_terminal,//数据布局
            activity_terminal_market_share, ll_system_message_not, ll_search_data_terminal;
    private NestedScrollView nsv_search_layout_terminal;
    private LayoutInflater mInflater;
    private TextView tv_city_terminal;  //城市选择
    private TextView tv_total_number_merchants_terminal;//总商户数量
    private RecyclerView rcv_city_list_terminal; //城市数据
    private TextView tv_cancel_drawer_terminal;//取消
    private TextView tv_ok_drawer_terminal;//确定
    private DrawerLayout base_drawer_terminal;
    /**
     * The drawer listener below keeps this in step with the drawer; back() uses it to close an
     * open drawer instead of finishing.
     */
    private boolean isShowDrawer = false;
    @Bind(R.id.rl_back_terminal)
    RelativeLayout rl_back_terminal;
    private EditText et_search_branch_terminal;
    private Dialog dialog;
    private TextView tv_address_right_drawer;

    /**
     * Channel user whose figures are requested. It is null for the first load in initView, the
     * logged-in user after the search box is cleared, and a tapped search result's user otherwise.
     */
    private Integer userId = null;
    /**
     * Cleared just before the text is set from a tapped search result, so the text watcher skips
     * searching for that programmatic change; the watcher then sets it back to true.
     */
    private boolean isSearch = true;
    /**
     * -1 means no city filter, in which case getData leaves cityId out of the request.
     */
    private int cityId = -1;

    /**
     * Replaced on every successful load from the response's agentArea array; both choice indexes
     * below point into it.
     */
    private List<CityBean> city_list = new ArrayList<>();


    private CityTerminalAdapter adapter; // 热门城市适配器
    /**
     * -1 means none; it is also used to restore the grid highlight each time the drawer is opened.
     */
    private int determine_choice_index = -1; //确认城市选择的索引
    /**
     * Set only by grid taps and copied into determine_choice_index on OK; -1 until a city is
     * tapped.
     */
    private int temporary_choice_index = -1;//临时点击的索引

    private BaseClient client;
    private InputMethodManager imm;

    @Override
    public int getContentViewId() {
        return R.layout.activity_terminal_market_share;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.color_FF5959, false);
        mInflater = LayoutInflater.from(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        ll_choose_city_terminal = (LinearLayout) findViewById(R.id.ll_choose_city_terminal);
        activity_terminal_market_share = (LinearLayout) findViewById(R.id.activity_terminal_market_share);
        tv_city_terminal = (TextView) findViewById(R.id.tv_city_terminal);
        tv_total_number_merchants_terminal = (TextView) findViewById(R.id.tv_total_number_merchants_terminal);
        tv_cancel_drawer_terminal = (TextView) findViewById(R.id.tv_cancel_drawer_terminal);
        tv_ok_drawer_terminal = (TextView) findViewById(R.id.tv_ok_drawer_terminal);
        tv_address_right_drawer = (TextView) findViewById(R.id.tv_address_right_drawer);
        et_search_branch_terminal = (EditText) findViewById(R.id.et_search_branch_terminal);
        base_drawer_terminal = (DrawerLayout) findViewById(R.id.base_drawer_terminal);
        rcv_city_list_terminal = (RecyclerView) findViewById(R.id.rcv_city_list_terminal);
        ll_data_layout_terminal = (LinearLayout) findViewById(R.id.ll_data_layout_terminal);
        ll_system_message_not = (LinearLayout) findViewById(R.id.view_empty_ll);
        ll_search_data_terminal = (LinearLayout) findViewById(R.id.ll_search_data_terminal);
        nsv_search_layout_terminal = (NestedScrollView) findViewById(R.id.nsv_search_layout_terminal);
        // The loading dialog is shown before the first request, and either getData callback
        // dismisses it.
        dialog.show();
        getData();
        // Locked closed so the drawer cannot be swiped open; it opens only through openDrawer when
        // the city selector is clicked.
        base_drawer_terminal.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        base_drawer_terminal.setDrawerListener(new DrawerLayout.DrawerListener() {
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
        et_search_branch_terminal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text of only spaces counts as empty and causes a reload instead of a
                // search.
                String search = s.toString().trim();
                if (search == null || "".equals(search)) {
                    // Clearing the box hides the result list and reloads for the logged-in user,
                    // dropping any channel picked from search.
                    nsv_search_layout_terminal.setVisibility(View.GONE);
                    userId = App.user.getUserId();
                    getData();
                } else {
                    // Example: a tapped result sets isSearch to false, and its setText then
                    // arrives here with non-empty text, so no search runs; the flag is reset to
                    // true just below for the next user edit.
                    if (isSearch) {
                        searchChannel(search);
                    }
                }
                isSearch = true;

            }
        });
        ll_choose_city_terminal.setOnClickListener(this);
        tv_cancel_drawer_terminal.setOnClickListener(this);
        tv_ok_drawer_terminal.setOnClickListener(this);
        et_search_branch_terminal.setOnEditorActionListener(this);
        rl_back_terminal.setOnClickListener(this);
    }

    /**
     * 根据商户数据搜索渠道
     */
    private void searchChannel(String search) {
        // Posts the user id and keyword. Success is marked by statusCode "1" here, unlike the
        // numeric code 0 that getData checks.
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        param.put("userId", App.user.getUserId());
        param.put("keyword", search);
        String url = "http://203.0.113.1:8604/businessLinkController/searchManagedWarehouse.do";
        client.postHttpRequest(url, param, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {

                ToastUtil.show(TerminalMarketShareActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object arg0) {
                // The reply is parsed as a ResponseMessage wrapping a Body that holds the channel
                // list.
                ResponseMessage<Body<List<ChannelBean>>> responseMessage = JsonUtils.deserialize(arg0.toString(),
                        new TypeToken<ResponseMessage<Body<List<ChannelBean>>>>() {
                        }.getType());
                if ("1".equals(responseMessage.getStatusCode())) {

                    List<ChannelBean> list = responseMessage.getData().getBody();
                    // An empty result only shows a toast and leaves any earlier result list as it
                    // is.
                    if (list != null && list.size() > 0) {
                        showSearchData(list);
                    } else {
                        ToastUtil.show(TerminalMarketShareActivity.this, "暂无相关搜索");
                    }
                } else {
                    ToastUtil.show(TerminalMarketShareActivity.this, responseMessage.getStatusMessage());
                }
            }
        });
    }

    // 根据搜索结果显示搜索内容
    private void showSearchData(List<ChannelBean> list) {
        nsv_search_layout_terminal.setVisibility(View.VISIBLE);
        // Old rows are removed first so each search shows only the latest matches.
        ll_search_data_terminal.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = mInflater.inflate(R.layout.item_select_car_brand_item, ll_search_data_terminal, false);
            final ChannelBean bean = list.get(i);
            TextView tv_car_brand_name = (TextView) view.findViewById(R.id.tv_car_brand_name);
            // Rows show the agent name, while a tap writes the channel name into the search box.
            tv_car_brand_name.setText(bean.getAgentName());
            tv_car_brand_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userId = bean.getUserId(); // 用于其它地方再次点击调用请求数据
                    // Must be set before setText so the text watcher does not start a new search
                    // for the chosen name.
                    isSearch = false;
                    et_search_branch_terminal.setText(bean.getChannelName());
                    et_search_branch_terminal.setSelection(et_search_branch_terminal.getText().toString().length());
                    nsv_search_layout_terminal.setVisibility(View.GONE);
                    dialog.show();
                    userId = bean.getUserId();
                    getData();
                }
            });
            ll_search_data_terminal.addView(view);
        }
    }

    /**
     * 获取网络数据
     */

    private void getData() {
        // Each call replaces every shown figure, and city_list and the city adapter are rebuilt
        // from the same response.
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        param.put("userId", userId);
        param.put("manageId", App.user.getUserId());
        if (cityId != -1) {
            param.put("cityId", cityId);
        }
        String url = "http://203.0.113.1:8604/customerManagement/merchantOccupancyRate.do";
        client.postHttpRequest(url, param, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(TerminalMarketShareActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object arg0) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(arg0.toString());
                    // A numeric code of 0 marks success; any other code shows the server's msg as
                    // a toast.
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        String sum = obj.getString("sum");
                        // org.json returns the text "null" for a JSON null, so that case, like an
                        // empty string, is shown as 0, giving "总商户数：0".
                        if (sum == null || "".equals(sum) || "null".equals(sum)) {
                            sum = "0";
                        }
                        tv_total_number_merchants_terminal.setText("总商户数：" + sum);
                        List<TerminalBean> list = JsonUtil.getList(obj.toString(), "merchant", new TypeToken<List<TerminalBean>>() {
                        });
                        city_list = JsonUtil.getList(obj.toString(), "agentArea", new TypeToken<List<CityBean>>() {
                        });
                        // The city grid is rebuilt before the rows so the drawer lists the cities
                        // from this same response.
                        setCityAdapter();
                        updataData(list);
                    } else {
                        ToastUtil.show(TerminalMarketShareActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed or incomplete reply is only logged; the dialog has already been
                    // dismissed and the old figures stay on screen.
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 刷新数据
     */
    private void updataData(List<TerminalBean> list) {
        // Cleared first so a reload never appends to the previous rows.
        ll_data_layout_terminal.removeAllViews();
        if (list != null && list.size() > 0) {
            ll_system_message_not.setVisibility(View.GONE);
            ll_data_layout_terminal.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                View view = mInflater.inflate(R.layout.item_terminal_market_share_layout, ll_data_layout_terminal, false);
                TextView tv_store_category_itmsl = (TextView) view.findViewById(R.id.tv_store_category_itmsl);
                TextView tv_number_merchants_itmsl = (TextView) view.findViewById(R.id.tv_number_merchants_itmsl);
                TextView tv_number_dealers_itmsl = (TextView) view.findViewById(R.id.tv_number_dealers_itmsl);
                TextView tv_occupancy_rate_itmsl = (TextView) view.findViewById(R.id.tv_occupancy_rate_itmsl);
                TerminalBean bean = list.get(i);
                tv_store_category_itmsl.setText(bean.getName());
                // Numbers are joined with an empty string because setText given an int would treat
                // it as a string resource id.
                tv_number_merchants_itmsl.setText(bean.getNum() + "");
                tv_number_dealers_itmsl.setText(bean.getTransactions() + "");
                tv_occupancy_rate_itmsl.setText(bean.getProportion());
                ll_data_layout_terminal.addView(view);
            }
        } else {
            // A null or empty list hides the data area and shows the shared empty view in its
            // place.
            ll_data_layout_terminal.setVisibility(View.GONE);
            ll_system_message_not.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_city_terminal:  //城市选择监听
                // Resets the grid highlight to the confirmed city so unconfirmed taps are not
                // shown; the adapter stays null until the first load succeeds.
                if (adapter != null) {
                    adapter.updataFlag(determine_choice_index);
                }
                base_drawer_terminal.openDrawer(Gravity.END);
                break;
            case R.id.tv_cancel_drawer_terminal:  //取消
                base_drawer_terminal.closeDrawer(Gravity.END);
                break;
            case R.id.tv_ok_drawer_terminal: //确定
                // An index outside city_list, such as -1 or one left over from a longer earlier
                // list, clears the filter. Example: index 2 with five cities sets cityId to the
                // third city's id and shows its name.
                determine_choice_index = temporary_choice_index;
                if (determine_choice_index >= 0 && determine_choice_index < city_list.size()) {
                    cityId = city_list.get(determine_choice_index).getId();
                    tv_city_terminal.setText(city_list.get(determine_choice_index).getOrgName());
                } else {
                    cityId = -1;
                    tv_city_terminal.setText("市选择");
                }
                // Reloads with the new cityId before closing the drawer; no loading dialog is
                // shown for this request.
                getData();
                base_drawer_terminal.closeDrawer(Gravity.END);
                break;
            case R.id.rl_back_terminal:
                back();
                break;

            default:
                break;
        }
    }

    /**
     * 创建城市选择数据
     */
    private void setCityAdapter() {
        // A fresh adapter in a three-column vertical grid is built on every load; its flag holds
        // the highlighted position.
        adapter = new CityTerminalAdapter(this, city_list, 1);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_city_list_terminal.setLayoutManager(manager);
        rcv_city_list_terminal.setAdapter(adapter);
        adapter.setOnItemClickListener(new CityTerminalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityBean bean, int position) {
                // Tapping the already highlighted city does nothing; any other tap only records a
                // temporary choice until OK.
                if (position != adapter.getFlag()) {
                    temporary_choice_index = position;
                    adapter.updataFlag(position);

                }
            }
        });
    }


    /**
     * 返回键操作
     */
    private void back() {
        // An open drawer is closed first, so the back button or key leaves the page only on a
        // later press.
        if (isShowDrawer) {
            base_drawer_terminal.closeDrawer(Gravity.END);
            return;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                break;
            default:
                break;
        }
        // False is returned for every key, including back after back() has handled it.
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Reports the search action or Enter as handled; the search itself is started by the text
        // watcher, not here.
        return actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard through the root layout's window token whenever the page is
        // paused.
        imm.hideSoftInputFromWindow(activity_terminal_market_share.getWindowToken(), 0);
    }
}
