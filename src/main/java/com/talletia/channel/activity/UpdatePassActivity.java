/*
 * Lets the user enter a new password twice and submit it. A single TextChange watcher on both
 * fields shows each field's clear icon and enables the confirm button only when both trimmed
 * entries have at least 6 characters. Confirm runs checkUserLogin, which validates and compares
 * the entries before calling updateMyPwd. That sends the password and, on a parsed success,
 * finishes all activities, removes the stored user and opens the new login screen. updateMyPwdold
 * posts an MD5 digest with the user id to a different endpoint and, when type is 0, logs out and
 * opens the older login screen.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.ActivityManager;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.LoginActivity;
import com.solvirio.salesman.activity.me.LoginNewActivity;
import com.solvirio.salesman.bean.UserBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.SpUserUtil;
import com.solvirio.salesman.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 更改密码 界面
 */
public class UpdatePassActivity extends BaseActivity implements View.OnClickListener {

    private EditText new_pwd, again_new_pwa;
    private Button confirm_pwd;
    private Dialog dialog;
    /**
     * Bound by UpdatePassActivity$$ViewBinder; initView attaches click listeners to both icons, so
     * binding must have run before it.
     */
    @Bind(R.id.iv_clear_new_aup)
    ImageView iv_clear_new_aup;//清除(新密码)
    @Bind(R.id.iv_again_new_aup)
    ImageView iv_again_new_aup;//清除(确认新密码)

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_pass;
    }

    private int type = 0; // 0 时修改成功后退出登录


    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("重置密码");
        // The progress dialog is created once here and shown again at the start of each submit
        // request.
        dialog = DialogUtil.toastDialog(this, "正在提交,请稍后...");

        // getIntExtra leaves 0 when the extra is missing or not an int; only updateMyPwdold reads
        // type.
        type = getIntent().getIntExtra("type", 0);

        confirm_pwd = (Button) findViewById(R.id.confirm_pwd);

        new_pwd = (EditText) findViewById(R.id.new_pwd);
        again_new_pwa = (EditText) findViewById(R.id.again_new_pwa);

        confirm_pwd.setOnClickListener(this);
        iv_clear_new_aup.setOnClickListener(this);
        iv_again_new_aup.setOnClickListener(this);


        // One watcher instance serves both fields, because afterTextChanged re-reads both fields
        // instead of using the text it is given.
        TextChange textChange = new TextChange();
        new_pwd.addTextChangedListener(textChange);
        again_new_pwa.addTextChangedListener(textChange);
    }


    /**
     * Both trimmed entries must pass StringUtil.isPassWord before they are compared, so if either
     * check fails the minimum-length toast is shown even when the entries also differ.
     */
    private void checkUserLogin() {
        String str_new = new_pwd.getText().toString().trim();
        String str_again_new_pwa = again_new_pwa.getText().toString().trim();

        if (StringUtil.isPassWord(str_new) && StringUtil.isPassWord(str_again_new_pwa)) {
            if (!str_again_new_pwa.equals(str_new)) {
                ToastUtil.show(this, "两次密码输入不一致");
            } else {
                // The trimmed value is sent, so spaces typed at either end are not part of the new
                // password.
                updateMyPwd(str_new);
            }
        } else {
            ToastUtil.show(this, "密码不得少于6位");
        }
    }


    /**
     * 重置密码
     */
    public void updateMyPwd(String pass) {
        // Sends the password as entered, without hashing, under the key password; client is a
        // field set at construction, so it already exists here although it is declared further
        // down.
        dialog.show();
        Map<String,String> map = new HashMap<>();
        map.put("password",pass);
        client.postHttp(this, "https://api.example/sales-center/front/auth/changePassword", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A null or empty failure message is replaced with a generic server-error text, so
                // the toast is never blank.
                String s = strMsg == null || strMsg.equals("") ? "服务器异常" : strMsg;
                Toast.makeText(UpdatePassActivity.this, s, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // Parsing the response as a UserBean serves as the success check: any
                    // exception it throws leads to the failure toast instead of the logout steps
                    // below.
                    UserBean s = JsonUtil.getS((String) object,new TypeToken<UserBean>() {});
                    Toast.makeText(UpdatePassActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // The dialog is dismissed before every activity is finished, and the stored
                    // user is removed before the login screen starts, so that screen opens with no
                    // saved user.
                    dialog.dismiss();
                    ActivityManager.finishAllActivity();
                    SpUserUtil.getInstance().removeUser();
                    Intent intent = new Intent(UpdatePassActivity.this, LoginNewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(UpdatePassActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    dialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(UpdatePassActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    BaseClient client = new BaseClient();

    /**
     * Older submit path: hashes the password with a fixed suffix appended through MD5 and sends it
     * with the current user's id, so the server receives only the digest.
     */
    public void updateMyPwdold(final String pass) {
        dialog.show();
        BaseClient.NetRequestParams nrp = new BaseClient.NetRequestParams();
        nrp.put("userId", "" + App.user.getUserId());
        nrp.put("newPassword", MD5.GetMD5Code(pass + "SALT_PLACEHOLDER"));
        client.httpRequest(this, "http://203.0.113.10:8600/ci/wUserController.do?updatePassword", nrp, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // 密码修改失败: Http请求失败
                dialog.dismiss();
                ToastUtil.show(UpdatePassActivity.this, strMsg);
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("修改密码", object.toString());
                    boolean s = JsonUtil.isSuccess(object.toString());
                    if (s) {
                        ToastUtil.show(UpdatePassActivity.this, "密码修改成功");
                        dialog.dismiss();
                        // Clears the old-password flag on the cached user when one is present.
                        if (App.user != null) {
                            App.user.setIsOldPass(0);
                        }
                        // With type 0 the user is logged out and sent to LoginActivity; either way
                        // this screen then finishes.
                        if (type == 0) {
                            App.logout();
                            Intent intent = new Intent(UpdatePassActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(UpdatePassActivity.this, "密码修改失败");
                    }

                } catch (JSONException e) {
                    // 密码修改失败: json错误
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_pwd:
                checkUserLogin();
                break;
            // Emptying the field also triggers afterTextChanged, which disables the confirm button
            // because the length drops below 6.
            case R.id.iv_clear_new_aup:
                new_pwd.setText("");
                iv_clear_new_aup.setVisibility(View.GONE);
                break;
            case R.id.iv_again_new_aup:
                again_new_pwa.setText("");
                iv_again_new_aup.setVisibility(View.GONE);
                break;
        }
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
            // Both lengths are measured after trimming, so a field holding only spaces counts as
            // empty and shows no clear icon.
            int new_length = new_pwd.getText().toString().trim().length();
            int again_new_length = again_new_pwa.getText().toString().trim().length();

            if (new_length > 0) {
                iv_clear_new_aup.setVisibility(View.VISIBLE);
            } else iv_clear_new_aup.setVisibility(View.GONE);
            if (again_new_length > 0) {
                iv_again_new_aup.setVisibility(View.VISIBLE);
            } else iv_again_new_aup.setVisibility(View.GONE);

            // Example: lengths 5 and 6 keep the button disabled, while 6 and 6 enable it; validity
            // and equality are checked again on submit, and the text stays white in both states.
            if (new_length >= 6 && again_new_length >= 6) {
                confirm_pwd.setEnabled(true);
                confirm_pwd.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_homefour));
                confirm_pwd.setTextColor(getResources().getColor(R.color.white));
            } else {
                confirm_pwd.setEnabled(false);
                confirm_pwd.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_homefourgray));
                confirm_pwd.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }
}
