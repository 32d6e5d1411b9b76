/*
 * Runs a location clock-in screen. On creation it picks one of four daily punch types from the
 * current time, starts a one-second on-screen clock and asks for location permission to get a
 * position. A background thread posts tick messages to handler, which writes the time only while
 * mWorking is true; start and stopt flip that flag, and onDestroy also drops queued ticks. The
 * first location received fills latitude1, longitude1 and address. These gate the punch button
 * and, with istype and typetime from setdktype, form the dakaHttp request.
 */
package com.solvirio.salesman.activity.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.DakaMapActivity;
import com.solvirio.salesman.bean.LDakaBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DateUtil;
import com.solvirio.salesman.utils.GDLocationUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.StringUtil;
import com.tencent.map.geolocation.TencentLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class DakaActivity extends FragmentActivity {
    @Bind(R.id.ll_title_right)
    LinearLayout ll_title_right;
    @Bind(R.id.txt_title_name)
    TextView txt_title_name;
    @Bind(R.id.tv_title_right)
    TextView tv_title_right;
    @Bind(R.id.solvirioDakaRid)
    LinearLayout solvirioDakaRid;
    @Bind(R.id.solvirioDakType)
    TextView solvirioDakType;
    @Bind(R.id.solvirioDakaTime)
    TextView solvirioDakaTime;
    @Bind(R.id.successDakaRid)
    LinearLayout successDakaRid;
    @Bind(R.id.solvirioAddresRid)
    TextView solvirioAddresRid;
    private ImmersionBar immersionBar;
    private BaseClient client;
    private boolean DEBUG;
    double latitude;//纬度
    double longitude;//经度
    private String address = "";
    /**
     * Coordinates are kept as strings because they go straight into the request map; they stay
     * null until the first location callback, which is what onViewClicked checks before opening
     * the map screen.
     */
    private String latitude1;
    private String longitude1;
    /**
     * Set by setdktype together with istype: typetime is sent as typeTime (Y for the two morning
     * bands, N for the afternoon ones), istype as type (N for the start-of-work bands, F for the
     * end-of-work bands).
     */
    private String typetime = "";
    private String istype = "";
    private LDakaBean lDakaBean = null;
    private Thread mThread;
    /**
     * Shared between the ticker thread and the UI thread: the thread keeps looping while it is
     * true, and handler ignores ticks once it is false.
     */
    private boolean mWorking;
    /**
     * Becomes true on the first non-null location, so later callbacks leave the stored position
     * unchanged.
     */
    private boolean tag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solvirio_daka);
        ButterKnife.bind(this);
        initView();
        setdktype();
        // start is called here and again in onRestart; it reuses a thread that is still alive, so
        // a repeat call only sets mWorking back to true.
        start();
        lDakaBean = new LDakaBean();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        start();

    }

    private void initView() {
        setColorStatu();
        txt_title_name.setText("定位打卡");
        tv_title_right.setText("打卡记录");
        ll_title_right.setVisibility(View.VISIBLE);
        checkPermi();
        client = new BaseClient();
    }

    private void setdktype() {
        String dktime = DateUtil.getDKData();
        // The digit string is read as an integer and scaled by 0.01, so for example 1130 becomes
        // 11.3 and lands in the second band (Y, F), while 1730 becomes 17.3 and falls to the last
        // band; Integer.valueOf throws NumberFormatException if the string is not numeric.
        double time = Integer.valueOf(dktime).intValue() * 0.01;
        if (time < 11.01) {
            typetime = "Y";
            istype = "N";
            solvirioDakType.setText("上午上班打卡");
        } else if (time >= 11.01 && time < 12.25) {
            typetime = "Y";
            istype = "F";
            solvirioDakType.setText("上午下班打卡");
        } else if (time >= 12.25 && time < 16.01) {
            typetime = "N";
            istype = "N";
            solvirioDakType.setText("下午上班打卡");
        } else {
            typetime = "N";
            istype = "F";
            solvirioDakType.setText("下午下班打卡");
        }
    }

    private void setColorStatu() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.
                statusBarColor(R.color.app_color).
                fitsSystemWindows(true).
                statusBarDarkFont(false)
                .init();
    }

    @OnClick({R.id.back,R.id.solvirioDakaRid,R.id.ll_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.solvirioDakaRid:
                // Only the string coordinates are checked, so without granted permission or before
                // a first fix the user gets the toast instead of the map screen.
                if (StringUtil.isNullOrBlank(latitude1) || StringUtil.isNullOrBlank(longitude1)) {
                    ToastUtil.show(this, "请开启定位，在进行打卡");
                } else {
                    Intent toDakaMapActivity = new Intent(this, DakaMapActivity.class);
                    startActivity(toDakaMapActivity);
                }
            break;
            case R.id.ll_title_right:
                Intent toDakaListActivity = new Intent(this, DakaListActivity.class);
                startActivity(toDakaListActivity);
            break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing mWorking lets the ticker thread leave its loop after its current sleep, since
        // stopt only clears the flag. Removing what=1 drops ticks already queued, so handler does
        // not write to views after ButterKnife.unbind clears them.
        stopt();
        handler.removeMessages(1);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        ButterKnife.unbind(this);
        GDLocationUtil.getInstance().stopLocation();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only what=1 is handled; the time is formatted here so the TextView is updated from
            // the handler's thread rather than from the ticker thread.
            if (msg.what == 1) {
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                String timeText = formatter.format(curDate);
                if (mWorking) {
                    solvirioDakaTime.setText(timeText);
                }
            }
        }

    };

    public void start() {
        mWorking = true;
        // 判断线程是否已经启动过
        if (mThread != null && mThread.isAlive()) {
            // 线程仍在运行，无需重新启动
        } else {
            // Each pass sleeps one second and then posts a what=1 message; an InterruptedException
            // is printed and the loop goes on, so only mWorking ends it.
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (mWorking) {
                        try {
                            Thread.sleep(1000);
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mThread.start();
        }
    }

    public void stopt() {
        // 线程置为无效
        if (mWorking) {
            mWorking = false;
        }
    }

    public void dakaHttp() {
        Map<String, String> queryMap = new HashMap<>();
        // Every value comes from fields set earlier: date from DateUtil, location and coordinates
        // from the first fix, and type and typeTime from setdktype.
        queryMap.put("date", DateUtil.getNowData());
        queryMap.put("location", address);
        queryMap.put("latitude", latitude1);
        queryMap.put("longitude", longitude1);
        queryMap.put("type", istype);
        queryMap.put("typeTime", typetime);
        client.postHttp(this, "https://sales.example/sales-center/front/clock/save", queryMap, new Response() {
            @Override
            public void onFailure(HttpException paramHttpException, String strMsg) {
                // A null or empty message is replaced with a generic server-error text before the
                // toast, and the clock is stopped.
                if (strMsg == null || strMsg.equals("")) {
                    strMsg = "服务器异常";
                }
                stopt();
                Toast.makeText(DakaActivity.this, strMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object paramObject) {
                try {
                    // The toast shows the respMsg value read from the response JSON, then the
                    // punch button is hidden and the success panel shown. If respMsg cannot be
                    // read, the JSONException path leaves the button visible, stops the clock and
                    // shows a failure toast.
                    Toast.makeText(DakaActivity.this, JsonUtil.getja(paramObject.toString(), "respMsg").toString(), Toast.LENGTH_SHORT).show();
                    solvirioDakaRid.setVisibility(View.GONE);
                    successDakaRid.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopt();
                    Toast.makeText(DakaActivity.this, "打卡失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    stopt();
                    e.printStackTrace();
                }
            }
        });
    }

    private void checkPermi() {
        // Location starts here only when both coarse and fine permissions are already granted;
        // otherwise both are requested with code 100, and getLocation runs later from
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
            //具有权限
            getLocation();
        } else {
            //不具有获取权限，需要进行权限申请
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // The length check guards both indexes: a cancelled request delivers an empty array
            // and falls to the toast, as does granting only one of the two permissions.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                ToastUtil.show(this, "请打开定位权限！");
            }
        }
    }

    private void getLocation() {
        GDLocationUtil.getInstance().startLocation(this);
        GDLocationUtil.getInstance().setOnLocationListener(new GDLocationUtil.OnLocationListener() {
            @Override
            public void onLocation(TencentLocation location) {
                if (location != null && !tag) {
                    tag = true;
                    // The doubles become strings by concatenation, and address + "" shows the text
                    // null if the fix carries no address.
                    longitude1 = location.getLongitude() + "";
                    latitude1 = location.getLatitude() + "";
                    address = location.getAddress();
                    solvirioAddresRid.setText(address + "");

                }
            }
        });
    }
}
