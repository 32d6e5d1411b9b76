/*
 * Shows stores on a Tencent map around the device's position and lets the user open a store card,
 * dial its number or start a route in an external map app. initView builds the map and clusterer
 * and checks location permission; once permission is held, getLocation takes the first fix,
 * centers the map on it and starts getMerchantData and getDataTen. getMerchantData replaces
 * menchant_list, inserts a current-position entry at index 0 when a fix exists and runs Task,
 * whose main-thread callback draws markers tagged with list indexes that marker taps later read
 * back. A marker tap or a row in the ten-item popup writes the destination into lat, lon and
 * sAddre, and showCircleDialog pairs it with the fix in intlocation as the route's start.
 */
package com.solvirio.salesman.activity.me;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talletia.channel.utils.GPSUtil;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.BaseBean;
import com.solvirio.salesman.bean.LMenDianBean;
import com.solvirio.salesman.bean.MyItem;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.BtnUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GDLocationUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.utils.Util;
import com.solvirio.salesman.utils.solvirio.PublicRequest;
import com.solvirio.salesman.widget.BottomListMapPopup;
import com.solvirio.salesman.widget.RoundedImageView;
import com.mylhyl.circledialog.CircleDialog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 *     desc   : 腾讯地图
 */
public class LTencentNewMapActivity extends BaseActivity implements Handler.Callback,TextView.OnEditorActionListener {

    /**
     * Map object taken from mapview in initBaiduMap; every marker and camera call goes through it,
     * so nothing may use it before initBaiduMap has run.
     */
    private TencentMap tencentMap;
    /**
     * Holds only the most recently added marker; each pass of the loops in addMarker and
     * chooseAddMarker overwrites it.
     */
    private Marker mCustomMarker;
    /**
     * Icon chosen by the last addMarker pass, which chooseAddMarker then reuses for every filtered
     * marker.
     */
    private BitmapDescriptor bitmap;
    /**
     * Receives a MyItem for every drawn entry, carrying the same list index as the marker tag; it
     * is emptied before each redraw and on destroy.
     */
    private ClusterManager<MyItem> mClusterManager;
    private DefaultClusterRenderer<MyItem> renderer;
    @Bind(R.id.et_search_merchant_acm)
    EditText et_search_merchant_acm;//搜索的编辑
    @Bind(R.id.rl_customer_detail_acm)
    LinearLayout rl_customer_detail_acm;// 当点击的时候，显示的门店信息 布局
    @Bind(R.id.iv_customer_img_acm)
    ImageView iv_customer_img_acm;//门店图片
    @Bind(R.id.iv_dismiss_customer_acm)
    ImageView iv_dismiss_customer_acm; //关闭门店详情
    @Bind(R.id.tv_customer_name_acm)
    TextView tv_customer_name_acm; //门店名称
    @Bind(R.id.tv_customer_address_acm)
    TextView tv_customer_address_acm; //门店地址
    @Bind(R.id.tv_customer_phone_acm)
    TextView tv_customer_phone_acm; //客服电话
    @Bind(R.id.tv_see_road_acm)
    TextView tv_see_road_acm;
    @Bind(R.id.telManTiv)
    TextView telManTiv;//联系人
    @Bind(R.id.tencentmapRid)
    TextureMapView mapview;//腾讯地图

    @Bind(R.id.mapRid)
    LinearLayout mapRid;
    @Bind(R.id.mapPhoneRid)
    TextView mapPhoneRid;//电话
    @Bind(R.id.ldaoHangRid)
    LinearLayout ldaoHangRid;//导航
    @Bind(R.id.mapLinearLayoutRid)
    LinearLayout mapLinearLayoutRid;
    @Bind(R.id.iv_work_img)
    RoundedImageView iv_work_img;//门店图片

