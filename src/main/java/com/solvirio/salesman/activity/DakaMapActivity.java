/*
 * Drives a check-in screen: it shows the current position on a Tencent map, has the user take a
 * photo that is uploaded to get a URL, and posts date, address, coordinates, two type flags and
 * that URL to a server. initView builds the upload dialog, image service and HTTP client, picks
 * the type flags from the clock, and wires the buttons. Location fixes, upload results and a
 * once-per-second clock tick reach the UI through fields or the shared handler, and the submit
 * button refuses to post until both coordinates and the photo URL are set.
 */
package com.solvirio.salesman.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DateUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GDLocationUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.StringUtil;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.utils.UImgUtils;
import com.solvirio.salesman.utils.Util;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.utils.FileUtils;

import org.json.JSONException;

/**
 * 打卡
 */
public class DakaMapActivity extends BaseActivity {
    @Bind(R.id.daka_map)
    TextureMapView mapview;

    @Bind(R.id.iv_back_map)
    ImageView iv_back;
    @Bind(R.id.dakamap_address)
    TextView tv_address;
    @Bind(R.id.dakamap_iv)
    ImageView iv_tu;
    @Bind(R.id.dakamap_ivdel)
    ImageView iv_del;
    @Bind(R.id.dakamap_tvtime)
    TextView tv_time;
    @Bind(R.id.dakamap_ivsx)
    ImageView iv_sx;
    /**
     * Last accepted fix; addMarker reads its coordinates, so it must be set before addMarker runs,
     * which onLocation ensures by assigning it first.
     */
    private TencentLocation intlocation=null;
    private TencentMap tencentMap;

    @Override
    public int getContentViewId() {
        return R.layout.dakamap_layout;
    }

