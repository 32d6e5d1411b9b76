/*
 * Shows the user's merchants as clustered markers on a Baidu map, optionally filtered by brand and
 * category, and lets the user open a merchant's details and start a route to it in an external
 * navigation app. initView requests the unfiltered merchant list and quietly prefetches the brand
 * and category list. A successful getData replaces brand_coverage_list and, through Task, calls
 * addMarker, which builds one ClusterManager item per merchant whose index points back into that
 * list. Tapping an item fills the detail panel and stores lat, lon and sAddre, which gaodeMap and
 * baiduMap later use as the route destination; the starting point comes from a location fix taken
 * after the permission check. A brand chosen in BrandCoverageTypeActivity comes back through
 * onActivityResult and reloads the list with that filter.
 */
package com.talletia.channel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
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
import com.talletia.channel.bean.BrandCoverageMapBean;
import com.talletia.channel.bean.OperatingConditionsBean;
import com.talletia.channel.clusterutil.clustering.Cluster;
import com.talletia.channel.clusterutil.clustering.ClusterItem;
import com.talletia.channel.clusterutil.clustering.ClusterManager;
import com.talletia.channel.utils.GPSUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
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

public class BrandCoverageMapActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback, View.OnClickListener {
    private ImageView iv_back_abcm;
    private ImageView iv_dismiss_customer_abcm;
    private ImageView iv_customer_img_abcm;
    private LinearLayout ll_brand_type_layout;
    private RelativeLayout rl_customer_detail_abcm;
    private TextView tv_brand_name_abcm;
    private TextView tv_customer_name_abcm;
    private TextView tv_customer_phone_abcm;
    private TextView tv_customer_address_abcm;
    private TextView tv_see_road_abcm;
    private MapView map_brand_coverage;
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    /**
     * Built by addMarker from the first merchant at zoom 15, and applied again by onMapLoaded once
     * the map has loaded.
     */
    private MapStatus mCurrentMapStatus;
    /**
     * Receives the map's status-change and marker-click events, which initBaiduMap registers, and
     * sends clicks on to the cluster and item listeners set there.
     */
    private ClusterManager<MyItem> mClusterManager;
    private Dialog dialog;
    private BaseClient client;
    /**
     * Filled by getOperatingConditions. A non-empty list lets the brand button open the chooser
     * without another request.
     */
    private List<OperatingConditionsBean> operatingConditionsBeans = new ArrayList<>();
    /**
     * Replaced as a whole on each successful getData. Item clicks look merchants up by MyItem
     * index, so the list must match the one addMarker last walked.
     */
    private List<BrandCoverageMapBean> brand_coverage_list = new ArrayList<>();
    /**
     * lat, lon and sAddre hold the destination of the last clicked merchant as text, and stay
     * empty until an item is clicked.
     */
    private String lat = "";
    private String lon = "";
    private String sAddre = "";
    /**
     * Kept so gaodeMap and baiduMap can close the chooser after launching a route, because its
     * items do not close it themselves.
     */
    private DialogFragment dialogFragment;
    /**
     * Set by onPause and cleared by onResume. addMarker checks it on every loop pass.
     */
    private boolean isFinish = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_brand_coverage_map;
    }

    @Override
    public void initView() {
        setColorStatu(R.color.white, true, Gravity.TOP);
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "加载中...");
        iv_back_abcm = findViewById(R.id.iv_back_abcm);
        iv_dismiss_customer_abcm = findViewById(R.id.iv_dismiss_customer_abcm);
        iv_customer_img_abcm = findViewById(R.id.iv_customer_img_abcm);
        ll_brand_type_layout = findViewById(R.id.ll_brand_type_layout);
        rl_customer_detail_abcm = findViewById(R.id.rl_customer_detail_abcm);
        tv_brand_name_abcm = findViewById(R.id.tv_brand_name_abcm);
        tv_customer_name_abcm = findViewById(R.id.tv_customer_name_abcm);
        tv_customer_phone_abcm = findViewById(R.id.tv_customer_phone_abcm);
        tv_customer_address_abcm = findViewById(R.id.tv_customer_address_abcm);
        tv_see_road_abcm = findViewById(R.id.tv_see_road_abcm);
        map_brand_coverage = findViewById(R.id.map_brand_coverage);
        map_brand_coverage.showZoomControls(false);
        mBaiduMap = map_brand_coverage.getMap();
        initBaiduMap();

        iv_back_abcm.setOnClickListener(this);
        iv_dismiss_customer_abcm.setOnClickListener(this);
        ll_brand_type_layout.setOnClickListener(this);
        tv_see_road_abcm.setOnClickListener(this);
        // The loading dialog is shown before the request. Every outcome of getData closes it:
        // failure, a non-zero code, an empty list, a JSONException, or Task.onPostExecute.
        dialog.show();
        // Empty strings leave out both filters, so the first load asks for all merchants of the
        // user.
        getData("", "");
        // Type 0 prefetches without toasts and without opening the chooser.
        getOperatingConditions(0);
    }

    private void initBaiduMap() {
        mUiSettings = mBaiduMap.getUiSettings();
        //禁用俯视和旋转手势
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        //设置最大最小缩放
        mBaiduMap.setMaxAndMinZoomLevel(25, 10);
        //地图聚合
        mClusterManager = new ClusterManager<MyItem>(this, mBaiduMap);
        // Without these registrations the manager would not re-cluster on zoom or pan and would
        // never receive marker taps.
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mBaiduMap.setOnMapLoadedCallback(this);
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                // A cluster tap zooms in one level, for example from 14 to 15. At the maximum
                // level it does nothing, because it cannot zoom further.
                if (mBaiduMap.getMapStatus().zoom < mBaiduMap.getMaxZoomLevel()) {
                    //点击聚合点放大地图
                    float zoom = mBaiduMap.getMapStatus().zoom + 1;
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
                }
                return false;
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem myItem) {
                // The index is the merchant's position in brand_coverage_list at the time
                // addMarker ran.
                BrandCoverageMapBean brandCoverageMapBean = brand_coverage_list.get(myItem.getIndex());
                // Coordinates are stored as text by concatenation. gaodeMap parses them back with
                // Double.valueOf, and baiduMap puts them into its URL as they are.
                lat = brandCoverageMapBean.getLatitude() + "";
                lon = brandCoverageMapBean.getLongitude() + "";
                sAddre = brandCoverageMapBean.getAddress();
                tv_customer_name_abcm.setText(brandCoverageMapBean.getUserName());
                tv_customer_address_abcm.setText(brandCoverageMapBean.getAddress());
                tv_customer_phone_abcm.setText(brandCoverageMapBean.getMobile());
                // Loads the merchant picture and shows bg_error_img if loading fails.
                Glide.with(BrandCoverageMapActivity.this).load(brandCoverageMapBean.getUrl()).
                        error(R.drawable.bg_error_img).into(iv_customer_img_abcm);
                // Shows the detail panel, whose route button leads to checkPermi.
                rl_customer_detail_abcm.setVisibility(View.VISIBLE);
                return false;
            }
        });

    }

    /**
     * A null or empty category or brand is left out of the request rather than sent as an empty
     * value.
     */
    private void getData(String category, String brand) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        if (category != null && !"".equals(category)) {
            params.put("category", category);
        }
        if (brand != null && !"".equals(brand)) {
            params.put("brand", brand);
        }
        client.postHttpRequest("http://203.0.113.10:8604/customerManagement/getBrandMerchantList.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(BrandCoverageMapActivity.this, "数据获取失败");
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.getInt("code") == 0) {
                        // The old markers and items are cleared before the new list is checked, so
                        // an empty result leaves a blank map.
                        mBaiduMap.clear();
                        mClusterManager.clearItems();
                        // Reads the merchant array from the obj field of the same response text.
                        brand_coverage_list = JsonUtil.getList(object.toString(), "obj",
                                new TypeToken<List<BrandCoverageMapBean>>() {
                                });
                        if (brand_coverage_list == null || brand_coverage_list.size() <= 0) {
                            ToastUtil.show(BrandCoverageMapActivity.this, "暂无数据");
                            dialog.dismiss();
                            return;
                        }
                        // doInBackground returns at once. In effect, addMarker and the dialog
                        // dismissal run on the main thread in onPostExecute after this callback
                        // returns.
                        Task task = new Task();
                        task.execute();
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(BrandCoverageMapActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Adds a plain overlay marker and a cluster item for each merchant, then hands all items to
     * the manager in one batch.
     */
    private void addMarker() {
        mBaiduMap.clear();
        mClusterManager.clearItems();
        List<MyItem> items = new ArrayList<>();
        for (int i = 0; i < brand_coverage_list.size(); i++) {
            // When the activity pauses mid-loop, the method returns before addItems, so no cluster
            // items are added. Any overlays already placed stay on the map.
            if (isFinish) {
                return;
            }
            BrandCoverageMapBean brandCoverageMapBean = brand_coverage_list.get(i);
            double lat = brandCoverageMapBean.getLatitude();
            double lon = brandCoverageMapBean.getLongitude();
            // Only the first merchant decides the camera: the map animates to it at zoom 15, and
            // the status is saved for onMapLoaded.
            if (i == 0) {
                mCurrentMapStatus = new MapStatus.Builder().target(new LatLng(lat, lon)).zoom(15).build();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mCurrentMapStatus));
            }
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.mark);
            LatLng point = new LatLng(lat, lon);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .title(i + "")
                    .position(point)
                    .icon(bitmap);
            mBaiduMap.addOverlay(option);
            ((MarkerOptions) option).zIndex(i);
            // The item index equals i, so an item click resolves to brand_coverage_list.get(i).
            items.add(new MyItem(point, i));
        }
        mClusterManager.addItems(items);
    }

    /**
     * 获取品牌分类数据
     *
     * @param type 1：携带数据跳转
     */
    private void getOperatingConditions(final int type) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        client.postHttpRequest("http://203.0.113.10:8604/merchantController/getBrandAndCategory.do", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.getInt("code") == 0) {
                        // The list is replaced even for type 0, so a later tap on the brand button
                        // uses this cached copy.
                        operatingConditionsBeans = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<OperatingConditionsBean>>() {
                        });
                        if (type == 1) {
                            toBrandCoverageTypeActivity();
                        }
                    } else {
                        // A non-zero code or a failure is only reported to the user for type 1, so
                        // the startup prefetch fails quietly.
                        if (type == 1) {
                            ToastUtil.show(BrandCoverageMapActivity.this, jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (type == 1) {
                    ToastUtil.show(BrandCoverageMapActivity.this, "获取品牌分类数据失败");
                }
            }
        });
    }


    @Override
    public void onMapLoaded() {
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mCurrentMapStatus));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_abcm:
                finish();
                break;
            case R.id.iv_dismiss_customer_abcm:
                rl_customer_detail_abcm.setVisibility(View.GONE);
                break;
            case R.id.ll_brand_type_layout:
                // Uses the cached list when it has entries. Otherwise it fetches the list with
                // type 1, which opens the chooser when the request succeeds.
                if (operatingConditionsBeans != null && operatingConditionsBeans.size() > 0) {
                    toBrandCoverageTypeActivity();
                } else {
                    getOperatingConditions(1);
                }
                break;
            case R.id.tv_see_road_abcm:
                checkPermi();
                break;
        }
    }

    /**
     * 检查权限
     */
    private void checkPermi() {
        // Both coarse and fine location must be granted. If either is missing, both are requested
        // with code 100, and the answer arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //获取定位信息
            getLocation();
        } else {
            //请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Both results must be granted. For example, if coarse is granted but fine is denied,
            // only the toast is shown and no location is taken.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //条件成立，继续执行定位逻辑
                getLocation();
            } else {
                ToastUtil.show(this, "请打开定位权限！");
            }
        }
    }

    /**
     * 获取定位信息
     */
    private void getLocation() {
        // The callback passes longitude before latitude, which matches the parameter order of
        // showCircleDialog.
        BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress locationaddress) {
                if (locationaddress != null) {
                    showCircleDialog(locationaddress.getAddress(), locationaddress.getLongtitude(), locationaddress.getLatitude());
                } else {
                    ToastManager.showShortText(BrandCoverageMapActivity.this, "无法定位你当前位置");
                }
            }
        });
    }

    /**
     * 显示提示框
     *
     * @param s          地址
     * @param longtitude 经度
     * @param latitude   纬度
     */
    private void showCircleDialog(final String s, final String longtitude, final String latitude) {
        // Item positions 0 and 1 match the two branches in viewRoute.
        String[] items = new String[]{"高德地图", "百度地图"};
        dialogFragment = new CircleDialog.Builder()
                .setTitle("地图导航")
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        viewRoute(position, s, longtitude, latitude);
                    }
                }).setItemsManualClose(true)
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    /**
     * 各种地图导航
     *
     * @param position 0：高德地图  1：百度地图
     * @param s        地址
     * @param longtitude 经度
     * @param latitude 纬度
     */
    private void viewRoute(int position, String s, String longtitude, String latitude) {
        // Only the user's own position is checked here. The destination comes from the lat and lon
        // fields set by an item click.
        if (longtitude == null || "".equals(longtitude) || latitude == null || "".equals(latitude)) {
            ToastManager.showShortText(this, "无法定位当前位置！");
            return;
        }
        if (position == 0) {
            // From here on the argument order changes to latitude then longitude.
            gaodeMap(s, latitude, longtitude);
        } else if (position == 1) {
            baiduMap(s, latitude, longtitude);
        }
    }

    /**
     * 高德地图导航
     */
    private void gaodeMap(String s, String latitude, String longtitude) {
        // Both the start and the destination are converted with GPSUtil.bd09_To_Gcj02 before use,
        // and each result array is read as [0] latitude and [1] longitude.
        if (Util.isAppInstalled(this, "com.autonavi.minimap")) {
            double[] gpsS = GPSUtil.bd09_To_Gcj02(Double.valueOf(latitude), Double.valueOf(longtitude));
            double[] gps = GPSUtil.bd09_To_Gcj02(Double.valueOf(lat), Double.valueOf(lon));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Both place names pass through Uri.encode so that spaces and Chinese text survive in
            // the query string.
            String url = "androidamap://route?sourceApplication=amap&slat=" + gpsS[0] + "&slon=" + gpsS[1] + "&sname=" + Uri.encode(s) + "&dlat=" + gps[0] + "&dlon="
                    + gps[1] + "&dname=" + Uri.encode(sAddre) + "&dev=0&t=0";
            //路线规划
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
            dialogFragment.dismiss();
        } else {
            ToastManager.showShortText(this, "您的手机没有安装高德地图");
        }
    }

    /**
     * 百度地图导航
     */
    private void baiduMap(String s, String latitude, String longtitude) {
        // The coordinates are passed unconverted, and coord_type=bd09ll in the URL marks them as
        // BD-09 latitude and longitude.
        if (Util.isAppInstalled(this, "com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            //路线规划
            String url = "baidumap://map/direction?origin=name:" + Uri.encode(s) + "|latlng:" + latitude + "," + longtitude + "&destination=name:" + Uri.encode(sAddre)
                    + "|" + "latlng:" + lat + "," + lon + "&" + "mode=driving&" + "sy=3&" + "target=1&" + "coord_type=bd09ll&" + "src=SampleCo|sampleapp";
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
            dialogFragment.dismiss();
        } else {
            ToastManager.showShortText(this, "您的手机没有安装百度地图");
        }
    }

    /**
     * 品牌分类页面
     */
    private void toBrandCoverageTypeActivity() {
        // Each bean is turned into a JSON string so the list can travel as the String ArrayList
        // extra named data.
        Gson gson = new Gson();
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < operatingConditionsBeans.size(); i++) {
            OperatingConditionsBean operatingConditionsBean = operatingConditionsBeans.get(i);
            list.add(gson.toJson(operatingConditionsBean));
        }
        Intent intent = new Intent(this, BrandCoverageTypeActivity.class);
        intent.putStringArrayListExtra("data", list);
        // Request code 119 is matched in onActivityResult.
        startActivityForResult(intent, 119);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK, non-null data and code 119 are handled. Any other result
        // leaves the map as it is.
        if (resultCode == RESULT_OK && data != null && requestCode == 119) {
            try {
                String brand = data.getStringExtra("brand");
                String category = data.getStringExtra("category");
                // Hides the detail panel, since its merchant may not be in the newly filtered
                // list.
                rl_customer_detail_abcm.setVisibility(View.GONE);
                // An empty brand only resets the label and does not reload, so the markers of the
                // previous query remain.
                if (brand != null && !"".equals(brand)) {
                    tv_brand_name_abcm.setText(brand);
                    // The category is passed along with the brand, and getData leaves it out if it
                    // is empty.
                    getData(category, brand);
                } else {
                    tv_brand_name_abcm.setText("品牌选择");
                }
            } catch (Exception e) {
                // Any exception while reading the result also resets the label to the default
                // prompt.
                e.printStackTrace();
                tv_brand_name_abcm.setText("品牌选择");
            }
        }
    }

    /**
     * 聚合点数据
     */
    public class MyItem implements ClusterItem {
        private final LatLng mPosition;
        /**
         * Position of the merchant in brand_coverage_list. It is set once in the constructor and
         * read on item click.
         */
        private int index;

        public MyItem(LatLng latLng, int i) {
            mPosition = latLng;
            index = i;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        public int getIndex() {
            return index;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // Each cluster item uses the t5 drawable, which is separate from the mark image
            // addMarker gives to plain overlays.
            return BitmapDescriptorFactory.fromResource(R.drawable.t5);
        }
    }

    /**
     * Takes no input and does no background work. It exists only so that onPostExecute can place
     * the markers and close the loading dialog.
     */
    private class Task extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Markers are placed before the dialog closes, and the dialog closes even when
            // addMarker returned early because of isFinish.
            addMarker();
            dialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Overlays are cleared before the MapView is destroyed, so the map is emptied while it is
        // still alive.
        mBaiduMap.clear();
        map_brand_coverage.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_brand_coverage.onResume();
        // Clears the flag so that a later getData result can place all markers again.
        isFinish = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before the map pauses, so an addMarker loop stops at its next pass.
        isFinish = true;
        map_brand_coverage.onPause();
    }
}
