/*
 * Lets a merchant pick a payment channel for an amount passed in the launching intent, then starts
 * the collection flow for that channel. initView wires the screen, builds the list adapter over
 * itemList and fires two requests: a per-merchant registration check and the channel configuration
 * load that refills itemList. Tapping an enabled channel that is open and within its amount limits
 * runs a server verification. defaultCheck then routes to a credit-card picker, a session-key plus
 * UPPayAssistEx flow, or a dynamic QR order shown in a follow-up screen. A result from that screen
 * either closes this one or, when it carries a scanned code, posts a scan payment whose outcome
 * opens the result screen. Shared state is the loading dialog, one HTTP client and isFinish, which
 * some callbacks check so they skip UI work after destruction.
 */
package com.solvirio.salesman.getmoney;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.bean.ShopCart;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.SelectXCardActivity;
import com.solvirio.salesman.activity.VideoListActivity;
import com.solvirio.salesman.adapter.common.CommonAdapter;
import com.solvirio.salesman.adapter.common.ViewHolder;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.ItemBankBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DateUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.Util;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InMoneyPayTypeActivity extends BaseActivity {
    /**
     * Filled by the companion view binder. iv_22 is the arrow beside the merchant name and mn_ll
     * is the row whose taps toggle it through refreshName.
     */
    @Bind(R.id.iv_22)
    ImageView iv_22;
    @Bind(R.id.tv_merchant_name)
    TextView tv_merchant_name;
    @Bind(R.id.mn_ll)
    View mn_ll;
    @Override
    public int getContentViewId() {
        return R.layout.activity_select_get_money_method_new_two;
    }
    /**
     * Chooses the scan-payment endpoint in postPayDate: 0, 1 and 2 each map to a different path.
     * It starts at 0.
     */
    private int payMethod = 0;
    /**
     * Scanned payment code, filled from the cleanCode extra in onActivityResult and sent by
     * postPayDate. It stays empty until a result with data arrives.
     */
    private String authCode = "";
    /**
     * Note from the launching intent. It is null when the extra is absent, and is forwarded to the
     * QR screen and to the scan payment.
     */
    private String remark = "";
    private final int GO_GET_MONEY = 1;
    private final int BANK_UNUSABLE = 1;
    private final int BANK_AVAILABLE = 2;
    private final int UP_PAY_NUMBER = 10000;
    private Context mContext;
    private ListView mListView;
    /**
     * dialog is the shared non-cancelable loading dialog: request paths show it before posting,
     * and their callbacks dismiss it.
     */
    private Dialog dialog,configDialog;
    /**
     * Amount to collect, read from the money extra (0 if absent). It is kept as a decimal here and
     * converted to hundredths only in check and getUnionPayRequest, while postPayDate sends it
     * unchanged.
     */
    private double money;
    /**
     * Single HTTP client shared by every request. initView creates it before checkInfo and
     * getPayChanelConf, which use it immediately.
     */
    private BaseClient postPayDateBc;
    private LinearLayout parent_l;
    private TextView will_pay_value_tv;

    /**
     * Runs the registration-status check at most once per merchant. After a respCode of 0, App
     * stores the merchant id under isnew, and a stored id equal to the current one skips the
     * request. Any other respCode stores nothing, so the check repeats on the next visit. The
     * loading dialog must already exist, so initData has to run first.
     */
    void checkInfo()
    {
        Object obj=App.getData("isnew");
        if(String.valueOf(App.getMerchantId()).equals(obj))
            return;
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        String payUrl = "http://pay.example:6064/paygateway/mch/isnew.action";
        nrp.put("merchantId",App.getMerchantId());
        dialog.show();
        postPayDateBc.otherHttpRequest(payUrl, nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    JSONObject js=new JSONObject((String) object);
                    if(js.optInt("respCode")==0)
                    {
                        App.saveData("isnew",String.valueOf(App.getMerchantId()));
                        showInfoTi("亲…资料报备中，建议使用T1或快捷支付。");
                    }
                }catch (Exception e){

                }
                Log.e("z",(String) object);
            }
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(mContext, strMsg,true);
            }
        });
    }

    /**
     * Must run before setAdapter. It caches the colors used by row rendering and the name toggle,
     * creates both dialogs, reads the amount and remark, and replaces itemList with the list the
     * adapter will hold.
     */
    private void initData() {
        mContext = this;
        w_color_80=getResources().getColor(R.color.white_80);
        w_color=getResources().getColor(R.color.white);
        g_color=getResources().getColor(R.color.gray);
        bgbg_color=getResources().getColor(R.color.bgbg);
        bgfont_color=getResources().getColor(R.color.bgfont);
        dialog = DialogUtil.createLoadingDialog(this, "正在收款，请稍等...");
        dialog.setCancelable(false);
        configDialog = DialogUtil.createLoadingDialog(this, "");
        configDialog.setCancelable(false);
        Intent intent = getIntent();
        money = intent.getDoubleExtra("money", 0);
        remark = intent.getStringExtra("remark");
        // The adapter keeps this exact list object, so later loads clear and refill it rather than
        // assigning a new list.
        itemList=new ArrayList<>();
        // Each tap flips between the full and the shortened merchant name, using showName as the
        // current state.
        mn_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshName(!showName);
            }
        });
        // Starts collapsed, so long names are cut to five characters.
        refreshName(false);
    }
    /**
     * True while the full merchant name is shown; the name-row tap reads it to choose the next
     * state.
     */
    boolean showName;
    @Override
    public void initView() {
        setTranslucentStatus();
        initData();
        setLeftBack();
        setCenterTxt("收款方式");
        setRightIco(R.drawable.ico_help);
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(InMoneyPayTypeActivity.this,VideoListActivity.class));
            }
        });
        parent_l = (LinearLayout) findViewById(R.id.parent_l);
        will_pay_value_tv = (TextView) findViewById(R.id.will_pay_value_tv);
        will_pay_value_tv.setText(ShopCart.getTowDouble(money));
        mListView = (ListView) findViewById(R.id.mlist);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only channelState 2 rows are usable. For any other state the row's alertMsg is
                // toasted and nothing is requested.
                ItemBankBean itemBean = itemList.get(i);
                int channelState = itemBean.getChannelState();
                if(channelState == 2){
                    // When isValid is false the channel is outside its open period. Such rows
                    // render greyed, and taps on them stop here.
                    if(!itemBean.isValid())
                    {
                        showInfoTi("非开放时段，请稍后再试!");
                        return;
                    }
                    double maxLimit = itemBean.getOrderMaxLimit();
                    double minLimit = itemBean.getOrderMinLimit();
                    // Limits are inclusive. With a max of 5000 and a min of 10, amounts of 5000 or
                    // 10 pass, while 5000.01 or 9.99 is rejected with a toast naming the channel.
                    if (money > maxLimit){
                        ToastUtil.show(InMoneyPayTypeActivity.this,"亲,"+itemBean.getChannelName()+"收款金额不能超过"+maxLimit+"！",true);
                        return;
                    }
                    if (money < minLimit){
                        ToastUtil.show(InMoneyPayTypeActivity.this,"亲,"+itemBean.getChannelName()+"收款金额不能低于"+minLimit+"！",true);
                        return;
                    }
                    // All local checks have passed, so the server verification decides the next
                    // step.
                    newHttpCheck(itemBean);
                }else {
                    ToastUtil.show(InMoneyPayTypeActivity.this,itemBean.getAlertMsg(),true);
                }
            }
        });
        postPayDateBc = new BaseClient();
        setAdapter();
        checkInfo();
        getPayChanelConf();
    }
    /**
     * Background and text colors for invalid channel rows, cached in initData.
     */
    int bgbg_color;
    int bgfont_color;
    /**
     * Loads the merchant's channel configuration and rebuilds itemList from the JSON array in obj
     * when success is true. If success is false or the reply is not JSON, the previous list stays.
     * The failure callback toasts only a non-empty message.
     */
    void getPayChanelConf() {
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        String payUrl = "/ci/payChanelController.do?getPayChanelConf";
        nrp.put("merchantId",App.getMerchantId());
        postPayDateBc.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.1:8600"+payUrl, nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("InMoney" , "收款结果：" + (String) object);
                    JSONObject chanelResultJson = new JSONObject((String) object);
                    if (chanelResultJson.optBoolean("success",false)) {
                        Gson g=new Gson();
                        List<ItemBankBean> beans = g.fromJson(chanelResultJson.optString("obj"), new TypeToken<List<ItemBankBean>>() {
                        }.getType());
                        // Clearing first makes a reload replace the list instead of appending to
                        // it.
                        itemList.clear();
                        for (int i = 0; beans != null && i < beans.size(); i++) {
                            ItemBankBean ibb=beans.get(i);
                            // Entries with channelType 5 are dropped whatever their state; every
                            // other type is kept in server order.
                            if(ibb.getChannelType()==5)
                            {
                                if(ibb.getChannelState()==2)
                                {
                                }
                            }else {
                                itemList.add(beans.get(i));
                            }
                        }
                        // The adapter holds itemList itself, so a notify is enough to redraw the
                        // rows.
                        commonAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if(strMsg != null && strMsg.length() > 0){
                    ToastUtil.show(InMoneyPayTypeActivity.this,strMsg,true);
                }
            }
        });
    }

    void youDunCheck(ItemBankBean itemBean,JSONObject obj_json)
    {

    }
    /**
     * Holds the obj part of the last successful verification reply. The first-use confirm button
     * passes it on to youDunCheck.
     */
    JSONObject yunDunCheckJson;

    /**
     * Asks the server whether this user may use the chosen pay type. With success true, a youdun
     * channel leads to youDunCheck; while the yd_bool flag is still empty, a one-time confirmation
     * dialog comes first. Any other channel just shows msg. With success false, stateCode 00
     * continues to defaultCheck, 01 opens the service-phone dialog, and anything else shows msg.
     */
    void newHttpCheck(final ItemBankBean itemBean)
    {
        dialog.show();
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        String url = "/merchantInfoController.do?ydFaceVerify";
        nrp.put("userId",App.getUserId());
        nrp.put("payType",itemBean.getPayType());
        postPayDateBc.otherHttpRequest(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8600" + url, nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // Dismissed before parsing, so the dialog closes even when the reply is not
                    // valid JSON. The check path may show it again.
                    dialog.dismiss();
                    JSONObject json = new JSONObject((String) object);
                    if (json.optBoolean("success")) {
                        yunDunCheckJson = json.optJSONObject("obj");
                        boolean youDun = "youdun".equals(yunDunCheckJson.optString("channel"));
                        if (youDun) {
                            if ("".equals(App.getData("yd_bool").toString())) {
                                // The first-use dialog is built once and reused on later taps.
                                if (oneDialog == null) {
                                    oneDialog = DialogUtil.createTiDialog(InMoneyPayTypeActivity.this, "温馨提示", "首次使用请你完成安全认证", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            oneDialog.dismiss();
                                        }
                                    }, "取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Once yd_bool is true, later youdun replies skip this
                                            // dialog and go straight to youDunCheck.
                                            App.saveData("yd_bool", "true");
                                            oneDialog.dismiss();
                                            youDunCheck(itemBean, yunDunCheckJson);
                                        }
                                    }, "确定");
                                }
                                oneDialog.show();
                            } else {
                                youDunCheck(itemBean, yunDunCheckJson);
                            }
                        } else {
                            showInfoTi(json.optString("msg"));
                        }
                    } else {
                        if("00".equals(json.optString("stateCode"))){
                            defaultCheck(itemBean);
                        }else if("01".equals(json.optString("stateCode"))){
                            showPhoneDialog(json.optString("msg"));
                        }else {
                            showInfoTi(json.optString("msg"));
                        }

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                Log.e("InMoney" , "1收款结果：" + strMsg);
                // A network failure reuses the service-phone dialog with the error text as its
                // title.
                showPhoneDialog(strMsg);
            }
        });
    }

    /**
     * Routes a verified channel. Credit-card channels open the card picker with the bean and the
     * amount. payType cmbc_fastpay_union goes through the session-key path. Any other channel
     * requests a dynamic QR order through check.
     */
    void defaultCheck(final ItemBankBean itemBean)
    {
        if (itemBean.getChannelType() == 6){ //信用卡
            Intent intent = new Intent(this,SelectXCardActivity.class);

            Bundle b = new Bundle();
            b.putSerializable("obj",itemBean);
            intent.putExtras(b);
            intent.putExtra("money",money);
            startActivity(intent);
        }else if (itemBean.getPayType().equals("cmbc_fastpay_union")){
            getSessionKeyAndRequest(itemBean.getPayType(),money);
        }else{
            check(itemBean);
        }

    }

    /**
     * Creates a dynamic QR order and, on stateCode 00, opens the QR screen with request code 1.
     * onActivityResult can then close this screen when that screen returns RESULT_OK. A null bean
     * sends a null payType.
     */
    void check(ItemBankBean bankBean)
    {
        dialog.show();
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        String payUrl = "/ci/qrcode.do?dynamic";

        String payTypeStr = null;
        if (bankBean != null){
            payTypeStr = bankBean.getPayType();
        }
        // Converts to hundredths with rounding, because double arithmetic can land just below the
        // true value. For example, 19.99 * 100 is 1998.9999999999998, which rounds to 1999,
        // whereas intValue alone would give 1998.
        Double payMoney = (double) Math.round(money * 100);
        nrp.put("merchantId",App.getMerchantId());

        // Sent as a whole-number string, for example "1999".
        nrp.put("payMoney",payMoney.intValue() + "");
        nrp.put("payType",payTypeStr);

        postPayDateBc.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.1:8600"+payUrl, nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                // After onDestroy the reply is ignored, so no screen is started from a destroyed
                // activity.
                if(isFinish)
                    return;
                dialog.dismiss();
                try {
                    Log.e("SelectGetMoney", (String) object);
                    JSONObject json = new JSONObject((String) object);
                    String stateCode = json.optString("stateCode");
                    String msg = json.optString("msg");
                    if ("00".equals(stateCode)) {
                        JSONObject jsonObject = json.optJSONObject("obj");
                        String orderId = jsonObject.optString("orderId");
                        String qrcode = jsonObject.optString("qrcode");
                        Intent intent = new Intent(InMoneyPayTypeActivity.this, SelectGetMoneyMethodCodeActivity2.class);
                        intent.putExtra("obj", bankBean);
                        intent.putExtra("money", money);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("qrcode", qrcode);
                        intent.putExtra("remark",remark);
                        startActivityForResult(intent, 1);
                    } else if("101".equals(stateCode)){
                        showPhoneDialog(json.optString("msg"));
                    } else {
                        showInfoTi(msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                Log.e("InMoney" , "2收款结果：" + (String) object);

            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                Log.e("InMoney" , "1收款结果：" + strMsg);
                showPhoneDialog(strMsg);
            }
        });

    }


    /**
     * Single info dialog reused for every message.
     */
    private Dialog tiDialog;
    /**
     * Creates the dialog on first use with msg as its text; later calls only replace the text in
     * dmb_content. The merchant name is expanded while the dialog shows and collapsed again by its
     * confirm button.
     */
    void showInfoTi(String msg)
    {
        if(tiDialog==null)
            tiDialog = DialogUtil.createTiDialog(this,"温馨提示", msg, null, null,new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    tiDialog.dismiss();
                    refreshName(false);
                }
            }, "确定");
        else
        {
            ((TextView)tiDialog.findViewById(R.id.dmb_content)).setText(msg);
        }
        refreshName(true);
        tiDialog.show();
    }

    /**
     * Builds a fresh dialog on each call, titled with msg and with the secondary message hidden.
     * Both buttons close it and collapse the merchant name; the confirm button also starts a call
     * to the service line through Util.takePhone.
     */
    public void showPhoneDialog(String msg){
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_service_phone,null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(msg);
        final Dialog dialog = DialogUtil.createDialog(this,view);
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                refreshName(false);
                Util.takePhone(InMoneyPayTypeActivity.this," 4000000000");
            }
        });
        view.findViewById(R.id.alert_message).setVisibility(View.GONE);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                refreshName(false);
            }
        });
        refreshName(true);
        dialog.show();
    }
    public CommonAdapter commonAdapter = null;
    private List<ItemBankBean> itemList=new ArrayList<>();
    /**
     * Creates the adapter once over itemList and attaches it to the list view; later calls only
     * notify it. Rows read the colors cached by initData, so that method must run first.
     */
    public void setAdapter() {
        if (commonAdapter == null) {

            commonAdapter = new CommonAdapter<ItemBankBean>(InMoneyPayTypeActivity.this, itemList, R.layout.item_bank_pay2, true) {
                @Override
                public void convert(ViewHolder viewHolder, ItemBankBean item) {
                    viewHolder.setText(R.id.b_title, item.getChannelName());
                    // Enabled channels (state 2) load icon and all others load backIcon, with
                    // alipay_pay passed as the fallback drawable.
                    if(item.getChannelState() == 2){
                        viewHolder.setImageByUrl(R.id.b_ico,item.getIcon(),R.drawable.alipay_pay,true,5);
                    }else {
                        viewHolder.setImageByUrl(R.id.b_ico,item.getBackIcon(),R.drawable.alipay_pay,true,5);
                    }
                    String channelTip = item.getChannelTip();
                    // The tip line shows only when channelTip has text; a null or empty tip hides
                    // it.
                    if(!TextUtils.isEmpty(channelTip)){
                        viewHolder.setText(R.id.b_info3, channelTip);
                        viewHolder.getView(R.id.b_info3).setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.getView(R.id.b_info3).setVisibility(View.GONE);
                    }
                    viewHolder.setText(R.id.b_right_info2,"账期："+item.getIncomeDesc());
                    viewHolder.setText(R.id.b_info1, item.getOrderLimit());
                    viewHolder.setText(R.id.b_info2, item.getTime());
                    viewHolder.setText(R.id.b_right_info1, "费率："+item.getBlueInfo());
                    // A frequently value of 1 shows the badge beside the title; any other value
                    // hides it.
                    if(item.getFrequently() == 1){
                        viewHolder.getView(R.id.b_title_use).setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.getView(R.id.b_title_use).setVisibility(View.GONE);
                    }
                    // Valid rows get the normal palette, plus the recommended badge when recommend
                    // is 1. Invalid rows are painted in the bgbg/bgfont colors and never show that
                    // badge, which matches the tap handler that rejects them.
                    if(item.isValid())
                    {
                        viewHolder.getConvertView().setBackgroundColor(w_color);
                        ((TextView)viewHolder.getView(R.id.b_title)).setTextColor(getResources().getColor(R.color.font_color_33));
                        ((TextView)viewHolder.getView(R.id.b_title_use)).setTextColor(getResources().getColor(R.color.blue));
                        ((TextView)viewHolder.getView(R.id.b_info1)).setTextColor(getResources().getColor(R.color.font_color_66));
                        ((TextView)viewHolder.getView(R.id.b_info2)).setTextColor(getResources().getColor(R.color.font_color_66));
                        ((TextView)viewHolder.getView(R.id.b_info3)).setTextColor(getResources().getColor(R.color.red));
                        ((TextView)viewHolder.getView(R.id.b_right_info1)).setTextColor(getResources().getColor(R.color.blue));
                        ((TextView)viewHolder.getView(R.id.b_right_info2)).setTextColor(getResources().getColor(R.color.gray12));

                        viewHolder.getView(R.id.b_title_use).setBackgroundResource(R.drawable.pay_btn_bg);
                        if(item.getRecommend()==1)
                            viewHolder.getView(R.id.b_ico_tui).setVisibility(View.VISIBLE);
                        else
                            viewHolder.getView(R.id.b_ico_tui).setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        viewHolder.getConvertView().setBackgroundColor(bgbg_color);
                        ((TextView)viewHolder.getView(R.id.b_title)).setTextColor(bgfont_color);
                        ((TextView)viewHolder.getView(R.id.b_title_use)).setTextColor(bgfont_color);
                        ((TextView)viewHolder.getView(R.id.b_info1)).setTextColor(bgfont_color);
                        ((TextView)viewHolder.getView(R.id.b_info2)).setTextColor(bgfont_color);
                        ((TextView)viewHolder.getView(R.id.b_info3)).setTextColor(bgfont_color);
                        ((TextView)viewHolder.getView(R.id.b_right_info1)).setTextColor(bgfont_color);
                        ((TextView)viewHolder.getView(R.id.b_right_info2)).setTextColor(bgfont_color);
                        viewHolder.getView(R.id.b_title_use).setBackgroundResource(R.drawable.pay_btn_bg_gray);
                        viewHolder.getView(R.id.b_ico_tui).setVisibility(View.INVISIBLE);
                    }

                }


            };
            mListView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the scan-payment reply and passes its success flag to showPayResult. A reply that is
     * not JSON is only logged.
     */
    protected void resultPaySuccessData(Object object) {
        try {
            JSONObject payResultJson = new JSONObject(object.toString() );
            if(payResultJson.optBoolean("success",false)){
                showPayResult(payResultJson,true);
            }else{
                showPayResult(payResultJson,false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /***
     * boolean 是否成功
     */
    private void showPayResult(JSONObject resultJson,boolean payState) {
        // On success, obj supplies completeTime (now if absent) and payId (empty if absent). The
        // result screen opens, and this screen ends with result code 2 and payState true. If obj
        // is missing, getJSONObject throws and nothing is shown. On failure, only the result
        // screen opens, with an empty time and order id, and this screen stays. resultJson is not
        // read in that case, so null is accepted.
        try {
            if(payState){
                JSONObject obj = resultJson.getJSONObject("obj");
                String time = obj.optString("completeTime", DateUtil.getNowData());
                String orderId = obj.optString("payId","");

                startActivity(new Intent(InMoneyPayTypeActivity.this, GetMoneyResultActivity.class)
                        .putExtra("payState",payState)
                        .putExtra("money",money)
                        .putExtra("time",time)
                        .putExtra("orderId",orderId));

                //关闭收款页钱跳转到结果页的同时将上级收款方式选择页关闭掉
                Intent returnIntent=new Intent();
                returnIntent.putExtra("payState",true);
                setResult(2,returnIntent);
                finish();
            }else{
                startActivity(new Intent(InMoneyPayTypeActivity.this, GetMoneyResultActivity.class)
                        .putExtra("payState",payState)
                        .putExtra("money",money)
                        .putExtra("time","")
                        .putExtra("orderId",""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Request code 1 with RESULT_OK means the QR flow finished, so this screen closes. Any other
     * result that carries data is treated as a scanned code: its cleanCode extra becomes authCode,
     * and the scan payment is posted with the loading dialog shown. Results without data are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1){
            if(resultCode==RESULT_OK){
                finish();
                return;
            }
        }
        if (data != null){
            authCode = data.getStringExtra("cleanCode");
            dialog.show();
            postPayDate();
        }

    }
    /**
     * Set in onDestroy. check, getSessionKeyAndRequest and getUnionPayRequest test it so late
     * replies do no UI work.
     */
    private boolean isFinish=false;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish=true;
    }
    /**
     * Last key returned by the login request. An empty value stops the cmbc_fastpay_union path
     * with a toast.
     */
    private String sessionKey = "";
    /**
     * First step of the cmbc_fastpay_union path: it fetches a session key and then hands it, with
     * payType and money, to getUnionPayRequest. The loading dialog stays up across both requests;
     * here it is dismissed only on failure, a missing key, or destruction. optInt returns 0 when
     * stateCode is absent, so such a reply counts as success and reaches the empty-key check.
     */
    public void getSessionKeyAndRequest(final String payType, final double money){

        dialog.show();
        String payUrl = "/controller.do?login&id=getAccess&login_name=YOUR_LOGIN_NAME&password=YOUR_PASSWORD";
        Map<String,Object> map = new HashMap<>();
        final String s = "http://203.0.113.1:8600" + payUrl;
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        postPayDateBc.httpRequest(this, HttpRequest.HttpMethod.POST,  "http://203.0.113.1:8600"+payUrl, nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                if(isFinish){
                    dialog.dismiss();
                    return;
                }
                try {
                    JSONObject jsonObject= new JSONObject(object.toString());
                    if(jsonObject.optInt("stateCode") == 0){
                        sessionKey = jsonObject.optString("sessionkey");
                        if(TextUtils.isEmpty(sessionKey)){
                            dialog.dismiss();
                            ToastUtil.show(InMoneyPayTypeActivity.this,"sessionKey生成失败,请重新尝试");
                        }else {
                            getUnionPayRequest(sessionKey,payType,money);
                        }
                    }else {
                        dialog.dismiss();
                        ToastUtil.show(InMoneyPayTypeActivity.this,"获取"+"sessionKey失败");
                    }
                } catch (JSONException e) {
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
     * 发起cmbc_fastpay_union支付请求
     */
    public void getUnionPayRequest(String sessionKey, String payType, final double payMoney){
        // Uses the same rounding to hundredths as check, but sends the value as an Integer rather
        // than a string: 10.5 becomes 1050.
        Double d = (double) Math.round(payMoney * 100);

        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        nrp.put("dynamic", "");
        nrp.put("merchantId", App.getMerchantId() + "");
        nrp.put("payMoney", d.intValue());
        nrp.put("payType", payType);
        nrp.put("sessionkey", sessionKey);
        postPayDateBc.httpRequest(this, HttpRequest.HttpMethod.POST,"http://203.0.113.1:8600/ci/qrcode.do", nrp,new Response() {

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
            }


            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                if(isFinish){
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    if (obj.optBoolean("success")) {
                        // The qrcode field of obj carries the token handed to
                        // UPPayAssistEx.startPay. If obj is absent, the exception is caught and
                        // only logged.
                        String tokenId = obj.optJSONObject("obj").optString("qrcode");
                        UPPayAssistEx.startPay(InMoneyPayTypeActivity.this, null, null, tokenId, "00");
                    }else {
                        ToastUtil.show(InMoneyPayTypeActivity.this,obj.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Posts the scanned authCode with the amount, merchant id and remark to the endpoint chosen by
     * payMethod; a value other than 0, 1 or 2 leaves the path empty. The amount goes as the raw
     * decimal, unlike the hundredths used by the QR paths. Success parses the reply through
     * resultPaySuccessData; failure toasts and opens the failed result screen.
     */
    private void  postPayDate(){
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        String payUrl = "";
        if (payMethod == 0){
            payUrl = "/ci/merchantScanOrderController.do?merchantOnWeixinPay";
        }else if (payMethod == 1){
            payUrl = "/ci/merchantScanOrderController.do?merchantOnAliPay";
        }else if (payMethod == 2){
             payUrl = "/ci/merchantScanOrderController.do?merchantOnPlatformPay";
        }
        nrp.put("origin",money);
        nrp.put("merchantId",App.getMerchantId());
        nrp.put("authCode",authCode);
        nrp.put("remark",remark);

        postPayDateBc.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.1:8600" + payUrl, nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                Log.e("InMoney" , "收款结果：" + (String) object);

                resultPaySuccessData(object);
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(mContext, strMsg,true);
                showPayResult(null,false);
            }
        });
    }
    /**
     * First-use confirmation dialog for the youdun channel, built on first use in newHttpCheck.
     */
    Dialog oneDialog=null;
    /**
     * Switches the header between the full and the shortened merchant name and records the state
     * in showName. Names longer than five characters collapse to their first five plus an ellipsis
     * with the ico_22 arrow (ABCDEFG becomes ABCDE...), and expand to the full text with
     * ico_22_left. Shorter names always show in full with the arrow hidden; only the text color
     * switches between white and 80% white.
     */
    void refreshName(boolean show)
    {
        showName=show;
        String name= App.user.getMerchantName();
        if(name.length()>5)
        {
            if(show)
            {
                tv_merchant_name.setText(App.user.getMerchantName());
                tv_merchant_name.setTextColor(w_color);
                iv_22.setImageResource(R.drawable.ico_22_left);
            }
            else
            {
                String n=name.substring(0,5);
                n+="...";
                tv_merchant_name.setText(n);
                tv_merchant_name.setTextColor(w_color_80);
                iv_22.setImageResource(R.drawable.ico_22);
            }
        }
        else
        {
            iv_22.setVisibility(View.INVISIBLE);
            if(show)
            {
                tv_merchant_name.setText(App.user.getMerchantName());
                tv_merchant_name.setTextColor(w_color);
            }
            else
            {
                tv_merchant_name.setText(App.user.getMerchantName());
                tv_merchant_name.setTextColor(w_color_80);
            }
        }
    }
    /**
     * Colors cached in initData. w_color_80 marks the collapsed name, and w_color the expanded
     * name and valid rows.
     */
    int w_color_80=0;
    int w_color=0;
    int g_color=0;
}
