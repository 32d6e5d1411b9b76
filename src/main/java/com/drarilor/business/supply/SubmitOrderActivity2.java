/*
 * Shows the order-confirmation screen for the selected supply cart, fetches per-payment-method
 * prices, creates the order on the server and hands it to one of four payment routes. At startup
 * initView builds the item views and fires two requests in parallel: a price query in
 * loadingData_a and a recharge-bonus query in loadingData_b. The flags a_bool and b_bool record
 * which reply has come back, so that the second reply to arrive calls pay(). pay() reveals the
 * form, decides which balance methods are usable and picks a default through setSelectImg, which
 * also rewrites origin to the price of that method. The commit button runs submitOrder, whose
 * success branch routes to the password dialog, WeChat or Alipay. Every route reports back through
 * the same PayCallBack.
 */
package com.drarilor.business.supply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilor.business.base.ActivityManager;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.store.cmoney.CMoneyActivity2;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.supply.bean.SupplyAddress;
import com.drarilor.business.util.AlipayUtil;
import com.drarilor.business.util.InputPayPasswordDialog;
import com.drarilor.business.util.PayCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.activity.store.FoundPayPassWordActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 */
public class SubmitOrderActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Payment codes stored in payType. Balance is the initial value, so payType is already valid
     * before pay() selects anything.
     */
    private static final int PAY_TYPE_WX = 1;
    private static final int PAY_TYPE_YUER = 0;
    private static final int PAY_TYPE_ALI = 2;
    private static final int PAY_TYPE_HUI = 3;    //会员余额
    /**
     * Static so that another screen can set it. The next onResume then clears the receiver id and
     * address, shows the add-address prompt and resets the flag.
     */
    public static boolean clear_address_bool = false;
    @Bind(R.id.shop_name) TextView shop_name;
    @Bind(R.id.btn_commit) Button btn_commit;
    @Bind(R.id.shou_address) View shou_address;
    @Bind(R.id.shou_address_layout) View shou_address_layout;
    @Bind(R.id.order_address) TextView order_address;  // 地址
    @Bind(R.id.add_address) View add_address;  // 添加地址
    @Bind(R.id.items_view) LinearLayout items_view;
    @Bind(R.id.content_p) LinearLayout content_p;
    @Bind(R.id.content_p_child) View content_p_child;
    @Bind(R.id.ll_weixin) View ll_weixin;//微信线上支付
    @Bind(R.id.img_weixin) ImageView img_weixin;
    @Bind(R.id.wx_g) View wx_g;
    @Bind(R.id.txtwx_pay_ti) TextView txtwx_pay_ti;
    @Bind(R.id.ll_yuer) View ll_yuer;//余额
    @Bind(R.id.img_yuer) ImageView img_yuer;
    @Bind(R.id.ico_yuer) ImageView ico_yuer;
    @Bind(R.id.yuer_g) View yuer_g;
    @Bind(R.id.txt_yuer_ti) TextView txt_yuer_ti;
    @Bind(R.id.ll_alipay) View ll_alipay; // 支付宝
    @Bind(R.id.img_alipay) ImageView img_alipay;
    @Bind(R.id.ali_g) View ali_g;
    @Bind(R.id.txtali_pay_ti) TextView txtali_pay_ti;
    @Bind(R.id.ll_hui) View ll_hui; // 会员余额
    @Bind(R.id.img_hui) ImageView img_hui;
    @Bind(R.id.ico_hui) ImageView ico_hui;
    @Bind(R.id.txt_hui_ti) TextView txt_hui_ti;
    @Bind(R.id.hui_go_btn) View hui_go_btn;
    @Bind(R.id.hui_go_btn_ti)
    TextView hui_go_btn_ti;
    @Bind(R.id.hui_g) View hui_g;
    @Bind(R.id.txt_yuer_money) TextView txt_yuer_money;
    @Bind(R.id.txt_hui_money) TextView txt_hui_money;
    @Bind(R.id.w_all_price) TextView w_all_price;//显示全部价格
    /**
     * Holds one view per selected cart group, in the order returned by
     * ShopCart.getCartSelectItems(). submitOrder reads the notes by the same index i, so the cart
     * selection must not change between initView and submit.
     */
    List<SubmitOrderCartItemView> cartItemViews;
    BaseClient client;
    /**
     * Read by setSelectImg to decide which price becomes origin, and by submitOrder to choose the
     * payment route. It must therefore be set before setSelectImg is called.
     */
    int payType = PAY_TYPE_YUER;// 0 余额 1 微信 2 支付宝 3 惠支付
    /**
     * Delivery address id sent as deliveryAddressId. refreshAddress treats 0 or less as "no
     * address".
     */
    int receiverId;
    String receiverAddress;// 地址
    String receiverDetailAddress;// 详细地址
    String receiverMobile;// 收货人电话
    String receiverName;// 收货人名字
    String receiverSex;// 收货人性别
    Dialog dialog;
    /**
     * a_bool marks that the price request has returned; b_bool marks that the recharge request has
     * returned or was skipped. Both start false and are only ever set to true.
     */
    boolean a_bool = false, b_bool = false;

    /** 支付结果回调callback */
    private PayCallBack pay_runnable = new PayCallBack() {
        @Override
        public void handler(boolean result) {
            if(error != null)
                Log.e("pay", "支付失败："+error);
            // Runs on success and on failure alike: the cart is emptied, the supply screen is told
            // to show the orders, and the four purchase screens, this one included, are finished.
            ShopCart.removeAll();
            SupplyActivity.show_my_orders = true;
            ActivityManager.finishActivity(SubmitOrderActivity2.class);
            ActivityManager.finishActivity(ShopCartActivity2.class);
            ActivityManager.finishActivity(SupplyItemDetaiActivity.class);
            ActivityManager.finishActivity(SupplyItemSearchActivity.class);

            // A failed payment only sets the order-list flag. A successful one toasts on
            // MainActivity, because this screen has just been finished above.
            if(!result){
                SupplyOrderListActivity.show_ok=true;
            }else{
                ToastUtil.showToast(MainActivity.getThis(), "付款成功");
            }

        }
    };
    /**
     * Both balances are loaded in pay() from ShopCart as strings and parsed there. merchantMoney
     * is also overwritten from the order-creation response.
     */
    String merchantMoney;/** 商户余额 */
    String hui_merchantMoney;/** 会员商户余额 */
    /**
     * mainOrderId is used by the balance password route; payId is used by the WeChat and Alipay
     * routes. Both come from the tryCreateOrder response.
     */
    String mainOrderId = "";  // 订单id
    String payId = "";  // 支付id
    /**
     * Amount displayed and sent for payment. It is first set from totalPrice, then replaced by the
     * selected method's price in setSelectImg.
     */
    String origin;  // 支付的金额
    String deliveryFee;
    String wechatPayDiscount;
    String alipayDiscount;// 支付宝支付优惠
    String banlanceDiscount; // 余额支付优惠
    String memberBanlanceDiscount; // 会员余额支付优惠
    /**
     * These four prices and the discounts above are filled only by a price response with code 0.
     * Until then they stay null.
     */
    String wechatPayPrice;// 微信支付金额
    String alipayPrice;// 支付宝支付金额
    String banlancePrice;// 余额支付金额
    String memberBanlancePrice;// 会员余额支付金额

    /**
     * 分别设置余额有没有支持
     */
    boolean pay_yuer_bool = false;
    /**
     * Set by pay() when the matching balance covers origin and its row is visible. While false,
     * onClick ignores taps on that row.
     */
    boolean pay_hui_bool = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_order_submit2;
    }


    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();

        setCenterTxt("提交订单");
        client = new BaseClient();
        // The form and the commit button stay hidden, and a loading view fills content_p, until
        // pay() reveals the content.
        content_p_child.setVisibility(View.GONE);
        btn_commit.setVisibility(View.GONE);
        loadingView = View.inflate(this, R.layout.view_loading, null);
        content_p.addView(loadingView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(params);

        btn_commit.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        // The balance and member-balance rows start hidden. pay() treats a hidden row as unusable,
        // because it checks visibility before enabling the method.
        ll_yuer.setVisibility(View.GONE);
        yuer_g.setVisibility(View.GONE);
        ll_hui.setVisibility(View.GONE);
        hui_g.setVisibility(View.GONE);
        ll_alipay.setOnClickListener(this);
        if (App.user.getMerchantName() != null
                && App.user.getMerchantName().length() > 0) {
            shop_name.setText(App.user.getMerchantName());
        }

        shou_address_layout.setOnClickListener(this);
        // The receiver is pre-filled from the cart's stored address when one exists. Otherwise
        // receiverId stays 0 and refreshAddress shows the add prompt.
        if (ShopCart.supplyAddress != null) {
            receiverAddress = ShopCart.supplyAddress.getReceiverAddress();
            receiverDetailAddress = ShopCart.supplyAddress.getReceiverDetailAddress();
            receiverId = ShopCart.supplyAddress.getId();
            receiverMobile = ShopCart.supplyAddress.getReceiverMobile();
            receiverName = ShopCart.supplyAddress.getReceiverName();
            receiverSex = ShopCart.supplyAddress.getReceiverSex();
        }

        //加载提交订单内容
        cartItemViews = new ArrayList<>();
        List<ShopCart.ShopCartSelectItem> selectItems = ShopCart.getCartSelectItems();
        for (int i = 0; i < selectItems.size(); i++) {
            ShopCart.ShopCartSelectItem item = selectItems.get(i);
            // Each selected group gets a view that is added to the screen and kept in
            // cartItemViews, so the index in both lists matches the index in the cart selection.
            SubmitOrderCartItemView itemView = new SubmitOrderCartItemView(this, item);
            View view = itemView.getView();
            items_view.addView(view);
            cartItemViews.add(itemView);
        }

        dialog = DialogUtil.createLoadingDialog(this, "请稍后");
        dialog.setCanceledOnTouchOutside(false);
        // Consumes the first back press, and setCanceledOnTouchOutside blocks outside taps, so the
        // user cannot dismiss the loading dialog while requests are running.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                if (arg1 == KeyEvent.KEYCODE_BACK && arg2.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.show();
        // 主要提交订单为了显示金额
        loadingData_a();
        // 可以加载充值金额
        loadingData_b();
    }
    View loadingView;


    /**
     * 可以加载充值金额
     */
    String cMoney = null;
    void loadingData_b() {
        // For store type 4 the recharge query is skipped and marked done at once, so pay() waits
        // only on the price request. pay() also hides the top-up button for this type.
        if (App.user.getStoreType() == 4) {
            b_bool = true;
            return;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.user.getMerchantId());
        client.otherHttpRequest("http://203.0.113.10:8604/rechargeController.do?getGiveMaxWorthTotal", params,
                new Response() {
                    // A failed recharge query still lets the screen open: if the price reply is
                    // already in, pay() runs with cMoney left null, so no bonus hint is shown.
                    public void onFailure(HttpException exception,
                                          String strMsg) {
                        if (strMsg != null)
                            ToastUtil.show(SubmitOrderActivity2.this, strMsg, true);
                        b_bool = true;
                        if (a_bool) {
                            dialog.dismiss();
                            pay();
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        b_bool = true;
                        if (a_bool)
                            dialog.dismiss();
                        try {
                            Log.e("order_dbg","rechargeController.do?getGiveMaxWorthTotal "+object);
                            JSONObject j = new JSONObject(
                                    (String) object);
                            // giveWorthTotal is kept only when success is true. pay() shows the
                            // top-up hint only when this value parses to more than 0.
                            if (j.optBoolean("success")) {
                                cMoney = j.optJSONObject("obj").optString(
                                        "giveWorthTotal");
                            }
                            // pay() runs here only if the price reply came first; otherwise
                            // loadingData_a's success calls it. A malformed reply throws before
                            // this line, so pay() is not reached from this callback.
                            if (a_bool) {
                                pay();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    /**
     * 主要提交订单为了显示金额
     */
    void loadingData_a() {
        BaseClient.NetRequestParams base_params = BaseClient.NetRequestParams.getNetRequestParams();
        List<ShopCart.ShopCartSelectItem> selectItems = ShopCart.getCartSelectItems();
        // Maps each item id, as a string key, to its count; for example item 17 with count 2 gives
        // {"17":2}. JSONObject.put replaces an existing key, so an id that appears in two groups
        // keeps the last count.
        JSONObject itemInfos = new JSONObject();
        //加载自选商品信息
        for (int i = 0; i < selectItems.size(); i++) {
            ShopCart.ShopCartSelectItem item = selectItems.get(i);
            List<ShopCart.ShopCartItem> cItems = item.cartSelectItems;
            for (int j = 0; j < cItems.size(); j++) {
                ShopCart.ShopCartItem scItem = cItems.get(j);
                try {
                    itemInfos.put(scItem.id + "", scItem.count);
                } catch (Exception e) {}
            }
        }

        try {
            Log.e("order_dbg","\nitemInfos=" + itemInfos.toString());
            base_params.put("userId", App.getUserId());
            base_params.put("source", 0);
            base_params.put("chooseItemDatas", itemInfos.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "http://203.0.113.10:8606/orderController.do?paymentMsg";
        client.postHttpRequest(url, base_params, new Response() {

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                exception.printStackTrace();
                if (strMsg != null)
                    ToastUtil.showDebug(SubmitOrderActivity2.this, strMsg);
                // On failure pay() is not called from here. The form appears only if the recharge
                // reply arrives afterwards, since both of its branches call pay() once a_bool is
                // true.
                a_bool = true;
                if (b_bool)
                    dialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                a_bool = true;
                if (b_bool)
                    dialog.dismiss();
                try {
                    Log.e("order_dbg","orderController.do?paymentMsg "+object);
                    JSONObject json = new JSONObject((String) object);
                    int code = json.optInt("code");
                    // Only code 0 fills the prices; any other code leaves them null.
                    if (code == 0) {
                        JSONObject j = json.optJSONObject("response")
                                .optJSONObject("paymentMsg");
                        // Each field is read as a string defaulting to "0", parsed to a double and
                        // passed through ShopCart.getTowDouble. A non-numeric value throws, is
                        // caught below, and skips the remaining fields and pay().
                        wechatPayDiscount = ShopCart.getTowDouble(Double.parseDouble(j.optString("wechatPayDiscount", "0")));
                        alipayDiscount = ShopCart.getTowDouble(Double.parseDouble(j.optString("alipayDiscount", "0")));
                        origin = ShopCart.getTowDouble(Double.parseDouble(j.optString("totalPrice", "0")));
                        banlanceDiscount = ShopCart.getTowDouble(Double.parseDouble(j.optString("banlanceDiscount", "0")));
                        memberBanlanceDiscount = ShopCart.getTowDouble(Double.parseDouble(j.optString("memberBanlanceDiscount", "0")));
                        wechatPayPrice = ShopCart.getTowDouble(Double.parseDouble(j.optString("wechatPayPrice", "0")));
                        alipayPrice = ShopCart.getTowDouble(Double.parseDouble(j.optString("alipayPrice", "0")));
                        banlancePrice = ShopCart.getTowDouble(Double.parseDouble(j.optString("banlancePrice", "0")));
                        memberBanlancePrice = ShopCart.getTowDouble(Double.parseDouble(j.optString("memberBanlancePrice", "0")));
                        // This reply calls pay() only if the recharge reply is already in;
                        // otherwise the recharge callback does.
                        if (b_bool)
                            pay();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onClick(View arg0) {
        int code = arg0.getId();
        if (code == R.id.btn_commit) {
            Log.e("order_dbg","确定付款 " + payType + ", " + origin + ", " + receiverAddress);
            // An address is required: null, empty or the literal text "null" stops the submit with
            // a toast before any request is sent.
            if (receiverAddress == null || receiverAddress.length() < 1 || "null".equals(receiverAddress)) {
                ToastUtil.show(SubmitOrderActivity2.this, "请填写收货地址", true);
                return;
            }
            MobclickAgent.onEvent(SubmitOrderActivity2.this, "supply_go_pay_money");
            submitOrder();
        } else if (code == R.id.ll_weixin) {
            payType = PAY_TYPE_WX;
            setSelectImg(img_weixin);
        } else if (code == R.id.ll_yuer) {
            // The balance rows react only when pay() found that balance sufficient; WeChat and
            // Alipay are always accepted.
            if(pay_yuer_bool){
                payType = PAY_TYPE_YUER;
                setSelectImg(img_yuer);
            }
        } else if (code == R.id.ll_hui) {
            if(pay_hui_bool){
                payType = PAY_TYPE_HUI;
                setSelectImg(img_hui);
            }
        } else if (code == R.id.ll_alipay) {
            payType = PAY_TYPE_ALI;
            setSelectImg(img_alipay);
        } else if (code == R.id.add_address) {
            Intent intent = new Intent(this, EditAddressActivity.class);
            intent.putExtra("payto", "payto");
            startActivityForResult(intent,100);
        }else if(code == R.id.shou_address_layout){
            Intent intent = new Intent(this, SupplyAddressManagerActivity.class);
            intent.putExtra("select_address", "select_address");
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK that carries an "address" extra replaces every receiver field, whatever
        // the request code. A cancelled result keeps the current address.
        if(resultCode == RESULT_OK){
            SupplyAddress address = data.getParcelableExtra("address");
            if(address==null)return;
            receiverId = address.getId();
            receiverAddress = address.getReceiverAddress();
            receiverDetailAddress = address.getReceiverDetailAddress();
            receiverMobile = address.getReceiverMobile();
            receiverName = address.getReceiverName();
            receiverSex = address.getReceiverSex();
            refreshAddress();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("supply_submit_order");
        if(clear_address_bool){
            clear_address_bool=false;
            receiverId = 0;
            receiverAddress = null;
            refreshAddress();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("supply_submit_order");
    }


    /**
     * Sends the selected items, per-warehouse notes and the address to tryCreateOrder, then starts
     * payment by payType with the origin that setSelectImg last set.
     */
    private void submitOrder() {
        dialog.show();
        final BaseClient.NetRequestParams base_params = BaseClient.NetRequestParams.getNetRequestParams();
        List<ShopCart.ShopCartSelectItem> selectItems = ShopCart.getCartSelectItems();
        JSONObject itemInfos = new JSONObject();
        JSONObject warehouseInfos = new JSONObject();
        for (int i = 0; i < selectItems.size(); i++) {
            ShopCart.ShopCartSelectItem item = selectItems.get(i);
            List<ShopCart.ShopCartItem> cItems = item.cartSelectItems;
            for (int j = 0; j < cItems.size(); j++) {
                ShopCart.ShopCartItem scItem = cItems.get(j);
                try {
                    itemInfos.put(scItem.id + "", scItem.count);
                } catch (Exception e) {}
            }

            // cartItemViews.get(i) pairs group i with its own note view. Empty notes are left out,
            // and each note is keyed by the group's warehouseId; for example, warehouse 5 with
            // note "call first" gives {"5":"call first"}.
            SubmitOrderCartItemView itemView = cartItemViews.get(i);
            String mark = itemView.getMark();
            if (mark.length() > 0) {
                try {
                    warehouseInfos.put(item.splitBean.warehouseId + "", mark);
                } catch (Exception e) {}
            }
        }

        try {
            Log.e("order_dbg","\nitemInfos=" + itemInfos.toString() + "\nwarehouseInfos=" + warehouseInfos.toString());
            base_params.put("username", App.user.getMerchantName());
            base_params.put("deliveryAddressId", receiverId);
            base_params.put("itemInfos", itemInfos.toString());
            base_params.put("warehouseInfos", warehouseInfos.toString());
            base_params.put("userId", App.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "http://203.0.113.10:8606/supplychainOrderController/tryCreateOrder.do";
        client.postHttpRequest(url, base_params, new Response() {

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                exception.printStackTrace();
                if (strMsg != null)
                    ToastUtil.showDebug(SubmitOrderActivity2.this, strMsg);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    Log.e("order_dbg","createOrder " + object);
                    JSONObject json = new JSONObject((String) object);
                    int code = json.optInt("code");
                    // For code 2, the item's name for the toast is looked up in the cart. A
                    // non-numeric id or an item that is not in the cart is caught and only logged,
                    // and no toast is shown.
                    if (code == 2) {
                        //msg为商品ID
                        String itemId = json.optString("msg");
                        try{
                            ShopCart.ShopCartItem scItem = ShopCart.getCartItem(Integer.parseInt(itemId));
                            String itemName = scItem.srcItem.getName();
                            ToastUtil.show(SubmitOrderActivity2.this, "商品 " + itemName + " 不存在！", true);
                        }catch(Exception e1){e1.printStackTrace();}

                    } else if (code == 0) {
                        JSONObject response = json.optJSONObject("response");
                        mainOrderId = response.optString("mainOrderId");
                        merchantMoney = response.optString("merchantMoney");
                        payId = response.optString("payId");

                        String alert = "payId=" + payId + "\norigin=" + origin + "\npayType=" + payType + "\n";
                        Log.e("order_dbg",alert);

                        // Both balance codes (0 and 3) go through the password dialog with
                        // mainOrderId; member balance also passes the payType string. WeChat and
                        // Alipay pass payId instead.
                        if (payType == PAY_TYPE_YUER) {
                            MobclickAgent.onEvent(SubmitOrderActivity2.this, "supply_go_pay_yepay");
                            showDialog(SubmitOrderActivity2.this,
                                    dialog,
                                    mainOrderId,
                                    origin,
                                    0,
                                    null,
                                    pay_runnable);
                        } else if (payType == PAY_TYPE_WX) {
                            MobclickAgent.onEvent(SubmitOrderActivity2.this, "supply_go_pay_wxpay");
                            // WXPayEntryActivity.runnable is set here and again in weiXinPayHttp,
                            // so that screen can deliver the WeChat result to pay_runnable.
                            WXPayEntryActivity.runnable = pay_runnable;
                            weiXinPayHttp(SubmitOrderActivity2.this,
                                    dialog,
                                    payId,
                                    origin,
                                    0,
                                    pay_runnable);
                        } else if (payType == PAY_TYPE_HUI) {
                            MobclickAgent.onEvent(SubmitOrderActivity2.this, "supply_go_pay_huipay");
                            showDialog(SubmitOrderActivity2.this, dialog, mainOrderId, origin, 0, "merchant_account_banlance_pay", pay_runnable);
                        } else if (payType == PAY_TYPE_ALI) {
                            MobclickAgent.onEvent(SubmitOrderActivity2.this, "supply_go_pay_alipay");
                            aliPayHttp(SubmitOrderActivity2.this,
                                    dialog,
                                    payId,
                                    origin,
                                    0,
                                    pay_runnable);
                        }
                    } else
                        ToastUtil.show(SubmitOrderActivity2.this, json.optString("msg"), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 显示支付方式并选择默认的支付方式
     */
    private void pay() {
        // Reveals the form and then picks a default method in priority order: member balance, then
        // balance, then WeChat, then Alipay. Each later choice applies only while selectImg is
        // still null.
        loadingView.setVisibility(View.GONE);
        btn_commit.setVisibility(View.VISIBLE);
        content_p_child.setVisibility(View.VISIBLE);

        merchantMoney = ShopCart.getMerchantMoney();
        hui_merchantMoney = ShopCart.getHuiMerchantMoney();
        // Null only when no price reply filled it; the cart's local total is used instead.
        if (origin == null) // 计算总数
            origin = ShopCart.getSelectAllPrice();
        w_all_price.setText(origin);
        double merchantMoney_f = 0, hui_merchantMoney_f = 0, origin_f = 0;
        // The three parses share one try block. A failure, for example a null merchantMoney, jumps
        // to catch and leaves that value and the later ones at 0. Then origin_f is 0, which is not
        // above either balance, so the balance checks pass whenever their rows are visible.
        try {
            merchantMoney_f = Double.parseDouble(merchantMoney);
            hui_merchantMoney_f = Double.parseDouble(hui_merchantMoney);
            origin_f = Double.parseDouble(origin);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Member balance is unusable when the total exceeds it or its row is hidden. For example,
        // a total of 120 with 100 available shows the formatted 100 followed by the shortage note.
        if (origin_f > hui_merchantMoney_f
                || ll_hui.getVisibility() == View.GONE) {
            pay_hui_bool = false;
            txt_hui_money.setTextColor(getResources().getColor(R.color.font_black_5));
            txt_hui_money.setText(ShopCart.getTowDouble(hui_merchantMoney_f)+" (余额不足)");
            ico_hui.setImageResource(R.drawable.un_wallet);
            // Outside store type 4 the choice mark is swapped for the top-up button. The bonus
            // hint appears only when cMoney parses above 0: "50" shows the hint with ¥50, while
            // "0" or non-numeric text hides it.
            if (App.user.getStoreType() != 4) {
                img_hui.setVisibility(View.GONE);
                hui_go_btn.setVisibility(View.VISIBLE);

                if (cMoney != null && cMoney.trim().length() > 0) {
                    double c_zhi = 0;
                    try {
                        c_zhi = Double.parseDouble(cMoney);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (c_zhi > 0) {
                        hui_go_btn_ti.setText("充值最高送 ¥" + cMoney + "元");
                        hui_go_btn_ti.setVisibility(View.VISIBLE);
                    } else {
                        hui_go_btn_ti.setVisibility(View.GONE);
                    }
                } else
                    hui_go_btn_ti.setVisibility(View.GONE);
            }
        } else {
            // A sufficient member balance is selected at once. Because it is checked first, it
            // takes priority over the ordinary balance.
            pay_hui_bool = true;
            txt_hui_money.setText("可用余额："+ShopCart.getTowDouble(hui_merchantMoney_f));
            payType = PAY_TYPE_HUI;
            setSelectImg(img_hui);
            hui_go_btn.setVisibility(View.GONE);
            hui_go_btn_ti.setVisibility(View.GONE);
        }

        if (origin_f > merchantMoney_f
                || ll_yuer.getVisibility() == View.GONE){
            pay_yuer_bool = false;
            txt_yuer_money.setTextColor(getResources().getColor(R.color.font_black_5));
            txt_yuer_money.setText(ShopCart.getTowDouble(merchantMoney_f)+" (余额不足)");
            ico_yuer.setImageResource(R.drawable.un_balance);
            img_yuer.setImageResource(R.drawable.shop_button_choice_none);
        }else {
            pay_yuer_bool = true;
            txt_yuer_money.setText("可用余额："+ShopCart.getTowDouble(merchantMoney_f));
            // The ordinary balance becomes the default only when member balance was not already
            // selected.
            if(selectImg==null){
                payType = PAY_TYPE_YUER;
                setSelectImg(img_yuer);
            }
        }

        if(selectImg==null && ll_weixin.getVisibility()==View.VISIBLE){
            payType = PAY_TYPE_WX;
            setSelectImg(img_weixin);
        }

        if(selectImg==null && ll_alipay.getVisibility()==View.VISIBLE){
            payType = PAY_TYPE_ALI;
            setSelectImg(img_alipay);
        }

        // Opens the recharge screen and finishes this one.
        hui_go_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SubmitOrderActivity2.this, CMoneyActivity2.class));
                finish();
            }
        });

        // Shows the address loaded in initView; until this point the address rows keep their
        // layout defaults.
        refreshAddress();
        items_view.requestLayout();
    }

    ImageView selectImg=null;
    /**
     * Moves the choice mark from the previous image to iv, hides all four discount notes, then
     * shows the note and sets origin for payType. Callers must set payType first, because the
     * image passed in is not checked against it.
     */
    void setSelectImg(ImageView iv){
        if(selectImg!=null)
            selectImg.setImageResource(R.drawable.shop_button_choice_none);
        selectImg = iv;
        selectImg.setImageResource(R.drawable.shop_button_choice_click);



        txt_hui_ti.setVisibility(View.GONE);
        txtali_pay_ti.setVisibility(View.GONE);
        txtwx_pay_ti.setVisibility(View.GONE);
        txt_yuer_ti.setVisibility(View.GONE);

        // For example, with payType WX the WeChat note and w_all_price are passed to
        // SupplyGoPayActivity.setLj together with the WeChat discount and price, and origin
        // becomes wechatPayPrice, the amount submitOrder later sends.
        switch(payType){
            case PAY_TYPE_YUER:{
                SupplyGoPayActivity.setLj(txt_yuer_ti, banlanceDiscount, w_all_price, banlancePrice);
                origin = banlancePrice;
            }break;
            case PAY_TYPE_WX:{
                SupplyGoPayActivity.setLj(txtwx_pay_ti, wechatPayDiscount, w_all_price, wechatPayPrice);
                origin = wechatPayPrice;
            }break;
            case PAY_TYPE_ALI:{
                SupplyGoPayActivity.setLj(txtali_pay_ti, alipayDiscount, w_all_price, alipayPrice);
                origin = alipayPrice;
            }break;
            case PAY_TYPE_HUI:{
                SupplyGoPayActivity.setLj(txt_hui_ti, memberBanlanceDiscount, w_all_price, memberBanlancePrice);
                origin = memberBanlancePrice;
            }
            break;
        }

        // While the top-up button is shown, the member-balance discount note is displayed even
        // though that method is not selected. It is skipped only when the discount converted by
        // SupplyGoPayActivity.toInt is 0 or less.
        if(hui_go_btn.getVisibility()==View.VISIBLE){
            if(memberBanlanceDiscount!=null && memberBanlanceDiscount.length() > 0){
                double v = SupplyGoPayActivity.toInt(memberBanlanceDiscount);
                if(v<=0)return;
                txt_hui_ti.setText("立减："+"¥"+ShopCart.getTowDouble(v));
                txt_hui_ti.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 刷新显示地址
     */
    private void refreshAddress() {
        // No address means an id of 0 or less or a null address, as after the onResume clear. The
        // add_address listener is attached here because initView does not register it.
        if (receiverId <= 0 || receiverAddress == null) {
            Log.e("order_dbg","不存在地址");
            shou_address.setVisibility(View.GONE);
            shou_address_layout.setVisibility(View.GONE);
            add_address.setVisibility(View.VISIBLE);
            add_address.setOnClickListener(this);
        } else {
            Log.e("order_dbg","存在地址");
            shou_address.setVisibility(View.VISIBLE);
            shou_address_layout.setVisibility(View.VISIBLE);
            add_address.setVisibility(View.GONE);
            // Shows the address and detail on one line and the name and mobile on the next; a null
            // part is printed as "null".
            order_address.setText(receiverAddress+" "+receiverDetailAddress
                    +"\n"+receiverName+"\t"+receiverMobile);
        }
    }

    /** 弹窗支付 */
    public static final void showDialog(final Activity activity,
                                        final Dialog dialog,
                                        final String orderId,
                                        final String origin,
                                        final int payParams,
                                        final String type,
                                        final PayCallBack runnable) {

        // A null password counts as a failed payment and no request is sent. Otherwise the balance
        // payment is made with the entered password. findPass opens password recovery, and
        // showFindPass always offers that link.
        InputPayPasswordDialog inpuPay = new InputPayPasswordDialog(activity, new InputPayPasswordDialog.InputPasswordCallBack() {
            @Override
            public void inputPassword(String password) {
                MobclickAgent.onEvent(activity, "supply_go_pay_password");
                if (password == null) {
                    if (runnable != null)
                        runnable.handler(false);
                    return;
                }
                balancePayHttp(activity, dialog, password, orderId, origin, payParams, type, runnable);
            }

            @Override
            public void findPass() {
                Intent intent = new Intent(activity, FoundPayPassWordActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public boolean showFindPass() {
                return true;
            }
        });
        // The dialog shows the amount that will be charged, which is the same origin later sent to
        // the server.
        inpuPay.setShowMoney(origin);
        inpuPay.show();
    }

    public static void balancePayHttp(final Activity activity,
                                      final Dialog dialog,
                                      String payPassword,
                                      String orderId,
                                      String origin,
                                      int payParams,
                                      String type,
                                      final PayCallBack callback) {
        // Shows the shared dialog and dismisses it on every outcome. The password is sent as the
        // MD5 of the entered text with a fixed suffix appended, and payType is sent only when type
        // is non-null.
        dialog.show();
        BaseClient balanceBc = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("id", orderId);
        params.put("origin", origin);
        params.put("userId", App.user.getUserId());
        params.put("payParams", payParams);
        params.put("payPassword", MD5.GetMD5Code(payPassword + "YOUR_PAY_PASSWORD_SALT"));
        if (type != null) {
            params.put("payType", type);
        } // payType=merchant_account_banlance_pay
        String url = "http://203.0.113.10:8606/orderController.do?balanceConfirmPayForAndroid";

        balanceBc.httpRequest(activity, url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    JSONObject payResultObj = new JSONObject(object.toString());
                    // Success requires the "success" field to read as the string "true". Anything
                    // else toasts msg and reports false, as does malformed JSON.
                    if ("true".equals(payResultObj.optString("success"))) {
                        if (callback != null)
                            callback.handler(true);
                    } else {
                        String msg = payResultObj.optString("msg");
                        ToastUtil.showToast(activity, msg);
                        if (callback != null) {
                            callback.handler(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.handler(false);
                    }
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (strMsg != null)
                    ToastUtil.show(activity, strMsg);
                dialog.dismiss();
                if (callback != null) {
                    callback.handler(false);
                }
            }
        });

    }

    public static void weiXinPayHttp(final Activity activity,
                                     final Dialog dialog,
                                     String payId,
                                     String origin,
                                     int payParams,
                                     final PayCallBack callback) {
        // This method does not show the dialog itself but dismisses it on each outcome. The server
        // reply's obj carries the WeChat order fields.
        BaseClient balanceBc = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("payId", payId);
        params.put("origin", origin);
        params.put("userId", App.user.getUserId());
        params.put("payParams", payParams);
        params.put("code", "2");
        Log.e("order_dbg","origin=" + origin + ", 订单ID  " + payId);

        String url = "http://203.0.113.10:8606/orderController.do?weixinConfirmPay";
        balanceBc.httpRequest(activity, url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("pay_dbg", "wx " + (String)object);
                    JSONObject initPayDataObj = new JSONObject(object.toString());
                    // On success, the WeChat flag and callback are set before the request is
                    // handed to WeChat, so the result screen can report it. The outcome then
                    // arrives through WXPayEntryActivity rather than here.
                    if (initPayDataObj.optBoolean("success")) {
                        dialog.dismiss();
                        ToastUtil.show(activity, "正在发起微信付款，请稍候！");
                        WXPayEntryActivity.pay = true;
                        WXPayEntryActivity.runnable = callback;
                        WeiXinPay(activity, new JSONObject(object.toString()).getJSONObject("obj"), callback);
                    } else {
                        ToastUtil.show(activity, initPayDataObj.optString("msg"));
                        dialog.dismiss();
                        if (callback != null) {
                            callback.handler(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    if (callback != null) {
                        callback.handler(false);
                    }
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                if (callback != null) {
                    callback.handler(false);
                }
            }
        });
    }


    public static void WeiXinPay(Context activity, JSONObject payJson, PayCallBack runnable) {
        // The app is registered before the install and version checks. A missing client or an
        // unsupported version toasts and reports false only when a callback was given, and returns
        // either way.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // 判断是否安装微信客户端
        if (!wxApi.isWXAppInstalled()) {
            if (runnable != null) {
                ToastUtil.showToast(activity, "没有安装微信");
                runnable.handler(false);
            }
            return;
        }
        if (!wxApi.isWXAppSupportAPI()) {
            if (runnable != null) {
                ToastUtil.showToast(activity, "当前微信版本不支持付款功能");
                runnable.handler(false);
            }
            return;
        }
        final PayReq req = new PayReq();
        try {
            Log.e("order_dbg","---------------------->>>>>");
            // Every PayReq field is required; a missing key throws JSONException, which reports
            // false, and no request is sent.
            req.appId = payJson.getString("appid");
            req.partnerId = payJson.getString("partnerid");
            req.prepayId = payJson.getString("prepayid");
            req.nonceStr = payJson.getString("noncestr");
            req.timeStamp = payJson.getString("timestamp");
            req.packageValue = payJson.getString("package");
            req.sign = payJson.getString("sign");
            req.extData = "app data"; // optional
            wxApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            if (runnable != null)
                runnable.handler(false);
        }
    }

    public static void aliPayHttp(final Activity activity,
                                  final Dialog dialog,
                                  String payId,
                                  String origin,
                                  int payParams,
                                  final PayCallBack callback) {
        // Shows the dialog for the request and dismisses it whether the request succeeds or fails.
        dialog.show();
        BaseClient balanceBc = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("payId", payId);
        params.put("origin", origin);
        params.put("payParams", payParams);
        params.put("callBackUrl",  "");
        Log.e("order_dbg","origin=" + origin + ", 订单ID  " + payId);

        String url = "http://203.0.113.10:8606/orderController.do?aliConfirmPay";
        balanceBc.httpRequest(activity, url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    Log.e("order_dbg",(String) object);
                    JSONObject json = new JSONObject((String) object);
                    // The obj string from the reply is handed to AlipayUtil, which receives the
                    // callback to report the result. Any exception here reports false instead.
                    AlipayUtil payUtil = new AlipayUtil(activity);
                    payUtil.payDoneCallBack = callback; // 支付结果回调
                    payUtil.payMsgType = 0;
                    payUtil.start(json.optString("obj"));
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    if (callback != null) {
                        callback.handler(false);
                    }
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                if (callback != null) {
                    callback.handler(false);
                }
            }
        });
    }

}
