/*
 * Shows the current merchant's store QR code and saves it as a JPEG file on external storage. When
 * the view is created, initView clears the shared image loader's caches and loads a
 * server-rendered code image into iv_store_code. The save button then writes whatever that
 * ImageView is drawing into a file. getStoreCode is a separate path that asks the server for the
 * code's target url and draws the QR bitmap locally instead.
 */
package com.solvirio.salesman.activity.store;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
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

public class ShopEncoderFragment extends Fragment implements View.OnClickListener{
	private View view;
	private ImageView iv_store_code;
	private  DisplayMetrics dm;
	private CreateQRImage cq;
	private BaseClient client;
	private String url="";
	private Button savaToPhone;
	/**
	 * Reassigned on every save, and each save closes the stream it opened.
	 */
	private BufferedOutputStream os = null;
	/**
	 * Built on the first save and kept for the fragment's lifetime, so later saves overwrite the
	 * same file even if a different photoName is passed.
	 */
	private File file;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_encoder, null, false);
		
		initView();
		
		return view;
	}

	public void initView() {
		dm = new DisplayMetrics();
		cq = new CreateQRImage();
		// Only getStoreCode uses these screen metrics, to size the local QR bitmap from
		// dm.heightPixels.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		client = new BaseClient();
		iv_store_code = (ImageView) view.findViewById(R.id.iv_store_code);
		savaToPhone = (Button) view.findViewById(R.id.savaToPhone);
		savaToPhone.setOnClickListener(this);
		TextView tv = (TextView) view.findViewById(R.id.iv_store_name);
		tv.setText("店铺二维码");
		TextView tv2 = (TextView) view.findViewById(R.id.iv_store_info);
		tv2.setText("保存二维码到相册，可以打印成传单，让更多人快速找到您的餐厅");
		
		// ImageLoader is a process-wide singleton, so clearing both caches drops every cached
		// image in the app, not just this one. The code below is then fetched from the server
		// again rather than served from a cache.
		ImageLoader loders = ImageLoader.getInstance();
		loders.clearMemoryCache();
		loders.clearDiskCache();
		// The server renders a 200 by 200 code whose content is the merchant id; if loading fails,
		// bg_error_img is shown instead.
		String imgStorePath = "http://203.0.113.10:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200&type=merchant&content="
				+ App.getMerchantId();
		
		ImageLoaders.display(getActivity(), iv_store_code, imgStorePath, R.drawable.bg_error_img);
	}
	
	public void getStoreCode() {
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId", App.getMerchantId());
		params.put("type", "");
		client.httpRequest(getActivity(), "http://203.0.113.10:8600/ci/merchantController.do?getTwoDimensionalCodeUrl",
				params, new Response() {
					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject obj = new JSONObject(object.toString());
							// The "obj" object is read before success is checked, so a reply
							// without it throws JSONException. That exception is only printed, and
							// the ImageView keeps its current image.
							JSONObject content = obj.getJSONObject("obj");
							if (obj.optBoolean("success")) {
									url = content.optString("url");
									// The bitmap side is 40 percent of the screen height,
									// truncated to an int: on a 1920-pixel-high screen,
									// (int)(0.4*1920) gives a 768 by 768 image.
									iv_store_code
									.setImageBitmap(CreateQRImage
											.createQRImage(
													url,
													(int)(0.4*dm.heightPixels),
													(int)(0.4*dm.heightPixels)));
						}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception, String strMsg) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		// An identity check is enough because savaToPhone is the only view this fragment registers
		// as a click listener.
		if(v == savaToPhone) {
			saveToPhone("店铺二维码");
		}
		
	}
	
	public void saveToPhone(String photoName) {
		// Whatever the ImageView currently draws is saved, including the error drawable if the
		// code failed to load.
		iv_store_code.buildDrawingCache();
		Bitmap bitmap = iv_store_code.getDrawingCache();
		File fileDirectory = new File(Environment.getExternalStorageDirectory() + "/bh/");
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// mkdir creates only the last directory level, and its result is not checked; a
				// failure shows up as FileNotFoundException when the stream opens.
				fileDirectory.mkdir();
				if (file == null) {
					file = new File(fileDirectory.getAbsoluteFile() + "/" + photoName + ".jpg");
				}
				os = new BufferedOutputStream(new FileOutputStream(file));
			} else {
				if (file == null) {
					file = new File("/sdcard/bh/" + photoName + ".jpg");
				}
				os = new BufferedOutputStream(new FileOutputStream(file));
			}
			// Quality 100 is the highest JPEG setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			// flush buffered data so the image file is written completely
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			ToastManager.makeToast(getActivity(), "已保存至手机!");
		} catch (FileNotFoundException e) {
			ToastManager.makeToast(getActivity(), "保存至手机失败!");
			e.printStackTrace();
		}
	}
}
