/*
 * Shows one channel order. initView reads the order id from the launching intent, shows a loading
 * dialog and requests the order detail. The response callback fills the bound text views, maps the
 * state code to a status label and appends one row per item to items_view. payId and phoneString
 * are filled from that response and later read by the copy button and the call dialog, so both
 * depend on a completed load. A transport error, a false success flag or a parse error each reveal
 * errorTxt with a message instead.
 */
package com.talletia.channel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.bean.IndexOrderDetailBean;
import com.talletia.channel.bean.IndexOrderDetailItemBean;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexOrderDetailActivity extends BaseActivity {

    /**
     * Loading dialog shown in initView. Both response callbacks dismiss it.
     */
    Dialog dialog;

    /**
     * The bound view fields have package access because the binder in this package assigns them
     * directly. They stay null until binding runs.
     */
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_order_time)
    TextView tv_order_time;
    @Bind(R.id.tv_order_num)
    TextView tv_order_num;
    @Bind(R.id.tv_all_price)
    TextView tv_all_price;
    @Bind(R.id.tv_yh_price)
    TextView tv_yh_price;
    @Bind(R.id.tv_kd_price)
    TextView tv_kd_price;
    @Bind(R.id.tv_item_all_price)
    TextView tv_item_all_price;
    @Bind(R.id.tv_send_time)
    TextView tv_send_time;
    @Bind(R.id.tv_copy)
    TextView tv_copy;
    @Bind(R.id.items_view)
    LinearLayout items_view;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.tv_callf)
    TextView tv_callf;
    @Bind(R.id.errorTxt)
    TextView errorTxt;

    /**
     * Built on the first callPhone and reused afterwards. Its prompt keeps the phone number that
     * was current at that first call, while the dial action reads phoneString again on each tap.
     */
    Dialog tiDialog = null;
    BaseClient client = new BaseClient();
    private String orderId;
    /**
     * Raw pay id from the last successful response. The copy button ignores taps while it is null.
     */
    private String payId;
    private String phoneString;
    IndexOrderDetailBean detail;
    /**
     * Replaced by the parsed item list on each successful response.
     */
    List<IndexOrderDetailItemBean> items = new ArrayList<IndexOrderDetailItemBean>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_index_order_detail;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("订单详情");
        // If the intent carries no such extra, orderId is null when the request is built.
        orderId = getIntent().getStringExtra("orderId");
        dialog = DialogUtil.createLoadingDialog(this, "数据加载中");
        // Shown before the request starts so it covers the whole wait; only the response callbacks
        // dismiss it.
        dialog.show();
        getOrderDetail();
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps made before a response has supplied the pay id, or after a load
                // that failed before the pay id was read. The raw pay id is copied, not the
                // labelled text shown in tv_order_num.
                if (payId == null) {
                    return;
                }
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", payId);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.show(IndexOrderDetailActivity.this, "订单编号已复制");
            }
        });
    }

    void callPhone() {
        if (tiDialog == null) {
            tiDialog = DialogUtil.createTiDialog(this, "确认联系商家，拨打\n" + phoneString + "  ?", new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // phoneString is read at tap time, so the dialled number follows the latest
                    // successful load.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + phoneString));
                    // Without the call permission it is asked for and this tap places no call
                    if (ActivityCompat.checkSelfPermission(IndexOrderDetailActivity.this,
                            Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1 is the value that the permission result carries back to
                        // the activity.
                        ActivityCompat.requestPermissions(IndexOrderDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        return;
                    }
                    startActivity(intent);
                }
            }, "确定");
        }
        tiDialog.show();
    }

    /**
     * Posts orderId as the id parameter to the order detail endpoint. Results arrive only through
     * the Response callbacks below, which run after initView has returned.
     */
    private void getOrderDetail() {
        BaseClient.NetRequestParams params2 = BaseClient.NetRequestParams.getNetRequestParams();
        params2.put("id", orderId);
        client.otherHttpRequest("http://203.0.113.10:8605/channelOrder/getChannelOrderDetail", params2, new Response() {

            @Override
            public void onSuccess(Object result) {
                // Dismissed before parsing, so a parse failure below still closes the loading
                // dialog.
                dialog.dismiss();
                Log.e("cqjf", "getIndexOrderDetailBeanByOrderId result=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // getBoolean throws JSONException when the key is missing or not a boolean
                    // value, which sends control to the first catch.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONObject channelOrderDetailJson = jsonObject.getJSONObject("channelOrderDetail");
                        // payId and phoneString are stored before any view is filled. The copy and
                        // call actions therefore work even if a later key is missing and parsing
                        // stops.
                        payId = channelOrderDetailJson.getString("payid");
                        phoneString = channelOrderDetailJson.getString("mobile");
                        tv_name.setText(channelOrderDetailJson.getString("name"));
                        tv_all_price.setText(channelOrderDetailJson.getString("origin"));
                        tv_order_num.setText("订单编号:          " + channelOrderDetailJson.getString("payid"));
                        tv_kd_price.setText(channelOrderDetailJson.getString("deliveryFee"));
                        // The creation time goes into tv_callf, not tv_order_time, formatted by
                        // getdataString as month-day hour:minute.
                        tv_callf.setText(getdataString(channelOrderDetailJson.getLong("createtime")));
                        // Maps the state code: cancel, confirm and delivery each get their own
                        // label, and accept and pay share one. Any other code leaves tv_state with
                        // the text it already had.
                        if ("cancel".equals(channelOrderDetailJson.getString("state"))) {
                            tv_state.setText("已取消");
                        } else if ("confirm".equals(channelOrderDetailJson.getString("state"))) {
                            tv_state.setText("已完成");
                        } else if ("delivery".equals(channelOrderDetailJson.getString("state"))) {
                            tv_state.setText("配送中");
                        } else if ("accept".equals(channelOrderDetailJson.getString("state")) || "pay".equals(channelOrderDetailJson.getString("state"))) {
                            tv_state.setText("待发货");
                        }
                        // The items array is parsed from the re-serialised order object into
                        // beans. A null or empty result adds no rows.
                        items = JsonUtil.getList(channelOrderDetailJson.toString(), "items", new TypeToken<List<IndexOrderDetailItemBean>>() {
                        });
                        if (items != null && items.size() != 0) {
                            // refreshItemViews declares Exception, so an error while building rows
                            // reaches the second catch and shows the same error text as a parse
                            // failure.
                            refreshItemViews(items);
                        }

                    } else {
                        // A false success flag shows the server's msg after a fixed failure
                        // prefix. A missing msg key throws instead and is handled by the first
                        // catch, which overwrites this text.
                        errorTxt.setVisibility(View.VISIBLE);
                        errorTxt.setText("请求失败" + jsonObject.getString("msg"));
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    ToastUtil.showToast(IndexOrderDetailActivity.this, "获取订单详情失败!");
                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText("没有该订单数据");
                } catch (Exception e1) {
                    e1.printStackTrace();
                    ToastUtil.showToast(IndexOrderDetailActivity.this, "获取订单详情失败!");
                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText("没有该订单数据");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Transport failure: strMsg is not shown, only a fixed toast, and the loading
                // dialog is dismissed here as well.
                ToastUtil.showToast(IndexOrderDetailActivity.this, "getIndexOrderDetailBeanByOrderId!");
                dialog.dismiss();
                errorTxt.setVisibility(View.VISIBLE);
                errorTxt.setText("没有该订单数据");
            }
        });
    }

    /**
     * Sums price times quantity over the list, counting null entries as zero and returning 0 for a
     * null list. For example, items priced 2.5 with quantity 2 and 1 with quantity 3 give 5 + 3 =
     * 8.0.
     */
    private double totalPrice(List<IndexOrderDetailItemBean> list) {
        double tatalPrice = 0;
        if (list != null) {
            for (IndexOrderDetailItemBean model : list) {
                if (model == null) {
                    tatalPrice += 0;
                } else {
                    tatalPrice += model.getPrice() * model.getQuantity();
                }
            }
        }

        return tatalPrice;
    }

    // Whole-thousand values are taken as milliseconds, anything else as seconds
    public static String getdataString(long time) {
        Date data;
        // For example, 1700000123 leaves remainder 123, so it is read as seconds and multiplied to
        // 1700000123000 milliseconds. 1700000123000 leaves remainder 0 and is used unchanged.
        if (time % 1000 == 0) {
            data = new Date(time);
        } else {
            data = new Date(time * 1000);
        }
        // Formats in the device's default time zone and omits the year. A new formatter is built
        // on each call, so callers share no formatter state.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(data);
    }

    /**
     * Inflates one row per item bean, fills its image, name, line total, quantity and code, and
     * appends it to items_view. The local detail hides the field of the same name.
     */
    void refreshItemViews(List<IndexOrderDetailItemBean> items) throws Exception {
        for (int i = 0; i < items.size(); i++) {
            final IndexOrderDetailItemBean detail = items.get(i);
            View view = View.inflate(this, R.layout.adapter_order_item_new, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_itemImg);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            TextView price = (TextView) view.findViewById(R.id.tv_price);
            TextView count = (TextView) view.findViewById(R.id.tv_count);
            TextView txt_bz = (TextView) view.findViewById(R.id.txt_bz);
            ImageLoaders.display(this, iv, detail.getImg());
            name.setText(detail.getName());
            // Shows the line total, quantity times unit price, not the unit price. For example, 3
            // units at 2 show 6 after the currency sign.
            price.setText("¥ " + (detail.getQuantity()) * (detail.getPrice()));
            count.setText("x" + detail.getQuantity());
            txt_bz.setText(detail.getJfcode());
            // Existing children of items_view are kept, so each call only adds rows.
            items_view.addView(view);
        }

    }
}
