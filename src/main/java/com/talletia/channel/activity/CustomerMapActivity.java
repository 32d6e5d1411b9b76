/*
 * Shows merchant locations as markers on a Baidu map, lets the user filter them by category or
 * search them by name, shows one merchant's details, and hands off a driving route to an installed
 * map app. Setup wires the map to the ClusterManager and then loads merchant and category lists in
 * one request. Each reload runs Task, whose onPostExecute chooses between the unfiltered and
 * category-filtered marker builders, depending on groupId. Tapping a marker fetches that
 * merchant's details and stores its coordinates in lat and lon. The route button asks for location
 * permission, reads the device location, offers the two map apps in a dialog and launches the
 * chosen one from the device position to the stored merchant.
 */
package com.talletia.channel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.talletia.channel.adapter.CustomerMapAdapter;
import com.talletia.channel.bean.CategoryData;
import com.talletia.channel.bean.MerchantMapBean;
import com.talletia.channel.clusterutil.clustering.Cluster;
import com.talletia.channel.clusterutil.clustering.ClusterItem;
import com.talletia.channel.clusterutil.clustering.ClusterManager;
import com.talletia.channel.utils.GPSUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.LocationAddress;
import com.drarilor.business.util.BaiduLocationManager1;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.Util;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Shows the merchants on a Baidu map, filtered by category.
 **/
public class CustomerMapActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback,TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener,View.OnClickListener {
    /**
     * Handle taken from map_acm in initView; every marker, overlay and camera change goes through
     * it.
     */
    private BaiduMap mBaiduMap;
    MapStatus mCurrentMapStatus;
    private MapView map_acm;
    private ImageView iv_back_acm;
    private RecyclerView rv_layout;
    private EditText et_search_merchant_acm;
    /**
     * Category filter used by Task: -1 means no filter. Only onItemClick assigns it, so once a
     * category is picked, later searches stay filtered by it.
     */
    private int groupId = -1;
    /**
     * Merchants from the last list request. Marker titles and MyItem indexes are positions in this
     * list, and onClusterItemClick reads it back by those positions.
     */
    private List<MerchantMapBean> menchant_list = new ArrayList<>();
    private BaseClient client;
    private Dialog loadDialog;

    private RelativeLayout rl_customer_detail_acm;
    private ImageView iv_dismiss_customer_acm;
    private ImageView iv_customer_img_acm;
    private TextView tv_customer_name_acm, tv_customer_address_acm, tv_customer_phone_acm,tv_see_road_acm;

    /**
     * Coordinates of the last tapped merchant, kept as strings. They start empty and are the route
     * destination, so routing needs a marker tap first.
     */
    private String lat = "", lon = "";
    /**
     * Address from the last detail response, used as the destination name in both route URIs.
     */
    private String sAddre = "";
    /**
     * Set in onPause and cleared in onResume. The marker loops check it on each pass and return
     * early, leaving the map partly drawn and the cluster manager without those items.
     */
    private boolean isFinish = false;
    Task task = new Task();

    private UiSettings mUiSettings;
    /**
     * Receives the map's status-change and marker-click events, and holds one MyItem for each
     * drawn merchant.
     */
    private ClusterManager<MyItem> mClusterManager;