    private Marker mCustomMarker;
    private File mTmpFile;
    /**
     * URL from a successful upload; empty means no photo yet, which blocks submission, and the
     * delete button resets it to empty.
     */
    private String imgurl = "";
    /**
     * Set once a fix has been handled so later listener callbacks are ignored; the refresh button
     * clears it so one new fix is accepted.
     */
    private boolean tag = false;
    private BitmapDescriptor bitmap;
    private static final int REQUEST_CAMERA = 100;
    private String address = "";
    /**
     * The coordinates stay null until the first fix, so the submit check treats them as missing;
     * typetime and istype are the flags setdktype picks, sent as typeTime and type.
     */
    private String longitude1,
            latitude1, typetime = "", istype = "";

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        // Created up front because both the start of an upload and the handler's result branch use
        // uploadDialog.
        uploadDialog = DialogUtil.createLoadingDialog(this, "正在上传...");
        UImgUtils.getInstance().initCosService(this);
        client = new BaseClient();
        // Starts location only if both location permissions are already held; otherwise the
        // permission result callback starts it.
        checkPermi();
        // The flags are fixed once, from the time when the screen opens, not when the user
        // submits.
        setdktype();
        // Sets tencentMap, which the location callback and addMarker use to draw the marker and
        // move the camera.
        initBaiduMap();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //拍照
        iv_tu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //首先判断是否需要申请权限
                if (ContextCompat.checkSelfPermission(DakaMapActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(DakaMapActivity.this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    showCameraAction();
                } else {//需要申请权限
                    Toast.makeText(DakaMapActivity.this, "请先开启相机和存储权限", Toast.LENGTH_LONG).show();
                    // Permissions are not requested here; the user is sent to the intent from
                    // Util.getAppDetailSettingIntent instead and must tap again after returning.
                    Intent intent = Util.getAppDetailSettingIntent(DakaMapActivity.this);
                    startActivity(intent);
                }

            }
        });
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgurl = "";
                // Clearing imgurl makes the submit button refuse until a new photo is uploaded;
                // the Glide call resets the thumbnail.
                Glide.with(DakaMapActivity.this).load(0).error(-986896).into(iv_tu);

            }
        });

        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run before any network call: the coordinates exist only after a fix
                // is accepted, and imgurl only after an upload succeeds.
                if (StringUtil.isNullOrBlank(latitude1) || StringUtil.isNullOrBlank(longitude1)) {
                    ToastUtil.show(DakaMapActivity.this, "请开启定位，在进行打卡");
                    return;
                }
                if (imgurl == null || imgurl.isEmpty()) {
                    ToastUtil.show(DakaMapActivity.this, "请拍照后打卡");
                    return;
                }
                dakaHttp();
            }
        });
        iv_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopening the gate and rerunning the permission check lets the next fix replace
                // the address, coordinates and marker.
                tag = false;
                checkPermi();
            }
        });
        // Starts the background tick that refreshes the submit label every second.
        start();
    }

    private void setdktype() {
        String dktime = DateUtil.getDKData();
        // The returned string is parsed as an integer and scaled by 0.01, then compared with the
        // bands below; for example 1130 gives 11.3, which lands in the second band and sets
        // typetime Y and istype F, while 1700 gives 17.0 and falls to the last band (N, F).
        double tiem = (Integer.valueOf(dktime) * 0.01);
        if (tiem < 11.01) {//默认上班卡
            typetime = "Y";
            istype = "N";
        } else if (tiem >= 11.01 && tiem < 12.25) {//中午标记
            typetime = "Y";
            istype = "F";
        } else if (tiem >= 12.25 && tiem < 16.01) {//下午上班卡
            typetime = "N";
            istype = "N";
        } else {//下班卡默认
            typetime = "N";
            istype = "F";
        }

    }

    /**
     * 拍照
     */
    private void showCameraAction() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles the capture intent, which leads to the
        // no-camera message.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);//调用前置
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            try {
                mTmpFile = FileUtils.createTmpFile(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The camera writes its output into this file, so without it nothing is launched.
            if (mTmpFile != null && mTmpFile.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri imageUri = FileProvider.getUriForFile(this, "com.solvirio.salesman.fileprovider", mTmpFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                } else {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                }
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            } else {
                Toast.makeText(this, "图片错误", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {//拍照回调
            if(resultCode != RESULT_OK){
                // On cancel or failure the temp photo is deleted and nothing is uploaded. The loop
                // returns once mTmpFile is null, the file is gone or deleting it fails.
                while (true){
                    if (mTmpFile != null && mTmpFile.exists()) {
                        boolean success = mTmpFile.delete();
                        if (success) {
                            mTmpFile = null;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
            // On a successful capture the photo stays on disk and its path is uploaded; the dialog
            // stays up until the handler or onfail dismisses it.
            if (mTmpFile != null) {
                uploadDialog.show();
                UImgUtils.getInstance().upload(this, mTmpFile.getPath(), new UImgUtils.UpLoadCallBack() {
                    @Override
                    public void success(String url) {
                        // The URL goes to handler as what 3 so that imgurl, the toast and the
                        // thumbnail change on the handler's thread, the main thread that built the
                        // activity.
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = url;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onfail() {
                        // On failure only the dialog closes; imgurl keeps whatever value it had
                        // before.
                        uploadDialog.dismiss();
                    }
                });

            }
        }
    }

    private boolean mWorking;
    private Thread mThread;
    private boolean DEBUG;

    public void start() {
        // The flag is set before the alive check, so calling start after stopt while the old
        // thread is still sleeping keeps that thread looping instead of creating a second one.
        mWorking = true;
        if (mThread != null && mThread.isAlive()) {
            return;
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is checked only between sleeps, so after stopt one more tick may still
                // be sent; the handler ignores it because it checks the same flag.
                while (mWorking) {
                    try {
                        Thread.sleep(1000);
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (DEBUG) {

                }
            }
        });
        mThread.start();
    }

    /**
     * 使工作线程停止
     */
    public void stopt() {
        // Only clears the flag; the thread ends by itself at its next loop check, and the label
        // stops changing at once.
        if (mWorking) {
            mWorking = false;
        }
    }

    private void checkPermi() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 is matched in onRequestPermissionsResult, which starts location
            // when both permissions are granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else { // 如果使用到定位并且用户手动赋予了权限之后就需要在onRequestPermissionsResult()方法里面执行定位的逻辑（因为要提示用户同意权限），及时更新定位的地点信息
            getLocation();
        }
    }

    private void getLocation() {
        // A new listener is set on every call, and tag decides whether a fix is used, so only the
        // first fix after tag was cleared updates the screen.
        GDLocationUtil.getInstance().startLocation(this);
        GDLocationUtil.getInstance().setOnLocationListener(new GDLocationUtil.OnLocationListener() {
            @Override
            public void onLocation(TencentLocation location) {
                if (!tag) {
                    intlocation=location;
                    longitude1 = "" + location.getLongitude();
                    latitude1 = "" + location.getLatitude();
                    address=location.getAddress();
                    tv_address.setText("" + address);
                    tag = true;
                    final LatLng poo = new LatLng(location.getLatitude(), location.getLongitude());
                    addMarker();
                    tencentMap.moveCamera(CameraUpdateFactory.newLatLng(poo));

                }

            }
        });
    }

    private void initBaiduMap() {
        tencentMap = mapview.getMap();
        tencentMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    public void addMarker() {
        // Clearing all overlays first means only the new marker remains after a refresh.
        tencentMap.clearAllOverlays();
        // 初始化坐标点
        double mLatitude =intlocation.getLatitude();
        double mLongitude = intlocation.getLongitude();
        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.mark);
        // add marker overlay
        LatLng llA = new LatLng(mLatitude, mLongitude);
        MarkerOptions mMarkerOptions = new MarkerOptions(llA).icon(bitmap).flat(true).position(llA).anchor(0.5f, 0f);
        mCustomMarker = tencentMap.addMarker(mMarkerOptions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {//定位权限请求
            // The indexes follow the order of the array passed in checkPermi, coarse then fine; a
            // shorter or empty result, as from a cancelled request, counts as denied.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                ToastUtil.show(this, "请打开定位权限！");
            }
        }
    }

    private BaseClient client;

    public void dakaHttp() {
        Map<String, String> map = new HashMap<>();
        // The date is taken at send time, while type and typeTime were fixed when the screen
        // opened.
        map.put("date", DateUtil.getNowData());
        map.put("location", address);
        map.put("latitude", latitude1);
        map.put("longitude", longitude1);
        map.put("type", istype);
        map.put("typeTime", typetime);
        map.put("photo", imgurl);
        client.postHttp(this, "https://api.example/sales-center/front/clock/save", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Falls back to a generic message when the server gave none; stopping the tick
                // freezes the time shown on the label.
                if (strMsg == null || strMsg.equals("")) {
                    strMsg = "服务器异常";
                }
                stopt();
                Toast.makeText(DakaMapActivity.this, strMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // The server's respMsg is shown and the screen closes; if reading respMsg
                    // throws JSONException the screen stays open with a failure message, and any
                    // other exception only stops the tick.
                    Toast.makeText(DakaMapActivity.this, JsonUtil.getja(object.toString(),
                            "respMsg").toString(), Toast.LENGTH_SHORT).show();
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopt();
                    Toast.makeText(DakaMapActivity.this, "打卡失败", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    stopt();
                    e.printStackTrace();
                }
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    // Shows the current time on the submit label; the update is skipped once
                    // mWorking is false, so the label freezes after stopt or a failed post.
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());
                    String str = formatter.format(curDate);
                    if (mWorking) {
                        tv_time.setText(str + "   立即打卡");
                    }

                    break;
                case 3:
                    uploadDialog.dismiss();
                    // Setting imgurl here is what lets the submit button proceed.
                    imgurl = msg.obj.toString();
                    ToastManager.showShortText(DakaMapActivity.this, "图片上传成功");
                    Glide.with(DakaMapActivity.this).load(msg.obj).error(-986896).into(iv_tu);
                    break;
            }
        }
    };
    private Dialog uploadDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopt();
        // Removes queued ticks so none reach the views after destruction; stopt lets the thread
        // end, and stopLocation halts further fixes.
        handler.removeMessages(1);
        tencentMap.clearAllOverlays();
        GDLocationUtil.getInstance().stopLocation();
    }
}
