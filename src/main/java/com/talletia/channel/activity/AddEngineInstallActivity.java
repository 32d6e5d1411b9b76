/*
 * Runs a form for recording an engine installation. The user enters a plate through a custom popup
 * keyboard, the owner's name and phone, two scanned codes, the mileage and three cropped photos,
 * then submits. Photos come from the album or the camera and pass through the system crop step.
 * They are kept as bitmaps per slot, chosen by the shared field code that is set when a slot is
 * tapped. Submitting calls checkInfo, which validates in order and uploads one missing photo per
 * pass; each upload success posts to handler, which calls checkInfo again, so saveEngineInfo sends
 * the form only after all three photo URLs are set.
 */
package com.talletia.channel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MipcaActivityCapture;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageUploadUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.StringUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form screen whose views are injected by its ViewBinder. It is also the click listener for the
 * two scan buttons, the three photo slots and the submit button, telling them apart by view id in
 * onClick.
 */
public class AddEngineInstallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Plate text built by the custom keyboards. This string is what the keys edit, and
     * license_edit only shows a copy written after every key press. It starts empty so the first
     * key appends to an empty string.
     */
    String licensePlateText = "";
     /**
      * Filled by the generated ViewBinder's bind and nulled by its unbind. Each field's type must
      * be compatible with the view of that id in activity_add_engine_install.
      */
     @Bind(R.id.license_ll)
    LinearLayout license_ll;
    @Bind(R.id.license_edit)
    TextView license_edit;
    @Bind(R.id.code69_img)
    ImageView code69_img;
    @Bind(R.id.car_code_69_edit)
    TextView car_code_69_edit;
    @Bind(R.id.new_engine_code_edit)
    EditText new_engine_code_edit;
    @Bind(R.id.new_engine_code_img)
    ImageView new_engine_code_img;
    @Bind(R.id.mileage_edit)
    EditText mileage_edit;
    @Bind(R.id.mileage_rl_img)
    ImageView mileage_rl_img;
    @Bind(R.id.driving_license__rl_img)
    ImageView driving_license__rl_img;
    @Bind(R.id.new_engine_code_rl_img)
    ImageView new_engine_code_rl_img;
    @Bind(R.id.add_edginelnstall_btn)
    Button add_edginelnstall_btn;
    @Bind(R.id.car_phone_edit)
    EditText car_phone_edit;
    @Bind(R.id.car_name_edit)
    EditText car_name_edit;
    /**
     * Loading dialog shown while the save request runs; both response callbacks dismiss it.
     */
    private Dialog saveDialog;
    @Override
    public int getContentViewId() {
        // Layout whose ids the ViewBinder looks up. Both keyboard popups also inflate a fresh copy
        // of it to use as their anchor view.
        return R.layout.activity_add_engine_install;
    }

    //跳转ActivityResult请求码
    private static final int CAMERA_REQUEST_CODE = 2;
   /**
    * Scan codes, used both as the request code and as the intoFlag extra sent to the scanner.
    * onActivityResult compares them with resultCode to decide which text view receives the scanned
    * value.
    */
   private static  final int CLEAN_REQUEST_AND_RESULT_CODE = 41;
    private static final int REQUEST_AND_RESULT_CODE = 42;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data!=null){
            // Matched on resultCode rather than requestCode. The product code field is filled only
            // when the returned result code equals 41, and the engine code field only when it
            // equals 42.
            if (resultCode==CLEAN_REQUEST_AND_RESULT_CODE){
                car_code_69_edit.setText(data.getStringExtra("cleanCode"));
            }
            if (resultCode==REQUEST_AND_RESULT_CODE){
                new_engine_code_edit.setText(data.getStringExtra("cleanCode"));
            }
          // An album pick returns the chosen image's Uri in data, which is handed to the crop
          // step. The crop result arrives later under CROP_REQUEST_CODE.
          if (requestCode == ALBUM_REQUEST_CODE) {
                if (data == null) {
                    return;
                }
                startCrop(data.getData());
            }
            if (requestCode == CROP_REQUEST_CODE) {
                if (data == null) {
                    return;
                }
                //读取裁剪后的图片
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                    try {
                        // code names the slot tapped last in onClick, so the bitmap goes to that
                        // slot only. A value matching none of the three names leaves every slot
                        // unchanged. checkInfo tests the stored bitmap; the image view only
                        // displays it.
                        if(code.equals("mileage_rl_img")){
                            mileage_rl_img_bitmap = photo;
                            mileage_rl_img.setImageBitmap(photo);
                        }
                        if(code.equals("driving_license__rl_img")){
                            driving_license__rl_img_bitmap = photo;
                            driving_license__rl_img.setImageBitmap(photo);
                        }
                         if(code.equals("new_engine_code_rl_img")){
                            new_engine_code_rl_img_bitmap = photo;
                             new_engine_code_rl_img.setImageBitmap(photo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

       // Kept outside the data null check because the capture intent writes the photo to the file
       // at urlPath and may return no Intent. The crop therefore starts from that file.
       if (requestCode == CAMERA_REQUEST_CODE) {

            File picture = new File(urlPath);
             startCrop(Uri.fromFile(picture));
            Log.e("拍照", Uri.fromFile(picture) + "");
        }
    }

    /**
     * 添加之前信息验证
     */
    private boolean checkInfo(){
        if(license_edit.getText().toString()==null||license_edit.getText().toString().equals("")||license_edit.getText().toString().length()==0){
            ToastUtil.show(this,"请填写车牌号码",true);
            return false;
        }
        // The plate must be exactly seven characters, for example one province character followed
        // by six letters or digits from the keyboards. Six or eight characters both fail here.
        if(license_edit.getText().toString().length()!=7){
            ToastUtil.show(this,"请检查车牌号码格式",true);
            return false;
        }
        if(car_name_edit.getText().toString()==null||car_name_edit.getText().toString().equals("")||car_name_edit.getText().toString().length()==0){
            ToastUtil.show(this,"请填写车主姓名",true);
            return false;
        }
        if(car_phone_edit.getText().toString()==null||car_phone_edit.getText().toString().equals("")||car_phone_edit.getText().toString().length()==0){
            ToastUtil.show(this,"请填写车主电话",true);
            return false;
        }
        // Only a non-empty phone number reaches this format check, which StringUtil.isMobile
        // decides.
        if(!StringUtil.isMobile(car_phone_edit.getText().toString())){
            ToastUtil.show(this,"你输入的手机号码有误，请重新输入！",true);
            return false;
        }
        // car_code_69_edit is a TextView filled from a scan result. new_engine_code_edit below is
        // editable, and a scan can also fill it. Both are only required to be non-empty.
        if(car_code_69_edit.getText().toString()==null||car_code_69_edit.getText().toString().equals("")||car_code_69_edit.getText().toString().length()==0){
            ToastUtil.show(this,"请输入产品编码",true);
            return false;
        }
        if(mileage_edit.getText().toString()==null||mileage_edit.getText().toString().equals("")||mileage_edit.getText().toString().length()==0){
            ToastUtil.show(this,"请输入行驶里程",true);
            return false;
        }
        if(new_engine_code_edit.getText().toString()==null||new_engine_code_edit.getText().toString().equals("")||new_engine_code_edit.getText().toString().length()==0){
            ToastUtil.show(this,"请输入新发动机编码",true);
            return false;
        }

        // Pass order with all three photos chosen and none uploaded. Pass 1 uploads the mileage
        // photo and returns false. After its success, pass 2 skips it and uploads the driving
        // license photo. Pass 3 uploads the engine code photo. Pass 4 finds all three URLs set and
        // saves.
        if(mileage_rl_img_bitmap==null){
            ToastUtil.show(this,"请上传行驶里程照片",true);
            return false;
        }else {
            // Returning false here is not a validation failure; the upload's callback resumes the
            // check through handler.
            if(mileage_rl_img_url==null){
                upzImg(mileage_rl_img_bitmap,"mileage_rl_img");
                return false;
            }
        }
        if(driving_license__rl_img_bitmap==null){
            ToastUtil.show(this,"请上传行驶证照片",true);
            return false;
        }else {
            if(driving_license__rl_img_url==null){
                upzImg(driving_license__rl_img_bitmap,"driving_license__rl_img");
                return false;
            }
        }
        if(new_engine_code_rl_img_bitmap==null){
            ToastUtil.show(this,"请上传新发动机编码照片",true);
            return false;
        }else {
            if(new_engine_code_rl_img_url==null){
                upzImg(new_engine_code_rl_img_bitmap,"new_engine_code_rl_img");
                return false;
            }
        }
        // Reached only when every text field is filled and all three photo URLs are set.
        saveEngineInfo();
        return true;
    }

    /**
     * Public addresses of the uploaded photos, set in upzImg's success callback. Null means that
     * slot still needs uploading. They are sent as the photo fields of the save request.
     */
    private String mileage_rl_img_url;
    private String driving_license__rl_img_url;
    private String new_engine_code_rl_img_url;
    /**
     * 保存安装信息
     */
    private void saveEngineInfo(){
        // The dialog is shown before the request and dismissed in both callbacks, so it stays up
        // for the whole round trip.
        saveDialog = DialogUtil.createLoadingDialog(this, "保存中,请稍后...");
        saveDialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("name",car_name_edit.getText().toString());
        params.put("mobile",car_phone_edit.getText().toString());
        params.put("licensePlate",license_edit.getText().toString());
        params.put("kilometreNumber",mileage_edit.getText().toString());
        params.put("kilometreNumberUrl",mileage_rl_img_url);
        params.put("drivingLicenseUrl",driving_license__rl_img_url);
        params.put("rngineCoding",new_engine_code_edit.getText().toString());
        params.put("rngineCodingUrl",new_engine_code_rl_img_url);
        // userId comes from App.user, which must be set before this screen submits.
        params.put("userId", App.user.getUserId());
        params.put("barcode",car_code_69_edit.getText().toString());
        // state is sent as the constant 1 on every save.
        params.put("state", 1);
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.10:8605/repair/showInstall", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                saveDialog.dismiss();
                try {
                    // The response is parsed from object's string form. A body that is not JSON
                    // lands in the catch, with the loading dialog already dismissed and no message
                    // shown.
                    JSONObject json = new JSONObject(object.toString());
                    if (json.optInt("code",400)==0){
                        ToastUtil.show(AddEngineInstallActivity.this,json.optString("msg","添加成功"),true);
                        // The activity closes only when the user confirms this dialog, so the
                        // filled form stays visible until then.
                        Dialog dialog = DialogUtil.sysMessageConfirm(AddEngineInstallActivity.this, "添加成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        dialog.show();
                    }else {
                        ToastUtil.show(AddEngineInstallActivity.this,json.optString("msg","添加失败"),true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // strMsg from the HTTP layer is shown directly as the toast text.
                saveDialog.dismiss();
                ToastUtil.show(AddEngineInstallActivity.this,strMsg,true);
            }
        });
    }
    /**
     * Name of the photo slot the camera dialog was opened for. It is set in onClick and read when
     * the crop result arrives. Only the last tapped slot is remembered, so one photo flow must
     * finish before another starts.
     */
    private String code;
    /**
     * Cropped photos, one per slot. Non-null means a photo was chosen, which checkInfo requires
     * before it uploads that slot.
     */
    private Bitmap mileage_rl_img_bitmap;
    private Bitmap driving_license__rl_img_bitmap;
    private Bitmap new_engine_code_rl_img_bitmap;
    /**
     * 图片上传
     */
    void upzImg(final Bitmap bitmap,final String code){
        try {
            ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {

                @Override
                public void onProgress(String objectKey, int byteCount, int totalSize) {
                }

                @Override
                public void onSuccess(String objectKey) {
                    if (code.equals("mileage_rl_img")) {
                        // The stored URL is a fixed storage host prefix plus the object key the
                        // upload returned.
                        mileage_rl_img_url = "http://images.oss.example/"+objectKey;

                    }
                    if (code.equals("driving_license__rl_img")) {
                        driving_license__rl_img_url = "http://images.oss.example/"+objectKey;

                    }
                    if (code.equals("new_engine_code_rl_img")) {
                        new_engine_code_rl_img_url = "http://images.oss.example/"+objectKey;

                    }
                    // what 1 tells handler to resume validation; -1 tells it to show the failure
                    // toast.
                    Message msg = new Message();
                    msg.what=1;
                    handler.sendMessage(msg);

                }

                @Override
                public void onFailure(String objectKey, OSSException OSSException) {
                    // A failed upload leaves that slot's URL null, so the next submit tries the
                    // same photo again.
                    Log.e("uploadInBackground", "上传失败" + objectKey
                            + "Exception:" + OSSException);
                    Message msg = new Message();
                    msg.what=-1;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created when the activity is constructed, so this no-argument Handler is tied to that
     * thread's Looper and its messages run there. It turns upload results into the next checkInfo
     * pass, closing the upload-then-validate loop.
     */
    Handler handler = new Handler() {
        // 上传失败提示，上传成功后继续验证并提交
        public void handleMessage(android.os.Message msg) {
            if (msg.what == -1) {
                ToastUtil.showToast(AddEngineInstallActivity.this, "图片上传失败");
            }

            if (msg.what == 1) {
                // Each success re-enters checkInfo, which either uploads the next missing photo or
                // saves.
                checkInfo();
            }

        }
    };
    /**
     * Popup in use and its inflated layout. Each keyboard show method replaces both, so dismiss
     * acts on the most recently created popup.
     */
    private View contentView;
    private PopupWindow popupWindow;

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("缸体缸盖安装");
        setLeftBack();
        // A touch on the plate field suppresses the system keyboard and opens the province
        // keyboard. Returning false lets the field also handle the touch normally.
        license_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                license_edit.setFocusable(true);
                hideSoftInputMethod();
                showProvincePopupWindow();
                return false;
            }
        });
        license_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The first two callbacks only log; afterTextChanged carries the behavior.
                Log.e("字符变换前", s+"-"+start+"-"+count+"-"+after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("字符变换中", s+"--"+start+"-"+before+"-"+count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("字符变换后:",s+"-");
                // When the plate text becomes empty, such as after the custom delete key removes
                // its last character, the province keyboard is shown again so the next entry
                // starts with a province.
                if (s.length()==0){
                    showProvincePopupWindow();
                }
            }
        });
        // All six views share this activity's onClick, which tells them apart by id.
        code69_img.setOnClickListener(this);
        new_engine_code_img.setOnClickListener(this);
        mileage_rl_img.setOnClickListener(this);
        driving_license__rl_img.setOnClickListener(this);
        new_engine_code_rl_img.setOnClickListener(this);
         add_edginelnstall_btn.setOnClickListener(this);

    }
    private Dialog dialog;
    @Override
    public void onClick(View v) {
        Dialog dialog= cameraDialog(AddEngineInstallActivity.this);
        int i = v.getId();
        Intent r = new Intent();
        switch (i){
            case R.id.add_edginelnstall_btn:
                checkInfo();
                break;
            // Both scan buttons start the same scanner. Each passes its own code as intoFlag and
            // as the request code, and the scanned text comes back through onActivityResult.
            case R.id.code69_img:
                // 扫描
                r.setClass(AddEngineInstallActivity.this, MipcaActivityCapture.class);
                r.putExtra("intoFlag", CLEAN_REQUEST_AND_RESULT_CODE);
                startActivityForResult(r,CLEAN_REQUEST_AND_RESULT_CODE);
                break;
            case R.id.new_engine_code_img:
                // 扫描
                r.setClass(AddEngineInstallActivity.this, MipcaActivityCapture.class);
                r.putExtra("intoFlag", REQUEST_AND_RESULT_CODE);
                startActivityForResult(r,REQUEST_AND_RESULT_CODE);
                break;
            case R.id.mileage_rl_img:
                code = "mileage_rl_img";
                dialog.show();
                break;
            case R.id.driving_license__rl_img:
                code ="driving_license__rl_img";
                dialog.show();
                break;
            case R.id.new_engine_code_rl_img:
                code ="new_engine_code_rl_img";
                dialog.show();
                break;
        }
    }
    private Dialog uploadDialog;

    /**
     * MIME type used for both the album pick and the crop input.
     */
    private static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * These request codes differ from CAMERA_REQUEST_CODE and the scan codes, so onActivityResult
     * can tell the results apart.
     */
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CROP_REQUEST_CODE = 4;
    /**
     * Asks the system crop activity for a square 300 by 300 crop of uri. The result comes back
     * inline as a bitmap in the extras under data, which onActivityResult reads for
     * CROP_REQUEST_CODE.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Request code passed to requestPermissions when the camera permission is missing.
     */
    private final int CAMERA_STORAGE_REQUEST_CODE = 10;
    /**
     * File the camera writes to. The capture intent builds the same path separately, so both must
     * name temp.jpg in the external storage root for onActivityResult to find the photo.
     */
    private String urlPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
    /**
     * Handles the three options of the camera dialog, closing it through the dialog field that
     * cameraDialog set.
     */
    public class cameraOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                // 从相册选取照片
                case R.id.camera:
                    // On API 23 and later the camera permission is checked first. When it is
                    // missing, the request is made and the method returns with the dialog still
                    // open, so the user has to tap again after granting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(AddEngineInstallActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(AddEngineInstallActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_STORAGE_REQUEST_CODE);
                            ToastUtil.show(AddEngineInstallActivity.this, "请先开启摄像头权限");
                            return;
                        } else {
                            Log.e("WebActivity", "已经获得权限");
                        }
                    } else {
                        Log.e("WebActivity", "已经获得权限");
                    }
                    // Opens an album picker limited to images. Its result comes back with
                    // ALBUM_REQUEST_CODE and goes to startCrop.
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, ALBUM_REQUEST_CODE);
                    dialog.dismiss();
                    break;
                // 相机拍照
                case R.id.takepictures:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(AddEngineInstallActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(AddEngineInstallActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_STORAGE_REQUEST_CODE);
                            ToastUtil.show(AddEngineInstallActivity.this, "请先开启摄像头权限");
                            return;
                        } else {
                            Log.e("WebActivity", "已经获得权限");
                        }
                    } else {
                        Log.e("WebActivity", "已经获得权限");
                    }
                     // EXTRA_OUTPUT makes the camera write the full image to temp.jpg instead of
                     // returning it in the result.
                     intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                     intent
                            .putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment
                                            .getExternalStorageDirectory(),
                                            "temp.jpg")));
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    dialog.dismiss();
                    break;
                // 取消
                case R.id.dialog_cancel:
                    dialog.dismiss();
            }
        }

    }
    /**
     * Builds the dialog that asks where a photo comes from and wires its three options to
     * cameraOnClickListener. It stores the dialog in the dialog field, which the listener
     * dismisses, and returns the same instance.
     */
    public  Dialog cameraDialog(Context mContext) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        dialog = new Dialog(mContext, R.style.Dialog);
         View view = View.inflate(mContext, R.layout.layout_camera, null);
        LinearLayout camera = (LinearLayout) view.findViewById(R.id.camera);
        LinearLayout takepictures = (LinearLayout) view.findViewById(R.id.takepictures);
        LinearLayout dialog_cancel = (LinearLayout) view.findViewById(R.id.dialog_cancel);
        // Outside taps do not close it; only an option or cancel does.
        dialog.setCanceledOnTouchOutside(false);
        // Content width is in integer pixels: widthPixels times 6, then divided by 10 with
        // truncation. A 1080 pixel screen gives 648 pixels.
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 6 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        camera.setOnClickListener(new cameraOnClickListener());
        takepictures.setOnClickListener(new cameraOnClickListener());
        dialog_cancel.setOnClickListener(new cameraOnClickListener());
         return dialog;
    }

    /**
     * Root table of the province keyboard, looked up from the latest popup's layout.
     */
    private TableLayout province_key_board;
    /**
     * Shows the province keyboard as a bottom popup sized from the screen width. It wires the 34
     * province keys, the switch key and the delete key to one PowerSelectListener. Each call
     * inflates a new layout and popup and overwrites contentView and popupWindow.
     */
    private void showProvincePopupWindow() {
        // 初始化键盘布局
        contentView = LayoutInflater.from(this).inflate(R.layout.my_number_keyboard_view, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older platform versions a PopupWindow closes on outside touches only when it has a
        // background, so a transparent one is set.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置键盘外部区域可点击
        popupWindow.setOutsideTouchable(true);
        // 作为弹出窗口显示时的父视图
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_add_engine_install, null);
        DisplayMetrics dm = new DisplayMetrics();
        // 按屏幕宽度计算键盘尺寸
        WindowManager wmManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wmManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        popupWindow.setWidth(width);
        // Height is three fifths of the width, in integer pixels. A 1080 pixel wide screen gets a
        // 648 pixel tall keyboard.
        popupWindow.setHeight(width * 3 / 5);
        // 在根布局中设置PopupWindow的显示以及位置
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

        // 设置布局元素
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
        // One listener instance serves every key; PowerSelectListener switches on the clicked
        // view's id.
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
  //键盘的按钮监听
    class PowerSelectListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Serves both keyboards. Province keys append a province character and move to the
            // letter and digit keyboard. Letter and digit keys append and stay. btn_abc and btn_63
            // switch keyboards without typing, and del_str_rl removes the last character. Every
            // edit goes to licensePlateText first and is then copied into license_edit. No key
            // caps the length; checkInfo checks for seven characters at submit.
            switch (v.getId()) {
                case R.id.btn_abc:
                    // The current popup is dismissed before the letter and digit keyboard replaces
                    // it.
                    popupWindow.dismiss();
                    showNumberPopupWindow();
                    break;
                case R.id.del_str_rl:
                    // Deleting from an empty plate does nothing. Deleting the last character
                    // writes an empty text, which the TextWatcher in initView answers by reopening
                    // the province keyboard.
                    int length = licensePlateText.length();
                    if (length != 0) {
                        licensePlateText = licensePlateText.substring(0, licensePlateText.length() - 1);
                        license_edit.setText(licensePlateText);
                    }
                    break;
                // Each province key appends one province character, then opens the letter and
                // digit keyboard for the rest of the plate.
                case R.id.btn_1:
                    licensePlateText += "京";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_2:
                    licensePlateText += "津";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_3:
                    licensePlateText += "冀";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_4:
                    licensePlateText += "鲁";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_5:
                    licensePlateText += "晋";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_6:
                    licensePlateText += "蒙";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_7:
                    licensePlateText += "辽";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_8:
                    licensePlateText += "吉";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_9:
                    licensePlateText += "黑";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_10:
                    licensePlateText += "沪";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_11:
                    licensePlateText += "苏";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_12:
                    licensePlateText += "浙";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_13:
                    licensePlateText += "皖";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_14:
                    licensePlateText += "闽";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_15:
                    licensePlateText += "赣";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_16:
                    licensePlateText += "豫";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_17:
                    licensePlateText += "鄂";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_18:
                    licensePlateText += "湘";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_19:
                    licensePlateText += "粤";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_20:
                    licensePlateText += "桂";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_21:
                    licensePlateText += "渝";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_22:
                    licensePlateText += "川";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_23:
                    licensePlateText += "贵";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_24:
                    licensePlateText += "云";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_25:
                    licensePlateText += "藏";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_26:
                    licensePlateText += "陕";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_27:
                    licensePlateText += "甘";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_28:
                    licensePlateText += "青";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_29:
                    licensePlateText += "琼";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_30:
                    licensePlateText += "新";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_31:
                    licensePlateText += "宁";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_32:
                    licensePlateText += "港";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_33:
                    licensePlateText += "澳";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                case R.id.btn_34:
                    licensePlateText += "台";
                    license_edit.setText(licensePlateText);
                    showNumberPopupWindow();
                    break;
                // Digit and letter keys append one character and keep the current keyboard open.
                case R.id.btn_35:
                    licensePlateText += "1";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_36:
                    licensePlateText += "2";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_37:
                    licensePlateText += "3";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_38:
                    licensePlateText += "4";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_39:
                    licensePlateText += "5";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_40:
                    licensePlateText += "6";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_41:
                    licensePlateText += "7";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_42:
                    licensePlateText += "8";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_43:
                    licensePlateText += "9";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_44:
                    licensePlateText += "0";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_45:
                    licensePlateText += "Q";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_46:
                    licensePlateText += "W";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_47:
                    licensePlateText += "E";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_48:
                    licensePlateText += "R";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_49:
                    licensePlateText += "T";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_50:
                    licensePlateText += "Y";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_51:
                    licensePlateText += "U";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_52:
                    licensePlateText += "I";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_53:
                    licensePlateText += "O";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_54:
                    licensePlateText += "P";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_55:
                    licensePlateText += "A";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_56:
                    licensePlateText += "S";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_57:
                    licensePlateText += "D";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_58:
                    licensePlateText += "F";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_59:
                    licensePlateText += "G";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_60:
                    licensePlateText += "H";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_61:
                    licensePlateText += "J";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_62:
                    licensePlateText += "K";
                    license_edit.setText(licensePlateText);
                    break;
                // btn_63 sits among the letter keys but switches back to the province keyboard
                // instead of typing.
                case R.id.btn_63:
                    popupWindow.dismiss();
                    showProvincePopupWindow();
                    break;
                case R.id.btn_64:
                    licensePlateText += "Z";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_65:
                    licensePlateText += "X";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_66:
                    licensePlateText += "C";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_67:
                    licensePlateText += "V";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_68:
                    licensePlateText += "B";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_69:
                    licensePlateText += "N";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_70:
                    licensePlateText += "M";
                    license_edit.setText(licensePlateText);
                    break;
                case R.id.btn_71:
                    licensePlateText += "L";
                    license_edit.setText(licensePlateText);
                    break;
            }
        }
    }
    /**
     * Root table of the letter and digit keyboard, looked up from the latest popup's layout.
     */
    private TableLayout number_key_board;
    /**
     * Builds the letter and digit keyboard from my_keyboard_view the same way as the province one.
     * It wires keys btn_35 to btn_71 and the delete key to a new PowerSelectListener.
     */
    private void showNumberPopupWindow() {

        // 初始化键盘布局
        contentView = LayoutInflater.from(this).inflate(R.layout.my_keyboard_view, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置键盘外部区域可点击
        popupWindow.setOutsideTouchable(true);
        // 作为弹出窗口显示时的父视图
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_add_engine_install, null);
        DisplayMetrics dm = new DisplayMetrics();
        // 按屏幕宽度计算键盘尺寸
        WindowManager wmManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wmManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        popupWindow.setWidth(width);
        // Same sizing as the province keyboard: three fifths of the screen width.
        popupWindow.setHeight(width * 3 / 5);
        // 在根布局中设置PopupWindow的显示以及位置
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

        // 设置布局元素
        number_key_board = (TableLayout) contentView.findViewById(R.id.number_key_board);
        RelativeLayout del_str_rl = (RelativeLayout) contentView.findViewById(R.id.del_str_rl);
        Button btn_35 = (Button) contentView.findViewById(R.id.btn_35); //1
        Button btn_36 = (Button) contentView.findViewById(R.id.btn_36);
        Button btn_37 = (Button) contentView.findViewById(R.id.btn_37);
        Button btn_38 = (Button) contentView.findViewById(R.id.btn_38);
        Button btn_39 = (Button) contentView.findViewById(R.id.btn_39);
        Button btn_40 = (Button) contentView.findViewById(R.id.btn_40);
        Button btn_41 = (Button) contentView.findViewById(R.id.btn_41);
        Button btn_42 = (Button) contentView.findViewById(R.id.btn_42);
        Button btn_43 = (Button) contentView.findViewById(R.id.btn_43);
        Button btn_44 = (Button) contentView.findViewById(R.id.btn_44);
        Button btn_45 = (Button) contentView.findViewById(R.id.btn_45);      //Q
        Button btn_46 = (Button) contentView.findViewById(R.id.btn_46);
        Button btn_47 = (Button) contentView.findViewById(R.id.btn_47);
        Button btn_48 = (Button) contentView.findViewById(R.id.btn_48);
        Button btn_49 = (Button) contentView.findViewById(R.id.btn_49);
        Button btn_50 = (Button) contentView.findViewById(R.id.btn_50);
        Button btn_51 = (Button) contentView.findViewById(R.id.btn_51);
        Button btn_52 = (Button) contentView.findViewById(R.id.btn_52);
        Button btn_53 = (Button) contentView.findViewById(R.id.btn_53);
        Button btn_54 = (Button) contentView.findViewById(R.id.btn_54); //p
        Button btn_55 = (Button) contentView.findViewById(R.id.btn_55); //A
        Button btn_56 = (Button) contentView.findViewById(R.id.btn_56);
        Button btn_57 = (Button) contentView.findViewById(R.id.btn_57);
        Button btn_58 = (Button) contentView.findViewById(R.id.btn_58);
        Button btn_59 = (Button) contentView.findViewById(R.id.btn_59);
        Button btn_60 = (Button) contentView.findViewById(R.id.btn_60);
        Button btn_61 = (Button) contentView.findViewById(R.id.btn_61);
        Button btn_62 = (Button) contentView.findViewById(R.id.btn_62);
        Button btn_63 = (Button) contentView.findViewById(R.id.btn_63);    //  省份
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
        btn_54.setOnClickListener(psl); //p
        btn_55.setOnClickListener(psl); // a
        btn_56.setOnClickListener(psl);
        btn_57.setOnClickListener(psl);
        btn_58.setOnClickListener(psl);
        btn_59.setOnClickListener(psl);
        btn_60.setOnClickListener(psl);
        btn_61.setOnClickListener(psl);
        btn_62.setOnClickListener(psl);
        btn_63.setOnClickListener(psl); //省份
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
     * 隐藏软键盘
     */
        public void hideSoftInputMethod() {
        //隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //按系统版本选择屏蔽弹出键盘的方法
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        // Picks the method that stops an edit field from opening the soft keyboard on focus. It is
        // setShowSoftInputOnFocus from API 16, setSoftInputShownOnFocus on API 14 and 15, and none
        // below API 14.
        String methodName = null;
        if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
        // 4.1
        methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }
        //不弹出系统软键盘 不可编辑状态
        if (methodName == null) {
            // With no method to call, the field gets no input type, which keeps the soft keyboard
            // from opening for it.
            license_edit.setInputType(InputType.TYPE_NULL);
        } else {
            // getMethod searches public methods, including inherited ones. The call passes false
            // to turn off the keyboard on focus for license_edit.
            Class<EditText> cls = EditText.class;
            try {
                Method setShowSoftInputOnFocus ;
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(license_edit, false);
            } catch (NoSuchMethodException e) {
                // If the method is not found, this falls back to the same no-input-type setting
                // used below API 14. The other failures are only printed and leave the field
                // unchanged.
                license_edit.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
