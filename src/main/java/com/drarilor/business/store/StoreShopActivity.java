/*
 * Shows a store's home screen: a header with image, name, type and open state, plus rows that each
 * open another screen. initView wires every row to onClick and paints the header from intent
 * extras. It then starts requests whose callbacks overwrite the header, fill the shared static
 * StoreInfoBean and toggle the feedback red dot. Screens opened for a result report back through
 * onActivityResult by request code. For store creators, onResume fetches the takeaway application
 * status, and while that is unapplied, pending or rejected, every click except the back arrow
 * shows a notice instead of navigating.
 */
package com.drarilor.business.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.store.vip.VipCenterActivity;
import com.drarilor.business.supply.newui.SupplyMainActivity;
import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.drarilor.waimai_business.register_and_openshop.OpenOnLineOutSaleActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MipcaActivityCapture;
import com.solvirio.salesman.activity.feedback.FeedMyActivity;
import com.solvirio.salesman.activity.store.GoldIngotActivity;
import com.solvirio.salesman.activity.store.PhoneRecordActivity;
import com.solvirio.salesman.activity.store.SMSHistoryActivity;
import com.solvirio.salesman.activity.store.StoreBiddingListActivity;
import com.solvirio.salesman.activity.store.StorePictureUploadActivity;
import com.solvirio.salesman.activity.store.supermarcket.manag.SuperMarcketSalerManageActivity;
import com.solvirio.salesman.chain_business.UnineBussinessListActivity;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.StoreInfoBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.PreferencesUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for every row; onClick tells the rows apart by view id.
 */
