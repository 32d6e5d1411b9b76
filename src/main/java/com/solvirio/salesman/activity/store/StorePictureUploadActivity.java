package com.solvirio.salesman.activity.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.utils.ImageUploadUtil;

import java.io.File;

public class StorePictureUploadActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout store_pi_linear;
	/**
	 * Request codes tell results apart when they come back. They only need to differ from each
	 * other, and only CAMERA_REQUEST_CODE is sent here.
	 */
	private static final int CAMERA_REQUEST_CODE = 2;
	private static final int ALBUM_REQUEST_CODE = 1;
	private static final int CROP_REQUEST_CODE = 4;
	private Animation ani;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storephoto_upload_layout);
		context = this;
		initView();
		
	}

	@Override
	public void initView() {
		store_pi_linear = (LinearLayout) findViewById(R.id.store_pi_linear);
		store_pi_linear.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// A new dialog is built on every click, but it is shown only for store_pi_linear.
		Dialog dialog = PictureUploadDialog(context);
		switch (v.getId()) {
		case R.id.store_pi_linear:
			
			dialog.show();
			break;

		default:
			break;
		}
	}

	public Dialog PictureUploadDialog(Context mContext) {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		final Dialog dialog = new Dialog(mContext, R.style.Dialog);
		View view = View.inflate(mContext, R.layout.picture_select_dialog, null);
		TextView paizhao = (TextView) view.findViewById(R.id.paizhao);
		TextView xiangce = (TextView) view.findViewById(R.id.xiangce);
		// Touching outside does not close the dialog; 拍照 closes it once the camera starts.
		dialog.setCanceledOnTouchOutside(false);
		// The dialog is 90% of the screen width. For example, 1080 px gives 972 px.
		dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
		//拍照
		paizhao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the photo to temp.jpg at the external storage root, replacing
				// any earlier one. With EXTRA_OUTPUT set, the returned intent may carry no image
				// data. The file goes out through the app's FileProvider, as a file:// Uri may not
				// leave the app.
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, 
									  FileProvider.getUriForFile(context, "com.solvirio.salesman.fileprovider", new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
				startActivityForResult(intentCamera, CAMERA_REQUEST_CODE);
				dialog.dismiss();
			}
		});
		//从相册选择
		xiangce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The photo the camera wrote to temp.jpg goes up to the image store.
		if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
			ImageUploadUtil.doUpload(BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg").getPath()));
		}
	}

}
