/*
 * Lets the user create, edit or delete a receiver address and sends it to a server. initView fills
 * the form from an "address" parcelable extra (edit mode) or leaves it empty (new mode), and wires
 * listeners that keep the isDefault and sex strings in step with the toggle and radio group. On
 * commit, checkAddress validates the form and the SMS code stored by getMobileCode, then builds
 * the request params. newAddress or updateAddress posts them, and addressOk reads the JSON reply,
 * flags the address list for reload and finishes. The map picker returns coordinates through
 * onActivityResult.
 */
package com.drarilor.business.supply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.bean.SupplyAddress;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.sex_group)
    RadioGroup sex_group;


    @Bind(R.id.woman)
    RadioButton sex_woman;


    @Bind(R.id.man)
    RadioButton sex_man;

    @Bind(R.id.user_name)
    EditText user_name;

    @Bind(R.id.user_phone)
    EditText user_phone;

    @Bind(R.id.user_phone_code)
    EditText user_phone_code;

    @Bind(R.id.btn_code)
    Button btn_code;

    @Bind(R.id.user_remark)
    EditText user_remark;


    @Bind(R.id.linearlayout_editAddress)
    View linearlayout_editAddress;


    @Bind(R.id.user_address)
    TextView user_address;

    @Bind(R.id.tglBtn_isDefaultAddress)
    ToggleButton tglBtn_isDefaultAddress;

    @Bind(R.id.btn_commit)
    Button btn_commit;

    @Bind(R.id.btn_del)
    Button btn_del;

    /**
     * Phone number of the address being edited. It stays null in new mode, and that makes
     * checkAddress always require a verification code.
     */
    String old_mobile;
    /**
     * Sent as the isDefault parameter, either "Y" or "N". initView sets it and the toggle listener
     * keeps it current.
     */
    String isDefault = "N";
    /**
     * "0" for the man radio button and "1" for woman, sent as receiverSex.
     */
    String sex = "0";
    String address_name = null;
    /**
     * Both stay null until set from the edited address or from the map picker result. checkAddress
     * replaces a null or empty value with "0.0".
     */
    String longitude;            //经纬度
    String latitude;
    /**
     * Code the server returned in msg after a successful send. checkAddress compares the typed
     * code against it.
     */
    String mobile_code;
    /**
     * True when the activity was started with a "payto" extra. In that case addressOk hands
     * save_address back as the activity result.
     */
    boolean payJumpThis;

    BaseClient client;
    SupplyAddress address;

    /**
     * Filled by checkAddress from the form, and given its id from the server's "obj" field in
     * addressOk.
     */
    private SupplyAddress save_address = new SupplyAddress();

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_edit_address;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();

        // Only the presence of the extra matters; its value is ignored.
        if (getIntent().getStringExtra("payto") != null) {
            payJumpThis = true;
        }

        address = getIntent().getParcelableExtra("address");
        if (address != null) {
            try {
                old_mobile = address.getReceiverMobile();
                user_name.setText(address.getReceiverName());
                user_phone.setText(address.getReceiverMobile());
                user_address.setText(address.getReceiverAddress());
                user_remark.setText(address.getReceiverDetailAddress());
                longitude = address.getLongitude();
                latitude = address.getLatitude();
                address_name = address.getReceiverDetailAddress();
                setCenterTxt("修改地址");
                // The default address gets no delete listener and its delete button is hidden.
                // Only a non-default address can be deleted from here.
                if (address.getIsDefault() != null && "Y".equals(address.getIsDefault())) {
                    btn_del.setVisibility(View.GONE);
                    tglBtn_isDefaultAddress.setChecked(true);
                    // Set directly because the toggle listener is registered further down, so
                    // setChecked above does not reach it.
                    isDefault = "Y";
                } else {
                    btn_del.setText("删除");
                    btn_del.setOnClickListener(this);
                    tglBtn_isDefaultAddress.setChecked(false);
                }
                if (address.getReceiverSex() != null) {
                    // "0" selects man; any other non-null value selects woman. The sex field is
                    // assigned by hand for the same reason as isDefault: the group listener is not
                    // attached yet.
                    if (address.getReceiverSex().equals("0")) {
                        sex = "0";
                        sex_man.setChecked(true);
                    } else {
                        sex = "1";
                        sex_woman.setChecked(true);
                    }
                    Log.e("cqjf", "getReceiverSex sex=" + sex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            btn_del.setVisibility(View.GONE);
            setCenterTxt("新增地址");
        }


        /***********************End 收货地址修改*************************/

        linearlayout_editAddress.setOnClickListener(this);
        btn_commit.setOnClickListener(this);

        tglBtn_isDefaultAddress.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    isDefault = "Y";
                } else {
                    isDefault = "N";
                }
            }
        });

        // A checked id other than man or woman leaves sex unchanged.
        sex_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.man:
                        sex = "0";
                        break;

                    case R.id.woman:
                        sex = "1";
                        break;
                }
                Log.e("cqjf", "sex=" + sex);
            }
        });


        btn_code.setOnClickListener(this);
        client = new BaseClient();
    }


    /**
     * Commit creates or updates depending on whether an address came in with the intent. The
     * address row opens the map picker, whose reply arrives in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        int click_id = v.getId();
        switch (click_id) {
            case R.id.btn_commit:
                Log.e("cqjf", "----->btn_commit " + address);
                if (address == null) {
                    newAddress();
                } else {
                    updateAddress();
                }
                break;

            case R.id.btn_code:
                getMobileCode();
                break;

            case R.id.linearlayout_editAddress:
                Intent intent = new Intent(EditAddressActivity.this,
                        BaiduAddressActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.btn_del:
                delAddress();
                break;

            default:
                break;
        }
    }

    /**
     * Returns null after showing a toast for the first failed check, in the order name, phone,
     * address, detail, code. Otherwise returns the filled request params. A code is needed unless
     * the number being edited is unchanged: editing with the same phone skips the check, while
     * changing it or creating a new address requires the typed code to equal mobile_code. If no
     * code was ever received, mobile_code is null and any typed code is reported as incorrect.
     */
    private BaseClient.NetRequestParams checkAddress() {
        String name = user_name.getText().toString().trim();
        String phone = user_phone.getText().toString().trim();
        String address = user_address.getText().toString().trim();
        String remark = user_remark.getText().toString().trim();
        String code = user_phone_code.getText().toString().trim();
        if (name.equals("")) {
            ToastUtil.show(this, "用户名不能为空!", true);
            return null;
        } else if (phone.equals("")) {
            ToastUtil.show(this, "手机号码不能为空!", true);
            return null;
        } else if (address.equals("")) {
            ToastUtil.show(this, "地址不能为空!", true);
            return null;
        } else if (remark.equals("")) {
            ToastUtil.show(this, "详细信息不能为空!", true);
            return null;
        }

        if (old_mobile != null) {
            if (!old_mobile.equals(phone)) {
                if (code.equals("")) {
                    ToastUtil.show(this, "请输入验证码!", true);
                    return null;
                } else if (!code.equals(mobile_code)) {
                    ToastUtil.show(this, "验证码不正确!", true);
                    return null;
                }
            }
        } else {
            if (code.equals("")) {
                ToastUtil.show(this, "请输入验证码!", true);
                return null;
            } else if (!code.equals(mobile_code)) {
                ToastUtil.show(this, "验证码不正确!", true);
                return null;
            }
        }

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

        // Writes "0.0" back into the fields, so the default remains for later submits in this
        // activity.
        if (latitude == null || latitude.length() < 1) {
            latitude = "0.0";
        }

        if (longitude == null || longitude.length() < 1) {
            longitude = "0.0";
        }

        params.put("isDefault", isDefault);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("receiverAddress", address);
        params.put("receiverDetailAddress", remark);
        params.put("receiverMobile", phone);
        params.put("receiverName", name);
        params.put("receiverSex", sex);
        params.put("userId", Integer.valueOf(App.getUserId()));


        // Only location, phone, name and address texts are copied. This object is what payJumpThis
        // returns to the caller.
        save_address.setLatitude(latitude);
        save_address.setLongitude(longitude);
        save_address.setReceiverMobile(phone);
        save_address.setReceiverName(name);
        save_address.setReceiverAddress(address);
        save_address.setReceiverDetailAddress(remark);
        Log.e("cqjf", "receiverName=" + name + ", , sex=" + sex);
        return params;
    }

    private void newAddress() {
        Log.e("cqjf", "newAddress");
        BaseClient.NetRequestParams params = checkAddress();
        if (params == null) {
            return;
        }

        // Passes true as newadd; the reply handling is shared with updates through addressOk.
        client.otherHttpRequest("http://203.0.113.10:8606/addressController.do?createAddress", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(EditAddressActivity.this, "添加地址失败!", false);
            }

            @Override
            public void onSuccess(Object result) {
                addressOk("添加", result, true);
            }
        });
    }

    private void updateAddress() {
        Log.e("cqjf", "updateAddress");
        BaseClient.NetRequestParams params = checkAddress();
        if (params == null) {
            return;
        }
        // The id is added only after validation succeeds. address is non-null here because onClick
        // routes to this method only in edit mode.
        params.put("id", Integer.valueOf(address.getId()));

        client.otherHttpRequest("http://203.0.113.10:8606/addressController.do?updateAddress", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(EditAddressActivity.this, "更新地址失败!", false);
            }

            @Override
            public void onSuccess(Object result) {
                addressOk("更新", result, false);
            }
        });
    }


    /**************************************  发送验证码  **************************************/
    Handler handler = new Handler();
    /**
     * Seconds left in the resend countdown, decremented by runnable.
     */
    int time;
    /**
     * Reposts itself every second until time reaches 0, then restores the button. For example,
     * getMobileCode sets 59, and the run after one second shows 58. After 59 runs, time is 0 and
     * the button is enabled again.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            time--;
            if (time == 0) {
                btn_code.setBackgroundResource(R.color.blue_color);
                btn_code.setEnabled(true);
                btn_code.setText("获取验证码");
                handler.removeCallbacks(this);
            } else {
                btn_code.setText(time + "s后重新发送");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the countdown so runnable does not touch the button after the activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Disables the button before the request goes out, so a second tap cannot start another
     * countdown. The countdown runs for its full 59 seconds whatever the server replies. On
     * success the server's msg is kept as the expected code; otherwise msg is shown.
     */
    private void getMobileCode() {
        String phone = user_phone.getText().toString().trim();
        if (phone == null || phone.length() < 1) {
            ToastUtil.show(this, "请输入手机号码!", true);
            return;
        }
        btn_code.setBackgroundResource(R.color.line_color);
        btn_code.setEnabled(false);
        time = 59;
        btn_code.setText(time + "s后重新发送");

        try {
            handler.postDelayed(runnable, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("phone", phone);

        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?sendPhoneCode", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(EditAddressActivity.this, "获取验证码失败!", false);
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    Log.e("cqjf", " .......... getMobileCode");
                    // The reply is assumed to be a JSON string; a parse failure is only logged and
                    // leaves mobile_code as it was.
                    JSONObject json = new JSONObject((String) result);
                    String msg = json.optString("msg");
                    if (!"true".equals(json.optString("success"))) {
                        ToastUtil.show(EditAddressActivity.this, msg, true);
                        return;
                    }
                    mobile_code = msg;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared reply handler for create and update; title only fills the failure messages. On
     * success it sets the static update_address flag so SupplyAddressManagerActivity knows to
     * reload. In pay mode it returns save_address as the result only when the reply carries a
     * non-empty obj, read as the new id. Without obj it finishes with no result set.
     */
    private void addressOk(String title, Object result, boolean newadd) {
        try {
            Log.e("cqjf", " ..........  " + title + ", " + result);
            // A reply that is not valid JSON lands in the catch below and shows the second
            // unknown-reason toast.
            JSONObject json = new JSONObject((String) result);
            String success = json.optString("success");
            String msg = json.optString("msg");
            if ("true".equals(success)) {
                SupplyAddressManagerActivity.update_address = true;
                ToastUtil.showToast(this, msg);
                if (payJumpThis) {
                    String obj = json.optString("obj");
                    if (obj != null && obj.length() > 0) {
                        save_address.setId(Integer.parseInt(obj));
                        Intent myintent = new Intent();
                        myintent.putExtra("address", save_address);
                        setResult(RESULT_OK, myintent);
                    }
                }
                finish();
            } else {
                if (msg != null) {
                    ToastUtil.showToast(this, msg);
                } else {
                    ToastUtil.showToast(this, title + "地址失败，未知原因1");
                }
            }
        } catch (JSONException e) {
            ToastUtil.showToast(this, title + "地址失败，未知原因2！");
            e.printStackTrace();
        }
    }

    /**
     * Reached only from btn_del, which is wired up for a non-default address being edited. The
     * guard covers a null address.
     */
    private void delAddress() {
        if (address == null) {
            return;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("id", Integer.valueOf(address.getId()));

        client.otherHttpRequest("http://203.0.113.10:8606/addressController.do?deleteAddress", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(EditAddressActivity.this, "删除地址失败!", false);
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    Log.e("cqjf", " .......... deleteAddress " + result);
                    JSONObject json = new JSONObject((String) result);
                    String msg = json.optString("msg");
                    if (!"true".equals(json.optString("success"))) {
                        ToastUtil.show(EditAddressActivity.this, msg, true);
                        return;
                    }
                    SupplyAddressManagerActivity.update_address = true;
                    ToastUtil.showToast(EditAddressActivity.this, msg);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Any RESULT_OK reply is taken as the map picker's, since requestCode is not checked. The
     * keys, including the spelling "longtitude", must match the extras the picker puts in its
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                longitude = bundle.getString("longtitude");
                latitude = bundle.getString("latitude");
                address_name = bundle.getString("address");
                user_address.setText(address_name);
                Log.e("cqjf", "传回来了：baidu_longitude=" + longitude + ",baidu_latitude=" + latitude + ",baidu_address_name=" + address_name);
            }
        }
    }


    /**
     * Hides the soft keyboard before closing so it does not stay on screen. peekDecorView returns
     * null if the window has no decor view yet, and then the hiding is skipped.
     */
    @Override
    public void finish() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.finish();
    }
}
