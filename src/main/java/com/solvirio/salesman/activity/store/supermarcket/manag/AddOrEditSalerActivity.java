/*
 * Lets the user add a new sales clerk or edit an existing one, then saves the record or, in edit
 * mode, deletes it through POST requests. getIntentdata reads the mode flag and, when editing, the
 * SalerBean, and initView fills the form from them. Tapping the avatar opens a dialog that picks
 * an album image or takes a photo. onActivityResult sends either one to a square crop, then
 * uploads the cropped bitmap and shows it. Saving first runs checkSalersInfo, which stores the
 * trimmed inputs in fields that saveSalersInfo then sends. A role popup sets typeId, and a
 * successful save or delete closes the screen.
 */
package com.solvirio.salesman.activity.store.supermarcket.manag;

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
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DataUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.ImageUploadUtil;
import com.solvirio.salesman.utils.Response;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BaseInitData through initView, initData and getContentViewId, and handles the clicks
 * of the avatar, role label, save and delete buttons in its own onClick.
 */
public class AddOrEditSalerActivity extends BaseActivity implements
        BaseInitData, OnClickListener {

    private ImageView add_or_edit_saler_iv; //营业员头像
    private EditText add_or_edit_name_et;   //营业员姓名
    private EditText add_or_edit_idcard_num_et; //营业员身份证
    private EditText add_or_edit_phone_num_et; //营业员手机号
    private EditText add_or_edit_login_pass_et; //营业员登录密码
    private View pop_parent;  //父布局
    private TextView add_or_edit_type_tv; //营业员角色 店长 营业员
    private Button add_or_edit_delete_bu; //删除营业员
    private Button add_or_edit_save_bu; //保存营业员

    private Dialog dialog;

    /**
     * Has the same value as CROP_REQUEST_CODE (4), so the crop result sent with this code is
     * handled by the CROP_REQUEST_CODE case in onActivityResult.
     */
    private static final int PHOTO_RESOULT = 4;
    private Context mContext;
    private PopupWindow typePop;
    private BaseClient addOrEditBc = new BaseClient();
    private BaseClient deleteSaleBc = new BaseClient();
    private TextView power_tv1, power_tv2;

    private int intoFlag;   // 进入标记：0：新增营业员，1：编辑营业员
    private SalerBean saler;
    /**
     * Prefix joined to ImageUploadUtil.imagePath in checkSalersInfo to form the headImageUrl sent
     * to the server.
     */
    private String photo_url = "http://oss.example/";

    /**
     * The same file the camera intent is told to write to, so the CAMERA_REQUEST_CODE result can
     * be read from this path.
     */
    private String urlPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 4;
    /**
     * Request code passed with the CAMERA runtime permission request from both dialog options.
     */
    private final int CAMERA_STORAGE_REQUEST_CODE = 10;

    /**
     * 存储
     */
    private String imgPath = "", name = "", idCardNum = "", phoneNum = "", loginPass = "";
    private int typeId;//营业员类型 2：店长，1：营业员

    /**
     * 根据进入标记来从上一个界面获取相应的参数
     *
     */
    private void getIntentdata() {
        Intent intent = getIntent();
        // A missing extra gives 0, so the screen falls back to add mode.
        intoFlag = intent.getIntExtra("intoFlag", 0);
        if (intoFlag != 0) {
            if (intoFlag == 1) {
                // saler is set only in edit mode, and edit-mode code such as deleteSaler and the
                // prefill in initView relies on it being non-null; imgPath starts as the current
                // avatar URL so an edit without a new photo keeps it.
                saler = (SalerBean) intent.getSerializableExtra("saler");
                imgPath = saler.getHeadImageUrl();
            }
        }
    }


    /**
     * 初始化入口
     *
     */
    @Override
    public void initView() {

        setTranslucentStatus(); //设置状态栏颜色

        // ImageUploadUtil.imagePath is static and shared, so it is cleared here; otherwise a path
        // left from an earlier screen would count as this screen's upload in checkSalersInfo.
        ImageUploadUtil.imagePath = "";
        mContext = this;
        getIntentdata();
        // Must follow the mContext assignment because initTypePop inflates with mContext.
        initTypePop();

        /**
         * 初始化布局控件
         */
        add_or_edit_saler_iv = (ImageView) findViewById(R.id.add_or_edit_saler_iv);
        add_or_edit_name_et = (EditText) findViewById(R.id.add_or_edit_name_et);
        add_or_edit_idcard_num_et = (EditText) findViewById(R.id.add_or_edit_idcard_num_et);
        add_or_edit_phone_num_et = (EditText) findViewById(R.id.add_or_edit_phone_num_et);
        add_or_edit_login_pass_et = (EditText) findViewById(R.id.add_or_edit_login_pass_et);
        pop_parent = findViewById(R.id.pop_parent);
        add_or_edit_type_tv = (TextView) findViewById(R.id.add_or_edit_type_tv);
        add_or_edit_delete_bu = (Button) findViewById(R.id.add_or_edit_delete_bu);
        add_or_edit_save_bu = (Button) findViewById(R.id.add_or_edit_save_bu);

        add_or_edit_type_tv.setOnClickListener(this);
        add_or_edit_saler_iv.setOnClickListener(this);
        add_or_edit_delete_bu.setOnClickListener(this);
        add_or_edit_save_bu.setOnClickListener(this);

        // A new clerk's default role depends on the shop type: shop type 1 gives store manager
        // (typeId 2), shop type 2 gives sales clerk (typeId 1), and any other value leaves typeId
        // at 0 until the user picks a role.
        if (intoFlag == 0) {
            if (App.user.getShopFromType() == 1) {
                add_or_edit_type_tv.setText("店长");
                typeId = 2;
            } else if (App.user.getShopFromType() == 2) {
                add_or_edit_type_tv.setText("营业员");
                typeId = 1;
            }
        }

        setLeftBack();
        if (intoFlag == 0) {
            setCenterTxt("新增营业员");
        } else if (intoFlag == 1) {
            setCenterTxt("营业员编辑");
            // Edit mode fills the form from the passed SalerBean, including its stored password
            // and role.
            ImageLoaders.display(this, add_or_edit_saler_iv, saler.getHeadImageUrl(), R.drawable.upload_image);
            add_or_edit_name_et.setText(saler.getName());
            add_or_edit_idcard_num_et.setText(saler.getIdCard());
            add_or_edit_phone_num_et.setText(saler.getMobile());
            add_or_edit_login_pass_et.setText(saler.getPassword());
            typeId = saler.getCashierType();
            if (typeId == 1) {
                add_or_edit_type_tv.setText("营业员");
            } else if (typeId == 2) {
                add_or_edit_type_tv.setText("店长");
            }
            // Deleting is offered only here, in edit mode, where saler is set.
            add_or_edit_delete_bu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控件点击事件处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v == add_or_edit_saler_iv) {//营业员头像
            // Each tap builds a new dialog, and cameraDialog also stores it in the dialog field
            // that cameraOnClickListener dismisses.
            Dialog dialog = cameraDialog(this);
            dialog.show();
        } else if (v == add_or_edit_delete_bu) {//删除营业员
            deleteSaler();
        } else if (v == add_or_edit_save_bu) {//保存营业员
            // Nothing is sent unless every check passes; checkSalersInfo also fills the fields
            // that saveSalersInfo reads.
            if (checkSalersInfo()) {
                saveSalersInfo();
            }
        } else if (v == add_or_edit_type_tv) { //营业员角色 店长 营业员
            // The role popup toggles: a second tap on the label closes it instead of reopening it.
            if (typePop != null) {
                if (typePop.isShowing()) {
                    typePop.dismiss();
                } else {
                    typePop.showAtLocation(pop_parent, Gravity.BOTTOM, 0, 0);
                }
            }
        }
    }

    /**
     * 校验营业员信息合法性
     *
     * @return
     */
    private boolean checkSalersInfo() {
        // Trimmed values go into fields so saveSalersInfo can send exactly what was checked.
        name = add_or_edit_name_et.getText().toString().trim();
        idCardNum = add_or_edit_idcard_num_et.getText().toString().trim();
        phoneNum = add_or_edit_phone_num_et.getText().toString().trim();
        loginPass = add_or_edit_login_pass_et.getText().toString().trim();

        // A new clerk must have an uploaded avatar. In both modes a fresh upload path becomes
        // photo_url plus that path.
        if (intoFlag == 0) {
            if ("".equals(ImageUploadUtil.imagePath)) {
                ToastUtil.show(this, "请上传营业员头像", true);
                return false;
            } else {
                imgPath = photo_url + ImageUploadUtil.imagePath;
            }
        } else if (intoFlag == 1) {
            // In edit mode without a new upload, imgPath keeps the existing avatar URL set in
            // getIntentdata.
            if (!"".equals(ImageUploadUtil.imagePath)) {
                imgPath = photo_url + ImageUploadUtil.imagePath;
            }
        }

        // Checks run in form order and stop at the first failure, showing one toast for it.
        if ("".equalsIgnoreCase(name)) {
            ToastUtil.show(this, "请填写营业员姓名", true);
            return false;
        }
        if ("".equalsIgnoreCase(idCardNum)) {
            ToastUtil.show(this, "请填写营业员身份证号", true);
            return false;
        }

        // Format checks run only after the field is known to be non-empty.
        if (!DataUtil.isIDCard(idCardNum)) {
            ToastUtil.show(this, "你输入的营业员身份证号有误，请重新输入！", true);
            return false;
        }
        if ("".equalsIgnoreCase(phoneNum)) {
            ToastUtil.show(this, "请填写营业员手机号", true);
            return false;
        }

        if (!DataUtil.isMobileNO(phoneNum)) {
            ToastUtil.show(this, "你输入的手机号码有误，请重新输入！", true);
            return false;
        }
        if ("".equalsIgnoreCase(loginPass)) {
            ToastUtil.show(this, "请填写营业员登录密码", true);
            return false;
        }
        // Length is measured after trimming, so "  abc12 " counts as 5 characters and is rejected.
        if (loginPass.length() < 6) {
            ToastUtil.show(this, "密码不能少于6位", true);
            return false;
        }
        return true;
    }

    /**
     * 新增或编辑营业员
     *
     */
    private void saveSalersInfo() {
        BaseClient.NetRequestParams rp = BaseClient.NetRequestParams.getNetRequestParams();
        rp.put("headImageUrl", imgPath);
        // The id is added only when editing; an add request carries no id.
        if (intoFlag == 1) {
            rp.put("id", Integer.valueOf(saler.getId()));
        }
        rp.put("name", name);
        rp.put("mobile", phoneNum);
        rp.put("password", loginPass);
        rp.put("idCard", idCardNum);
        rp.put("merchantId", Integer.valueOf(App.getMerchantId()));
        // Sends 2 for store manager or 1 for sales clerk, or 0 if no role was set in add mode.
        rp.put("cashierType", Integer.valueOf(typeId));

        addOrEditBc.httpRequest(AddOrEditSalerActivity.this,
                HttpMethod.POST, "http://203.0.113.10:8600/ci/cashierController.do?saveOrUpdateCashier", rp, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject json = new JSONObject(object.toString());
                            // A response without a "success" field counts as a failure; only
                            // success closes the screen.
                            if (json.optBoolean("success", false)) {
                                if (intoFlag == 0) {
                                    ToastUtil.show(mContext, "新增营业员成功", true);
                                } else if (intoFlag == 1) {
                                    ToastUtil.show(mContext, "编辑营业员成功", true);
                                }
                                finish();
                            } else {
                                // Shows the server's "msg" when present, or a generic failure
                                // text.
                                ToastUtil.show(mContext, json.optString("msg", "新增或编辑营业员失败"), true);
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is reported as a plain save failure.
                            e.printStackTrace();
                            ToastUtil.show(mContext, "新增或编辑营业员失败", true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        // Network failures show the message supplied by the HTTP client.
                        ToastUtil.show(mContext, strMsg, true);
                    }
                });
    }

    /**
     * 删除营业员
     */
    private void deleteSaler() {
        BaseClient.NetRequestParams rp = BaseClient.NetRequestParams.getNetRequestParams();
        // Reads saler, so this path is valid only in edit mode.
        rp.put("cashierId", Integer.valueOf(saler.getId()));
        deleteSaleBc.httpRequest(AddOrEditSalerActivity.this,
                HttpMethod.POST, "http://203.0.113.10:8600/ci/cashierController.do?deleteCashier", rp, new Response() {

                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject json = new JSONObject(object.toString());
                            if (json.optBoolean("success", false)) {
                                ToastUtil.show(mContext, "删除营业员成功", true);
                                finish();
                            } else {
                                ToastUtil.show(mContext, json.optString("msg", "删除营业员失败"), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(mContext, "删除营业员失败", true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        // Unlike the save request, a delete failure always shows the fixed text
                        // rather than the client's message.
                        ToastUtil.show(mContext, "删除营业员失败", true);
                    }
                });
    }

    @Override
    public void initData(Object obj) {

    }

    /**
     * 更换头像弹出框中各按钮的点击处理
     */
    public class cameraOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Options each build their own intent; dialog_cancel only dismisses.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.camera: //相册

                    // On API 23 and later, CAMERA is a runtime permission and must be checked
                    // before the intent is launched.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int check = ContextCompat.checkSelfPermission(
                                AddOrEditSalerActivity.this, Manifest.permission.CAMERA);
                        if (check != PackageManager.PERMISSION_GRANTED) {

                            // When the permission is missing, the request is started and the
                            // method returns, leaving the dialog open and starting no picker.
                            ActivityCompat.requestPermissions(
                                    AddOrEditSalerActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    CAMERA_STORAGE_REQUEST_CODE);
                            ToastUtil.show(AddOrEditSalerActivity.this, "请先开启摄像头权限");
                            return;
                        }
                        Log.e("WebActivity", "已经获得权限");
                    } else {
                        Log.e("WebActivity", "已经获得权限");
                    }
                    // ACTION_PICK on external image content returns the chosen image URI in the
                    // result intent's data.
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, ALBUM_REQUEST_CODE);
                    // Dismisses the dialog stored by cameraDialog, so cameraDialog must have run
                    // first.
                    dialog.dismiss();
                    break;
                case R.id.takepictures: //拍照
                    // Same CAMERA permission check as the album branch, written as one condition.
                    if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(
                            AddOrEditSalerActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                AddOrEditSalerActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                CAMERA_STORAGE_REQUEST_CODE);
                        ToastUtil.show(AddOrEditSalerActivity.this, "请先开启摄像头权限");
                        return;
                    }
                    intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full photo to temp.jpg in external storage, the path
                    // urlPath points to; the result intent is not used for the image.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(
                                    Environment.getExternalStorageDirectory(),
                                    "temp.jpg")));
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    dialog.dismiss();
                    break;

                case R.id.dialog_cancel:
                    dialog.dismiss();
                    break;
            }

        }
    }

    /**
     * 弹出更换头像的弹出框
     *
     * @param mContext
     * @return
     */
    public Dialog cameraDialog(Context mContext) {
        // The dialog is 60% of the screen width, for example 1080 × 6 / 10 = 648 px.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.layout_camera, null);

        LinearLayout camera = (LinearLayout) view.findViewById(R.id.camera);
        LinearLayout takepictures = (LinearLayout) view
                .findViewById(R.id.takepictures);
        LinearLayout dialog_cancel = (LinearLayout) view
                .findViewById(R.id.dialog_cancel);

        // Touches outside the dialog do not close it, so it closes only through one of the three
        // options.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new LayoutParams(dm.widthPixels * 6 / 10,
                LayoutParams.FILL_PARENT));
        // One new cameraOnClickListener per option; each switches on the clicked view's id.
        camera.setOnClickListener(new cameraOnClickListener());// 打开本地相册
        takepictures.setOnClickListener(new cameraOnClickListener());// 使用打开摄像头
        dialog_cancel.setOnClickListener(new cameraOnClickListener());// 退出对话框
        return dialog;
    }

    /**
     * 更换头像的照片裁剪
     *
     * @param uri
     */
    private void startCrop(Uri uri) {
        // Asks a crop activity for a 1:1 square crop of the given image URI.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The cropped output is scaled to 300 × 300 pixels.
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // return-data asks for the bitmap in the result's "data" extra, which the
        // CROP_REQUEST_CODE case reads.
        intent.putExtra("return-data", true);
        // PHOTO_RESOULT is 4, so this result lands in the CROP_REQUEST_CODE case below.
        startActivityForResult(intent, PHOTO_RESOULT);
    }

    /**
     * 获取拍照之后的图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                // Without a result intent there is no image URI to crop.
                if (data == null) {
                    return;
                }
                startCrop(data.getData());
                break;
            case CAMERA_REQUEST_CODE:
                // The camera result is checked by result code only, since the image is read from
                // urlPath rather than from data.
                if (resultCode != RESULT_OK) {
                    return;
                }
                File picture = new File(urlPath);
                startCrop(Uri.fromFile(picture));
                Log.e("拍照", Uri.fromFile(picture) + "");
                break;
            // Requests sent with PHOTO_RESOULT (4) from startCrop arrive here.
            case CROP_REQUEST_CODE: // 取得裁剪后的图片
                if (data == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                /**
                 * 在这里获得了裁剪后的Bitmap对象，可以用于上传
                 */
                if (extras != null) {
                    // The cropped bitmap from the "data" extra asked for by return-data.
                    final Bitmap photo = extras.getParcelable("data");
                    /**
                     * 上传服务器代码
                     */
                    try {
                        // The avatar view changes only if doUpload returns normally; if it throws,
                        // the old image stays and a failure toast is shown.
                        ImageUploadUtil.doUpload(photo);
                        add_or_edit_saler_iv.setImageBitmap(photo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(mContext, "头像上传失败", true);
                    }
                }
                break;
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_or_edit_saler_layout;
    }

    /**
     * 营业员类型 店长或者营业员的弹出框页面
     *
     */
    private void initTypePop() {
        // Builds the role popup once; onClick shows it at the bottom of pop_parent.
        View popView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_list_layout, null);
        typePop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // A transparent background is set along with outside touchability so touches outside the
        // popup can close it.
        typePop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        typePop.setOutsideTouchable(true);

        power_tv1 = (TextView) popView.findViewById(R.id.power_tv1);
        power_tv2 = (TextView) popView.findViewById(R.id.power_tv2);

        PowerSelectListener psl = new PowerSelectListener();

        power_tv1.setOnClickListener(psl);
        power_tv2.setOnClickListener(psl);

    }

    /**
     * power_tv1 sets store manager (typeId 2) and power_tv2 sets sales clerk (typeId 1); the label
     * text changes together with typeId.
     */
    class PowerSelectListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == power_tv1) {
                add_or_edit_type_tv.setText("店长");
                typeId = 2;
            } else if (v == power_tv2) {
                add_or_edit_type_tv.setText("营业员");
                typeId = 1;
            }
            // The popup closes after any tap on either option.
            typePop.dismiss();
        }
    }

}
