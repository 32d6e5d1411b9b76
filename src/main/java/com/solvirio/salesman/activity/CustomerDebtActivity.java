/*
 * Shows a paged list of customer receivables fetched from the server 20 rows at a time, with
 * pull-to-refresh, load-more and a keyword search. The list view's refresh and load-more callbacks
 * both end in getData, which posts the current page number and keyword and merges the reply into
 * all_list, the list the adapter also holds. The fields curpagev, all_list and keyword are shared
 * by every callback. initView must run first because it builds the client, dialog and adapter that
 * the other methods use. Tapping a row opens DebtDetailActivity with that row's bean.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.adapter.CustomerDebtAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.CustomerDebtBean;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

public class CustomerDebtActivity extends com.drarilor.business.base.BaseActivity implements ScrollerListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

    private Dialog dialog;
    private BaseClient client;
    private LinearLayout line_head, line_footer;
    private LinearLayout ll_system_message_not;
    private ScrollerListView slv_list_data_merchant;
    /**
     * One-based page number: onRefresh resets it to 1, onLoadMore raises it, and a reply that
     * fails to parse lowers it again.
     */
    private int curpagev = 1;
    private CustomerDebtAdapter cAdapter;
    /**
     * The adapter is given this same list, so it is only ever changed in place and each change
     * must be followed by notifyDataSetChanged.
     */
    private List<CustomerDebtBean> all_list = new ArrayList<>();
    LinearLayout ll_search_layout_avr;
    EditText et_search_key_avr;
    TextView tv_cancel_avr;
    ImageView iv_search_icon_avr;
    /**
     * Null until the user types; it is sent as the keyword parameter unchanged.
     */
    String keyword = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_merchant_management;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.color_FF5959, false);
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        ((TextView) findViewById(R.id.tv_adjust)).setText("客户应收");
        findViewById(R.id.rl_back_avr).setOnClickListener(this);

        line_head = (LinearLayout) findViewById(R.id.line_head);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);

        slv_list_data_merchant = (ScrollerListView) findViewById(R.id.slv_list_data_merchant);
        ll_system_message_not = (LinearLayout) findViewById(R.id.view_empty_ll);

        et_search_key_avr = findViewById(R.id.et_search_key_avr);
        ll_search_layout_avr = findViewById(R.id.ll_search_layout_avr);
        iv_search_icon_avr = findViewById(R.id.iv_search_icon_avr);

        iv_search_icon_avr.setOnClickListener(this);
        tv_cancel_avr = findViewById(R.id.tv_cancel_avr);
        tv_cancel_avr.setOnClickListener(this);
        et_search_key_avr.addTextChangedListener(this);

        cAdapter = new CustomerDebtAdapter(this, all_list);
        slv_list_data_merchant.setAdapter(cAdapter);
        slv_list_data_merchant.setPullLoadEnable(true);

        slv_list_data_merchant.setXListViewListener(this);
        slv_list_data_merchant.setOnItemClickListener(this);
        // Each response callback dismisses the dialog, so it must be shown before the first load
        // starts.
        dialog.show();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The list is emptied and the adapter told at once, so old rows disappear while the new
        // first page loads.
        curpagev = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so getData always asks for the page that is
        // wanted.
        curpagev++;
        getData();
    }

    private void getData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        params.put("page", curpagev);
        // The page size here must match the 20 checked in onSuccess to decide whether more pages
        // exist.
        params.put("row", 20);
        params.put("keyword", keyword);
        client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getAccountsReceivable.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                // The failure does not say whether a refresh or a load-more caused it, so both
                // indicators are stopped.
                slv_list_data_merchant.stopRefresh();
                slv_list_data_merchant.stopLoadMore();
                ToastUtil.show(CustomerDebtActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    // A TypeToken is needed so Gson keeps the nested generic type rather than
                    // producing plain maps.
                    ResponseMessage<Body<List<CustomerDebtBean>>> responseMessage = (ResponseMessage<Body<List<CustomerDebtBean>>>) JsonUtils.deserialize(object.toString(), new TypeToken<ResponseMessage<Body<List<CustomerDebtBean>>>>() {
                    }.getType());
                    // Only status code "1" counts as success; any other code shows the server's
                    // message.
                    if ("1".equals(responseMessage.getStatusCode())) {
                        List<CustomerDebtBean> mlist = responseMessage.getData().getBody();
                        if (mlist == null || mlist.size() == 0) {
                            if (all_list.size() == 0) {// 如果第一页的就没数据，那么就显示“暂无数据”
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            // An empty first page leaves the list cleared; an empty later page
                            // keeps the rows already loaded and only hides the footer.
                            if (curpagev == 1) {
                                slv_list_data_merchant.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_data_merchant.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            ll_system_message_not.setVisibility(View.GONE);
                            // A first-page reply replaces the list instead of adding to it.
                            if (curpagev == 1) {
                                all_list.clear();
                            }
                            all_list.addAll(mlist);
                            cAdapter.notifyDataSetChanged();

                            // A short page means the end has been reached: 13 rows hides the
                            // load-more footer, while a full 20 shows it so another page can be
                            // asked for.
                            if (mlist.size() < 20) {
                                slv_list_data_merchant.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_data_merchant.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }

                        slv_list_data_merchant.stopRefresh();
                        slv_list_data_merchant.stopLoadMore();
                    } else {
                        slv_list_data_merchant.stopRefresh();
                        slv_list_data_merchant.stopLoadMore();
                        ToastUtil.show(CustomerDebtActivity.this, responseMessage.getStatusMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // For example, if page 3 fails to parse, the counter drops back to 2 so the
                    // next load-more asks for page 3 again; page 1 is never lowered.
                    if (curpagev > 1) {
                        curpagev--;
                    }
                    slv_list_data_merchant.stopRefresh();
                    slv_list_data_merchant.stopLoadMore();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back button closes the screen, the search icon opens the search bar, and cancel
        // closes it and reloads without a filter.
        int id = view.getId();
        if (id == R.id.rl_back_avr) {
            finish();
        } else if (id == R.id.iv_search_icon_avr) {
            ll_search_layout_avr.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_cancel_avr) {
            ll_search_layout_avr.setVisibility(View.GONE);
            // The keyword is set to null after the field is cleared, so the reload sends no
            // filter.
            et_search_key_avr.setText("");
            keyword = null;
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as the index into all_list, and the size check skips any id past the
        // end of the list.
        if (all_list != null && all_list.size() > (int) id) {
            CustomerDebtBean bean = all_list.get((int) id);
            Intent in = new Intent(this, DebtDetailActivity.class);
            // putExtra accepts the bean only because CustomerDebtBean is Serializable or
            // Parcelable.
            in.putExtra("data", bean);
            startActivity(in);
        }
    }

    /**
     * Not used; searching reacts only to afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit reloads from page 1 with the whole field text, so an emptied field sends an
        // empty string rather than null.
        keyword = editable.toString();
        onRefresh();
    }

}
