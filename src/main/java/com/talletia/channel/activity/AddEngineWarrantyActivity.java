/*
 * Runs a repair report form for an engine block and head: the user enters plate, owner name and
 * phone, mileage and engine code, picks problem parts on another screen, and attaches a mileage
 * photo, an engine photo and up to three description pictures. The plate is typed only through two
 * pop-up keyboards, one for the province character and one for letters and digits, with the system
 * input method suppressed. Picked or captured images return through onActivityResult: the two
 * fixed photos are cropped and held as bitmaps, while grid pictures are uploaded at once and their
 * URLs kept in itemList. On submit, checkInfo validates in order and uploads each fixed photo
 * whose URL is still null; every finished upload posts to uploadImageHandler, which calls
 * checkInfo again, so the chain ends in saveEngineInfo posting all fields. The shared field code
 * tells each result which photo slot it belongs to and must be set before an image is requested.
 */
package com.talletia.channel.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.channel.thinkmore.Node;
import com.talletia.channel.thinkmore.ThinkmoreActivity;
import com.talletia.channel.thinkmore.TreeAdapter;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MipcaActivityCapture;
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
import com.solvirio.salesman.utils.StringUtil;
import com.solvirio.salesman.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缸体缸盖报修界面
 */
public class AddEngineWarrantyActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Request code for the camera permission request made from cameraOnClickListener when the
     * permission has not been granted yet.
     */
    private final int CAMERA_STORAGE_REQUEST_CODE = 10;

    /**
     * Dispatches clicks from the five views registered in initView. cameraDialog runs on every
     * click and replaces the dialog field, which cameraOnClickListener later dismisses; only the
     * two fixed photo cases actually show it.
     */
    @Override
    public void onClick(View v) {
        Dialog dialog = cameraDialog(this);
        Intent intent = new Intent();
        switch (v.getId()) {
            // Opens the problem part picker; the chosen parts come back in onActivityResult under
            // request code 100 in the listobj extra.
            case R.id.problem_component_ll:
                intent.setClass(this, ThinkmoreActivity.class);
                startActivityForResult(intent, 100);
                break;

            // Starts the scanner for the engine code; onActivityResult copies the cleanCode extra
            // into new_engine_code_edit when the result code equals REQUEST_AND_RESULT_CODE.
            case R.id.new_engine_code_img:
                intent.setClass(this, MipcaActivityCapture.class);
                intent.putExtra("intoFlag", 42);
                startActivityForResult(intent, REQUEST_AND_RESULT_CODE);
                break;

            // Records which fixed photo slot the next picture is for; after cropping,
            // onActivityResult compares code with this string to choose which bitmap, URL field
            // and image view to update.
            case R.id.mileage_rl_img:
                code = "mileage_rl_img";
                dialog.show();
                break;

            // Same as the mileage case but for the engine photo slot.
            case R.id.new_engine_code_rl_img:
                code = "new_engine_code_rl_img";
                dialog.show();
                break;

            // Submit begins the validate, upload and save chain in checkInfo.
            case R.id.add_edginewarranty_btn:
                checkInfo();
                break;
        }
    }

    /**
     * 添加条目
     */
    public void addItem(QuestionBean item) {
        // New pictures go to the front so the add placeholder stays last. When the list grows past
        // three entries, the first entry with an empty URL, which is the placeholder, is removed:
        // with [p2, p1, add], adding p3 gives four entries and drops add, leaving [p3, p2, p1] and
        // no cell to add more.
        itemList.add(0, item);
        if (itemList.size() > 3) { //大于3
            LogUtils.setLog("getUrl():" + "大于3");
            for (int i = 0; i < itemList.size(); i++) {
                LogUtils.setLog("getUrl():" + itemList.get(i).getUrl());
                if (TextUtils.isEmpty(itemList.get(i).getUrl())) {
                    itemList.remove(i);
                    break;
                }
            }
        }
        // Rebuilds the grid from the updated itemList.
        setGrideAdapter();
    }

    /**
     * 设置ListView的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // Gives the ListView a fixed height equal to the sum of its rows plus dividers, so all
        // rows show at once inside the page.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built fresh and measured with measure(0, 0), which passes UNSPECIFIED
            // for both dimensions, so every row reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider sits between each pair of rows: three rows of 50px with a 2px divider give
        // 150 + 2 * 2 = 154px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 上传图片大小 质量
     *
     * @param image
     * @return
     */
    public static Bitmap compressImage(Bitmap image) {
        // Encodes the bitmap as JPEG at full quality first only to learn its encoded size in
        // bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//缩放
        int options = 100;

        // Integer division means the loop runs while the encoding is at least 1001 * 1024 =
        // 1,025,024 bytes. Each pass clears the buffer, re-encodes at the current quality and then
        // lowers it by 10, so the passes use quality 100, 90, 80 and so on.
        while (baos.toByteArray().length / 1024 > 1000) {    // 循环判断如果压缩后图片是否大于1000kb,大于继续压缩
            baos.reset();       // 清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;
        }


        // The returned bitmap is decoded from the compressed bytes, so it carries the JPEG loss
        // but keeps the pixel width and height of the input; only quality is reduced, and the
        // input bitmap is left as it was.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /******************启动两个activity的两种图片上传方式handler用来统一处理图片**************************/
    private Handler uploadImageHandler = new Handler() {
        // The Handler is created while the activity is constructed, so messages run on the main
        // thread and may touch views. what 0 comes from uploadImage, with arg1 0 meaning failure
        // with the toast text in obj and arg1 1 meaning a grid picture finished; what -1 and 1
        // come from upzImg for the two fixed photos.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 0) {
                        ToastUtil.showToast(AddEngineWarrantyActivity.this, msg.obj.toString());
                    } else if (msg.arg1 == 1) {
                        isUpdataImage = true;
                        QuestionBean questionBean = new QuestionBean();
                        questionBean.setImg(true);
                        // The grid entry's URL is the image host prefix plus the object name that
                        // uploadImage stored in upLoadImagePath just before it sent this message.
                        questionBean.setUrl(photo_url + upLoadImagePath);
                        addItem(questionBean);
                        setGrideAdapter();
                    }
                    break;
                // A fixed photo failed to upload; only a toast appears and the chain stops until
                // the user submits again.
                case -1:
                    ToastUtil.showToast(AddEngineWarrantyActivity.this, "图片上传失败");
                    break;

                // A fixed photo finished and its URL field is now set, so running checkInfo again
                // moves on to the next pending upload or to saveEngineInfo.
                case 1:
                    checkInfo();
                    break;
            }
        };
    };

    /**
     * Checks the form in a fixed order and stops at the first problem with a toast. It also drives
     * the uploads: when a required photo bitmap exists but its URL is still null, it uploads that
     * photo and returns, and the handler calls checkInfo again afterwards. A submit with two new
     * photos therefore runs checkInfo three times: upload the mileage photo, upload the engine
     * photo, then save.
     */
    private void checkInfo() {
        if (license_edit.getText().toString() == null || license_edit.getText().toString().equals("") || license_edit.getText().toString().length() == 0) {
            ToastUtil.show(AddEngineWarrantyActivity.this, "请填写车牌号码", true);
        } else if (license_edit.getText().toString().length() != 7) {
            ToastUtil.show(AddEngineWarrantyActivity.this, "请检查车牌号码格式", true);
        } else if (car_name_edit.getText().toString() == null || car_name_edit.getText().toString().equals("") || car_name_edit.getText().toString().length() == 0) {
            ToastUtil.show(AddEngineWarrantyActivity.this, "请填写车主姓名", true);
        } else if (car_phone_edit.getText().toString() == null || car_phone_edit.getText().toString().equals("") || car_phone_edit.getText().toString().length() == 0) {
            ToastUtil.show(AddEngineWarrantyActivity.this, "请填写车主电话", true);
        } else if (StringUtil.isMobile(car_phone_edit.getText().toString())==false){
            ToastUtil.show(AddEngineWarrantyActivity.this,"你输入的手机号码有误，请重新输入！",true);
        } else if (mileage_edit.getText().toString() == null || mileage_edit.getText().toString().equals("") || mileage_edit.getText().toString().length() == 0) {
            ToastUtil.show(AddEngineWarrantyActivity.this, "请输入行驶里程", true);
        } else if (new_engine_code_edit.getText().toString() == null || new_engine_code_edit.getText().toString().equals("") || new_engine_code_edit.getText().toString().length() == 0) {
            ToastUtil.show(AddEngineWarrantyActivity.this, "请输入发动机编码", true);
        } else if (problemList.size() == 0 || problemList == null) {
            ToastUtil.show(AddEngineWarrantyActivity.this, "请选择问题部件", true);
        } else if (mileage_rl_img_bitmap == null) {
            ToastUtil.show(AddEngineWarrantyActivity.this, "请上传行驶里程照片", true);
        } else if (mileage_rl_img_url == null) {
            upzImg(mileage_rl_img_bitmap, "mileage_rl_img");
        } else {
            // Joins the non-empty titles of the selected parts; a selection whose titles are all
            // empty leaves the builder with length 0 and is rejected like no selection.
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < problemList.size(); i++) {
                if (!TextUtils.isEmpty(problemList.get(i).getTitle())) {
                    str.append(problemList.get(i).getTitle());
                    str.append(",");
                }
            }
            if (str.equals("") || str.length() == 0) {
                ToastUtil.show(AddEngineWarrantyActivity.this, "请选择问题部件", true);
            } else if (new_engine_code_rl_img_bitmap == null) {
                ToastUtil.show(AddEngineWarrantyActivity.this, "请上传发动机照片", true);
            } else if (new_engine_code_rl_img_url == null){
                upzImg(new_engine_code_rl_img_bitmap,"new_engine_code_rl_img");
            } else {
                // Both photo URLs are set at this point, so the save request carries them.
                saveEngineInfo();
            }
        }

    }

    /**
     * Builds and posts the repair record. The problem value is the comma-joined part titles with a
     * trailing comma, such as "A,B,". Description picture URLs are taken by position in itemList:
     * indexes 0, 1 and 2 fill describeUrl, describeUrls and describeUrln, and the placeholder has
     * no URL, so with [p1, add] only describeUrl is filled.
     */
    private void saveEngineInfo() {
        // A new loading dialog replaces the one created in initView; the callbacks below dismiss
        // this new one.
        saveDialog = DialogUtil.createLoadingDialog(this, "保存中,请稍后...");
        saveDialog.show();
        StringBuilder problem = new StringBuilder();
        for (int i = 0; i < problemList.size(); i++) {
            if (!TextUtils.isEmpty(problemList.get(i).getTitle())) {
                problem.append(problemList.get(i).getTitle());
                problem.append(",");
            }
        }
        String describeUrl = "";
        String describeUrls = "";
        String describeUrln = "";
        for (int i = 0; i < itemList.size(); i++) {
            if (!TextUtils.isEmpty(itemList.get(i).getUrl())) {
                if (i == 0) describeUrl = itemList.get(i).getUrl();
                if (i == 1) describeUrls = itemList.get(i).getUrl();
                if (i == 2) describeUrln = itemList.get(i).getUrl();
            }
        }

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("name",car_name_edit.getText().toString());
        params.put("mobile",car_phone_edit.getText().toString());
        params.put("licensePlate",license_edit.getText().toString());
        params.put("kilometreNumber",mileage_edit.getText().toString());
        params.put("kilometreNumberUrl",mileage_rl_img_url);
        params.put("code",new_engine_code_edit.getText().toString());
        params.put("codeUrl",new_engine_code_rl_img_url);
        params.put("describe",tv_info.getText().toString());
        params.put("problem",problem.toString());
        params.put("describeUrl",describeUrl);
        params.put("describeUrls",describeUrls);
        params.put("describeUrln",describeUrln);
        // userId comes from the app-wide logged-in user object held by App.
        params.put("userId", App.user.getUserId());
        // otherHttpRequest posts the parameters to the repair endpoint and reports back through
        // the onSuccess and onFailure callbacks below.
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/repair/showRepair",params,new Response()
        {
            @Override
            public void onSuccess(Object object)
            {
                try
                {
                    // The dialog is dismissed before parsing, so it closes even when the reply is
                    // not valid JSON.
                    saveDialog.dismiss();

                    JSONObject jo = new JSONObject(object.toString());
                    // A reply without a code field defaults to 400 and counts as failure; only
                    // code 0 is success, and msg supplies the toast text when present.
                    int code = jo.optInt("code",  400);
                    if (code == 0)
                    {
                        ToastUtil.show(AddEngineWarrantyActivity.this, jo.optString("msg","添加成功"), true);
                        // The activity closes only when the user confirms the success dialog, so
                        // the filled form stays on screen until then.
                        Dialog dialog = DialogUtil.sysMessageConfirm(AddEngineWarrantyActivity.this, "添加成功", new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                finish();
                            }
                        });

                        dialog.show();
                    }
                    else
                    {
                        ToastUtil.show(AddEngineWarrantyActivity.this, jo.optString("msg","添加失败"), true);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    ToastUtil.show(AddEngineWarrantyActivity.this, "添加失败", true);
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg)
            {
                // On network failure the form is kept, and the photo URLs already uploaded stay
                // set, so a later submit skips the uploads and goes straight to saving.
                saveDialog.dismiss();
                ToastUtil.show(AddEngineWarrantyActivity.this,strMsg,true);
            }
        });
    }

    /**
     * Uploads one fixed photo without a loading dialog. The code parameter, not the field of the
     * same name, picks which URL field receives the returned object name, so tapping another slot
     * meanwhile does not redirect the result. Success sends what 1 so the handler resumes
     * checkInfo; failure sends what -1 for a toast.
     */
    void upzImg(Bitmap image, String code) {
        try {
            ImageUploadUtil.doUploadRegisters(image, new SaveCallback() {
                @Override
                public void onProgress(String s, int i, int i1) {

                }

                @Override
                public void onFailure(String s, OSSException e) {
                    Log.e("uploadInBackground", "上传失败" + s + "Exception:" + e);
                    Message msg = new Message();
                    msg.what = -1;
                    uploadImageHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("uploadInBackground", "上传成功" + s);
                    if (code.equals("mileage_rl_img")) {
                        mileage_rl_img_url = photo_url + s;
                    }
                    if (code.equals("new_engine_code_rl_img")) {
                        new_engine_code_rl_img_url = photo_url + s;
                    }

                    Message msg = new Message();
                    msg.what = 1;
                    uploadImageHandler.sendMessage(msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }




    /**
     * 按比例缩放并压缩Uri指向的图片
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        // Decodes the image in two passes: the first reads only its bounds, the second decodes
        // with a sample size chosen from them, and compressImage then caps the JPEG size.
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;//只加载图片边沿
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        // With inJustDecodeBounds no bitmap is produced and only outWidth and outHeight are
        // filled; the stream has been consumed, which is why it is opened again for the real
        // decode.
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A width or height of -1 means the data could not be read as an image; null is returned
        // and the camera branch of onActivityResult checks for it.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // The sample size is the whole ratio of the long side to 480 for landscape or 800 for
        // portrait: a 4000x3000 photo gives 4000 / 480 = 8.33, so 8, and decodes at 500x375. A
        // square image matches neither branch and keeps sample size 1.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        // Each branch above divides a side by a smaller limit, so be is at least 1 there; this
        // guard keeps the decode valid if those branches change.
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        // The second stream is decoded with the chosen sample size and closed before size capping.
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return compressImage(bitmap);
    }

    /**
     * Loads the picked image at full resolution through MediaStore; on IOException it logs and
     * returns null, which onActivityResult checks before uploading.
     */
    public Bitmap getImage(Uri originalUri) {

        Bitmap bm = null;
        ContentResolver resolver = this.getContentResolver();

        try {
            bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(originalUri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0) {
                    cursor.getString(column_index);
                }
            }
        } catch (IOException e) {
            Log.e("x", e.toString());
        }

        return bm;
    }

    /**
     * 图片保存的路径
     */
    private String urlPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
    /**
     * The plate field; its text is written only from licenseText by the pop-up keyboards, and
     * hideSoftInputMethod keeps the system keyboard away from it.
     */
    @Bind(R.id.license_edit)
    TextView license_edit;
    /**
     * licenseText holds the plate being typed; each key press appends to it or trims it and then
     * copies it into license_edit, so any text placed in the field by other means is replaced on
     * the next key.
     */
    String licenseText = "";
    /**
     * Set by showPopFormBottom to the capture file path for grid photos; photoUri points at the
     * same file.
     */
    private String photoPath = ""; //拍照获取图片路径


    //拍照dialog
    private Dialog dialog;

    /******************************启动照片剪切*******************************************************************/
    private void startCrop(Uri uri) {
        // Asks a crop activity for a square 1:1 crop scaled to 300x300 and returned inline as a
        // bitmap because of return-data; onActivityResult reads it from the data extra under
        // CROP_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");// 才能出来剪辑的小方框，不然没有剪辑功能，只能选取图片
        intent.putExtra("aspectX", 1); // 放大缩小比例的X
        intent.putExtra("aspectY", 1);// 放大缩小比例的X   这里的比例为：   1:1
        intent.putExtra("outputX", 300);  //这个是限制输出图片大小
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    //拍照dialog
    public Dialog cameraDialog(Context context) {
        // Builds the photo source dialog at 60% of the screen width, for example 1080 * 6 / 10 =
        // 648px on a 1080px screen. The new dialog is also stored in the dialog field, which
        // cameraOnClickListener dismisses after a choice.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        dialog = new Dialog(context, R.style.Dialog);
        //填充对话框的布局
        View view = View.inflate(context, R.layout.layout_camera, null);
        LinearLayout camera = (LinearLayout) view.findViewById(R.id.camera);
        LinearLayout takepictures = (LinearLayout) view.findViewById(R.id.takepictures);
        LinearLayout dialog_cancel = (LinearLayout) view.findViewById(R.id.dialog_cancel);
        // Touches outside the dialog do not close it, so the user leaves it through one of its
        // three views.
        dialog.setCanceledOnTouchOutside(false);
        //将布局设置给dialog
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 6 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each of the three views gets its own listener instance; all of them branch on the
        // clicked view id.
        camera.setOnClickListener(new cameraOnClickListener());
        takepictures.setOnClickListener(new cameraOnClickListener());
        dialog_cancel.setOnClickListener(new cameraOnClickListener());
        return dialog;

    }

    /**
     * Set by showPopFormBottom before starting the camera for a grid photo and read back in
     * onActivityResult to load the captured file.
     */
    private Uri photoUri;
    private boolean isUpdataImage = false;


    private final static String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Request codes for the gallery picker, the camera and the crop step; onActivityResult
     * branches on them.
     */
    private static final int ALBUM_REQUEST_CODE = 1;    // 相册
    private static final int CAMERA_REQUEST_CODE = 2;   // 相机
    private static final int CROP_REQUEST_CODE = 4;

    @Bind(R.id.mileage_rl_img)
    ImageView mileage_rl_img; //行驶里程图片
    @Bind(R.id.new_engine_code_rl_img)
    ImageView new_engine_code_rl_img; //发动机编号图片

    /**
     * Cropped bitmaps for the two fixed photo slots; checkInfo uploads these, and a non-null
     * bitmap whose URL is null means its upload is still pending.
     */
    private Bitmap mileage_rl_img_bitmap; //行驶里程的item
    private Bitmap new_engine_code_rl_img_bitmap; //发动机编号的item

    @Bind(R.id.car_name_edit)
    EditText car_name_edit; //车主姓名
    @Bind(R.id.car_phone_edit)
    EditText car_phone_edit; //车主电话

    @Bind(R.id.mileage_edit)
    EditText mileage_edit;  /*行驶里程*/
    @Bind(R.id.new_engine_code_edit)
    EditText new_engine_code_edit; /*发动机编号*/
    @Bind(R.id.tv_info)
    EditText tv_info; //车况简要描述

    @Bind(R.id.problem_component_ll)
    LinearLayout problem_component_ll; /*问题部件*/

    @Bind(R.id.new_engine_code_img)
    ImageView new_engine_code_img; /*发动扫描按钮*/

    @Bind(R.id.problem_component_lv)
    ListView problem_component_lv; /*问题部件列表*/

    /**
     * Grid entries: uploaded pictures with isImg true and a URL, plus at most one add placeholder
     * with isImg false and no URL, kept at the end. saveEngineInfo reads URLs by index, so the
     * order of this list decides which request field each picture fills.
     */
    private List<QuestionBean> itemList = new ArrayList<QuestionBean>();

    @Bind(R.id.add_edginewarranty_btn)
    Button add_edginewarranty_btn; /*提交按钮*/

    /**
     * Used as the request code when launching the scanner, but onActivityResult compares it with
     * the result code.
     */
    private static final int REQUEST_AND_RESULT_CODE = 42;
    /**
     * Request code for the big image viewer; its result carries the url of a picture to remove
     * from the grid.
     */
    public static final int IMAGE_DELET_CODE = 14;

    private GridView gride_view;
    public CommonAdapter commonAdapter = null;

    /**
     * Slot of the current pick or capture: "mileage_rl_img", "new_engine_code_rl_img" or
     * "gride_view". onActivityResult calls code.equals in the album and camera branches, so it
     * must be set before any such result arrives.
     */
    private String code;

    /**
     * Prefix joined to the object names returned by both upload paths to form the stored picture
     * URLs.
     */
    private String photo_url = "http://images.oss.example/";

    /**
     * Loading dialog shown only while a grid picture uploads through uploadImage.
     */
    private Dialog uploadDialog;
    /**
     * Object name from the last grid upload; it is set before the handler message is sent, so the
     * handler reads the new value.
     */
    private String upLoadImagePath = "";

    private Dialog saveDialog;

    /**
     * Parts returned by the picker; each result replaces the whole list rather than adding to it.
     */
    private List<Node> problemList = new ArrayList<Node>();
    /**
     * Null until the matching bitmap is uploaded, and set back to null whenever a new crop
     * replaces that bitmap.
     */
    private String mileage_rl_img_url; //里程图片Url
    private String new_engine_code_rl_img_url; //发动机编码图片Url

    /**
     * Layout resource this activity supplies for its content; it holds the ids bound to the fields
     * above and the gride_view looked up in initView.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_add_engine_warranty;
    }

    private TableLayout province_key_board, number_key_board;
    /**
     * Only one keyboard pop-up is open at a time: both show methods dismiss the current one before
     * building the next, and the switch keys dismiss it through this field.
     */
    private PopupWindow popupWindow;
    private View contentView;

    /**
     * 车牌键盘按键监听
     */
    class PowerSelectListener implements View.OnClickListener {
        /**
         * Handles keys from both pop-up keyboards. Province keys btn_1 to btn_34 append one
         * character and swap to the letter and digit keyboard; btn_35 to btn_71 append a digit or
         * letter and keep that keyboard; btn_abc and btn_63 only switch keyboards; del_str_rl
         * removes the last character. No key limits length, so the seven character rule is
         * enforced only by checkInfo.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.del_str_rl:
                    // Delete on an empty plate does nothing, which avoids calling substring(0,
                    // -1).
                    if (licenseText.length() != 0) {
                        licenseText = licenseText.substring(0, licenseText.length() - 1);
                        license_edit.setText(licenseText);
                    }
                    break;
                // Moves to the letter and digit keyboard without typing anything.
                case R.id.btn_abc:
                    popupWindow.dismiss();
                    showNumberPopupWindow();
                    break;
                // After a province character the letter and digit keyboard replaces the province
                // one, because the characters that follow are letters or digits.
                case R.id.btn_1:
                    licenseText = licenseText + "京";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_2:
                    licenseText = licenseText + "津";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_3:
                    licenseText = licenseText + "冀";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_4:
                    licenseText = licenseText + "鲁";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_5:
                    licenseText = licenseText + "晋";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_6:
                    licenseText = licenseText + "蒙";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_7:
                    licenseText = licenseText + "辽";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_8:
                    licenseText = licenseText + "吉";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_9:
                    licenseText = licenseText + "黑";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_10:
                    licenseText = licenseText + "沪";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_11:
                    licenseText = licenseText + "苏";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_12:
                    licenseText = licenseText + "浙";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_13:
                    licenseText = licenseText + "皖";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_14:
                    licenseText = licenseText + "闽";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_15:
                    licenseText = licenseText + "赣";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_16:
                    licenseText = licenseText + "豫";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_17:
                    licenseText = licenseText + "鄂";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_18:
                    licenseText = licenseText + "湘";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_19:
                    licenseText = licenseText + "粤";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_20:
                    licenseText = licenseText + "桂";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_21:
                    licenseText = licenseText + "渝";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_22:
                    licenseText = licenseText + "川";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_23:
                    licenseText = licenseText + "贵";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_24:
                    licenseText = licenseText + "云";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_25:
                    licenseText = licenseText + "藏";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_26:
                    licenseText = licenseText + "陕";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_27:
                    licenseText = licenseText + "甘";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_28:
                    licenseText = licenseText + "青";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_29:
                    licenseText = licenseText + "琼";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_30:
                    licenseText = licenseText + "新";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_31:
                    licenseText = licenseText + "宁";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_32:
                    licenseText = licenseText + "港";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_33:
                    licenseText = licenseText + "澳";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_34:
                    licenseText = licenseText + "台";
                    license_edit.setText(licenseText);
                    showNumberPopupWindow();
                    break;
                // Digit and letter keys append their character and leave the current keyboard
                // open.
                case R.id.btn_35:
                    licenseText = licenseText + "1";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_36:
                    licenseText = licenseText + "2";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_37:
                    licenseText = licenseText + "3";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_38:
                    licenseText = licenseText + "4";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_39:
                    licenseText = licenseText + "5";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_40:
                    licenseText = licenseText + "6";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_41:
                    licenseText = licenseText + "7";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_42:
                    licenseText = licenseText + "8";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_43:
                    licenseText = licenseText + "9";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_44:
                    licenseText = licenseText + "0";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_45:
                    licenseText = licenseText + "Q";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_46:
                    licenseText = licenseText + "W";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_47:
                    licenseText = licenseText + "E";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_48:
                    licenseText = licenseText + "R";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_49:
                    licenseText = licenseText + "T";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_50:
                    licenseText = licenseText + "Y";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_51:
                    licenseText = licenseText + "U";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_52:
                    licenseText = licenseText + "I";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_53:
                    licenseText = licenseText + "O";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_54:
                    licenseText = licenseText + "P";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_55:
                    licenseText = licenseText + "A";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_56:
                    licenseText = licenseText + "S";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_57:
                    licenseText = licenseText + "D";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_58:
                    licenseText = licenseText + "F";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_59:
                    licenseText = licenseText + "G";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_60:
                    licenseText = licenseText + "H";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_61:
                    licenseText = licenseText + "J";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_62:
                    licenseText = licenseText + "K";
                    license_edit.setText(licenseText);
                    break;
                // This key types nothing and brings back the province keyboard.
                case R.id.btn_63:
                    popupWindow.dismiss();
                    showProvincePopupWindow();
                    break;
                case R.id.btn_64:
                    licenseText = licenseText + "Z";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_65:
                    licenseText = licenseText + "X";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_66:
                    licenseText = licenseText + "C";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_67:
                    licenseText = licenseText + "V";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_68:
                    licenseText = licenseText + "B";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_69:
                    licenseText = licenseText + "N";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_70:
                    licenseText = licenseText + "M";
                    license_edit.setText(licenseText);
                    break;
                case R.id.btn_71:
                    licenseText = licenseText + "L";
                    license_edit.setText(licenseText);
                    break;
            }
        }
    }

    private void showProvincePopupWindow() {
        // Dismisses any open keyboard first so the pop-ups never stack.
        if (popupWindow != null) popupWindow.dismiss();
        contentView = LayoutInflater.from(this).inflate(R.layout.my_number_keyboard_view, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable together with setOutsideTouchable lets a touch outside
        // the pop-up close it on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_add_engine_install, null);
        DisplayMetrics dm = new DisplayMetrics();   // 创建了一张白纸
        WindowManager wmManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wmManager.getDefaultDisplay().getMetrics(dm);   // 给白纸设置宽高
        int width = dm.widthPixels;   // 屏幕宽度
        popupWindow.setWidth(width);
        // Keyboard height is three fifths of the screen width: on a 1080px wide screen it is 1080
        // * 3 / 5 = 648px tall and appears at the bottom.
        popupWindow.setHeight(width * 3 / 5);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        province_key_board = (TableLayout) contentView.findViewById(R.id.province_key_board);
        RelativeLayout del_str_rl = (RelativeLayout) contentView.findViewById(R.id.del_str_rl);
        Button btn_abc = (Button) contentView.findViewById(R.id.btn_abc);
        Button btn_1 = (Button) contentView.findViewById(R.id.btn_1);
        Button btn_2 = (Button) contentView.findViewById(R.id.btn_2);
        Button btn_3 = (Button) contentView.findViewById(R.id.btn_3);
        Button btn_4 = (Button) contentView.findViewById(R.id.btn_4);
        Button btn_5 = (Button) contentView.findViewById(R.id.btn_5);
        Button btn_6 = (Button) contentView.findViewById(R.id.btn_6);
        Button btn_7 = (Button) contentView.findViewById(R.id.btn_7);
        Button btn_8 = (Button) contentView.findViewById(R.id.btn_8);
        Button btn_9 = (Button) contentView.findViewById(R.id.btn_9);
        Button btn_10 = (Button) contentView.findViewById(R.id.btn_10);
        Button btn_11 = (Button) contentView.findViewById(R.id.btn_11);
        Button btn_12 = (Button) contentView.findViewById(R.id.btn_12);
        Button btn_13 = (Button) contentView.findViewById(R.id.btn_13);
        Button btn_14 = (Button) contentView.findViewById(R.id.btn_14);
        Button btn_15 = (Button) contentView.findViewById(R.id.btn_15);
        Button btn_16 = (Button) contentView.findViewById(R.id.btn_16);
        Button btn_17 = (Button) contentView.findViewById(R.id.btn_17);
        Button btn_18 = (Button) contentView.findViewById(R.id.btn_18);
        Button btn_19 = (Button) contentView.findViewById(R.id.btn_19);
        Button btn_20 = (Button) contentView.findViewById(R.id.btn_20);
        Button btn_21 = (Button) contentView.findViewById(R.id.btn_21);
        Button btn_22 = (Button) contentView.findViewById(R.id.btn_22);
        Button btn_23 = (Button) contentView.findViewById(R.id.btn_23);
        Button btn_24 = (Button) contentView.findViewById(R.id.btn_24);
        Button btn_25 = (Button) contentView.findViewById(R.id.btn_25);
        Button btn_26 = (Button) contentView.findViewById(R.id.btn_26);
        Button btn_27 = (Button) contentView.findViewById(R.id.btn_27);
        Button btn_28 = (Button) contentView.findViewById(R.id.btn_28);
        Button btn_29 = (Button) contentView.findViewById(R.id.btn_29);
        Button btn_30 = (Button) contentView.findViewById(R.id.btn_30);
        Button btn_31 = (Button) contentView.findViewById(R.id.btn_31);
        Button btn_32 = (Button) contentView.findViewById(R.id.btn_32);
        Button btn_33 = (Button) contentView.findViewById(R.id.btn_33);
        Button btn_34 = (Button) contentView.findViewById(R.id.btn_34);
        // One listener instance serves every key of this keyboard and branches on the view id.
        PowerSelectListener psl = new PowerSelectListener();
        del_str_rl.setOnClickListener(psl);
        btn_abc.setOnClickListener(psl);
        btn_1.setOnClickListener(psl);
        btn_2.setOnClickListener(psl);
        btn_3.setOnClickListener(psl);
        btn_4.setOnClickListener(psl);
        btn_5.setOnClickListener(psl);
        btn_6.setOnClickListener(psl);
        btn_7.setOnClickListener(psl);
        btn_8.setOnClickListener(psl);
        btn_9.setOnClickListener(psl);
        btn_10.setOnClickListener(psl);
        btn_11.setOnClickListener(psl);
        btn_12.setOnClickListener(psl);
        btn_13.setOnClickListener(psl);
        btn_14.setOnClickListener(psl);
        btn_15.setOnClickListener(psl);
        btn_16.setOnClickListener(psl);
        btn_17.setOnClickListener(psl);
        btn_18.setOnClickListener(psl);
        btn_19.setOnClickListener(psl);
        btn_20.setOnClickListener(psl);
        btn_21.setOnClickListener(psl);
        btn_22.setOnClickListener(psl);
        btn_23.setOnClickListener(psl);
        btn_24.setOnClickListener(psl);
        btn_25.setOnClickListener(psl);
        btn_26.setOnClickListener(psl);
        btn_27.setOnClickListener(psl);
        btn_28.setOnClickListener(psl);
        btn_29.setOnClickListener(psl);
        btn_30.setOnClickListener(psl);
        btn_31.setOnClickListener(psl);
        btn_32.setOnClickListener(psl);
        btn_33.setOnClickListener(psl);
        btn_34.setOnClickListener(psl);
    }

    private void showNumberPopupWindow() {
        // Built the same way as the province keyboard but from the letter and digit layout, wiring
        // keys btn_35 to btn_71 and delete.
        if (popupWindow != null) popupWindow.dismiss();
        contentView = LayoutInflater.from(this).inflate(R.layout.my_keyboard_view, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_add_engine_install, null);
        DisplayMetrics dm = new DisplayMetrics();   // 创建了一张白纸
        WindowManager wmManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wmManager.getDefaultDisplay().getMetrics(dm);   // 给白纸设置宽高
        int width = dm.widthPixels;   // 屏幕宽度
        popupWindow.setWidth(width);
        popupWindow.setHeight(width * 3 / 5);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        number_key_board = (TableLayout) contentView.findViewById(R.id.number_key_board);
        RelativeLayout del_str_rl = (RelativeLayout) contentView.findViewById(R.id.del_str_rl);
        Button btn_35 = (Button) contentView.findViewById(R.id.btn_35);
        Button btn_36 = (Button) contentView.findViewById(R.id.btn_36);
        Button btn_37 = (Button) contentView.findViewById(R.id.btn_37);
        Button btn_38 = (Button) contentView.findViewById(R.id.btn_38);
        Button btn_39 = (Button) contentView.findViewById(R.id.btn_39);
        Button btn_40 = (Button) contentView.findViewById(R.id.btn_40);
        Button btn_41 = (Button) contentView.findViewById(R.id.btn_41);
        Button btn_42 = (Button) contentView.findViewById(R.id.btn_42);
        Button btn_43 = (Button) contentView.findViewById(R.id.btn_43);
        Button btn_44 = (Button) contentView.findViewById(R.id.btn_44);
        Button btn_45 = (Button) contentView.findViewById(R.id.btn_45);
        Button btn_46 = (Button) contentView.findViewById(R.id.btn_46);
        Button btn_47 = (Button) contentView.findViewById(R.id.btn_47);
        Button btn_48 = (Button) contentView.findViewById(R.id.btn_48);
        Button btn_49 = (Button) contentView.findViewById(R.id.btn_49);
        Button btn_50 = (Button) contentView.findViewById(R.id.btn_50);
        Button btn_51 = (Button) contentView.findViewById(R.id.btn_51);
        Button btn_52 = (Button) contentView.findViewById(R.id.btn_52);
        Button btn_53 = (Button) contentView.findViewById(R.id.btn_53);
        Button btn_54 = (Button) contentView.findViewById(R.id.btn_54);
        Button btn_55 = (Button) contentView.findViewById(R.id.btn_55);
        Button btn_56 = (Button) contentView.findViewById(R.id.btn_56);
        Button btn_57 = (Button) contentView.findViewById(R.id.btn_57);
        Button btn_58 = (Button) contentView.findViewById(R.id.btn_58);
        Button btn_59 = (Button) contentView.findViewById(R.id.btn_59);
        Button btn_60 = (Button) contentView.findViewById(R.id.btn_60);
        Button btn_61 = (Button) contentView.findViewById(R.id.btn_61);
        Button btn_62 = (Button) contentView.findViewById(R.id.btn_62);
        Button btn_63 = (Button) contentView.findViewById(R.id.btn_63);
        Button btn_64 = (Button) contentView.findViewById(R.id.btn_64);
        Button btn_65 = (Button) contentView.findViewById(R.id.btn_65);
        Button btn_66 = (Button) contentView.findViewById(R.id.btn_66);
        Button btn_67 = (Button) contentView.findViewById(R.id.btn_67);
        Button btn_68 = (Button) contentView.findViewById(R.id.btn_68);
        Button btn_69 = (Button) contentView.findViewById(R.id.btn_69);
        Button btn_70 = (Button) contentView.findViewById(R.id.btn_70);
        Button btn_71 = (Button) contentView.findViewById(R.id.btn_71);
        PowerSelectListener psl = new PowerSelectListener();
        del_str_rl.setOnClickListener(psl);
        btn_35.setOnClickListener(psl);
        btn_36.setOnClickListener(psl);
        btn_37.setOnClickListener(psl);
        btn_38.setOnClickListener(psl);
        btn_39.setOnClickListener(psl);
        btn_40.setOnClickListener(psl);
        btn_41.setOnClickListener(psl);
        btn_42.setOnClickListener(psl);
        btn_43.setOnClickListener(psl);
        btn_44.setOnClickListener(psl);
        btn_45.setOnClickListener(psl);
        btn_46.setOnClickListener(psl);
        btn_47.setOnClickListener(psl);
        btn_48.setOnClickListener(psl);
        btn_49.setOnClickListener(psl);
        btn_50.setOnClickListener(psl);
        btn_51.setOnClickListener(psl);
        btn_52.setOnClickListener(psl);
        btn_53.setOnClickListener(psl);
        btn_54.setOnClickListener(psl);
        btn_55.setOnClickListener(psl);
        btn_56.setOnClickListener(psl);
        btn_57.setOnClickListener(psl);
        btn_58.setOnClickListener(psl);
        btn_59.setOnClickListener(psl);
        btn_60.setOnClickListener(psl);
        btn_61.setOnClickListener(psl);
        btn_62.setOnClickListener(psl);
        btn_63.setOnClickListener(psl);
        btn_64.setOnClickListener(psl);
        btn_65.setOnClickListener(psl);
        btn_66.setOnClickListener(psl);
        btn_67.setOnClickListener(psl);
        btn_68.setOnClickListener(psl);
        btn_69.setOnClickListener(psl);
        btn_70.setOnClickListener(psl);
        btn_71.setOnClickListener(psl);
    }

    /**
     * 禁用系统输入法
     */
    public void hideSoftInputMethod() {
        // Keeps the system keyboard from showing for the plate field so only the pop-up keyboards
        // type into it. From API 16 it calls setShowSoftInputOnFocus(false) by reflection, on API
        // 14 and 15 setSoftInputShownOnFocus; below API 14, or when the method is not found, it
        // falls back to setInputType(TYPE_NULL).
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        String methodName = null;
        if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            license_edit.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(license_edit, false);
            } catch (NoSuchMethodException e) {
                license_edit.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                // These failures are only printed and leave the field's input behavior as it was.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView() {
        // Uses the bound view fields throughout, so it relies on the binding having run before it.
        setTranslucentStatus();
        setLeftBack();
        setLeftIco(R.drawable.back);
        setCenterTxt("缸体缸盖报修");

        /**点击弹出车牌键盘**/
        license_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every touch suppresses the system keyboard and the plate keyboard opens when the
                // finger lifts; returning false lets the field handle the touch and take focus as
                // usual.
                license_edit.setFocusable(true);
                hideSoftInputMethod();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showProvincePopupWindow();
                }
                return false;
            }
        });
        /*******************上传List**********************/
        gride_view = (GridView) findViewById(R.id.gride_view);
        gride_view.setSelector(new ColorDrawable(0));//去掉点击时的黄色背影
        gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An entry without a URL is the add placeholder and opens the source chooser with
                // code set to gride_view, so the result goes to the grid. A picture entry opens
                // the big image viewer with deletion allowed; if the user deletes it,
                // onActivityResult removes it under IMAGE_DELET_CODE.
                String url = itemList.get(position).getUrl();
                if (TextUtils.isEmpty(url)) { //添加图片
                    if (Util.isHavaCameraPermission(AddEngineWarrantyActivity.this)) {
                        code = "gride_view";
                        showPopFormBottom();
                    } else {
                        ToastUtil.showToast(AddEngineWarrantyActivity.this, "请手动打开相机，存储权限");
                    }
                } else {
                    Intent intent = new Intent(AddEngineWarrantyActivity.this, FeedBigImageActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("isdelete", true);
                    startActivityForResult(intent, IMAGE_DELET_CODE);
                }
            }


        });
        // Seeds the grid with the add placeholder so the first cell invites a picture.
        QuestionBean questionBean = new QuestionBean();
        questionBean.setImg(false);
        itemList.add(questionBean);
        setGrideAdapter();

        new_engine_code_img.setOnClickListener(this);
        mileage_rl_img.setOnClickListener(this);
        new_engine_code_rl_img.setOnClickListener(this);
        problem_component_ll.setOnClickListener(this);
        add_edginewarranty_btn.setOnClickListener(this);
        // Both loading dialogs are created once here; saveEngineInfo replaces saveDialog with a
        // new one on each save.
        uploadDialog = DialogUtil.createLoadingDialog(this, "正在上传照片,请稍后...");
        saveDialog = DialogUtil.createLoadingDialog(this, "保存中,请稍后...");
    }

    /**
     * 判断是否有添加图标
     */
    public void isHavaAddIcon() {
        // Restores the add placeholder after a deletion: with fewer than four entries and no
        // non-picture entry, one is appended at the end. Deleting one of three pictures leaves
        // two, so the placeholder comes back and a third picture can be added again.
        if (itemList.size() < 4) {
            boolean isHavaAdd = false;
            for (int i = 0; i < itemList.size(); i++) {
                if (!itemList.get(i).isImg()) {
                    isHavaAdd = true;
                    break;
                }
            }
            if (!isHavaAdd) {
                QuestionBean questionBean = new QuestionBean();
                questionBean.setImg(false);
                itemList.add(questionBean);
            }
        }
    }

    /**
     * 保留内容的时候用
     */
    public void setGrideAdapter() {

        // Builds a new adapter over itemList on every call instead of notifying the old one, so
        // the grid always matches the list as it is at that moment.
        commonAdapter = new CommonAdapter<QuestionBean>(this, itemList, R.layout.item_question_gride, true) {

            @Override
            public void convert(ViewHolder helper, QuestionBean item) {
                ImageView icon_iv = helper.getView(R.id.icon_iv);
                final ImageView delete_iv = helper.getView(R.id.delete_iv);
                // Placeholder cells show the add frame and hide the delete badge; picture cells
                // load their URL through the app's image loader and show the badge.
                if (!item.isImg()) {
                    icon_iv.setImageResource(R.drawable.kuang_deline_add);
                    delete_iv.setVisibility(View.GONE);
                } else {
                    App.getImageLoader().displayImage(item.getUrl(), icon_iv);
                    delete_iv.setVisibility(View.VISIBLE);
                    delete_iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Deletion matches by URL and removes the first entry with that URL,
                            // then restores the placeholder if needed and rebuilds the grid.
                            for (int i = 0; i < itemList.size(); i++) {
                                if (itemList.get(i).getUrl().equals(item.getUrl())) {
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

    public void showPopFormBottom() {
        // select_id 0 opens the gallery picker and 1 the camera; other values do nothing.
        PublicDialogUitl.showSelectImageMethodDialog(this, new PublicDialogUitl.GetImageMethodListener() {
            @Override
            public void selectMethodId(int select_id) {
                if (select_id == 0) { //从相册上传
                    Intent intent = new Intent(Intent.ACTION_PICK, null);

                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, ALBUM_REQUEST_CODE);
                } else if (select_id == 1) { //相机拍照上传
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The capture goes to temp.jpg in the merchant directory of external storage;
                    // an existing file is deleted and recreated empty before the camera writes to
                    // it, and photoUri keeps its file URI for onActivityResult.
                    String dir = Environment.getExternalStorageDirectory() + "/merchant";
                    File dirFile = new File(dir);
                    if (!dirFile.exists()) {
                        dirFile.mkdir();
                    }
                    photoPath = Environment.getExternalStorageDirectory() + "/merchant" + "/temp.jpg"; //设置存放图片的路径
                    File merchant = new File(photoPath);
                    if (merchant.exists()) {
                        merchant.delete();
                        try {
                            merchant.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    photoUri = Uri.fromFile(merchant);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                }
            }
        });
    }

    //点击拍照选择
    public class cameraOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Handles the fixed photo source dialog. On API 23 and later both source choices first
            // need camera permission; without it a request is made, a toast appears and the dialog
            // stays open, so the user picks again after granting.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.takepictures:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(AddEngineWarrantyActivity.this, Manifest.permission.CAMERA) !=
                                PackageManager.PERMISSION_GRANTED) {//用户未授权
                            ActivityCompat.requestPermissions(AddEngineWarrantyActivity.this, new String[]{Manifest.permission.CAMERA},
                                    CAMERA_STORAGE_REQUEST_CODE);
                            ToastUtil.show(AddEngineWarrantyActivity.this, "请先开启摄像头权限");
                            return;
                        } else {//已经授权过了
                            Log.e("WebActivity", "已经获得权限");
                        }
                    } else {
                        Log.e("WebActivity", "已经获得权限");
                    }
                    intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE); // 设置系统相机的action标识
                    // The capture writes to temp.jpg in the external storage root, the same path
                    // as urlPath, which onActivityResult crops after the camera returns.
                    Uri u = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            u);
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    dialog.dismiss();
                    break;
                case R.id.camera:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(AddEngineWarrantyActivity.this, Manifest.permission.CAMERA) !=
                                PackageManager.PERMISSION_GRANTED) {//用户未授权
                            ActivityCompat.requestPermissions(AddEngineWarrantyActivity.this, new String[]{Manifest.permission.CAMERA},
                                    CAMERA_STORAGE_REQUEST_CODE);
                            ToastUtil.show(AddEngineWarrantyActivity.this, "请先开启摄像头权限");
                            return;
                        } else {//已经授权过了
                            Log.e("WebActivity", "已经获得权限");
                        }
                    } else {
                        Log.e("WebActivity", "已经获得权限");
                    }
                    // This view opens the gallery; because code holds a fixed photo slot,
                    // onActivityResult sends the picked image to the crop step.
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, ALBUM_REQUEST_CODE);
                    dialog.dismiss();
                    break;
                case R.id.dialog_cancel:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Branches on the request code, except the scanner, which is matched by result code. Every
        // branch inside needs a non-null data Intent; the camera branch sits outside because a
        // capture written to EXTRA_OUTPUT may return no data.
        if (data != null) {
            if (requestCode == 100){ //用来接收
                // The picker returns the chosen nodes as a serializable list; the list view gets a
                // new adapter and is then resized so every selected part shows.
                problemList = (List<Node>) data.getSerializableExtra("listobj");
                TreeAdapter treeAdapter = new TreeAdapter(AddEngineWarrantyActivity.this, problemList);
                data.getSerializableExtra("node");
                problem_component_lv.setAdapter(treeAdapter);
                setListViewHeightBasedOnChildren(problem_component_lv);
            }
            if (resultCode == REQUEST_AND_RESULT_CODE) {
                String cleanCode = data.getStringExtra("cleanCode");
                new_engine_code_edit.setText(cleanCode);
            }
            // The viewer returns the url of the deleted picture; the first grid entry with that
            // URL is removed and the placeholder restored if needed.
            if (requestCode == IMAGE_DELET_CODE) { //大图中删除
                for (int i = 0; i < itemList.size(); i++) {
                    if (data.getStringExtra("url").equals(itemList.get(i).getUrl())) {
                        itemList.remove(i);
                        isHavaAddIcon();
                        setGrideAdapter();
                        break;
                    }
                }
            }
            if (requestCode == ALBUM_REQUEST_CODE) { //相册
                if (data == null) {

                    return;
                }
                // Grid pictures are capped in JPEG size and uploaded directly; fixed slot pictures
                // go through the crop step first.
                if (code.equals("gride_view")) {
                    Bitmap bm = getImage(data.getData());
                    if (bm != null) {
                        ToastUtil.showToast(AddEngineWarrantyActivity.this, "bm!=null");
                        uploadImage(compressImage(bm));
                    }
                } else {
                    startCrop(data.getData());   //启动剪切照片

                }
            }
            if (requestCode == CROP_REQUEST_CODE) {
                if (data == null) {

                    return;
                }
                // The crop result arrives inline in the data extra. Storing a new bitmap clears
                // that slot's URL, so checkInfo uploads the new picture instead of reusing the old
                // one.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                    try {

                        if (code.equals("mileage_rl_img")) {
                            mileage_rl_img_bitmap = photo;
                            mileage_rl_img_url = null;
                            mileage_rl_img.setImageBitmap(photo);
                        }
                        if (code.equals("new_engine_code_rl_img")) {
                            new_engine_code_rl_img_bitmap = photo;
                            new_engine_code_rl_img_url = null;
                            new_engine_code_rl_img.setImageBitmap(photo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        // Camera results: grid photos are loaded from photoUri with sampling and size capping and
        // then uploaded; fixed slot photos are read from urlPath and sent to the crop step.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (code.equals("gride_view")) {
                try {
                    Bitmap bitmap = AddEngineWarrantyActivity.getBitmapFormUri(AddEngineWarrantyActivity.this, photoUri);
                    if (bitmap != null) {
                        ToastUtil.showToast(AddEngineWarrantyActivity.this, "bm!=null");
                        uploadImage(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // 把文件地址转换成Uri格式
                File picture = new File(urlPath);
                Uri uri = Uri.fromFile(picture);  //把这个路径转换成uri
                startCrop(uri);   //启动剪切照片
                Log.e("拍照", "" + uri);
            }
        }
    }

    /**
     * Uploads one grid picture while the loading dialog shows. On success it stores the object
     * name in upLoadImagePath before sending what 0 with arg1 1, so the handler builds the URL
     * from it; on failure it sends arg1 0 with the toast text. The bitmap is recycled in both
     * callbacks, so callers must not use it after the upload ends.
     */
    public void uploadImage(final Bitmap bm) {
        if (bm != null) {
            try {
                uploadDialog.show();
                ImageUploadUtil.upLoadImage(bm, new SaveCallback() {

                    @Override
                    public void onSuccess(String s) {
                        Log.e("上传成功", s);
                        uploadDialog.dismiss();
                        // Message.obtain takes a message from the shared pool instead of
                        // allocating a new one.
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.arg1 = 1;
                        msg.obj = "商品图片上传成功!";
                        upLoadImagePath = s;
                        uploadImageHandler.sendMessage(msg);
                        bm.recycle();
                    }

                    @Override
                    public void onProgress(String s, int i, int i1) {

                    }

                    @Override
                    public void onFailure(String s, OSSException e) {
                        Log.e("商品图片上传失败,请重新上传!", s);
                        uploadDialog.dismiss();
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.arg1 = 0;
                        msg.obj = "商品图片上传失败,请重新上传!";
                        uploadImageHandler.sendMessage(msg);
                        bm.recycle();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
