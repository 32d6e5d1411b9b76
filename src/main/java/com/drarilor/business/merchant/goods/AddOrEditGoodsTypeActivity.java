/*
 * Creates a new goods category or edits an existing one, with a name and a packing charge, and
 * saves it to the server. initView reads the intent extras. When a "menuName" extra is present it
 * prefills both fields and clears flag, which later picks the update endpoint and adds the
 * category id. The title-bar save button runs the checks in a fixed order and calls
 * confirmMenuTypeName only when every check passes. A reply whose "success" is true closes the
 * screen, and any other outcome shows a save-failed toast.
 */
package com.drarilor.business.merchant.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DataUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.StringUtil;
import com.solvirio.salesman.utils.ToastManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或编辑商品分类页面
 */
public class AddOrEditGoodsTypeActivity extends BaseActivity {
    private EditText et_menuTypeName;
    private TextView et_packingCharges;
    private BaseClient client;
    /**
     * True means add mode. initView sets it to false when an existing category is passed in, and
     * confirmMenuTypeName reads it to choose the endpoint.
     */
    private boolean flag = true;
    /**
     * Filled from the "typeId" extra, which replaces the empty default with null when the extra is
     * absent. It is sent only in update mode.
     */
    private String id = "";

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_add_menu_type);
        // initView looks up views, so it must run after setContentView has inflated the layout.
        initView();
    }

    @Override
    public void initView() {
        client = new BaseClient();
        Intent intent = getIntent();
        String menuName = intent.getStringExtra("menuName");
        String money = intent.getStringExtra("money");
        id = intent.getStringExtra("typeId");
        setLeftBtn("");
        setCenterBtn("商品分类");
        // The listener reads the two fields only when it is clicked, so it can be registered
        // before they are assigned a few lines below.
        setRightBtn("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first failure, and each one shows its own toast. Later
                // checks can therefore assume the earlier ones passed.
                if (("").equals(et_menuTypeName.getText().toString().trim())) {
                    ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "请填写商品分类名称");
                    return;
                }
                if(DataUtil.containsEmoji(et_menuTypeName.getText().toString().trim())){
                    ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "商品分类名称不能含有表情");
                    return;
                }
                // The limit counts Java chars after trimming, so a 16-character name is rejected
                // and a 15-character one passes.
                if (et_menuTypeName.getText().toString().trim().length() > 15) {
                    ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "商品分类名称不能超过15个字哟!");
                    return;
                }
                if (!StringUtil.isNumber(et_packingCharges.getText().toString().trim())) {
                    ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "请输入正确的格式,如(1,1.5)");
                    return;
                }
                // check() returns true on a mismatch, so true here means the charge is invalid.
                if (check()) {
                    ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "金额输入错误");
                    return;
                }
                confirmMenuTypeName(et_menuTypeName.getText().toString().trim(), et_packingCharges.getText().toString().trim());
            }
        });
        et_menuTypeName = (EditText) findViewById(R.id.et_menuTypeName);
        et_packingCharges = (TextView) findViewById(R.id.et_packingCharges);
        // Edit mode is decided only by whether a name was passed. The charge is shown as given,
        // even when it is null.
        if (menuName != null) {
            et_menuTypeName.setText(menuName);
            et_packingCharges.setText(money);
            flag = false;
        }
    }

    /**
     * Returns true when the trimmed charge fails the pattern. The pattern accepts plain digits or
     * comma-grouped thousands, optionally followed by one more character and one or two digits.
     * For example, "12.50" and "1,000.5" return false, while "1.234" returns true because a third
     * trailing digit is left unmatched.
     */
    public boolean check() {
        Pattern p = Pattern.compile("^([0-9]+|[0-9]{1,3}(,[0-9]{3})*)(.[0-9]{1,2})?$");
        Matcher m = p.matcher(et_packingCharges.getText().toString().trim());
        if (!m.matches()) {
            return true;
        }
        return false;
    }


    // 确认保存菜单分类名称
    public void confirmMenuTypeName(String MenuTypeName, String money) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.put("merchantSource", App.user.getMerchantSource());
        params.put("name", MenuTypeName);
        params.put("costLunchBox", money);
        // Every save sends the same sort number, 1, whether adding or updating.
        params.put("sortNum", 1);
        String url = "";
        // In add mode the id is not sent. In update mode the id read from the intent is added to
        // the request.
        if (flag) {
            url = "/ci/offerClassify.do?addishes";
        } else {
            url = "/ci/offerClassify.do?updateDishes";
            params.put("id", id);
        }
        client.httpRequest(this, "http://203.0.113.1:8600" + url, params, new Response() {

            @Override
            public void onSuccess(Object object) {
                try {
                    // A reply with no "success" key counts as failure because optBoolean falls
                    // back to false.
                    JSONObject obj = new JSONObject(object.toString());
                    if (obj.optBoolean("success", false)) {
                        // Closing the screen is the only feedback on success. No result is set for
                        // the caller.
                        finish();

                    } else {
                        ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "保存失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "保存失败");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "保存失败");
            }
        });


    }
}