    @Bind(R.id.mapDianName)
    TextView mapDianName;//门店名称
    @Bind(R.id.mapDianType)
    TextView mapDianType;//门店类型
    @Bind(R.id.mapdizhiRid)
    TextView mapdizhiRid;//门店地址
    @Bind(R.id.mapName)
    TextView mapName;//联系人
    @Bind(R.id.mapJuliRid)
    TextView mapJuliRid;//距离
    @Bind(R.id.mapSaomaRid)
    TextView mapSaomaRid;//扫码

    /**
     * Navigation picker currently shown; the three launch methods dismiss it only after they have
     * started an external app.
     */
    private DialogFragment dialogFragment;
    private BaseClient client;
    private Dialog loadDialog;
    private Task task = new Task();
    /**
     * After a successful load with a location fix, index 0 is the current-position entry.
     */
    private List<LMenDianBean> menchant_list = new ArrayList<>();//全部数据
    /**
     * Popup positions index into this list, not into menchant_list, so a list row and a map marker
     * with the same number can be different stores.
     */
    private List<LMenDianBean> tenlist = new ArrayList<>();//列表显示十条
    /**
     * True between onPause and onResume; the marker loops return early while it is set.
     */
    private boolean isFinish = false;
    private Handler handler;
    /**
     * Fix that started the last load; it is replaced only while tag is false, so later fixes are
     * ignored until a refresh clears tag.
     */
    private TencentLocation intlocation = null;
    /**
     * lat, lon and sAddre describe the navigation destination as strings; a marker tap or a list
     * choice writes them and the three map launchers read them.
     */
    private String lat = "";//纬度
    private String lon = "";//经度

    /**
     * Latch for the fix handler: false lets the next fix recenter the map and replace intlocation,
     * and the handler sets it back to true at once.
     */
    private boolean tag = false;
    /**
     * Goes from 0 to 1 on the first handled fix and is never reset, so a later refresh recenters
     * the map but does not reload the stores.
     */
    private int type = 0;// 列表请求一次
    private String sAddre = "";
    private String phoneNuber = "";
    /**
     * Trimmed text of the last search; getMerchantData sends it as terName whenever it is
     * non-empty, so it also narrows any later load.
     */
    private String search = "";

    private String manageType = "";//管理类型，用于点击筛选

    @Override
    public int getContentViewId() {
        return R.layout.activity_tencent_newmap;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        loadDialog = DialogUtil.createLoadingDialog(this, "加载中...");
        // The handler has to exist before checkPermi runs, because checkPermi posts through it
        // when permission is already held.
        handler = new Handler(this);
        client = new BaseClient();
        // checkPermi runs before initBaiduMap, but its granted path only posts a message, so
        // getLocation runs after initView returns, and tencentMap is already set when the first
        // fix moves the camera.
        checkPermi();
        initBaiduMap();
        // The dialog stays up until getMerchantData gets a reply or the permission request is
        // refused.
        loadDialog.show();
        et_search_merchant_acm.setOnEditorActionListener(this);
    }

    /**
     * Starts location updates and handles only the first fix after tag was cleared: it stores the
     * fix, centers the map on it and, on the first fix of this screen, loads both the full store
     * list and the ten-item list. While tag is true, every further fix is dropped, so intlocation
     * keeps the position of the last handled fix.
     */
    private void getLocation() {
        GDLocationUtil.getInstance().startLocation(this);
        GDLocationUtil.getInstance().setOnLocationListener(new GDLocationUtil.OnLocationListener() {
            @Override
            public void onLocation(TencentLocation location) {
                if (!tag) {
                    intlocation = location;
                    tag = true;
                    LatLng poo = new LatLng(location.getLatitude(), location.getLongitude());
                    tencentMap.moveCamera(CameraUpdateFactory.newLatLng(poo));//移动地图中心点

                    if (intlocation != null && type == 0) {
                        // Setting type before the two requests keeps any later fix or refresh from
                        // requesting the lists a second time.
                        type = 1;
                        getMerchantData();
                        getDataTen();//请求十条
                    }

                }
            }
        });

    }

