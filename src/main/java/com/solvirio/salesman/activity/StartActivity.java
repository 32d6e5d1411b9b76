/*
 * Splash screen that logs in again with the username and password saved in the "SP1" preferences.
 * With either value empty, or on any failed login, it moves straight to LoginActivity through
 * onClick. On success it saves the user's details, sets the JPush alias, fills App.user and the
 * "headMerchantId" value, then after two seconds opens SuplierMainActivity for store type 3 or
 * MainActivity otherwise, finishing itself in each case.
 */
package com.solvirio.salesman.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.User;
import com.solvirio.salesman.utils.AppDataUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JpushAliasUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends com.drarilor.business.base.BaseActivity implements View.OnClickListener {
    /**
     * Status bar helper set up in initView and released in onDestroy.
     */
    private ImmersionBar immersionBar;
    private ImageView iv_jinru;
    private String TAG = "StartActivity";
    BaseClient client = null;
    int gotoType = 0;
    JpushAliasUtil util;

    @Override
    public int getContentViewId() {
        return R.layout.activity_start;
    }

    @Override
    public void initView() {

        immersionBar = ImmersionBar.with(this);
        immersionBar
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
        SharedPreferences sp = getSharedPreferences("SP1", Context.MODE_PRIVATE);
        // Values are trimmed, so a saved value of only spaces counts as missing.
        String pass = sp.getString("password", "").trim();
        String username = sp.getString("username", "").trim();
        // Both the username and the password must be non-empty to try an automatic login.
        if (username == null || username.isEmpty() || pass == null || pass.isEmpty()) {
            gotoType = 3;
            onClick(null);
            return;
        } else {
            // client and util are only created on this branch, which is the only one that calls
            // login.
            client = new BaseClient();
            util = new JpushAliasUtil(this);
            login(username, pass);
            return;
        }
    }

    /**
     * 获取登录请求网络
     */
    public void login(String username, final String pwdString) {
        // Sends username, password, type 4 and channel type "1"; the JSON reply must have
        // "success" true and parse into a User, otherwise showError sends the user to the login
        // screen.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("username", username);
        params.put("password", pwdString);
        params.put("type", 4);
        params.put("channelType", "1");
        String url = "http://203.0.113.10:8600/ci/wUserController.do?userLogin";
        client.httpRequest(this, url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("salesman", "登录数据----->" + object.toString());
                    JSONObject loginResult = new JSONObject(object.toString());
                    // optBoolean with a false default treats a missing "success" like a failure.
                    if (loginResult.optBoolean("success", false) == false) {
                        showError();
                    } else {
                        //获取result
                        final User user = JsonUtil.getRootObj((String) object, new TypeToken<User>() {
                        });
                        if (user != null) {
                            SharedPreferences sp = getSharedPreferences("SP1", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("username", user.getUsername());
                            // The password stored is the one passed in, not one read back from the
                            // server, so the next start sends the same value.
                            editor.putString("password", pwdString);
                            editor.putString("userId", user.getUserId() + "");
                            editor.commit();
                            util.setAlias(user.getUserId() + "");
                            // getInt throws when "isOldPass" is missing or not a number, which the
                            // catch below treats as a failed login.
                            user.setIsOldPass(loginResult.getInt("isOldPass"));
                            App.user = user;
                            user.setMd5Passwrod(pwdString);
                            try {
                                // A failure to save the user is only logged; login continues.
                                AppDataUtil.saveData("user_a", user); // 保存数据
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Users with isMaxStore keep their own merchant id as the head id; all
                            // others store "0".
                            if (user.isMaxStore()) {
                                App.saveData("headMerchantId", user.getMerchantId() + "");;
                            }else {
                                App.saveData("headMerchantId","0");
                            }
                            // The 2000 ms delay keeps the splash visible before the next screen;
                            // store type 3 picks SuplierMainActivity.
                            new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    Intent intent = new Intent();
                                    intent.setClass(StartActivity.this,
                                            user.getStoreType() == 3 ? SuplierMainActivity.class : MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                    return false;
                                }
                            }).sendEmptyMessageDelayed(0, 2000);
                        } else {
                            //登录失败
                            showError();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showError();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                showError();
            }
        });
    }

    //登录失败重新登录
    void showError() {
        // Shows a short toast, then leaves for LoginActivity through onClick.
        gotoType = 3;
        Toast.makeText(this, "登录失败，请重新登陆", Toast.LENGTH_SHORT).show();
        onClick(null);
    }

    @Override
    public void onClick(View v) {
        // The view argument is ignored, so the null passed from initView and showError works;
        // every call opens LoginActivity and finishes this screen.
        try {
            Intent intent = new Intent(StartActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(3000);
                            // 从启动页面跳转到登录页面
                            Intent intent = new Intent();
                            intent.setClass(StartActivity.this, LoginActivity.class);
                            startActivity(intent);
                            StartActivity.this.finish();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }.start();
            } else if (msg.what == 2) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(3000);
                            // 从启动页面跳转到登录页面
                            Intent intent = new Intent();
                            intent.setClass(StartActivity.this, LoginActivity.class);
                            startActivity(intent);
                            StartActivity.this.finish();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }.start();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView has not set the helper.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

}