    @Override
    public int getContentViewId() {
        return R.layout.activity_customer_map;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        loadDialog = DialogUtil.createLoadingDialog(this, "\u52a0\u8f7d\u4e2d...");
        client = new BaseClient();
        iv_back_acm = (ImageView) findViewById(R.id.iv_back_acm);
        rv_layout = (RecyclerView) findViewById(R.id.rv_layout);
        rv_layout.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomerMapAdapter(R.layout.item_map_shop_type);
        rv_layout.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        et_search_merchant_acm = (EditText) findViewById(R.id.et_search_merchant_acm);
        rl_customer_detail_acm = (RelativeLayout) findViewById(R.id.rl_customer_detail_acm);
        iv_dismiss_customer_acm = (ImageView) findViewById(R.id.iv_dismiss_customer_acm);
        iv_customer_img_acm = (ImageView) findViewById(R.id.iv_customer_img_acm);
        tv_customer_name_acm = (TextView) findViewById(R.id.tv_customer_name_acm);
        tv_customer_address_acm = (TextView) findViewById(R.id.tv_customer_address_acm);
        tv_customer_phone_acm = (TextView) findViewById(R.id.tv_customer_phone_acm);
        tv_see_road_acm = (TextView) findViewById(R.id.tv_see_road_acm);
        map_acm = (MapView) findViewById(R.id.map_acm);
        map_acm.showZoomControls(false);
        // The map is configured, and the cluster manager created, before the first data request,
        // so the marker builders never run against an uninitialised manager.
        mBaiduMap = map_acm.getMap();
        initBaiduMap();
        // The loading dialog stays up until a request callback or Task.onPostExecute dismisses it.
        loadDialog.show();
        getMerchantData();

        iv_back_acm.setOnClickListener(this);
        et_search_merchant_acm.setOnEditorActionListener(this);
        iv_dismiss_customer_acm.setOnClickListener(this);
        tv_see_road_acm.setOnClickListener(this);
    }

    /**
     * Asks BaiduLocationManager1 for the current position and opens the map-app chooser with its
     * address, longitude and latitude. On a null location it shows a toast and no dialog.
     */
    private void getLocation() {
        BaiduLocationManager1.startLocation(new BaiduLocationManager1.BaiduLocationNotify() {

            @Override
            public void callNotify(LocationAddress location, String provice) {
                if (location != null) {
                   showCircleDialog(location.getAddress(),location.getLongtitude(),location.getLatitude());
                } else {
                    ToastUtil.show(CustomerMapActivity.this, "\u65e0\u6cd5\u5b9a\u4f4d\u4f60\u5f53\u524d\u4f4d\u7f6e");
                }
            }
        });
    }

