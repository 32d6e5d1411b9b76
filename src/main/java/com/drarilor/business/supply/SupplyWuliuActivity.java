/*
 * Shows the shipment tracking for an order: carrier name, tracking number, carrier phone and a
 * list of dated events. initView takes the event list and header values from the launching intent,
 * or, when no list was passed, asks the server by order id and builds the same screen from the
 * reply. createUi inflates one row per event, marks delivery and the first event by colour, and
 * highlights the first phone number that getTelnum finds. Tapping the header phone or a
 * highlighted row stores that number in callPhone and opens a confirm dialog whose button reaches
 * onClick, which dials it.
 */
package com.drarilor.business.supply;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SupplyWuliuActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.wl_status)
    TextView wl_status;
    @Bind(R.id.wl_name)
    TextView wl_name;
    @Bind(R.id.wl_code)
    TextView wl_code;
    @Bind(R.id.wl_phone)
    TextView wl_phone;
    @Bind(R.id.wl_layout)
    LinearLayout wl_layout;

    /**
     * Confirm dialog shared by every call prompt; its content text is rewritten before each show.
     */
    Dialog tiDialog;
    /**
     * Number the confirm dialog will dial; written by the header phone listener and by each row
     * listener, and read by onClick.
     */
    String  callPhone;

    ArrayList<WlInfo> wlInfos;

    @Override
    public int getContentViewId() {
        return R.layout.activity_wlinfo;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("物流信息");
        setLeftBack();
        wl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String p = wl_phone.getText().toString();
                // An empty phone text does nothing, so no dialog opens when the carrier phone is
                // missing.
                if(p.length() > 0) {
                    callPhone = p;
                    ((TextView) tiDialog.findViewById(R.id.dmb_content)).setText("确定拨打电话：" + p + " ?");
                    tiDialog.show();
                }
            }
        });

       // Either path ends in createUi: a passed list uses the header values from the same intent,
       // otherwise the list and header come from getWlInfo's reply.
       wlInfos = (ArrayList<WlInfo>) getIntent().getSerializableExtra("wlinfos");
       if(wlInfos == null) {
           String orderId = getIntent().getStringExtra("orderId");
           getWlInfo(orderId);
       } else {
           createUi(wlInfos,getIntent().getStringExtra("wlname"),
                   getIntent().getStringExtra("wlnum"), getIntent().getStringExtra("wlphone"));
       }
        // The activity is handed in as a listener, so confirming the dialog runs onClick below
        // with the current callPhone.
        tiDialog = DialogUtil.createTiDialog(this, "", this, "确定");

    }


    /**
     * Fills the header texts and appends one row per event to wl_layout in list order; the status
     * text is set only if some event contains the signed-for marker, otherwise it keeps the
     * layout's value.
     */
    void createUi(final List<WlInfo> wlInfos, final String wlname, final String wlnum, final String wlphone) {

        wl_name.setText(wlname);
        wl_code.setText(wlnum);
        wl_phone.setText(wlphone);

        boolean ok = false;
        for (int i = 0; i < wlInfos.size(); i++) {
            final WlInfo wl = wlInfos.get(i);
            View view = View.inflate(this, R.layout.widget_wlinfo,null);
            TextView tv1 = (TextView) view.findViewById(R.id.wl_address);
            TextView tv2 = (TextView) view.findViewById(R.id.wl_date);
            wl_layout.addView(view);
            // Any event holding the marker turns green and sets ok; only the first event, when
            // unmarked, turns orange, and the rest keep the default colour.
            if(wl.context.indexOf("已签收") != -1){
                tv1.setTextColor(getResources().getColor(R.color.green));
                ok = true;
            } else {
                if(i == 0)
                    tv1.setTextColor(getResources().getColor(R.color.orange));
            }
            // getTelnum returns all matches joined by commas and only the first is used; with no
            // match it returns an empty string, split yields one empty element, and the row shows
            // plain text with no tap action.
            String phone = getTelnum(wl.context).split(",")[0];
            if(phone.length() > 0) {
                int phoneIndex = wl.context.indexOf(phone);
                // Copied into a final local so the anonymous listener can capture it; each row
                // keeps its own number.
                final String fphone = phone;
                SpannableString focus = new SpannableString(wl.context);
                ForegroundColorSpan spanfocus = new ForegroundColorSpan(getResources().getColor(R.color.blue_colors));
                // Colours the whole detected number from where it starts.
                focus.setSpan(spanfocus, phoneIndex , phoneIndex + phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv1.setText(focus);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone = fphone;
                        ((TextView) tiDialog.findViewById(R.id.dmb_content)).setText("确定拨打电话：" + fphone + " ?");
                        tiDialog.show();
                    }
                });
            } else tv1.setText(wl.context);

            tv2.setText(wl.time);
        }
        if(ok)
        wl_status.setText("已签收");

    }

    /**
     * Returns every substring matching the mobile-number pattern (1 or 861, then 3, 5 or 8, then
     * nine digits), in order of appearance, joined by commas; an empty input returns an empty
     * string at once. For text holding two numbers a and b the result is "a,b".
     */
    public static String getTelnum(String sParam) {

        if(sParam.length() <= 0)
            return "";

        Pattern pattern = Pattern.compile("(1|861)(3|5|8)\\d{9}$*");
        Matcher matcher = pattern.matcher(sParam);
        StringBuffer bf = new StringBuffer();
        while (matcher.find()) {
            bf.append(matcher.group()).append(",");
        }
        // Drops the comma appended after the last match; with no matches the buffer is empty and
        // nothing is removed.
        int len = bf.length();
        if (len > 0) {
            bf.deleteCharAt(len - 1);
        }
        return bf.toString();
    }

    /**
     * Places the call to callPhone through ACTION_CALL. Without the CALL_PHONE permission it only
     * shows a toast asking the user to allow calls and returns; no permission request is made
     * here.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callPhone));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.show(this, "请设置允许应用拨打电话");
            return;
        }
        startActivity(intent);
    }

    /**
     * Created on the first getWlInfo call and reused after that.
     */
    BaseClient  baseClient;

    private void getWlInfo(final String orderId) {

        if(baseClient == null) baseClient = new BaseClient();

        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("orderId",orderId);
        // Sends orderId to the logistics endpoint; the reply handler either runs createUi or ends
        // the screen.
        baseClient.otherHttpRequest("http://203.0.113.10:8605/supplychainOrderOpenApiController/getLogisticsData",params, new Response() {

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A failed request shows a no-logistics toast and closes the activity, since there
                // is nothing to display.
                ToastUtil.show(SupplyWuliuActivity.this,"暂时没有物流信息");
                SupplyWuliuActivity.this.finish();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject json = new JSONObject((String)object);
                    // A code of 0 means success; the event list is the JSON string under
                    // response.body.data, decoded by Gson into WlInfo objects, and the carrier
                    // phone, name and tracking number come from body's tel, expTextName and
                    // mailNo.
                    if(json.optInt("code") == 0) {
                        JSONObject responseJ = json.optJSONObject("response");
                        JSONObject bodyJ = responseJ.optJSONObject("body");
                        Gson gson = new Gson();
                        wlInfos = gson.fromJson(bodyJ.optString("data"),new TypeToken<List<WlInfo>>(){}.getType());
                        // getString throws if a key is missing; that exception lands in the catch
                        // below, which only prints it, so the screen stays open without rows.
                        String wlPhone = bodyJ.getString("tel");
                        String wlName = bodyJ.getString("expTextName");
                        String wlNum = bodyJ.getString("mailNo");
                        createUi(wlInfos,wlName,wlNum, wlPhone);
                    } else {
                        // Any other code shows a failure toast and closes the activity.
                        ToastUtil.show(SupplyWuliuActivity.this,"获取物流信息失败");
                        SupplyWuliuActivity.this.finish();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
