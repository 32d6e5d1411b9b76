/*
 * Asks for a six-digit pay password, then either hands it back to the caller or checks it against
 * the server, depending on the "type" extra. onClick checks the length and calls onPassword, which
 * subclasses override to change what happens with the password. Every exit goes through answer(),
 * which sets the result and closes the screen. A wrong password or a failed request leaves the
 * screen open.
 */
package com.solvirio.salesman.activity.store;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.Response;

import org.json.JSONObject;

/**
 * 输入支付密码: shows the amount ("money") and asks for the 6-digit pay password. By "type": "extractBalance" hands
 * the password back (result 1000, "payPassword") for its caller's request to check; "check" and "getcash" have it
 * checked here first (controller.do?execute ids=existPayPass) and then answer RESULT_OK with "correct" true, or 101;
 * a wrong password is told and the screen stays.
 */
public class InputPasswdActivity extends BaseActivity {
    private EditText passwd;
    /**
     * Read from the "type" extra; null or any type other than "extractBalance" takes the server
     * check.
     */
    protected String type;

    @Override
    public int getContentViewId() {
        return R.layout.activity_input_passwd;
    }

    @Override
    public void initView() {
        setLeftBack();
        setCenterTxt("输入支付密码");
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.passwd_money)).setText("¥" + getIntent().getStringExtra("money"));
        passwd = (EditText) findViewById(R.id.passwd_et);
        findViewById(R.id.passwd_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String password = passwd.getText().toString().trim();
        // Only the length is checked here; six characters of any kind pass.
        if (password.length() != 6) {
            ToastUtil.show(this, "请输入6位支付密码");
            return;
        }
        onPassword(password);
    }

    /** What the typed password is for, by type. */
    protected void onPassword(String password) {
        // Here the plain password goes back to the caller unchecked, with result code 1000.
        if ("extractBalance".equals(type)) {
            answer(1000, new Intent().putExtra("payPassword", password));
        } else {
            checkPayPassword(password);
        }
    }

    /**
     * Sets the result before finish() so the caller gets it in onActivityResult.
     */
    protected void answer(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    private void checkPayPassword(String password) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "existPayPass");
        params.put("userid", App.getUserId());
        // Only an MD5 hash of the password with a fixed suffix appended is sent, never the plain
        // text.
        params.put("pay_password", MD5.GetMD5Code(password + "@4!@#@W$%@"));
        new BaseClient().httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    // The password counts as right only when the first row's count is exactly 1; a
                    // reply without an obj array throws, is caught below and leaves the screen as
                    // it is.
                    if (obj.optJSONArray("obj").optJSONObject(0).getInt("count") != 1) {
                        ToastUtil.show(InputPasswdActivity.this, "密码错误");
                    } else if ("getcash".equals(type)) {
                        // "getcash" answers with code 101 and no extras; every other checked type
                        // answers RESULT_OK with "correct" set to true.
                        answer(101, new Intent());
                    } else {
                        answer(RESULT_OK, new Intent().putExtra("correct", true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // An empty failure message shows no toast.
                if (!TextUtils.isEmpty(strMsg)) {
                    ToastUtil.show(InputPasswdActivity.this, strMsg);
                }
            }
        });
    }
}
