/*
 * Full-screen viewer for a single feedback image: initView reads the image address and a delete
 * flag from the launching intent, then loads the picture through the app-wide image loader. It can
 * also show a delete button that hands the same address back to the caller as the activity result.
 */
package com.solvirio.salesman.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.utils.LogUtils;

public class FeedBigImageActivity extends BaseActivity {
	private String imageUrl;//展示的图片路径
	private ImageView imageView;
	/**
	 * Defaults to true, so the delete button appears unless the caller passes "isdelete" as false.
	 */
	private boolean isDelete= true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_bigimage);
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

	@Override
	public void initView() {
		setTranslucentStatus();
		setCenterBtn("");
		setLeftBtn("返回");

		imageView=(ImageView)findViewById(R.id.image_iv);
		if(getIntent()!=null) {
			imageUrl=getIntent().getStringExtra("url");
			isDelete=getIntent().getBooleanExtra("isdelete",true);
			LogUtils.setLog("url:"+imageUrl);
			App.getImageLoader().displayImage(imageUrl,imageView);
		}
		if(isDelete)
			setRightBtn(R.drawable.fee_delete_iv,new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty or missing address returns nothing and keeps the screen open.
					if(!TextUtils.isEmpty(imageUrl)){
						Intent intent = new Intent();
						//把返回数据存入Intent
						intent.putExtra("url",imageUrl);
						//设置返回数据
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			});
	}
}
