/*
 * Lets a user reset the login password with an SMS code. One text watcher re-reads all four inputs
 * on every edit and enables the confirm button only when each length fits. The get-code button
 * sends the phone number and code length to a server, stores the code the server returns, disables
 * itself and starts a one-second countdown run by checkHanlder and checkRun. The confirm button
 * compares the typed code with the stored one, then sends the phone, a salted MD5 of the new
 * password and the code. On success it passes the hash to LoginActivity.re_password and finishes.
 * onDestroy stops the countdown and nulls the handler, and the network callbacks check for that
 * null.
 */
package com.drarilor.waimai_business.register_and_openshop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.LoginActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码
 */

public class ResetLoginPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to the activity in initView. Toasts inside the anonymous Response callbacks use it,
     * because there `this` is the callback and not a Context.
     */
    private Context mContetxt;
    @Bind(R.id.reset_login_password_phone_et)
    EditText reset_login_password_phone_et;
    @Bind(R.id.reset_login_password_get_check_bu)
    Button reset_login_password_get_check_bu;
    @Bind(R.id.reset_login_password_check_num_et)
    EditText reset_login_password_check_num_et;
    @Bind(R.id.reset_login_password_new_password_et)
    EditText reset_login_password_new_password_et;
    @Bind(R.id.reset_login_password_sure)
    Button reset_login_password_sure;
    @Bind(R.id.reset_login_password_new_password_again)
    EditText reset_login_password_new_password_again;
    // 手机号
    private String phoneNum = "";
    // 输入的验证码
    private String checkNum = "";
    // 登录密码
    private String password = "";
    /**
     * The confirmation entry. reSetLoginPassword requires it to equal password before sending
     * anything.
     */
    private String againPassword = "";
    // 验证码长度
    private int checkNumLenth = 4;
    /**
     * A single watcher instance is attached to all four inputs. An edit in any one of them
     * re-checks all of them.
     */
    private checkEditTextsValue checkValue;
    /**
     * Seconds shown on the get-code button. It counts 60, 59 … 0, which is 61 ticks, and is reset
     * to 60 once it drops below zero.
     */
    private int checkTime = 60;
    private BaseClient baseClient = new BaseClient();
    // 服务器返回的验证码
    private String returnCheckNum = "";


    /**
     * The layout must contain all six ids that the generated binder requires.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_reset_login_password_layout;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        mContetxt = this;
        setLeftBack();
        setCenterTxt("重置密码");
        // Registers listeners on the bound widget fields, so it must run after binding has filled
        // them in.
        setListener();
    }

    /**
     * 添加点击事件
     */
    private void setListener() {
        checkValue = new checkEditTextsValue();
        reset_login_password_phone_et.addTextChangedListener(checkValue);
        reset_login_password_check_num_et.addTextChangedListener(checkValue);
        reset_login_password_new_password_et.addTextChangedListener(checkValue);
        reset_login_password_new_password_again.addTextChangedListener(checkValue);
        reset_login_password_get_check_bu.setOnClickListener(this);
        reset_login_password_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares by identity with the bound views, because one listener serves both buttons.
        if (v == reset_login_password_get_check_bu) {
            sendCheckNum();
        } else if (v == reset_login_password_sure) {
            // The trimmed typed code is compared, ignoring case, with the code stored by the last
            // successful send. If no send has succeeded, returnCheckNum is still empty. A
            // four-character entry, which the watcher requires before enabling this button, cannot
            // match an empty value.
            if (reset_login_password_check_num_et.getText().toString().trim().equalsIgnoreCase(returnCheckNum)) {
                reSetLoginPassword();
            } else {
                Toast.makeText(this, "您输入的验证码有误，请重新输入！", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 发送验证码
     */
    private void sendCheckNum() {
        // Re-reads the phone number here because reSetLoginPassword later sends this value.
        phoneNum = reset_login_password_phone_et.getText().toString().trim();
        if ("".equalsIgnoreCase(phoneNum)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (phoneNum.length() != 11) {
            Toast.makeText(this, "请确认你输入的手机号码是否是11位", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("phone", phoneNum);
        // Asks the server for a code of checkNumLenth characters, the same length the watcher
        // requires for the code field.
        params.put("length", checkNumLenth);
        baseClient.httpRequest(this, "http://203.0.113.1:8600/ci/smsController.do?sendSmsValidateCode", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                // A null handler means onDestroy has already run, so the callback returns before
                // touching any views.
                if (checkHanlder == null) {
                    return;
                }
                try {
                    JSONObject checkResult = new JSONObject(object.toString());
                    if (checkResult.optBoolean("success", false)) {
                        // Falls back to "-1" when the response has no "obj" field.
                        returnCheckNum = checkResult.optString("obj", "-1");
                        // 发送成功后按钮不可点击
                        reset_login_password_get_check_bu.setEnabled(false);
                        // Posting checkRun at once sends message 1, which shows 60 and schedules
                        // the following ticks.
                        checkHanlder.post(checkRun);
                    } else {
                        Toast.makeText(mContetxt, checkResult.optString("msg", "手机号码有误"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged. The button stays enabled and no
                    // countdown starts.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                Toast.makeText(mContetxt, "验证码发送失败", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 重置登录密码
     */
    private void reSetLoginPassword() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("phone", phoneNum);
        // Both entries must be non-empty and exactly equal. Any other case shows the mismatch
        // toast without a request.
        if (!password.isEmpty() && !againPassword.isEmpty() && password.equals(againPassword)) {
            // Appends a fixed salt string to the password and hashes the result with MD5. Only
            // this hash is sent and passed to LoginActivity.
            final String re_password = MD5.GetMD5Code(password + "PASSWORD_SALT_PLACEHOLDER");
            params.put("password", re_password);
            // Sends the code as the user typed it, so the server can check it too.
            params.put("code", reset_login_password_check_num_et.getText().toString().trim());
            baseClient.httpRequest(this, "http://203.0.113.1:8600/merchantOpenStoreController.do?retrievePassword", params, new Response() {
                @Override
                public void onSuccess(Object object) {
                    try {
                        JSONObject checkResult = new JSONObject(object.toString());
                        if (checkResult.optBoolean("success", false)) {
                            Toast.makeText(mContetxt, checkResult.optString("msg", "登录密码重置成功！"), Toast.LENGTH_SHORT).show();
                            // Stored in a static field of LoginActivity so that screen can read
                            // the new hash after this activity finishes.
                            LoginActivity.re_password = re_password;
                            // Stops the countdown before finishing. The null check covers the case
                            // where onDestroy has already cleared the handler.
                            if (checkHanlder != null) {
                                checkHanlder.removeCallbacks(checkRun);
                            }
                            finish();

                        } else {
                            Toast.makeText(mContetxt, checkResult.optString("msg", "登录密码重置失败！"), Toast.LENGTH_SHORT).show();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    Toast.makeText(mContetxt, "登录密码重置失败！", Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            ToastUtil.show(this, "两次输入的新密码不一致");
        }
    }

    /**
     * 验证码发送成功后的倒计时
     */
    private Handler checkHanlder = new Handler() {
        // Message 1 is one countdown tick. Starting at 60, each tick shows the value, decrements
        // it and reschedules checkRun 1000 ms later. The tick at 0 shows "0秒后重试" and leaves -1,
        // and the next tick re-enables the button.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (checkTime >= 0) {
                        reset_login_password_get_check_bu.setText(checkTime + "秒后重试");
                        checkTime--;
                        // Refers to the field checkHanlder, which onDestroy clears only after
                        // removing pending ticks. A tick that is already queued cannot run after
                        // that point.
                        checkHanlder.postDelayed(checkRun, 1000);
                    } else {
                        //如果倒计时完毕，将时间再次设置为60秒
                        checkTime = 60;
                        reset_login_password_get_check_bu.setEnabled(true);
                        reset_login_password_get_check_bu.setText("获取验证码");
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Posted to checkHanlder, so run executes on the handler's looper and not on a new thread. Its
     * only effect is to send message 1.
     */
    private Runnable checkRun = new Thread(new Runnable() {
        @Override
        public void run() {
            Message.obtain();
            checkHanlder.sendEmptyMessage(1);
        }
    });


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both the pending runnable and any queued message 1, so no tick updates the
        // button after destroy. Nulling the handler makes the SMS callback return early.
        checkHanlder.removeCallbacks(checkRun);
        checkHanlder.removeMessages(1);
        checkHanlder = null;
    }

    /**
     * Enables the confirm button only when all four inputs pass their length rules, and greys it
     * out otherwise.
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
            // Copies all four trimmed values into the fields on every change. reSetLoginPassword
            // reads password and againPassword from these fields.
            phoneNum = reset_login_password_phone_et.getText().toString().trim();
            checkNum = reset_login_password_check_num_et.getText().toString().trim();
            password = reset_login_password_new_password_et.getText().toString().trim();
            againPassword = reset_login_password_new_password_again.getText().toString().trim();
            // Requires a phone of 11 characters, a code of checkNumLenth (4) characters, and a
            // password of 6 to 20 characters. The confirmation only needs more than 5 characters,
            // because equality is checked later. For example, "abc12" keeps the button disabled
            // and "abc123" enables it.
            if (phoneNum.length() == 11 &&
                    checkNum.length() == checkNumLenth && againPassword.length() > 5 && password.length() > 5 && password.length() < 21) {
                reset_login_password_sure.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_back_with_corlor_border));
                reset_login_password_sure.setEnabled(true);
            } else {
                reset_login_password_sure.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grey_back_with_corlor_border));
                reset_login_password_sure.setEnabled(false);
            }
        }
    }


}
