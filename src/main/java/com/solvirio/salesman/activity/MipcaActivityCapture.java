/*
 * Opens the camera, decodes barcodes or QR codes, and routes each decoded text according to an
 * integer mode passed in the launching Intent. onCreate reads the mode, sets the title and
 * initialises CameraManager. onResume opens the camera once the preview surface exists, and a
 * CaptureActivityHandler then calls handleDecode with every result. Depending on the mode, the
 * text is returned to the caller under a mode-specific result code, forwarded to another screen,
 * or sent to a server to look up goods, take a payment or confirm a web login. A beep and a
 * vibration mark each decode, and the camera permission is requested at runtime on API 23 and
 * above.
 */
package com.solvirio.salesman.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.gyf.barlibrary.ImmersionBar;
import com.drarilor.business.base.ActivityManager;
import com.drarilor.business.supply.SupplyOrderDetailActivity2;
import com.drarilor.business.supply.products.CleanReturnGoodsInfoBean;
import com.drarilor.business.supply.products.ProductsActivity;
import com.drarilor.business.supply.products.SupplyBussinessProductManageFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.QRScan.camera.CameraManager;
import com.solvirio.salesman.QRScan.decoding.CaptureActivityHandler;
import com.solvirio.salesman.QRScan.decoding.InactivityTimer;
import com.solvirio.salesman.QRScan.view.ViewfinderView;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Initial the camera
 *
 */
public class MipcaActivityCapture extends FragmentActivity implements SurfaceHolder.Callback {
    /**
     * Scan mode read from the "intoFlag" extra, 0 when the extra is absent. Both the title in
     * getIntentData and the branch taken in handleDecode depend on it.
     */
    private int intoFlag;
    /**
     * Filled only in mode 100. moneyf is sent as payMoney in scanCodeInMoney, and the money string
     * is only forwarded to the result screen.
     */
    private int moneyf = 0;
    private String money = null;
    private String payType = null;
    /**
     * Created lazily by showLoadingDialog, so getGoodsInfo and scanCodeInMoney depend on that
     * method having run first.
     */
    BaseClient baseClient;
    Dialog loadingDialog = null;
    private TextView textview_title;
    /**
     * Read only in mode 1 and passed on to the products screen.
     */
    private String warehouseId;

    private static final float BEEP_VOLUME = 0.1f;
    private static final long VIBRATE_DURATION = 200L;
    private static final int CODE_REQUESE_CAMERA = 1000;
    /**
     * Exists only while the camera is open: created in initCamera, then quit and set to null in
     * onPause, so getHandler can return null.
     */
    private CaptureActivityHandler handler;
    /**
     * Tracks whether the preview surface is alive. This lets onResume open the camera at once
     * after a pause instead of waiting for surfaceCreated.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private ViewfinderView viewfinderView;
    private ImmersionBar immersionBar;

    private Context context;
    /**
     * Never set to anything but null in this class, so CaptureActivityHandler always receives null
     * for both the formats and the character set.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTranslucentStatus();
        this.context = this;

        textview_title = (TextView) findViewById(R.id.textview_title);
        // Must run after textview_title is looked up, because it writes the title into that view.
        getIntentData();
        // Must precede every CameraManager.get() call, which happen in onResume, initCamera and
        // onPause.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        //返回按钮
        Button mButtonBack = (Button) findViewById(R.id.button_back);

        mButtonBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                ClosePage();
            }
        });

        TextView textview_right = (TextView) findViewById(R.id.textview_right);
        // With the "selectphones" extra, the right-hand text returns RESULT_OK with no data.
        // Otherwise it is made invisible but still keeps its layout space.
        if (getIntent().getBooleanExtra("selectphones", false)) {
            textview_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }else{
            textview_right.setVisibility(View.INVISIBLE);
        }
        // Stays false until surfaceCreated fires, so the first onResume only registers the surface
        // callback.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        getPersimmions();
    }

    /**
     * Maps each mode to a title string. Modes 41 and 42, which handleDecode accepts, get no title
     * here, so the layout's own text stays. Mode 100 also takes its title, amounts and pay type
     * from extras.
     */
    private void getIntentData() {
        intoFlag = getIntent().getIntExtra("intoFlag", 0);
        if (intoFlag == 0) {
            textview_title.setText("二维码扫描");
        }else if (intoFlag == 1) {
            warehouseId = getIntent().getStringExtra("warehouseId");
            textview_title.setText("条形码扫描");
        }
        else if (intoFlag == 2) {
            textview_title.setText("扫码收货");
        }else if (intoFlag == 3) {
            textview_title.setText("扫码收款");
        }
        else if (intoFlag == 4) {
            textview_title.setText("扫描条码");
        }
        else if (intoFlag == 5) {
            textview_title.setText("扫描二维码");
        }
        else if (intoFlag == 100) {
            textview_title.setText(getIntent().getStringExtra("title"));
            money = getIntent().getStringExtra("money");
            moneyf = getIntent().getIntExtra("moneyf", 0);
            payType = getIntent().getStringExtra("payType");
        }
        else if (intoFlag == 6) {//网页登录
            textview_title.setText("扫码登录");
        }
    }

