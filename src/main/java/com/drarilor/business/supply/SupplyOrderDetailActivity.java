/*
 * Shows one supply order's detail and drives the actions that depend on its state. initView picks
 * one of two loaders from the intent extras: getOrderDetail by order id, or get_2_OrderDetail by a
 * scanned code, which also asks for receipt confirmation once the order is loaded. Both loaders
 * store the parsed SupplyOrderDetail in detail and call updateDetailUi, which fills the screen,
 * sets the buttons by order state and either clears or fetches logistics data. onClick then reads
 * the same detail to cancel, delete, call the warehouse, confirm receipt or buy again; cancel and
 * ok finish the activity when they succeed.
 */
package com.drarilor.business.supply;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供货订单详情
 */
public class SupplyOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed order from either loader; it stays null until a load succeeds, and onClick checks it
     * before doing anything.
     */
    SupplyOrderDetail detail;
    /**
     * dialog is the loading indicator. okTiDialog is the receipt-confirmation prompt, created once
     * and reused by get_2_OrderDetail, onClick and onActivityResult.
     */
    Dialog dialog,okTiDialog;
    /**
     * orderId feeds getOrderDetail, getWlInfo and ok. warehouseOrderId holds the encodeId extra or
     * a returned code, and ok sends it after stripping any prefix up to '/'.
     */
    String orderId, warehouseOrderId;
    @Bind(R.id.order_state)
    TextView order_state_txt;
    @Bind(R.id.order_id)
    TextView order_id_txt;

    View p_layout,courier_layout;

    TextView shou_user_name_txt, shou_user_phone_txt,
            shou_user_address_txt, shou_user_store_txt,
            sale_user_name_txt, sale_store_name_txt, sale_user_phone_txt,
            spay_time, spay_p, items_psf, items_you, items_all_p,
            courier_user_time,courier_user_name, courier_user_phone;

    @Bind(R.id.items_view)
    LinearLayout items_view;
    @Bind(R.id.btn_commit)
    TextView btn_commit;
    Button btn_commit_go;
    @Bind(R.id.wl_info)
    TextView wl_info;
    @Bind(R.id.wl_time)
    TextView wl_time;

    /**
     * Logistics entries from getWlInfo. Only the first is shown on this screen; the full list,
     * together with the carrier phone, name and number, is passed to SupplyWuliuActivity.
     */
    ArrayList<WlInfo> wlInfos;
    String wlPhone, wlName, wlNum;
    @Bind(R.id.errorTxt)
    TextView errorTxt;
    @Bind(R.id.time_layout)
    View time_layout;
    @Bind(R.id.time_info)
    TextView time_info;
    @Bind(R.id.wl_info_layout)
    View wl_info_layout;
    @Bind(R.id.btn_cancel)
    TextView btn_cancel;

    BaseClient client;
    /**
     * Lifetime of an unpaid order in milliseconds: 1000*60*60*24 = 86,400,000, which is 24 hours
     * counted from the creation time.
     */
    private int over_time = 1000 * 60 * 60 * 24;
    /**
     * Created on the first 'pay' click and reused after that, so its message keeps the warehouse
     * phone from that first click.
     */
    Dialog tiDialog = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_order_detail_new;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("订单详情");
        p_layout = findViewById(R.id.p_layout);
        btn_commit_go = (Button) findViewById(R.id.btn_commit_go);
        shou_user_name_txt = (TextView) findViewById(R.id.shou_user_name);
        shou_user_phone_txt = (TextView) findViewById(R.id.shou_user_phone);
        shou_user_address_txt = (TextView) findViewById(R.id.shou_user_address);
        shou_user_store_txt = (TextView) findViewById(R.id.shou_user_store);
        sale_user_name_txt = (TextView) findViewById(R.id.sale_user_name);
        sale_store_name_txt = (TextView) findViewById(R.id.sale_store_name);
        sale_user_phone_txt = (TextView) findViewById(R.id.sale_user_phone);
        spay_time = (TextView) findViewById(R.id.spay_time);
        spay_p = (TextView) findViewById(R.id.spay_p);
        items_psf = (TextView) findViewById(R.id.items_psf);
        items_you = (TextView) findViewById(R.id.items_you);
        items_all_p = (TextView) findViewById(R.id.items_all_p);
        // The order body and the action button stay hidden until updateDetailUi has data to show.
        p_layout.setVisibility(View.GONE);
        btn_commit.setVisibility(View.GONE);

        time_layout.setVisibility(View.GONE);
        errorTxt.setVisibility(View.VISIBLE);
        btn_cancel.setVisibility(View.GONE);
        btn_cancel.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        btn_commit_go.setOnClickListener(this);
        wl_info_layout.setOnClickListener(this);

        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(SupplyOrderDetailActivity.this, "数据加载中");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("default_order") != null) {
                try {
                    orderId = bundle.getString("orderId");
                    // Replaces the loading dialog created just above; this new instance is the one
                    // that getOrderDetail's callbacks dismiss.
                    dialog = DialogUtil.createLoadingDialog(SupplyOrderDetailActivity.this, "数据加载中");
                    dialog.show();
                    errorTxt.setText("");
                    getOrderDetail();
                } catch (Exception e) {
                    e.printStackTrace();
                    p_layout.setVisibility(View.GONE);
                    btn_commit.setVisibility(View.GONE);

                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText("没有该订单数据");
                }

            } else {
                try {
                    warehouseOrderId = bundle.getString("encodeId");
                    dialog.show();
                    errorTxt.setText("");
                    get_2_OrderDetail();
                } catch (Exception e) {
                    e.printStackTrace();
                    p_layout.setVisibility(View.GONE);
                    btn_commit.setVisibility(View.GONE);

                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText("没有该订单数据");
                }
            }
        } else {
            p_layout.setVisibility(View.GONE);
            btn_commit.setVisibility(View.GONE);

            errorTxt.setVisibility(View.VISIBLE);
            errorTxt.setText("没有该订单数据");
        }
    }

    /**
     * Shows the first logistics entry's text and time, or the 'no logistics info' placeholder when
     * the list is null or empty.
     */
    void updateWlInfos() {
        if (wlInfos == null || wlInfos.size() < 1) {
            clearWlInfo();
            return;
        }
        WlInfo wlInfo = wlInfos.get(0);
        wl_info.setText(wlInfo.getContext());
        wl_time.setText(wlInfo.getTime());
    }

    /**
     * Loads the order by the scanned code, sent as qrCode. Unlike getOrderDetail, it takes orderId
     * from the response so that a later ok() can send it. Right after filling the screen, it shows
     * the receipt-confirmation prompt.
     */
    private void get_2_OrderDetail() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("qrCode", warehouseOrderId);

        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?getOrderDetailInConfirm", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                try {
                    // JsonUtil.getObj reads the 'obj' member into a SupplyOrderDetail; a null
                    // result is handled as 'no such order'.
                    detail = JsonUtil.getObj(new JSONObject((String) result), "obj", new TypeToken<SupplyOrderDetail>() {
                    });
                    if (detail == null) {
                        ToastUtil.showToast(SupplyOrderDetailActivity.this, "获取订单详情失败!");
                        p_layout.setVisibility(View.GONE);
                        btn_commit.setVisibility(View.GONE);

                        errorTxt.setVisibility(View.VISIBLE);
                        errorTxt.setText("没有该订单数据");
                        return;
                    }
                    orderId = detail.getOrderId();
                    updateDetailUi();
                    // Created only when absent, so repeated loads reuse one dialog; tapping 确定
                    // sends the receipt confirmation through ok().
                    if (okTiDialog == null)
                        okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity.this, "确认收货？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ok();
                            }
                        }, "确定");
                    okTiDialog.show();

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    p_layout.setVisibility(View.GONE);
                    btn_commit.setVisibility(View.GONE);

                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText("没有该订单数据");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.showToast(SupplyOrderDetailActivity.this, "获取订单详情失败");
                dialog.dismiss();
                p_layout.setVisibility(View.GONE);
                btn_commit.setVisibility(View.GONE);

                errorTxt.setVisibility(View.VISIBLE);
                errorTxt.setText("没有该订单数据");
            }
        });

    }

    /**
     * Resets the logistics row to the 'no logistics info yet' placeholder and hides the time; any
     * exception thrown here is swallowed.
     */
    private void clearWlInfo() {
        try {
            wl_info.setText("暂无物流信息");
            wl_time.setText("");
            wl_time.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Fetches tracking data for orderId, and uses the reply only when its code is 0. response.body
     * must then hold 'data' as a JSON list of WlInfo, plus 'tel', 'expTextName' and 'mailNo'. A
     * missing member throws inside the try; such exceptions and network failures both end in
     * clearWlInfo.
     */
    private void getWlInfo() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("orderId", orderId);

        client.otherHttpRequest("http://203.0.113.10:8605/supplychainOrderOpenApiController/getLogisticsData", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                clearWlInfo();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject json = new JSONObject((String) object);
                    if (json.optInt("code") != 0) {
                        clearWlInfo();
                        return;
                    }

                    JSONObject response = json.optJSONObject("response").optJSONObject("body");
                    Gson gson = new Gson();
                    // Gson builds the list from the 'data' string using the List<WlInfo> token
                    // type.
                    wlInfos = (ArrayList<WlInfo>) gson.fromJson(response.optString("data"), new TypeToken<List<WlInfo>>() {
                    }.getType());
                    wlPhone = response.getString("tel");
                    wlName = response.getString("expTextName");
                    wlNum = response.getString("mailNo");
                    updateWlInfos();
                } catch (Exception e) {
                    e.printStackTrace();
                    clearWlInfo();
                }
            }
        });

    }

    /**
     * Loads the order by orderId, together with the user's supplyUserType from App.user. A
     * parsable, non-null detail goes to updateDetailUi; any other outcome shows the 'no data for
     * this order' state.
     */
    private void getOrderDetail() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        params.put("supplyUserType", App.user.getSupplyUserType());

        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?getSupplyOrderDetailByOrderId", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                Log.e("cqjf", "getSupplyOrderDetailByOrderId result=" + result);

                try {
                    detail = JsonUtil.getObj(new JSONObject((String) result), "obj", new TypeToken<SupplyOrderDetail>() {
                    });
                    if (detail == null) {
                        ToastUtil.showToast(SupplyOrderDetailActivity.this, "获取订单详情失败!");
                        p_layout.setVisibility(View.GONE);
                        btn_commit.setVisibility(View.GONE);

                        errorTxt.setVisibility(View.VISIBLE);
                        errorTxt.setText("没有该订单数据");
                        return;
                    }
                    updateDetailUi();

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(SupplyOrderDetailActivity.this, "获取订单详情失败!");
                    p_layout.setVisibility(View.GONE);
                    btn_commit.setVisibility(View.GONE);

                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText("没有该订单数据");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.showToast(SupplyOrderDetailActivity.this, "获取订单详情失败!");
                dialog.dismiss();
                p_layout.setVisibility(View.GONE);

                btn_commit.setVisibility(View.GONE);
                errorTxt.setVisibility(View.VISIBLE);
                errorTxt.setText("没有该订单数据");
            }
        });
    }

    /**
     * Fills every section from detail, then branches on getOrderState(). 'unpay' shows cancel and
     * the remaining payment time; 'pay' offers contacting the supplier; 'delivery' offers
     * confirming receipt; 'confirm' and 'cancel' offer buying again and deleting. Only 'delivery'
     * and 'confirm' fetch logistics, while the other branches clear it. An unknown state leaves
     * the buttons as they were.
     */
    private void updateDetailUi() {
        // 更新订单商品列表
        refreshItemViews(detail, false);
        order_id_txt.setText("订单编号：" + detail.getPayId());
        shou_user_name_txt.setText(detail.getReceiverName());
        shou_user_phone_txt.setText(detail.getReceiverMobile());
        shou_user_address_txt.setText(detail.getReceiverAddress() + "\n" + detail.getReceiverDetailAddress());
        shou_user_store_txt.setText(detail.getMerchantName());

        sale_user_name_txt.setText(detail.getSupplyUserName());
        sale_store_name_txt.setText(detail.getSupplyMerchantName());
        sale_user_phone_txt.setText(detail.getWarehousePhone());

        p_layout.setVisibility(View.VISIBLE);
        errorTxt.setVisibility(View.GONE);
        // Hidden here, and shown again only in the 'unpay' branch, which is the branch that fills
        // the countdown.
        time_layout.setVisibility(View.GONE);
        spay_p.setText("实付款：¥" + detail.getActualCost());

        String order_state = detail.getOrderState();
        if ("unpay".equals(order_state)) {
            order_state_txt.setText("订单状态：未付款");
            btn_commit.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText("取消订单");

            time_layout.setVisibility(View.VISIBLE);
            spay_p.setText("需付款：¥" + detail.getActualCost());

            // A zero timestamp is rebuilt from the 'yyyy-MM-dd HH:mm' createTime string and cached
            // on detail. If parsing fails, it stays 0, so the elapsed time counts from the epoch
            // and the order shows as expired.
            if (detail.getCreateTimeLong() == 0) {
                Calendar c = Calendar.getInstance();
                try {
                    c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(detail.getCreateTime()));
                    detail.setCreateTimeLong(c.getTimeInMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            long timeLong = System.currentTimeMillis() - detail.getCreateTimeLong();
            if (timeLong >= over_time) {//订单已失效
                time_info.setText("已失效");
                btn_commit_go.setBackgroundResource(R.drawable.btn_gray);
                // An expired order gets a gray pay button, and that button's click listener is
                // removed.
                btn_commit_go.setOnClickListener(null);
            } else {
                long last_time_l = over_time - timeLong;

                // Splits the remaining milliseconds into hours and minutes. For example, 1h30m
                // after creation the remainder is 86,400,000 - 5,400,000 = 81,000,000 ms, so hour
                // = 81000/3600 = 22 and min = 81000/60 - 22*60 = 1350 - 1320 = 30.
                int hour = (int) ((last_time_l / 1000) / 60 / 60);
                int min = (int) ((last_time_l / 1000) / 60 - hour * 60);
                if (hour > 0 && min > 0) {
                    time_info.setText("剩" + hour + "小时" + min + "分订单失效");
                } else {
                    // Whole hours drop the minute part. Under one hour, only minutes are shown,
                    // and that reads 0 during the last minute.
                    if (hour > 0 && min <= 0) {
                        time_info.setText("剩" + hour + "小时订单失效");
                    } else {
                        time_info.setText("剩" + min + "分订单失效");
                    }
                }
            }
            clearWlInfo();
        }
        else if ("pay".equals(order_state)) {
            order_state_txt.setText("订单状态：待发货");
            btn_commit.setText("联系厂家");
            btn_commit.setVisibility(View.VISIBLE);

            clearWlInfo();
        }
        else if ("delivery".equals(order_state)) {
            order_state_txt.setText("订单状态：待收货");
            btn_commit.setText("确认收货");
            btn_commit.setVisibility(View.VISIBLE);

            getWlInfo();
        }
        else if ("confirm".equals(order_state)) {
            order_state_txt.setText("订单状态：已完成");
            btn_commit.setVisibility(View.VISIBLE);
            btn_commit.setText("再次购买");

            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText("删除订单");

            getWlInfo();
        }
        else if ("cancel".equals(order_state)) {
            order_state_txt.setText("订单状态：已取消");
            btn_commit.setVisibility(View.VISIBLE);
            btn_commit.setText("再次购买");

            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText("删除订单");

            clearWlInfo();
        }

        items_psf.setText("¥ " + detail.getDeliveryFee());

        // Each amount must be a numeric string, because Double.parseDouble throws otherwise.
        double deliveryFee = Double.parseDouble(detail.getDeliveryFee());
        double origin = Double.parseDouble(detail.getOrigin()); //原价
        double actualCost = Double.parseDouble(detail.getActualCost());//实付款

        // The discount is the original price minus the amount paid, and the goods total is the
        // original price minus delivery. For example, origin 100, actualCost 85 and deliveryFee 5
        // give a discount of 15 and a goods total of 95, both formatted by ShopCart.getTowDouble.
        String discount = ShopCart.getTowDouble(origin - actualCost);
        origin = origin - deliveryFee;
        items_you.setText("¥ " + discount);
        items_all_p.setText("¥:" + ShopCart.getTowDouble(origin));

        spay_time.setText(detail.getCreateTime());
    }

    /**
     * Rebuilds the goods list: all = true shows every item, otherwise at most
     * SupplyActivity.updown_count items. Each item adds two rows: name, quantity with unit and
     * price, then the received, in-transit and outstanding counts. With a limit of 3, five items
     * collapsed show three plus a down toggle, and expanded show five plus an up toggle. Two items
     * show no toggle in either mode.
     */
    void refreshItemViews(SupplyOrderDetail detail, boolean all) {
        // Cleared first, because both toggles call back into this method to redraw the whole list.
        items_view.removeAllViews();
        List<OrderDetail> items = detail.getOrderDetail();
        // A null list from the detail is treated as empty.
        if (items == null) {
            items = new ArrayList<OrderDetail>();
        }
        int count = 0;
        if (all) {
            count = items.size();
        } else {
            if (items == null) {
                count = 0;
            } else {
                count = (items.size() > SupplyActivity.updown_count) ? SupplyActivity.updown_count : items.size();
            }
        }

        for (int i = 0; i < count; i++) {
            OrderDetail item = items.get(i);
            refreshItemViewTxt(item.getNewName(), item.getGoodsNum() + item.getGoodsUnit(), item.getPrice(), 10);
            refreshItemViewInfoTxt(item.getArriveCount(), item.getDeliverCount(), item.getOutOFStock(), 0, item.getGoodsUnit());
        }

        if (items.size() > count) {
            refreshG_down();
        } else if (count > SupplyActivity.updown_count) {
            refreshG_up();
        } else {
            Log.e("cqjf", "items.size()=" + items.size() + ", count=" + count + ", updown_count=" + SupplyActivity.updown_count);
        }
        items_view.requestLayout();
    }

    /**
     * Appends the expand toggle; a click redraws the list with every item.
     */
    private void refreshG_down() {
        // down
        View itemView = View.inflate(this, R.layout.widget_g, null);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshItemViews(detail, true);
            }
        });
        ImageView iv = (ImageView) ((ViewGroup) itemView).findViewById(R.id.widget_g_img);
        iv.setImageResource(R.drawable.nav_down_icon2);
        items_view.addView(itemView);
    }

    /**
     * Appends the collapse toggle; a click redraws the list limited to updown_count again.
     */
    private void refreshG_up() {
        // up
        View itemView = View.inflate(this, R.layout.widget_g, null);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshItemViews(detail, false);
            }
        });
        ImageView iv = (ImageView) ((ViewGroup) itemView).findViewById(R.id.widget_g_img);
        iv.setImageResource(R.drawable.nav_up_icon);
        items_view.addView(itemView);
    }

    /**
     * Adds one text row. A null text makes its view invisible rather than gone, so the columns
     * keep their positions. A non-zero top becomes top padding in pixels.
     */
    private void refreshItemViewTxt(String t1, String t2, String t3, int top) {
        View itemView = View.inflate(this, R.layout.activity_supply_order_item, null);
        if (top != 0) {
            itemView.setPadding(0, top, 0, 0);
        }
        TextView textview1 = (TextView) itemView.findViewById(R.id.item_t1);
        if (t1 != null) {
            textview1.setText(t1);
        } else {
            textview1.setVisibility(View.INVISIBLE);
        }
        TextView textview2 = (TextView) itemView.findViewById(R.id.item_t2);
        if (t2 != null) {
            textview2.setText(t2);
        } else {
            textview2.setVisibility(View.INVISIBLE);
        }
        TextView textview3 = (TextView) itemView.findViewById(R.id.item_t3);
        if (t3 != null) {
            textview3.setText(t3);
        } else {
            textview3.setVisibility(View.INVISIBLE);
        }
        items_view.addView(itemView);
    }

    /**
     * Adds the quantity row for one item: received, in delivery, and then either the outstanding
     * amount in red when t3 > 0 or 'all received' in blue.
     */
    private void refreshItemViewInfoTxt(int t1,
                                        int t2, int t3, int top, String unit) {
        View itemView = View.inflate(this, R.layout.activity_supply_order_item2, null);
        if (top != 0) {
            itemView.setPadding(0, top, 0, 0);
        }
        TextView textview1 = (TextView) itemView.findViewById(R.id.item_t1);
        textview1.setText("已收货:" + t1 + unit);
        TextView textview2 = (TextView) itemView.findViewById(R.id.item_t2);
        textview2.setText("配送中:" + t2 + unit);
        TextView textview3 = (TextView) itemView.findViewById(R.id.item_t3);
        if (t3 > 0) {
            textview3.setText("未收货:" + t3 + unit);
            textview3.setTextColor(getResources().getColor(R.color.red));
        } else {
            textview3.setText("已收完");
            textview3.setTextColor(getResources().getColor(R.color.blue));
        }
        items_view.addView(itemView);
    }

    /**
     * Handles btn_cancel, wl_info_layout, btn_commit and btn_commit_go, which initView registers.
     * Cancel and logistics clicks are matched first by view id. Any other click acts on the order
     * state: 'pay' offers a phone call to the warehouse, 'delivery' asks to confirm receipt, and
     * 'confirm' or 'cancel' start AgainBuy. For 'unpay', none of these branches matches.
     */
    @Override
    public void onClick(View v) {
        if (detail == null) {//没获取到数据之前，所有的按钮都不能点击生效
            return;
        }
        final String order_state = detail.getOrderState();
        // The same button cancels an unpaid order and deletes a finished or cancelled one,
        // matching the label that updateDetailUi set.
        if (v.getId() == R.id.btn_cancel) {
            if ("unpay".equals(order_state)) {
                DialogUtil.createTiDialog(SupplyOrderDetailActivity.this, "确认取消订单？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel(false);
                    }
                }, "确定").show();
            } else if ("confirm".equals(order_state) || "cancel".equals(order_state)) {
                DialogUtil.createTiDialog(SupplyOrderDetailActivity.this, "确认删除订单？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel(true);
                    }
                }, "确定").show();
            }
            return;
        }

        if (v.getId() == R.id.wl_info_layout) {
            if ("unpay".equals(order_state)) {
                return;
            }
            // Nothing opens until getWlInfo has stored at least one entry.
            if (wlInfos != null && wlInfos.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("wlinfos", wlInfos);
                intent.putExtra("wlphone", wlPhone);
                intent.putExtra("wlname", wlName);
                intent.putExtra("wlnum", wlNum);
                intent.setClass(SupplyOrderDetailActivity.this, SupplyWuliuActivity.class);
                startActivity(intent);
            }
            return;
        }

        if ("pay".equals(order_state)) {
            if (tiDialog == null) {
                tiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity.this, "确认联系厂家，拨打\n" + detail.getWarehousePhone() + "  ?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + detail.getWarehousePhone()));
                        // Without CALL_PHONE, the permission is requested with code 1 and the call
                        // is not placed on this tap.
                        if (ActivityCompat.checkSelfPermission(SupplyOrderDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(SupplyOrderDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            return;
                        }
                        startActivity(intent);
                    }
                }, "确定");
            }
            tiDialog.show();

        } else if ("delivery".equals(order_state)) {
            // When the activity was opened by orderId, there is no scanned code, so ok() uses the
            // order's warehouse id instead.
            if (warehouseOrderId == null || warehouseOrderId.length() < 1) {
                warehouseOrderId = detail.getWarehouseOrderId();//配送订单编号
            }
            if (okTiDialog == null)
                okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity.this, "确认收货？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ok();
                    }
                }, "确定");
            okTiDialog.show();
        } else if ("confirm".equals(order_state) || "cancel".equals(order_state)) {
            try {
                // Any exception from AgainBuy is caught and only logged.
                new AgainBuy(this, detail.getWarehouseOrderId()).run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 100) {
            warehouseOrderId = data.getStringExtra("encodeId");
            if (okTiDialog == null)
                okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity.this, "确认收货？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ok();
                    }
                }, "确定");
            okTiDialog.show();
        }
    }

    /**
     * Sends the warehouse order id with cancelType '1' to delete or '0' to cancel. A reply whose
     * code is not 0 shows its 'msg' and keeps the screen open. Only code 0 shows success and
     * finishes the activity.
     */
    private void cancel(final boolean del) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", detail.getWarehouseOrderId());
        params.put("cancelType", del ? "1" : "0");//1删除，0取消
        client.otherHttpRequest("http://203.0.113.10:8606/supplychainOrderController/cancelOrder.do", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                Log.e("99", (String) result);
                try {
                    JSONObject json = new JSONObject((String) result);
                    if (json.optInt("code") != 0) {
                        ToastUtil.show(SupplyOrderDetailActivity.this, json.optString("msg", "未知错误"), true);
                        return;
                    }
                } catch (JSONException e) {
                    ToastUtil.show(SupplyOrderDetailActivity.this, "未知错误", true);
                    return;
                }
                if (del) {
                    ToastUtil.show(SupplyOrderDetailActivity.this, "删除订单 成功");
                } else {
                    ToastUtil.show(SupplyOrderDetailActivity.this, "取消订单 成功");
                }
                SupplyOrderDetailActivity.this.finish();
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(SupplyOrderDetailActivity.this, "未知错误", true);
            }
        });
    }

    /**
     * Confirms receipt with whichever ids are known: orderId when it is set, and warehouseOrderId
     * when it is longer than one character. On any reply, it shows the server's 'msg', sets
     * SupplyOrderListActivity.refresh_list and finishes, without checking a result code. Only a
     * network failure keeps the screen open.
     */
    private void ok() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        if (orderId != null) {
            params.put("orderId", orderId);
        }
        params.put("supplyUserType", App.user.getSupplyUserType());
        if (warehouseOrderId != null && warehouseOrderId.length() > 1) {
            // Keeps only the text after the first '/', so 'abc/123' becomes '123'. The stripped
            // value is written back to the field.
            if (warehouseOrderId.indexOf("/") != -1) {
                warehouseOrderId = warehouseOrderId.substring(warehouseOrderId.indexOf("/") + 1, warehouseOrderId.length());
            }
            params.put("warehouseOrderId", warehouseOrderId);
        }
        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?confirmReceipt", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jobj = new JSONObject((String) result);
                    String msg = jobj.optString("msg");
                    ToastUtil.show(SupplyOrderDetailActivity.this, msg, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SupplyOrderListActivity.refresh_list = true;
                SupplyOrderDetailActivity.this.finish();
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(SupplyOrderDetailActivity.this, "确认收货失败", true);
            }
        });
    }

    /**
     * Requests payment details for orderId. When 'success' is the string 'true', it opens
     * SupplyGoPayActivity with the amounts from 'obj'. Otherwise it shows the server message in a
     * dialog whose button finishes this activity.
     */
    public void goPay(final int orderId) {
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?goPayment", params, new Response() {

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(SupplyOrderDetailActivity.this, "服务端异常", true);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    Log.e("cqjf", "result --> " + object);
                    JSONObject jsonObject = new JSONObject((String) object);
                    String success = jsonObject.optString("success");//true
                    String msg = jsonObject.optString("msg");//处理结果消息
                    if ("true".equals(success)) {
                        JSONObject jobj = jsonObject.optJSONObject("obj");
                        String balance = jobj.optString("accountBalance");//余额支付金额
                        // A missing or empty accountBalance is passed on as '0.00'.
                        if (balance == null || balance.length() < 1) {
                            balance = "0.00";
                        }
                        Intent intent = new Intent();
                        intent.putExtra("orderId", "" + orderId);
                        intent.putExtra("merchantMoney", jobj.optString("merchantMoney"));
                        intent.putExtra("accountBalance", balance);//余额支付金额
                        intent.putExtra("origin", jobj.optString("origin"));//原价
                        intent.putExtra("payId", jobj.optString("payId"));
                        JSONObject discountObj = jobj.optJSONObject("discount");//各种支付的优惠和实付
                        // Each discount and price defaults to '0' when absent. It is normalized
                        // through parseDouble and ShopCart.getTowDouble, then passed as an extra
                        // under a short key.
                        String wechatPayDiscount = ShopCart.getTowDouble(Double.parseDouble(discountObj.optString("wechatPayDiscount", "0")));
                        String alipayDiscount = ShopCart.getTowDouble(Double.parseDouble(discountObj.optString("alipayDiscount", "0")));
                        String banlanceDiscount = ShopCart.getTowDouble(Double.parseDouble(discountObj.optString("banlanceDiscount", "0")));
                        String memberBanlanceDiscount = ShopCart.getTowDouble(Double.parseDouble(discountObj.optString("memberBanlanceDiscount", "0")));
                        String wechatPayPrice = ShopCart.getTowDouble(Double.parseDouble(discountObj.optString("wechatPayPrice", "0")));
                        String alipayPrice = ShopCart.getTowDouble(Double.parseDouble(discountObj.optString("alipayPrice", "0")));
                        String banlancePrice = ShopCart.getTowDouble(Double.parseDouble(discountObj.optString("banlancePrice", "0")));
                        String memberBanlancePrice = ShopCart.getTowDouble(Double.parseDouble(discountObj.optString("memberBanlancePrice", "0")));
                        intent.putExtra("wpd", wechatPayDiscount);
                        intent.putExtra("ad", alipayDiscount);
                        intent.putExtra("bd", banlanceDiscount);
                        intent.putExtra("mbd", memberBanlanceDiscount);
                        intent.putExtra("wpp", wechatPayPrice);
                        intent.putExtra("ap", alipayPrice);
                        intent.putExtra("bp", banlancePrice);
                        intent.putExtra("mbp", memberBanlancePrice);
                        intent.setClass(SupplyOrderDetailActivity.this, SupplyGoPayActivity.class);
                        startActivity(intent);
                    } else {
                        PublicDialogUitl.showDialog(SupplyOrderDetailActivity.this, null, msg, null, "确定", new PublicDialogUitl.PublicDialogListener() {
                            @Override
                            public void DialogOption(boolean left) {
                                SupplyOrderDetailActivity.this.finish();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
