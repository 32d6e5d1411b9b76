/*
 * Lists merchants from a keyword search for the logged-in user, lets the user open one in an
 * adjust screen, and lets the user change a merchant's quota. Typing in the search box, cancelling
 * the search, pull-to-refresh and a result code of 17 from the adjust screen all call onRefresh.
 * onRefresh clears all_list, resets curpage to 1 and calls getData; pull-up loading calls
 * onLoadMore for the next page. getData tags each request with a sequence number so only the
 * newest reply updates the list. A quota entered in the input dialog goes through submitTo, which
 * writes the accepted value into the row's data on success.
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

import com.talletia.channel.adapter.IOUownerAdapter;
import com.talletia.channel.adapter.IOUownerSearchAdapter;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.IouownerAdjustActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.IOUownerData;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.KeyboardUtils;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.CircleDialogUtil;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

public class IOUownerActivity extends BaseActivity implements View.OnClickListener, TextWatcher, ScrollerListView.IXListViewListener, AdapterView.OnItemClickListener, IOUownerAdapter.OnClickCallback {


    private Dialog loadingDialog;

    private ScrollerListView slv_visit_list_lvf;//数据列表
    private LinearLayout ll_visit_data_lvf;
    private LinearLayout line_footer;
    private LinearLayout line_head;//无数据头部提示判断
    private LinearLayout ll_system_message_not;//无数据提示页面
    private int curpage;//页数
    private IOUownerAdapter cAdapter1;
    private IOUownerSearchAdapter cAdapter;
    /**
     * Rows shown by cAdapter. onRefresh empties it and each successful page appends to it.
     */
    private List<IOUownerData> all_list = new ArrayList<IOUownerData>();
    EditText et_search_key_avr;
    LinearLayout ll_search_layout_avr;
    ImageView iv_search_icon_avr;
    TextView tv_cancel_avr;
    /**
     * Search text sent with every request; it is reset when the search is cancelled.
     */
    String keyword = "";
    /**
     * Raised once per getData call; callbacks compare their captured number against it to drop
     * replies that are out of date.
     */
    private int requestSeq;//当前请求序号


    @Override
    public int getContentViewId() {
        return R.layout.activity_iouowner;
    }

    @Override
    public void initView() {
        setColorStatu(R.color.app_color, false, 18);
        findViewById(R.id.rl_back_avr).setOnClickListener(this);
        et_search_key_avr=(EditText)findViewById(R.id.et_search_key_avr);
        ll_search_layout_avr=(LinearLayout)findViewById(R.id.ll_search_layout_avr);
        iv_search_icon_avr=(ImageView)findViewById(R.id.iv_search_icon_avr);
        iv_search_icon_avr.setOnClickListener(this);
        tv_cancel_avr=(TextView)findViewById(R.id.tv_cancel_avr);
        tv_cancel_avr.setOnClickListener(this);
        et_search_key_avr.addTextChangedListener(this);
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        slv_visit_list_lvf = (ScrollerListView) findViewById(R.id.slv_visit_list_lvf);
        ll_visit_data_lvf = (LinearLayout) findViewById(R.id.ll_visit_data_lvf);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);
        ll_system_message_not = (LinearLayout) findViewById(R.id.view_empty_ll);
        // The empty-state page starts visible and is hidden once a request returns rows.
        ll_system_message_not.setVisibility(View.VISIBLE);
        line_head = (LinearLayout) findViewById(R.id.line_head);
        cAdapter = new IOUownerSearchAdapter(this, all_list);
        slv_visit_list_lvf.setAdapter(cAdapter);
        slv_visit_list_lvf.setPullLoadEnable(true);
        slv_visit_list_lvf.setXListViewListener(this);
        slv_visit_list_lvf.setOnItemClickListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit to the search box starts a fresh page-1 search with the new text.
        keyword = s.toString();
        onRefresh();
    }

    private void getData() {
        // Captures this request's number. For example, typing two characters quickly sends seq 1
        // and then 2; if reply 1 arrives after request 2 was sent, its seq no longer matches and
        // it is discarded.
        final int seq = ++requestSeq;
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        param.put("userId", "" + App.user.getUserId());
        param.put("page", curpage);
        param.put("keyword", keyword);
        param.put("row", 20);
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/merchantPurchase/getMerchantByFuzzySearch", param, new Response() {

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // The dialog is dismissed before the staleness check, so it closes even for an
                // outdated reply.
                loadingDialog.dismiss();
                if (seq != requestSeq) {
                    return;
                }
                // Moves back to the previous page so the next load-more retries the failed one.
                if (curpage > 1) {
                    curpage--;
                }
                slv_visit_list_lvf.stopRefresh();
                slv_visit_list_lvf.stopLoadMore();
                ToastUtil.show(IOUownerActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                if (seq != requestSeq) {
                    return;
                }
                try {
                    ResponseMessage<Body<List<IOUownerData>>> responseMessage = JsonUtils.deserialize(object.toString(), new TypeToken<ResponseMessage<Body<List<IOUownerData>>>>() {
                    }.getType());
                    // Only status code "1" counts as success; any other code shows the server's
                    // status message and leaves the list unchanged.
                    if ("1".equals(responseMessage.getStatusCode())) {
                        List<IOUownerData> mlist = responseMessage.getData().getBody();
                        if (mlist != null && mlist.size() != 0) {
                            ll_system_message_not.setVisibility(View.GONE);
                            // Appends without clearing, because onRefresh already emptied all_list
                            // before any page-1 request.
                            all_list.addAll(mlist);
                            cAdapter.notifyDataSetChanged();
                            // Fewer than 10 rows is treated as the last page and hides the
                            // load-more footer. For example, 6 rows hide it and 10 or more show
                            // it.
                            if (mlist.size() < 10) {
                                slv_visit_list_lvf.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_visit_list_lvf.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            // The empty-state page shows only when no rows are held at all, so an
                            // empty later page keeps earlier results visible.
                            if (all_list.size() == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            if (curpage == 1) {
                                slv_visit_list_lvf.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_visit_list_lvf.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastUtil.show(IOUownerActivity.this, responseMessage.getStatusMessage());
                    }
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();
                } catch (Exception e) {
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();
                    ToastUtil.show(IOUownerActivity.this, "获取数据失败");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_icon_avr:
                // Opening the search bar clears cAdapter1 when it exists; the rows in cAdapter are
                // not cleared here.
                ll_search_layout_avr.setVisibility(View.VISIBLE);
                if(cAdapter1!=null){
                    cAdapter1.clearList();
                    cAdapter1.notifyDataSetChanged();
                }
                break;
            case R.id.rl_back_avr:
                finish();
                break;
            case R.id.tv_cancel_avr:
                ll_search_layout_avr.setVisibility(View.GONE);
                // Clearing the text already fires afterTextChanged and a refresh. The onRefresh
                // below sends another request, and requestSeq lets only the later reply count.
                et_search_key_avr.setText("");
                this.keyword="";
                onRefresh();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onRefresh() {
        // Empties the rows and notifies the adapter before requesting, so the list is blank while
        // page 1 loads.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Advances the page; a failed request moves it back.
        curpage++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyboardUtils.toggleSoftkeyboard(this);
        // Uses the row id as the index into all_list.
        IOUownerData data = all_list.get((int) id);
        Intent in = new Intent(this, IouownerAdjustActivity.class);
        in.putExtra("data", data);
        // Request code 16 is the one onActivityResult checks for.
        startActivityForResult(in,16);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 17 from the adjust screen reloads page 1; other results leave the list
        // as it is.
        if (requestCode == 16&&resultCode==17) {
            onRefresh();
        }
    }

    @Override
    public void clickInfo(IOUownerData data, int position) {
        // Opens the quota input dialog for the tapped row's data.
        showDialog(data,position);
    }

    private void showDialog(IOUownerData data,int position) {
        // The entered text goes to submitTo unchanged, without parsing, and the keyboard is
        // toggled after submitting.
        CircleDialogUtil.newInstance().createInputDialog(this, "金额调整为", "例如: 5000", (text, v) -> {
            submitTo(data,text,position);
            KeyboardUtils.toggleSoftkeyboard(this);
        }, 2);
    }

    /**
     * Sends the new quota for the row's user, with the current user as operator.
     */
    private void submitTo(IOUownerData data, String text, int position) {
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        param.put("operatorId", "" + App.user.getUserId());
        param.put("quota", text);
        param.put("userId", data.getUserId());
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/merchantPurchase/updateBaiTiaoTotal", param, new Response() {

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                loadingDialog.dismiss();
                ToastUtil.show(IOUownerActivity.this, "提交数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                try {
                    ResponseMessage<Body<List<Object>>> responseMessage = JsonUtils.deserialize(object.toString(), new TypeToken<ResponseMessage<Body<List<Object>>>>() {
                    }.getType());
                    if ("1".equals(responseMessage.getStatusCode())) {
                        // On success the row's total becomes the submitted text and the adapter
                        // redraws, without reloading the list.
                        data.setTotal(text);
                        cAdapter.notifyDataSetChanged();
                        ToastUtil.show(IOUownerActivity.this, "额度调整成功");
                    } else {
                        ToastUtil.show(IOUownerActivity.this, responseMessage.getStatusMessage());
                    }
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();
                } catch (Exception e) {
                    ToastUtil.show(IOUownerActivity.this, "提交数据失败");
                }

            }
        });
    }
}