    private void ClosePage() {
        finish();
    }

    public void setTranslucentStatus() {
        ImmersionBar.with(this).statusBarColor(R.color.app_color)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived a pause, the camera can be opened right away. Otherwise this
        // activity waits as the surface callback and surfaceCreated opens it.
        if (this.hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces are required for camera preview on older Android versions and
            // are ignored on newer ones.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        this.decodeFormats = null;
        this.characterSet = null;
        this.playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The beep plays only in normal ringer mode; silent or vibrate mode turns it off.
        // Vibration is always enabled.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            this.playBeep = false;
        }
        initBeepSound();
        this.vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is stopped before the camera driver is closed. Setting the field to
        // null lets initCamera build a fresh handler on the next resume.
        if (this.handler != null) {
            this.handler.quitSynchronously();
            this.handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        this.inactivityTimer.shutdown();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the loading dialog once and reuses it afterwards. It also creates baseClient, which
     * the network methods need.
     */
    void showLoadingDialog(){
        if (loadingDialog == null) {
            loadingDialog = DialogUtil
                    .createLoadingDialog(this, "请稍后");
        }
        loadingDialog.show();
        if (baseClient == null) baseClient = new BaseClient();
    }

    void findGoods(String encodeId){
        showLoadingDialog();
        getGoodsInfo(encodeId);
    }

    /**
     * 前往商品页,获取商品信息(区别于收货码)
     * @param encodeId
     */
    void getGoodsInfo(String encodeId){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("barcode", encodeId);
        params.put("userId", String.valueOf(App.user.getUserId()));
        params.put("industryId", String.valueOf(App.user.getProfessionType()));
        Log.e("扫码获取商品信息参数","encodeId="+encodeId+", "+App.user.getUserId());
        baseClient.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8606/saleGoodsController.do?saleAddGoodsByBarcode", params, new Response() {
            public void onSuccess(Object obj) {
                loadingDialog.dismiss();
                Log.e("扫码获取商品信息==", obj.toString());
                try {
                    JSONObject json =new JSONObject((String) obj);
                    if (json.optBoolean("success")) {
                        Gson gson = new Gson();
                        CleanReturnGoodsInfoBean model = gson.fromJson(json.getJSONObject("obj").getJSONObject("map").toString(), CleanReturnGoodsInfoBean.class);
                        Intent myintent = new Intent();
                        myintent.setClass(MipcaActivityCapture.this, ProductsActivity.class);
                        myintent.putExtra("encodeId", encodeId);
                        myintent.putExtra("warehouseId", warehouseId);
                        myintent.putExtra("intoFlag", 0);
                        myintent.putExtra("goodsInfo", model);
                        startActivity(myintent);
                        finish();
                    }else{
                        SupplyBussinessProductManageFragment.show_err = json.optString("msg");
                        finish();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            // On a network failure a toast is shown and the scanner stays open; it does not
            // finish.
            public void onFailure(HttpException exception, String strMsg) {
                loadingDialog.dismiss();
                Log.e("扫码获取商品信息错误==", strMsg);
                ToastUtil.show(MipcaActivityCapture.this, "网络异常");
            }
        });
    }


    /**
     * Charges the scanned payment code: sends the merchant id, the scanned text as authCode,
     * moneyf as payMoney, and payType.
     */
    void scanCodeInMoney(String scode) {
        showLoadingDialog();
        loadingDialog.show();
        String url = "http://203.0.113.10:8600/ci/qrcode.do?dynamic";
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.user.getMerchantId());
        params.put("authCode", scode);
        params.put("payMoney", moneyf);
        params.put("payType", payType);
        baseClient.httpRequest(this, url, params,new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A transport failure shows the message when there is one and always closes the
                // scanner.
                if (strMsg != null)
                    ToastUtil.show(MipcaActivityCapture.this, strMsg);
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onSuccess(Object obj) {
                loadingDialog.dismiss();
                try {
                    JSONObject json = new JSONObject((String) obj);
                    // A refused payment only shows the server message and keeps the scanner open.
                    // When the reply lacks "obj", the exception from the next line is caught below
                    // and only logged.
                    if (!json.optBoolean("success")) {
                        ToastUtil.show(MipcaActivityCapture.this, json.optString("msg"));
                    } else {
                        String orderId = json.optJSONObject("obj").optString("orderId");
                        Intent intent = new Intent(MipcaActivityCapture.this, ScanCodeResultActivity.class);
                        intent.putExtra("money", money);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called with each decoded result. It first resets the inactivity timer and gives beep and
     * vibration feedback, then dispatches on intoFlag. intent1 carries the text as "encodeId" for
     * the branches that use it.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        this.inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String contents = result.getText().toString();
        String encodeId = contents;
        Intent intent1 = new Intent();
        intent1.putExtra("encodeId", encodeId);
        // Mode 0 opens OperatingActivity but does not finish, so the scanner stays on the back
        // stack.
        if (intoFlag == 0) {
            intent1.setClass(this, OperatingActivity.class);
            startActivity(intent1);
        } else if (intoFlag == 1) {
            findGoods(encodeId);
        } else if (intoFlag == 2) { //收货扫描
            // When the order detail screen is already showing, the code is returned to it under
            // result code 100. Otherwise that screen is started with the code.
            if (ActivityManager.activityIsShow(SupplyOrderDetailActivity2.class)) {
                setResult(100,intent1);
                finish();
            }else{
                intent1.setClass(this, SupplyOrderDetailActivity2.class);
                startActivity(intent1);
                finish();
            }
        } else if (intoFlag == 3) {
            Intent intent = new Intent();
            intent.putExtra("cleanCode", contents);
            setResult(1, intent);
            finish();
        }else if (intoFlag == 4) {//条码扫描
            Intent intent = new Intent();
            intent.putExtra("cleanCode", contents);
            setResult(185, intent);
            finish();
        }else if (intoFlag == 41) {
            Intent intent = new Intent();
            intent.putExtra("cleanCode", contents);
            setResult(41, intent);
            finish();
        }else if (intoFlag == 42) {
            Intent intent = new Intent();
            intent.putExtra("cleanCode", contents);
            setResult(42, intent);
            finish();
        }
        else if (intoFlag == 5) {
            Intent intent = new Intent();
            intent.putExtra("cleanCode", contents);
            setResult(RESULT_OK, intent);
            finish();
        }
        else if (intoFlag == 100) {
            scanCodeInMoney(contents);
        } else if (intoFlag == 6) {//网页登录回调
            Log.e("ahah",contents +"  ");
            // Web login. Text containing "type":"pc" and a "code" key goes to pcLogin. Any other
            // text must be JSON such as {"code":"00","success":true,"obj":{"choice":[...]}} with a
            // non-empty choice array, which opens DeviceTypeActivity for request 119.
            if (contents.contains("\"type\":\"pc\"") && contents.contains("\"code\"")) {
                pcLogin(contents);
            }else {
                try {
                    JSONObject jsonObject = new JSONObject(contents);
                    if ("00".equals(jsonObject.optString("code"))) {
                        if (jsonObject.optBoolean("success", false)) {
                            JSONArray array = jsonObject.getJSONObject("obj").getJSONArray("choice");
                            if (array != null && array.length() > 0) {
                                Intent deviceIntent = new Intent(this, DeviceTypeActivity.class);
                                deviceIntent.putExtra("encodeId", contents);
                                startActivityForResult(deviceIntent, 119);
                            }else {
                                ToastManager.showShortText(this, "很抱歉，该用户还没有该板块");
                                finish();
                            }
                        }else {
                            ToastManager.showShortText(this, jsonObject.getString("message"));
                            finish();
                        }
                    }else {
                        ToastManager.showShortText(this, jsonObject.getString("message"));
                        finish();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    ToastManager.showShortText(this, "二维码解析失败，请重新扫码");
                    finish();
                }
            }
        } else {
            startActivity(intent1);
        }
    }

    /**
     * Unlike the other mode-6 path, both failure cases here leave the scanner open so the user can
     * scan again.
     */
    private void pcLogin(String contents) {
        try {
            JSONObject jsonObject = new JSONObject(contents);
            if (jsonObject.optBoolean("success", false)) {
                upLogin(jsonObject.getString("code"));
            }else {
                ToastManager.showShortText(this, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastManager.showShortText(this, "二维码解析失败，请重新扫码");
        }
    }

    /**
     * mcode is the MD5 of the login code, the user id and a constant suffix concatenated in that
     * order, sent along with the user id and code. Only a successful reply closes the scanner.
     */
    private void upLogin(String code) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("s", "/api/public/appcode_login");
        params.put("user_id", App.user.getUserId());
        params.put("code", code);
        params.put("mcode", MD5.md5(code + App.user.getUserId() + "<SIGN_SALT>"));
        String urls ="http://saas.api.example/order/api.php";
        BaseClient client = new BaseClient();
        client.otherHttpRequest(urls, params, new Response() {
            public void onSuccess(Object object)
            {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.optBoolean("success", false)) {
                        ToastManager.showShortText(MipcaActivityCapture.this, "登录成功");
                        finish();
                    }else {
                        ToastManager.showShortText(MipcaActivityCapture.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastManager.showShortText(MipcaActivityCapture.this, "登录失败，请重新扫码");
                }
            }

            public void onFailure(HttpException exception, String strMsg)
            {
                ToastManager.showShortText(MipcaActivityCapture.this, "登录失败，请重新扫码");
            }
        });
    }

    /**
     * Any IOException or RuntimeException from opening the camera returns silently with no
     * handler, so nothing is decoded until a later resume succeeds. The null check keeps a second
     * handler from being created.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException e) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (this.handler == null)
            this.handler = new CaptureActivityHandler(this, this.decodeFormats, this.characterSet);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The flag makes the camera open only once per surface lifetime.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (!this.hasSurface) {
            this.hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * The camera itself is closed in onPause, not here. Clearing the flag makes the next onResume
     * wait for a new surface.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return this.viewfinderView;
    }

    /**
     * Used by the decoding classes to post messages. It is null while the activity is paused or
     * when the camera failed to open.
     */
    public Handler getHandler() {
        return this.handler;
    }

    public void drawViewfinder() {
        this.viewfinderView.drawViewfinder();
    }

    /**
     * Creates the player only once, and only while the beep is allowed. It loads the raw beep at
     * 0.1 volume on the music stream and prepares it synchronously. If loading fails the player
     * stays null, so playBeepSoundAndVibrate skips the sound.
     */
    private void initBeepSound() {
        if ((this.playBeep) && (this.mediaPlayer == null)) {
            // While this screen is in front, the hardware volume keys adjust the stream the beep
            // uses.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setOnCompletionListener(this.beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                this.mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                this.mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                this.mediaPlayer.prepare();
            } catch (IOException e) {
                this.mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if ((this.playBeep) && (this.mediaPlayer != null)) {
            this.mediaPlayer.start();
        }
        // Vibrates for VIBRATE_DURATION, 200 milliseconds, on every decode.
        if (this.vibrate) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Rewinds the player after each beep so the next start() replays it from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener()
    {
        public void onCompletion(MediaPlayer mediaPlayer)
        {
            mediaPlayer.seekTo(0);
        }
    };

    private final int SDK_PERMISSION_REQUEST = 127;
    private String permissionInfo;

    /**
     * On API 23 and above, requests CAMERA with request code 127 if it is not yet granted. Earlier
     * versions grant it at install time, so nothing is asked.
     */
    @TargetApi(23)
    protected void getPersimmions() {
        if (Build.VERSION.SDK_INT >= 23 ) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (addPermission(permissions, Manifest.permission.CAMERA))
                this.permissionInfo = (this.permissionInfo + "Manifest.permission.CAMERA Deny \n");
            if (permissions.size() > 0)
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (shouldShowRequestPermissionRationale(permission))
                return true;
            return false;
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as when the request is interrupted, is ignored.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first entry is checked. If it is not CAMERA or was denied, a dialog explains
        // the need. One option opens the system app settings and leaves the scanner open; the
        // other finishes the activity.
        if ((!permissions[0].equals(Manifest.permission.CAMERA)) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            PublicDialogUitl.showDialog(this.context, "温馨提示", "该功能需要相机权限,请您手动为本程序授权", "取消", "确定", new PublicDialogUitl.PublicDialogListener() {
                public void DialogOption(boolean option) {
                    if (option) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                        return;
                    }
                    finish();
                }
            }
            , false);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 119 is DeviceTypeActivity from the web-login branch. When it returns RESULT_OK
        // the scanner closes too; any other result leaves it open.
        if ((resultCode == RESULT_OK) && (requestCode == 119))
            finish();
    }

}
