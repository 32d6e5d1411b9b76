/*
 * Collects a feedback question: a phone number, a description, a question type, a feedback type
 * and up to four uploaded pictures, then posts them to the feedback server. Question types come
 * from the server when the screen is built, while the two feedback types are fixed in code.
 * Pictures come from the gallery or the camera, are scaled and compressed, and are uploaded
 * through ImageUploadUtil. Upload callbacks report back through uploadImageHandler, which adds the
 * picture's URL to itemList and rebuilds the grid. On submit, the non-empty URLs in itemList are
 * joined into one field, and a success reply opens FeedSuccessActivity and closes this screen.
 */
package com.solvirio.salesman.activity.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.common.CommonAdapter;
import com.solvirio.salesman.adapter.common.ViewHolder;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.QuestionBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.ImageUploadUtil;
import com.solvirio.salesman.utils.LogUtils;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.Util;
import com.solvirio.salesman.widget.SpinerPopWindow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedQuestionActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Filled from the server reply in getQuestionTypes and shown by the question dropdown.
	 */
	private List<QuestionType> questionTypeList = new ArrayList<QuestionType>();

	private RelativeLayout question_l;
	private RelativeLayout type_l;

	private TextView select_question_tv;
	private TextView select_type_tv;

	private Button submit;
	/**
	 * Feedback types, filled only in initView with two fixed entries.
	 */
	private List<QuestionType> typeList = new ArrayList<QuestionType>();
	/**
	 * Stays null until the server list arrives or the user picks one, and submit refuses to send
	 * while it is null.
	 */
	private QuestionType selectQuestionType = null;
	/**
	 * initView sets this to the first fixed entry, so submit always has a feedbackType to send.
	 */
	private QuestionType selectType = null;
	private TextView tv_phone;
	private TextView tv_info;
	BaseClient client;

	private GridView gride_view;
	private static final String IMAGE_UNSPECIFIED = "image/*";

	public CommonAdapter commonAdapter = null;
	/**
	 * Grid model of at most four entries: uploaded pictures, plus one "add" placeholder that has
	 * no URL while there is room left.
	 */
	private List<QuestionBean> itemList = new ArrayList<QuestionBean>();
	/**
	 * Prefix joined to the upload key from the success callback to form the URL kept in itemList.
	 */
	private String photo_url = "http://oss.feedback.example/";

	private Uri photoUri;
	/**
	 * Where the camera is told to write its picture, and onActivityResult reads it back from
	 * there.
	 */
	private String photoPath = "";// 拍照路径

	private SpinerPopWindow spinerPopWindow;
	private WindowManager.LayoutParams params;

	private Dialog uploadDialog;
	private Dialog saveDialog;
	/**
	 * Written by the upload success callback just before it posts its message, so the handler can
	 * read the new key.
	 */
	private String upLoadImagePath = "";
	private Bitmap currentImageBitmap;

	private static final int CAMERA_REQUEST_CODE = 2;// 相机
	private static final int ALBUM_REQUEST_CODE = 1;// 相册
	private static final int CROP_REQUEST_CODE = 4;// 裁剪
	private static final int PHOTO_RESOULT = 4;// 结果
	private String urlPath = Environment.getExternalStorageDirectory()
			+ "/temp.jpg";

	private boolean isUpdataImage;
	public static final int IMAGE_DELET_CODE = 14;

	/**
	 * Made on the thread that builds the activity, so upload callbacks can hand results to it from
	 * any thread. The what value is always 0; an arg1 of 0 shows the failure text in obj, and an
	 * arg1 of 1 adds the picture.
	 */
	private Handler uploadImageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (msg.arg1 == 0) {
					ToastUtil.showToast(FeedQuestionActivity.this, msg.obj
							.toString());
				} else if (msg.arg1 == 1) {
					isUpdataImage = true;
					// The new picture goes in at the front of the list, and addItem drops the
					// placeholder once the grid would hold more than four entries.
					QuestionBean bean = new QuestionBean();
					bean.setImg(true);
					bean.setUrl(photo_url + upLoadImagePath);
					addItem(bean);
					setGrideAdapter();
				}
			}
		}
	};

	@Override
	public int getContentViewId() {
		return R.layout.activity_feed_question;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.question_l:
			// A new popup is built on every tap, and the listener reads the spinerPopWindow field
			// so it can dismiss whichever popup is current.
			spinerPopWindow = new SpinerPopWindow(this, questionTypeList,
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							spinerPopWindow.dismiss();
							selectQuestionType = questionTypeList.get(position);
							select_question_tv
									.setText(selectQuestionType.getQuestionType());
						}
					});
			// Matches the dropdown width to the label it hangs under.
			spinerPopWindow.setWidth(select_question_tv.getWidth());
			spinerPopWindow.showAsDropDown(select_question_tv);
			break;
		case R.id.type_l:
			spinerPopWindow = new SpinerPopWindow(this, typeList,
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							spinerPopWindow.dismiss();
							selectType = typeList.get(position);
							select_type_tv.setText(selectType
									.getQuestionType());
						}
					});
			spinerPopWindow.setWidth(select_type_tv.getWidth());
			spinerPopWindow.showAsDropDown(select_type_tv);
			break;
		case R.id.submit:
			submit();
			break;
		}
	}

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("我要提问");
        setLeftBack();

        client = new BaseClient();
		// Both loading dialogs are made once here and shown or dismissed by the upload and submit
		// paths.
		uploadDialog = DialogUtil
				.createLoadingDialog(this, "正在上传照片,请稍后...");
		saveDialog = DialogUtil.createLoadingDialog(this, "保存中,请稍后...");

		question_l = (RelativeLayout) findViewById(R.id.question_l);
		question_l.setOnClickListener(this);

		type_l = (RelativeLayout) findViewById(R.id.type_l);
		type_l.setOnClickListener(this);

		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_info = (TextView) findViewById(R.id.tv_info);

		select_question_tv = (TextView) findViewById(R.id.select_question_tv);
		select_type_tv = (TextView) findViewById(R.id.select_type_tv);

		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);

		gride_view = (GridView) findViewById(R.id.gride_view);
		// A transparent selector keeps the grid from drawing a highlight on the tapped cell.
		gride_view.setSelector(new ColorDrawable(0));
		gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A cell with no URL is the add placeholder, so tapping it starts picture
				// selection; tapping any other cell opens the large view, which can ask for the
				// picture to be deleted.
				String url = itemList.get(position).getUrl();
				if (TextUtils.isEmpty(url)) {
					Util.showSelectPhoto(FeedQuestionActivity.this);
				} else {
					Intent intent = new Intent(FeedQuestionActivity.this,
							FeedBigImageActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("isdelete", true);
					// The large view returns the URL to delete under IMAGE_DELET_CODE.
					FeedQuestionActivity.this.startActivityForResult(intent,
							IMAGE_DELET_CODE);
				}
			}

		});
		// Starts the grid with the add placeholder alone.
		QuestionBean item = new QuestionBean();
		item.setImg(false);
		itemList.add(item);
		setGrideAdapter();

		getQuestionTypes();

		// The first fixed feedback type is the default, so an untouched form sends id 1.
		selectType = new QuestionType(1, "其它问题");
		typeList.add(selectType);
		typeList.add(new QuestionType(0, "功能异常"));

	}

	/**
	 * Asks the server for question types in group 2. The reply must be JSON with a success flag
	 * and a list under obj. The first type becomes the default selection, and the whole list backs
	 * the question dropdown.
	 */
	void getQuestionTypes() {
		BaseClient.NetRequestParams nrp = new BaseClient.NetRequestParams();
		nrp.put("typeGroup", "2");
		String url = "http://203.0.113.10:8600/feedback.do?queryQuestionType";
		client.httpRequest(this, url, nrp, new Response() {
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				ToastUtil.showToast(FeedQuestionActivity.this, strMsg != null ? strMsg : "获取问题类型异常");
			}

			@Override
			public void onSuccess(Object object) {
				try {
					Log.e("feedback", (String) object);
					JSONObject json = new JSONObject((String) object);
					// On a false success flag the server's msg is shown and the list stays empty.
					if (!json.optBoolean("success")) {
						ToastUtil.showToast(FeedQuestionActivity.this, json.optString("msg"));
						return;
					}
					List<QuestionType> list = (List<QuestionType>) GsonUtil.fromJson(json.optString("obj"), new TypeToken<List<QuestionType>>() {
					}.getType());
					if (list != null && list.size() > 0) {
						selectQuestionType = list.get(0);
						questionTypeList.addAll(list);
					}
				} catch (Exception ex) {
					// Bad JSON is only printed, which leaves the question type list empty.
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * 设置问题图片GridAdapter
	 */
	public void setGrideAdapter() {
		// A new adapter is built over itemList on every call, so each change to the list must be
		// followed by a call here.
		commonAdapter = new CommonAdapter<QuestionBean>(
				FeedQuestionActivity.this, itemList,
				R.layout.item_question_gride, true) {
			@Override
			public void convert(ViewHolder viewHolder, final QuestionBean item) {
				ImageView icon_iv = viewHolder.getView(R.id.icon_iv);
				ImageView delete_iv = viewHolder.getView(R.id.delete_iv);
				// Entries that are not pictures draw the add frame and have no delete button.
				if (!item.isImg()) {
					icon_iv.setImageResource(R.drawable.kuang_deline_add);
					delete_iv.setVisibility(View.GONE);
				} else {
					App.getImageLoader().displayImage(item.getUrl(), icon_iv);
					delete_iv.setVisibility(View.VISIBLE);
					delete_iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Removes the first entry whose URL equals this picture's URL, then
							// puts the placeholder back if needed and rebuilds the grid.
							for (int i = 0; i < itemList.size(); i++) {
								if (itemList.get(i).getUrl()
										.equals(item.getUrl())) {
									itemList.remove(i);
									isHavaAddIcon();
									setGrideAdapter();
									break;
								}
							}
						}
					});
				}
			}

		};
		gride_view.setAdapter(commonAdapter);
	}

	/**
	 * 判断是否含有加号的layout
	 */
	public void isHavaAddIcon() {
		// Adds a placeholder at the end only while the list holds fewer than four entries and none
		// of them is a placeholder. For example, deleting one of four pictures leaves three, so a
		// placeholder is added to make four again.
		boolean isHavaAdd = false;
		if (this.itemList.size() < 4) {
			for (int k = 0; k < this.itemList.size(); k++) {
				if (!itemList.get(k).isImg()) {
					isHavaAdd = true;
					break;
				}
			}
			if (!isHavaAdd) {
				QuestionBean item = new QuestionBean();
				item.setImg(false);
				this.itemList.add(item);
			}
		}
	}

	/**
	 * 底部显示图片选择信息
	 */
	public void showPopFormBottom() {
		PublicDialogUitl.showSelectImageMethodDialog(this,
				new PublicDialogUitl.GetImageMethodListener() {

					@Override
					public void selectMethodId(int select) {
						// Choice 0 opens the gallery picker under ALBUM_REQUEST_CODE; choice 1
						// opens the camera under CAMERA_REQUEST_CODE.
						if (select == 0) {
							Intent intent = new Intent(Intent.ACTION_PICK,
									null);
							intent.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									IMAGE_UNSPECIFIED);
							startActivityForResult(intent, ALBUM_REQUEST_CODE);
						} else if (select == 1) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// The folder is created if missing, and any old temp.jpg is deleted
							// and recreated empty, so the camera writes into a fresh file.
							String merchantPath = Environment
									.getExternalStorageDirectory()
									+ "/merchant";
							File file = new File(merchantPath);
							if (!file.exists())
								file.mkdir();
							photoPath = merchantPath + "/temp.jpg";
							file = new File(photoPath);
							if (file.exists()) {
								file.delete();
								try {
									file.createNewFile();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							photoUri = Uri.fromFile(file);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
							startActivityForResult(intent, CAMERA_REQUEST_CODE);// 拍照
						}
					}
				});
	}

	/**
	 * 添加一张图片item
	 *
	 * @param item
	 */
	public void addItem(QuestionBean item) {
		// Newest pictures go first. When the list grows past four, the first entry with an empty
		// URL is removed. For example, three pictures and a placeholder plus one new picture make
		// five entries, the placeholder goes, and four pictures remain.
		this.itemList.add(0, item);
		if (this.itemList.size() > 4) {
			LogUtils.setLog("getUrl():大于4");
			for (int i = 0; i < this.itemList.size(); i++) {
				LogUtils.setLog("getUrl():" + this.itemList.get(i).getUrl());
				if (TextUtils.isEmpty(this.itemList.get(i).getUrl())) {
					this.itemList.remove(i);
					break;
				}
			}
		}
		setGrideAdapter();
	}

	/**
	 * 关键方法：当文件返回时执行的事件
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ALBUM_REQUEST_CODE:// 相册
		// Request code 110 is handled the same way as the album result.
		case 110:// the gallery pick Util.showSelectPhoto asks for
			if (data == null) {
				return;
			}
			// Gallery pictures are uploaded at full decode size, without the scaling that camera
			// pictures get.
			Uri originalUri = data.getData();
			Bitmap bm = getImage(originalUri);
			if (bm == null) {
				return;
			}
			uploadImage(bm);
			break;
		case CAMERA_REQUEST_CODE:// 相机
			try {
				// If photoUri was lost, it is rebuilt from the same path showPopFormBottom gives
				// the camera.
				if (photoUri == null) {
					photoUri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory() + "/merchant/temp.jpg"));
				}
				// Scales and compresses the camera file before uploading it; a file that cannot be
				// decoded ends the branch with nothing uploaded.
				Bitmap bitmap = FeedQuestionActivity.getBitmapFormUri(this,
						photoUri);
				if (bitmap == null) {
					return;
				}
				uploadImage(bitmap);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			break;
		case CROP_REQUEST_CODE:// 裁剪
			if (data == null) {
				return;
			}
			Bundle extras = data.getExtras();
			if (extras != null) {
				// The crop result carries a small bitmap under "data", and it is uploaded with the
				// same messages that uploadImage sends.
				currentImageBitmap = extras.getParcelable("data");
				if (currentImageBitmap != null) {
					try {
						uploadDialog.show();
						ImageUploadUtil.upLoadImage(currentImageBitmap,
								new SaveCallback() {
									@Override
									public void onProgress(String arg0, int arg1,
														   int arg2) {
									}

									@Override
									public void onFailure(String arg0, OSSException arg1) {
										FeedQuestionActivity.this.uploadDialog
												.dismiss();
										Message failMsg = Message.obtain();
										failMsg.what = 0;
										failMsg.arg1 = 0;
										failMsg.obj = "商品图片上传失败,请重新上传!";
										FeedQuestionActivity.this.uploadImageHandler
												.sendMessage(failMsg);

									}

									@Override
									public void onSuccess(String arg0) {
										FeedQuestionActivity.this.uploadDialog
												.dismiss();
										Message successMsg = Message.obtain();
										successMsg.what = 0;
										successMsg.arg1 = 1;
										successMsg.obj = "商品图片上传成功!";
										FeedQuestionActivity.this.upLoadImagePath = arg0;
										FeedQuestionActivity.this.uploadImageHandler
												.sendMessage(successMsg);

									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case IMAGE_DELET_CODE:
			if (data != null) {
				// Removes the first picture whose URL matches the one returned, then adds a
				// placeholder with an empty URL if the list has room and none is present, and
				// rebuilds the grid.
				String deleteUrl = data.getStringExtra("url");
				for (QuestionBean qb : itemList) {
					if (qb.getUrl().equals(deleteUrl)) {
						itemList.remove(qb);
						break;
					}
				}
				if (itemList.size() < 4) {
					boolean isHaveEmptyItem = false;
					for (QuestionBean qb : itemList) {
						if (TextUtils.isEmpty(qb.getUrl())) {
							isHaveEmptyItem = true;
							break;
						}
					}
					if (!isHaveEmptyItem) {
						QuestionBean item2 = new QuestionBean();
						item2.setUrl("");
						itemList.add(item2);
					}
				}
				setGrideAdapter();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 根据图库图片uri获取图片
	 *
	 * @param uri
	 * @return
	 */
	public Bitmap getImage(Uri uri) {

		// Returns the decoded gallery image, or null if MediaStore cannot read it.
		Bitmap bm = null;
		// 外界的程序访问ContentProvider所提供数据 可以通过ContentResolver接口
		ContentResolver resolver = getContentResolver();
		try {
			bm = MediaStore.Images.Media.getBitmap(resolver, uri);
			String[] proj = {MediaStore.Images.Media.DATA};
			// 查询媒体库中该图片的数据
			Cursor cursor = managedQuery(uri, proj, null, null, null);
			if (cursor != null) {
				// 获得图片路径所在列的索引值
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				if (column_index >= 0 && cursor.moveToFirst()) {
					// 根据索引值读取图片路径
					cursor.getString(column_index);
				}
			}
		} catch (IOException e) {
			Log.e("x", e.toString());
		}

		return bm;
	}

	/**
	 * 按比例缩放后再质量压缩
	 */
	public static Bitmap getBitmapFormUri(Activity ac, Uri uri)
			throws FileNotFoundException, IOException {
		// Reads the stream twice: the first pass decodes only the size, and the second decodes
		// with a sample size chosen from that size.
		InputStream input = ac.getContentResolver().openInputStream(uri);
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither = true;//optional
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		int originalWidth = onlyBoundsOptions.outWidth;
		int originalHeight = onlyBoundsOptions.outHeight;
		// A size of -1 means the stream could not be decoded as an image, so null is returned.
		if ((originalWidth == -1) || (originalHeight == -1))
			return null;
		//图片分辨率以480x800为标准
		float hh = 800f;//这里设置高度为800f
		float ww = 480f;//这里设置宽度为480f
		//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;//be=1表示不缩放
		// Only the longer side is checked against 480 for width or 800 for height. For example,
		// 3000x2000 gives 3000/480, truncated to 6; 1080x2400 gives 2400/800 = 3; a square image
		// keeps 1.
		if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
			be = (int) (originalWidth / ww);
		} else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
			be = (int) (originalHeight / hh);
		}
		// Guards against a zero ratio so the decode never gets an inSampleSize below 1.
		if (be <= 0)
			be = 1;
		//比例压缩
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = be;//设置缩放比例
		bitmapOptions.inDither = true;//optional
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
		// A new stream is opened because the first one has already been read and closed.
		input = ac.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		return compressImage(bitmap);//再进行质量压缩
	}

	/**
	 * 压缩照片大小
	 *
	 * @param image
	 * @return
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		// The size is in whole kilobytes, so up to 100 KB plus 1023 bytes still passes. Each pass
		// re-encodes at the current quality and then lowers it by 10. The first pass repeats
		// quality 100, and later passes use 90, then 80.
		while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options,
					baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;//每次都减少10
		}
		// The result is the compressed JPEG decoded back into a new bitmap.
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * 上传服务器图片
	 *
	 * @param bm
	 */
	public void uploadImage(final Bitmap bm) {
		// A null bitmap is ignored, without showing the dialog.
		if (bm != null) {
			try {
				uploadDialog.show();
				ImageUploadUtil.upLoadImage(bm, new SaveCallback() {
					@Override
					public void onProgress(String arg0, int arg1, int arg2) {
					}

					@Override
					public void onFailure(String arg0, OSSException arg1) {
						FeedQuestionActivity.this.uploadDialog.dismiss();
						Message failMsg = Message.obtain();
						failMsg.what = 0;
						failMsg.arg1 = 0;
						failMsg.obj = "商品图片上传失败,请重新上传!";
						FeedQuestionActivity.this.uploadImageHandler
								.sendMessage(failMsg);
						// The bitmap is recycled after either result, so callers must not use it
						// once the upload ends.
						bm.recycle();
					}

					@Override
					public void onSuccess(String arg0) {
						FeedQuestionActivity.this.uploadDialog.dismiss();
						Message successMsg = Message.obtain();
						successMsg.what = 0;
						successMsg.arg1 = 1;
						successMsg.obj = "商品图片上传成功!";
						// The key is stored before the message is sent, because the handler builds
						// the grid URL from this field.
						FeedQuestionActivity.this.upLoadImagePath = arg0;
						FeedQuestionActivity.this.uploadImageHandler
								.sendMessage(successMsg);
						bm.recycle();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks the system crop screen for a 300x300 square, returned inline as "data" under
	 * CROP_REQUEST_CODE.
	 */
	private void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_REQUEST_CODE);
	}

	void submit() {
		// Checks run in order: phone present, phone valid by Util.isMobileNO, description present,
		// question type chosen. The first check that fails shows its message and stops.
		final String mobile = tv_phone.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.showToast(this, "请输入联系电话");
			return;
		}
		if (!Util.isMobileNO(mobile)) {
			ToastUtil.showToast(this, "您输入的手机号码无效");
			return;
		}
		String info = tv_info.getText().toString().trim();
		if (TextUtils.isEmpty(info)) {
			ToastUtil.showToast(this, "请输入问题描述");
			return;

		}
		if (selectQuestionType == null) {
			ToastUtil.showToast(this, "请选择问题类型");
			return;
		}
		saveDialog.show();
		Log.e("db", "Mobile " + getModel());
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("feedbackType", selectType.getId() + "");
		params.put("id", "");
		params.put("merchantAppVersions", getVersion());
		params.put("mobile", mobile);
		params.put("phoneModel", getModel());
		params.put("questionBody", info);
		params.put("questionOwner", "merchantuser");
		// Non-empty URLs are joined with a comma after each one, so two pictures give "a,b," and
		// no pictures give an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < this.itemList.size(); i++) {
			if (!TextUtils.isEmpty(this.itemList.get(i).getUrl())) {
				sb.append(this.itemList.get(i).getUrl()).append(",");
			}
		}
		LogUtils.setLog("url:" + sb.toString());
		params.put("questionPictureUrl", sb.toString());

		params.put("questionTypeId", selectQuestionType.getId() + "");
		params.put("userId", App.user.getUserId() + "");
		String url = "http://203.0.113.10:8600/feedback.do?createQuestion";
		client.httpRequest(this, url, params, new Response() {
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				// A network failure only closes the dialog, and the form stays filled in.
				saveDialog.dismiss();
			}

			@Override
			public void onSuccess(Object object) {
				saveDialog.dismiss();
				try {
					Log.e("feedback", (String) object);
					JSONObject json = new JSONObject(object.toString());
					if (!json.optBoolean("success")) {
						// stateCode 02 同样进入提交成功页
						if(json.optString("stateCode").equals("02")){
							startActivity(new Intent(FeedQuestionActivity.this,
									FeedSuccessActivity.class).putExtra("number", 3));
							FeedQuestionActivity.this.finish();
						}else{
							ToastUtil.showToast(FeedQuestionActivity.this, json.optString("msg"));
						}
						return;
					}
					startActivity(new Intent(FeedQuestionActivity.this,
							FeedSuccessActivity.class).putExtra("number", 0));
					FeedQuestionActivity.this.finish();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Returns the app's versionName, or an empty string if the package lookup throws.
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

	/**
	 * A question or feedback type with a numeric id, which submit sends, and a label, which the
	 * dropdowns show.
	 */
	class QuestionType {
		private int id;
		private String questionType;

		public QuestionType() {
		}

		public QuestionType(int id, String questionType) {
			this.id = id;
			this.questionType = questionType;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getQuestionType() {
			return questionType;
		}

		public void setQuestionType(String questionType) {
			this.questionType = questionType;
		}

		/**
		 * Returns the label alone, so the object reads as its label wherever it is turned into
		 * text.
		 */
		@Override
		public String toString() {
			return questionType;
		}
	}

}
