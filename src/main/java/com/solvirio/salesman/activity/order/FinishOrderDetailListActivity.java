/*
 * Shows the details of one finished order, read from the launching Intent's extras orderId, payId,
 * state and orderState. onCreate binds the views and then calls initView. initView sets the status
 * labels from the extras and starts two requests through the shared BaseClient. The first fetches
 * the order detail (menu rows, money lines, buyer and merchant fields), kept in values and
 * menuDetail. The second fetches the state history for the list. The refund row posts a refund and
 * hides itself on success. The print button either queues a local print task built from menuDetail
 * and values, or asks the server to print.
 */
package com.solvirio.salesman.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.drarilor.waimai_business.printer.task.OrderPrintTask;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.OrderDetailListAdapter;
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
 * 已完成订单详情
 *
 */
public class FinishOrderDetailListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_userrealname, tv_userphones, tv_username, tv_useraddress, tv_business_name;
    private LinearLayout layout_menu,
            layout_merchantname,//商家名称
            layout_buyer,//买家信息
            layout_buyer_address,//买家地址
            layout_merchant_address,//商家地址
            layout_cancle,//取消订单
            layout_credit,
            ll_member,//会员优惠
            ll_encode,//扫码优惠
            layout_coupon;
    /**
     * Root map of the detail response; it stays null until that response has been parsed, and the
     * local print path reads it.
     */
    private java.util.Map values;
    private TextView orderTypeText;
    private TextView pay_id, pay_money, tv_card, score_money, tv_money, tv_state, tv_action,
            tv_member, tv_shop_member, tv_packingCharges, tv_encode, tv_refuse, tv_churchFoodDiscount,mSendGoodsPeople;
    private LinearLayout mOrderDetailPackfree, mOrderDetailChurchFoodDiscount;//打包优惠//免服务费
    private CustomListView listView;
    private LinearLayout pay;
    private String state;
    /**
     * Print-receipt button; clicks go to PrintOrderListener, which asks before printing.
     */
    private TextView tv_bottom;// 打印小票
    /**
     * Kept as a field so the confirm handler and the server callbacks can dismiss the same dialog.
     */
    private NiftyDialogBuilder tipsDialog;  // 是否打印小票对话框
    private String orderState;
    /**
     * String form of the orderId extra, set in initView; it becomes "-1" when the extra is
     * missing, and the state-list request sends it.
     */
    private String orderId = "-1";

    /**
     * Starts empty and is handed to the adapter; the state-list callback later replaces this
     * reference with the parsed list.
     */
    private List<OrderState> orderStateList;
    /**
     * Created in initView, not here, so the refund and print handlers depend on initView having
     * run.
     */
    private BaseClient client;
    private OrderDetailListAdapter orderStateAdapter;

    private IWoyouService prienterService;
    private TextView tv_origin,merchant_name,merchant_mobile,merchant_address,sendMoney;
    /**
     * Parsed menu items of the order; null until the detail response arrives, and the local print
     * task receives it.
     */
    private List<MenuDetail> menuDetail;
    private String qrurl ;
    /**
     * Built once in onCreate and only shown when the title-bar QR button is pressed.
     */
    private Dialog dialog;                  // 点击显示二维码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.activity_order_detail);
        //订单二维码
        String qr = "http://203.0.113.10:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200"+ "&content="+
                getIntent().getIntExtra("orderId", -1)+"&type=order";
        // The image dialog loads the order code for the orderId extra; a missing extra puts -1
        // into the content parameter.
        dialog = DialogUtil.createImageDialog(this,qr);
        setRightBtn(R.drawable.btn_qr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against createImageDialog having returned null, in which case the button
                // does nothing.
                if (dialog != null){
                    dialog.show();
                }
            }
        });

        // Created before the adapter so the adapter is built around a non-null list.
        orderStateList = new ArrayList<>();
        orderTypeText = (TextView) findViewById(R.id.orderType);
        pay_money = (TextView) findViewById(R.id.pay_money);    // 支付金额
        tv_card = (TextView) findViewById(R.id.tv_card);        //代金券
        score_money = (TextView) findViewById(R.id.score_money);//优惠活动
        tv_state = (TextView) findViewById(R.id.order_state);
        tv_action = (TextView) findViewById(R.id.order_action);
        pay_id = (TextView) findViewById(R.id.tv_payId);        //支付信息 查询标示码
        tv_origin = (TextView) findViewById(R.id.tv_origin);
        tv_userrealname = (TextView) findViewById(R.id.tv_userrealname);
        tv_userphones = (TextView) findViewById(R.id.tv_userphones);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_useraddress = (TextView) findViewById(R.id.tv_useraddress);
        tv_business_name = (TextView) findViewById(R.id.tv_business_name);  //快递货

        merchant_name = (TextView) findViewById(R.id.merchant_name);
        merchant_mobile = (TextView) findViewById(R.id.merchant_mobile);
        merchant_address = (TextView) findViewById(R.id.merchant_address);
        layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
        pay = (LinearLayout) findViewById(R.id.layout_pay);
        layout_merchantname = (LinearLayout) findViewById(R.id.merchant_name_layout);
        layout_buyer = (LinearLayout) findViewById(R.id.buyer_layout);
        layout_buyer_address = (LinearLayout) findViewById(R.id.buyer_address_layout);
        layout_merchant_address = (LinearLayout) findViewById(R.id.ll_merchantadd);
        layout_cancle = (LinearLayout)findViewById(R.id.layout_cancle);
        layout_credit = (LinearLayout)findViewById(R.id.layout_credit);
        ll_member  = (LinearLayout)findViewById(R.id.ll_member);//会员优惠
        ll_encode = (LinearLayout)findViewById(R.id.ll_encode);//扫码优惠
        tv_encode = (TextView)findViewById(R.id.tv_encode);
        tv_member = (TextView) findViewById(R.id.tv_member);
        // Uses the same view id as score_money, so tv_money and score_money point at one label and
        // a later write overwrites the earlier one.
        tv_money = (TextView) findViewById(R.id.score_money);
        tv_shop_member = (TextView) findViewById(R.id.tv_shop_member);
        tv_packingCharges = (TextView) findViewById(R.id.tv_packingCharges);
        tv_churchFoodDiscount = (TextView) findViewById(R.id.tv_churchFoodDiscount);
        tv_refuse = (TextView)findViewById(R.id.tv_refuse);
        mSendGoodsPeople = (TextView)findViewById(R.id.send_goods_people);
        layout_coupon = (LinearLayout) findViewById(R.id.layout_coupon);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);
        sendMoney = (TextView) findViewById(R.id.sendMoney);
        mOrderDetailPackfree = (LinearLayout) findViewById(R.id.order_detail_packfree);
        mOrderDetailChurchFoodDiscount = (LinearLayout)findViewById(R.id.orderdetail_churchFoodDiscount);
        orderStateAdapter = new OrderDetailListAdapter(this, orderStateList);
        listView = (CustomListView) findViewById(R.id.listView);
        // The adapter is attached before initView because the state-list callback calls addList
        // and notifyDataSetChanged on it.
        listView.setAdapter(orderStateAdapter);
        // Must run before the refund row can be clicked, because it creates the client that
        // merchantRefundClickListener uses.
        initView();

        pay.setOnClickListener(this);

        layout_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the orderId extra again on each click (-1 if absent) and passes the
                // logged-in merchant id as the operator.
                merchantRefundClickListener(getIntent().getIntExtra("orderId", -1), App.getMerchantId());
            }
        });
    }

    /**
     * 退款
     * */
    public void merchantRefundClickListener(int orderId,int merchantId){
        String url = "http://203.0.113.10:8600/ci/orderController.do?dineInOrderRefund";
        // The refund request carries only the order id and the operator id.
        BaseClient.NetRequestParams cancelParams = new BaseClient.NetRequestParams();
        cancelParams.put("orderId", orderId);
        cancelParams.put("opUserId", merchantId);
        client.httpRequest(this, url, cancelParams, new com.solvirio.salesman.utils.Response() {

            @Override
            public void onSuccess(Object object) {
                JSONObject obj;
                try {
                    obj = new JSONObject(object.toString());
                    // optBoolean yields false when "success" is absent, so a response without it
                    // leaves the refund row visible.
                    boolean isSuccess = obj.optBoolean("success");
                    if (isSuccess) {
                        // Hiding the row after a successful refund keeps the same order from being
                        // refunded twice from this screen.
                        layout_cancle.setVisibility(View.GONE);
                    }
                    // The server message is shown for both outcomes; optString gives an empty
                    // string when "msg" is missing.
                    com.solvirio.salesman.utils.ToastManager.makeToast(FinishOrderDetailListActivity.this, obj.optString("msg"));
                } catch (JSONException e) {
                    // A body that is not JSON is only logged, so the user sees no message at all.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.showToast(FinishOrderDetailListActivity.this, "退款失败");
            }
        });
    }


    @Override
    public void initView() {
        // Defaults that the state checks below overwrite when state matches one of the known
        // values.
        tv_state.setText("订单状态:"+"待发货");
        tv_action.setText("已付款");
        pay.setVisibility(View.VISIBLE);
        View payView = View.inflate(this, R.layout.pay_bottom, null);
        ((TextView) payView.findViewById(R.id.tv_bottom)).setText("打印小票");
        setLeftBtn("");
        // Merchants whose source is "2" get the print button hidden; the others get its label set.
        if (App.user.getMerchantSource().equals("2")) {
            tv_bottom.setVisibility(View.GONE);
        } else {
            tv_bottom.setText("打印小票");
        }
        tv_bottom.setOnClickListener(new PrintOrderListener());
        tv_bottom.setVisibility(View.GONE);
        // payId is shown as received; a missing extra leaves the label empty.
        pay_id.setText(getIntent().getStringExtra("payId"));
        state = getIntent().getStringExtra("state");
        orderState = getIntent().getStringExtra("orderState");
        orderId = String.valueOf(getIntent().getIntExtra("orderId", -1));
        // The orderState and state extras must both be present, since equals is called on them
        // directly. For example, "mobile" shows the phone-order label, and an unknown value keeps
        // the layout's text.
        if(orderState.equals("normal")){
            orderTypeText.setText("快递服务");
        }else if(orderState.equals("mobile")) {
            orderTypeText.setText("电话订单");
        }else if(orderState.equals("direct_pay")) {
            orderTypeText.setText("当面付");
        }else if(orderState.equals("income")) {
            // Income records clear the type label and hide the print button.
            orderTypeText.setText("");
            tv_bottom.setVisibility(View.GONE);
        }

        if(state.equals("confirm")) {
            tv_state.setText("订单状态:"+"已确认");
        }else  if(state.equals("delivery_done")) {
            tv_state.setText("订单状态:"+"已配送");
        }else  if(state.equals("evaluated")) {
            tv_state.setText("订单状态:"+"已评价");
        }else  if(state.equals("unpay")||state.equals("pay") ) {
            tv_state.setText("订单状态:"+"已付款");
        }

        client = new BaseClient();

        String url;
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Income records carry orderId as a String extra that is parsed to Integer. Other orders
        // send the int extra twice, as orderId and order_id, together with ids; both branches call
        // the same detail endpoint.
        if(orderState.equals("income")) {
            params.put("orderId", Integer.valueOf(getIntent().getStringExtra("orderId")));
            url = "http://203.0.113.10:8600/ci/orderController.do?selectListDetail";
        }else {
            params.put("orderId", Integer.valueOf(getIntent().getIntExtra("orderId", -1)));
            params.put("ids", "getStateList");
            params.put("order_id", Integer.valueOf(getIntent().getIntExtra("orderId", -1)));
            url = "http://203.0.113.10:8600/ci/orderController.do?selectListDetail";
        }
        client.httpRequest(this, url, params, new com.solvirio.salesman.utils.Response() {

            @Override
            public void onSuccess(Object object) {
                try {
                    // Every values.get(...).toString() below assumes its key is present in this
                    // root map.
                    values = JsonUtil.getRootValues((String) object);
                    Gson gson = new Gson();
                    // Gson parses the menuDetail entry's string form into MenuDetail objects.
                    menuDetail = gson.fromJson(values.get("menuDetail").toString(),
                            new TypeToken<List<MenuDetail>>() {
                            }.getType());
                    Log.e("详情界面",menuDetail.size()+"");
                    for (int i = 0; i < menuDetail.size(); i++) {
                        MenuData data = new MenuData(FinishOrderDetailListActivity.this);
                        // Builds one row per item; for example, an item bought twice at 12.5
                        // yields its name, "2份 x " and "12.5元".
                        data.addItem(menuDetail.get(i).getName(), menuDetail.get(i).getBuy_count() + "份 x ", menuDetail.get(i).getPrice() + "元");
                        layout_menu.addView(data);
                    }
                    // These labels first show the raw server strings with 元 appended.
                    sendMoney.setText(values.get("delivery_fee").toString()+"元");
                    pay_money.setText(values.get("pay_money").toString()+"元");
                    tv_card.setText(values.get("card").toString()+"元");
                    score_money.setText(values.get("score_money").toString()+"元");


                    float score_money1 = Float.parseFloat(values.get("score_money").toString());// 优惠
                    // Positive amounts are written again through Float formatting, so "3" becomes
                    // "3.0元"; zero or negative amounts keep the earlier text.
                    if(score_money1 > 0){
                        tv_money.setText(score_money1 + "元");
                    }
                    float card = Float.parseFloat(values.get("card").toString());
                    if (card > 0) {
                        tv_card.setText(card + "元");
                    }
                    //扫码规则
                    float encode = Float.parseFloat(values.get("scan_discount_money").toString());
                    // The scan, member, shop-member, packing and dine amounts are written only
                    // when positive; at zero their labels keep the layout's default text.
                    if (encode > 0) {
                        tv_encode.setText(encode + "元");
                    }
                    // 会员规则
                    float member = Float.parseFloat(values.get("member_discount_money").toString());
                    if (member > 0) {
                        tv_member.setText(member + "元");
                    }
                    //商家会员
                    float shop_member = Float.parseFloat(values.get("merchant_member_discount_money").toString());
                    if (shop_member > 0) {
                        tv_shop_member.setText(shop_member + "元");
                    }

                    //打包费用
                    float packingCharges = Float.parseFloat(values.get("cost_lunch_box").toString());
                    if (packingCharges > 0) {
                        tv_packingCharges.setText(packingCharges + "元");
                    }
                    // 食品优惠
                    float churchFoodDiscount = Float.parseFloat(values.get("dine_discount_money").toString());
                    if (churchFoodDiscount > 0) {
                        tv_churchFoodDiscount.setText(churchFoodDiscount + "元");
                    }

                    //送到
                    tv_useraddress.setText(values.get("user_address").toString());
                    tv_username.setText(values.get("username").toString());
                    //联系人
                    tv_userrealname.setText(values.get("realname").toString());
                    tv_userphones.setText(values.get("user_mobile").toString());
                    merchant_name.setText(values.get("title").toString());
                    merchant_address.setText(values.get("merchant_address").toString());
                    merchant_mobile.setText(values.get("merchant_mobile").toString());

                    // totalMoney is shown as the original amount before the discounts listed
                    // above.
                    tv_origin.setText(values.get("totalMoney").toString()+"元");
                } catch (JSONException e) {
                    // A JSON error here is only logged, and any fields not yet reached stay
                    // unfilled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.showToast(FinishOrderDetailListActivity.this, "获取订单详情失败");
            }
        });

        BaseClient.NetRequestParams request = BaseClient.NetRequestParams.getNetRequestParams();
        // The state-list request uses the String orderId and the key order_id, unlike the detail
        // request.
        request.put("order_id", orderId);
        request.put("ids", "getStateList");
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", request, new com.solvirio.salesman.utils.Response() {

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject((String) object);
                    boolean isSuccess = jsonObject.optBoolean("success");
                    if (isSuccess) {
                        Gson gson = new Gson();
                        // Replaces the field reference with the parsed list, then feeds it to the
                        // adapter through addList and refreshes the list view.
                        orderStateList = gson.fromJson(jsonObject.optString("obj"),
                                new TypeToken<List<OrderState>>() {
                                }.getType());
                        orderStateAdapter.addList(orderStateList);
                        orderStateAdapter.notifyDataSetChanged();
                    } else {
                        // When the server reports failure, its own message is shown instead of the
                        // list.
                        ToastUtil.showToast(FinishOrderDetailListActivity.this, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.showToast(FinishOrderDetailListActivity.this, "获取物流信息失败");
            }
        });


        // Flash orders name the merchant as the sender; every other type shows the generic
        // delivery person label.
        if (orderState.equals("flash_order")) {
            mSendGoodsPeople.setText("商家");
        } else {
            mSendGoodsPeople.setText("送货人");
        }

        // Refunded orders hide the packing, dine, member and scan discount rows; any other state
        // makes them visible again.
        if(state.equals("berefund")){
            // 已退款
            mOrderDetailPackfree.setVisibility(View.GONE);
            mOrderDetailChurchFoodDiscount.setVisibility(View.GONE);
            ll_member.setVisibility(View.GONE);
            ll_encode.setVisibility(View.GONE);
        }else {
            mOrderDetailPackfree.setVisibility(View.VISIBLE);
            mOrderDetailChurchFoodDiscount.setVisibility(View.VISIBLE);
            ll_member.setVisibility(View.VISIBLE);
            ll_encode.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Registered on the pay layout but does nothing, so tapping that row has no effect.
     */
    @Override
    public void onClick(View v) {
    }
    /**
     * Handles the print button: it asks for confirmation, then prints locally or through the
     * server, depending on the print manager.
     */
    private class PrintOrderListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            tipsDialog = CustomDialog.tipsDialog(FinishOrderDetailListActivity.this,
                    "您要打印小票吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On the local path the dialog closes at once and the task is built
                            // from menuDetail and values. Both stay null if the detail response
                            // has not arrived yet.
                            if(!PrintDeviceManager.mger.isYun()) {
                                tipsDialog.dismiss();
                                OrderPrintTask printTask = new OrderPrintTask();
                                printTask.inData(FinishOrderDetailListActivity.this, menuDetail, values);
                                PrintDeviceManager.addPrintTask(printTask);
                            }else {
                                // On the server path only the order id is sent, and the dialog
                                // stays open until the response or failure arrives.
                                BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
                                params.put("orderId", getIntent().getIntExtra("orderId", -1));
                                client.httpRequest(FinishOrderDetailListActivity.this, "http://203.0.113.10:8600/ci/orderController.do?printOrder", params, new com.solvirio.salesman.utils.Response() {


                                    @Override
                                    public void onSuccess(Object object) {
                                        tipsDialog.dismiss();
                                        try {
                                            // Only the exact message "打印失败" counts as failure; any
                                            // other msg value is reported as a successful print.
                                            String status = JsonUtil.getRootValueByAction(object.toString(), "msg").toString();
                                            if(status.equals("打印失败")){
                                                ToastManager.showShortText(FinishOrderDetailListActivity.this, "打印失败");
                                            }else {
                                                ToastManager.showShortText(FinishOrderDetailListActivity.this, "成功打印小票");
                                            }
                                        } catch (JSONException e) {
                                            // If msg cannot be read, the dialog has already been
                                            // dismissed, but no toast appears.
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException exception, String strMsg) {
                                        // A network failure also closes the dialog, so the user
                                        // can try again.
                                        tipsDialog.dismiss();
                                        ToastManager.showShortText(FinishOrderDetailListActivity.this, "无法打印小票");
                                    }
                                });
                            }
                        }
                    });
        }
    }

}