    /**初始化地图及点聚合*/
    private void initBaiduMap() {
        // The clusterer and its renderer are built on this same map; each marker drawn later also
        // hands a MyItem to mClusterManager.
        tencentMap = mapview.getMap();
        tencentMap.getUiSettings().setRotateGesturesEnabled(false);// 设置地图是否可旋转 默认可旋转
        mClusterManager = new ClusterManager<>(this, tencentMap);
        renderer = new DefaultClusterRenderer<MyItem>(this, tencentMap, mClusterManager);
        // With a minimum cluster size of 4, groups smaller than 4 are not merged into one cluster
        // icon; the buckets 5, 10, 20 and 50 are the size steps the renderer groups cluster counts
        // by.
        renderer.setMinClusterSize(4);
        renderer.setBuckets(new int[]{5, 10, 20, 50});
        mClusterManager.setRenderer(renderer);
    }

    /*
    * 添加门店*/
    public void addMarker() {
        // Both the map overlays and the cluster items are cleared first, so repeating a load
        // replaces the markers instead of stacking a second set on top.
        tencentMap.clearAllOverlays();// 清除在地图上各种标记
        mClusterManager.clearItems(); // 清除缓存点(不是清除地图)
        List<MyItem> items = new ArrayList<>();
        // Each entry becomes one marker tagged with its list index and one MyItem with that same
        // index, so a list of 4 yields tags 0 to 3.
        for (int i = 0; i < menchant_list.size(); i++) {
            // isFinish is set in onPause, so a task that completes while the screen is in the
            // background draws no markers.
            if (isFinish){
                return;
            }
            LMenDianBean bean = menchant_list.get(i);
            double latitude = bean.getLat();//纬度
            double longitude = bean.getLng();//经度
            if (bean.getManageType().equals("dangqian")){//当前位置marker
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.left_hp1);
            }else {//其余都正常图标
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.mark8);
            }
            LatLng point = new LatLng(latitude, longitude);//位置
            MarkerOptions mMarkerOptions = new MarkerOptions(point)
                    .icon(bitmap)
                    .flat(false)//覆盖物是否使用3D效果
                    .tag(i)
                    .position(point)//覆盖物的地理位置
                    .anchor(0.5f, 0).infoWindowEnable(true)//覆盖物锚点
                    .title(menchant_list.get(i).getName());//标题
            mCustomMarker = tencentMap.addMarker(mMarkerOptions);
            // Every marker's info window is opened as soon as it is added, showing the entry's
            // name from title.
            mCustomMarker.showInfoWindow();
            mCustomMarker.setClickable(true);
            mCustomMarker.setInfoWindowEnable(true);
            items.add(new MyItem(point, i));
        }

        mClusterManager.addItems(items);
        // The listener is set again on each draw and works from the marker's tag, so it reads
        // whatever menchant_list holds at the moment of the tap.
        tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A tap on a marker whose info window is showing hides the store card; any other
                // tap fills the card from the entry the tag points to.
                if (marker.isInfoWindowShown()){//处于显示状态
                    rl_customer_detail_acm.setVisibility(View.GONE);
                }else {//其他状态
                    // Marker tags are indexes into menchant_list, set by addMarker. This lookup
                    // only matches while the list has not been replaced since the markers were
                    // drawn. Index 0 is the current-position entry when a fix existed.
                    LMenDianBean bean = menchant_list.get((Integer) marker.getTag());
                    menchant_list.set((Integer) marker.getTag(),bean);
                    // The current-position entry carries only coordinates and manageType, so it
                    // never opens the card.
                    if (bean.getManageType().equals("dangqian")){
                        rl_customer_detail_acm.setVisibility(View.GONE);
                    }else {
                        rl_customer_detail_acm.setVisibility(View.VISIBLE);
                        // Storing the coordinates here sets the destination that ldaoHangRid and
                        // tv_see_road_acm later hand to the map apps.
                        lat = bean.getLat()+"";
                        lon = bean.getLng()+"";
                        /**图片*/
                        if (!TextUtils.isEmpty(bean.getPhoto1())){//图片
                            ImageLoaders.display(LTencentNewMapActivity.this,iv_work_img,bean.getPhoto1(),R.mipmap.defalt_image);
                        }else {
                            iv_work_img.setImageResource(R.mipmap.defalt_image);
                        }
                        /**标题*/
                        mapDianName.setText(bean.getName());
                        /**类型*/
                        if (!TextUtils.isEmpty(bean.getTypeName())){
                            mapDianType.setVisibility(View.VISIBLE);
                            // Entries of type recruitment get the gray badge background; every
                            // other entry that has a type name gets the normal one.
                            if (bean.getType().equals("recruitment")){//招商门店
                                mapDianType.setBackgroundResource(R.drawable.map_dian_type_gray);
                            }else {
                                mapDianType.setBackgroundResource(R.drawable.map_dian_type);
                            }
                            mapDianType.setText(bean.getTypeName());
                        }else {
                            // INVISIBLE instead of GONE keeps the badge's space, so the card
                            // layout does not shift between typed and untyped stores.
                            mapDianType.setVisibility(View.INVISIBLE);
                        }
                        /**地址*/
                        mapdizhiRid.setText(bean.getAddress());
                        /**联系人*/
                        mapName.setText("联系人："+bean.getTelMan());
                        /**联系方式*/
                        mapPhoneRid.setText(bean.getPhone());
                        /**距离*/
                        mapJuliRid.setText(bean.getDistanceString());
                        /**扫码*/
                        mapSaomaRid.setText(bean.getLastDayString());
                        // These three listeners are replaced on every tap, so each one acts on the
                        // store tapped last, through the captured bean.
                        mapPhoneRid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(bean.getPhone())){
                                    phoneNuber = bean.getPhone();
                                    startCallPhone(phoneNuber);
                                }
                            }
                        });
                        ldaoHangRid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (intlocation == null) {
                                    ToastUtil.show(LTencentNewMapActivity.this, "无法定位当前位置！");
                                    return;
                                }
                                // Only the address is set here; lat and lon were already set from
                                // this bean when the card opened, and the origin is the current
                                // fix.
                                sAddre = bean.getAddress();
                                showCircleDialog(intlocation.getAddress(),intlocation.getLongitude()+"",intlocation.getLatitude() + "");
                            }
                        });
                        mapLinearLayoutRid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (BtnUtil.isFastClick()){
                                    PublicRequest.getActivityGoal(LTencentNewMapActivity.this,bean);
                                }
                            }
                        });
                    }
                }
                // Returning false leaves the tap unconsumed, so the map's own marker handling
                // still runs after this.
                return false;
            }
        });
    }

    /**
     * 检测定位权限
     */
    private void checkPermi() {
        // Both coarse and fine location must already be granted to skip the request; if either one
        // is missing, both are requested under code 100.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //已经有权限
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is acted on here; the CALL_PHONE request made with code 11 in
        // startCallPhone reaches only the superclass call above.
        if (requestCode == 100) {
            // The length check covers a cancelled request, which returns empty arrays; indexes 0
            // and 1 follow the request order, coarse then fine, and both must be granted.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                ToastUtil.show(this,"请打开定位权限！");
                // Without permission no fix arrives, so no load will ever dismiss the loading
                // dialog; it is closed here instead.
                loadDialog.dismiss();
            }
        }
    }

    @OnClick({R.id.iv_back_acm,
            R.id.tv_see_road_acm,
            R.id.mapRid,
            R.id.positioningRefresh
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_acm:
                finish();
                break;
            case R.id.mapRid:
                if (BtnUtil.isFastClick()) {
                    // Each accepted tap requests the ten-item list again and shows a new popup.
                    getDataTen();
                }
                break;
            case R.id.positioningRefresh:// 定位刷新
                // Clearing tag lets the next fix recenter the map and replace intlocation; type is
                // already 1, so the store lists are not reloaded.
                tag = false;
                getLocation();
                break;
            case R.id.tv_see_road_acm:// 查看路线
                if (intlocation == null) {
                    ToastUtil.show(this, "无法定位当前位置！");
                    break;
                }
                // The origin is the current fix; the destination is whatever lat, lon and sAddre
                // hold from the last store picked on a marker or in the list.
                showCircleDialog(intlocation.getAddress(),intlocation.getLongitude()+"",intlocation.getLatitude() + "");

                break;
        }
    }

    /**
     * Draws markers on the main thread once the task completes and dismisses the loading dialog.
     */
    private class Task extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            // No background work is done; running the task only moves marker drawing into
            // onPostExecute on the main thread.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // An empty manageType draws every entry; otherwise only matching ones are drawn.
            // Drawing runs here on the main thread, then the loading dialog is dismissed.
            if (TextUtils.isEmpty(manageType)){
                addMarker();
            }else {
                chooseAddMarker();
            }
            loadDialog.dismiss();
        }
    }

    /**
     * Draws only the entries whose manageType equals the filter, and keeps each marker's tag at
     * its full-list index so marker taps still find the right entry. For a list of current
     * position, A of type x, B of type y and C of type x, filtered on x, the markers tagged 1 and
     * 3 are drawn and num ends at 2. Filtered markers reuse the bitmap field from the last
     * addMarker pass and get no title.
     */
    private void chooseAddMarker(){
        int num = 0;
        if (menchant_list == null||menchant_list.size()<0){
            return;
        }
        tencentMap.clearAllOverlays();// 清除在地图上各种标记
        mClusterManager.clearItems(); // 清除缓存点(不是清除地图)
        List<MyItem> items = new ArrayList<>();
        for (int i = 0; i < menchant_list.size(); i++) {
            // A pause stops the drawing midway; the method then returns before the cluster items
            // are added and before the toast check.
            if (isFinish){
                return ;
            }
            LMenDianBean bean = menchant_list.get(i);
            if (bean.getManageType().equals(manageType)){
                num ++;
                double latitude = bean.getLat();//纬度
                double longitude = bean.getLng();//经度
                LatLng pointcolse = new LatLng(latitude, longitude);//位置
                MarkerOptions mMarkerOptions = new MarkerOptions(pointcolse)
                        .icon(bitmap)
                        .flat(false)//覆盖物是否使用3D效果
                        .tag(i)
                        .position(pointcolse)//覆盖物的地理位置
                        .anchor(0.5f, 0);//覆盖物锚点
                mCustomMarker = tencentMap.addMarker(mMarkerOptions);
                mCustomMarker.showInfoWindow();
                mCustomMarker.setClickable(true);
                items.add(new MyItem(pointcolse, i));
            }
        }
        mClusterManager.addItems(items);
        // num counts drawn markers. Zero shows a toast, which goes through the main looper.
        if (num == 0){
            showToast("暂无该类型门店");
        }
    }

    // 子线程 弹出 toast
    private void showToast(String s){
        // The worker thread only posts to the main looper, where the toast is shown; the posted
        // runnable holds the activity until it runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(LTencentNewMapActivity.this,s);
                    }
                });
            }
        }).start();
    }


    @Override
    public boolean handleMessage(Message message) {
        // What 1 is the only message; checkPermi posts it when location permission is already
        // held.
        if (message.what == 1) {
            getLocation();
        }

        return false;
    }

    /**按下搜索的时候，监听*/
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search key reloads; the text is kept in search so the request can include it,
        // and an empty query sends no terName and brings back the unfiltered list.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//按下搜索键
            search = et_search_merchant_acm.getText().toString().trim();
            getMerchantData();
        }
        // Returning false lets the editor's default action handling continue.
        return false;
    }

    private void getMerchantData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "-1");
        // Coordinates are sent only when a fix exists; a search entered before the first fix goes
        // out without them.
        if (intlocation != null) {
            map.put("lat", "" + intlocation.getLatitude());
            map.put("lng", "" + intlocation.getLongitude());
        }
        if (!TextUtils.isEmpty(search)){//key
            map.put("terName",search);
        }
        client.postHttp(this, "https://sales-api.example/sales-center/front/terminal/list", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                loadDialog.dismiss();
                ToastManager.showShortText(LTencentNewMapActivity.this, "数据获取门店失败");
            }

            @Override
            public void onSuccess(Object object) {
                // The loading dialog is dismissed on every reply, including the empty-data and
                // parse-failure paths below.
                loadDialog.dismiss();
                try {
                    BaseBean<List<LMenDianBean>> bean = JsonUtil.getS(object.toString(), new TypeToken<BaseBean<List<LMenDianBean>>>() {});
                    // Without a fix, an empty reply keeps the list the drawn markers index into.
                    if (bean.getData() == null || intlocation == null && bean.getData().size() == 0) {
                        ToastUtil.show(LTencentNewMapActivity.this, "数据获取门店失败");
                        return;
                    }
                    // The old list object is emptied before the field is pointed at the reply's
                    // list.
                    menchant_list.clear();
                    menchant_list = bean.getData();
                    if (intlocation != null) {
                        LMenDianBean lMenDianBean = new LMenDianBean();
                        lMenDianBean.setLat(intlocation.getLatitude());
                        lMenDianBean.setLng(intlocation.getLongitude());
                        lMenDianBean.setManageType("dangqian");
                        // With a fix, the current-position entry goes in at index 0 before any marker is drawn.
                        // Marker tag 0 is therefore the user's own spot and store tags start at 1; a
                        // list of 3 stores becomes 4 markers tagged 0 to 3.
                        menchant_list.add(0,lMenDianBean);
                    }
                    if (menchant_list == null || menchant_list.size() == 0) {
                        ToastUtil.show(LTencentNewMapActivity.this, "数据获取门店失败");
                    } else {
                        // A fresh Task is created each time because an AsyncTask instance can be
                        // executed only once.
                        task = new Task();
                        task.execute();
                    }

                } catch (JSONException e) {
                    // A parse failure is thrown before menchant_list is touched, so the list and
                    // the drawn markers stay as they were.
                    e.printStackTrace();
                    ToastManager.showShortText(LTencentNewMapActivity.this, "数据获取门店失败");
                }
            }
        });
    }

    @Override
    protected void onStart() {
        // The map view needs each activity lifecycle call forwarded to it, in step with the
        // activity's own.
        super.onStart();
        mapview.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
        // Clearing isFinish here lets the next Task draw again once the screen is back in front.
        isFinish = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mapview.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFinish = true;
        mapview.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapview.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Markers and cluster items are released before the map view is destroyed, and location
        // updates stop so that no fix arrives afterward.
        tencentMap.clearAllOverlays();
        mClusterManager.clearItems();
        mapview.onDestroy();
        GDLocationUtil.getInstance().stopLocation();
        if (handler != null) {
            // A null token removes every pending callback and message, including a permission
            // message that has not yet reached handleMessage.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Requests the first page of ten stores, with the fix when one exists, and shows them in a
     * bottom popup anchored at mapRid; menchant_list and the markers are not touched.
     */
    private void getDataTen() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        if (intlocation != null) {
            map.put("lat", "" + intlocation.getLatitude());
            map.put("lng", "" + intlocation.getLongitude());
        }
        client.postHttp(this, "https://sales-api.example/sales-center/front/terminal/list", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(LTencentNewMapActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // Any open store card is hidden before the list appears.
                    rl_customer_detail_acm.setVisibility(View.GONE);
                    BaseBean<List<LMenDianBean>> bean = JsonUtil.getS(object.toString(), new TypeToken<BaseBean<List<LMenDianBean>>>() {});
                    tenlist = bean.getData();
                    if (tenlist == null || tenlist.size() == 0) {
                        return;
                    }
                    final BottomListMapPopup popups = new BottomListMapPopup(LTencentNewMapActivity.this, bean.getData());
                    popups.setBottomOnClickListener(new BottomListMapPopup.BottomOnClickListener() {
                        @Override
                        public void itemOnclick(int tag, int position) {
                            switch (tag) {
                                case 1:
                                    if (BtnUtil.isFastClick()) {
                                        PublicRequest.getActivityGoal(LTencentNewMapActivity.this,tenlist.get(position));
                                    }
                                    break;
                                case 2:
                                    if (intlocation == null) {
                                        ToastUtil.show(LTencentNewMapActivity.this, "无法定位当前位置！");
                                        break;
                                    }
                                    // Choosing a list row overwrites any destination set earlier
                                    // from a marker tap.
                                    sAddre = tenlist.get(position).getAddress();
                                    lat = tenlist.get(position).getLat()+"";
                                    lon = tenlist.get(position).getLng()+"";
                                    showCircleDialog(intlocation.getAddress(),intlocation.getLongitude()+"",intlocation.getLatitude() + "");
                                    break;
                                case 3:
                                    if (!TextUtils.isEmpty(tenlist.get(position).getPhone())) {
                                        phoneNuber = tenlist.get(position).getPhone();
                                        startCallPhone(phoneNuber);
                                    }
                                    break;
                            }
                            // The popup closes after every row action, also when navigation
                            // stopped for lack of a fix.
                            popups.dismiss();
                        }
                    });
                    popups.show(mapRid);

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(LTencentNewMapActivity.this, "获取数据失败");
                }

            }
        });

    }

    /* 弹出地图选择框  */
    private void showCircleDialog(final String s,final String longtitude, final String latitude) {
        // Item positions map to viewRoute: 0 to gaodeMap, 1 to baiduMap and 2 to tengxun, so
        // reordering this array means changing viewRoute as well.
        final String[] items = new String[]{"高德地图", "百度地图", "腾讯地图"};
        // Items do not close the dialog on their own; a launcher dismisses it after starting its
        // app, while a missing app leaves it open for another choice.
        dialogFragment = new CircleDialog.Builder()
                .setTitle("地图导航")
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The origin arrives longitude first, as the callers pass it; viewRoute
                        // hands it on to the launchers latitude first.
                        viewRoute(position,s,longtitude,latitude);
                    }
                })
                .setItemsManualClose(true)//点击不能自动关闭，需手动调用dismiss()
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }
    /*绘制导航路线*/
    private void viewRoute(int position,String  s, String longtitude,String latitude) {
        // Only the origin strings are tested here; each launcher reads the destination fields
        // itself.
        if (longtitude == null || "".equals(longtitude) || latitude == null || "".equals(latitude)) {
            ToastUtil.show(this, "无法定位当前位置！");
            return;
        }
        if (position == 0) {//高德地图
            gaodeMap(s, latitude, longtitude);
        }else if (position == 1){//百度地图
            baiduMap(s,latitude,longtitude);
        }else if (position == 2){//腾讯地图
            tengxun(s,latitude,longtitude);
        }
    }

    /**高德地图*/
    private void gaodeMap(String  s,String latitude,String longtitude){
        // Util.isAppInstalled gates the launch by package name, so no intent is sent when the app
        // is missing.
        if (Util.isAppInstalled(this, "com.autonavi.minimap")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The origin comes from the fix passed in and the destination from the fields lat, lon
            // and sAddre; both place names are URI-encoded so spaces and Chinese text survive in
            // the query.
            String url = "androidamap://route?sourceApplication=amap" + "&slat=" + latitude + "&slon=" + longtitude + "&sname=" + Uri.encode(s) + "&dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(sAddre) + "&dev=0" + "&t=0";
            uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
            dialogFragment.dismiss();
        } else {
            ToastUtil.show(this, "您的手机没有安装高德地图");
        }
    }

    /**百度地图*/
    private void baiduMap(String  s,String latitude,String longtitude){
        if (Util.isAppInstalled(this, "com.baidu.BaiduMap")) {
            // Both points are converted from GCJ-02 to BD-09 because the URL declares
            // coord_type=bd09ll; Double.valueOf needs lat and lon to hold a store's numbers, which
            // a marker tap or a list choice provides.
            double[] start = GPSUtil.transformGCJ02ToBD09(Double.valueOf(latitude), Double.valueOf(longtitude));
            double[] gps = GPSUtil.transformGCJ02ToBD09(Double.valueOf(lat), Double.valueOf(lon));
            Uri uri;
            Intent intent = new Intent();
            String url = "baidumap://map/direction?origin=name:" + Uri.encode(s) + "|latlng:" + start[0] + "," + start[1] + "&destination=" + "name:" + Uri.encode(sAddre) + "|latlng:" + gps[0] + "," + gps[1] + "&mode=driving&sy=3&target=1&coord_type=bd09ll&src=YOUR_COMPANY|YOUR_APP";
            uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
            dialogFragment.dismiss();
        } else {
            ToastUtil.show(this, "您的手机没有安装百度地图");
        }
    }

    /**腾讯地图*/
    private void tengxun(String  s,String latitude,String longtitude ){
        if (Util.isAppInstalled(this, "com.tencent.map")) {
            // Coordinates go in unconverted, unlike in baiduMap; the origin is the fix and the
            // destination is the fields lat, lon and sAddre.
            Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&from="+Uri.encode(s)+"&fromcoord=+"+latitude+", "+longtitude+"+&to=+"+Uri.encode(sAddre)+"+&tocoord="+lat+","+lon +"+&referer=YOUR_QQMAP_KEY");
            Intent intent = new Intent();
            intent.setData(uri);
            startActivity(intent);
            dialogFragment.dismiss();
        } else {
            ToastUtil.show(this, "您的手机没有安装腾讯地图");
        }
    }


    /**
     * 打电话 android6.0以后危险权限的授权问题，
     */
    protected void startCallPhone(String phoneNumber) {
        phoneNuber = phoneNumber;
        //检查权限(NEED_PERMISSION)是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(LTencentNewMapActivity.this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {   //权限还没有授予，需要在这里写申请权限的代码
                // Without the permission, the method requests it under code 11 and returns, so
                // this tap places no call.
                ActivityCompat.requestPermissions(LTencentNewMapActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 11);
                return;
            } else {    //否则已经授权。做打电话的操作
                callPhone(phoneNumber);
            }
        } else {    //6.0以下
            if (ContextCompat.checkSelfPermission(LTencentNewMapActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {      //表示没有授权CALL_PHONE
                //   shouldShowRequestPermissionRationale()方法
                //（1）在允许询问时返回true
                //（2）在权限通过或者权限被禁止时不再提示返回false
                if (ActivityCompat.shouldShowRequestPermissionRationale(LTencentNewMapActivity.this, Manifest.permission.CALL_PHONE)) {
                    ToastUtil.showToast(LTencentNewMapActivity.this, "请授权");
                    //打开设置中当前 App 的详情页，用户可手动开启权限
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(LTencentNewMapActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 11);
                }
            } else {
                callPhone(phoneNumber);
            }

        }

    }

    /**
     * 打开拨号界面
     */
    private void callPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still starts the call
        // there.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task rather than on top of this
        // screen's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


}
