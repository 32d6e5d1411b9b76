/*
 * Shows one supply order's details and runs its actions over HTTP. initView picks one of two fetch
 * paths from the launching extras: by order id, or by a warehouse code that also opens a
 * confirm-receipt prompt. Both paths store the parsed SupplyOrderDetail in detail and call
 * updateDetailUi. That method fills the fields, inflates one row per item, and sets the three
 * buttons by order state. It also starts the countdown request and, for some states, the logistics
 * request, whose results land in wlInfos and the wl* strings. Button handlers then call cancel,
 * ok, goPay or delayForceConfirmTime, which read the shared detail, orderId and warehouseOrderId
 * set earlier.
 */
package com.drarilor.business.supply;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.bean.OrderDetail;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.supply.bean.SupplyOrderDetail;
import com.drarilor.business.supply.newui.AgainBuy;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DataUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyOrderDetailActivity2 extends BaseActivity {

    @Bind(R.id.top_img)
    ImageView top_img;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.tv_time) TextView tv_time;
    @Bind(R.id.tv_kaidi) TextView tv_kaidi;
    @Bind(R.id.tv_shou_name) TextView tv_shou_name;
    @Bind(R.id.tv_shou_phone) TextView tv_shou_phone;
    @Bind(R.id.tv_shou_address) TextView tv_shou_address;
    @Bind(R.id.tv_all_price) TextView tv_all_price;
    @Bind(R.id.tv_item_all_price) TextView tv_item_all_price;
    @Bind(R.id.tv_kd_price) TextView tv_kd_price;
    @Bind(R.id.tv_yh_price) TextView tv_yh_price;
    @Bind(R.id.tv_fk) TextView tv_fk;
    @Bind(R.id.tv_order_num) TextView tv_order_num;
    @Bind(R.id.tv_order_time) TextView tv_order_time;
    @Bind(R.id.tv_send_time) TextView tv_send_time;
    @Bind(R.id.ll_kd) View ll_kd;
    @Bind(R.id.tv_copy)
    TextView tv_copy;
    @Bind(R.id.iv_itemImg)
    ImageView iv_itemImg;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_callf)
    View tv_callf;
    @Bind(R.id.errorTxt) TextView errorTxt;
    @Bind(R.id.items_view)
    LinearLayout items_view;
    /**
     * client carries every request on this screen. detail stays null until a fetch succeeds, which
     * is why the copy and call handlers return early when it is null.
     */
    BaseClient client;
    SupplyOrderDetail detail;
    /**
     * Filled only by getWlInfo, and read by updateWlInfos for the summary row and by
     * showWlActivity for the full logistics screen.
     */
    ArrayList<WlInfo> wlInfos;
    @Bind(R.id.btn_layout)
    View btn_layout;
    @Bind(R.id.btn1)
    TextView btn1;
    @Bind(R.id.btn2)
    TextView btn2;
    @Bind(R.id.btn3)
    TextView btn3;
    /**
     * Loading spinner shared by the two detail fetches, the countdown request and goPay. Their
     * callbacks dismiss it on success and on failure.
     */
    Dialog dialog;
    /**
     * orderId keys getOrderDetail and ok, and is parsed as an int for goPay. warehouseOrderId
     * holds the code from the extras or from an activity result, and the confirm button may fill
     * it from detail.
     */
    String orderId;
    String warehouseOrderId;
    /**
     * Built lazily by whichever confirm-receipt path runs first, then reused. Every path installs
     * the same listener, which calls ok.
     */
    Dialog okTiDialog;
    /**
     * Courier name and tracking number from the logistics response, forwarded with wlPhone to the
     * logistics screen.
     */
    String wlName,wlNum;
    String wlPhone;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_order_detail_new;
    }

    /**
     * Listeners are attached first, then client and the loading dialog are created. Both must
     * exist before any fetch starts, because the fetch callbacks use them.
     */
    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("订单详情");
        ll_kd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWlActivity();
            }
        });

        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail==null)return;
                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the payment id, which is the same value shown as the order number in
                // updateDetailUi.
                ClipData mClipData = ClipData.newPlainText("Label", detail.getPayId());
                cm.setPrimaryClip(mClipData);
                ToastUtil.show(SupplyOrderDetailActivity2.this, "订单编号已复制");
            }
        });

        tv_callf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail == null) return;
                callPhone();
            }
        });

        client = new BaseClient();

        dialog = DialogUtil.createLoadingDialog(this, "数据加载中");

        // A non-null default_order extra selects the orderId path; any other bundle reads
        // encodeId. Each path returns after starting its request, so only a missing bundle or an
        // exception thrown while starting falls through to the no-data message below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("default_order")!=null){
                try{
                    orderId = bundle.getString("orderId");
                    dialog = DialogUtil.createLoadingDialog(this, "数据加载中");
                    dialog.show();
                    errorTxt.setText("");
                    getOrderDetail();
                    return;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                try{
                    warehouseOrderId = bundle.getString("encodeId");
                    dialog.show();
                    errorTxt.setText("");
                    get_2_OrderDetail();
                    return;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        errorTxt.setVisibility(View.VISIBLE);
        errorTxt.setText("没有该订单数据");
    }

    /**
     * Only the first logistics entry is shown in the summary row; the whole list goes to the
     * logistics screen. A null or empty list shows a placeholder instead.
     */
    void updateWlInfos(){
        if (wlInfos==null || wlInfos.size()<1){
            clearWlInfo("暂无物流信息");
            return;
        }
        final WlInfo wlInfo = wlInfos.get(0);
        tv_kaidi.setText(wlInfo.getContext());

    }

    Dialog tiDialog = null;
    /**
     * The dialog is created on first use and reused after that. Its message captures the warehouse
     * phone at creation, while the confirm handler reads the phone again when it builds the call
     * intent.
     */
    void callPhone(){
        if (tiDialog==null){
            tiDialog = DialogUtil.createTiDialog(this, "确认联系厂家，拨打\n"+detail.getWarehousePhone()+"  ?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + detail.getWarehousePhone()));
                    // Without CALL_PHONE granted, the handler only requests the permission with
                    // request code 1 and returns. The user must confirm again after granting
                    // before the call starts.
                    if (ActivityCompat.checkSelfPermission(SupplyOrderDetailActivity2.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SupplyOrderDetailActivity2.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        return;
                    }
                    startActivity(intent);
                }
            }, "确定");
        }
        tiDialog.show();
    }

    /**
     * Fetches by the warehouse code, sent as qrCode. On success it copies orderId from the
     * response, so ok can send it, fills the screen, and opens the confirm-receipt prompt straight
     * away.
     */
    private void get_2_OrderDetail(){
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        String host = "http://203.0.113.1:8606/orderController.do?getOrderDetailInConfirm";
        netRequestParams.put("qrCode",warehouseOrderId);

        client.otherHttpRequest(host, netRequestParams, new Response() {
            @Override
            public void onSuccess(Object o) {
                dialog.dismiss();
                try {
                    // The order is read from the obj key. A null result and an unparseable body
                    // both end in the same state: buttons hidden and the no-data text shown.
                    detail = JsonUtil.getObj(new JSONObject((String) o), "obj", new TypeToken<SupplyOrderDetail>() {});
                    if (detail == null) {
                        ToastUtil.showToast(SupplyOrderDetailActivity2.this, "getOrderDetailInConfirm 获取订单详情失败!");
                        btn_layout.setVisibility(View.GONE);
                        errorTxt.setVisibility(View.VISIBLE);
                        errorTxt.setText("没有该订单数据");
                    } else {
                        orderId = detail.getOrderId();
                        updateDetailUi();

                        if (okTiDialog == null) {
                            okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认收货？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ok();
                                }
                            }, "确定");
                        }
                        okTiDialog.show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    btn_layout.setVisibility(View.GONE);
                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText("没有该订单数据");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                ToastUtil.showToast(SupplyOrderDetailActivity2.this, "getOrderDetailInConfirm onFailure 获取订单详情失败");
                dialog.dismiss();

                btn_layout.setVisibility(View.GONE);
                errorTxt.setVisibility(View.VISIBLE);
                errorTxt.setText("没有该订单数据");

            }
        });
    }

    /**
     * Writes a status line into the logistics summary row, ignoring any exception raised while
     * setting the text.
     */
    private void clearWlInfo(String msg){
        try{
            tv_kaidi.setText(msg);
        }catch (Exception e){

        }
    }

    /**
     * Expects code 0 with the payload under response.body. The data string is parsed by Gson into
     * WlInfo entries, and tel, expTextName and mailNo fill the wl* fields. A nonzero code shows
     * the server's msg. Any exception, including a missing body or a missing key (getString
     * throws), shows the placeholder.
     */
    private void getWlInfo() {
        BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
        String host = "http://203.0.113.1:8605/supplychainOrderOpenApiController/getLogisticsData";
        netRequestParams.put("orderId",orderId);
        client.otherHttpRequest(host, netRequestParams, new Response() {
            @Override
            public void onSuccess(Object o) {

                try{
                    JSONObject jsonObject = new JSONObject((String)o);
                    int code = jsonObject.optInt("code");
                    if (code != 0 ) {
                        clearWlInfo(jsonObject.optString("msg"));
                        return;
                    }
                    JSONObject body = jsonObject.optJSONObject("response").optJSONObject("body");
                    Gson gson = new Gson();
                    wlInfos = gson.fromJson(body.optString("data"),new TypeToken<List<WlInfo>>(){}.getType());
                    wlPhone = body.getString("tel");
                    wlName = body.getString("expTextName");
                    wlNum = body.getString("mailNo");

                    updateWlInfos();
                }catch (Exception e){
                    e.printStackTrace();
                    clearWlInfo("暂无物流信息");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                clearWlInfo("暂无物流信息");
            }
        });
    }
    /**
     * Builds the remaining-time text from at most the two largest units. Each smaller unit is
     * reduced by the larger one times its factor, so the DataUtil values are treated as totals.
     * Example: day 1 and h 27 give 27 − 24 = 3, so the text reads 1 day 3 hours. With day 0, h 2
     * and f 135, it reads 2 hours 15 minutes.
     */
    private void forceConfirmReciprocal(long forceConfirmTime,int delayStatus) {

        StringBuilder stringBuilder = new StringBuilder();
        // A zero or negative time leaves the builder empty. The status branches below turn that
        // into an expired or received text.
        if (forceConfirmTime > 0) {
            int day = DataUtil.toDay(forceConfirmTime);
            int h = DataUtil.toHour(forceConfirmTime);
            int f = DataUtil.toMinute(forceConfirmTime);
            int m = DataUtil.toSecond(forceConfirmTime);
            stringBuilder.append("剩");
            if (day > 0) {
                stringBuilder.append(day);
                stringBuilder.append("天");
                int d = h - day * 24;
                if (d > 0) {
                    stringBuilder.append(d);
                    stringBuilder.append("小时");
                }
            } else {
                if (h > 0) {
                    stringBuilder.append(h);
                    stringBuilder.append("小时");
                    int x = f - h * 60;
                    if (x > 0) {
                        stringBuilder.append(x);
                        stringBuilder.append("分钟");
                    }
                } else {
                    if (f > 0) {
                        stringBuilder.append(f);
                        stringBuilder.append("分钟");
                        // Same step one level down. Example: f 5 and m 320 give 320 − 300 = 20, so
                        // the text reads 5 minutes 20 seconds.
                        int d = m - f * 60;
                        if (d > 0) {
                            stringBuilder.append(d);
                            stringBuilder.append("秒");
                        }
                    } else {
                        if (m > 0) {
                            stringBuilder.append(m);
                            stringBuilder.append("秒");
                        }
                    }
                }
            }

        }
        // Status −1 appends an auto-cancel suffix, or shows an expired text when no time is left.
        // Status 1 hides the time row. Statuses 2 and 3 append an auto-confirm suffix, or show a
        // received text and hide btn1 and btn3. Status 3 hides btn1 in both cases. Any other
        // status leaves tv_time as it was.
        if (delayStatus == -1) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("自动取消");
            } else {
                stringBuilder.append("已失效");
            }
            tv_time.setText(stringBuilder.toString());
        } else if (delayStatus == 1) {
            tv_time.setVisibility(View.INVISIBLE);

        } else if (delayStatus == 2 || delayStatus == 3) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("自动确认");
            } else {
                stringBuilder.append("已收货");
            btn3.setVisibility(View.GONE);
            btn1.setVisibility(View.GONE);
            }
            if (delayStatus==3)btn1.setVisibility(View.GONE);
            tv_time.setText(stringBuilder.toString());
        }
    }

    /**
     * Asks for the order's countdown and delay status by warehouse order id and passes them to the
     * overload above. A nonzero code changes nothing. An unparseable body or a failed request
     * hides the buttons and shows no-data.
     */
    private void forceConfirmReciprocal(String orderId) {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        String host = "http://203.0.113.1:8605/supplychainOrderOpenApiController/forceConfirmReciprocal";
        netRequestParams.put("orderId", orderId);
        client.otherHttpRequest(host, netRequestParams, new Response() {
            @Override
            public void onSuccess(Object o) {
                dialog.dismiss();

                Log.e("cqjf", "forceConfirmReciprocal result=" + o);
                try {
                    JSONObject jsonObject = new JSONObject((String)o);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject jsonObject2 = jsonObject.optJSONObject("response");
                        JSONObject bodyObj = jsonObject2.optJSONObject("body");
                        int delayStatus =  bodyObj.optInt("delayStatus");
                        long forceConfirmTime = bodyObj.optLong("forceConfirmTime");
                        forceConfirmReciprocal(forceConfirmTime,delayStatus);
                    }
                } catch (JSONException e) {
                    btn_layout.setVisibility(View.GONE);
                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText("没有该订单数据");
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(SupplyOrderDetailActivity2.this, "forceConfirmReciprocal 获取订单详情失败!");
                dialog.dismiss();

                btn_layout.setVisibility(View.GONE);
                errorTxt.setVisibility(View.VISIBLE);
                errorTxt.setText("没有该订单数据");
            }
        });

    }

    /**
     * Fetches by orderId together with the user's supply user type. Unlike the warehouse-code
     * path, it does not open the confirm-receipt prompt.
     */
    private void getOrderDetail() {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        String host = "http://203.0.113.1:8606/orderController.do?getSupplyOrderDetailByOrderId";
        netRequestParams.put("orderId", orderId);
        netRequestParams.put("supplyUserType", App.user.getSupplyUserType());

        client.otherHttpRequest(host, netRequestParams, new Response() {
            @Override
            public void onSuccess(Object o) {
                dialog.dismiss();
                Log.e("cqjf", "getSupplyOrderDetailByOrderId result=" + o);
                try {
                    detail = JsonUtil.getObj(new JSONObject((String) o), "obj", new TypeToken<SupplyOrderDetail>() {});
                    if (detail == null) {
                        ToastUtil.showToast(SupplyOrderDetailActivity2.this, "获取订单详情失败!");
                        btn_layout.setVisibility(View.GONE);
                        errorTxt.setVisibility(View.VISIBLE);
                        errorTxt.setText(  "没有该订单数据");
                        return;
                    }
                    updateDetailUi();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(SupplyOrderDetailActivity2.this, "获取订单详情失败!");
                    btn_layout.setVisibility(View.GONE);
                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText("没有该订单数据");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                ToastUtil.showToast(SupplyOrderDetailActivity2.this, "getSupplyOrderDetailByOrderId!");
                dialog.dismiss();

                btn_layout.setVisibility(View.GONE);
                errorTxt.setVisibility(View.VISIBLE);
                errorTxt.setText("没有该订单数据");
            }
        });
    }

    /**
     * Requires detail to be non-null. Buttons start INVISIBLE, so they keep their layout space,
     * and each recognised state shows and labels only the ones it uses. An unrecognised state
     * leaves all three hidden and fills only the common fields.
     */
    private void updateDetailUi(){

        btn_layout.setVisibility(View.VISIBLE);
        errorTxt.setVisibility(View.GONE);

        refreshItemViews();

        // Started before the state branches, so its callback can arrive after them. It may then
        // hide buttons a branch showed, such as btn1 and btn3 once the order counts as received.
        forceConfirmReciprocal(detail.getWarehouseOrderId());

        tv_shou_name.setText("收件人：" + detail.getReceiverName());
        tv_shou_phone.setText(detail.getReceiverMobile());
        tv_shou_address.setText(detail.getReceiverAddress() + detail.getReceiverDetailAddress());
        tv_order_num.setText("订单编号：" + detail.getPayId());
        tv_order_time.setText("下单时间："+ detail.getCreateTime());
        tv_send_time.setText("发货时间："+  detail.getDeliveryBeginTime());
        tv_all_price.setText("¥:"+detail.getActualCost());
        tv_fk.setText("实付金额：");


        btn1.setVisibility(View.INVISIBLE);
        btn2.setVisibility(View.INVISIBLE);
        btn3.setVisibility(View.INVISIBLE);

        String state = detail.getOrderState();
        // Unpaid: btn2 cancels with cancelType 0 and btn3 pays. goPay needs orderId to be numeric,
        // since Integer.parseInt throws on anything else.
        if ("unpay".equals(state)) {
            tv_state.setText("未付款");
            btn2.setText("取消订单");
            btn2.setVisibility(View.VISIBLE);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认取消订单？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancel(false);
                        }
                    }, "确定").show();
                }
            });
            btn3.setText("去付款");
            btn3.setVisibility(View.VISIBLE);
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goPay(Integer.parseInt(orderId));
                }
            });
            top_img.setImageResource(R.drawable.fukuan);
            tv_fk.setText("需付款：");
            ll_kd.setVisibility(View.GONE);
        } else if ("pay".equals(state)) {
            tv_state.setText("出仓中...");
            tv_time.setVisibility(View.INVISIBLE);
            btn3.setText("联系厂家");
            btn3.setVisibility(View.VISIBLE);
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone();
                }
            });

            top_img.setImageResource(R.drawable.no_s);
            clearWlInfo("接单成功");
        }else if ("delivery".equals(state)){
            tv_state.setText("工厂已发货");
            btn3.setText("确认收货");
            btn3.setVisibility(View.VISIBLE);
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (warehouseOrderId == null || warehouseOrderId.length() < 1)
                    {
                        warehouseOrderId = detail.getWarehouseOrderId();
                    }
                    if (okTiDialog == null) {
                        okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认收货？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ok();
                            }
                        }, "确定");
                    }
                    okTiDialog.show();
                }
            });
            btn2.setText("查看物流");
            btn2.setVisibility(View.VISIBLE);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWlActivity();
                }
            });
            btn1.setText("延长收货");
            btn1.setVisibility(View.VISIBLE);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认延长收货时间？", "每笔订单只能延长一次哦", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delayForceConfirmTime();
                        }
                    }, "确定").show();
                }
            });
            getWlInfo();
        } else if ("confirm".equals(state)) {
            tv_state.setText("交易完成");
            top_img.setImageResource(R.drawable.ok_s);
            btn3.setText("再次购买");
            btn3.setVisibility(View.VISIBLE);
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        new AgainBuy(SupplyOrderDetailActivity2.this, detail.getWarehouseOrderId()).run();
                    }catch (Exception e){e.printStackTrace();}
                }
            });
            btn2.setText("删除订单");
            btn2.setVisibility(View.VISIBLE);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认删除订单？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancel(true);
                        }
                    }, "确定").show();
                }
            });
            getWlInfo();
        }else if ("cancel".equals(state)){
            tv_state.setText("订单已取消");
            btn3.setText("再次购买");
            btn3.setVisibility(View.VISIBLE);
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        new AgainBuy(SupplyOrderDetailActivity2.this, detail.getWarehouseOrderId()).run();
                    }catch (Exception e){e.printStackTrace();}
                }
            });
            btn2.setText("删除订单");
            btn2.setVisibility(View.VISIBLE);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认删除订单？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancel(true);
                        }
                    }, "确定").show();
                }
            });
            getWlInfo();
            top_img.setImageResource(R.drawable.cancel_s);
            ll_kd.setVisibility(View.GONE);
        }

        // Amount breakdown. The discount is origin minus actual cost, and the goods subtotal is
        // origin minus delivery fee. Example: origin 100, actual 88 and fee 10 give a discount of
        // 12 and a subtotal of 90, before ShopCart.getTowDouble formats them. c is taken before a
        // is reduced, so reordering these lines changes the discount. All three strings must parse
        // as numbers.
        tv_kd_price.setText("¥:" + detail.getDeliveryFee());
        double kd = Double.parseDouble( detail.getDeliveryFee());
        double a = Double.parseDouble( detail.getOrigin());
        double b = Double.parseDouble( detail.getActualCost());
       String c  = ShopCart.getTowDouble(a-b);
       a-=kd;
        tv_yh_price.setText("¥:"+c);
        tv_item_all_price.setText("¥:"+ShopCart.getTowDouble(a));
    }
    /**
     * Extends the receipt deadline for the warehouse order on behalf of the current user. On code
     * 0 it redraws the countdown from the returned values. Every parsed response toasts the
     * server's msg.
     */
    void delayForceConfirmTime(){
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        String host = "http://203.0.113.1:8605/supplychainOrderOpenApiController/delayForceConfirmTime";
        netRequestParams.put("userId", App.user.getUserId());
        netRequestParams.put("orderId", detail.getWarehouseOrderId());
        client.otherHttpRequest(host, netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                // Shows the callback's error text, or a generic server-error message when that
                // text is null or empty.
                ToastUtil.show(SupplyOrderDetailActivity2.this, s == null || s.length() < 1 ? "服务器异常" : s);
            }

            @Override
            public void onSuccess(Object o) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject((String) o);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject jsonObject2 = jsonObject.optJSONObject("response");
                        JSONObject bodyObj = jsonObject2.optJSONObject("body");
                        int delayStatus =  bodyObj.optInt("delayStatus");
                        long forceConfirmTime = bodyObj.optLong("forceConfirmTime");
                        forceConfirmReciprocal(forceConfirmTime,delayStatus);

                    }
                    ToastUtil.show(SupplyOrderDetailActivity2.this, jsonObject.optString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Inflates one row per ordered item and appends it to items_view without removing existing
     * children, so each call adds a full set of rows. The local iv_itemImg and tv_name are the
     * row's own views and shadow the bound fields of the same names.
     */
    void refreshItemViews(){
        tv_name.setText(detail.getReceiverName());
        List<OrderDetail> items = detail.getOrderDetail();
        for (int i = 0;i<items.size();i++){
            final OrderDetail orderDetail = items.get(i);
            View view = View.inflate(this, R.layout.adapter_order_item_new,null);
            ImageView iv_itemImg = (ImageView) view.findViewById(R.id.iv_itemImg);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            ImageLoaders.display(this,iv_itemImg,orderDetail.getImage());
            tv_name.setText(orderDetail.getGoodsName());
            tv_price.setText("¥:"+orderDetail.getPrice());
            tv_count.setText("x"+orderDetail.getGoodsNum());
            items_view.addView(view);
        }

    }

    /**
     * Refuses with a toast until getWlInfo has stored at least one entry. The list can go into the
     * intent as a Serializable ArrayList, which needs its WlInfo elements to be serializable as
     * well.
     */
    void showWlActivity(){
        if (wlInfos==null || wlInfos.size()<1){
            ToastUtil.show(this, "暂无物流信息");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("wlinfos",wlInfos);
        intent.putExtra("wlphone",wlPhone);
        intent.putExtra("wlname",wlName);
        intent.putExtra("wlnum",wlNum);
        intent.setClass(this, SupplyWuliuActivity.class);
        startActivity(intent);
    }

    /**
     * Result code 100 carries a new encodeId and opens the confirm-receipt prompt; other results
     * are ignored. data must be non-null when the code is 100.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == 100){
            warehouseOrderId = data.getStringExtra("encodeId");
            if (okTiDialog==null){
                okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认收货？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ok();
                    }
                }, "确定");
            }
            okTiDialog.show();
        }
    }



    /**
     * del selects cancelType 1 (delete) over 0 (cancel); both send the warehouse order id. Success
     * toasts and closes the screen. A nonzero code toasts the server message, falling back to a
     * generic unknown-error text.
     */
    private void cancel(final boolean del) {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        String host = "http://203.0.113.1:8606/supplychainOrderController/cancelOrder.do";
        netRequestParams.put("orderId", detail.getWarehouseOrderId());
        netRequestParams.put("cancelType", del ? "1" : "0");

        client.otherHttpRequest(host, netRequestParams, new Response() {
            @Override
            public void onSuccess(Object o) {
                Log.e("99", (String) o);
                try{
                    JSONObject jsonObject = new JSONObject((String)o);
                    if (jsonObject.optInt("code") != 0) {
                        ToastUtil.show(SupplyOrderDetailActivity2.this, jsonObject.optString("msg", "未知错误"), true);
                        return;
                    }
                }catch (JSONException e){
                    ToastUtil.show(SupplyOrderDetailActivity2.this, "未知错误", true);
                    return;
                }
                if (del) ToastUtil.show(SupplyOrderDetailActivity2.this, "删除订单 成功");
                else ToastUtil.show(SupplyOrderDetailActivity2.this, "取消订单 成功");
                finish();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show(SupplyOrderDetailActivity2.this, "未知错误", true);
            }
        });
    }

    /**
     * Sends orderId when known, the user type, and warehouseOrderId when it is longer than one
     * character.
     */
    private void ok() {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        String host = "http://203.0.113.1:8606/orderController.do?confirmReceipt";
        if (orderId != null)
            netRequestParams.put("orderId", orderId);

        netRequestParams.put("supplyUserType", App.user.getSupplyUserType());

        // Example: a code of abc/123 is sent as 123. The field itself is overwritten, so a second
        // attempt sends 123 unchanged.
        if (warehouseOrderId!=null && warehouseOrderId.length()>1){
            // keep only the part after the first '/'
            if (warehouseOrderId.indexOf("/")!=-1)
                warehouseOrderId = warehouseOrderId.substring(warehouseOrderId.indexOf("/")+1,warehouseOrderId.length());
            netRequestParams.put("warehouseOrderId", warehouseOrderId);
        }

        client.otherHttpRequest(host, netRequestParams, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject((String) o);
                    // Success is read from a boolean success key, not the code key the other
                    // endpoints use. On success the order list is flagged to reload before this
                    // screen finishes.
                    if (jsonObject.optBoolean("success")) {
                        ToastUtil.show(SupplyOrderDetailActivity2.this, "收货成功", true);
                        SupplyOrderListActivity.refresh_list = true;
                        SupplyOrderDetailActivity2.this.finish();

                    } else {
                        ToastUtil.show(SupplyOrderDetailActivity2.this, jsonObject.optString("msg"), true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show(SupplyOrderDetailActivity2.this, "确认收货失败", true);
            }
        });
    }
    /**
     * Shows the loading dialog, then on success opens SupplyGoPayActivity with the payment data.
     * An empty balance becomes 0.00, and each discount and price defaults to 0 before
     * ShopCart.getTowDouble formats it. Any other success value shows the server msg in a dialog
     * whose button closes this screen.
     */
    public void goPay(final int orderId) {
        dialog.show();
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        String host = "http://203.0.113.1:8606/orderController.do?goPayment";
        netRequestParams.put("orderId", orderId);
        client.otherHttpRequest(host, netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show(SupplyOrderDetailActivity2.this, "服务端异常", true);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object o) {
                dialog.dismiss();
                try {
                    Log.e("cqjf", "result --> " + o);
                    JSONObject jsonObject = new JSONObject((String) o);
                    String success = jsonObject.optString("success");
                    String msg = jsonObject.optString("msg");
                    // success is compared as a string, so a boolean true in the body also matches,
                    // because optString renders it as the text true.
                    if ("true".equals(success)) {
                        JSONObject jobj = jsonObject.optJSONObject("obj");
                        String ab = jobj.optString("accountBalance");
                        if (ab == null || ab.length() < 1) ab = "0.00";
                        Intent intent = new Intent();
                        intent.putExtra("orderId", orderId + "");
                        intent.putExtra("merchantMoney", jobj.optString("merchantMoney"));
                        intent.putExtra("accountBalance", ab);
                        intent.putExtra("origin", jobj.optString("origin"));
                        intent.putExtra("payId", jobj.optString("payId"));

                        JSONObject jo = jobj.optJSONObject("discount");
                        // The discount object must be present and each of its values numeric,
                        // since Double.parseDouble throws on anything else.
                        String wechatPayDiscount = ShopCart.getTowDouble(Double.parseDouble(jo.optString("wechatPayDiscount", "0")));
                        String alipayDiscount = ShopCart.getTowDouble(Double.parseDouble(jo.optString("alipayDiscount", "0")));
                        String banlanceDiscount = ShopCart.getTowDouble(Double.parseDouble(jo.optString("banlanceDiscount", "0")));
                        String memberBanlanceDiscount = ShopCart.getTowDouble(Double.parseDouble(jo.optString("memberBanlanceDiscount", "0")));

                        String wechatPayPrice = ShopCart.getTowDouble(Double.parseDouble(jo.optString("wechatPayPrice", "0")));
                        String alipayPrice = ShopCart.getTowDouble(Double.parseDouble(jo.optString("alipayPrice", "0")));
                        String banlancePrice = ShopCart.getTowDouble(Double.parseDouble(jo.optString("banlancePrice", "0")));
                        String memberBanlancePrice = ShopCart.getTowDouble(Double.parseDouble(jo.optString("memberBanlancePrice", "0")));

                        intent.putExtra("wpd", wechatPayDiscount);
                        intent.putExtra("ad", alipayDiscount);
                        intent.putExtra("bd", banlanceDiscount);
                        intent.putExtra("mbd", memberBanlanceDiscount);

                        intent.putExtra("wpp", wechatPayPrice);
                        intent.putExtra("ap", alipayPrice);
                        intent.putExtra("bp", banlancePrice);
                        intent.putExtra("mbp", memberBanlancePrice);
                        intent.setClass(SupplyOrderDetailActivity2.this, SupplyGoPayActivity.class);
                        startActivity(intent);
                    } else {
                        PublicDialogUitl.showDialog(SupplyOrderDetailActivity2.this, null, msg, null, "确定", new PublicDialogUitl.PublicDialogListener() {
                            @Override
                            public void DialogOption(boolean b) {
                                SupplyOrderDetailActivity2.this.finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000.
     */
    private int over_time = 1000 * 60 * 60 * 24;
}
