/*
 * Shows a supplier coverage map: it fetches merchants and supplier options for a user from a
 * server, places each merchant as a marker and cluster item on a Baidu map, and opens a detail
 * panel when one is tapped. A right-hand drawer picks one supplier to filter the fetch, and the
 * search box can swap the queried user for a subordinate channel's user. Every reload goes through
 * getData, whose results reach the map through an AsyncTask whose onPostExecute calls addMarker.
 * The route button in the panel checks location permission, reads the current position and passes
 * both points to an external navigation app by URI.
 */
package com.talletia.channel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.talletia.channel.adapter.SupplierMapAdapter;
import com.talletia.channel.bean.ChannelBean;
import com.talletia.channel.bean.CityBean;
import com.talletia.channel.bean.SupplierMapBean;
import com.talletia.channel.clusterutil.clustering.Cluster;
import com.talletia.channel.clusterutil.clustering.ClusterItem;
import com.talletia.channel.clusterutil.clustering.ClusterManager;
import com.talletia.channel.utils.GPSUtil;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.LocationAddress;
import com.drarilor.business.util.BaiduLocationManager;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.utils.Util;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, editor-action and map-loaded listener, so onClick, onEditorAction and
 * onMapLoaded below are called by the views and the map set up in initView.
 */
public class SupplierMapActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener,BaiduMap.OnMapLoadedCallback {

    private ImageView iv_back_asm;
    private EditText et_search_merchant_asm;
    private LinearLayout ll_supplier_map_layout,ll_search_layout;
    private TextView tv_supplier_name_map;
    private ImageView iv_flag_supplier_map,iv_dismiss_customer_supplier,iv_customer_img_supplier;
    private RelativeLayout rl_customer_detail_supplier;
    private TextView tv_customer_name_supplier,tv_customer_address_supplier;
    private TextView tv_customer_phone_supplier;
    private TextView tv_see_road_supplier;

    /**
     * Drawer that holds the supplier grid; gestures cannot open it, so it opens only from the
     * supplier button click.
     */
    private DrawerLayout base_drawer_supplier_map;
    private TextView tv_cancel_drawer_terminal,tv_ok_drawer_terminal,tv_address_right_drawer;
    private RecyclerView rcv_city_list_terminal;
    private NestedScrollView nsv_search_layout;
    private SupplierMapAdapter adapter;

    private MapView map_supplier;
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    private MapStatus mCurrentMapStatus;
    /**
     * Receives map status and marker events from the map and groups MyItem points into clusters;
     * cleared and refilled on each reload.
     */
    private ClusterManager<MyItem> mClusterManager;
    /**
     * Kept in step with the drawer listener so the back key can close the drawer instead of
     * leaving the screen.
     */
    private boolean isShowDrawer = false;
    /**
     * Set in onPause and cleared in onResume; addMarker checks it on each item and stops adding
     * markers while the screen is paused.
     */
    private boolean isFinish = false;
    /**
     * Committed supplier position in supplier_list, or -1 for no filter. It is a plain index, so
     * after a reload it selects whatever option sits at that position in the newly fetched list.
     */
    private int determine_choice_index = -1;
    /**
     * Position tapped in the drawer but not yet confirmed; OK copies it into
     * determine_choice_index and Cancel resets it from there.
     */
    private int temporary_choice_index = -1;
    private List<CityBean> supplier_list = new ArrayList<>();
    private Dialog dialog;
    private BaseClient client;
    /**
     * Supplier id sent as "vid"; -1 means the parameter is left out and no supplier filter
     * applies.
     */
    private int supplier_id = -1;
    /**
     * Destination of the route: the coordinates and address of the last tapped merchant, copied as
     * strings by the cluster item click listener.
     */
    private String lat = "",lon = "",sAddre = "";
    /**
     * Read from App.user when the activity is constructed, so a logged-in user must exist by then;
     * search results can replace it and clearing the search restores it.
     */
    private int userId = App.user.getUserId();

