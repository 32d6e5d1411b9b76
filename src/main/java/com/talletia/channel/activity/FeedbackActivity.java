/*
 * Collects a feedback report: the user picks one of three problem categories, types a description
 * and attaches up to four images, then the report is posted to a feedback endpoint. Images come
 * from the gallery or the camera through startActivityForResult. onActivityResult decodes and
 * shrinks the bitmap, and uploadImage sends it to object storage. The upload callback posts a
 * message to uploadImageHandler, which turns the returned key into a display URL and inserts a new
 * QuestionBean into itemList. itemList is shared by the grid adapter, the add and delete paths and
 * submit: image entries come first, and one entry without a URL acts as the add tile while fewer
 * than four images exist.
 */
package com.talletia.channel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.feedback.FeedBigImageActivity;
import com.solvirio.salesman.adapter.common.CommonAdapter;
import com.solvirio.salesman.adapter.common.ViewHolder;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.QuestionBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageUploadUtil;
import com.solvirio.salesman.utils.LogUtils;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Also serves as the click listener for the submit button and for the title bar's right-hand text,
 * which opens the feedback history.
 */
public class FeedbackActivity extends BaseActivity implements
		View.OnClickListener {
	private Button submit;
	BaseClient client;
	/**
	 * Request codes let onActivityResult tell which launched screen has returned.
	 */
	private static final int ALBUM_REQUEST_CODE = 1;
	private static final int CAMERA_REQUEST_CODE = 2;
	private static final int CROP_REQUEST_CODE = 4;
	private static final String IMAGE_UNSPECIFIED = "image/*";
	private Bitmap currentImageBitmap;
	private boolean isUpdataImage;
	private WindowManager.LayoutParams params;
	private RadioGroup problem_group;
	private RadioButton problem_1;
	private RadioButton problem_2;
	private RadioButton problem_3;
	private Dialog saveDialog, uploadDialog;
	private TextView tv_info;
	private GridView gride_view;
	private Uri photoUri;
	/**
	 * Set by the upload success callback just before the handler message is sent, so handleMessage
	 * reads the path of that upload.
	 */
	private String upLoadImagePath = "";//上传服务器地址
	private String urlPath = Environment.getExternalStorageDirectory()+ "/temp.jpg"; // 临时图片地址
	private String photoPath = "";
	private static final int PHOTO_RESOULT = 4;
	public CommonAdapter commonAdapter = null;
	public static final int IMAGE_DELET_CODE = 14; // 删除大图片刷新Code
	private TextView tv_img_count_feedback;
	/**
	 * Backing list of the image grid. A QuestionBean with isImg false or an empty URL is the add
	 * tile, and all add and delete code keeps at most four entries in total.
	 */
	private List<QuestionBean> itemList = new ArrayList<QuestionBean>();
	/**
	 * Category id sent as type_id, kept in step with the radio group; "1" matches the first option
	 * when nothing has been changed.
	 */
	private String problem = "1";
	/**
	 * Prefix joined to the storage key returned by the upload to form the URL shown in the grid
	 * and sent on submit.
	 */
	private String photo_url="http://media-bucket.example/";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			submit();
			break;
		case R.id.title_right:				
			Intent intent = new Intent();
			intent.setClass(FeedbackActivity.this, FeedbackHistoryActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_feedback;
	}
   //初始化界面控件
	@Override
	public void initView() {
		setTraditionalTitleBar();
		setCenterTxt("意见反馈");
		setRightTxt("反馈记录");
		setRightListener(this);
		setLeftBack();
		
		client = new BaseClient();
		// Both loading dialogs are built once here and then shown and dismissed around each upload
		// or submit.
		uploadDialog = DialogUtil.createLoadingDialog(FeedbackActivity.this,"正在上传照片,请稍后...");
		saveDialog = DialogUtil.createLoadingDialog(FeedbackActivity.this,"保存中,请稍后...");
		tv_info = (TextView) findViewById(R.id.tv_info);
		problem_group = (RadioGroup) findViewById(R.id.problem_group);
		problem_1 = (RadioButton) findViewById(R.id.problem_1);
		problem_2 = (RadioButton) findViewById(R.id.problem_2);
		problem_3 = (RadioButton) findViewById(R.id.problem_3);
		tv_img_count_feedback = (TextView) findViewById(R.id.tv_img_count_feedback);
		problem_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup rg, int id) {
						// Maps the checked radio button to the category code "1", "2" or "3"; an
						// id matching none of them leaves problem unchanged.
						if (id == problem_1.getId()) {
							problem = "1";
							problem_1.setChecked(true);
						} else if (id == problem_2.getId()) {
							problem = "2";
							problem_2.setChecked(true);
						} else if (id == problem_3.getId()) {
							problem = "3";
							problem_3.setChecked(true);
						}
					}
				});
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		gride_view =  (GridView)findViewById(R.id.gride_view);

		//设置GridView的选中(点击item不会产生黄色背景)
		gride_view.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An empty URL marks the add tile, which opens the source chooser when camera and
				// storage permission are present. Any other tile opens the full-size viewer with
				// deletion enabled, and its result comes back under IMAGE_DELET_CODE.
				String url = itemList.get(position).getUrl();
				if(TextUtils.isEmpty(url)){		
					if(Util.isHavaCameraPermission(FeedbackActivity.this)){
						showPopFormBottom();
					}else{
						ToastUtil.showToast(FeedbackActivity.this, "请手动打开相机，存储权限");
					}
				}else{
					Intent intent = new Intent(FeedbackActivity.this, FeedBigImageActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("isdelete", true);
					startActivityForResult(intent, IMAGE_DELET_CODE);
				}

			}
		});
		// Seeds the list with one add tile, so the grid starts with a single tappable entry and
		// the counter reads 0/4.
		QuestionBean questionBean = new QuestionBean();
		questionBean.setImg(false);
		itemList.add(questionBean);
		setGrideAdapter();

	}
	//gridView适配器
	public void setGrideAdapter() {
		// A new adapter is built on every list change instead of notifying the old one, so each
		// redraw reads the current itemList.
		commonAdapter = new CommonAdapter<QuestionBean>(this, itemList, R.layout.item_question_gride, true) {
            @Override
            public void convert(ViewHolder viewHolder, final QuestionBean item) {
				ImageView icon_iv = (ImageView) viewHolder.getView(R.id.icon_iv);
				ImageView delete_iv = (ImageView) viewHolder.getView(R.id.delete_iv);
				if(!item.isImg()){									
						icon_iv.setImageResource(R.mipmap.questionfeedback_icon_update);
					    delete_iv.setVisibility(View.GONE);
					// With the add tile present, images = size - 1, e.g. 3 images plus the tile
					// gives "3/4".
					tv_img_count_feedback.setText((itemList.size()-1)+"/4");

				}else{
					// If the last entry is an image there is no add tile and the list is full, so
					// size is shown, e.g. "4/4". Otherwise the tile is excluded.
					tv_img_count_feedback.setText((itemList.get(itemList.size()-1).isImg() ? itemList.size() : itemList.size()-1)+"/4");
					App.getImageLoader().displayImage(item.getUrl(), icon_iv);
					delete_iv.setVisibility(View.VISIBLE);
					delete_iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Removes the first entry whose URL matches, restores the add tile if
							// needed and redraws. The return stops the loop right after the list
							// has been changed.
							for(int i=0;i<itemList.size();i++){
								if(itemList.get(i).getUrl().equals(item.getUrl())){
									itemList.remove(i);
                                    isHavaAddIcon();
									setGrideAdapter();
									return;
								}
							}
						}
					});
				}
            }
        };
		gride_view.setAdapter(commonAdapter);
	}
	//判断最后一个是否有小加号
	public void isHavaAddIcon(){
		// Acts only below four entries: if no entry is an add tile, one is appended at the end.
		// For example, deleting one of four images leaves three, a tile is added and the count is
		// four again.
		boolean isHavaAdd = false;
		if(itemList.size()<4){
			for(int i=0;i<itemList.size();i++){
				if(itemList.get(i).isImg() == false){
					isHavaAdd = true;
					break;
				}
			}
			if(isHavaAdd == false){
				QuestionBean questionBean = new QuestionBean();
				questionBean.setImg(false);
				itemList.add(questionBean);
			}
		}
	}
	//显示底部选择框
	public void showPopFormBottom() {
		PublicDialogUitl.showSelectImageMethodDialog(this,
				new PublicDialogUitl.GetImageMethodListener() {
			@Override
			public void selectMethodId(int i) {
				// Choice 0 opens the gallery picker; choice 1 opens the camera.
				if(i == 0){
					final Intent intent = new Intent(Intent.ACTION_PICK,null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
					startActivityForResult(intent,ALBUM_REQUEST_CODE);
				}else if(i==1){
					final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

					// The camera writes to a fixed temp.jpg under a "merchant" folder in external
					// storage. An existing file is deleted and recreated so an old photo is not
					// read back, and photoUri is kept for the CAMERA_REQUEST_CODE branch.
					String photoDir = Environment.getExternalStorageDirectory()+"/merchant";
					File file = new File(photoDir);
					if(!file.exists()){
						file.mkdir();
					}
					photoPath = photoDir+"/temp.jpg";
					file = new File(photoPath);
					if(file.exists()){
						file.delete();
						try {
							file.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					photoUri = Uri.fromFile(file);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					startActivityForResult(intent,CAMERA_REQUEST_CODE);
				}

			}
		});

	}
	//向gridView中添加图片
	public void addItem(QuestionBean bean){
		// Inserting at index 0 keeps the add tile after the images. If this makes five entries,
		// the first entry with an empty URL is removed. For example, 3 images plus the tile
		// becomes 4 images and no tile.
		itemList.add(0,bean);
         if(itemList.size() >4){
			 LogUtils.setLog("getUrl():大于4");
			 for(int i= 0;i<itemList.size();i++){
				 LogUtils.setLog("getUrl():"+itemList.get(i).getUrl());

				 if(TextUtils.isEmpty(itemList.get(i).getUrl())){
					 itemList.remove(i);
					 break;
				 }
			 }
		 }

		setGrideAdapter();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The result code is not checked, so each branch relies on its own null checks on data,
		// bitmap and extras.
		switch (requestCode){
			case ALBUM_REQUEST_CODE:
				// 在相册中选择
				if (data == null) {
					return;
				}
				// Gallery images are loaded at full size and only quality-compressed before
				// upload, with no downsampling.
				Bitmap bm = getImage(data.getData());
				if(bm!=null){
					ToastUtil.showToast(FeedbackActivity.this,"bm!=null");
					bm = compressImage(bm);
					uploadImage(bm);
				}

			break;
			case CAMERA_REQUEST_CODE :
				// 当直接调用相机时
					try {

						// Reads the photo back from the Uri set before the camera started, then
						// downsamples and compresses it.
						Bitmap bitmap = getBitmapFormUri(FeedbackActivity.this,photoUri);
						if(bitmap != null){
							uploadImage(bitmap);
						}
					}catch (IOException e) {
						e.printStackTrace();
					}
				break;
			case IMAGE_DELET_CODE:
				if (data!= null) {
					// The viewer returns the URL to delete. The first matching entry is removed,
					// and an add tile with an empty URL is appended if none remains and fewer than
					// four entries are left.
					String deleteUrl = data.getStringExtra("url");
					for(QuestionBean item : itemList){
						if(item.getUrl().equals(deleteUrl)){
							itemList.remove(item);
							break;
						}
					}
					if(itemList.size()<4){
						boolean isHaveEmptyItem = false;
						for(QuestionBean item : itemList){
							if(TextUtils.isEmpty(item.getUrl())){
								isHaveEmptyItem = true;
								break;
							}
						}
						if(!isHaveEmptyItem){
							QuestionBean addItem = new QuestionBean();
							addItem.setUrl("");
							itemList.add(addItem);
						}

					}
					setGrideAdapter();
				}
				break;
			case CROP_REQUEST_CODE:
				// 裁剪后返回
				if (data == null) {
					return;
				}
				// The cropped bitmap arrives inline in the "data" extra and is uploaded with the
				// same handler messages as uploadImage, but without recycling the bitmap.
				Bundle extras = data.getExtras();
				// 判断是否成功
				if (extras != null) {
					currentImageBitmap = extras.getParcelable("data");
					if (currentImageBitmap != null) {
						try {
							uploadDialog.show();
							ImageUploadUtil.upLoadImage(currentImageBitmap,
									new SaveCallback() {

										@Override
										public void onProgress(String key,
															   int currentSize, int totalSize) {

										}

										@Override
										public void onFailure(String key,
															   OSSException ossException) {
											uploadDialog.dismiss();
											Message msg = Message.obtain();
											msg.what = 0;
											msg.arg1 = 0;
											msg.obj = "商品图片上传失败,请重新上传!";
											uploadImageHandler.sendMessage(msg);
										}

										@Override
										public void onSuccess(String path) {
											uploadDialog.dismiss();
											Message msg = Message.obtain();
											msg.what = 0;
											msg.arg1 = 1;
											msg.obj = "商品图片上传成功!";
											upLoadImagePath = path;
											uploadImageHandler.sendMessage(msg);
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;

		default:
			break;
		}
	}
	/**
	 * Loads the full bitmap through MediaStore, then queries the DATA column and discards the
	 * value it reads. Any exception is logged, and the result is null unless the bitmap had
	 * already loaded before the failure.
	 */
	public Bitmap  getImage(Uri originalUri){
		Bitmap bm = null;
		ContentResolver resolver = getContentResolver();
		try {
			bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(originalUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			cursor.getString(column_index);

		} catch (Exception e) {
			Log.e("x", e.toString());
		}
		return bm;
	}
	/**
	 * Two-pass decode. The first pass reads only the dimensions to pick a power-of-scale sample
	 * size, and the second decodes at that size. An outWidth or outHeight of -1 means the stream
	 * could not be decoded, and null is returned.
	 */
	public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
		InputStream input = ac.getContentResolver().openInputStream(uri);
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither = true;//optional
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		int originalWidth = onlyBoundsOptions.outWidth;
		int originalHeight = onlyBoundsOptions.outHeight;
		if ((originalWidth == -1) || (originalHeight == -1))
			return null;
		//图片分辨率以480x800为标准
		float hh = 800f;//这里设置高度为800f
		float ww = 480f;//这里设置宽度为480f
		//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;//be=1表示不缩放
		// The longer side sets the factor: a 4000x3000 image gives 4000/480 = 8, and a 3000x4000
		// image gives 4000/800 = 5. Square images, or images within 480x800, keep 1.
		if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
			be = (int) (originalWidth / ww);
		} else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
			 be = (int) (originalHeight / hh);
		}
		if (be <= 0) be = 1;
		//比例压缩
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = be;//设置缩放比例
		bitmapOptions.inDither = true;//optional
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
		input = ac.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();

		// The sampled bitmap is then quality-compressed, so the camera path gets both reductions.
		return compressImage(bitmap);//再进行质量压缩
	}
	//质量压缩方法
	public static Bitmap compressImage(Bitmap image) {

		// Encodes as JPEG at quality 100, then re-encodes while the data exceeds 1000 KB by
		// integer division (at least 1,025,024 bytes). Quality drops by 10 per pass, and the first
		// extra pass still uses 100. The returned bitmap is decoded fresh from the final bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		while ( baos.toByteArray().length / 1024>1000) {	//循环判断如果压缩后图片是否大于1000kb,大于继续压缩
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;//每次都减少10
		}
		Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);//把ByteArrayInputStream数据生成图片

		return bitmap;
	}

	/**
	 * Shows the upload dialog, starts the upload and reports the outcome through
	 * uploadImageHandler. The Handler was created with the activity, so grid updates run on the
	 * main thread. The bitmap is recycled after either outcome, so callers must not use it once
	 * the upload finishes.
	 */
	public void uploadImage(final Bitmap bm){
		if(bm!=null){
			try {
				uploadDialog.show();
				ImageUploadUtil.upLoadImage(bm, new SaveCallback() {

					@Override
					public void onProgress(String key,int currentSize, int totalSize) {

					}

					@Override
					public void onFailure(String key,
                                          OSSException ossException) {
						Log.e("商品图片上传失败,请重新上传!", key);
						uploadDialog.dismiss();
						Message msg = Message.obtain();
						msg.what = 0;
						msg.arg1 = 0;
						msg.obj = "商品图片上传失败,请重新上传!";
						uploadImageHandler.sendMessage(msg);
						bm.recycle();
					}

					@Override
					public void onSuccess(String url) {
						Log.e("上传成功", url);
						uploadDialog.dismiss();
						Message msg = Message.obtain();
						msg.what = 0;
						msg.arg1 = 1;
						msg.obj = "商品图片上传成功!";
						upLoadImagePath = url;
						uploadImageHandler.sendMessage(msg);
						bm.recycle();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * 裁剪图片
	 * */
	private void startCrop(Uri uri) {
		// Asks a crop activity for a square 300x300 image returned inline ("return-data"). The
		// result is handled by the CROP_REQUEST_CODE branch.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 输出图片大小
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_REQUEST_CODE);
	}



	void submit() {
		// A description is required; a blank or whitespace-only one stops submission before any
		// dialog or request.
		String info = tv_info.getText().toString().trim();
		if (TextUtils.isEmpty(info)) {
			ToastUtil.showToast(FeedbackActivity.this, "请输入问题描述");
			return;
		}
		saveDialog.show();
		Log.e("db", "Mobile " + getModel());
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("user_id", App.user.getUserId());
		params.put("type_id", problem);
		params.put("back_name", App.user.getNickname());
		params.put("back_tel", App.user.getMobile());
		StringBuilder sbb = new StringBuilder();
		// Builds a JSON-style array text from every entry's URL. A null URL concatenates as the
		// text null, so the add tile is stripped below. For example, [a, b, null] gives
		// ["a","b","null"] and then ["a","b"], and a lone empty tile gives [].
		String imgUrl = "[\"" ;
        for(int i=0;i<itemList.size();i++){
			if(i == itemList.size()-1){
				imgUrl += itemList.get(i).getUrl() + "\"]";
			}else{
				imgUrl += itemList.get(i).getUrl() + "\",\"" ;
			}
		}
		if(imgUrl.indexOf(",\"null\"")!= -1){
			imgUrl = imgUrl.replace(",\"null\"", "");
		}
		if(imgUrl.indexOf("\"null\"")!= -1){
			imgUrl = imgUrl.replace("\"null\"", "");
		}
		// Removes empty-string entries the same way, both after a comma and as the first element.
		imgUrl = imgUrl.replace(",\"\"", "").replace("\"\"", "");

        params.put("content", info);
		params.put("img", imgUrl);
		params.put("source", "android渠道端");
		params.put("v", getVersion());
		String url =  "http://203.0.113.10:8600/feedback.do?problem";
		client.postHttpRequest(url, params, new Response() {

			@Override
			public void onFailure(HttpException e, String strMsg) {
				saveDialog.dismiss();
				ToastUtil.showToast(FeedbackActivity.this, "提交失败,请检查网络后重试");
			}

			@Override
			public void onSuccess(Object objJson) {
				saveDialog.dismiss();
				try {
					Log.e("cqjf", (String) objJson);
					JSONObject json = new JSONObject(objJson.toString());
					if (json.optBoolean("success")) {
						if (json.optInt("stateCode") == 1) {
							showTip(json.optString("msg"), "知道了", true);
						} else {
							showTip(json.optString("msg"), "确定", false);
						}
					} else {
						showTip(json.optString("msg"), "确定", false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	Dialog tipDialog;

	/**
	 * 显示alert弹框
	 *
	 * @param msg
	 */
	void showTip(String msg, String btn, final boolean close) {
		// Stored in a field so the button listener can dismiss this same dialog.
		tipDialog = DialogUtil.createTiDialog(FeedbackActivity.this, "温馨提示",
				msg, null, null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tipDialog.dismiss();
						if (close) {

							Intent intent=new Intent();
							intent.setClass(FeedbackActivity.this,FeedbackHistoryActivity.class);
							startActivity(intent);

						}
					}
				}, btn);
		tipDialog.show();
	}


	/**
	 * Returns the app's versionName, sent as the "v" parameter, or "" if the package lookup fails.
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getModel() {
		try {
			return Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}


	private Handler uploadImageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only messages with what 0 are handled. arg1 0 shows the failure text, and arg1 1
			// marks an uploaded image and adds it to the front of the grid.
			if (msg.what == 0) {
				if (msg.arg1 == 0) {
					ToastUtil.showToast(FeedbackActivity.this,
							msg.obj.toString());
				} else if (msg.arg1 == 1) {

					isUpdataImage = true;
					String url = photo_url + upLoadImagePath;
					QuestionBean questionBean = new QuestionBean();
					questionBean.setImg(true);
					questionBean.setUrl(url);

					addItem(questionBean);
				}
			}
		}
	};


}
