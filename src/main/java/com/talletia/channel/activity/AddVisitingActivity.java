/*
 * Records a customer visit: the user types visit notes, chooses a reason from a server-supplied
 * list, takes up to three photos and has the current location filled in, then posts it all.
 * onViewClicked routes every tap. A photo tap stores its slot in img_num, checks camera permission
 * and launches the camera. The result goes through Luban compression and an upload whose URL is
 * handed to uploadImageHandler, which writes it into imgUrl1–3 for that slot. send() reads those
 * URLs, yuanyinStr, the note text and the location fields left by the location callback. initView
 * must run before any tap, because it creates the HTTP client and the loading dialogs.
 */
package com.talletia.channel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.LocationAddress;
import com.drarilor.business.util.BaiduLocationManager;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.me.HuaShuActivity;
import com.solvirio.salesman.bean.BaseBean;
import com.solvirio.salesman.bean.LReasonBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DateUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageUploadUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.utils.UImgUtils;
import com.solvirio.salesman.widget.BottomListNewPopup;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddVisitingActivity extends BaseActivity {
    @Bind(R.id.ll_client_info_aav)
    ConstraintLayout ll_client_info_aav;
    @Bind(R.id.tv_client_name_aav)
    TextView tv_client_name_aav;
    @Bind(R.id.tv_address_aav)
    TextView tv_address_aav;
    @Bind(R.id.leiming)
    TextView leiming;
    @Bind(R.id.iv_img1_aav)
    ImageView iv_img1_aav;
    @Bind(R.id.iv_img2_aav)
    ImageView iv_img2_aav;
    @Bind(R.id.iv_img3_aav)
    ImageView iv_img3_aav;
    /**
     * Slot (1–3) that the next photo fills. It is set before the camera opens and carried with the
     * upload result, so the URL lands in the slot chosen for that photo.
     */
    private int img_num=0;
    /**
     * An empty string means that slot has no uploaded photo; send and sendOld refuse to post when
     * all three are empty.
     */
    private String imgUrl1="";
    private String imgUrl2="";
    private String imgUrl3="";

    private BaseClient client;
    private String clinet_id = "";
    private TimePickerView pvTime;
    private String address;
    /**
     * sendOld adds appointmentTime only when this is above zero, so the default 0 leaves the
     * parameter out.
     */
    private long time=0;
    /**
     * Starts as "1" and is replaced by the "type" extra when a client is picked (request 119);
     * sendOld posts it.
     */
    private String type="1";
    @Override
    public int getContentViewId() {
        return R.layout.activity_add_visiting;
    }
    /**
     * Filled as strings by the location callback; they stay null until the first fix, and send
     * puts them into the request as they are.
     */
    String longitude1;
    String latitude1;
    private Dialog loadingDialog;
    private Dialog uploadDialog;
    /**
     * The chosen reason's id as text; empty means no reason yet, which makes isEmptyT block
     * sending.
     */
    private String yuanyinStr="";
    @Bind(R.id.bianjiRid)
    EditText bianjiRid;
    @Bind(R.id.nameRid)
    TextView nameRid;
    @Bind(R.id.phoneRid)
    TextView phoneRid;
    @Bind(R.id.qijiandianTv)
    TextView qijiandianTv;
    @Bind(R.id.jingyingTv)
    TextView jingyingTv;
    @Bind(R.id.yuanyinTv)
    TextView yuanyinTv;
    @Bind(R.id.yuanYinRid)
    LinearLayout yuanYinRid;

    private List<String> mStringArray = null;
    private List<String> jStringArray = null;

    /**
     * Runs once to prepare the screen: it shows the client and reason rows, prepares the image
     * upload service, and creates the client and the two loading dialogs that send and the upload
     * paths later show and dismiss.
     */
    @Override
    public void initView() {
        ll_client_info_aav.setVisibility(View.VISIBLE);
        yuanYinRid.setVisibility(View.VISIBLE);
        UImgUtils.getInstance().initCosService(this);
        // Exceptions from the title bar or dialog setup are swallowed, so the screen still opens.
        try {
            setColorTitleBar(R.color.color_FF5959, false);
            uploadDialog = DialogUtil.createLoadingDialog(AddVisitingActivity.this, "正在上传...");
            loadingDialog= DialogUtil.createLoadingDialog(AddVisitingActivity.this,"正在发送...");
            client = new BaseClient();
        } catch (Exception e) {
        }
        // The watcher only logs each edit; validation reads the text at send time instead.
        bianjiRid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("username: ",s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mStringArray=new ArrayList<>();
        mStringArray.add("旗舰店");
        mStringArray.add("2");

        jStringArray=new ArrayList<>();
        jStringArray.add("1");
        jStringArray.add("2");
    }

    /**
     * Returns true only when the first value is strictly greater than the second. For example, 5.0
     * and 3.0 give true, while 3.0 and 3.0, or 2.0 and 3.0, give false. Null arguments fail on
     * unboxing before any comparison.
     */
    private boolean bigDecimalCompareTo(Double crrentMoney, Double totalMoney) {

        BigDecimal d1 = new BigDecimal(crrentMoney);

        BigDecimal d2 = new BigDecimal(totalMoney);

        if (d1.compareTo(d2) > 0) {

            // currentMoney > totalMoney

            return true;

        } else if (d1.compareTo(d2) == 0) {

            // currentMoney = totalMoney

            return false;

        } else if (d1.compareTo(d2) < 0) {

            // currentMoney < totalMoney

            return false;

        }
        return false;
    }

    /**
     * The one click entry point for every bound view; the switch on the view id picks the action.
     */
    @OnClick({R.id.iv_back_add_visiting, R.id.tv_send_add_visiting, R.id.iv_img1_aav, R.id.tv_address_aav, R.id.leiming,R.id.iv_img2_aav,R.id.iv_img3_aav,R.id.yuanYinRid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_add_visiting:
                finish();
                break;
            case R.id.tv_send_add_visiting:
                // send runs only when validation finds nothing missing; isEmptyT has already shown
                // the reason otherwise.
                if (!isEmptyT()) {
                    send();
                }
                break;
            case R.id.iv_img1_aav:
                // The slot is set before the permission check, so it still holds after a
                // permission prompt and is read again when the photo comes back.
                img_num=1;
                checkSelfPermission();
                break;
            case R.id.iv_img2_aav:
                img_num=2;
                checkSelfPermission();
                break;
            case R.id.iv_img3_aav:
                img_num=3;
                checkSelfPermission();
                break;
            case R.id.leiming:
                Intent intents = new Intent(this, HuaShuActivity.class);
                startActivity(intents);
                break;
            case R.id.tv_address_aav:
                checkPermi();
                break;
            case R.id.yuanYinRid:
                getyuanYinList();
                break;
        }
    }
    /**
     * Returns true when something is missing and shows a toast for the first problem found. The
     * notes are checked before the reason, and notes of only spaces count as empty after trim.
     */
    private boolean isEmptyT() {

        if ("".equals(bianjiRid.getText().toString().trim())) {
            ToastManager.showShortText(AddVisitingActivity.this, "请输入拜访沟通内容");
            return true;
        }
        if ("".equals(yuanyinStr)) {
            ToastManager.showShortText(AddVisitingActivity.this, "请选择原因");
            return true;
        }
        return false;
    }
    /**
     * Request code 1 here matches case 1 in onRequestPermissionsResult, which opens the camera
     * once permission is granted.
     */
    private void checkSelfPermission() {
        //判断该应用是否被允许使用摄像头
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto1();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }

    }

    private static final int TAKE_PHOTO_REQUEST_CODE = 0x01;

    /**
     * Launches the camera only if some app can handle the capture intent. It first creates the
     * target file so the camera writes the full-size image there through a FileProvider URI. If
     * the file cannot be created, only a stack trace is printed and no camera opens. Request code
     * 1000 is picked up in onActivityResult.
     */
    private void takePhoto1() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            // 创建用来保存照片的文件
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // 如果成功创建了用于保存照片的文件，则进行拍照操作
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this, "com.solvirio.salesman.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1000);
            }
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case 1:
                // For the camera (code 1), a grant opens the camera directly and a denial shows
                // the dialog pointing to app settings.
                if (permissions[0].equals(Manifest.permission.CAMERA)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "非常感谢您的同意,再会", Toast.LENGTH_SHORT).show();
                        takePhoto1();
                    } else {
                        startAlertDiaLog();
                    }
                }
                break;
            case 100:
                // Code 100 asks for coarse then fine location in that order in checkPermi, so
                // index 0 and 1 both must be granted before locating.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                } else {
                    ToastManager.showShortText(this, "请打开定位权限！");
                }
                break;
        }
    }

    /**
     * Explains why the camera is needed. The positive button opens this app's system settings
     * page; the negative button only shows a toast, and the next photo tap asks again.
     */
    public void startAlertDiaLog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("说明");
        alert.setMessage("需要相机权限 去拍照");
        alert.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startSetting();
            }
        });
        alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(AddVisitingActivity.this, "当您点击我们会再次询问", Toast.LENGTH_SHORT).show();
            }
        });
        alert.create();
        alert.show();
    }

    /**
     * Request code 10 is handled in onActivityResult, but only when the result is RESULT_OK.
     */
    public void startSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 10);
    }



    //调用系统相机拍照之后获取路径
    String mCurrentPhotoPath;

    /**
     * Builds a unique .jpg in the app's external pictures directory: a second-resolution timestamp
     * prefix plus the random part that createTempFile adds. It also records the path for the
     * camera result.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // 记下照片路径，拍照返回后压缩上传
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Posts a form with the chosen client, user, address, type and one comma-joined image field.
     * Empty slots leave empty entries; for example, only imgUrl2 = "u" gives ",u,". The screen
     * closes only when the response's success flag is true; otherwise the server's msg is shown.
     */
    private void sendOld() {
        if("".equals(imgUrl1)&&"".equals(imgUrl2)&&"".equals(imgUrl3)){
            ToastManager.showShortText(this,"请至少上传一张照片");
            return;
        }

        loadingDialog.show();
        BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
        params.put("userId",clinet_id);
        params.put("courierId",App.user.getUserId());
        params.put("address",address);
        params.put("type",type);
        if(time>0){
            params.put("appointmentTime",time);
        }
        params.put("visitWay",1);
        params.put("img",imgUrl1+","+imgUrl2+","+imgUrl3);

        client.postHttpRequest("http://203.0.113.10:8604/customerManagement/saveCustomerVisiting.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                loadingDialog.dismiss();
                ToastManager.showShortText(AddVisitingActivity.this, "发送失败");
            }

            @Override
            public void onSuccess(Object object) {
                Log.e("obj",object.toString()+" ");
                loadingDialog.dismiss();
                try {
                    JSONObject obj=new JSONObject(object.toString());
                    if(obj.optBoolean("success",false)){
                        ToastManager.showShortText(AddVisitingActivity.this, "发送成功");
                        finish();
                    }else {
                        ToastManager.showShortText(AddVisitingActivity.this,obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Makes the permission request in onResume happen only once per activity instance; the address
     * tap can still request it again through checkPermi.
     */
    private boolean locationRequested = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the address refreshes after returning from the camera, settings
        // or client screens. Permission is only requested on the first resume.
        if (!locationRequested) {
            locationRequested = true;
            checkPermi();
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        }
    }

    /**
     * Request code 100 is shared with onRequestPermissionsResult, which starts locating when both
     * permissions are granted.
     */
    private void checkPermi(){
        //已有定位权限时直接定位, 否则请求定位权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, 100);
        }
    }

    /**
     * The callback overwrites address and the string coordinates and shows the address. A null
     * location leaves the earlier values, so send may post stale or null location data.
     */
    private void getLocation() {
        BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress location) {
                if (location != null) {
                    longitude1= location.getLongtitude();
                    latitude1= location.getLatitude();
                    address= location.getAddress();
                    tv_address_aav.setText(""+address);
                }
            }
        });
    }



    /**
     * Set from the client-picker result (request 119); -1 is stored when the extra is absent.
     */
    double longitude;
    double latitude;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "非常感谢您的同意", Toast.LENGTH_SHORT).show();
                    } else {
                        startAlertDiaLog();
                    }
                    break;
                case 1000:
                    reslutToBitmap1();
                    break;
                case 119:
                    // Request 119 returns the picked client; its id feeds sendOld's userId and its
                    // type replaces the default "1".
                    clinet_id = data.getStringExtra("id");
                    tv_client_name_aav.setText(data.getStringExtra("name"));
                    type=data.getStringExtra("type");
                    longitude=data.getDoubleExtra("longitude",-1);
                    latitude=data.getDoubleExtra("latitude",-1);
                    break;
                case 110:
                    break;
            }
        }
    }
    /**
     * Compresses the last captured photo, then uploads it and previews it. The slot is copied at
     * the start so the upload result goes to the slot the photo was taken for. ignoreBy(100) makes
     * Luban leave files under 100 KB uncompressed, and launch() runs the work off the main thread,
     * reporting back through the listener.
     */
    private void reslutToBitmap1() {

        if (mCurrentPhotoPath == null || mCurrentPhotoPath.isEmpty()) {
            return;
        }

        final int slot = img_num;
        Luban.with(this)
                .load(mCurrentPhotoPath)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        UImgUtils.getInstance().upload(AddVisitingActivity.this, file.getPath(), new UImgUtils.UpLoadCallBack() {
                            @Override
                            public void success(String url) {
                                // The upload result is sent as a Message so the URL field is
                                // written in handleMessage on the handler's thread; arg1 carries
                                // the slot and obj the URL.
                                Message msg = Message.obtain();
                                msg.what = 1;
                                msg.obj = url;
                                msg.arg1 = slot;
                                uploadImageHandler.sendMessage(msg);
                            }
                            @Override
                            public void onfail() {
                                Message msg = Message.obtain();
                                msg.what = 11;
                                uploadImageHandler.sendMessage(msg);
                            }
                        });
                        // The preview is decoded from the compressed file at the same time the
                        // upload starts, so it appears even if the upload later fails.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩过程中出现异常时调用
                        System.out.println("错误信息： " + e.getMessage());
                        ToastUtil.show(AddVisitingActivity.this, "图片压缩失败");
                    }
                }).launch();

    }

    /**
     * what 1 stores obj into the URL field named by arg1, and what 11 only reports failure. A slot
     * outside 1–3 shows the success toast but stores nothing.
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastManager.showShortText(AddVisitingActivity.this, "图片上传成功");
                    // The URL goes to the slot in arg1, chosen when the photo was taken.
                    if(msg.arg1==1){
                        imgUrl1=msg.obj+"";
                    }else if(msg.arg1==2){
                        imgUrl2=msg.obj+"";
                    }else if(msg.arg1==3){
                        imgUrl3=msg.obj+"";

                    }
                    break;
                case 11:
                    ToastManager.showShortText(AddVisitingActivity.this, "图片上传失败");
                    break;
            }
        }
    };

    /**
     * Uploads a bitmap through the OSS helper instead of the Luban path. Here the stored value is
     * the returned key rather than a URL, and the upload dialog covers the wait. The slot is
     * captured before the call for the same reason as in reslutToBitmap1.
     */
    public void uploadImage(Bitmap bm) {
        if (bm != null) {
            uploadDialog.show();
            final int slot = img_num;
            try {
                ImageUploadUtil.doUploadRegisters(bm, new SaveCallback() {
                    @Override
                    public void onProgress(String key, int currentSize, int totalSize) {

                    }

                    @Override
                    public void onFailure(String key, OSSException exception) {
                        Log.e("商品图片上传失败,请重新上传!", key);
                        uploadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String key) {
                        Log.e("上传成功", key);
                        uploadDialog.dismiss();
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = key;
                        msg.arg1 = slot;
                        uploadImageHandler.sendMessage(msg);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                uploadDialog.dismiss();
            }
            setImageBitmap(bm);
        }
    }



    /**
     * 展示上传的图片
     */
    private void setImageBitmap(Bitmap bm) {
        if(img_num==1){
            iv_img1_aav.setImageBitmap(bm);
            iv_img2_aav.setVisibility(View.VISIBLE);
        }else if(img_num==2){
            iv_img2_aav.setImageBitmap(bm);
            iv_img3_aav.setVisibility(View.VISIBLE);
        }else if(img_num==3){
            iv_img3_aav.setImageBitmap(bm);

        }
    }

    /**
     * 发送
     */
    public void send() {
        if("".equals(imgUrl1)&&"".equals(imgUrl2)&&"".equals(imgUrl3)){
            ToastManager.showShortText(this,"请至少上传一张照片");
            return;
        }

        loadingDialog.show();

        Map<String, String> map =new HashMap<>();
        map.put("puserId","67043");
        map.put("reasonId",yuanyinStr);
        map.put("content",bianjiRid.getText().toString().trim());
        map.put("parentReasonId",yuanyinStr);
        map.put("date", DateUtil.getNowData());
        // Skipping empty slots means a visit with only the second photo sends imageUrl2 without
        // imageUrl1.
        if (!TextUtils.isEmpty(imgUrl1)) {
            map.put("imageUrl1",imgUrl1);
        }
        if (!TextUtils.isEmpty(imgUrl2)) {
            map.put("imageUrl2",imgUrl2);
        }
        if (!TextUtils.isEmpty(imgUrl3)) {
            map.put("imageUrl3",imgUrl3);
        }
        map.put("location",address);
        map.put("latitude",latitude1);
        map.put("longitude",longitude1);

        client.postHttp(this, "https://api.example/sales-center/front/visit/save", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A null or empty error message from the client is replaced with a generic
                // server-error text.
                String s = "";
                if(strMsg==null||strMsg.equals("")){
                    s="服务器异常";
                }else{
                    s=strMsg;
                }
                Toast.makeText(AddVisitingActivity.this, s, Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();

            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // A JSONException while reading respMsg shows the add-failed toast; any other
                    // exception is only printed, and the dialog stays as it was.
                    Toast.makeText(AddVisitingActivity.this, JsonUtil.getja(object.toString(),"respMsg").toString(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                } catch (JSONException e) {
                    loadingDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(AddVisitingActivity.this, "添加拜访失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Fetches the reason list with parentId "-1" and, when it is non-empty, opens a bottom popup
     * anchored on yuanyinTv. An empty or null list does nothing visible. A parse failure shows the
     * fetch-failed toast.
     */
    private void getyuanYinList() {
        Map<String, String> map =new HashMap<>();
        map.put("parentId","-1");
        client.postHttp(this, "https://api.example/sales-center/front/reason/list", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                loadingDialog.dismiss();
                ToastUtil.show(AddVisitingActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                try {
                    BaseBean<List<LReasonBean>> bean = JsonUtil.getS(object.toString(), new TypeToken<BaseBean<List<LReasonBean>>>() {
                    });
                    if (bean.getData() != null && bean.getData().size() != 0) {
                        final BottomListNewPopup popupT = new BottomListNewPopup(AddVisitingActivity.this, bean.getData());
                        popupT.setOnItemOnClickListener(new BottomListNewPopup.OnItemOnClickListener() {
                            @Override
                            public void itemOnclick(int id, String tv) {
                                // The item id becomes yuanyinStr, which send() posts as
                                // reasonId and parentReasonId.
                                yuanyinStr = id + "";
                                yuanyinTv.setText(tv);
                                popupT.dismiss();
                            }
                        });
                        popupT.show(yuanyinTv);

                    }
                } catch (Exception e) {
                    ToastUtil.show(AddVisitingActivity.this, "获取数据失败");
                }

            }
        });
    }
}
