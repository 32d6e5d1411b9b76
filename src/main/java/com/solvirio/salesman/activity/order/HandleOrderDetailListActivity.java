/*
 * Shows one in-progress order, built from intent extras plus two server responses, and lets the
 * merchant act on it. onCreate binds the views and calls initView, which reads the refund state,
 * order type, order state, pay state, urgency and order id from the intent and labels the screen
 * from them. initView then requests the order detail (dish lines, amounts, buyer and merchant
 * fields) and the order's state list; the two responses arrive independently. A tap on an action
 * view opens a confirm dialog. Confirming refuses or accepts a refund, marks the order urgent, or
 * prints a receipt, depending on rstate and on which view was tapped. Local printing needs the
 * menuDetail and values that the detail response fills in.
 */
package com.solvirio.salesman.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.drarilor.waimai_business.printer.task.OrderPrintTask;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.OrderDetailListAdapter;
import com.solvirio.salesman.adapter.OrderListAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.MenuDetail;
import com.solvirio.salesman.domain.OrderState;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.CustomDialog;
import com.solvirio.salesman.widget.CustomListView;
import com.solvirio.salesman.widget.MenuData;
import com.solvirio.salesman.widget.alertDialog.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Acts as click listener for the urgent/refuse row, the bottom action and the print view, so
 * onClick tells them apart by view id.
 */
