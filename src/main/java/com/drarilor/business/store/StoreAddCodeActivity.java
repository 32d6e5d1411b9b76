/*
 * Lets the user name a payment QR code and then bind it to the current merchant. Typing a
 * non-empty name enables the bind button. Pressing the button opens the scanner for a result, if
 * camera permission is available. The scanned code is then sent to the server together with the
 * name. A successful bind returns RESULT_OK to the caller and closes the screen; any other reply
 * or a network failure shows the server's message and the screen stays open.
 */
package com.drarilor.business.store;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MipcaActivityCapture;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加收款码
 */
public class StoreAddCodeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.name_et)
    EditText name_et;
    @Bind(R.id.bind_bt)
    Button bind_bt;

    private Dialog dialog;
    private BaseClient client;
    /**
     * Request code for the scanner launch; onActivityResult ignores results that carry any other
     * code.
     */
    private final int REQEUST_CODE = 10;
    private String shopName;
    /**
     * Trimmed text of name_et, refreshed after every edit and sent as qrCodeName once a scan
     * returns.
     */
    private String name;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_store_code;
    }

    @Override
    public void initView() {
        client = new BaseClient();
        setTranslucentStatus();
        setCenterTxt("添加收款码");
        setLeftBack();
        dialog = DialogUtil.createLoadingDialog(this, "请稍等...");
        bind_bt.setOnClickListener(this);
        shopName = getIntent().getStringExtra("shopname");
        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled with the commit background only while the trimmed name has
                // at least one character, so whitespace-only input such as "  " keeps it disabled
                // and grey.
                name = name_et.getText().toString().trim();
                if (name.length() > 0) {
                    bind_bt.setEnabled(true);
                    bind_bt.setBackgroundResource(R.drawable.btn_commit);
                } else {
                    bind_bt.setEnabled(false);
                    bind_bt.setBackgroundResource(R.drawable.corners_gray);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_bt:
                // Without camera permission the click does nothing further here; the scanner is
                // launched only when this check passes.
                if (Util.isHavaCameraPermission(this)) {
                    Intent intent = new Intent(StoreAddCodeActivity.this, MipcaActivityCapture.class);
                    intent.putExtra("intoFlag", 5);
                    startActivityForResult(intent, REQEUST_CODE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQEUST_CODE) {
            // Only a RESULT_OK from the scanner request reaches here; the cleanCode extra is
            // paired with the name as it stands at this moment.
            String codeUrl = data.getStringExtra("cleanCode");
            addCode(codeUrl, name);
        }
    }

    public void addCode(final String codeUrl, final String newName) {
        dialog.show();
        // The QR code id is the text after the last slash, so ".../qr/AB12" gives "AB12"; with no
        // slash lastIndexOf returns -1 and the whole string is used.
        String codeId = codeUrl.substring(codeUrl.lastIndexOf("/") + 1);
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.put("qrCodeId", codeId);
        params.put("qrCodeName", newName);
        // The shop name is sent only when the launching intent supplied a non-empty one.
        if (!TextUtils.isEmpty(shopName)) {
            params.put("merchantName", shopName);
        }
        client.httpRequest(StoreAddCodeActivity.this, "http://203.0.113.10:8600/ci/merchantController.do?bindingMultipleQRcode", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // A missing or false success flag counts as failure; in both cases the
                    // server's msg is shown.
                    if (jsonObject.optBoolean("success")) {
                        ToastUtil.show(StoreAddCodeActivity.this, jsonObject.optString("msg"));
                        Intent intent = new Intent();
                        // RESULT_OK tells the caller the bind worked; StoreAllCodeActivity reloads
                        // its list when it receives it.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show(StoreAddCodeActivity.this, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, and the screen stays open
                    // without a message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(StoreAddCodeActivity.this, strMsg);
            }
        });
    }
}
