/*
 * Loads a paged, searchable list of merchant terminals from a server and lets the user act on each
 * entry: send a follow-up request, navigate to it in a chosen map app, or open the dialer with its
 * phone number. At start, initView wires the list and then checks location permission. Once
 * permission is granted, a handler message runs getLocation, and the first location fix calls
 * onRefresh, which resets to page 1 and calls getData. getData posts the page number, a page size
 * of 10, the coordinates if known and the search text if any. Its callbacks append results to
 * all_list, which is the same list the adapter displays, and set the footer and empty-view
 * visibility. Pull-to-refresh, load-more and the keyboard search action all go through onRefresh
 * or onLoadMore.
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
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.utils.GPSUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.me.MenDianAdapter;
import com.solvirio.salesman.bean.BaseBean;
import com.solvirio.salesman.bean.LMenDianBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.BtnUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GDLocationUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.Util;
import com.solvirio.salesman.utils.solvirio.PublicRequest;
import com.solvirio.salesman.widget.ScrollerListView;
import com.mylhyl.circledialog.CircleDialog;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The activity is its own handler callback, pull-to-refresh and load-more listener, adapter
 * item-click listener and search-field editor listener, so those events all arrive at methods in
 * this class.
 */
public class MerchantManagementActivity extends com.drarilor.business.base.BaseActivity implements Handler.Callback,ScrollerListView.IXListViewListener ,MenDianAdapter.OnItemOnMClickListener, TextView.OnEditorActionListener {
    @Bind(R.id.rl_back_avr)
    RelativeLayout rl_back_avr;
    @Bind(R.id.line_head)
    LinearLayout line_head;
    @Bind(R.id.line_footer)
    LinearLayout line_footer;
    @Bind(R.id.slv_list_data_merchant)
    ScrollerListView slv_list_data_merchant;//店铺信息展示
    @Bind(R.id.view_empty_ll)
    LinearLayout ll_system_message_not;//空视图
    @Bind(R.id.editText_Search)
    EditText editText_Search;//搜索

