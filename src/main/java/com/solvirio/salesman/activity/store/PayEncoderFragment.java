/*
 * Shows the merchant's payment QR code and lets the user save it as a JPEG. initView reads the
 * screen metrics, wires the save button and loads a server-rendered code image for
 * App.getMerchantId() into iv_store_code. getStoreCode instead asks the server for a URL and draws
 * the code locally with CreateQRImage, so it relies on initView having already set client, dm, cq
 * and iv_store_code. saveToPhone takes whatever the ImageView currently shows and writes it under
 * a "bh" folder, reusing the same File on every later save.
 */
package com.solvirio.salesman.activity.store;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.CreateQRImage;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: PayEncoderFragment
 * @Description: 店铺二维码支付
 * 
 */
public class PayEncoderFragment extends Fragment implements View.OnClickListener {

	private View view;
	private BaseClient client;
	private String url = "";
	/**
	 * Filled with the screen metrics in initView; getStoreCode sizes its locally drawn code from
	 * heightPixels.
	 */
	private DisplayMetrics dm;
	private ImageView iv_store_code;
	private Button savaToPhone;
	private BufferedOutputStream os = null;
	private CreateQRImage cq;
	/**
	 * Created on the first save only, so later saves write to that same path even if photoName
	 * differs.
	 */
	private File file;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_encoder, null, false);

		initView();
		return view;
	}

	public void initView(){
		dm = new DisplayMetrics();
		cq = new CreateQRImage();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		client = new BaseClient();

		iv_store_code = (ImageView) view.findViewById(R.id.iv_store_code);
		savaToPhone = (Button) view.findViewById(R.id.savaToPhone);
		savaToPhone.setOnClickListener(this);

		TextView iv_store_name = (TextView) view.findViewById(R.id.iv_store_name);
		iv_store_name.setText("付款二维码");

		TextView iv_store_info = (TextView) view.findViewById(R.id.iv_store_info);
		iv_store_info.setText("");

		ImageLoader loders = ImageLoader.getInstance();
		// Both caches are emptied first so the code image below is fetched again rather than taken
		// from an earlier cache.
		loders.clearMemoryCache();
		loders.clearDiskCache();
		final String sculrp = "http://203.0.113.10:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200&type=merchant_scan_code_url&content="+App.getMerchantId();
		ImageLoaders.display(getActivity(), iv_store_code, sculrp, R.drawable.null_img);
	}

	public void getStoreCode(){
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();

		params.put("merchantId", Integer.valueOf(App.getMerchantId()));
		params.put("type", "pay");
		client.httpRequest(getActivity(),
				"http://203.0.113.10:8600/twoDimensionalCodeController.do?getTwoDimensionalCode", params,
				new Response() {
					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject objResult = new JSONObject(object.toString());
							// obj is read before success is checked, so a reply without obj throws
							// JSONException, which is only logged.
							JSONObject obj = objResult.getJSONObject("obj");
							if (!objResult.optBoolean("success")) {
								return;
							}
							url = obj.optString("url");
							Log.e("zhifu",url);
							// The square's side is 40% of the screen height, truncated to int: a
							// 1280 px tall screen gives 512 by 512.
							iv_store_code.setImageBitmap(cq
									.createQRImage(url, (int) (0.4 * dm.heightPixels),(int) (0.4 * dm.heightPixels)));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception, String strMsg) {

					}
				});
	}

	/**
	 * 保存到手机
	 *
	 */
	public void saveToPhone(String photoName) {
		// The drawing cache holds what the ImageView displays right now, so the saved picture is
		// whatever it currently shows.
		iv_store_code.buildDrawingCache();
		Bitmap bm = iv_store_code.getDrawingCache();
		File targetDir = new File(Environment
				.getExternalStorageDirectory()
				+ "/bh/");
		try {
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				targetDir.mkdir();
				if (file == null)
					file = new File(targetDir.getAbsoluteFile() + "/"
							+ photoName + ".jpg");
				os = new BufferedOutputStream(new FileOutputStream(file));
			} else {
				// Without mounted external storage, a fixed /sdcard/bh path is used and no folder
				// is created in this branch.
				if (file == null)
					file = new File("/sdcard/bh/" + photoName + ".jpg");
				os = new BufferedOutputStream(new FileOutputStream(file));
			}
			bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
			try {
				// Closing flushes the buffered stream; if it is skipped, the JPEG on disk may be
				// cut short.
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			ToastManager.makeToast(getActivity(), "已保存至手机!");

		} catch (FileNotFoundException e) {
			// This is the only failure reported to the user: an output file that cannot be opened.
			ToastManager.makeToast(getActivity(), "保存至手机失败!");
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == savaToPhone) {
			saveToPhone("付款二维码");
		}
	}
}