    /**
     * Merchants of the last successful fetch; a MyItem index and a marker title both point at a
     * position in this list.
     */
    private List<SupplierMapBean> map_list = new ArrayList<>();
    private LayoutInflater mInflater;
    private DialogFragment dialogFragment;
    @Override
    public int getContentViewId() {
        return R.layout.activity_supplier_map;
    }

    @Override
    public void initView() {
        //设置状态栏颜色
        setColorStatu(R.color.white, true, 0x30);
        client = new BaseClient();
        // One loading dialog is reused; each caller shows it before getData, and every branch of
        // getData's callbacks dismisses it.
        dialog = DialogUtil.createLoadingDialog(this, "加载中...");
        mInflater = LayoutInflater.from(this);

        iv_back_asm = (ImageView) findViewById(R.id.iv_back_asm);
        iv_flag_supplier_map = (ImageView) findViewById(R.id.iv_flag_supplier_map);
        iv_dismiss_customer_supplier =(ImageView) findViewById(R.id.iv_dismiss_customer_supplier);
        iv_customer_img_supplier = (ImageView) findViewById(R.id.iv_customer_img_supplier);
        et_search_merchant_asm = (EditText) findViewById(R.id.et_search_merchant_asm);
        ll_supplier_map_layout = (LinearLayout) findViewById(R.id.ll_supplier_map_layout);
        ll_search_layout = (LinearLayout) findViewById(R.id.ll_search_layout);
        rl_customer_detail_supplier = (RelativeLayout) findViewById(R.id.rl_customer_detail_supplier);
        tv_supplier_name_map = (TextView) findViewById(R.id.tv_supplier_name_map);
        tv_cancel_drawer_terminal = (TextView) findViewById(R.id.tv_cancel_drawer_terminal);
        tv_ok_drawer_terminal = (TextView) findViewById(R.id.tv_ok_drawer_terminal);
        tv_address_right_drawer = (TextView) findViewById(R.id.tv_address_right_drawer);
        tv_customer_name_supplier = (TextView) findViewById(R.id.tv_customer_name_supplier);
        tv_customer_address_supplier = (TextView) findViewById(R.id.tv_customer_address_supplier);
        tv_customer_phone_supplier = (TextView) findViewById(R.id.tv_customer_phone_supplier);
        tv_see_road_supplier = (TextView) findViewById(R.id.tv_see_road_supplier);

        base_drawer_supplier_map = (DrawerLayout) findViewById(R.id.base_drawer_supplier_map);
        rcv_city_list_terminal = (RecyclerView) findViewById(R.id.rcv_city_list_terminal);
        nsv_search_layout = (NestedScrollView) findViewById(R.id.nsv_search_layout);
        map_supplier = (MapView) findViewById(R.id.map_supplier);
        // Zoom buttons are hidden; zoom changes only by gestures or by the cluster click handler.
        map_supplier.showZoomControls(false);
        mBaiduMap = map_supplier.getMap();
        // The map and cluster manager must exist before getData runs at the end of this method,
        // since its callback clears them and adds items.
        initBaiduMap();

        tv_address_right_drawer.setText("供应商选择");

        //drawerlayout右侧控件手势禁止，不可以打开右侧弹窗
        base_drawer_supplier_map.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Only the open and closed events matter here; they drive isShowDrawer for onKeyDown.
        base_drawer_supplier_map.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                isShowDrawer = true;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                isShowDrawer = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        et_search_merchant_asm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs on every edit, so each change of the text sends a request. Blank text hides the
            // result list, restores the logged-in user and reloads the map; any other text starts
            // a channel search without touching the map.
            @Override
            public void afterTextChanged(Editable s) {
                String search = s.toString().trim();
                if(search == null || "".equals(search)){
                    nsv_search_layout.setVisibility(View.GONE);
                    userId = App.user.getUserId();
                    dialog.show();
                    getData();
                }else{
                    searchChannel(search);
                }
            }
        });


        iv_back_asm.setOnClickListener(this);
        iv_dismiss_customer_supplier.setOnClickListener(this);
        ll_supplier_map_layout.setOnClickListener(this);
        tv_cancel_drawer_terminal.setOnClickListener(this);
        tv_ok_drawer_terminal.setOnClickListener(this);
        tv_see_road_supplier.setOnClickListener(this);
        et_search_merchant_asm.setOnEditorActionListener(this);

        // First load uses the logged-in user and no supplier filter, since supplier_id starts at
        // -1.
        dialog.show();
        getData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_asm:
                finish();
                break;
            case R.id.iv_dismiss_customer_supplier:
                rl_customer_detail_supplier.setVisibility(View.GONE);
                break;
            // Before opening, the grid highlight is reset to the committed choice, so a choice
            // tapped earlier and cancelled does not stay highlighted.
            case R.id.ll_supplier_map_layout:
                if(adapter != null){
                    adapter.updataFlag(determine_choice_index);
                }
                base_drawer_supplier_map.openDrawer(Gravity.END);
                break;
            case R.id.tv_cancel_drawer_terminal:// 侧滑条件筛选 取消
                // Discards the tapped but unconfirmed position; the map is not reloaded.
                temporary_choice_index = determine_choice_index;
                base_drawer_supplier_map.closeDrawer(Gravity.END);
                break;
            case R.id.tv_ok_drawer_terminal:// 侧滑条件筛选 确定
                // Commits the tapped position and reloads. For example with five options and
                // position 2, supplier_id becomes the id of the third option and its label is
                // shown; a position of -1 or one outside the list sends no "vid" and shows the
                // default label.
                determine_choice_index = temporary_choice_index;
                if(determine_choice_index >= 0 && determine_choice_index < supplier_list.size()){
                    supplier_id = supplier_list.get(determine_choice_index).getId();
                    tv_supplier_name_map.setText(supplier_list.get(determine_choice_index).getOption());
                }else{
                    supplier_id = -1;
                    tv_supplier_name_map.setText("供应商选择");
                }
                base_drawer_supplier_map.closeDrawer(Gravity.END);
                dialog.show();
                getData();
                break;
            case R.id.tv_see_road_supplier://查看路线
                checkPermi();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilt after every successful fetch because supplier_list is replaced by a new list; the
     * grid shows three options per row, so seven options take three rows.
     */
    private void setSupplierMapAdapter(){
        adapter = new SupplierMapAdapter(this,supplier_list);
        GridLayoutManager manager = new GridLayoutManager(this,3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcv_city_list_terminal.setLayoutManager(manager);
        rcv_city_list_terminal.setAdapter(adapter);
        adapter.setOnItemClickListener(new SupplierMapAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityBean bean, int position) {
                // Tapping the already highlighted position does nothing; any other tap is stored
                // only as the temporary choice until OK is pressed.
                if(position != adapter.getFlag()){
                    temporary_choice_index = position;
                    adapter.updataFlag(position);
                }
            }
        });
    }

    private void initBaiduMap() {
        mUiSettings = mBaiduMap.getUiSettings();
        //设置是否允许俯视手势，默认是允许的
        mUiSettings.setOverlookingGesturesEnabled(false);
        //设置是否允许旋转手势，默认是允许的
        mUiSettings.setRotateGesturesEnabled(false);
        // 设置地图最大的缩放比例和最小的缩放比例
        mBaiduMap.setMaxAndMinZoomLevel(25, 10);
        mClusterManager = new ClusterManager<MyItem>(this, mBaiduMap);
        // The cluster manager takes both status changes and marker clicks, so marker clicks reach
        // the listeners set on it below.
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        // Lets onMapLoaded re-apply the centre saved by addMarker once the map finishes loading.
        mBaiduMap.setOnMapLoadedCallback(this);//地图加载完成回调

        // 点击单个跟多个重叠标记物
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                // Each cluster tap zooms in one level unless the map is at the maximum; at zoom 14
                // the map goes to 15, at 25 nothing happens.
                if (mBaiduMap.getMapStatus().zoom < mBaiduMap.getMaxZoomLevel()) {
                    float newZoom = mBaiduMap.getMapStatus().zoom + 1;
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(newZoom));
                }
                return false;
            }
        });

        /**
         * 点击单个标注物回调
         */
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem myItem) {
                // The item's index is its position in map_list as set by addMarker, so this lookup
                // relies on map_list not being replaced between adding the items and the tap.
                SupplierMapBean bean = map_list.get(myItem.getIndex());
                // Stored as strings because the route methods later parse them with
                // Double.valueOf.
                lat = ""+bean.getLatitude();
                lon = ""+ bean.getLongitude();
                sAddre = bean.getAddress();
                tv_customer_name_supplier.setText(bean.getUserName());
                tv_customer_address_supplier.setText(bean.getAddress());
                tv_customer_phone_supplier.setText(bean.getMobile());
                //加载客户图片
                Glide.with(SupplierMapActivity.this).load(bean.getUrl())
                        .error(R.drawable.bg_error_img)
                        .into(iv_customer_img_supplier);
                rl_customer_detail_supplier.setVisibility(View.VISIBLE);
                return false;
            }
        });

    }

    /**
     * Posts the current userId, plus "vid" when a supplier is chosen. On code 0 it clears the map,
     * replaces the supplier options and rebuilds the grid, then replaces the merchant list and, if
     * it has entries, starts Task to place markers.
     */
    private void getData(){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // Uses the userId field, so a channel picked from search results changes whose merchants
        // are fetched.
        params.put("userId",userId);
        if(supplier_id != -1){
            params.put("vid",supplier_id);
        }
        client.postHttpRequest("http://203.0.113.10:8604/customerManagement/getSupplierCoverageList.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(SupplierMapActivity.this, "数据获取失败");
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if(jsonObject.getInt("code") == 0){
                        // The old markers and cluster items are removed before parsing, so an
                        // empty merchant list leaves the map blank.
                        mBaiduMap.clear();
                        mClusterManager.clearItems();
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        // Options and merchants both come from the "obj" object, under the keys
                        // "options" and "merchants".
                        supplier_list = JsonUtil.getList(obj.toString(), "options", new TypeToken<List<CityBean>>() {});
                        setSupplierMapAdapter();

                        map_list = JsonUtil.getList(obj.toString(), "merchants", new TypeToken<List<SupplierMapBean>>() {});
                        if(map_list != null && map_list.size() > 0){
                            Task task = new Task();
                            task.execute();
                        }else{
                            // No merchants: the dialog is closed here because Task, which would
                            // close it, is not started.
                            ToastUtil.show(SupplierMapActivity.this,"暂无数据");
                            dialog.dismiss();
                        }
                    }else{
                        dialog.dismiss();
                        ToastUtil.show(SupplierMapActivity.this,jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtil.show(SupplierMapActivity.this, "数据获取失败");
                }
            }
        });
    }

    /**
     * 搜索所属渠道
     * @param s
     */
    private void searchChannel(String s){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId",App.user.getUserId());
        params.put("channelName",s);
        client.postHttpRequest("http://203.0.113.10:8604/customerManagement/getSubordinateChannel.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(SupplierMapActivity.this, "数据获取失败");
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if(jsonObject.getInt("code") == 0){
                        // The channel list is read directly from the "obj" key of the full
                        // response.
                        List<ChannelBean> list = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<ChannelBean>>() {

                        });
                        if(list != null && list.size() > 0){
                            showSearchData(list);
                        }else{
                            ToastUtil.show(SupplierMapActivity.this,"暂无相关搜索");
                        }
                    }else{
                        ToastUtil.show(SupplierMapActivity.this,jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces any earlier results: the container is emptied, then one row per channel is inflated
     * in list order. Tapping a row makes that channel's user the queried user, hides the results
     * and reloads the map.
     */
    private void showSearchData(List<ChannelBean> list){
        nsv_search_layout.setVisibility(View.VISIBLE);
        ll_search_layout.removeAllViews();
        for(int i = 0;i < list.size();i++){
            // The row is inflated with its parent but not attached, so addView below is what
            // places it in the list.
            View view = mInflater.inflate(R.layout.item_select_car_brand_item,ll_search_layout,false);
            final ChannelBean bean = list.get(i);
            TextView tv_car_brand_name = (TextView) view.findViewById(R.id.tv_car_brand_name);
            tv_car_brand_name.setText(bean.getChannelName());
            tv_car_brand_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userId = bean.getUserId();
                    nsv_search_layout.setVisibility(View.GONE);
                    dialog.show();
                    getData();
                }
            });
            ll_search_layout.addView(view);
        }
    }

    /**
     * 将集合数据添加到地图
     */
    private void addMarker() {
        mBaiduMap.clear();
        mClusterManager.clearItems();
        List<MyItem> items = new ArrayList<MyItem>();
        for(int i = 0;i < map_list.size();i++){
            // Stops once the screen is paused; items collected so far are not handed to the
            // cluster manager, because the return skips addItems.
            if(isFinish){
                return;
            }
            SupplierMapBean bean = map_list.get(i);
            double latitude = bean.getLatitude();
            double longitude = bean.getLongitude();
            if(i == 0){
                //设置地图中心点以及缩放级别
                //地图Status类是地图状态封装类，它保存了地图状态的所有参数。
                mCurrentMapStatus = new MapStatus
                        .Builder()
                        .target(new LatLng(latitude, longitude))
                        .zoom(15)
                        .build();
                //动画的方式到地图状态
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mCurrentMapStatus));
            }
            // A bitmap descriptor is built from the same resource on every pass of the loop.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.mark);
            LatLng point = new LatLng(latitude, longitude);//定义Maker坐标点
            OverlayOptions option = new MarkerOptions().title(i+"")
                    .position(point)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
            items.add(new MyItem(point,i));
        }
        // Items are handed over in one batch after the loop, so clustering sees the full set at
        // once.
        mClusterManager.addItems(items);
    }

    /**
     * Returns true for the search action or the Enter key, which consumes the event; the search
     * itself already runs from the text watcher.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }

    /**
     * With the drawer open, Back closes it; otherwise it finishes the activity. The method returns
     * false for every key, including Back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(isShowDrawer){
                base_drawer_supplier_map.closeDrawer(Gravity.END);
            }else{
                finish();
            }
        }
        return false;
    }

    /**
     * Animates to the status saved by the first merchant in addMarker, so the map centres on it
     * once loading has finished.
     */
    @Override
    public void onMapLoaded() {
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mCurrentMapStatus));
    }

    //检测权限
    private void checkPermi() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                ||ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                !=PackageManager.PERMISSION_GRANTED) {
            ActivityCompat
                    .requestPermissions(this,new String[]{
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION},
                            100);
        } else {
           getLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Results follow the order of the requested array, so index 0 is coarse and index 1 is
            // fine; both must be granted, and a shorter result array counts as a refusal.
            if(grantResults.length > 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                //允许权限，获取定位
                getLocation();
            } else {
                ToastManager.showShortText(SupplierMapActivity.this, "请打开定位权限！");
            }
        }
    }

    /**
     * BaiduLocationManager reports through a callback; a null location shows a message, otherwise
     * the current address and its coordinates open the app chooser dialog.
     */
    private void getLocation(){
        BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress location) {
                if(location != null){
                    showCircleDialog(location.getAddress(),location.getLongtitude(),location.getLatitude());
                }else{
                    ToastManager.showShortText(SupplierMapActivity.this, "无法定位你当前位置");
                }
            }
        });
    }

    /**
     * Parameters arrive as address, longitude, latitude. With manual close on, picking an app
     * leaves the dialog open; only a successful launch in the route methods dismisses it, so after
     * a "not installed" message the user can pick the other entry.
     */
    private void showCircleDialog(final String s, final String longtitude, final String latitude) {
        String[] items = {"高德地图","百度地图"};
        dialogFragment = new CircleDialog.Builder()
                .setTitle("地图导航")
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        viewRoute(position,s,longtitude,latitude);
                    }
                })
                .setItemsManualClose(true)
                .setNegative("取消",null)
                .show(getSupportFragmentManager());
    }

    /**
     * Empty or null start coordinates are rejected before any parsing. Position 0 and 1 match the
     * order of the dialog items, and the coordinate arguments are passed on as latitude then
     * longitude.
     */
    private void viewRoute(int position,String s,String longtitude,String latitude){
        if(longtitude == null || "".equals(longtitude) || latitude == null || "".equals(latitude)){
            ToastManager.showShortText(this, "无法定位当前位置！");
            return;
        }
        if(position == 0){
            gaodeMap(s,latitude,longtitude);
        }else if(position == 1){
            baiduMap(s,latitude,longtitude);
        }
    }

    /**
     * Both the current position and the stored destination are passed through
     * GPSUtil.bd09_To_Gcj02 before use; element 0 of each result goes into the latitude field and
     * element 1 into the longitude field of the route URI.
     */
    private void gaodeMap(String s,String latitude,String longtitude){
        if(Util.isAppInstalled(this,"com.autonavi.minimap")){
            //需要真实的起点
            double[] location_start = GPSUtil.bd09_To_Gcj02(Double.valueOf(latitude),Double.valueOf(longtitude));
            //需要真实的终点
            double[] location_end = GPSUtil.bd09_To_Gcj02(Double.valueOf(lat),Double.valueOf(lon));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            String url = "androidamap://route?sourceApplication=amap&" +
                    "slat="+location_start[0]+
                    "&slon="+location_start[1]+
                    "&sname="+Uri.encode(s)+
                    "&dlat="+location_end[0]+
                    "&dlon="+location_end[1]+
                    "&dname="+Uri.encode(sAddre)+
                    "&dev=0&t=0";
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
            dialogFragment.dismiss();
        }else{
            ToastManager.showShortText(this, "您的手机没有安装高德地图");
        }
    }

    /**
     * Coordinates go in unchanged and the URI declares them with coord_type=bd09ll; the driving
     * mode is set in the same query.
     */
    private void baiduMap(String s,String latitude,String longtitude){
        if(Util.isAppInstalled(this,"com.baidu.BaiduMap")){
            Intent intent = new Intent();
            String url = "baidumap://map/direction?" +
                    "origin=name:" + Uri.encode(s) +
                    "|latlng:"+latitude+","+longtitude+
                    "&destination=name:"+Uri.encode(sAddre)+"|latlng:"+lat+","+lon+
                    "&mode=driving&sy=3&target=1&coord_type=bd09ll&src=ExampleCorp|exampleapp";
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
            dialogFragment.dismiss();
        }else{
            ToastManager.showShortText(this, "您的手机没有安装百度地图");
        }
    }

    /**
     * Cluster point for one merchant; its index links a tapped item back to map_list. Being an
     * inner class, each instance also keeps a reference to the activity.
     */
    public class MyItem implements ClusterItem {

        private final LatLng mPosition;
        private int index;

        public MyItem(LatLng latLng,int index) {
            mPosition = latLng;
            this.index = index;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        public int getIndex(){
            return index;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // The cluster manager asks each item for its icon; a new descriptor is created from
            // the same drawable on each call.
            return BitmapDescriptorFactory.fromResource(R.drawable.t5);
        }
    }


    /**
     * Overlays are cleared before the MapView is destroyed, while the map object is still usable.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBaiduMap.clear();
        map_supplier.onDestroy();
    }

    /**
     * MapView lifecycle calls are forwarded from the activity's own callbacks, as the map SDK
     * requires.
     */
    @Override
    protected void onResume() {
        super.onResume();
        map_supplier.onResume();
        // Lets addMarker run to completion again after the screen is shown.
        isFinish = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFinish = true;
        map_supplier.onPause();
    }

    /**
     * doInBackground does no work, so the task only moves addMarker and the dismissal of the
     * loading dialog into onPostExecute, a later callback on the main thread.
     */
    private class Task extends AsyncTask<String,Integer,Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // addMarker must run before the dismissal, so the dialog stays up while markers are
            // being added.
            addMarker();
            dialog.dismiss();
        }
    }
}