    /**
     * One-based page number sent as pageNum; onRefresh resets it to 1 and onLoadMore increments
     * it.
     */
    private int curpagev = 1;
    private MenDianAdapter cAdapter;
    /**
     * This instance is handed to the adapter, so it is mutated in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<LMenDianBean> all_list = new ArrayList<>();
    private BaseClient client;
    private Dialog dialog;
    /**
     * Becomes true on the first location callback, after which later fixes are ignored and
     * intlocation keeps that first value.
     */
    private boolean tag = false;
    private String search = "";
    private Handler handler;
    /**
     * Null until the first location fix; while it is null, getData omits lat and lng, and the
     * navigation action refuses to start.
     */
    private TencentLocation intlocation = null;
    private DialogFragment dialogFragment;
    /**
     * Destination coordinates and address of the entry last chosen for navigation, read by the
     * three map-launch methods.
     */
    private String lat="",lon="",sAddre="";
    /**
     * Kept in a field so the number survives the CALL_PHONE permission request and can be dialed
     * from onRequestPermissionsResult.
     */
    private String phoneNuber = "";
    @Override
    public int getContentViewId() {
        return R.layout.activity_merchant_management;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white,true);
        handler = new Handler(this);
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        rl_back_avr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter must exist before checkPermi runs, because the first load fills all_list
        // through it.
        cAdapter = new MenDianAdapter(this,all_list);
        slv_list_data_merchant.setAdapter(cAdapter);
        cAdapter.setOnItemOnMClickListener(this);
        slv_list_data_merchant.setPullLoadEnable(true);
        slv_list_data_merchant.setXListViewListener(this);
        editText_Search.setOnEditorActionListener(this);
        // Dismissed by either callback in getData, or when no location is available.
        dialog.show();
        checkPermi();
    }

    @Override
    public void onRefresh() {
        // Clearing the list and notifying before the request means the list shows empty until page
        // 1 arrives; it also lets an empty first page show the empty view.
        curpagev = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and is rolled back if the request fails.
        curpagev++;
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "" + curpagev);
        // Page size 10 is also the threshold in onSuccess: a page with fewer than 10 items is
        // treated as the last page.
        map.put("pageSize", "10");
        if(intlocation != null){
            map.put("lat", ""+intlocation.getLatitude());
            map.put("lng", ""+intlocation.getLongitude());
        }
        // A blank search sends no terName at all, so the server gets an unfiltered query.
        if(!TextUtils.isEmpty(search)){
            map.put("terName",search);
        }
        client.postHttp(this, "https://api.example/sales-center/front/terminal/list", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(MerchantManagementActivity.this,"获取数据失败");
                // Page 1 is never decremented, so a failed refresh retries from page 1.
                if (curpagev > 1) {
                    curpagev--;
                }
                slv_list_data_merchant.stopRefresh();
                slv_list_data_merchant.stopLoadMore();

            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    BaseBean<List<LMenDianBean>> bean = JsonUtil.getS(object.toString(), new TypeToken<BaseBean<List<LMenDianBean>>>() {
                    });
                    // A null or empty data list counts as no results.
                    if(bean.getData() == null || bean.getData().size() == 0){
                        // all_list is empty only if no earlier page was kept, such as after
                        // onRefresh; in that case the empty view is shown.
                        if(all_list.size() == 0){
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                        // On page 1 the list is cleared again; on later pages the items already
                        // loaded stay on screen and only the footer is hidden.
                        if (curpagev == 1) {
                            slv_list_data_merchant.hideFoort();
                            all_list.clear();
                            cAdapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_list_data_merchant.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    }else{
                        ll_system_message_not.setVisibility(View.GONE);
                        // On a refresh, clearing here as well keeps page 1 from being appended to
                        // stale rows.
                        if (curpagev == 1) {
                            all_list.clear();
                        }
                        all_list.addAll(bean.getData());
                        cAdapter.notifyDataSetChanged();
                        // Example: with 25 terminals, pages 1 and 2 return 10 items each and keep
                        // the footer, while page 3 returns 5 and hides it.
                        if (bean.getData().size() < 10) {                        //控制最后一页数据是否显示了加载更多
                            slv_list_data_merchant.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);

                        } else {
                            slv_list_data_merchant.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    }

                    slv_list_data_merchant.stopRefresh();
                    slv_list_data_merchant.stopLoadMore();

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(MerchantManagementActivity.this,"获取数据失败");
                    slv_list_data_merchant.stopRefresh();
                    slv_list_data_merchant.stopLoadMore();
                }
            }
        });

    }

    //申请权限
    private void checkPermi(){
        // Both coarse and fine location must already be granted; if either is missing, both are
        // requested with request code 100.
        if(ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)== PackageManager.PERMISSION_GRANTED&&
                ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED){
            // getLocation is not called directly: the posted runnable sends message what=1, which
            // handleMessage turns into getLocation after initView has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            });
        }else {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                // Results follow the requested order: coarse at index 0, fine at index 1. A
                // cancelled request gives an empty array and takes the else branch, so no list is
                // loaded.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                } else {
                    ToastUtil.show(this,"请打开定位权限！");
                    dialog.dismiss();
                }
                return;
            }
            // Request code 11 comes from startCallPhone; it dials the number stored in phoneNuber,
            // because the permission result does not carry it.
            case 11:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ){
                    callPhone(phoneNuber);
                }else{
                    ToastUtil.showToast(MerchantManagementActivity.this,"授权失败");
                }
            }
        }
    }

    private void getLocation(){
        // The listener is set after startLocation; the tag flag ensures only one callback acts,
        // whichever fix arrives first.
        GDLocationUtil.getInstance().startLocation(this);
        GDLocationUtil.getInstance().setOnLocationListener(new GDLocationUtil.OnLocationListener() {
            @Override
            public void onLocation(TencentLocation location) {
                if(!tag){
                    intlocation = location;
                    tag = true;
                    // A null first fix dismisses the loading dialog without loading anything, and
                    // because tag is already true, no later fix triggers a load.
                    if(location != null){
                        onRefresh();
                    } else {
                        dialog.dismiss();
                    }
                }

            }

        });
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only what=1, sent from checkPermi, is acted on; returning false lets the handler's own
        // handleMessage also run.
        if (message.what == 1) {
            getLocation();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates and drops pending handler messages so that getLocation cannot
        // start after the activity is gone.
        GDLocationUtil.getInstance().stopLocation();
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void itemOnclick(int tag,int position) {
        // The tag values come from the adapter: 1 sends a request for the entry, 2 navigates to
        // it, and 3 dials it.
        switch (tag){
            case 1:
                // The request is sent only when BtnUtil.isFastClick() returns true.
                if (BtnUtil.isFastClick()) {
                    PublicRequest.getActivityGoal(this, all_list.get(position));
                }
                break;
            case 2:
                // The destination fields are stored before the location check, so they are updated
                // even when navigation is refused.
                sAddre = all_list.get(position).getAddress();
                lat = "" + all_list.get(position).getLat();
                lon = "" + all_list.get(position).getLng();
                if (intlocation == null) {
                    ToastUtil.show(this,"无法定位当前位置！");
                    break;
                }
                // The argument order is address, longitude, latitude, matching the parameter order
                // of showCircleDialog.
                showCircleDialog(intlocation.getAddress(),""+intlocation.getLongitude(),""+intlocation.getLatitude());
                break;
            case 3:
                if(!TextUtils.isEmpty(all_list.get(position).getPhone())){
                    phoneNuber = all_list.get(position).getPhone();
                    startCallPhone(phoneNuber);
                }
                break;
        }
    }
    /**
     * 选择导航使用的地图应用
     */
    private void showCircleDialog(final String s ,final String longtitude,final String latitude) {

        // The position of the tapped item, 0 to 2, selects the map app in viewRoute.
        final String[] items = {"高德地图", "百度地图", "腾讯地图"};
        dialogFragment = new CircleDialog.Builder()
                .setTitle("地图导航")
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        viewRoute(position,s,longtitude,latitude);
                    }
                })
                .setItemsManualClose(true)
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    private void viewRoute(int position,String s,String longtitude,String latitude) {
        // The start coordinates come from the current location, so empty or null strings stop here
        // before any URL is built.
        if (longtitude == null || "".equals(longtitude) || latitude == null || "".equals(latitude)) {
            ToastUtil.show(this,"无法定位当前位置！");
            return;
        }
        //设置目的地后的操作
        if (position == 0) {
            gaodeMap(s,latitude,longtitude);
        } else if (position == 1) {
            baiduMap(s,latitude,longtitude);
        }else if(position == 2){
            tengxun(s,latitude,longtitude);//腾讯地图
        }
    }
    //跳转高德地图导航
    private void gaodeMap(String s,String latitude,String longtitude) {
        if (Util.isAppInstalled(this, "com.autonavi.minimap")) {//根据应用包名判断是否安装此App
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The start point is the current location passed in, and the destination is the stored
            // lat, lon and sAddre; both names are Uri-encoded because addresses may contain spaces
            // or non-ASCII text.
            String url ="androidamap://route?sourceApplication=amap&slat="+latitude+"&slon="+longtitude+"&sname="+Uri.encode(s)+"&dlat="+lat+"&dlon="+lon+"&dname="+Uri.encode(sAddre)+"&dev=0&t=0";//高德地图
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
            dialogFragment.dismiss();
        } else {//无软件安装
            ToastUtil.show(this,"您的手机没有安装高德地图");
        }
    }



    //跳转百度地图导航
    private void baiduMap(String s,String latitude,String longtitude) {
        if(Util.isAppInstalled(this,"com.baidu.BaiduMap")){
            // Both points go through GPSUtil.transformGCJ02ToBD09, and the URL declares
            // coord_type=bd09ll, so the latlng values it sends are the converted pairs in
            // [latitude, longitude] order.
            double[] startBD =GPSUtil.transformGCJ02ToBD09(Double.valueOf(latitude),Double.valueOf(longtitude));
            double[] endBD = GPSUtil.transformGCJ02ToBD09(Double.valueOf(lat),Double.valueOf(lon));
            Intent intent = new Intent();
            String url = "baidumap://map/direction?origin=name:"+Uri.encode(s)+"|latlng:"+startBD[0]+","+startBD[1]+"&destination=name:"+Uri.encode(sAddre)+"|latlng:"+endBD[0]+","+endBD[1]+"&mode=driving&sy=3&target=1&coord_type=bd09ll&src=ExampleCompany|exampleapp";
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
            dialogFragment.dismiss();
        }else{
            ToastUtil.show(this,"您的手机没有安装百度地图");
        }
    }

    private void tengxun(String s,String latitude,String longtitude) {
        if(Util.isAppInstalled(this,"com.tencent.map")){
            // The start and destination are sent as latitude,longitude pairs in fromcoord and
            // tocoord, with the names Uri-encoded.
            Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&from="+Uri.encode(s)+"&fromcoord=+"+latitude+", "+longtitude+"+&to=+"+Uri.encode(sAddre)+"+&tocoord="+lat+","+lon+"+&referer=YOUR_TENCENT_MAP_KEY");
            Intent intent = new Intent();
            intent.setData(uri);
            startActivity(intent);
            dialogFragment.dismiss();
        }else{
            ToastUtil.show(this,"您的手机没有安装腾讯地图");
        }
    }

    protected void startCallPhone(String phoneNumber) {
        phoneNuber = phoneNumber;
        // From API 23 the permission is requested at runtime with code 11, and the dial happens
        // later in onRequestPermissionsResult; on older versions a denied permission opens this
        // app's system settings page when a rationale should be shown.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(MerchantManagementActivity.this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MerchantManagementActivity.this, new String[]{Manifest.permission.CALL_PHONE},11);
                return;
            } else {
                callPhone(phoneNumber);
            }
        }else{
            if (ContextCompat.checkSelfPermission(MerchantManagementActivity.this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        MerchantManagementActivity.this, Manifest.permission.CALL_PHONE)) {
                    ToastUtil.showToast(MerchantManagementActivity.this,"请授权");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(MerchantManagementActivity.this,new String[]{Manifest.permission.CALL_PHONE},11);
                }
            } else {
                callPhone(phoneNumber);
            }
        }

    }

    private void callPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard search action triggers a reload, using the trimmed text; returning
        // false leaves the editor's default handling of the action in place.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            search = editText_Search.getText().toString().trim();
            onRefresh();
        }
        return false;
    }

}
