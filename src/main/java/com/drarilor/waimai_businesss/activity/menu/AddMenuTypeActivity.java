/*
 * Edits or creates one product category: a name plus a lunch-box (packing) charge. When the
 * launching intent carries menuName, the screen is prefilled, flag is cleared, and saving uses the
 * update endpoint with typeId; otherwise it uses the add endpoint. The title-bar save button
 * checks both fields in order and only then calls confirmMenuTypeName. That method closes the
 * screen once the server reports success.
 */
package com.drarilor.waimai_businesss.activity.menu;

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
 * Title.商品分类
 *
 */
public class AddMenuTypeActivity extends BaseActivity {

	private EditText et_menuTypeName;
	private TextView et_packingCharges;
	private BaseClient client;

	/**
	 * True means a new category. initView sets it false when the intent supplies an existing name,
	 * which switches confirmMenuTypeName to update mode.
	 */
	private boolean flag = true;
	/**
	 * Server id of the category being edited, read from the typeId extra; it is sent only in
	 * update mode.
	 */
	private String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_add_menu_type);
		initView();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initView() {

		client = new BaseClient();
		Intent intent = getIntent();
		String menuName = intent.getStringExtra("menuName");
		String money =intent.getStringExtra("money");
		id = intent.getStringExtra("typeId");
		setLeftBtn("");
		setCenterBtn("商品分类");
		// The listener reads et_menuTypeName and et_packingCharges, which are assigned below. This
		// works because it only runs on a tap, after initView has returned.
		setRightBtn("保存", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checks run in order and stop at the first failure: empty name, emoji, more than
				// 15 characters after trimming, charge not numeric, then charge failing the amount
				// pattern in check().
				if ("".equals(et_menuTypeName.getText().toString().trim())) {
					ToastManager.makeToast(AddMenuTypeActivity.this, "请填写商品分类名称");
				}else if (DataUtil.containsEmoji(et_menuTypeName.getText().toString().trim())) {
					ToastManager.makeToast(AddMenuTypeActivity.this, "商品分类名称不能含有表情");
				} else if (et_menuTypeName.getText().toString().trim().length() > 15) {
					ToastManager.makeToast(AddMenuTypeActivity.this, "商品分类名称不能超过15个字哟!");
				}else if(!StringUtil.isNumber(et_packingCharges.getText().toString().trim())){
					ToastManager.makeToast(AddMenuTypeActivity.this,"请输入正确的格式,如(1,1.5)");
				}else  if(check()){
					ToastManager.makeToast(AddMenuTypeActivity.this,"金额输入错误");
				} else {
					confirmMenuTypeName(et_menuTypeName.getText().toString().trim(),et_packingCharges.getText().toString().trim());
				}
			}
		});

		et_menuTypeName = (EditText) findViewById(R.id.et_menuTypeName);
		et_packingCharges = (TextView) findViewById(R.id.et_packingCharges);
		if(menuName!=null){
			et_menuTypeName.setText(menuName);
			et_packingCharges.setText(money);
			flag = false;
		}


	}

	public boolean check(){
		// Returns true when the charge does not match, so true means invalid. The pattern accepts
		// plain digits or comma-grouped thousands with up to two decimals: "12.5" and "1,000.25"
		// pass, while "1.234" fails because a third decimal digit is left over.
		Pattern p = Pattern.compile("^([0-9]+|[0-9]{1,3}(,[0-9]{3})*)(.[0-9]{1,2})?$");
		Matcher m=p.matcher(et_packingCharges.getText().toString().trim());
		if(!m.matches()){
			return true;
		}
		return false;
	}

	public void confirmMenuTypeName(String menuTypeName,String money) {
		BaseClient.NetRequestParams nrp = new BaseClient.NetRequestParams();
		nrp.put("merchantId", App.getMerchantId());
		nrp.put("merchantSource", App.user.getMerchantSource());
		nrp.put("name", menuTypeName);
		nrp.put("costLunchBox",money);
		// Every save sends sortNum 1, both for new and edited categories.
		nrp.put("sortNum", 1);
		String url = "/ci/offerClassify.do?addishes";
		if(!flag){
			url = "/ci/offerClassify.do?updateDishes";
			nrp.put("id",id);
		}
		client.httpRequest(AddMenuTypeActivity.this, "http://203.0.113.10:8600" + url, nrp, new Response() {
			@Override
			public void onSuccess(Object object) {
				try {
					JSONObject jsonObject = new JSONObject(object.toString());
					boolean success = jsonObject.optBoolean("success", false);
					// A response with success false or missing leaves the screen open with the
					// entered values.
					if(success) {
						AddMenuTypeActivity.this.finish();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				ToastManager.makeToast(AddMenuTypeActivity.this, "保存失败,请检查网络");
			}
		});
	}
}
