/*
 * Shows one supplier sale order, looked up by the "id" long extra, and lets the user act on it.
 * onCreate builds the views, then initData fetches the order. On success, updateView fills the
 * status label, info rows, progress timeline and goods list, and getWlInfo fetches logistics data
 * that updateWlInfos shows in the logistics strip. Button clicks in onClick go through a
 * confirmation dialog before calling, printing through initServices or starting delivery through
 * distributionClick. The shared field detail stays null until the order loads, and onClick ignores
 * every click until then.
 */
package com.drarilor.business.supplierlist;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.supply.SupplyWuliuActivity;
import com.drarilor.business.supply.WlInfo;
import com.solvirio.salesman.utils.CreateQRImage;
import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.drarilor.waimai_business.printer.task.SuplierOrderDetailTask;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.CustomDialog;
import com.solvirio.salesman.widget.alertDialog.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends BaseActivity {

    private TextView title_back, title_center, deliveryFee, origin, orderState, payId;
    private LinearLayout ll_info, ll_process;
    private ListViewItem lv_item;
    private DetailAdapter adapter;
    private BaseClient client = new BaseClient();
    /**
     * Parsed order. It is null until initData succeeds, so onClick, the logistics request,
     * printing and the delivery request all rely on it being set first.
     */
    private DetailModle detail;
    private View scrollview;
    /**
     * Order id from the launching intent, or -1 when the extra is absent. It is sent unchanged as
     * orderId in the detail request and as supplyOrderId in the cloud print request.
     */
    private long id;
    /**
     * dialog is the loading indicator for the detail fetch. dialog2 is created anew on each
     * delivery request.
     */
    private Dialog dialog, dialog2;
    private Button bnt_print, bnt_touch, bnt_distribution;
    /**
     * Holds the latest confirmation dialog so its own click handler can dismiss it. Each button
     * press replaces it.
     */
    private NiftyDialogBuilder tipsDialog;


    /**
     * Logistics entries, phone, carrier name and tracking number from the logistics response. They
     * are passed on to SupplyWuliuActivity when the logistics strip is clicked.
     */
    ArrayList<WlInfo> wlInfos;
    String wlPhone, wlName, wlNum;
    TextView wl_info, wl_time;
    View wl_info_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_detail);
        initView();
        // Read before initData, which sends this value as orderId.
        this.id = getIntent().getLongExtra("id", -1);
        // Created before initData, because initData shows it immediately.
        dialog = DialogUtil.createLoadingDialog(DetailActivity.this, "请稍后");
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        scrollview = findViewById(R.id.scrollview);
        // Hidden until the order loads, so the empty layout is not shown. The detail callback
        // reveals it only when the response parses to a non-null order.
        scrollview.setVisibility(View.INVISIBLE);
        title_center = (TextView) findViewById(R.id.title_center);
        title_center.setText("订单详情页");
        title_center.setVisibility(View.VISIBLE);
        title_back = (TextView) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderState = (TextView) findViewById(R.id.orderState);
        payId = (TextView) findViewById(R.id.payId);
        deliveryFee = (TextView) findViewById(R.id.deliveryFee);
        origin = (TextView) findViewById(R.id.origin);

        lv_item = (ListViewItem) findViewById(R.id.lv_item);

        ll_process = (LinearLayout) findViewById(R.id.ll_process);
        ll_info = (LinearLayout) findViewById(R.id.ll_info);

        bnt_print = (Button) findViewById(R.id.bnt_print1);
        // The activity itself is the click listener for all three buttons. onClick tells them
        // apart by reference.
        bnt_print.setOnClickListener(this);
        bnt_touch = (Button) findViewById(R.id.bnt_touch1);
        bnt_touch.setOnClickListener(this);
        bnt_distribution = (Button) findViewById(R.id.bnt_distribution1);
        bnt_distribution.setOnClickListener(this);
        //物流信息区域
        wl_info = (TextView) findViewById(R.id.wl_info);
        wl_time = (TextView) findViewById(R.id.wl_time);
        wl_info_layout = findViewById(R.id.wl_info_layout);
        // Clicking the logistics strip opens the full tracking list (see onClick).
        wl_info_layout.setOnClickListener(this);
    }

    /**
     * Fetches the order detail using orderId and the user's supply type. Success is judged by the
     * string field success being "true". The loading dialog is dismissed on every path, including
     * parse exceptions and network failure.
     */
    public void initData() {
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", id);
        params.put("supplyUserType", App.user.getSupplyUserType());
        client.httpRequest(this, "http://203.0.113.10:8606/saleOrderController.do?getSaleOrderDetail",
                params, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject json = new JSONObject((String) object);
                            // A response without success "true" leaves the scroll view hidden and
                            // detail null. The page then stays blank and every button click
                            // returns early.
                            if ("true".equals(json.optString("success"))) {
                                detail = JsonUtil.getRootList(json.toString(), new TypeToken<DetailModle>() {
                                });
                                if (detail != null) {
                                    updateView();
                                    // The logistics request reads detail's order id, so it starts
                                    // only after detail is parsed and the views are filled.
                                    getWlInfo();
                                    scrollview.setVisibility(View.VISIBLE);
                                }
                            }
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Fills the page from detail. Info rows and timeline rows are appended to ll_info and
     * ll_process, not replaced, so each call adds a fresh set of rows.
     */
    public void updateView() {
        // Maps the state code to a label. An unknown code shows the bare prefix, and a null state
        // leaves the layout's own text in place.
        if (detail.getOrderState() != null) {
            if (detail.getOrderState().equals("unpay")) {
                orderState.setText("订单状态 : 未付款");
            } else if (detail.getOrderState().equals("pay")) {
                orderState.setText("订单状态 : 付款成功");
            } else if (detail.getOrderState().equals("delivery")) {
                orderState.setText("订单状态 : 配送中");
            } else if (detail.getOrderState().equals("confirm")) {
                orderState.setText("订单状态 : 已完成");
            } else if (detail.getOrderState().equals("cancel")) {
                orderState.setText("订单状态 : 取消订单");
            } else {
                orderState.setText("订单状态 : ");
            }
        }
        if (detail.getPayId() != null) {
            payId.setText("NO : " + detail.getPayId());
        }
        // The delivery fee gets a leading yuan sign and the original amount a trailing yuan unit.
        deliveryFee.setText("¥" + detail.getDeliveryFee());
        origin.setText(detail.getOrigin() + "元");

        // Each info row is added only when its value is non-blank. putInfoToView also drops values
        // of one character or fewer.
        if (detail.getCreateTime() != null && detail.getCreateTime().trim().length() != 0)
            putInfoToView("下单时间 :", detail.getCreateTime());
        if (detail.getPayTime() != null && detail.getPayTime().trim().length() != 0)
            putInfoToView("付款时间 :", detail.getPayTime());
        if (detail.getReceiverName() != null && detail.getReceiverName().trim().length() != 0)
            putInfoToView("收货人 :", detail.getReceiverName());
        if (detail.getReceiverMobile() != null && detail.getReceiverMobile().trim().length() != 0)
            putInfoToView("电话 :", detail.getReceiverMobile());
        if (detail.getMerchantName() != null && detail.getMerchantName().trim().length() != 0)
            putInfoToView("门店名称 :", detail.getMerchantName());
        // The address joins the region part and the detail part with no separator; for example, "A
        // district" and "No. 5" give "A districtNo. 5". If both are blank, the empty string is
        // filtered out by putInfoToView.
        String address = "";
        if (detail.getReceiverAddress() != null && detail.getReceiverAddress().trim().length() > 0) {
            address += detail.getReceiverAddress();
        }
        if (detail.getReceiverDetailAddress() != null && detail.getReceiverDetailAddress().trim().length() > 0) {
            address += detail.getReceiverDetailAddress();
        }
        putInfoToView("收货地址 :", address);

        // Without a goods list, adapter keeps its previous value, which is null on the first load,
        // and that value is set on the list below.
        if (detail.getOrderDetail() != null) {
            adapter = new DetailAdapter(this, detail.getOrderDetail());
        }
        // Timeline rows are added in fixed order: created, paid, accepted, delivering, completed.
        // The accepted row uses the delivery begin time and the delivering row the delivery end
        // time. A row appears only if its timestamp has more than one character.
        putStateToView(detail.getCreateTime(), "未付款", detail.getCreateTime(), "提交了一个订单");
        putStateToView(detail.getPayTime(), "已付款", detail.getPayTime(), "付款成功");
        putStateToView(detail.getDeliveryBeginTime(), "已接单", detail.getDeliveryBeginTime(), "商家已接单");
        putStateToView(detail.getDeliveryEndTime(), "配送中", detail.getDeliveryEndTime(), "正在配送中");
        putStateToView(detail.getCompleteTime(), "已完成", detail.getCompleteTime(), "已确认收货");

        lv_item.setAdapter(adapter);

        // The start-delivery button is shown only for paid orders, and the timeline section only
        // for confirmed ones.
        if ("pay".equals(detail.getOrderState())) {
            bnt_distribution.setVisibility(View.VISIBLE);
        }
        if ("confirm".equals(detail.getOrderState())) {
            ll_process.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Inflates one timeline row into ll_process. srcData only decides whether the row appears;
     * time is what is displayed, and every caller passes the same string for both.
     */
    private void putStateToView(String srcData, String name, String time, String stateInfo) {
        if (srcData != null && srcData.length() > 1) {
            ViewGroup vgroup = (ViewGroup) View.inflate(this, R.layout.widget_order_point_state, null);
            TextView d_state = (TextView) vgroup.findViewById(R.id.d_state);
            TextView d_time = (TextView) vgroup.findViewById(R.id.d_time);
            TextView d_info = (TextView) vgroup.findViewById(R.id.d_info);
            d_state.setText(name);
            d_time.setText(time);
            d_info.setText(stateInfo);
            ll_process.addView(vgroup);
        }
    }

    /**
     * Adds a title and value row to ll_info. A null value, or one of length 0 or 1, adds nothing,
     * so a one-character name is dropped.
     */
    private void putInfoToView(String title, String info) {
        if (info != null && info.length() > 1) {
            ViewGroup vgroup = (ViewGroup) View.inflate(this, R.layout.widget_order_customer_info, null);
            TextView d_title = (TextView) vgroup.findViewById(R.id.info_tilte);
            TextView d_info = (TextView) vgroup.findViewById(R.id.info_content);
            d_title.setText(title);
            d_info.setText(info);
            ll_info.addView(vgroup);
        }
    }


    /**
     * Requests logistics for the order. A non-zero code shows the server message and a no-data
     * placeholder. Otherwise the entries, tel, expTextName and mailNo are read from response.body.
     * getString throws if a key is absent, and the catch then leaves the strip unchanged.
     */
    private void getWlInfo() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("orderId", detail.getOrderId());
        client.otherHttpRequest("http://203.0.113.10:8605/supplychainOrderOpenApiController/getLogisticsData", params, new Response() {

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                wl_info.setText("物流信息获取失败");
                wl_time.setText("");
                wl_time.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("wl_debug", object.toString());
                    JSONObject json = new JSONObject((String) object);
                    if (json.optInt("code") != 0) {
                        ToastUtil.show(DetailActivity.this, json.optString("msg"));
                        wl_info.setText("暂无物流信息");
                        wl_time.setText("");
                        wl_time.setVisibility(View.GONE);
                        return;
                    }

                    json = json.optJSONObject("response");
                    json = json.optJSONObject("body");
                    Gson gson = new Gson();
                    // data is a JSON array string parsed with Gson into WlInfo objects. An absent
                    // key gives an empty string, which Gson turns into null, and updateWlInfos
                    // treats that as failure.
                    wlInfos = gson.fromJson(json.optString("data"), new TypeToken<List<WlInfo>>() {
                    }.getType());

                    wlPhone = json.getString("tel");
                    wlName = json.getString("expTextName");
                    wlNum = json.getString("mailNo");

                    updateWlInfos();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Shows only the first, latest-listed entry and its time. A null or empty list shows the
     * failure text and hides the time view, and nothing in this class makes the time view visible
     * again.
     */
    void updateWlInfos() {
        if (wlInfos == null || wlInfos.size() < 1) {
            wl_info.setText("物流信息获取失败");
            wl_time.setText("");
            wl_time.setVisibility(View.GONE);
        } else {
            WlInfo wlInfo = wlInfos.get(0);
            wl_info.setText(wlInfo.getContext());
            wl_time.setText(wlInfo.getTime());
        }
    }


    @Override
    public void onClick(View v) {
        // Every action needs the loaded order, so clicks that arrive before initData succeeds are
        // ignored.
        if (detail == null) {
            return;
        }

        if (v == bnt_print) {
            tipsDialog = CustomDialog.tipsDialog(this, "您要确认打印小票吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    initServices();
                }
            });
        } else if (v == bnt_touch) {
            // The dialog shows the receiver's phone number. Confirming places the call directly
            // with ACTION_CALL, which needs the CALL_PHONE permission. A failure to start the
            // call, such as a SecurityException, is caught and logged.
            tipsDialog = CustomDialog.tipsDialog(this, detail.getReceiverMobile(), "呼叫", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    // 直接拨打收货人电话
                    Intent intent = new Intent(
                            Intent.ACTION_CALL,
                            Uri.parse("tel:" + detail.getReceiverMobile()));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (v == bnt_distribution) {
            tipsDialog = CustomDialog.tipsDialog(this, "您要确认开始配送吗？", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    distributionClick(detail.getOrderId(), bnt_distribution);
                }
            });

        } else if (v == wl_info_layout) {
            // Unpaid orders do not open the tracking screen. Opening it also needs at least one
            // loaded entry.
            if ("unpay".equals(detail.getOrderState()))
                return;

            if (wlInfos != null && wlInfos.size() > 0) {
                Intent intent = new Intent();
                // The ArrayList goes in as a Serializable extra, so its WlInfo elements have to be
                // serializable for the intent to carry them.
                intent.putExtra("wlinfos", wlInfos);
                intent.putExtra("wlphone", wlPhone);
                intent.putExtra("wlname", wlName);
                intent.putExtra("wlnum", wlNum);
                intent.setClass(this, SupplyWuliuActivity.class);
                startActivity(intent);
            }
        }
    }


    /**
     * Asks the server to start delivery. Code "00" disables the given view, hides the button and
     * sets the state label. Code "01" only shows the server message, and any other code shows
     * nothing. The loading dialog is dismissed on both success and failure.
     */
    public void distributionClick(long orderId, final View v) {
        dialog2 = DialogUtil.createLoadingDialog(this, "正在操作中");
        dialog2.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("orderId", orderId);
        params.put("supplyUserType", App.getSupplyUserType());
        client.otherHttpRequest("http://203.0.113.10:8606/saleOrderController.do?deliveryBegin",
                params, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        dialog2.dismiss();
                        try {
                            JSONObject obj = new JSONObject(object.toString());
                            if (obj.optString("code").equals("00")) {
                                v.setEnabled(false);
                                bnt_distribution.setVisibility(View.GONE);
                                orderState.setText("配送中");
                                ToastManager.showShortText(DetailActivity.this, obj.optString("msg"));
                            } else if (obj.optString("code").equals("01")) {
                                ToastManager.showShortText(DetailActivity.this, obj.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastManager.showShortText(DetailActivity.this, "操作失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        ToastManager.showShortText(DetailActivity.this, "网络异常");
                        dialog2.dismiss();
                    }
                });
    }


    /**
     * Prints the receipt. When the printer is not in cloud mode, a SuplierOrderDetailTask built
     * from detail is queued locally. In cloud mode the server is asked to print, using the
     * activity's id as supplyOrderId; "00" reports success and "01" asks the user to retry.
     */
    public void initServices() {
        if (!PrintDeviceManager.mger.isYun()) {
            SuplierOrderDetailTask task = new SuplierOrderDetailTask(this, detail);
            PrintDeviceManager.addPrintTask(task);
        } else {
            Log.e("cqjf", "请求服务器打印小票 supplyOrderId=" + id + ", supplyUserType=" + App.user.getSupplyUserType());
            BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
            params.put("supplyOrderId", id);
            params.put("supplyUserType", App.user.getSupplyUserType());

            client.otherHttpRequest("http://203.0.113.10:8606/printController.do?printSaleOrder",
                    params, new Response() {
                        @Override
                        public void onSuccess(Object object) {
                            try {
                                Log.e("cqjf", (String) object);
                                JSONObject obj = new JSONObject(object.toString());
                                if (obj.optString("code").equals("00")) {
                                    ToastUtil.showToast(DetailActivity.this, "打印小票成功！");
                                } else if (obj.optString("code").equals("01")) {
                                    ToastManager.showShortText(DetailActivity.this, "请重试...");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException exception, String strMsg) {
                            ToastUtil.showToast(DetailActivity.this, "云打印机 打印失败");
                        }
                    });
        }
    }


    /**
     * Draws a 300 by 300 QR code of a type-specific prefix plus the warehouse order id, and shows
     * it in img_scan. Supply types 1012 and 1013 each get their own prefix; any other type encodes
     * the id alone.
     */
    private void ShowScanImage() {
        String printCode = "";
        if (App.getSupplyUserType() == 1012) {
            printCode = "GYL_MERCHANT_ORDER/";
        } else if (App.getSupplyUserType() == 1013) {
            printCode = "GYL_PLATFORMPURCHASE_ORDER/";
        }

        Bitmap bitmap = CreateQRImage.createQRImage(printCode + detail.getWarehouseOrderId(), 300, 300);
        Bitmap bitmap2 = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap2); //创建画布
        // The ARGB_4444 bitmap is filled white before the QR code is drawn, so transparent pixels
        // show on white.
        canvas.drawColor(Color.WHITE); // 设置背景色
        canvas.drawBitmap(bitmap, 0, 0, null);

        ImageView img_scan = (ImageView) findViewById(R.id.img_scan);

        img_scan.setImageBitmap(bitmap2);
        img_scan.setVisibility(View.VISIBLE);

    }

}