    /**
     * Turns off tilt and rotation, limits zoom to 10 through 25, and routes marker and status
     * events into the cluster manager with two click handlers.
     */
    private void initBaiduMap() {
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);//disable rotation
        mBaiduMap.setMaxAndMinZoomLevel(25, 10);
        mClusterManager = new ClusterManager<MyItem>(this, mBaiduMap);
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mBaiduMap.setOnMapLoadedCallback(this);
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                //zoom in one level
                if (mBaiduMap.getMapStatus().zoom < mBaiduMap.getMaxZoomLevel()) {
                    // Zooms in one level per cluster tap while under the maximum of 25, for
                    // example from 15 to 16.
                    float zoom = mBaiduMap.getMapStatus().zoom + 1;
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
                }
                return false;
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem item) {
                // The dialog opened here is dismissed by either getCustomerDetail callback. lat
                // and lon are saved before the request so a later route can use them.
                loadDialog.show();
                // getIndex is the merchant's position in menchant_list, set by both marker
                // builders, so the lookup needs the list unchanged since the markers were drawn.
                MerchantMapBean data = menchant_list.get(item.getIndex());
                lat = data.getLatitude() + "";
                lon = data.getLongitude() + "";
                getCustomerDetail(data.getUserId());
                return false;
            }
        });
    }

    /**
     * Location is read only when both coarse and fine permissions are held. Otherwise both are
     * requested with code 100, and the result is handled in onRequestPermissionsResult.
     */
    private void checkPermi() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            getLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Both grants are needed. Index 0 is coarse and index 1 is fine, following the order
            // of the request in checkPermi.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                ToastUtil.show(CustomerMapActivity.this, "\u8bf7\u6253\u5f00\u5b9a\u4f4d\u6743\u9650\uff01");
            }
        }
    }

    /**
     * Category list adapter. The fields are filled by resetData, and its item clicks come to
     * onItemClick.
     */
    CustomerMapAdapter adapter;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks the tapped category as selected, stores its id as the filter and its marker icon
        // in bitmap, and then redraws through Task. With a non-negative id, that ends in
        // chooseAddMarker.
        CategoryData data = (CategoryData) adapter.getData().get(position);
        this.adapter.refreshData(position);
        groupId = data.getId();
        bitmap = BitmapDescriptorFactory.fromResource(data.getPointRes());
        task = new Task();
        task.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_acm://back
                finish();
                break;
            case R.id.iv_dismiss_customer_acm://close the details
                rl_customer_detail_acm.setVisibility(View.GONE);
                break;
            case R.id.tv_see_road_acm://show the route
                checkPermi();
                break;
        }
    }

    /**
     * Requests merchants and categories for the logged-in user, passing the trimmed search box
     * text as userName. On the first call from initView that text is empty.
     */
    private void getMerchantData() {
        menchant_list.clear();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("userName", et_search_merchant_acm.getText().toString().trim());
        client.otherHttpRequest("http://203.0.113.10:8604/customerManagement/getMerchantCoordinateList.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                loadDialog.dismiss();
                ToastUtil.show(CustomerMapActivity.this, "\u83b7\u53d6\u5546\u5bb6\u4fe1\u606f\u5931\u8d25");
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject obj = new JSONObject(t.toString());
                    // Replaces the list, not adding to it. Both lists come from the same obj
                    // string, under the merchant and category keys.
                    menchant_list = JsonUtil.getBodyList(obj.optString("obj"), "merchant", new TypeToken<List<MerchantMapBean>>() {
                    });
                    List<CategoryData> category_list = JsonUtil.getBodyList(obj.optString("obj"), "category", new TypeToken<List<CategoryData>>() {
                    });
                    // Categories are shown even when no merchants come back.
                    adapter.setNewData(resetData(category_list));
                    // On a null or empty merchant list, markers are not redrawn, so markers from
                    // an earlier load stay on the map.
                    if (menchant_list != null && menchant_list.size() > 0) {
                        task = new Task();
                        task.execute();
                    } else {
                        loadDialog.dismiss();
                        ToastUtil.show(CustomerMapActivity.this, "\u6682\u65e0\u5546\u5bb6\u4fe1\u606f");
                    }

                } catch (JSONException e) {
                    loadDialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets each category's list icon and marker icon by id, and uses the 1359 pair for unknown
     * ids. The marker ids must match getBitmap, or a category's list marker and its map marker
     * differ. For example, id 534 uses mark4 in both.
     */
    private List<CategoryData> resetData(List<CategoryData> list) {
        for (CategoryData data : list) {
            switch (data.getId()) {
                case 1351:
                    data.setRes(R.mipmap.db5);
                    data.setPointRes(R.mipmap.mark6);
                    break;
                case 534:
                    data.setRes(R.mipmap.db3);
                    data.setPointRes(R.mipmap.mark4);
                    break;
                case 1361:
                    data.setRes(R.mipmap.db1);
                    data.setPointRes(R.mipmap.mark2);
                    break;
                case 1360:
                    data.setRes(R.mipmap.db2);
                    data.setPointRes(R.mipmap.mark3);
                    break;
                case 1362:
                    data.setRes(R.mipmap.db6);
                    data.setPointRes(R.mipmap.mark5);
                    break;
                case 1358:
                    data.setRes(R.mipmap.db4);
                    data.setPointRes(R.mipmap.mark1);
                    break;
                case 1359:
                    data.setRes(R.mipmap.db8);
                    data.setPointRes(R.mipmap.mark8);
                    break;
                case 476:
                    data.setRes(R.mipmap.db7);
                    data.setPointRes(R.mipmap.mark7_1);
                    break;
                default:
                    data.setRes(R.mipmap.db8);
                    data.setPointRes(R.mipmap.mark8);
                    break;
            }
        }
        return list;
    }

    /**
     * Unfiltered drawing: clears the map and cluster items, then adds both a marker overlay and a
     * MyItem for each of the first merchants.
     */
    public void addMarker() {
        mBaiduMap.clear();
        //remove the old items
        mClusterManager.clearItems();
        List<MyItem> listMarker = new ArrayList<>();
        // at most the first five merchants are shown
        for (int i = 0; i < 5 && i < menchant_list.size(); i++) {
            if (isFinish) {
                return;
            }
            MerchantMapBean data = menchant_list.get(i);
            double latitude = data.getLatitude();
            double longitude = data.getLongitude();
            // Only this method sets mCurrentMapStatus, which onMapLoaded reuses. Here it is
            // centered on merchant 0 at zoom 15.
            if (i == 0) {
                // center the map on the first merchant
                mCurrentMapStatus = new MapStatus.Builder().target(new LatLng(latitude, longitude)).zoom(15).build();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mCurrentMapStatus));
            }
            // marker icon for the merchant's category
            BitmapDescriptor bitmap = getBitmap(data.getGroupId());
            LatLng point = new LatLng(latitude, longitude);

            // The title holds the list index as text, for example "3" for the fourth merchant.
            OverlayOptions option = new MarkerOptions()
                    .title(i + "")
                    .position(point)
                    .icon(bitmap);

            //add the marker to the map
            mBaiduMap.addOverlay(option);
            listMarker.add(new MyItem(point, i));
        }
        mClusterManager.addItems(listMarker);
    }

    /**
     * Filtered drawing: scans the whole list and draws only merchants whose group id equals
     * groupId. All of them get the single icon in bitmap, set by onItemClick.
     */
    private void chooseAddMarker() {
        int num = 0;
        if (menchant_list != null && menchant_list.size() >= 0) {
            mBaiduMap.clear();
            //remove the old items
            mClusterManager.clearItems();
            List<MyItem> listMarker = new ArrayList<>();
            for (int i = 0; i < menchant_list.size(); i++) {
                if (isFinish) {
                    return;
                }
                MerchantMapBean data = menchant_list.get(i);
                if (data.getGroupId() == groupId) {
                    num++;
                    double latitude = data.getLatitude();
                    double longitude = data.getLongitude();
                    LatLng point = new LatLng(latitude, longitude);
                    OverlayOptions option = new MarkerOptions()
                            .title(i + "")
                            .position(point)
                            .icon(bitmap);
                    mBaiduMap.addOverlay(option);
                    // Keeps the index from the full list, not from the filtered count, so a tap
                    // maps back to the right merchant.
                    listMarker.add(new MyItem(point, i));
                }
            }
            mClusterManager.addItems(listMarker);
            // num counts matches. A category with no merchants leaves an empty map and a toast.
            if (num == 0) {
                showToast("\u6682\u65e0\u8be5\u7c7b\u578b\u95e8\u5e97");
            }
        }
    }

    /**
     * Runs the toast through a Handler on the main looper, so it is shown on the UI thread,
     * whatever thread calls this.
     */
    private void showToast(final String s) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        ToastUtil.show(CustomerMapActivity.this, s);
                    }
                });
            }
        }).start();
    }

    /**
     * Loads one merchant's details by user id and fills the detail panel. The panel is shown only
     * when success is true and obj holds at least one entry.
     */
    private void getCustomerDetail(int userid) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", userid);
        client.otherHttpRequest("http://203.0.113.10:8604/customerManagement/getCustomerDetailsById.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                loadDialog.dismiss();
                ToastUtil.show(CustomerMapActivity.this, "\u83b7\u53d6\u95e8\u5e97\u4fe1\u606f\u5931\u8d25");
            }

            @Override
            public void onSuccess(Object t) {
                loadDialog.dismiss();
                Log.e("sss", t.toString() + " ");
                try {
                    JSONObject obj = new JSONObject(t.toString());
                    // With success false, the server's msg text is shown instead.
                    if (obj.optBoolean("success")) {
                        JSONArray array = obj.getJSONArray("obj");
                        if (array != null && array.length() > 0) {
                            JSONObject data = array.getJSONObject(0);
                            sAddre=data.getString("address");
                            tv_customer_name_acm.setText("\u95e8\u5e97\uff1a" + data.getString("userName"));
                            tv_customer_address_acm.setText("\u5730\u5740\uff1a"+sAddre);
                            tv_customer_phone_acm.setText("\u7535\u8bdd\uff1a" + data.getString("mobile"));
                            // img is a comma-separated list with newlines removed. Only the first
                            // entry is loaded, for example a.jpg from "a.jpg,b.jpg".
                            String image = data.getString("img").replace("\n", "");
                            String[] img = image.split(",");
                            if (img.length > 0) {
                                Glide.with(CustomerMapActivity.this).load(img[0]).into(iv_customer_img_acm);
                            }
                            rl_customer_detail_acm.setVisibility(View.VISIBLE);
                        } else {
                            // An empty result leaves the panel hidden. The loading dialog was
                            // already dismissed at the top of onSuccess.
                            return;
                        }
                    } else {
                        ToastUtil.show(CustomerMapActivity.this, obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(CustomerMapActivity.this, "\u83b7\u53d6\u95e8\u5e97\u4fe1\u606f\u5931\u8d25");
                }
            }
        });
    }

    /**
     * Marker icon of the selected category, read by chooseAddMarker.
     */
    private BitmapDescriptor bitmap;

    /**
     * Maps a merchant group id to its marker icon, with the same ids and defaults as resetData.
     * For example, 1358 gives mark1, and any unknown id gives mark8.
     */
    private BitmapDescriptor getBitmap(int groupId) {
        BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.mipmap.mark8);
        switch (groupId) {
            case 1351:
                bdA = BitmapDescriptorFactory.fromResource(R.mipmap.mark6);
                break;
            case 534:
                bdA = BitmapDescriptorFactory.fromResource(R.mipmap.mark4);
                break;
            case 1361:
                bdA = BitmapDescriptorFactory.fromResource(R.mipmap.mark2);
                break;
            case 1360:
                bdA = BitmapDescriptorFactory.fromResource(R.mipmap.mark3);
                break;
            case 1362:
                bdA = BitmapDescriptorFactory.fromResource(R.mipmap.mark5);
                break;
            case 1358:
                bdA = BitmapDescriptorFactory.fromResource(R.mipmap.mark1);
                break;
            case 1359:
                bdA = BitmapDescriptorFactory.fromResource(R.mipmap.mark8);
                break;
            case 476:
                bdA = BitmapDescriptorFactory.fromResource(R.mipmap.mark7_1);
                break;
            default:
                bdA = BitmapDescriptorFactory.fromResource(R.mipmap.mark8);
                break;
        }
        return bdA;
    }

    /**
     * Does no background work. Its use is that onPostExecute runs on the UI thread after execute,
     * redrawing markers from the current list and groupId.
     */
    private class Task extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // -1 draws the first merchants unfiltered. Any other value redraws only the chosen
            // category.
            if (groupId == -1) {
                addMarker();
            } else {
                chooseAddMarker();
            }
            // Closes the dialog opened by initView, by the cluster-item tap or by the category
            // path, after markers are drawn.
            loadDialog.dismiss();
        }
    }

    /**
     * Cluster entry for one drawn merchant. It pairs the map position with the merchant's index in
     * menchant_list.
     */
    public class MyItem implements ClusterItem {
        private final LatLng mPosition;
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
            return BitmapDescriptorFactory
                    .fromResource(R.drawable.t5);
        }
    }

    /**
     * Clears overlays before destroying the MapView, which forwards its lifecycle calls from this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBaiduMap.clear();
        map_acm.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_acm.onResume();
        isFinish = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFinish = true;
        map_acm.onPause();
    }

    /**
     * Re-applies the camera from addMarker once the map finishes loading, because the first
     * animation may start before the map is ready.
     */
    @Override
    public void onMapLoaded() {
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mCurrentMapStatus));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a reload. Empty text shows a toast, returns
        // true and skips the request.
        if(actionId== EditorInfo.IME_ACTION_SEARCH){
            if("".equals(et_search_merchant_acm.getText().toString().trim())){
                ToastUtil.show(this,"\u8bf7\u8f93\u5165\u95e8\u5e97\u540d\u79f0");
                return true;
            }
            getMerchantData();
        }
        return false;
    }

    private DialogFragment dialogFragment;

    /**
     * Shows a two-item chooser. Position 0 opens the Amap route and position 1 opens the Baidu
     * route, both from the given device location.
     */
    private void showCircleDialog(final String s, final String longtitude, final String latitude) {
        final String[] items = {"\u9ad8\u5fb7\u5730\u56fe", "\u767e\u5ea6\u5730\u56fe"};
        dialogFragment = new CircleDialog.Builder()
                .setTitle("\u5730\u56fe\u5bfc\u822a")
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        viewRoute(position,s,longtitude,latitude);
                    }
                })
                .setItemsManualClose(true)
                .setNegative("\u53d6\u6d88", null)
                .show(getSupportFragmentManager());
    }

    /**
     * Stops with a toast if the device coordinates are null or empty. Otherwise it reorders the
     * coordinates to latitude then longitude for the chosen launcher.
     */
    private void viewRoute(int position,String s, String longtitude, String latitude) {
        if(longtitude==null||"".equals(longtitude)||latitude==null||"".equals(latitude)){
            ToastUtil.show(this,"\u65e0\u6cd5\u5b9a\u4f4d\u5f53\u524d\u4f4d\u7f6e\uff01");
            return;
        }
        if(position==0){
            gaodeMap(s,latitude,longtitude);
        } else if(position==1){
            baiduMap(s,latitude,longtitude);
        }
    }

    /**
     * Launches Amap only if its package is installed. Otherwise it shows a toast and leaves the
     * chooser open.
     */
    private void gaodeMap(String s, String latitude, String longtitude) {
        if(Util.isAppInstalled(this,"com.autonavi.minimap")){
            // Both points are converted with GPSUtil.bd09_To_Gcj02. The first is the device
            // location and the second the tapped merchant, and in each result index 0 is latitude
            // and index 1 longitude.
            double[] dLatLng_dest = GPSUtil.bd09_To_Gcj02(Double.valueOf(latitude), Double.valueOf(longtitude));
            double[] dLatLng_dest1 = GPSUtil.bd09_To_Gcj02(Double.valueOf(lat), Double.valueOf(lon));
            Intent intent1 = new Intent();
            intent1.setAction(Intent.ACTION_VIEW);
            intent1.addCategory(Intent.CATEGORY_DEFAULT);
            // Origin is the device position named by its address, and destination is the merchant
            // named by sAddre. Names are URI-encoded, and the other values are written as they
            // are.
            String uriString = "androidamap://route?sourceApplication=amap"   + "&slat=" +dLatLng_dest[0]
                    +"&slon=" + dLatLng_dest[1] + "&sname=" + Uri.encode(s) + "&dlat=" + dLatLng_dest1[0] + "&dlon=" + dLatLng_dest1[1] + "&dname=" + Uri.encode(sAddre) + "&dev=0&t=0";
            Uri map_uri = Uri.parse(uriString);
            intent1.setData(map_uri);
            startActivity(intent1);
            // The chooser is closed here only after a successful launch.
            dialogFragment.dismiss();
        }else{
            ToastUtil.show(this,"\u60a8\u7684\u624b\u673a\u6ca1\u6709\u5b89\u88c5\u9ad8\u5fb7\u5730\u56fe");
        }
    }

    /**
     * Launches Baidu Maps only if its package is installed. Otherwise it shows a toast and leaves
     * the chooser open.
     */
    private void baiduMap(String s, String latitude, String longtitude) {
        if(Util.isAppInstalled(this,"com.baidu.BaiduMap")){
            Intent intent = new Intent();
            // Passes the coordinates unconverted and marks them bd09ll. The order is latitude then
            // longitude, with the device as origin and the tapped merchant as destination, in
            // driving mode.
            String uri = "baidumap://map/direction?" +
                    "origin=name:"+Uri.encode(s)+"|latlng:"+latitude+","+longtitude +
                    "&destination=name:"+Uri.encode(sAddre)+"|latlng:"+lat+","+lon +
                    "&mode=driving&sy=3&target=1&" +
                    "coord_type=bd09ll"+
                    "&src=APP_SRC_PLACEHOLDER";
            Uri map_uri1 = Uri.parse(uri);
            intent.setData(map_uri1);
            startActivity(intent);
            dialogFragment.dismiss();
        }else{
            ToastUtil.show(this,"\u60a8\u7684\u624b\u673a\u6ca1\u6709\u5b89\u88c5\u767e\u5ea6\u5730\u56fe");
        }
    }
}
