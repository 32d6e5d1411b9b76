/*
 * Bottom-sheet dialog that lets the user pick one of three payment options (wx, ali or ye balance)
 * for a recharge amount and then starts the payment. setData must run before the dialog is shown.
 * It stores the amount and activity id, hides the options the RechargeList disables and preselects
 * the first available one. Confirming runs goPay, which creates a recharge order on the server and
 * keeps its orderId and payId. For wx and ali it then hands off to the host through Runnables,
 * while the balance path asks for the pay password, verifies it with checkPayPassword and only
 * then charges through yePay, all sharing one loading dialog.
 */
package com.drarilor.business.store.cmoney;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.util.InputPayPasswordDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.store.FoundPayPassWordActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class CMoneyDialog extends Dialog implements View.OnClickListener {
    /**
     * Host activity, used to start the follow-up screens; the constructor casts the given Context
     * to it, so any other Context type throws ClassCastException.
     */
    CMoneyActivity2 activity;
    View clo_btn;
    View ok_btn;
    ImageView wx_img_s;
    ImageView ali_img_s;
    ImageView ye_img_s;
    View wx_layout;
    View ali_layout;
    View wx_g;
    View ali_g;
    View ye_layout;
    ImageView ye_img;
    TextView ye_info;
    TextView ye_v;
    TextView c_money;


    /**
     * Modal loading indicator for the network calls; each callback dismisses it, except that a
     * confirmed password leaves it showing until yePay's response arrives.
     */
    Dialog dialog;

    BaseClient client;

    public CMoneyDialog(Context context) {
        super(context, R.style.Dialog);
        activity=(CMoneyActivity2) context;
        Window window= getWindow();
        // requestFeature must run before setContentView below, because Android rejects feature
        // requests once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE); // 去掉Dialog默认的头部

        final View view= View.inflate(getContext(),R.layout.dialog_cmoney,null);
        setContentView(view);

        clo_btn=ViewUtil.findViewById(view, R.id.clo_btn);
        ok_btn=ViewUtil.findViewById(view,R.id.ok_btn);

        wx_img_s=ViewUtil.findViewById(view,R.id.wx_img_s);
        ali_img_s=ViewUtil.findViewById(view,R.id.ali_img_s);
        ye_img_s=ViewUtil.findViewById(view,R.id.ye_img_s);

        wx_layout=ViewUtil.findViewById(view,R.id.wx_layout);
        ali_layout=ViewUtil.findViewById(view,R.id.ali_layout);

        wx_g=ViewUtil.findViewById(view,R.id.wx_g);
        ali_g=ViewUtil.findViewById(view,R.id.ali_g);

        ye_layout=ViewUtil.findViewById(view,R.id.ye_layout);

        ye_img=ViewUtil.findViewById(view,R.id.ye_img);

        ye_info=ViewUtil.findViewById(view, R.id.ye_info);
        ye_v=ViewUtil.findViewById(view,R.id.ye_v);

        c_money=(TextView)ViewUtil.findViewById(view,R.id.c_money);


        clo_btn.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
        wx_layout.setOnClickListener(this);
        ali_layout.setOnClickListener(this);
        ye_layout.setOnClickListener(this);

        // Zero decor padding together with the MATCH_PARENT width and BOTTOM gravity below makes
        // the dialog span the full screen width and sit against the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setWindowAnimations(R.style.showDialogAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);


        dialog=DialogUtil.createLoadingDialog(getContext(),"请稍后...");
        client=new BaseClient();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clo_btn:

                dismiss();
                break;
            case R.id.ok_btn:

                // Label for the analytics event: the default covers pay_type 0, and the branches
                // below cover 1 and 2.
                String n="微信付款";
                if(pay_type==1){
                    n="支付宝付款";
                }else if(pay_type==2){
                    n="余额付款";
                }

                MobclickAgent.onEvent(getContext(),"my_recharge_ok",n);
                goPay();
                break;

            case R.id.wx_layout:
                pay_type=0;
                setSelectImg(wx_img_s);
                break;
            case R.id.ali_layout:
                pay_type=1;
                setSelectImg(ali_img_s);
                break;

            case R.id.ye_layout:
                // The ye option can be chosen only when setData found the balance large enough;
                // otherwise the tap is ignored and the previous choice stays.
                if(user_ye) {
                    pay_type = 2;
                    setSelectImg(ye_img_s);
                }
                break;
        }
    }

    /**
     * Set by setData; cMoney and activityId are sent with both the order and the balance charge
     * requests.
     */
    RechargeList rech;
    String cMoney;
    String okMoney;
    String activityId;

    /**
     * Selected option: 0 for wx, 1 for ali, 2 for ye balance; goPay branches on it once the order
     * exists.
     */
    int pay_type;
    /**
     * Icon currently showing the selected image; setSelectImg moves the highlight away from it.
     */
    ImageView select_img_s;
    /**
     * True only while the balance covers the amount; setOkYe sets it and setNoYe clears it.
     */
    boolean user_ye;

    /**
     * Fills the dialog for one recharge. cmoney and rech.getUserMoney() must both parse as
     * numbers, or parseDouble throws. Defaults are tried in the order wx, ali, ye, and the first
     * available one wins. For example, with wx hidden, ali shown and a balance of 50 against an
     * amount of 100, ali is selected with pay_type 1 and ye is marked insufficient. With both
     * hidden and a balance of 150, ye is selected with pay_type 2.
     */
    void setData(RechargeList rech,String cmoney,String okmoney,String tActivityId){
        this.rech=rech;
        this.cMoney=cmoney;
        this.okMoney=okmoney;
        this.activityId=tActivityId;

        // Resets the previously highlighted icon to the unselected image before the default is
        // recomputed.
        setSelectImg(null);

        if(!rech.isWxpayShowBool()){
            wx_layout.setVisibility(View.GONE);
            wx_g.setVisibility(View.GONE);
            wx_img_s.setImageResource(R.drawable.shop_button_choice_none);
        }else{
            select_img_s=wx_img_s;
            pay_type=0;
        }

        if(!rech.isAlipayShowBool()){
            ali_layout.setVisibility(View.GONE);
            ali_g.setVisibility(View.GONE);
        }else{
            if(select_img_s==null){
                select_img_s=ali_img_s;
                pay_type=1;
            }

        }

        double out_money= Double.parseDouble(cmoney);
        double y=Double.parseDouble(rech.getUserMoney());
        // Equality counts as enough: a balance exactly equal to the amount enables ye.
        if(out_money<=y){
            setOkYe(ShopCart.getTowDouble(y));
            if(select_img_s==null){
                select_img_s=ye_img_s;
                pay_type=2;
            }
        }else{
            setNoYe(ShopCart.getTowDouble(y));

        }

        // If no option qualified, nothing is highlighted and pay_type keeps whatever value it
        // already had.
        if(select_img_s!=null){
            select_img_s.setImageResource(R.drawable.shop_button_choice_click);
        }

        c_money.setText(ShopCart.getTowDouble(out_money)+"元");
    }

    void setNoYe(String y){
        ye_img.setImageResource(R.drawable.un_wallet);
        ye_v.setText("余额不足：¥"+y);
        ye_v.setTextColor(0xff999999);
        ye_info.setTextColor(0xff999999);

        user_ye=false;
    }


    void setOkYe(String y){
        ye_img.setImageResource(R.drawable.balance);
        ye_v.setText("可用余额：¥"+y);
        ye_v.setTextColor(0xff666666);
        ye_info.setTextColor(0xff666666);
        user_ye=true;
    }

    /**
     * Moves the highlight: the old icon gets the unselected image, and a non-null iv becomes the
     * selected one. Passing null only clears the image and leaves select_img_s pointing at the old
     * icon.
     */
    void setSelectImg(ImageView iv){
        if(select_img_s!=null){
            select_img_s.setImageResource(R.drawable.shop_button_choice_none);
        }
        if(iv!=null){
            select_img_s=iv;
            select_img_s.setImageResource(R.drawable.shop_button_choice_click);
        }
    }



    String orderId;
    String payId;
    /**
     * Creates the recharge order, then routes by pay_type: 0 goes to wxPay, 1 goes to aliPay, and
     * any other value closes this dialog and asks for the pay password. A response with success
     * false only shows the server's msg.
     */
    void goPay(){
        dialog.show();


        BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("money", cMoney);
        params.put("activityId",activityId);

        String url="http://203.0.113.10:8604/rechargeController.do?createRechargeOrder";

        client.httpRequest(getContext(), HttpRequest.HttpMethod.POST, url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try{
                    Log.e("cqjf", (String) object);
                    JSONObject obj=new JSONObject((String)object);
                    if(!obj.optBoolean("success")){
                        ToastUtil.show(getContext(), obj.optString("msg"), false);
                        return;
                    }

                    JSONObject jobj=obj.optJSONObject("obj");
                    // orderId is kept on the dialog because yePay sends it later and wxPay and
                    // aliPay publish it to the host.
                    orderId=jobj.optString("orderId");
                    payId=jobj.optString("payId");

                    if(pay_type==0){
                        wxPay();
                    }else if(pay_type==1){
                        aliPay();
                    }else{
                        dismiss();
                        showInputPasswordDialog();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A message is shown only when it is non-empty; the loading dialog is closed
                // either way.
                if(strMsg!=null&&strMsg.length()>0){
                    ToastUtil.showToast(getContext(), strMsg);
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * 微信支付
     */
    void wxPay(){

        // The id is stored in the static CMoneyActivity2.orderId before the callback runs, so it
        // is already in place when the host's Runnable executes.
        CMoneyActivity2.orderId=orderId;
        dismiss();
        // With no callback registered, the dialog just closes and no payment is started.
        if(wx_callbackRun!=null) {
            wx_callbackRun.run();
        }
    }

    /**
     * 余额支付
     */
    void yePay(){
        // Charges the order from the balance and is called only after checkPayPassword confirms
        // the password. The loading dialog is still showing from that check and is closed when
        // this response arrives.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        params.put("userId", App.user.getUserId());
        params.put("money", cMoney);
        params.put("activityId",activityId);

        String url="http://203.0.113.10:8604/rechargeController.do?rechargeByBalance";

        client.httpRequest(getContext(), HttpRequest.HttpMethod.POST, url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try{
                    dialog.dismiss();
                    Log.e("cqjf",(String)object);
                    JSONObject obj=new JSONObject((String)object);
                    if(!obj.optBoolean("success")){
                        ToastUtil.show(getContext(), obj.optString("msg"), false);
                        return;
                    }

                    JSONObject jobj=obj.optJSONObject("obj");
                    dismiss();

                    String money=jobj.optString("money");
                    String balance=jobj.optString("discountBalance");

                    // Both fields must parse as numbers, or the catch swallows the error and no
                    // success screen opens. For example, money 100 and discountBalance 20 send
                    // "money" as getTowDouble(100.0) and "info" as getTowDouble(120.0), their sum.
                    double m_d= Double.parseDouble(money);
                    double b_d= Double.parseDouble(balance);
                    String all=ShopCart.getTowDouble(m_d+b_d);

                    // The success screen is started for a result with request code 1, and its back
                    // button sets result code 1.
                    activity.startActivityForResult(new Intent(activity,
                            CMoneySuccessActivity.class).putExtra("money",ShopCart.getTowDouble(m_d))
                            .putExtra("info",all),1);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                if(strMsg!=null&&strMsg.length()>0){
                    ToastUtil.showToast(getContext(), strMsg);
                }
            }
        });
    }


    /**
     * 检查支付密码(第一步 检验支付密码)
     */
    void checkPayPassword(String password) {
        // Checks the password on the server. The request carries the password with a fixed suffix
        // appended and then MD5-hashed, and the server answers with a count. A count of 1 in the
        // first element of obj leads to yePay; any other count shows an error toast.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "existPayPass");
        params.put("userid", App.user.getUserId());
        params.put("pay_password", MD5.GetMD5Code(password+"@4!@#@W$%@"));
        client.httpRequest(getContext(), "http://203.0.113.10:8600/controller.do?execute", params, new Response() {


            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A network failure only closes the loading dialog; no message is shown.
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    JSONArray array = obj.optJSONArray("obj");
                    // A missing or empty obj array makes this throw, and the catch then closes the
                    // loading dialog.
                    if (array.optJSONObject(0).getInt("count") == 1) {
                        yePay();
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(getContext(),"密码错误",false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 支付宝支付
     */
    void aliPay(){
        // Same hand-off as wxPay, but it runs ali_callbackRun.
        CMoneyActivity2.orderId=orderId;
        dismiss();
        if(ali_callbackRun!=null) {
            ali_callbackRun.run();
        }
    }

    /**
     * 展示输入密码的对话框
     */
    void showInputPasswordDialog() {
        // Confirming the prompt shows the loading dialog and starts the server check; findPass
        // opens FoundPayPassWordActivity, and showFindPass returns true.
        InputPayPasswordDialog ippDialog = new InputPayPasswordDialog(activity, new InputPayPasswordDialog.InputPasswordCallBack() {
            @Override
            public void inputPassword(String password) {
                // 第一步 检验密码
                dialog.show();
                checkPayPassword(password);
            }

            @Override
            public void findPass() {
                Intent i = new Intent(activity, FoundPayPassWordActivity.class);
                activity.startActivity(i);
            }

            @Override
            public boolean showFindPass() {
                return true;
            }
        });

        ippDialog.setShowMoney(cMoney);
        ippDialog.show();
    }


    /**
     * Hooks the host sets to continue a wx or ali payment. They run from goPay's success callback,
     * after orderId is published and this dialog is dismissed.
     */
    Runnable wx_callbackRun;
    Runnable ali_callbackRun;

}
