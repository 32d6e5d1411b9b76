/*
 * Collects the customer's name, mobile number, city and street address for an order of the dishes
 * passed in as "selectItems", then asks for a delivery time slot and posts the order. onCreate
 * turns the items into menuId/num maps and starts an asynchronous fetch of the merchant's opening
 * and closing times. The submit tap validates the form and, once those times are present, opens a
 * wheel dialog whose slots are built from them. Confirming a slot stores it in timeRemark and
 * calls commit, which on success opens PayDoneActivity and closes this screen. The city fields are
 * filled only by the result of SelectAreaActivity.
 */
package com.solvirio.salesman.activity.phone;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.domain.Item;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.WheelView.StringWheelAdapter;
import com.solvirio.salesman.widget.WheelView.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo extends BaseActivity {
	private EditText nameEdt, phoneEdt, addressEdt;
	private TextView addressCity, submit_btn;
	/**
	 * Zero means no city has been chosen yet, and onClick refuses to submit while it is zero.
	 */
	private int cityId;
	private String name, phone, address;
	private LinearLayout selectCityBtn;
	private String provinceName, cityName;
	/**
	 * One map per selected item, with keys menuId and num, sent as text in the order request.
	 */
	private ArrayList<Map<String, Integer>> menu;
	private List<Item> selectItems;
	/**
	 * The start and end times come from the merchant info request and stay null until it succeeds;
	 * timeRemark holds the chosen slot text.
	 */
	private String startTimeString, endTimeString, timeRemark;
	private Dialog loading_dialog;
	/**
	 * Built fresh in onClick and dismissed by the confirm listener before commit runs.
	 */
	Dialog wheelViewDialog;//日期选择框对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address);

		// The same list is later forwarded to PayDoneActivity after a successful order.
		selectItems = (List<Item>) getIntent().getSerializableExtra("selectItems");
		menu=new ArrayList<Map<String, Integer>>();
		for(int i=0;i<selectItems.size();i++){
			// menuId is stored as a string and num as the item's count, so an item with menu id 5
			// and count 2 gives {menuId=5, num=2}.
			Map value=new HashMap();
			value.put("menuId", selectItems.get(i).menuDetail.getMenuId()+"");
			value.put("num", selectItems.get(i).num);
			menu.add(value);
		} 

		// Created once and reused by both network requests, each of which dismisses it in both of
		// its callbacks.
		loading_dialog=DialogUtil.createLoadingDialog(this, "请稍等...");
		initView();
		initData();
	}
	@Override
	public void onClick(View v) {
		// The fields are copied into members here because the confirm button in the slot dialog
		// later passes these same members to commit.
		name=nameEdt.getText().toString().trim();
		phone=phoneEdt.getText().toString().trim();
		address=addressEdt.getText().toString().trim();

		if(name==null||name.equals("")){
			ToastManager.showShortText(ClientInfo.this, "请输入姓名");
			return;
		}
		if(phone==null||phone.equals("")){
			ToastManager.showShortText(ClientInfo.this, "请输入手机号");
			return;
		}

		// Accepts exactly 11 digits starting with 1 whose second digit is 3 to 9; a number
		// beginning 12, or one with 10 or 12 digits, is rejected.
		Pattern p = Pattern.compile("^[1][3-9]\\d{9}$"); 
		Matcher m = p.matcher(phone);
		if(!m.matches()){
			ToastManager.showShortText(ClientInfo.this, "请输入正确手机号");
			return;
		}

		if(cityId == 0){
			ToastManager.showShortText(ClientInfo.this, "请选择城市");
			return;
		}

		if(address==null||address.equals("")){
			ToastManager.showShortText(ClientInfo.this, "请输入地址");
			return;
		}
		// The hours request may still be in flight or may have failed, so it is sent again and the
		// user has to tap submit again once it succeeds.
		if(startTimeString==null||endTimeString==null){
			Toast.makeText(ClientInfo.this, "商家营业时间获取失败", Toast.LENGTH_SHORT).show();
			initData();
			return;
		}
		//日期选择框
		wheelViewDialog = createWheelViewDialog();
		wheelViewDialog.show();
	}

	// 提交下单
	private void commit(final String name, final String phone, final String address) {
		// Sends the merchant id from App, the chosen city, the contact data, the menu list and the
		// slot from timeRemark; the loading dialog stays up until a callback arrives.
		loading_dialog.show();
		Log.d(TAG, "Here is the commit judge .....");
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		params.put("cityId", cityId);
		params.put("mobile", phone);
		params.put("realname", name);
		// The stored address joins province, city and typed address with no separator, so province
		// A, city B and "Road 1" give "ABRoad 1".
		params.put("address", provinceName+cityName+address);
		// The list is sent in its toString form, such as [{menuId=5, num=2}], with the key order
		// inside each entry left to HashMap.
		params.put("params", menu.toString());
		params.put("title", "备注");
		params.put("timeRemark", timeRemark);

		BaseClient client = new BaseClient();
		client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?createPhoneOrder", params, new Response() {
			
			@Override
			public void onSuccess(Object object) {
				try {
					loading_dialog.dismiss();
					JSONObject result = new JSONObject(object.toString());
					// A reply without success true shows the server's msg, or a default failure
					// text, and keeps the form open.
					if (!result.optBoolean("success")) {
						Toast.makeText(ClientInfo.this, result.optString("msg", "下单失败"), Toast.LENGTH_LONG).show();
						return;
					}
					Map<String,Object> maps=JsonUtil.getRootValues(object.toString());
					Integer.parseInt(maps.get("userId").toString());
					maps.get("password").toString();
					Long.parseLong(maps.get("orderId").toString());
					maps.get("username").toString();
					new JSONObject(object.toString()).get("msg").toString();
					Toast.makeText(ClientInfo.this, "下单成功", Toast.LENGTH_LONG).show();
					// PayDoneActivity gets only the typed street address, without province and
					// city, plus the selected items.
					Intent intent=new Intent(ClientInfo.this, PayDoneActivity.class);
					intent.putExtra("phone", phone);
					intent.putExtra("name", name);
					intent.putExtra("address", address);
					Bundle bundle=new Bundle();
					bundle.putSerializable("selectItems", (Serializable) selectItems);
					intent.putExtras(bundle);
					startActivity(intent);
					// Finishing removes the form from the back stack, so the same order cannot be
					// submitted from it again.
					finish();
				} catch (JSONException e) {
					loading_dialog.dismiss();
					e.printStackTrace();
					// The reply reached this callback, so the request got to the server; the
					// message therefore asks the user not to order again.
					Toast.makeText(ClientInfo.this, "下单结果解析失败,请勿重复下单", Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				loading_dialog.dismiss();
				Toast.makeText(ClientInfo.this, "网络异常,下单失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public void initView() {
		setLeftBtn("客户信息");

		nameEdt=(EditText) findViewById(R.id.name);
		phoneEdt=(EditText) findViewById(R.id.phone);
		addressEdt=(EditText) findViewById(R.id.address);
		selectCityBtn=(LinearLayout) findViewById(R.id.selectCityBtn);
		addressCity=(TextView) findViewById(R.id.addressCity);
		submit_btn=(TextView) findViewById(R.id.submit_btn);

		submit_btn.setOnClickListener(this);
		selectCityBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ClientInfo.this, SelectAreaActivity.class);
				// Only the result code is checked in onActivityResult, not this request code.
				startActivityForResult(intent, 0);
			}
		});
	}
	/**
	 * Fetches the merchant record through the "getMerchantInfo" query for the logged-in user's
	 * merchant id. It stores start_time and end_time, and onClick calls it again whenever those
	 * are still missing.
	 */
	private void initData() {
		loading_dialog.show();
		BaseClient client = new BaseClient();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("ids", "getMerchantInfo");
		params.put("merchant_id", App.user.getMerchantId());
		client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
			@Override
			public void onSuccess(Object object) {
				loading_dialog.dismiss();
				try {
					Map<String, Object> results = JsonUtil.getValues(object.toString(), "getMerchantInfo");
					// initWheelView parses the first two characters of each value as an hour, so
					// the values are expected to begin with a two-digit hour such as "09:30".
					startTimeString = results.get("start_time").toString();
					endTimeString = results.get("end_time").toString();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ClientInfo.this, "商家营业时间获取失败", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				loading_dialog.dismiss();
				Toast.makeText(ClientInfo.this, "商家营业时间获取失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	// 接受区域选择的Activity中的返回值,并将cityId值存储起来
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10010 is the result code that carries a selection; any other result keeps the previous
		// city.
		if(resultCode==10010){
			cityId=data.getIntExtra("cityId", 0);
			provinceName=data.getStringExtra("provinceName");
			cityName=data.getStringExtra("cityName");
			// Only the city name is shown here, while commit sends both the province and the city
			// names.
			addressCity.setText(cityName);
		}
	}
	//时间选择框
	public Dialog createWheelViewDialog(){
		// Builds the untitled slot dialog; confirm is wired in initWheelView, and cancel only
		// closes it without sending the order.
		final Dialog dialog = new Dialog(ClientInfo.this, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(this, R.layout.wheelview_dialog, null);
		WheelView wheelView_date = (WheelView) view.findViewById(R.id.wheel_date);
		WheelView wheelView_hour = (WheelView) view.findViewById(R.id.wheel_hour);
		TextView cancel_btn=(TextView) view.findViewById(R.id.btn_cancel);
		TextView confirm_btn=(TextView) view.findViewById(R.id.btn_confirm);
		initWheelView(wheelView_date, wheelView_hour, confirm_btn);
		//取消按钮的监听
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		return dialog;
	}
	//初始化日期选择框
	private void initWheelView(final WheelView wheelView_date, final WheelView wheelView_hour, TextView confirm_btn){
		//获取日期数
		final Calendar calendar = Calendar.getInstance();
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		int currentMin = calendar.get(Calendar.MINUTE);
		int currentMonth = calendar.get(Calendar.MONTH)+1;
		int currentYear = calendar.get(Calendar.YEAR);
		String[] months_big = new String[]{"1","3","5","7","8","10","12"};
		List<String> months_big_list = Arrays.asList(months_big);

		//设置日期,初始化日期数据
		final List<String> dateList=new ArrayList<String>();
		String currentDate="";
		// The blank first entry sits above today's date, so the date wheel offers only today, at
		// index 1.
		dateList.add("");
		currentDate=calendar.get(Calendar.MONTH)+1+"月 "
				+calendar.get(Calendar.DAY_OF_MONTH)+"日";
		dateList.add(currentDate);
		//默认选中今日
		int currentHourIndex=dateList.indexOf(currentDate);
		//设置数据源
		wheelView_date.setAdapter(new StringWheelAdapter(dateList,currentDate.length()+2));
		wheelView_date.setCyclic(false);
		wheelView_date.setLabel("");
		wheelView_date.setItemTextSize((int) ClientInfo.this.getResources().getDimension(R.dimen.size_16));
		wheelView_date.setValueTextSize((int) ClientInfo.this.getResources().getDimension(R.dimen.size_16));
		wheelView_date.setItemTextColor(0xf0d5d5d5);//半透明
		wheelView_date.setValueTextColor(0xf0494949);
		wheelView_date.setCurrentItem(currentHourIndex);

		//一天中的时间段落
		final List<String> timeList=new ArrayList<String>();
		timeList.add("");
		// The hour comes from the first two characters, so "09:30" gives 9.
		int openTime = Integer.valueOf(startTimeString.subSequence(0, 2).toString());
		int closeTime = Integer.valueOf(endTimeString.substring(0, 2).toString());
		// With start "09:30" and end "21:00", the first slot is "09:30-10:00", the loop adds
		// "10:00-11:00" through "19:00-20:00", and the last step adds "20:00-21:00". With start
		// "08:00", the first slot is "08:00-09:00" and the loop begins at "09:00-10:00".
		if(openTime<9){
			timeList.add(startTimeString+"-0"+(openTime+1)+":00");
		}else{
			timeList.add(startTimeString+"-"+(openTime+1)+":00");
		}
		for(int i = openTime+1; i<closeTime-1; i++){
			// Hours below 10 get a leading zero; at 9 only the start hour does, since the end hour
			// is 10.
			if(i<9){
				timeList.add("0"+i+":00"+"-0"+(i+1)+":00");
			}else if(i==9){
				timeList.add("0"+i+":00"+"-"+(i+1)+":00");
			}else{
				timeList.add(i+":00"+"-"+(i+1)+":00");
			}
		}
		// The final slot ends at the merchant's exact closing time.
		timeList.add(closeTime-1+":00"+"-"+endTimeString);
		// Used only to size the hour adapter, at 11 characters.
		String currentTime="12:00-13:00";
		
		Log.d("TAG", timeList.get(0));
		//设置数据源
		wheelView_hour.setAdapter(new StringWheelAdapter(timeList,currentTime.length()));
		wheelView_hour.setCyclic(false);
		wheelView_hour.setLabel("");
		wheelView_hour.setItemTextSize((int) ClientInfo.this.getResources().getDimension(R.dimen.size_16));
		wheelView_hour.setValueTextSize((int) ClientInfo.this.getResources().getDimension(R.dimen.size_16));
		wheelView_hour.setItemTextColor(0xf0d5d5d5);//半透明
		wheelView_hour.setValueTextColor(0xf0494949);
		// Index 1 is the first real slot, since index 0 is blank.
		wheelView_hour.setCurrentItem(1);

		//确定按钮
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//设置选择的时间
				timeRemark=timeList.get(wheelView_hour.getCurrentItem());
				wheelViewDialog.dismiss();
				// Passes the values captured in onClick, not the current text of the fields.
				commit(name, phone, address);
			}
		});
	}
}
