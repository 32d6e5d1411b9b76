/*
 * Lets a merchant create a delivery order. It loads the available delivery types and the balance,
 * collects the recipient's details and an address picked in another screen, and then opens a
 * password screen before submitting. initView wires the views and calls GetPageType, and tapping a
 * grid item sets crowdId and DeliveryFee. The confirm row validates the form and compares the
 * balance with the fee. onActivityResult takes coordinates from a RESULT_OK result, and when a
 * result with code 101 carries pay_password it calls AddOrderPage to send the order.
 */
package com.drarilor.business.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.store.SearchKeyAddressActivity;
import com.solvirio.salesman.activity.store.SendPageInputPasswdActivity;
import com.solvirio.salesman.adapter.TypePageAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.TypeBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SendOrderActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_username;
	private EditText edit_tel;
	private EditText edit_address;
	private TextView edit_remarks;
	private EditText edit_pwd;
	private LinearLayout ll_addressinfo;
	private LinearLayout ll_ok;
	private TextView tv_address, tv_pay_money, tv_my_money;
	private BaseClient client;
	private Dialog dialog;
	/**
	 * The coordinates start empty and only an address result fills them; the confirm check relies
	 * on their length staying zero until then.
	 */
	private String longitude = "", latitude = "", Address;
	private String crowdId = "";
	/**
	 * Both stay null until GetPageType and a grid tap fill them; onClick compares them as numbers.
	 */
	private Float currMoney, DeliveryFee;
	private Boolean ispwd = true;
	private GridView gv_type;
	private List<TypeBean> tblist;
	private TypePageAdapter tpadapter;
	/**
	 * Index of the grid item currently marked selected, so that a new tap can clear its flag
	 * before setting the new one.
	 */
	private int tindex = 0;

	@Override
	public void onClick(View v) {
		Intent myintent = new Intent();
		switch (v.getId()) {
		// onActivityResult handles this picker's answer by its result code, not by request code 1.
		case R.id.ll_addressinfo:
			myintent.setClass(this, SearchKeyAddressActivity.class);
			startActivityForResult(myintent, 1);
			break;

		case R.id.ll_ok:
			// Validation stops at the first failure, in this order: coordinates, delivery type,
			// detail address, name, then phone, each with its own toast.
			if (longitude.length() == 0 || latitude.length() == 0) {
				ToastUtil.showToast(this, "请选择地址");
				return;
			}
			if (crowdId.length() == 0) {
				ToastUtil.showToast(this, "请选择众包类型");
				return;
			}
			if(edit_address.getText().toString().trim().length() == 0){
				ToastUtil.showToast(this, "请输入详细地址");
				return;
			}
			if(edit_username.getText().toString().trim().length() == 0){
				ToastUtil.showToast(this, "请输入用户名");
				return;
			}
			String mobile = edit_tel.getText().toString().trim();		
			boolean ok = false;
			// Only the length of the trimmed phone text is checked: 8 to 11 characters pass, so a
			// 7- or 12-character entry is rejected whatever its content.
			if(mobile.length() < 8|| mobile.length() > 11){
				ok = false;
		    }else{
		    	ok = true;
		    }
			if(!ok){
				ToastUtil.showToast(this, "电话号码格式或固话格式不正确");
				return;
			}
				
			// The balance must cover the chosen type's fee: with balance 10.0 and fee 8.5 the
			// password screen opens, while with balance 5.0 an insufficient-balance toast appears.
			if (currMoney >= DeliveryFee) {
				Intent intent = new Intent(this,
						SendPageInputPasswdActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("money", "" + DeliveryFee);
				bundle.putString("longitude", longitude);
				bundle.putString("latitude", latitude);
				bundle.putString("crowdId", crowdId);
				bundle.putString("realname", edit_username.getText().toString());
				bundle.putString("mobile", edit_tel.getText().toString());
				// The full address is the picked place text with the typed detail appended
				// directly, with no separator.
				bundle.putString("address", Address+ edit_address.getText().toString());
				bundle.putString("remark", edit_remarks.getText().toString());
				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
			} else {
				Toast.makeText(this, "余额不足!", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/* 获取所有众包类型和当前余额 */
	private void GetPageType() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams
				.getNetRequestParams();
		params.put("id", App.user.getMerchantId());
		client.httpRequest(
				this,
				"http://203.0.113.10:8600/ci/merchantOrderController.do?getCrowdsourcingTypeList",
				params, new Response() {

					@Override
					public void onSuccess(Object object) {
						// 获取当前类型
						try {
							// Everything sits under obj: orderType holds the type list as a JSON
							// string, and money holds the balance as a string.
							JSONObject json = new JSONObject(object.toString());
							List<TypeBean> list = (List<TypeBean>) GsonUtil
									.fromJson(
											json.optJSONObject("obj")
													.optString("orderType"),
											new TypeToken<List<TypeBean>>() {
											}.getType());

							// The list is refilled in place because the adapter holds this same
							// list object.
							tblist.clear();
							tblist.addAll(list);
							tpadapter.notifyDataSetChanged();
							// The exact text "0" clears ispwd, while a value such as "0.00" leaves
							// it set.
							if (json.optJSONObject("obj").optString("money")
									.equals("0")) {
								ispwd = false;
							}
							// If money fails to parse, this throws and the balance label is not
							// updated, so currMoney keeps its previous value.
							currMoney = Float.parseFloat(json.optJSONObject(
									"obj").optString("money"));
							tv_my_money.setText("当前余额¥"
									+ json.optJSONObject("obj").optString(
											"money") + "元");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {

					}
				});
	}

	@Override
	public int getContentViewId() {
		return R.layout.send_order;
	}

	@Override
	public void initView() {
		setTranslucentStatus();
		client = new BaseClient();
		setLeftBack();
		setLeftTxt("商家下单");
		setCenterTxt("新增订单");
		// Created once here and shown only while an order is being submitted.
		dialog = DialogUtil.createLoadingDialog(this, "数据正在加载中...");
		ll_addressinfo = (LinearLayout) findViewById(R.id.ll_addressinfo);
		ll_ok = (LinearLayout) findViewById(R.id.ll_ok);
		ll_addressinfo.setOnClickListener(this);
		ll_ok.setOnClickListener(this);
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_tel = (EditText) findViewById(R.id.edit_tel);
		edit_address = (EditText) findViewById(R.id.edit_address);
		edit_remarks = (EditText) findViewById(R.id.edit_remarks);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_my_money = (TextView) findViewById(R.id.tv_my_money);
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		gv_type = (GridView) findViewById(R.id.gv_type);
		// The adapter shares tblist, so GetPageType must change this list in place and call
		// notifyDataSetChanged rather than replace it.
		tblist = new ArrayList<TypeBean>();
		tpadapter = new TypePageAdapter(this, tblist);
		gv_type.setAdapter(tpadapter);
		gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Clears the previous selection at tindex before marking the tapped item; because
				// tindex starts at 0, the first tap clears item 0 even if it was never marked.
				tblist.get(tindex).setIsSelect(false);
				tblist.get(arg2).setIsSelect(true);
				tindex = arg2;
				tpadapter.notifyDataSetChanged();
				TypeBean tb = (TypeBean) arg0.getAdapter().getItem(arg2);
				crowdId = tb.getId();
				tv_pay_money.setText("¥" + tb.getDeliveryFee());
				// The fee text must parse as a float, since onClick compares this value with the
				// balance.
				DeliveryFee = Float.parseFloat(tb.getDeliveryFee());
			}
		});
		// Types and balance are loaded once, when the view is built.
		GetPageType();
	}

	private void AddOrderPage(String pay_password) {
		dialog.show();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams
				.getNetRequestParams();
		params.put("id", App.user.getMerchantId());
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("crowdId", crowdId);
		// The password is sent only as the MD5.GetMD5Code result of the input with a fixed suffix
		// appended.
		params.put("password", MD5.GetMD5Code(pay_password+ "@4!@#@W$%@"));
		params.put("realname", edit_username.getText().toString());
		params.put("mobile", edit_tel.getText().toString());
		params.put("address", Address+ edit_address.getText().toString());
		params.put("remark", edit_remarks.getText().toString());

		client.httpRequest(this,"http://203.0.113.10:8600/ci/orderController.do?createCrowdsourcingOrder", params,
				new Response() {

					@Override
					public void onSuccess(Object object) {
						try {
							// Dismissed before parsing so the dialog closes even when the body is
							// not valid JSON.
							dialog.dismiss();
							JSONObject json = new JSONObject(object.toString());
							Toast.makeText(SendOrderActivity.this,
									json.optString("msg"), Toast.LENGTH_SHORT).show();
							// The server's msg is shown whenever the body parses; the screen
							// closes with RESULT_OK only when success is true, and otherwise stays
							// open for another attempt.
							if (json.optBoolean("success")) {
								SendOrderActivity.this.setResult(RESULT_OK);
								SendOrderActivity.this.finish();
							}

						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(SendOrderActivity.this, "下单失败");
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						dialog.dismiss();
						ToastUtil.showToast(SendOrderActivity.this, "下单失败");
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code only: any RESULT_OK result is treated as an address pick,
		// and code 101 as the password screen returning.
		switch (resultCode) {
		case RESULT_OK:
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// These bundle keys must match the ones the picker puts in its result.
				Address = bundle.getString("Address");
				longitude = bundle.getString("longitude");
				latitude = bundle.getString("latitude");
				tv_address.setText(Address);
			}
			break;

		case 101:
			// A 101 result must carry extras, and the order request starts at once with the
			// entered password.
			String pay_password = data.getExtras().getString("pay_password");
			AddOrderPage(pay_password);
			break;

		}

	}

}
