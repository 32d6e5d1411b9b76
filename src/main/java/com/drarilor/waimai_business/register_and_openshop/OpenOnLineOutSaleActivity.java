/*
 * Collects a shop name, contact phone, city and detailed address, then posts them with the
 * merchant and user ids to open an online takeaway store. A single text watcher copies the trimmed
 * inputs into string fields on every change and toggles the confirm button. The city comes from a
 * popup picker that is built once region data is cached; the first time, that data is read from
 * assets on a worker thread and handed back through a Handler. Latitude, longitude and address
 * arrive as the result of an address activity started for request code 1.
 */
package com.drarilor.waimai_business.register_and_openshop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.BaiduAddressActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.city.CityPicker;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: OpenOnLineOutSaleActivity
 * @Description: 开通线上外卖
 */
public class OpenOnLineOutSaleActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.open_onLine_shop_name_et)
	EditText open_onLine_shop_name_et;// 店铺名称输入框
	@Bind(R.id.open_onLine_shop_phone_et)
	EditText open_onLine_shop_phone_et;// 店铺联系号码
	@Bind(R.id.open_onLine_shop_select_city_tv)
	TextView open_onLine_shop_select_city_tv;// 选择城市
	@Bind(R.id.open_onLine_shop_address_tv)
	TextView open_onLine_shop_address_tv;// 商铺详细地址
	@Bind(R.id.open_onLine_shop_sure_bu)
	Button open_onLine_shop_sure_bu;// 确定

	/**
	 * The text watcher rewrites these four strings on each change, and openOnLineOutSale sends
	 * whatever they hold at that moment.
	 */
	private String address = "";
	private String cityName = "";
	private String mobile = "";
	private String nickname = "";
	private String userId = "";

	private Context mContext;

	/**
	 * Set only from the address activity's result; until then both stay 0.0 and are posted as 0.0.
	 */
	private double latitude;
	private double longitude;

	private CityPicker cityPicker;
	private PopupWindow popup;

	private View root;
	private View parent = null;
	private View lucencyBg_V = null;// 透明背景

	private checkEditTextsValue etvListener;

	/**
	 * Becomes true only after initPopup has run, so onClick never shows a popup that is still
	 * null.
	 */
	private boolean isAleradyGerAssets;

	@Override
	public int getContentViewId() {
		return R.layout.activity_open_on_line_out_sale_layout;
	}

	@Override
	public void initView() {
		setTranslucentStatus();
		mContext = this;
		setLeftBack();
		setCenterTxt("开通线上外卖");
		open_onLine_shop_select_city_tv.setOnClickListener(this);
		open_onLine_shop_address_tv.setOnClickListener(this);
		open_onLine_shop_sure_bu.setOnClickListener(this);
		// One shared watcher on all four inputs re-checks the whole form whichever field changes.
		etvListener = new checkEditTextsValue();
		open_onLine_shop_name_et.addTextChangedListener(etvListener);
		open_onLine_shop_phone_et.addTextChangedListener(etvListener);
		open_onLine_shop_select_city_tv.addTextChangedListener(etvListener);
		open_onLine_shop_address_tv.addTextChangedListener(etvListener);
		getCityDataFromAssets();
	}

	@Override
	public void onClick(View v) {
		if (v == open_onLine_shop_select_city_tv) {// 选择城市
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The window token is the same for every view in this window, so the keyboard closes
			// whichever field has focus.
			imm.hideSoftInputFromWindow(open_onLine_shop_phone_et.getWindowToken(), 0);// 隐藏键盘

			if (isAleradyGerAssets) {
				popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				Toast.makeText(mContext, "正在加载地区数据，请稍后再试！", Toast.LENGTH_SHORT).show();
			}

		} else if (v == open_onLine_shop_address_tv) {// 选择详细地址
			Intent intent = new Intent(this, BaiduAddressActivity.class);
			// Request code 1 is the only code onActivityResult handles.
			startActivityForResult(intent, 1);
		} else if (v == open_onLine_shop_sure_bu) {// 提交开通
			openOnLineOutSale();
		}
	}

	/**
	 * 开通线上外卖
	 */
	private void openOnLineOutSale() {
		// The request uses the values last captured by the watcher and does not check them again;
		// only the button's enabled state gates the call.
		BaseClient openClient = new BaseClient();
		BaseClient.NetRequestParams openNrp = BaseClient.NetRequestParams.getNetRequestParams();
		JSONObject openJson = new JSONObject();
		try {
			openJson.put("address", address);
			openJson.put("cityName", cityName);
			openJson.put("mobile", mobile);
			openJson.put("nickname", nickname);
			openJson.put("latitude", latitude);
			openJson.put("longitude", longitude);
			openJson.put("merchantId", App.getMerchantId());
			openJson.put("userId", App.getUserId());
			// The whole JSON object travels as one string parameter, datas; if a put throws, the
			// request is still sent with the keys added before it.
			openNrp.put("datas", openJson.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		openClient.httpRequest(mContext, "http://203.0.113.1:8600/merchantOpenStoreController.do?openWaimai", openNrp, new Response() {
			@Override
			public void onSuccess(Object object) {
				try {
					JSONObject openResult = new JSONObject(object.toString());
					// On success the cached user is flagged as a creator and the activity closes.
					// The server's msg is shown either way, and an absent msg gives an empty
					// toast.
					if (openResult.optBoolean("success", false)) {
						if (App.user != null) {
							App.user.setIsCreator("Y");
						}
						finish();
					}
					Toast.makeText(mContext, openResult.optString("msg", ""), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				Toast.makeText(mContext, "开通失败，请稍后重试", Toast.LENGTH_SHORT).show();

			}
		});
	}

	/**
	 * 初始化PopupWindow
	 */
	private void initPopup() {
		parent = findViewById(R.id.parent);
		root = LayoutInflater.from(this).inflate(R.layout.pop_city_select, null);
		popup = new PopupWindow(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popup.setBackgroundDrawable(dw);
		// Outside-touchable and focusable, together with the non-null background set above, let a
		// tap outside the popup or the back key dismiss it.
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.setAnimationStyle(R.style.popup_animation);
		cityPicker = (CityPicker) root.findViewById(R.id.pop_citySelect_citypicker);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});

		root.findViewById(R.id.citySelect_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});

		root.findViewById(R.id.citySelect_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting this text fires the watcher, which in turn updates cityName and the
				// button state.
				String address = cityPicker.getCity_string();
				open_onLine_shop_select_city_tv.setText(address);
				popup.dismiss();
			}
		});
	}

	/**
	 * 读取本地assets中的地区数据
	 */
	private void getCityDataFromAssets() {

		// Only whether the cached region data is empty is checked here; its content is not parsed
		// in this activity.
		String jsonStr = App.getData("areaList");

		if (!TextUtils.isEmpty(jsonStr)) {
			isAleradyGerAssets = true;
			initPopup();
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The asset read runs off the main thread. The Handler was created with the
					// activity, so handleMessage runs on the main thread, where building the popup
					// is allowed.
					String htmlText = getFromAssets("chinaRegion.txt");

					Message msg = Message.obtain();
					msg.obj = htmlText;
					msg.what = 2;
					refreshAddressHandler.sendMessage(msg);
				}
			}).start();
		}

	}

	private Handler refreshAddressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 2) {
				// Caching the text sends later visits down the fast path. The popup is built
				// before the flag is set, so a click between the two still sees the loading toast.
				App.saveData("areaList", msg.obj.toString());
				initPopup();
				isAleradyGerAssets = true;
				return;
			}

		}
	};

	/**
	 * 
	 * 读取文本
	 */
	public String getFromAssets(String fileName) {
		// Lines are joined with no separator, so a file with lines "a" and "b" gives "ab". Any
		// exception makes the method return null.
		String Result = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				Result += line;
			}
			bufReader.close();
			inputReader.close();
			return Result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Coordinates arrive as strings and are parsed with Double.parseDouble; the longitude
			// extra is read under the key "longtitude". Showing the address fires the watcher,
			// which refreshes the address field.
			if (requestCode == 1 && resultCode == RESULT_OK) {
				latitude = Double.parseDouble(data.getStringExtra("latitude"));
				longitude = Double.parseDouble(data.getStringExtra("longtitude"));
				String address = data.getStringExtra("address");
				open_onLine_shop_address_tv.setText(address);
			}
		}
	}

	class checkEditTextsValue implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// All four values are re-read whatever field fired, so the fields always mirror the
			// current form.
			nickname = open_onLine_shop_name_et.getText().toString().trim();
			mobile = open_onLine_shop_phone_et.getText().toString().trim();
			cityName = open_onLine_shop_select_city_tv.getText().toString().trim();
			address = open_onLine_shop_address_tv.getText().toString().trim();
			// Only the length of the phone is tested, not its digits. For example "13800000000"
			// (11 characters) with the other three fields non-empty enables the button, while 10
			// or 12 characters greys it out and disables it.
			if (mobile.length() == 11 && nickname.length() > 0 && cityName.length() > 0
					&& address.length() > 0) {

				open_onLine_shop_sure_bu.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_blue_back_with_corlor_border));
				open_onLine_shop_sure_bu.setEnabled(true);
			} else {
				open_onLine_shop_sure_bu.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_grey_back_with_corlor_border));
				open_onLine_shop_sure_bu.setEnabled(false);
			}

		}

	}
}
