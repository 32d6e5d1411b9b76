/*
 * Second step of merchant sign-up, which collects a store name, a password and an optional invite
 * code, then registers and logs the merchant in. initView reads the phone number passed in by the
 * launching screen and attaches one text watcher. The watcher enables the confirm button only
 * while the name and password lengths are valid, and it copies both values into fields that the
 * requests read later. Pressing confirm posts the registration. On success, login() posts the same
 * phone and hashed password, stores the returned user in App and in local storage, and opens the
 * home screen that matches the store type.
 */
package com.drarilor.waimai_business.register_and_openshop;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.ActivityManager;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.activity.SuplierMainActivity;
import com.solvirio.salesman.domain.User;
import com.solvirio.salesman.utils.AppDataUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JpushAliasUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：商家注册第二步
 */
public class BussinessRegisterNextActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.bussiness_register_shop_name_et)
    EditText bussiness_register_shop_name_et;//门店名字
    @Bind(R.id.bussiness_register_login_pass_et)
    EditText bussiness_register_login_pass_et;//登录密码
    @Bind(R.id.bussiness_register_interview_num)
    EditText bussiness_register_interview_num;//邀请码
    @Bind(R.id.bussiness_register_sure_register_bu)
    Button bussiness_register_sure_register_bu;//确认注册按钮
    private Context mContetxt;
    private String inviteCode = "";//输入的邀请码(选填)
    private String phone = "";//手机号（必填）
    private String merchantName = "";//门店名字(必填)
    private String password = "";//登录密码
    private checkEditTextsValue chekcValueListener;
    private JpushAliasUtil util;

    @Override
    public int getContentViewId() {
        // Switches to a translucent status bar as a side effect of supplying the layout id.
        setTranslucentStatus();
        return R.layout.activity_bussiness_register_next_layout;
    }

    @Override
    public void initView() {
        mContetxt = this;
        setLeftBack();
        setCenterTxt("快捷注册");
        // phone comes only from the launching intent's "phone" extra. getStringExtra returns null
        // if the extra is absent, which replaces the empty default. The value is sent as the
        // registration phone and again as the login username.
        getIntentDate();
        setListener();
    }


    private void getIntentDate() {
        getIntent();
        phone = getIntent().getStringExtra("phone");
    }

    private void setListener() {
        // One watcher serves both fields and re-reads both on every change, so the order of edits
        // does not matter. The invite code field has no watcher and never affects the button.
        chekcValueListener = new checkEditTextsValue();
        bussiness_register_sure_register_bu.setOnClickListener(this);
        bussiness_register_shop_name_et.addTextChangedListener(chekcValueListener);
        bussiness_register_login_pass_et.addTextChangedListener(chekcValueListener);
    }

    @Override
    public void onClick(View v) {
        if (v == bussiness_register_sure_register_bu) {
            postRegisterInfo();
        }
    }

    /**
     * 请求注册信息
     */
    private void postRegisterInfo() {
        BaseClient baseClient = new BaseClient();
        BaseClient.NetRequestParams postNrp = BaseClient.NetRequestParams.getNetRequestParams();
        JSONObject postJson = new JSONObject();
        try {

            // The invite code is read from its field at submit time, unlike merchantName and
            // password, which hold whatever the watcher last copied.
            postJson.put("inviteCode", bussiness_register_interview_num.getText().toString().trim());
            postJson.put("merchantName", merchantName);
            // The password is hashed with MD5 after a fixed suffix is appended. login() builds the
            // same digest, and the follow-up login depends on the two matching.
            postJson.put("password", MD5.GetMD5Code(password + "@4!@#@W$%@"));
            postJson.put("phone", phone);
            // All four values travel as one JSON string under the single parameter datas. If a put
            // throws, the exception is only printed and the request is still sent with whatever
            // was added.
            postNrp.put("datas", postJson.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        baseClient.httpRequest(this, HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8600/merchantOpenStoreController.do?confirmRegister", postNrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject registResult = new JSONObject(object.toString());
                    // A missing or non-boolean success flag counts as failure. The response's msg
                    // is then shown, with a default text when msg is absent.
                    boolean success = registResult.optBoolean("success", false);
                    // No user data from the registration response is used, so a separate login
                    // obtains the user id and store details.
                    if (success) {
                        //注册成功之后，获取userid
                        login();
                    } else {
                        Toast.makeText(mContetxt, registResult.optString("msg", "注册失败"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContetxt, "注册失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Network failures show the library's message as it is.
                Toast.makeText(mContetxt, strMsg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    protected void setLocalUserInfo(String object) {
        JSONObject registerResult = new JSONObject();
        User registerUser = new User();
        registerUser.setUserId(Integer.parseInt(registerResult.optString("userId", "0")));
        registerUser.setMerchantId(Integer.parseInt(registerResult.optString("merchantId", "0")));
        registerUser.setMobile(registerResult.optString("mobile", ""));
        registerUser.setMoney(registerResult.optString("money", "0"));
        registerUser.setNickname(registerResult.optString("nickname", ""));
        registerUser.setStoreType(Integer.parseInt(registerResult.optString("storeType", "2")));
        registerUser.setUsername(registerResult.optString("username", ""));
        registerUser.setMerchantSource(registerResult.optString("merchantSource", "0"));


        //赋值到app中的userclass,并存储到本地
        App.user = registerUser;

        App.saveData("headMerchantId", "0");//默认总店是0

        try {
            AppDataUtil.saveData("user_a", registerUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(mContetxt, MainActivity.class));
        Intent intent = new Intent();
        setResult(2, intent);
        finish();
    }

    /**
     * 登录
     */
    public void login() {
        // The alias helper is kept in a field so the success callback can set the push alias once
        // the user id is known.
        util = new JpushAliasUtil(this);
        BaseClient basesClient = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("username", phone);
        params.put("password", MD5.GetMD5Code(password + "@4!@#@W$%@"));
        params.put("type", 1);
        params.put("channelType", "1");
        basesClient.httpRequest(this, "http://203.0.113.10:8600/ci/wUserController.do?userLogin", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {

                    // A null parsed user is treated as wrong credentials. Parse errors go to the
                    // JSONException branch and show a different failure toast.
                    User user = JsonUtil.getRootObj((String) object, new TypeToken<User>() {
                    });
                    if (user == null) {
                        Toast.makeText(mContetxt, "帐号或密码不正确..", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //根据userid设置唯一推送别名
                    util.setAlias(user.getUserId() + "");

                    //能够走到这里，说明登录成功
                    App.user = user;
                    Log.e("regnext", "App.user.getStoreType()=" + App.user.getStoreType());
                    try {
                        AppDataUtil.saveData("user_a", user);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }


                    // headMerchantId is stored as a string: the user's own merchant id when
                    // isMaxStore is true, otherwise 0.
                    if (user.isMaxStore()) {
                        App.saveData("headMerchantId", user.getMerchantId() + "");
                    } else {
                        App.saveData("headMerchantId", "0");//默认总店是0
                    }

                    // Store type 3 opens the supplier home and finishes only this screen. Any
                    // other type, for example 2, opens MainActivity and closes both registration
                    // steps through ActivityManager.
                    if (App.user.getStoreType() == 3) {
                        startActivity(new Intent(mContetxt, SuplierMainActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(mContetxt, MainActivity.class));
                        ActivityManager.finishActivity(BussinessRegisterActivity.class);
                        ActivityManager.finishActivity(BussinessRegisterNextActivity.class);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContetxt, "登录失败1", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // The response's message is not shown here, unlike on registration failure.
                Toast.makeText(mContetxt, "登录失败", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * 监听器，判断输入的门店名字（1-20）和密码长度（6-20）是否合格
     */
    class checkEditTextsValue implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // These fields hold the values that submit sends, so the trimmed text is what gets
            // registered and hashed.
            merchantName = bussiness_register_shop_name_et.getText().toString().trim();
            password = bussiness_register_login_pass_et.getText().toString().trim();
            // The button is enabled only when the trimmed name has 1 to 20 characters and the
            // trimmed password has 6 to 20. For example, name "Shop" with password "12345" (5
            // characters) leaves the button grey and disabled, while "123456" enables it. Spaces
            // at either end are not counted.
            if (merchantName.length() > 0 && merchantName.length() < 21) {
                if (password.length() > 5 && password.length() < 21) {
                    bussiness_register_sure_register_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_back_with_corlor_border));
                    bussiness_register_sure_register_bu.setEnabled(true);

                } else {
                    bussiness_register_sure_register_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grey_back_with_corlor_border));
                    bussiness_register_sure_register_bu.setEnabled(false);
                }
            } else {
                bussiness_register_sure_register_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grey_back_with_corlor_border));
                bussiness_register_sure_register_bu.setEnabled(false);

            }
        }
    }
}
