/*
 * Lets a logged-in user reset or set their six-digit pay password, confirmed by an SMS code and
 * their login password. The "get code" button calls sendCode, which keeps the server-returned code
 * in codeStr and starts a one-second countdown. The countdown runs through TimeCountRunnable and
 * the handler and keeps the button unclickable until it ends. A single TextChange watcher enables
 * the confirm button once the field lengths fit. Confirming checks the inputs locally in onClick,
 * then codeConfirm sends both passwords hashed and closes the screen when the server replies with
 * code "1".
 */
package com.solvirio.salesman.activity.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.StringUtil;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundPayPassWordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * phone shows the account's mobile number, code takes the four-digit SMS code, pwd the new pay
     * password and t_two its repeat.
     */
    private EditText phone, code, pwd, t_two;
    private Button getCode;
    /**
     * phoneNum is filled from App.user in initView. codeStr is the code the SMS endpoint returned;
     * it stays null until a send succeeds, so until then every typed code fails the comparison in
     * onClick.
     */
    private String phoneNum, codeStr;
    private Dialog dialog;
    private BaseClient client = new BaseClient();
    private String from = "";
    private EditText et_password;
    private ImageView iv_clear_login_pass_afp, iv_clear_pay_pass_afp, iv_clear_again_pay_pass_afp;
    private Button confirm_pwd_afp;
    private Dialog loadingDialog;

    /**
     * 倒计时
     */
    private int time = 60;
    /**
     * Message codes for the handler. CIRCLE_TIME redraws the remaining seconds and schedules the
     * next tick; FINISH_TIME resets time to 60 and makes the send button clickable again.
     */
    private static final int CIRCLE_TIME = 11;
    private static final int FINISH_TIME = 12;
    /**
     * Login password as read by the last confirm tap; it is passed to codeConfirm as the current
     * password.
     */
    private String str_pwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_find_paypassword;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_login_pass_afp:
                et_password.setText("");
                iv_clear_login_pass_afp.setVisibility(View.GONE);
                break;

            case R.id.iv_clear_pay_pass_afp:
                pwd.setText("");
                iv_clear_pay_pass_afp.setVisibility(View.GONE);
                break;

            case R.id.iv_clear_again_pay_pass_afp:
                t_two.setText("");
                iv_clear_again_pay_pass_afp.setVisibility(View.GONE);
                break;
            // The checks run in a fixed order and stop at the first failure, each with its own
            // toast. Both new fields must be non-empty and equal and exactly 6 long, the login
            // password non-empty, and the code 4 numeric characters. Only then is the code
            // compared with codeStr.
            case R.id.confirm_pwd_afp:
                String passwordString = pwd.getText().toString().trim();
                String secondConfirm = t_two.getText().toString().trim();
                str_pwd = et_password.getText().toString().trim();
                if (passwordString.length() == 0 || secondConfirm.length() == 0) {
                    ToastManager.showShortText(this, "密码不能为空");
                } else if (!passwordString.equals(secondConfirm)) {
                    ToastManager.showShortText(this, "两次密码不一致");
                } else if (passwordString.length() != 6) {
                    ToastManager.showShortText(this, "密码长度不正确，提现密码长度为6位");
                } else if (str_pwd == null || str_pwd.length() == 0) {
                    ToastManager.showShortText(this, "登录密码不能为空");
                } else if (!(code.getText().toString().trim().length() == 4)) {
                    ToastManager.showShortText(this, "验证码为四位数字");
                } else if (!StringUtil.isNumeric(code.getText().toString().trim())) {
                    ToastManager.showShortText(this, "验证码为四位数字");
                } else if (code.getText().toString().trim().equals(codeStr)) {
                    codeConfirm(str_pwd, passwordString);
                } else {
                    ToastManager.showShortText(this, "验证码不正确");
                }
                break;
            case R.id.getCode:
                // The button is made unclickable before the request so repeated taps cannot send
                // several SMS; every failure path in sendCode makes it clickable again, while
                // success leaves it locked until the countdown ends.
                getCode.setClickable(false);
                sendCode();
                break;
        }

    }

    /**
     * Asks the SMS endpoint to send a code to phoneNum. On a reply whose "success" is true it
     * starts the countdown and stores the reply's "obj" as the expected code.
     */
    private void sendCode() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("phone", phoneNum);
        params.put("content", "");
        params.put("second", "");
        params.put("length", "");
        client.otherHttpRequest("http://203.0.113.1:8600/ci/smsController.do?sendSmsValidateCode", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                LogUtils.i("object12---->>>" + object.toString());
                try {
                    JSONObject objectJson = new JSONObject(object.toString());
                    boolean isSuccess = objectJson.getBoolean("success");
                    if (isSuccess) {
                        // The first tick runs after one second; each tick then posts the next one
                        // through the handler.
                        handler.postDelayed(new TimeCountRunnable(), 1000);
                        // stateCode is read only to be logged; nothing else in the method depends
                        // on it.
                        String stateCode = JsonUtil.getRootValueByAction(object.toString(), "stateCode").toString();
                        LogUtils.i("stateCode12---->>>" + stateCode);
                        // The JSON is parsed a second time here. A missing "obj" throws, which
                        // lands in the catch below, but the countdown has already been posted by
                        // then.
                        codeStr = new JSONObject(object.toString()).getString("obj");
                        ToastUtil.show(FoundPayPassWordActivity.this, "发送成功");
                    } else {
                        // A reply with success false leaves no countdown running, so the button is
                        // released at once.
                        getCode.setClickable(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getCode.setClickable(true);
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                LogUtils.i("exception12---->>>" + exception);
                LogUtils.i("strMsg12---->>>" + strMsg);
                getCode.setClickable(true);
            }
        });
    }


    /**
     * Shows a loading dialog and sends the login password (pwd1) and new pay password (pwd2) to
     * the update endpoint. Each is salted and hashed the same way before sending, with type "1"
     * and the session key. The dialog is dismissed on both success and failure.
     */
    public void codeConfirm(String pwd1, String pwd2) {

        dialog = CustomDialog.setLoading(this, "设置中...");
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("password", MD5.GetMD5Code(pwd1 + "YOUR_PASSWORD_SALT"));
        params.put("newPassword", MD5.GetMD5Code(pwd2 + "YOUR_PASSWORD_SALT"));
        params.put("type", "1");
        params.put("sessionkey", App.getSessionKey());
        client.otherHttpRequest("http://203.0.113.1:8600/ci/wUserController.do?updatePayPassword", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    // Only code "1" closes the screen; the server's msg is toasted in every case,
                    // so a rejection keeps the user here with the server's reason.
                    if ("1".equals(obj.optString("code"))) {
                        finish();
                    }
                    Toast.makeText(FoundPayPassWordActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    // A reply that is not JSON leaves the screen open with no message after the
                    // dialog closes.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                Log.i("setPass", strMsg);
                dialog.dismiss();
                // Network failures show the library's message text directly.
                ToastManager.showShortText(FoundPayPassWordActivity.this, strMsg);
            }
        });

    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        Intent intent = getIntent();
        if (intent != null) {
            // The "FROM" extra only picks the title: "SETTING" gets the set-password title, and
            // any other value, a null or a missing intent gets the reset title.
            from = intent.getStringExtra("FROM");
        }
        if (!TextUtils.isEmpty(from)) {
            if (from.equals("SETTING")) {
                setCenterTxt("设置密码");
            } else {
                setCenterTxt("重置提现密码");
            }
        } else {
            setCenterTxt("重置提现密码");
        }
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        pwd = (EditText) findViewById(R.id.pwd);
        t_two = (EditText) findViewById(R.id.t_two);
        getCode = (Button) findViewById(R.id.getCode);
        et_password = (EditText) findViewById(R.id.et_password);
        iv_clear_login_pass_afp = (ImageView) findViewById(R.id.iv_clear_login_pass_afp);
        iv_clear_pay_pass_afp = (ImageView) findViewById(R.id.iv_clear_pay_pass_afp);
        iv_clear_again_pay_pass_afp = (ImageView) findViewById(R.id.iv_clear_again_pay_pass_afp);
        confirm_pwd_afp = (Button) findViewById(R.id.confirm_pwd_afp);
        // The number comes from the logged-in user and the field is disabled, so codes can only go
        // to the account's own phone.
        phoneNum = App.user.getMobile();
        phone.setText(phoneNum);
        phone.setEnabled(false);
        phone.setFocusable(false);
        getCode.setOnClickListener(this);
        iv_clear_login_pass_afp.setOnClickListener(this);
        iv_clear_pay_pass_afp.setOnClickListener(this);
        iv_clear_again_pay_pass_afp.setOnClickListener(this);
        confirm_pwd_afp.setOnClickListener(this);
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍等...");
        // One watcher instance serves all four inputs because afterTextChanged rereads every field
        // rather than using the edited text.
        TextChange textChange = new TextChange();
        code.addTextChangedListener(textChange);
        et_password.addTextChangedListener(textChange);
        pwd.addTextChangedListener(textChange);
        t_two.addTextChangedListener(textChange);
    }

    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // All four lengths are taken after trimming, so spaces alone count as empty and hide
            // the clear icons.
            int code_length = code.getText().toString().trim().length(), login_length = et_password.getText().toString().trim().length(),
                    new_length = pwd.getText().toString().trim().length(), again_new_length = t_two.getText().toString().trim().length();
            // 登录密码
            if (login_length > 0) {
                iv_clear_login_pass_afp.setVisibility(View.VISIBLE);
            } else {
                iv_clear_login_pass_afp.setVisibility(View.GONE);
            }
            // 新提现密码
            if (new_length > 0) {
                iv_clear_pay_pass_afp.setVisibility(View.VISIBLE);
            } else {
                iv_clear_pay_pass_afp.setVisibility(View.GONE);
            }
            // 再次输入提现密码
            if (again_new_length > 0) {
                iv_clear_again_pay_pass_afp.setVisibility(View.VISIBLE);
            } else {
                iv_clear_again_pay_pass_afp.setVisibility(View.GONE);
            }
            // 更改为可用提现密码
            if (login_length >= 6 && new_length == 6 && again_new_length == 6 && code_length == 4) {
                confirm_pwd_afp.setEnabled(true);
                confirm_pwd_afp.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_commit));
                confirm_pwd_afp.setTextColor(getResources().getColor(R.color.white));
            } else {
                confirm_pwd_afp.setEnabled(false);
                confirm_pwd_afp.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray_cor));
                confirm_pwd_afp.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Created as a field with the no-argument constructor, it binds to the thread that builds the
     * activity, the main thread, so the button updates in handleMessage run on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CIRCLE_TIME:
                    getCode.setText("(" + time + ")重新发送");
                    handler.postDelayed(new TimeCountRunnable(), 1000);
                    break;
                case FINISH_TIME:
                    time = 60;
                    // Clears any tick still queued so a finished countdown cannot keep running.
                    handler.removeCallbacksAndMessages(null);
                    getCode.setText("重新发送");
                    getCode.setClickable(true);
                    break;
            }

        }
    };


    /**
     * Each run decrements time and asks for a redraw while time is above zero; at zero it asks to
     * finish. Starting at 60, the label goes from "(59)" down to "(0)". One more second later the
     * finish message resets it, about 61 seconds after the send.
     */
    class TimeCountRunnable implements Runnable {

        @Override
        public void run() {
            if (time > 0) {
                time--;
                Message message = handler.obtainMessage();
                message.what = CIRCLE_TIME;
                handler.sendMessage(message);
            } else {
                Message msg = handler.obtainMessage();
                msg.what = FINISH_TIME;
                handler.sendMessage(msg);
            }
        }
    }
}
