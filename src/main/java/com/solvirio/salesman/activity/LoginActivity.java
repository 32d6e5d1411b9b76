/*
 * Login screen that checks the typed account name and password, then sends the account with an MD5
 * hash of the salted password to the login endpoint. On success it stores the returned user in
 * App, SharedPreferences and AppDataUtil, then opens the main screen that matches the store type.
 * The ButterKnife bindings fill the four view fields in onCreate before initView uses them, and
 * onViewClicked dispatches the login, reset-password, clear-phone and show-password controls by
 * view id. An SMS content observer is registered in onResume and removed in onPause, so it only
 * runs between those calls. The register link opens registration for a result, a matching result
 * closes this screen, and the back key needs two presses within two seconds to exit.
 */
package com.solvirio.salesman.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.drarilor.business.supply.LocationAddress;
import com.drarilor.business.util.BaiduLocationManager;
import com.drarilor.waimai_business.register_and_openshop.BussinessRegisterActivity;
import com.drarilor.waimai_business.register_and_openshop.ResetLoginPasswordActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.User;
import com.solvirio.salesman.utils.AppDataUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JpushAliasUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    public static int BASE_CODE = 100;
    /**
     * Evaluates to 101 (BASE_CODE 100 plus 1) and serves both as the request code and as the
     * result code that onActivityResult waits for.
     */
    public static int REGISTER_REQUEST_CODE = BASE_CODE + 1;
    public static final int SDK_PERMISSION_REQUEST = 127;
    public static String re_password;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.pwd)
    EditText pwd;
    @Bind(R.id.iv_clear_phone_login)
    ImageView iv_clear_phone_login;
    @Bind(R.id.iv_pwd_state_login)
    ImageView iv_pwd_state_login;
    private Dialog dialog;
    private BaseClient client;
    private SMSContent sMSContent;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means no press is
     * pending.
     */
    private long keyCodeTime;
    private ImmersionBar immersionBar;

    private JpushAliasUtil util;
    /**
     * False while the password is masked; each tap on iv_pwd_state_login flips it.
     */
    private boolean isShowPwd = false;
    private boolean isAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Must run before initView, which calls methods on the bound phone and
        // iv_clear_phone_login fields.
        ButterKnife.bind(this);
        setColorTitleBar(R.color.white, true);
        // The observer is only created here; onResume registers it and onPause unregisters it.
        sMSContent = new SMSContent(new Handler(), LoginActivity.this);
        util = new JpushAliasUtil(LoginActivity.this);
        initView();
        checkPermi();
    }

    /**
     * When any one of the eight permissions is missing, all eight are requested together with
     * request code 100, so a single denied permission repeats the whole request on the next
     * onCreate.
     */
    private void checkPermi() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
        ) {
            //请求权限
            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_PHONE_STATE
                    },
                    100);
        }
    }

    @Override
    public void initView() {
        // The loading dialog is created once here; login shows it and the response callbacks
        // dismiss it.
        dialog = DialogUtil.createLoadingDialog(this, "请稍候...");
        client = new BaseClient();
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    iv_clear_phone_login.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_phone_login.setVisibility(View.GONE);
                }
            }
        });
        // Routes the register link to this activity's onClick, which opens registration for a
        // result.
        findViewById(R.id.register_tv).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        //注册短息变化监听
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, sMSContent);
    }

    /**
     * 监听短信变化的内部类
     */
    private class SMSContent extends ContentObserver {
        private Activity mActivity;

        public SMSContent(Handler handler, Activity activity) {
            super(handler);
            mActivity = activity;
        }

        /**
         * Queries unread inbox messages from one fixed sender, newest first by _id, and logs the
         * last four characters of the newest body as the code. A 20-character body yields
         * substring(16, 20); a body shorter than four characters throws
         * StringIndexOutOfBoundsException, which the catch below prints.
         */
        @SuppressWarnings("deprecation")
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Cursor cursor = null;// 光标
            try {
                cursor = mActivity.managedQuery(Uri.parse("content://sms/inbox"),
                        new String[]{"_id", "address", "read", "body"},
                        " address=? and read=?", new String[]{"10690092840", "0"}, "_id desc");

                // 取最新一条未读短信末尾的4位验证码
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    String sms = cursor.getString(cursor
                            .getColumnIndex("body"));
                    String code = sms.substring(sms.length() - 4, sms.length());
                    Log.d(TAG, code);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.btn_login, R.id.forget_login_password_tv, R.id.iv_clear_phone_login, R.id.iv_pwd_state_login})
    public void onViewClicked(View view) {
        // The two ImageViews and the two buttons share this handler; the view id picks the action.
        switch (view.getId()) {
            case R.id.btn_login:
                // verifyFormat and login each read and trim the fields, so login receives the same
                // trimmed values that passed validation.
                if (verifyFormat()) {
                    login(phone.getText().toString().trim(), pwd.getText().toString().trim());
                }
                break;
            case R.id.forget_login_password_tv:
                startActivity(new Intent(this, ResetLoginPasswordActivity.class));
                break;
            case R.id.iv_clear_phone_login:
                phone.setText("");
                iv_clear_phone_login.setVisibility(View.GONE);
                break;
            case R.id.iv_pwd_state_login:
                // isShowPwd true means the text is currently visible, so the first tap (isShowPwd
                // false) reveals the password and the second masks it again.
                if (isShowPwd) {
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Places the cursor at the length of the trimmed text after the transformation
                // change.
                pwd.setSelection(pwd.getText().toString().trim().length());
                isShowPwd = !isShowPwd;
                break;
        }
    }

    /**
     * 验证格式是否正确
     */
    private boolean verifyFormat() {
        String phoneUtil = phone.getText().toString().trim();
        String pwdUtil = pwd.getText().toString().trim();
        // Checks run in order and stop at the first failure with its own toast: empty fields, then
        // an account that is neither a user name nor a mobile number, then the
        // StringUtil.isPassWord rule.
        if (phoneUtil.equals("") || pwdUtil.equals("")) {
            ToastUtil.showToast(this, "用户名或密码不能为空");
            return false;
        } else if (!StringUtil.isUserName(phoneUtil) && !StringUtil.isMobile(phoneUtil)) {
            ToastUtil.showToast(this, "用户名或手机号格式错误");
            return false;
        } else if (!StringUtil.isPassWord(pwdUtil)) {
            ToastUtil.showToast(this, "密码不得少于6位");
            return false;
        }
        return true;
    }

    /**
     * 登陆
     */
    public void login(String p, String pwdString) {
        Log.e("LoginActivity_login", "进入了LoginActivity登陆方法");
        dialog.show();
        // The server only receives this hash of the password with a fixed suffix appended; the
        // same hash is later saved in SharedPreferences and on the User.
        String pass = MD5.GetMD5Code(pwdString + "@4!@#@W$%@");
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("username", p);
        params.put("password", pass);
        // Fixed values for type and channelType are sent with every login.
        params.put("type", "4");
        params.put("channelType", "1");

        client.httpRequest(this, "http://203.0.113.10:8600/ci/wUserController.do?userLogin", params
                , new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // The body is parsed twice: once into User, and once as a raw JSONObject for
                    // the success, msg and isOldPass fields.
                    User user = JsonUtil.getRootObj((String) object, new TypeToken<User>() {
                    });
                    Log.e("cqjf", "登录数据----->" + object.toString());
                    // Dismissed before branching, so every outcome below leaves the dialog closed;
                    // the catch blocks dismiss it too, for exceptions thrown before this line.
                    dialog.dismiss();
                    JSONObject jsonObject = new JSONObject(object.toString());//返回的完整数据
                    // A missing success field counts as false and shows the server's msg, or the
                    // default text when msg is absent.
                    if (jsonObject.optBoolean("success", false)) {
                        // success true with no parsable user is treated as bad credentials and
                        // clears the password field.
                        if (user != null) {
                            Log.e("cqjf", "POS购买情况---------->>>>>>" + user.isPosBuyed());
                            // The push alias is the user id as text, e.g. id 42 becomes alias
                            // "42".
                            util.setAlias("" + user.getUserId());
                            Log.e(TAG, "userID" + user.getUserId());
                            // getInt throws JSONException when isOldPass is missing; the catch
                            // then shows the generic failure toast and skips the rest of the
                            // login, so App.user stays unchanged.
                            user.setIsOldPass(jsonObject.getInt("isOldPass"));
                            App.user = user;
                            //保存数据。
                            SharedPreferences sp = LoginActivity.this.getSharedPreferences("SP1",
                                    LoginActivity.MODE_PRIVATE);
                            SharedPreferences.Editor ed = sp.edit();
                            ed.putString("username", user.getUsername());
                            ed.putString("password", pass);
                            ed.putString("userId", "" + user.getUserId());
                            // commit writes the preferences synchronously, before the next screen
                            // is started.
                            ed.commit();
                            user.setMd5Passwrod(pass);
                            try {
                                AppDataUtil.saveData("user_a", user);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // headMerchantId is the user's merchant id for a max store and "0"
                            // otherwise.
                            if (user.isMaxStore()) {
                                App.saveData("headMerchantId", "" + user.getMerchantId());
                            } else {
                                App.saveData("headMerchantId", "0");
                            }
                            // An empty stored multAdvGroupId becomes "-1". The value itself is
                            // then used as a key with "1" stored under it, e.g. group "7" stores
                            // "1" under key "7".
                            String multAdvGroupId = App.getData("multAdvGroupId");
                            if (multAdvGroupId.equalsIgnoreCase("")) {
                                multAdvGroupId = "-1";
                            }
                            App.saveData(multAdvGroupId, "1");
                            // Store type 3 opens SuplierMainActivity and any other type opens
                            // MainActivity; finish then removes the login screen from the back
                            // stack.
                            startActivity(new Intent(LoginActivity.this,
                                    user.getStoreType() == 3 ? SuplierMainActivity.class : MainActivity.class));
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, "帐号或密码不正确..", Toast.LENGTH_SHORT).show();
                            pwd.setText("");
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, jsonObject.optString("msg", "登录失败"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String strMsg) {
                // Falls back to the default message when strMsg is null or empty.
                String err = "服务器异常";
                if (strMsg != null && !strMsg.equals("")) {
                    err = strMsg;
                }
                Toast.makeText(LoginActivity.this, err, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }, dialog);
    }

    /**
     * Sends the located address, latitude and longitude for App.user's merchant, so App.user must
     * be non-null; both outcomes are only logged.
     */
    private void pushLocation(LocationAddress location) {
        if (client == null)
            client = new BaseClient();
        BaseClient.NetRequestParams tparams = BaseClient.NetRequestParams.getNetRequestParams();
        tparams.put("addr", location.getAddress());
        tparams.put("lat", location.getLatitude());
        tparams.put("lon", location.getLongtitude());
        tparams.put("merchantId", App.user.getMerchantId());
        client.httpRequest(this, "http://203.0.113.10:8604/merchantController.do?saveMerchantAddr", tparams, new Response() {

            @Override
            public void onSuccess(Object object) {
                Log.e("cqjf", "回写成功！");
            }

            @Override
            public void onFailure(HttpException e, String strMsg) {
                Log.e("cqjf", "回写失败！");
            }
        });

    }

    /**
     * 定位
     */
    private void baiduLocation() {
        // Each location fix is copied into BaiduLocationManager's selected address and then posted
        // by pushLocation.
        BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress location) {
                System.err.println("当前地址：" + location.toString());
                BaiduLocationManager.getSelectAddress().copy(location);
                pushLocation(location);
            }
        });
    }

    @TargetApi(23)
    private boolean addPermission(Activity activity, ArrayList<String> permissionsList, String permission) {
        // Returns false and adds the permission to the list only when it is not granted and no
        // rationale should be shown; a granted permission, or one needing a rationale, returns
        // true without being added.
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A back press more than two seconds after the last one only records the time, shows the
        // hint and returns false. For presses at 10,000 ms and 11,500 ms the gap of 1,500 is under
        // 2,000, so the second press resets keyCodeTime and falls through to AppExit.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 两秒内再按一次返回键才退出
            if (System.currentTimeMillis() - keyCodeTime < 2000) {
                keyCodeTime = 0;
            } else {
                keyCodeTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

        // Reached only by a second back press within two seconds, because the delete key and every
        // other key return earlier.
        keyCodeTime = 0;
        appManager.AppExit(getApplicationContext());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // immersionBar is destroyed only when it has been set.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        //取消短信监听
        this.getContentResolver().unregisterContentObserver(sMSContent);
    }

    @Override
    public void onClick(View v) {
        // Ignores which view was clicked; in this class register_tv is the view wired to this
        // handler.
        startActivityForResult(new Intent(this, BussinessRegisterActivity.class), REGISTER_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the login screen only when registration returns an Intent and both codes equal
        // REGISTER_REQUEST_CODE (101); a null Intent leaves the screen open even with that result
        // code.
        if (data != null) {
            if (requestCode == REGISTER_REQUEST_CODE && resultCode == REGISTER_REQUEST_CODE) {
                finish();
            }
        }
    }
}