public class HandleOrderDetailListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initView and reused for every request this screen sends, so initView must run
     * before any confirm handler fires.
     */
    private BaseClient client;
    /**
     * 商家id
     */
    private int merchant_id = -1;

    private TextView tv_useraddress, tv_username, tv_userphones, tv_userrealname, tv_business_name, merchant_name, merchant_mobile,
            merchant_address;


    private String payId, orderState;
    private TextView tv_print, tv_refuse, tv_bottom, tv_state, tv_card, tv_money, tv_shop_member, tv_packingCharges, tv_churchFoodDiscount;

    private TextView tv_action, tv_encode, tv_member;
    private TextView pay_id, tv_origin;
    private String mOrderState;
    /**
     * Stays "-1" until initView reads the intent; a missing orderId extra also yields "-1".
     */
    private String orderId = "-1";

    private LinearLayout layout_cancle, layout_menu, layout_credit, layout_paymoney, layout_coupon, layout_merchantname;

    private LinearLayout layout_buyer, layout_buyer_address, ll_encode, ll_member, mOrderDetailPackfree;
    private LinearLayout mOrderDetailChurchFoodDiscount;

    /**
     * Null until the detail response parses; local printing refuses to print while it is null.
     */
    private List<MenuDetail> menuDetail;

    /**
     * Starts as the empty list handed to the adapter; the state-list response later points this
     * field at a newly parsed list.
     */
    private List<OrderState> orderStateList;

    private OrderDetailListAdapter orderStateAdapter;

    /**
     * Refund state from the intent. "askrefund" turns the actions into refuse/accept refund,
     * "normal" and "norefund" enable urging, and "acceptRefundApply" hides the discount and fee
     * rows.
     */
    private String rstate;

    /**
     * Zero means the order has not been urged; read first from the intent, then overwritten by the
     * detail response.
     */
    private int urgent_time = 0;

    private String state;
    private String payState;
    /**
     * Root values of the detail response, kept whole so the print task can read them; null until
     * that response parses.
     */
    private Map values;

    /**
     * True only when the last tapped view was layout_cancle; the confirm handler reads it to
     * choose between the urgent/refuse branch and the refund/print branch.
     */
    private boolean lr = false;

    /**
     * QR image dialog built in onCreate; the action handlers also dismiss it after acting.
     */
    private Dialog dialog;

    private NiftyDialogBuilder tipsDialog;

    /**
     * Holds the request handle of a pending refund action; Deals clears it when the request
     * completes.
     */
    private HttpHandler<String> hanlder;
    private TextView mSendGoodsPeople;

    private LinearLayout mNickName;
    private TextView orderTypeText;
    private TextView sendMoney;

    private IWoyouService prienterService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_order_detail);

        // Must exist before the adapter is built, because the adapter receives this list.
        orderStateList = new ArrayList<>();

        sendMoney = findViewById(R.id.sendMoney);

        orderTypeText = findViewById(R.id.orderType);
        tv_refuse = (TextView) findViewById(R.id.tv_refuse);
        tv_state = (TextView) findViewById(R.id.order_state);
        tv_action = (TextView) findViewById(R.id.order_action);
        pay_id = (TextView) findViewById(R.id.tv_payId);
        tv_origin = (TextView) findViewById(R.id.tv_origin);
        tv_userrealname = (TextView) findViewById(R.id.tv_userrealname);
        tv_userphones = (TextView) findViewById(R.id.tv_userphones);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_useraddress = (TextView) findViewById(R.id.tv_useraddress);
        tv_business_name = (TextView) findViewById(R.id.tv_business_name);
        merchant_name = (TextView) findViewById(R.id.merchant_name);
        merchant_mobile = (TextView) findViewById(R.id.merchant_mobile);
        merchant_address = (TextView) findViewById(R.id.merchant_address);
        layout_cancle = (LinearLayout) findViewById(R.id.layout_cancle);
        layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
        layout_credit = (LinearLayout) findViewById(R.id.layout_credit);
        layout_paymoney = (LinearLayout) findViewById(R.id.layout_paymoney);
        layout_coupon = (LinearLayout) findViewById(R.id.layout_coupon);
        layout_merchantname = (LinearLayout) findViewById(R.id.merchant_name_layout);
        layout_buyer = (LinearLayout) findViewById(R.id.buyer_layout);
        layout_buyer_address = (LinearLayout) findViewById(R.id.buyer_address_layout);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);
        tv_print = (TextView) findViewById(R.id.tv_print);
        ll_member = (LinearLayout) findViewById(R.id.ll_member);
        ll_encode = (LinearLayout) findViewById(R.id.ll_encode);
        tv_card = (TextView) findViewById(R.id.tv_card);
        tv_encode = (TextView) findViewById(R.id.tv_encode);
        tv_member = (TextView) findViewById(R.id.tv_member);
        tv_money = (TextView) findViewById(R.id.score_money);
        tv_shop_member = (TextView) findViewById(R.id.tv_shop_member);
        tv_packingCharges = (TextView) findViewById(R.id.tv_packingCharges);
        tv_churchFoodDiscount = (TextView) findViewById(R.id.tv_churchFoodDiscount);
        mSendGoodsPeople = findViewById(R.id.send_goods_people);
        mNickName = findViewById(R.id.nickname);

        orderStateAdapter = new OrderDetailListAdapter(this, orderStateList);

        mOrderDetailPackfree = (LinearLayout) findViewById(R.id.order_detail_packfree);

        mOrderDetailChurchFoodDiscount = (LinearLayout) findViewById(R.id.orderdetail_churchFoodDiscount);
        CustomListView listView = (CustomListView) findViewById(R.id.listView);
        listView.setAdapter(orderStateAdapter);

        // initView must run before the QR URL below, which needs the real orderId, and before the
        // rstate and orderState checks, which would otherwise see null.
        initView();

        // The QR content is the order id, e.g. an intent orderId of 1024 puts content=1024 into
        // the request.
        String url = "http://203.0.113.10:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200&content=" + orderId + "&type=order";

        dialog = DialogUtil.createImageDialog(this, url);

        setRightBtn(R.drawable.btn_qr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.show();
                }
            }
        });

        tv_bottom.setOnClickListener(this);

        tv_print.setOnClickListener(this);

        // Re-attaches the listener unless the order is normal or norefund and already urged.
        // urgent_time here is the intent value, or the server value if the detail response has
        // already been handled.
        if (!((rstate.equals("normal") || rstate.equals("norefund")) && urgent_time != 0)) {
            layout_cancle.setOnClickListener(this);
        }
        // Both actions are hidden here, after initView has assigned their labels.
        tv_bottom.setVisibility(View.GONE);
        tv_refuse.setVisibility(View.GONE);

        if (orderState.equals("flash_order")) {
            mSendGoodsPeople.setText("商家");
        } else {
            mSendGoodsPeople.setText("送货人");
        }
    }

    @Override
    public void initView() {
        // rstate, state, payState and orderState are dereferenced with equals or switch below, so
        // the intent must carry all four.
        rstate = getIntent().getStringExtra("rstate");
        urgent_time = getIntent().getIntExtra("urgent_time", 0);

        state = getIntent().getStringExtra("state");
        payState = getIntent().getStringExtra("payState");

        // The id arrives as an int extra and becomes text for the request params.
        orderId = String.valueOf(getIntent().getIntExtra("orderId", -1));

        payId = getIntent().getStringExtra("payId");
        orderState = getIntent().getStringExtra("orderState");

        // Only these three order types set a label; any other value keeps the layout text, and a
        // null value throws.
        switch (orderState) {
            case "normal":
                orderTypeText.setText("快递服务");
                break;
            case "mobile":
                orderTypeText.setText("电话订单");
                break;
            case "direct_pay":
                orderTypeText.setText("当面付");
                break;
        }

        pay_id.setText(payId);
        if (rstate.equals("askrefund")) {
            tv_refuse.setText("拒绝退款");
            tv_bottom.setText("确定退款");
        } else if (rstate.equals("normal") || rstate.equals("norefund")) {
            // Once urged, the row shows the urged label and loses its listener, so the order
            // cannot be urged twice from here.
            if (urgent_time != 0) {
                tv_refuse.setText("订单已加急");
                layout_cancle.setOnClickListener(null);
            } else {
                tv_refuse.setText("加急订单");
                layout_cancle.setOnClickListener(this);
            }

            LogUtils.i("urgent_time:::::2==" + urgent_time);

            // Merchants whose source is "2" get neither action. The others get the bottom view
            // labelled as receipt printing, which the confirm handler routes to printing.
            if (App.user.getMerchantSource().equals("2")) {
                tv_bottom.setVisibility(View.GONE);
                tv_refuse.setVisibility(View.GONE);
            } else {
                tv_bottom.setText("打印小票");
            }

        }

        // States other than accept and delivery keep the layout text.
        if (rstate.equals("askrefund")) {
            tv_state.setText("订单状态:申请退款");
        } else {
            if (state.equals("accept")) {
                tv_state.setText("订单状态:已接单");
            } else if (state.equals("delivery")) {
                tv_state.setText("订单状态:配送中");
            }
        }

        // Any pay state except "unpay" reads as paid.
        if (payState.equals("unpay")) {
            tv_action.setText("未付款");
        } else {
            tv_action.setText("已付款");
        }
        layout_cancle.setVisibility(View.VISIBLE);

        setLeftBtn("处理中订单");

        client = new BaseClient();

        // Detail request; neither this response nor the state-list response below waits for the
        // other.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("orderId", orderId);
        params.put("ids", "getStateList");

        client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?selectListDetail", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // Every field below is read from this map through toString. The checks then
                    // compare the displayed text with "null" to spot absent buyer fields.
                    values = JsonUtil.getRootValues((String) object);

                    Gson gson = new Gson();
                    menuDetail = gson.fromJson(values.get("menuDetail").toString(), new TypeToken<List<MenuDetail>>() {
                    }.getType());
                    // Adds one row per dish to layout_menu. For a dish with buy count 2 and price
                    // 12.5, the row shows the name, "2份 x " and "12.5元".
                    for (int i = 0; i < menuDetail.size(); i++) {
                        MenuData menuData = new MenuData(HandleOrderDetailListActivity.this);

                        menuData.addItem(menuDetail.get(i).getName(), menuDetail.get(i).getBuy_count() + "份 x ", menuDetail.get(i).getPrice() + "元");

                        layout_menu.addView(menuData);

                    }

                    // The server's urgency replaces the intent value, and the urgent row is
                    // relabelled and re-wired to match it.
                    urgent_time = Integer.parseInt(values.get("urgent_time").toString());

                    if (rstate.equals("normal") || rstate.equals("norefund")) {
                        if (urgent_time != 0) {
                            tv_refuse.setText("订单已加急");
                            layout_cancle.setOnClickListener(null);
                        } else {
                            tv_refuse.setText("加急订单");
                            layout_cancle.setOnClickListener(HandleOrderDetailListActivity.this);
                        }
                    } else if (rstate.equals("askrefund")) {
                        tv_refuse.setText("拒绝退款");
                        layout_cancle.setOnClickListener(HandleOrderDetailListActivity.this);
                    }

                    merchant_id = Integer.parseInt(values.get("merchant_id").toString());

                    tv_useraddress.setText(values.get("user_address").toString());

                    // Each check gates the next group. The buyer names are set only when the
                    // address text isn't "null"; then the title and buyer phone are set only when
                    // the real-name text isn't "null".
                    if (!tv_useraddress.getText().toString().trim().equals("null")) {
                        tv_username.setText(values.get("username").toString());
                        tv_userrealname.setText(values.get("realname").toString());
                    }

                    if (!tv_userrealname.getText().toString().trim().equals("null")) {
                        tv_business_name.setText(values.get("title").toString());
                        tv_userphones.setText(values.get("user_mobile").toString());
                        merchant_name.setText(values.get("title").toString());
                    }

                    // Each amount below is parsed as a float and shown only when positive. For
                    // example, "3.5" shows "3.5元" and "2" shows "2.0元"; zero or a negative value
                    // keeps the layout text.
                    float money = Float.parseFloat(values.get("score_money").toString());
                    if (money > 0) {
                        tv_money.setText(money + "元");
                    }

                    float card = Float.parseFloat(values.get("card").toString());

                    if (card > 0) {
                        tv_card.setText(card + "元");
                    }

                    float encode = Float.parseFloat(values.get("scan_discount_money").toString());
                    if (encode > 0) {
                        tv_encode.setText(encode + "元");
                    }

                    float member = Float.parseFloat(values.get("member_discount_money").toString());
                    if (member > 0) {
                        tv_member.setText(member + "元");
                    }
                    //商家折扣
                    float discount = Float.parseFloat(values.get("merchant_member_discount_money").toString());
                    if (discount > 0) {
                        tv_shop_member.setText(discount + "元");
                    }
                    float packingCharges = Float.parseFloat(values.get("cost_lunch_box").toString());
                    if (packingCharges > 0) {
                        tv_packingCharges.setText(packingCharges + "元");
                    }
                    float churchFoodDiscount = Float.parseFloat(values.get("dine_discount_money").toString());
                    if (churchFoodDiscount > 0) {
                        //堂食
                        tv_churchFoodDiscount.setText(churchFoodDiscount + "元");
                    }
                    merchant_address.setText(values.get("merchant_address").toString());
                    merchant_mobile.setText(values.get("merchant_mobile").toString());

                    // Total and delivery fee are shown as the server text, without parsing.
                    tv_origin.setText(values.get("totalMoney").toString() + "元");

                    sendMoney.setText(values.get("delivery_fee").toString() + "元");

                } catch (JSONException e) {
                    // Only JSONException is handled here; a missing key or a non-numeric amount
                    // raises another exception type that this catch does not cover.
                    e.printStackTrace();
                    ToastManager.showShortText(HandleOrderDetailListActivity.this, "获取订单详情失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastManager.showShortText(HandleOrderDetailListActivity.this, "获取订单详情失败");
            }
        });

        // Second request: the order's state list, displayed through orderStateAdapter.
        BaseClient.NetRequestParams list = BaseClient.NetRequestParams.getNetRequestParams();
        list.put("order_id", orderId);
        list.put("ids", "getStateList");

        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", list,
                new Response() {

                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) object);

                            // On success the obj string is parsed into OrderState items; otherwise
                            // the server's msg is toasted.
                            if (jsonObject.optBoolean("success")) {
                                Gson gson = new Gson();
                                orderStateList = gson.fromJson(jsonObject.optString("obj"), new TypeToken<List<OrderState>>() {
                                }.getType());

                                // orderStateList now refers to the parsed list, not the one the
                                // adapter was built with, so addList is what puts the items on
                                // screen.
                                orderStateAdapter.addList(orderStateList);
                                orderStateAdapter.notifyDataSetChanged();

                            } else {
                                ToastUtil.showToast(HandleOrderDetailListActivity.this, jsonObject.optString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showToast(HandleOrderDetailListActivity.this, "获取物流信息失败");

                    }
                });

        // Refund-accepted orders hide the packing-fee, dine-in discount, member and scan-discount
        // rows; every other state shows them.
        if (rstate.equals("acceptRefundApply")) {
            mOrderDetailPackfree.setVisibility(View.GONE);
            mOrderDetailChurchFoodDiscount.setVisibility(View.GONE);
            ll_member.setVisibility(View.GONE);
            ll_encode.setVisibility(View.GONE);
        } else {
            mOrderDetailPackfree.setVisibility(View.VISIBLE);
            mOrderDetailChurchFoodDiscount.setVisibility(View.VISIBLE);
            ll_member.setVisibility(View.VISIBLE);
            ll_encode.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Picks the prompt for the confirm dialog and records in lr whether the urgent/refuse row
        // was tapped.
        int id = v.getId();
        String content = "";
        lr = false;
        switch (id) {
            case R.id.layout_cancle:
                lr = true;
                if (rstate.equals("askrefund")) {
                    content = "您要拒绝退款吗？";
                } else {
                    content = "您要加急订单吗？";
                }
                break;
            // Outside askrefund the bottom view gets an empty prompt, yet confirming still leads
            // to printing because lr is false.
            case R.id.tv_bottom:
                lr = false;
                if (rstate.equals("askrefund")) {
                    content = "您要确定退款吗？";
                }
                break;
            case R.id.tv_print:
                lr = false;

                content = "您要打印小票吗？";

                break;
        }
        // The confirm handler runs later and reads lr and rstate as they are at that moment.
        tipsDialog = CustomDialog.tipsDialog(this, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                switch (v.getId()) {
                    // Only button2 acts; any other button just closes the dialog.
                    case R.id.button2:
                        // With lr, askrefund refuses the refund and any other state urges the
                        // order. Without lr, askrefund accepts the refund and anything else
                        // prints.
                        if (lr) {
                            if (rstate.equals("askrefund")) {
                                BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                                        .getNetRequestParams();
                                params.put("merchantid", App.getMerchantId());
                                params.put("orderid", orderId);
                                hanlder = client.httpRequest(HandleOrderDetailListActivity.this,
                                        "http://203.0.113.10:8600/ci/orderController.do?unacceptRefund", params, new Deals());
                                // The change flag is set as soon as the request is sent, before
                                // any response.
                                App.dataIsChange = true;
                            } else {
                                goToHurryUp();
                            }
                        } else {
                            if (rstate.equals("askrefund")) {
                                BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                                        .getNetRequestParams();
                                params.put("merchantid", App.getMerchantId());
                                params.put("orderid", orderId);

                                hanlder = client.httpRequest(HandleOrderDetailListActivity.this,
                                        "http://203.0.113.10:8600/ci/orderController.do?acceptRefund", params, new Deals());

                                App.dataIsChange = true;
                            } else {
                                //本地打印
                                if (!PrintDeviceManager.mger.isYun()) {
                                    dialog.dismiss();
                                    // Local printing needs the detail response, since the print
                                    // task is built from menuDetail and the raw values.
                                    if (menuDetail == null || values == null) {
                                        ToastManager.showShortText(HandleOrderDetailListActivity.this, "无法打印小票");
                                    } else {
                                        OrderPrintTask task = new OrderPrintTask();
                                        task.inData(HandleOrderDetailListActivity.this, menuDetail, values);

                                        // The task, filled from the menu and values, is queued
                                        // with PrintDeviceManager.
                                        PrintDeviceManager.addPrintTask(task);
                                    }
                                } else { //远程打印
                                    BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
                                    // Remote printing sends the intent's int order id rather than
                                    // the orderId string.
                                    params.put("orderId", getIntent().getIntExtra("orderId", -1));
                                    client.httpRequest(HandleOrderDetailListActivity.this, "http://203.0.113.10:8600/ci/orderController.do?printOrder", params, new Response() {
                                        @Override
                                        public void onSuccess(Object object) {
                                            try {
                                                String msg = JsonUtil.getRootValueByAction(object.toString(), "msg").toString();
                                                // Only the exact message "打印失败" counts as failure;
                                                // any other msg is reported as a printed receipt.
                                                if (msg.equals("打印失败")) {
                                                    ToastManager.showShortText(HandleOrderDetailListActivity.this, "打印失败");
                                                } else {
                                                    ToastManager.showShortText(HandleOrderDetailListActivity.this, "成功打印小票");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException error, String msg) {
                                            ToastManager.showShortText(HandleOrderDetailListActivity.this, "无法打印小票");
                                        }
                                    });
                                    dialog.dismiss();
                                }

                            }
                        }
                        break;
                }

            }
        });
    }

    /**
     * Marks the order urgent on the server. Only the msg "执行成功" counts as success. It sets the
     * list adapter's isUrgeTime flag, calls HandleFragment.updateTextView, and relabels the row
     * and removes its listener like an already-urged order. Any other msg shows nothing.
     */
    private void goToHurryUp() {
        BaseClient.NetRequestParams param = BaseClient.NetRequestParams.getNetRequestParams();
        param.put("ids", "updateOrderUrgent");
        param.put("orderId", orderId);
        client.httpRequest(HandleOrderDetailListActivity.this, "http://203.0.113.10:8600/controller.do?execute", param, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    String msgString = JsonUtil.getRootValueByAction(object.toString(), "msg").toString();
                    if (msgString.equals("执行成功")) {
                        OrderListAdapter.isUrgeTime = true;
                        HandleFragment.updateTextView();
                        ToastManager.makeToast(HandleOrderDetailListActivity.this, "加急订单成功");
                        dialog.dismiss();
                        tv_refuse.setText("订单已加急");
                        layout_cancle.setOnClickListener(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastManager.showShortText(HandleOrderDetailListActivity.this, "加急订单失败");
            }
        });
    }

    /**
     * Shared response for refusing and accepting a refund. stateCode "00" toasts success and
     * closes the screen; any other code toasts failure. Both paths, and a network failure, dismiss
     * the QR dialog and clear hanlder.
     */
    private class Deals extends Response {

        @Override
        public void onSuccess(Object object) {

            try {
                Object code = JsonUtil.getRootValueByAction(object.toString(), "stateCode");

                if (code.equals("00")) {
                    ToastManager.showShortText(HandleOrderDetailListActivity.this, "处理成功");

                    // finish ends the activity, but the dismiss and reset below still run
                    // afterward.
                    finish();
                } else {
                    ToastManager.showShortText(HandleOrderDetailListActivity.this, "处理失败");
                }

                dialog.dismiss();

                hanlder = null;

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            dialog.dismiss();
            hanlder = null;
        }
    }
}
