/*
 * Shows a paged list of records awaiting audit for the logged-in user and lets them approve or
 * reject each one. initView binds the views, attaches the adapter to the shared all_list and calls
 * onRefresh, which resets curpage to 1 and calls getData. Pull-to-load-more increments curpage and
 * calls getData again. Each successful page is appended to all_list, and a page with fewer than 10
 * rows hides the load-more footer. An adapter click goes through clickInfo to a confirmation
 * dialog, then submitTo posts the decision and, on success, reloads the list from page one.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.adapter.LimitAuditAdapter;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.IOUownerData;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.CircleDialogUtil;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

public class LimitAuditActivity extends BaseActivity implements View.OnClickListener,TextWatcher,ScrollerListView.IXListViewListener,AdapterView.OnItemClickListener, LimitAuditAdapter.OnClickCallback{
    /**
     * Backs the adapter directly and is shared with the network callbacks. onRefresh clears it,
     * and each page from getData is appended to it, so the positions passed to clickInfo index
     * into it.
     */
    private List<IOUownerData> all_list = new ArrayList<>();
    private LimitAuditAdapter cAdapter;
    /**
     * One-based page number sent as "page". onRefresh sets it to 1, onLoadMore increments it, and
     * a failed getData steps it back when it is above 1.
     */
    private int curpage;
    private ScrollerListView slv_visit_list_lvf;
    private LinearLayout ll_visit_data_lvf;
    /**
     * Created in initView. getData's callbacks dismiss it, but only submitTo shows it.
     */
    private Dialog loadingDialog;
    private LinearLayout line_footer;
    private LinearLayout ll_system_message_not;
    private LinearLayout line_head;


    @Override
    public int getContentViewId() {
        return R.layout.activity_limit_audit;
    }

    @Override
    public void initView() {
        setColorStatu(R.color.app_color, false, 18);
        findViewById(R.id.rl_back_avr).setOnClickListener(this);
        et_search_key_avr = (EditText) findViewById(R.id.et_search_key_avr);
        ll_search_layout_avr = (LinearLayout) findViewById(R.id.ll_search_layout_avr);
        iv_search_icon_avr = (ImageView) findViewById(R.id.iv_search_icon_avr);
        iv_search_icon_avr.setOnClickListener(this);
        iv_search_icon_avr.setVisibility(View.GONE);
        tv_cancel_avr = (TextView) findViewById(R.id.tv_cancel_avr);
        tv_cancel_avr.setOnClickListener(this);
        et_search_key_avr.addTextChangedListener(this);
        loadingDialog = DialogUtil.createLoadingDialog(this,"请稍后...");

        slv_visit_list_lvf = (ScrollerListView) findViewById(R.id.slv_visit_list_lvf);
        ll_visit_data_lvf = (LinearLayout) findViewById(R.id.ll_visit_data_lvf);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);
        ll_system_message_not = (LinearLayout) findViewById(R.id.view_empty_ll);
        line_head = (LinearLayout) findViewById(R.id.line_head);

        // The adapter gets all_list itself, so changing the list and calling notifyDataSetChanged
        // updates the rows. This must run before onRefresh, which notifies cAdapter.
        cAdapter = new LimitAuditAdapter(this,all_list);
        cAdapter.setClickCallback(this);
        slv_visit_list_lvf.setAdapter(cAdapter);
        slv_visit_list_lvf.setPullLoadEnable(true);
        slv_visit_list_lvf.setXListViewListener(this);
        slv_visit_list_lvf.setOnItemClickListener(this);
        onRefresh();
    }

    EditText et_search_key_avr;
    ImageView iv_search_icon_avr;
    LinearLayout ll_search_layout_avr;
    TextView tv_cancel_avr;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }



    /**
     * Requests page curpage with 10 rows per page. The response either appends rows, shows the
     * empty state, or hides the load-more footer. Every path ends by stopping both the refresh and
     * load-more indicators.
     */
    private void getData() {
        BaseClient.NetRequestParams param=new BaseClient.NetRequestParams();
        // Concatenating with "" sends the user id as a string whatever its type.
        param.put("userId",App.user.getUserId()+"");
        param.put("page",curpage);
        param.put("row",10);
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/merchantPurchase/getToBeAuditedBaiTiao", param,new Response(){
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                loadingDialog.dismiss();
                // onLoadMore already incremented curpage before this request. Stepping it back
                // makes the next load-more ask for the same page again. For example, a failed page
                // 3 leaves curpage at 2, while page 1 stays at 1.
                if (curpage > 1) {
                    curpage--;
                }
                slv_visit_list_lvf.stopRefresh();
                slv_visit_list_lvf.stopLoadMore();
                ToastUtil.show(LimitAuditActivity.this,"获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                try {
                    ResponseMessage<Body<List<IOUownerData>>> responseMessage = JsonUtils.deserialize(object.toString(), new TypeToken<ResponseMessage<Body<List<IOUownerData>>>>() {}.getType());
                    if ("1".equals(responseMessage.getStatusCode())) {
                        List<IOUownerData> mlist = responseMessage.getData().getBody();
                        // A null or empty page means there is nothing more to load. For example,
                        // after 20 rows an empty page 3 hides the footer but keeps the 20 rows.
                        if (mlist == null || mlist.size() == 0) {
                            // The empty-state view appears only when nothing has been loaded at
                            // all, not when a later page comes back empty.
                            if (all_list.size() == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            if (curpage == 1) {
                                slv_visit_list_lvf.hideFoort();// 如果数据是0条时，隐藏加载更多功能
                                // On page 1, the list is cleared again so an empty result shows no
                                // stale rows.
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_visit_list_lvf.hideFoort();// 如果数据到达上限，隐藏加载更多功能
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            ll_system_message_not.setVisibility(View.GONE);
                            all_list.addAll(mlist);
                            cAdapter.notifyDataSetChanged();
                            // A short page marks the end. For example, 7 rows hides the footer.
                            // Exactly 10 rows keeps the footer shown, even if the next page turns
                            // out empty; that case is handled by the empty branch above.
                            if (mlist.size() < 10) {
                                slv_visit_list_lvf.hideFoort();// 如果数据到达上限，隐藏加载更多功能
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_visit_list_lvf.showFoort();// 数据为10条，重新显示功能
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        ToastUtil.show(LimitAuditActivity.this, responseMessage.getStatusMessage());
                    }
                    // Both indicators are stopped because the same method serves both
                    // pull-to-refresh and load-more.
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();
                } catch (Exception e) {
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();
                    ToastUtil.show(LimitAuditActivity.this,"获取数据失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_search_icon_avr:
                ll_search_layout_avr.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel_avr:
                ll_search_layout_avr.setVisibility(View.GONE);
                break;
            case R.id.rl_back_avr:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Clears the rows right away, so the list is empty until the first page arrives.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpage =1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Increments before requesting. onFailure in getData undoes this.
        curpage++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Opens a confirmation dialog with the given text. Its confirm action calls submitTo with the
     * same record and flag.
     */
    private void showDialog(IOUownerData data,int flag,String title) {
        CircleDialogUtil cdUtil=CircleDialogUtil.newInstance();
        cdUtil.createHintDialog(this,"提示", title, view -> submitTo(data,flag),getSupportFragmentManager());
    }

    /**
     * Sends the record id and the flag as "type". clickInfo's prompt texts pair 1 with approve and
     * 2 with reject.
     */
    private void submitTo(IOUownerData data,int flag) {
        loadingDialog.show();
        BaseClient.NetRequestParams param=new BaseClient.NetRequestParams();
        param.put("userId",App.user.getUserId()+"");
        param.put("id",data.getId());
        param.put("type",flag);
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/merchantPurchase/reviewBaiTiao", param, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                loadingDialog.dismiss();
                ToastUtil.show(LimitAuditActivity.this,"获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                // Only the status code and status message are read from this response.
                ResponseMessage<Body<List<Object>>> responseMessage = JsonUtils.deserialize(object.toString(), new TypeToken<ResponseMessage<Body<List<Object>>>>() {}.getType());
                if ("1".equals(responseMessage.getStatusCode())) {
                    // A successful review reloads from page 1, so the list shows the server's
                    // current set of pending records.
                    onRefresh();
                } else {
                    ToastUtil.show(LimitAuditActivity.this, responseMessage.getStatusMessage());
                }

            }
        });
    }

    @Override
    public void clickInfo(int flag,int postion) {
        // postion must be a valid index into all_list, because get throws on an out-of-range
        // value.
        IOUownerData data = all_list.get(postion);
        // A flag other than 1 or 2 leaves the title empty, but the confirmation dialog still opens
        // and submits that flag.
        String title="";
        switch (flag) {
            case 1:
                title="你确定通过用户"+data.getContacts()+"的额度审核吗?";
                break;
            case 2:
                title="你确定拒绝用户"+data.getContacts()+"的额度审核吗?";
                break;
        }
        showDialog(data,flag,title);
    }
}