public class StoreShopActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.fsn_userimg)
    RoundedImageView fsn_userimg;
    @Bind(R.id.bf_shopname)
    TextView bf_shopname;
    @Bind(R.id.bf_shoptype)
    TextView bf_shoptype;
    @Bind(R.id.tv_deivce)
    TextView tv_deivce;
    @Bind(R.id.isOpen)
    TextView isOpen;
    @Bind(R.id.operating_status)
    View operating_status;
    @Bind(R.id.announcement_setting)
    View announcement_setting;
    @Bind(R.id.store_code)
    View store_code;
    @Bind(R.id.ll_deivce)
    View ll_deivce;
    @Bind(R.id.ll_vip)
    View ll_vip;
    /**
     * Holds the view with id ll_entry, so a click on it reaches the ll_entry case (salesperson
     * management) in onClick; the ll_entry field below likewise holds the ll_pos_motion_buy view.
     */
    @Bind(R.id.ll_entry)
    View ll_pos_motion_buy;
    @Bind(R.id.ll_pos_motion_buy)
    View ll_entry;
    @Bind(R.id.tui_ll)
    View tui_ll;
    @Bind(R.id.ll_more)
    View ll_more;
    @Bind(R.id.title_left_img)
    View title_left_img;
    @Bind(R.id.ass_changeshop)
    View ass_changeshop;
    //连锁店铺按钮
    @Bind(R.id.ll_linkstore_layout)
    View ll_linkstore_layout;
    @Bind(R.id.ll_linkstore)
    View ll_linkstore;
    @Bind(R.id.ll_pos_wodh)
    View ll_pos_wodh;
    @Bind(R.id.question_icon_iv)
    ImageView question_icon_iv;
    /**
     * Loading dialog created in initView; only getMerchantInfo shows and dismisses it.
     */
    Dialog dialog;
    private String shopName;
    private Context mContext;
    /**
     * Static, so it is shared by every instance of this screen and outlives each one. It stays
     * null until getMerchantInfo succeeds, and the click cases that read it check for null first.
     */
    static StoreInfoBean bean;
    /**
     * Created in initView and used by getMerchantInfo, initInfoData and getApplyWaiMaiStatus; the
     * two feedback requests build their own client instead.
     */
    BaseClient client;
    private RelativeLayout my_question_feedback;// 我的反馈
    @Override
    public int getContentViewId() {
        return R.layout.activity_store_shop;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        mContext=this;
        ass_changeshop.setOnClickListener(this);
        ll_linkstore.setOnClickListener(this);
        title_left_img.setOnClickListener(this);
        fsn_userimg.setOnClickListener(this);
        operating_status.setOnClickListener(this);
        announcement_setting.setOnClickListener(this);
        store_code.setOnClickListener(this);
        ll_deivce.setOnClickListener(this);
        ll_vip.setOnClickListener(this);
        ll_entry.setOnClickListener(this);
        ll_pos_motion_buy.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        ll_pos_wodh.setOnClickListener(this);
        tui_ll.setOnClickListener(this);
        // This row and the rows below have no bound field, so they are looked up directly and only
        // receive the listener.
        my_question_feedback = (RelativeLayout) findViewById(R.id.my_question_feedback);
        my_question_feedback.setOnClickListener(this);
        findViewById(R.id.ll_income).setOnClickListener(this);
        findViewById(R.id.ll_goldingot).setOnClickListener(this);
        findViewById(R.id.ll_bidding).setOnClickListener(this);
        findViewById(R.id.ll_sms).setOnClickListener(this);
        findViewById(R.id.ll_phone_order).setOnClickListener(this);
        findViewById(R.id.ll_seting).setOnClickListener(this);
        findViewById(R.id.ll_scan_login).setOnClickListener(this);
        findViewById(R.id.ll_web_login).setOnClickListener(this);

        // The extras paint the header at once; initInfoData later replaces the image, name and
        // type with server values for each one the response carries.
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        shopName = intent.getStringExtra("name");
        String type = intent.getStringExtra("type");
        if (url != null) {
            ImageLoaders.display(this, fsn_userimg, url);
        }
        if (shopName != null) {
            bf_shopname.setText(shopName);
        }
        if (type != null) {
            bf_shoptype.setText("商家类型：" + type);
        }
        // The client and the loading dialog must exist before the requests below run, because
        // those requests use both.
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "请稍后");
        // The store switcher and the chain-store row appear only when the logged-in account is
        // flagged by isLoginIsMaxStore.
        if (App.user.isLoginIsMaxStore()) {
            ass_changeshop.setVisibility(View.VISIBLE);
            ll_linkstore_layout.setVisibility(View.VISIBLE);
        } else {
            ass_changeshop.setVisibility(View.GONE);
            ll_linkstore_layout.setVisibility(View.GONE);
        }
        initInfoData();//获取基本信息
        getMerchantInfo();
        getDhUrl();
        initFeedRedDot();
    }

    void getDhUrl(){

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The back arrow is handled before the application check, so the screen can always be
        // closed even while showDialog blocks the other rows.
        if (v.getId() == R.id.title_left_img) {
            finish();
            return;
        }
        // showDialog returns true when applyStatus is 0, 1 or 4, and it shows the matching notice;
        // the click then goes no further. applyStatus starts at -1, so nothing is blocked until
        // the status request succeeds.
        if(showDialog()){
            return;
        }
        switch (v.getId()) {
            case R.id.my_question_feedback:// 我的反馈
                Intent in = new Intent(this, FeedMyActivity.class);
                startActivity(in);
                // The flag is cleared only when it was set: the stored flag is reset, the server
                // is told through requestFeedRead, and the red dot is hidden.
                if(PreferencesUtil.getInstance().getBooleanValue("IS_NEW_FEEDBACK", false)){
                    PreferencesUtil.getInstance().setBooleanValueAndCommit("IS_NEW_FEEDBACK", false);
                    requestFeedRead();
                    question_icon_iv.setVisibility(View.GONE);
                }
                break;
            case R.id.ass_changeshop: //切换店铺
                intent = new Intent(this, UnineBussinessListActivity.class);
                // The chain-store row uses CHANGE as well; either result makes onActivityResult
                // reload both the header and the merchant bean.
                startActivityForResult(intent, CHANGE);
                break;
            case R.id.operating_status://营业状态
                // Opens only when the bean has loaded and carries a display value; the screen
                // reports the new value back under DISPLAY.
                if (bean != null && !TextUtils.isEmpty(bean.getDisplay())) {
                    MobclickAgent.onEvent(StoreShopActivity.this, "my_store", "营业状态");
                    intent = new Intent(this, OperatingStatusActivity.class);
                    intent.putExtra("display", bean.getDisplay());
                    startActivityForResult(intent, DISPLAY);
                }
                break;
            case R.id.announcement_setting://公告设置
                if (bean == null) {
                    break;
                }
                MobclickAgent.onEvent(StoreShopActivity.this, "my_store", "公告设置");
                intent = new Intent(this, NoticeActivity.class);
                // A missing notice is passed as empty text, so the editor always gets a non-null
                // string.
                intent.putExtra("notice", bean.getNotice() == null ? "" : bean.getNotice());
                startActivityForResult(intent, NOTICE);
                break;
            case R.id.store_code://店铺二维码
                MobclickAgent.onEvent(StoreShopActivity.this, "my_store", "店铺页二维码");
                intent = new Intent(this, StoreAllCodeActivity.class);
                intent.putExtra("type", "shopCode");
                // The shop name comes from the launch intent and is added only when it is
                // non-empty.
                if (!TextUtils.isEmpty(shopName)) {
                    intent.putExtra("shopname", shopName);
                }
                startActivity(intent);
                break;
            case R.id.fsn_userimg://店铺照片
                startActivity(new Intent(this, StorePictureUploadActivity.class));
                break;
            case R.id.ll_deivce:
                MobclickAgent.onEvent(StoreShopActivity.this, "my_store", "打印设备");
                intent = new Intent(this, SelectDeviceActivity.class);
                startActivityForResult(intent, StoreShopActivity.DEVICE);
                break;
            case R.id.ll_linkstore:
                intent = new Intent(this, ChainStoreActivity.class);
                startActivityForResult(intent, StoreShopActivity.CHANGE);
                break;
            case R.id.ll_pos_wodh://我的订货
                startActivity(new Intent(this, SupplyMainActivity.class));
                break;
            case R.id.ll_vip:
                MobclickAgent.onEvent(StoreShopActivity.this, "my_store", "会员中心");
                intent = new Intent(this, VipCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_pos_motion_buy:
                MobclickAgent.onEvent(StoreShopActivity.this, "my_store", "设备购买");
                // Accounts that have already bought see a result screen titled as a success; all
                // other accounts go to the purchase screen.
                if (App.user.isPosBuyed()) {
                    intent = new Intent(this, BuyPosMotionResultActivity.class);
                    intent.putExtra("title", "您已成功购买");
                } else {
                    intent = new Intent(this, BuyPosMotionActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.ll_more:
                // Without a loaded bean the click does nothing; otherwise the whole bean is passed
                // to the next screen as an extra.
                if (bean == null) {
                    return;
                }
                MobclickAgent.onEvent(StoreShopActivity.this, "my_store_more");
                intent = new Intent(this, MoreActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
            case R.id.ll_entry:
                MobclickAgent.onEvent(StoreShopActivity.this, "my_store", "超市营业员管理");
                intent=new Intent(this,SuperMarcketSalerManageActivity.class);
                startActivity(intent);
                break;
            case R.id.tui_ll:
                intent=new Intent(this,TuiActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_income://账单
                startActivity(new Intent(this, InComeActivity.class));
                break;
            case R.id.ll_goldingot://我的收入
                startActivity(new Intent(this, GoldIngotActivity.class));
                break;
            case R.id.ll_bidding://竞价列表
                intent = new Intent(this, StoreBiddingListActivity.class);
                // The bidding amount is sent as a String, so the next screen reads it as a string
                // extra.
                intent.putExtra("biddingMoney", String.valueOf(App.user.getBidding_money()));
                startActivity(intent);
                break;
            case R.id.ll_sms://营销短信
                startActivity(new Intent(this, SMSHistoryActivity.class));
                break;
            case R.id.ll_phone_order://电话订单
                startActivity(new Intent(this, PhoneRecordActivity.class));
                break;
            case R.id.ll_seting://设置
                startActivity(new Intent(this, SetingActivity.class));
                break;
            case R.id.ll_scan_login://扫码登录
                // Scan login and web login open the same scanner; only the intoFlag extra, 0 here
                // and 6 for web login, tells the two modes apart.
                startActivity(new Intent(this, MipcaActivityCapture.class).putExtra("intoFlag", 0));
                break;
            case R.id.ll_web_login://网页登录
                startActivity(new Intent(this, MipcaActivityCapture.class).putExtra("intoFlag", 6));
                break;
        }
    }
    /**
     * Asks the server whether unread feedback exists. "have" stores the flag and shows the dot,
     * and "notHave" clears both; any other value leaves them unchanged. Parse errors are only
     * printed, and failures are ignored.
     */
    public void initFeedRedDot(){
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // The same endpoint serves requestFeedRead; this value, unread here and read there, tells
        // the two calls apart.
        params.put("getIntoAGroove","unread");
        params.put("userId",App.getUserId());
        client.otherHttpRequest("http://203.0.113.1:8600/feedback.do?unreadMessagesLocalRead", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                Log.i("object",object.toString());
                try {
                    // The response is cast to String, and a missing obj member throws; the catch
                    // below absorbs both cases, so the dot keeps its layout state.
                    JSONObject jsonObject = new JSONObject((String) object);
                    JSONObject json = jsonObject.getJSONObject("obj");
                    String result = json.optString("unread");
                    if(result.equals("have")){
                        PreferencesUtil.getInstance().setBooleanValueAndCommit("IS_NEW_FEEDBACK", true);
                        question_icon_iv.setVisibility(View.VISIBLE);
                    }else if(result.equals("notHave")){
                        PreferencesUtil.getInstance().setBooleanValueAndCommit("IS_NEW_FEEDBACK", false);
                        question_icon_iv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }
        });
    }
    /**
     * Sent only after the caller has already cleared the local flag and the dot, so the reply is
     * just logged and a failure changes nothing.
     */
    public void requestFeedRead(){
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("getIntoAGroove", "read");
        params.put("userId", App.getUserId());
        client.otherHttpRequest("http://203.0.113.1:8600/feedback.do?unreadMessagesLocalRead", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                Log.i("object", object.toString());
            }
            @Override
            public void onFailure(HttpException exception, String strMsg) {
            }
        });
    }
    /**
     * Request codes matched in onActivityResult; CHANGE is shared by the store switcher and the
     * chain-store row.
     */
    public static final int CHANGE = 0;
    public static final int DISPLAY = 1;
    public static final int NOTICE = 2;
    public static final int DEVICE = 3;

    public void getMerchantInfo() {
        // The loading dialog is shown before the request and dismissed in both callbacks; on
        // success it is dismissed before parsing, so a parse error still closes it.
        dialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        client.httpRequest(this, "http://203.0.113.1:8600/ci/merchantController.do?findMyMechant", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                Log.i("object", object.toString());
                dialog.dismiss();
                try {
                    JSONObject json = new JSONObject(object.toString());
                    // The obj member is parsed with Gson straight into the static bean. A null
                    // result leaves the bean null, which disables the bean-dependent rows, and
                    // shows the server-error toast.
                    bean = GsonUtil.fromJson(json.optString("obj"), new TypeToken<StoreInfoBean>() {
                    }.getType());
                    if (bean != null) {
                        refreshData();
                    } else {
                        ToastManager.makeToast(StoreShopActivity.this, "服务器异常！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastManager.makeToast(StoreShopActivity.this, "服务器异常！" + strMsg);
                dialog.dismiss();
            }
        });
    }

    private void refreshData() {
        setDisplay(bean.getDisplay());
        // A merchant source of "2" hides the printer row; every other source shows it, labelled
        // with the current device from PrintDeviceManager.
        if (App.user.getMerchantSource().equals("2")) {
            ll_deivce.setVisibility(View.GONE);
        } else {
            ll_deivce.setVisibility(View.VISIBLE);
            tv_deivce.setText(PrintDeviceManager.mger.getShowPrintDeviceCodeCn());
        }
        // This row is only ever hidden here; nothing in this class makes it visible again.
        if (!bean.isShowMemberCenter()) {
            ll_vip.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the open state to its label and border: "Y" shows open with the open border, while "N"
     * (temporarily closed) and "S" (frozen) share the closed border. Any other value leaves the
     * label as it was.
     */
    private void setDisplay(String display) {
        // isOpen is null after unbind, so this check stops a late network callback from touching a
        // released view.
        if (display == null || isOpen == null) {
            return;
        }
        if (display.equals("Y")) {
            isOpen.setText("按时营业");
            isOpen.setBackgroundResource(R.drawable.shop_open_border);
        } else if (display.equals("N")) {
            isOpen.setText("临时歇业");
            isOpen.setBackgroundResource(R.drawable.shop_close_border);
        } else if (display.equals("S")) {
            isOpen.setText("冻结门店");
            isOpen.setBackgroundResource(R.drawable.shop_close_border);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("cqjf", "requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Cancelled or data-less results are dropped here, so each case below can read extras from
        // data without checking it for null.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The new state is painted and also stored in the bean, so the next launch of the
            // operating-status screen receives it.
            case DISPLAY:
                String display = data.getStringExtra("display");
                setDisplay(display);
                bean.setDisplay(display);
                break;
            // After a store switch, both the header and the bean are fetched again, and the
            // loading dialog reappears while they load.
            case CHANGE:
                initInfoData();//获取基本信息
                getMerchantInfo();
                break;
            case NOTICE:
                // Keeps the edited notice in the bean, so reopening the editor starts from the
                // saved text.
                if (bean != null) {
                    bean.setNotice(data.getStringExtra("notice"));
                }
                break;
            case DEVICE:
                // The device label is read again from PrintDeviceManager rather than from the
                // result extras.
                tv_deivce.setText(PrintDeviceManager.mger.getShowPrintDeviceCodeCn());
                break;
        }
    }

    /**
     * Fetches the store's base info and maps obj to a StoreIndexObj for the header. Any exception,
     * including one thrown while refreshing the header, is caught and printed. A failure shows the
     * server message as a toast.
     */
    public void initInfoData() {
        String url = "http://203.0.113.1:8604/merchantController.do?getMyMerchant";
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.user.getMerchantId());
        client.otherHttpRequest(url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                Log.e("cqjf", (String) object);
                try {
                    JSONObject o = new JSONObject((String) object);
                    Log.i("Main", o.toString());
                    StoreIndexObj sio = JsonUtil.<StoreIndexObj>getObj(o, "obj", new TypeToken<StoreIndexObj>() {
                    });
                    refreshShopBaseInfoView(sio);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                Log.e("cqjf", "onFailure");
                ToastUtil.show(StoreShopActivity.this, strMsg, false);
            }
        });
    }

    private void refreshShopBaseInfoView(StoreIndexObj sio) {
        // Each header field is replaced only when the server supplies it, so values from the
        // launch extras survive the gaps.
        if (sio.getLogo_url() != null) {
            ImageLoaders.display(this, fsn_userimg, sio.getLogo_url(), R.drawable.img_store_default);
        }
        if (sio.getTitle() != null) {
            // A default store shows the bare title. Otherwise the store type is set first from
            // isSubbranch (0 gives 1, 1 gives 0, and other values leave it unchanged), and then
            // isMaxStore picks the head-store or branch suffix. For example, isSubbranch 1 calls
            // setStoreTypeNew(0), and the suffix follows isMaxStore.
            if(App.user.isDefaultStore()){
                bf_shopname.setText(sio.getTitle());
            }else{
                if(sio.getIsSubbranch()==0){
                    App.user.setStoreTypeNew(1);
                }else if(sio.getIsSubbranch()==1){
                    App.user.setStoreTypeNew(0);
                }
                if(App.user.isMaxStore()){
                    bf_shopname.setText(sio.getTitle()+"（总店）");
                }else{
                    bf_shopname.setText(sio.getTitle()+"（分店）");
                }
            }
        }
        if (sio.getKindName() != null) {
            bf_shoptype.setText("商家类型：" + sio.getKindName());
        }
    }

    /**
     * 检测是否有权限弹出提示框
     */

    @Override
    protected void onResume() {
        // Runs on every resume, so the status check and its notice repeat each time the screen
        // returns. Users who are not the store creator keep applyStatus at -1 and are never
        // blocked.
        super.onResume();
        if(App.user!=null){
            if(App.user.isSelfCreator()){
                getApplyWaiMaiStatus();
            }
        }

    }
    /**
     * -1 means the status has not been fetched; only 0, 1 and 4 make showDialog block clicks.
     */
    private int applyStatus = -1;
    private void getApplyWaiMaiStatus() {

        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        client.otherHttpRequest("http://203.0.113.1:8600/merchantOpenStoreController.do?getApplyWaimaiStatus", params,
                new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject jsonobj = new JSONObject(object.toString());
                            // optInt falls back to 0 when obj is missing or not a number, which
                            // counts as not applied and brings up the apply prompt.
                            applyStatus = jsonobj.optInt("obj",0);//0未申请，1申请中，4是申请被拒绝
                            // Shows the notice as soon as the status arrives; the return value
                            // matters only when onClick calls this method.
                            showDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        Log.e("cqjf", "onFailure");
                    }
                });
    }
    /**
     * Shows at most one notice for the current applyStatus and reports whether it did; onClick
     * uses that result to stop navigation.
     */
    private boolean showDialog(){
        boolean showStatus =false;
       if(applyStatus ==0){
           showStatus=true;
            // Confirming this prompt opens the takeaway application screen; dismissing it does
            // nothing else.
            PublicDialogUitl.showDialog(mContext, "温馨提示", "申请开通线上外卖可以增加每日订单量哦", null, "去申请", new PublicDialogUitl.PublicDialogListener() {
                @Override
                public void DialogOption(boolean status) {
                    if(status){//确定
                        Intent intent = new Intent(mContext, OpenOnLineOutSaleActivity.class);
                        startActivity(intent);
                    }
                }
            },true);
       }else if(applyStatus ==1){
            showStatus =true;
            // A pending application gets an informational notice with no listener, and it still
            // blocks the click.
            PublicDialogUitl.showDialog(mContext, "温馨提示","您申请的线上外卖正在审核中",null,"确定",null,false);
       }
       else if(applyStatus ==4){
            // A rejected application also gets a notice with no listener and blocks the click the
            // same way.
            PublicDialogUitl.showDialog(mContext, "温馨提示","您申请的线上外卖已被拒绝，如有异议，请致电客服4000000000",null,"确定",null,false);
            showStatus =true;
        }
       return showStatus;
    }
}
