/*
 * Runs the sign-up screen, where the user enters an 11-digit phone number, requests an SMS code,
 * types the code, ticks the agreement box and moves on to the next registration step. A text
 * watcher and a checkbox listener enable the next button only while the phone length, the code
 * length and the agreement box all pass. Requesting a code first asks the server whether the phone
 * may register. It then starts a one-second countdown through the handler and asks the server to
 * send the SMS, keeping the returned code in returnCheckNum. The next button compares the typed
 * code with that kept value before opening the next activity with the phone number.
 */
package com.drarilor.waimai_business.register_and_openshop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.webview.PublicWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家注册页面
 */
public class BussinessRegisterActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.bussiness_register_phone_et)
    EditText bussiness_register_phone_et;

    @Bind(R.id.delete_phone_image)
    ImageView delete_phone_image;
    @Bind(R.id.bussiness_register_get_check_bu)
    Button bussiness_register_get_check_bu;
    @Bind(R.id.bussiness_register_check_num_et)
    EditText bussiness_register_check_num_et;
    @Bind(R.id.bussiness_register_next_bu)
    Button bussiness_register_next_bu;
    @Bind(R.id.bussiness_register_agree_cb)
    CheckBox bussiness_register_agree_cb;
    @Bind(R.id.register_agreement_bu)
    TextView register_agreement_bu;//注册协议
    /**
     * Set in initView and used for toasts inside the network callbacks, where this refers to the
     * anonymous Response.
     */
    private Context mContetxt;
    private checkEditTextsValue checkValue;
    private String phoneNum = "";//输入的手机号码
    private String checkNum = "";//输入的验证码
    /**
     * The code must be exactly this long before the next button is enabled, so a 3- or 5-character
     * code keeps it disabled.
     */
    private int checkNumLenth = 4;//验证码长度
    /**
     * Counts down from 60 and is reset to 60 when the countdown ends, so each new request starts a
     * full countdown.
     */
    private int checkTime = 60;//验证码倒计时
    private BaseClient baseClient = new BaseClient();
    /**
     * Starts empty. The next button needs a 4-character code to be enabled, so no typed code can
     * match before a send succeeds. A success reply without obj stores -1.
     */
    private String returnCheckNum = "";//服务器返回的验证码，用于校验用户输入

    @Override
    public int getContentViewId() {
        setTranslucentStatus();
        return R.layout.activity_bussiness_register_layout;
    }

    @Override
    public void initView() {
        mContetxt = this;

        setLeftBack();
        setCenterTxt("注册");
        // setListener dereferences every bound field, so the views must already be bound when
        // initView runs.
        setListener();
    }

    private void setListener() {
        checkValue = new checkEditTextsValue();
        bussiness_register_phone_et.addTextChangedListener(checkValue);
        bussiness_register_check_num_et.addTextChangedListener(checkValue);
        bussiness_register_get_check_bu.setOnClickListener(this);
        bussiness_register_next_bu.setOnClickListener(this);
        delete_phone_image.setOnClickListener(this);
        register_agreement_bu.setOnClickListener(this);
        // The checkbox repeats the watcher's test because ticking it changes no text, so the
        // watcher would not re-evaluate the next button.
        bussiness_register_agree_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneNum.length() == 11 && checkNum.length() == checkNumLenth && bussiness_register_agree_cb.isChecked()) {
                    bussiness_register_next_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_back_with_corlor_border));
                    bussiness_register_next_bu.setEnabled(true);
                } else {
                    bussiness_register_next_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grey_back_with_corlor_border));
                    bussiness_register_next_bu.setEnabled(false);
                }

            }
        });
    }

    /**
     * 手机号，验证码等控件监听器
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
            // Both fields are re-read whichever one changed, so phoneNum and checkNum match the
            // trimmed current text after every edit.
            phoneNum = bussiness_register_phone_et.getText().toString().trim();
            checkNum = bussiness_register_check_num_et.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                delete_phone_image.setVisibility(View.INVISIBLE);
            } else {
                delete_phone_image.setVisibility(View.VISIBLE);
            }
            // Example: an 11-digit phone, code 1234 and a ticked box give the blue, enabled
            // button. A 10-digit phone with the same code gives the grey, disabled one.
            if (phoneNum.length() == 11 && checkNum.length() == checkNumLenth && bussiness_register_agree_cb.isChecked()) {
                bussiness_register_next_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_back_with_corlor_border));
                bussiness_register_next_bu.setEnabled(true);
            } else {
                bussiness_register_next_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grey_back_with_corlor_border));
                bussiness_register_next_bu.setEnabled(false);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v == bussiness_register_get_check_bu) {//获取验证码
            checkPhoneIsAlreadRegister();
        } else if (v == bussiness_register_next_bu) {//下一步
            // The typed code is trimmed and compared ignoring case. On a match, the next step
            // opens with the phone as the phone extra under request code 1.
            if (bussiness_register_check_num_et.getText().toString().trim().equalsIgnoreCase(returnCheckNum)) {
                startActivityForResult(new Intent(this, BussinessRegisterNextActivity.class).putExtra("phone", phoneNum), 1);
            } else {
                Toast.makeText(this, "您输入的验证码有误，请重新输入！", Toast.LENGTH_SHORT).show();
            }
        } else if (v == delete_phone_image) {//清空手机号码
            // Clearing the text fires the watcher, which also hides the image and re-evaluates the
            // next button.
            bussiness_register_phone_et.setText("");
            delete_phone_image.setVisibility(View.INVISIBLE);
        } else if (v == register_agreement_bu) {//注册协议
            startActivity(new Intent(this, PublicWebViewActivity.class).putExtra("title", "用户服务协议").putExtra("url", "http://203.0.113.1:8604/agreementController/getAgreement.do"));
        }
    }

    /**
     * 验证手机号码是否被注册
     */
    private void checkPhoneIsAlreadRegister() {
        phoneNum = bussiness_register_phone_et.getText().toString().trim();
        // Empty and wrong-length numbers are rejected with a toast and no request is sent, so only
        // numbers of exactly 11 characters reach the server.
        if ("".equalsIgnoreCase(phoneNum)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (phoneNum.length() != 11) {
            Toast.makeText(this, "请确认你输入的手机号码是否是11位", Toast.LENGTH_SHORT).show();
        } else {
            BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
            params.put("phone", phoneNum);
            baseClient.otherHttpRequest("http://203.0.113.1:8600/merchantOpenStoreController.do?ifExistPhone", params, new Response() {
                @Override
                public void onSuccess(Object object) {
                    // checkHanlder is null after onDestroy, so a reply that arrives after the
                    // screen has closed is dropped here.
                    if (checkHanlder == null) {
                        return;
                    }
                    try {
                        JSONObject checkResult = new JSONObject(object.toString());
                        if (checkResult.optBoolean("success", false)) {//验证号码是否合法
                            // Disabling the button stops repeat requests until the countdown
                            // handler re-enables it.
                            bussiness_register_get_check_bu.setEnabled(false);
                            // The countdown starts before the SMS request is made, so it runs even
                            // if sending fails.
                            checkHanlder.post(checkRun);
                            /**
                             * 给号码发送验证码
                             */
                            sendCheckNum();
                        } else {
                            // A refused phone shows the server's msg in a dialog, and the button
                            // stays enabled.
                            PublicDialogUitl.showDialog(BussinessRegisterActivity.this, null, checkResult.optString("msg"), null, "确定", null, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContetxt, "服务器数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    //网络请求失败
                    Log.e("cqjf", "onFailure");
                    Toast.makeText(mContetxt, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 给手机号发送验证码
     */
    private void sendCheckNum() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("phone", phoneNum);
        baseClient.httpRequest(this, "http://203.0.113.1:8600/ci/smsController.do?sendSmsValidateCode", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject checkResult = new JSONObject(object.toString());
                    if (checkResult.optBoolean("success", false)) {//发送成功，保存返回的验证码
                        // The code is kept for the comparison in onClick, and a later successful
                        // send overwrites it.
                        returnCheckNum = checkResult.optString("obj", "-1");
                    } else {
                        // The server's msg is shown, or a default text when it is missing.
                        // returnCheckNum keeps its earlier value.
                        Toast.makeText(mContetxt, checkResult.optString("msg", "手机号码有误"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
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
     * 验证码倒计时
     */
    private Handler checkHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick shows checkTime, decrements it and schedules checkRun one second later.
            // Starting from 60, the button shows 60 down to 0, which is 61 ticks. On the next tick
            // checkTime is -1, so the count resets and the button is re-enabled about 61 seconds
            // after the request.
            if (msg.what == 1) {
                if (checkTime >= 0) {
                    bussiness_register_get_check_bu.setText(checkTime + "秒后重试");
                    checkTime--;
                    checkHanlder.postDelayed(checkRun, 1000);
                } else {
                    checkTime = 60;
                    bussiness_register_get_check_bu.setEnabled(true);
                    bussiness_register_get_check_bu.setText("获取验证码");
                }
            }
        }
    };
    /**
     * Posting checkRun runs it on the handler's thread, where it sends message 1. The handler then
     * re-posts it, which forms the tick loop.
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
        // removeCallbacks drops the pending delayed tick. Nulling the handler afterwards makes the
        // phone-check callback return early.
        checkHanlder.removeCallbacks(checkRun);
        checkHanlder = null;
    }
}
