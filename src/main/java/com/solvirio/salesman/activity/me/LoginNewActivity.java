/*
 * Login screen that takes a phone number or user name and a password, checks them locally in
 * verifyFormat, and posts them to the server through BaseClient. On success it saves the parsed
 * UserBean through SpUserUtil, starts MainActivity and finishes. At startup it also requests
 * runtime permissions and a location fix. It toggles password visibility, hides the bottom strip
 * while the soft keyboard is open, and needs two back presses within two seconds to exit. The
 * agreement checkbox state lives in tag, which verifyFormat reads.
 */
package com.solvirio.salesman.activity.me;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.drarilor.business.supply.LocationAddress;
import com.drarilor.business.util.BaiduLocationManager;
import com.drarilor.waimai_business.register_and_openshop.ResetLoginPasswordActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.bean.UserBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.SoftKeyboardStateHelper;
import com.solvirio.salesman.utils.SoftKeyboardStateListener;
import com.solvirio.salesman.utils.SpUserUtil;
import com.solvirio.salesman.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginNewActivity extends BaseActivity implements SoftKeyboardStateListener {


    /**
     * REGISTER_REQUEST_CODE is 101; onActivityResult finishes this screen only when both the
     * request code and the result code equal it.
     */
    public static int BASE_CODE = 100;
    public static int REGISTER_REQUEST_CODE = BASE_CODE + 1;
    @Bind(R.id.loginBouttom)
    LinearLayout loginBouttom;
    private ImmersionBar immersionBar;

    public static String re_password;

    private BaseClient client;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.pwd)
    EditText pwd;

    private Dialog dialog;

    @Bind(R.id.iv_clear_phone_login)
    ImageView iv_clear_phone_login;
    @Bind(R.id.iv_pwd_state_login)
    ImageView iv_pwd_state_login;

    /**
     * Time of the last back press that showed the exit hint; 0 means no pending press.
     */
    private long keyCodeTime;
    @Bind(R.id.tongyixieyiRid)
    CheckBox tongyixieyiRid;
    /**
     * 1 while the agreement checkbox is checked and 0 after it is unchecked. Because it starts at
     * 1, verifyFormat treats the agreement as accepted until the checkbox reports a change.
     */
    private int tag = 1;
    private boolean isShowPwd = false; //密码是否可见

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up the bound ids in
        // it. initView then relies on those fields, so these calls must stay in this order.
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        setColorTitleBar(R.color.white, true);
        initView();
        checkPermi();
        //点击选择友好协议
        tongyixieyiRid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (!isCheck) {
                    tag = 0;
                } else {
                    tag = 1;
                }
            }
        });
    }

    //动态获取权限定位 位置 多个权限
    private void checkPermi() {
        // If any one of the six permissions is missing, all six are requested in a single call,
        // including any that are already granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_PHONE_STATE
                    }, 100);
        }
    }

    @Override
    public void initView() {
        // Created once here and reused by every login call, which shows it before the request and
        // dismisses it in each callback branch.
        dialog = DialogUtil.createLoadingDialog(this, "请稍候...");
        client = new BaseClient();
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) { //有输入内容时才显示清除按钮
                // Example: typing "1" shows the clear icon, and deleting back to empty hides it
                // again.
                if (editable.toString().length() > 0) {
                    iv_clear_phone_login.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_phone_login.setVisibility(View.GONE);
                }
            }
        });

        //请求当前位置
        baiduLocation();
        // Registers this activity so that onSoftKeyboardOpened and onSoftKeyboardClosed toggle
        // loginBouttom.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(this);
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.btn_login, R.id.forget_login_password_tv, R.id.iv_clear_phone_login, R.id.iv_pwd_state_login, R.id.solvirioRid, R.id.yinsiRid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Both values are trimmed before they are checked and sent, so surrounding spaces
                // never reach the server.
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
                // isShowPwd starts false, so the first tap switches to plain text, sets the
                // yan_colse icon and then flips the flag; the next tap masks the text again.
                if (isShowPwd) {
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_pwd_state_login.setImageResource(R.drawable.yan_kai);
                } else {
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_pwd_state_login.setImageResource(R.drawable.yan_colse);
                }
                // Places the cursor after the trimmed text, for example at 6 for a six-character
                // password.
                pwd.setSelection(pwd.getText().toString().trim().length());//设置光标位置
                isShowPwd = !isShowPwd;
                break;
            default:
                break;
        }
    }

    private boolean verifyFormat() {
        String p = phone.getText().toString().trim();
        String pwdString = pwd.getText().toString().trim();
        // The checks run in a fixed order and stop at the first failure, each with its own toast:
        // empty fields, then the user name or mobile format, then the password rule, and the
        // agreement last. A missing agreement is therefore only reported once the inputs are
        // valid.
        if (p.equals("") || pwdString.equals("")) {
            ToastUtil.showToast(this, "用户名或密码不能为空");
            return false;
        }

        if (!StringUtil.isUserName(p) && !StringUtil.isMobile(p)) {
            ToastUtil.showToast(this, "用户名或手机号格式错误");
            return false;
        }
        if (!StringUtil.isPassWord(pwdString)) {
            ToastUtil.showToast(this, "密码不得少于6位");
            return false;
        }

        if (tag == 0) {
            ToastUtil.showToast(this, "同意协议后才能登录");
            return false;
        }

        return true;
    }

    /**
     * 百度地图定位
     */

    private void baiduLocation() {
        // The callback copies each reported location into the object returned by getSelectAddress;
        // login does not wait for it.
        BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress paramBDLocation) {
                System.err.println("当前地址：" + paramBDLocation.toString());
                BaiduLocationManager.getSelectAddress().copy(paramBDLocation);
            }
        });
    }

    /**
     * 一个页面登录
     *
     * @param phone 手机号码
     * @param pass  密码
     */
    public void login(String phone, String pass) {
        dialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("password", pass);
        // Sends the map with the keys mobile and password; the dialog shown above is dismissed in
        // every callback branch below.
        client.postHttp(this, "https://api.example/sales-center/front/auth/salesLogin", map, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // A null or empty error message is replaced with a fixed fallback text before the
                // toast.
                if (msg == null || msg.equals("")) {
                    msg = "服务器异常";
                }
                Toast.makeText(LoginNewActivity.this, msg, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    // The raw response string is parsed into a UserBean and stored before
                    // MainActivity starts, and finish then closes the login screen. Any exception
                    // in these steps, JSON or other, dismisses the dialog and shows the same
                    // failure toast.
                    UserBean user = JsonUtil.getS((String) t, new TypeToken<UserBean>() {
                    });
                    SpUserUtil.getInstance().setUser(user);
                    dialog.dismiss();
                    Intent intent = new Intent(LoginNewActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(LoginNewActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(LoginNewActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //捕获Delete键与返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete goes straight to the default handling; only the back key gets the two-press exit.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at time t finds 2000 ms or more since keyCodeTime (0
            // initially), records t, shows the hint and returns false. A second press at t+1500
            // resets keyCodeTime and exits through appManager. A press at t+2500 counts as a new
            // first press.
            if ((System.currentTimeMillis() - keyCodeTime) >= 2000) {
                keyCodeTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                keyCodeTime = 0;
                appManager.AppExit(getApplicationContext());
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result delivered without an Intent is ignored even when both codes match.
        if (data == null) {
            return;
        }
        if (requestCode == REGISTER_REQUEST_CODE && resultCode == REGISTER_REQUEST_CODE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // immersionBar is only released when it has been set.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }


    //键盘监听
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        // Hides the bottom strip while the keyboard is up; onSoftKeyboardClosed shows it again.
        loginBouttom.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        loginBouttom.setVisibility(View.VISIBLE);
    }
}
