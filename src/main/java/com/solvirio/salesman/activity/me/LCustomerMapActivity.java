/*
 * Shows stores as clustered markers on a map, filters them by category or name, opens a detail
 * card for a tapped store, and hands a route to an external navigation app. initView wires the
 * views and the map, then sends two requests: one for the store list and one for the categories
 * shown in the RecyclerView. Each non-empty list response or category tap starts a Task, whose
 * onPostExecute redraws markers from menchant_list. It draws all stores with per-type icons when
 * manageType is empty, and otherwise only the stores whose type matches manageType. A marker tap
 * stores that store's coordinates as the destination. The route button then checks location
 * permission, gets the device position as the origin, and offers three apps, each building a URI
 * from both points.
 */
package com.solvirio.salesman.activity.me;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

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
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.me.LCustomerMapAdapter;
import com.solvirio.salesman.bean.BaseBean;
import com.solvirio.salesman.bean.LMenDianBean;
import com.solvirio.salesman.bean.LReasonBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.utils.Util;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LCustomerMapActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback,
        TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    @Bind(R.id.iv_back_acm)
    ImageView iv_back_acm;
    @Bind(R.id.rv_layout)
    RecyclerView rv_layout;
    @Bind(R.id.et_search_merchant_acm)
    EditText et_search_merchant_acm;
    @Bind(R.id.rl_customer_detail_acm)
    RelativeLayout rl_customer_detail_acm;
    @Bind(R.id.iv_customer_img_acm)
    ImageView iv_customer_img_acm;
    @Bind(R.id.iv_dismiss_customer_acm)
    ImageView iv_dismiss_customer_acm;
    @Bind(R.id.tv_customer_name_acm)
    TextView tv_customer_name_acm;
    @Bind(R.id.tv_customer_address_acm)
    TextView tv_customer_address_acm;
    @Bind(R.id.tv_customer_phone_acm)
    TextView tv_customer_phone_acm;
    @Bind(R.id.tv_see_road_acm)
    TextView tv_see_road_acm;
    @Bind(R.id.telManTiv)
    TextView telManTiv;
    @Bind(R.id.map_acm)
    MapView map_acm;// 地图View
    /**
     * Pin for the category chosen in onItemClick. chooseAddMarker draws every filtered marker with
     * it, while addMarker picks a pin per store through getBitmap instead.
     */
    private BitmapDescriptor bitmap;
    private Dialog loadDialog;
    private BaseClient client;
    /**
     * Empty means no category filter, and Task then draws every store.
     */
    private String manageType = "";//门店类型
    /**
     * Replaced only by a non-empty fetch. Marker titles and MyItem indices are positions in this
     * list, and a cluster item tap reads it back by that index.
     */
    private List<LMenDianBean> menchant_list = new ArrayList<LMenDianBean>();//门店集合
    private ClusterManager<MyItem> mClusterManager;
    private LCustomerMapAdapter adapter;
    /**
     * Destination latitude and longitude as strings, set on a cluster item tap. The navigation
     * methods parse them or paste them into URIs.
     */
    private String lat = "";//纬度
    private String lon = "";//经度
    private UiSettings mUiSettings;
    /**
     * Destination name, URI-encoded into every navigation request.
     */
    private String sAddre = "";
    /**
     * The app-choice dialog. Each navigation method dismisses it only after starting an activity.
     */
    private DialogFragment dialogFragment;
    /**
     * True from onPause until onResume. Both marker loops return early while it is true.
     */
    private boolean isFinish = false;
    private BaiduMap mBaiduMap;
    /**
     * Camera target set by addMarker from the first store at zoom 15, and reapplied in
     * onMapLoaded.
     */
    MapStatus mCurrentMapStatus;
    /**
     * Store-name filter, sent as terName only when non-empty.
     */
    private String search = "";

    /**
     * Each run creates a fresh Task before calling execute, because an AsyncTask instance can be
     * executed only once.
     */
    Task task = new Task();

    @Override
    public int getContentViewId() {
        return R.layout.activity_customer_map;
    }

    /**
     * The adapter, dialog, client and cluster manager are all created before either request is
     * sent, because both response handlers use them.
     */
    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        loadDialog = DialogUtil.createLoadingDialog(this, "加载中...");
        client = new BaseClient();
        rv_layout.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LCustomerMapAdapter(R.layout.item_map_shop_type);
        rv_layout.setAdapter(adapter);
        adapter.setOnItemClickListener(this);//item点击事件
        map_acm.showZoomControls(false);
        mBaiduMap = map_acm.getMap();
        initBaiduMap();
        // Shown just before the list request; both of that request's callbacks dismiss it.
        loadDialog.show();
        getMerchantData();//获取商家列表
        iv_back_acm.setOnClickListener(this);
        et_search_merchant_acm.setOnEditorActionListener(this);
        iv_dismiss_customer_acm.setOnClickListener(this);
        tv_see_road_acm.setOnClickListener(this);
        // The categories load independently of the store list, and either response may arrive
        // first.
        getMenDian();
    }

    /**
     * On a result, the device address and coordinates become the route origin offered by
     * showCircleDialog; longitude is passed before latitude. A null location only shows a toast.
     */
    private void getLocation() {
        BaiduLocationManager1.startLocation(new BaiduLocationManager1.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress location, String str) {
                if (location != null) {
                    showCircleDialog(location.getAddress(), location.getLongtitude(), location.getLatitude());
                } else {
                    ToastUtil.show(LCustomerMapActivity.this, "无法定位你当前位置");
                }
            }
        });
    }

    /**
     * 初始化地图参数
     */
    private void initBaiduMap() {
        // 地图属性
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);//禁止俯仰
        mUiSettings.setRotateGesturesEnabled(false);//禁止旋转

        // Limits zoom to between 10 and 25. This also bounds the cluster-tap zoom-in below.
        mBaiduMap.setMaxAndMinZoomLevel(25f, 10f);//地图最大最小的放大等级

        // The cluster manager receives both status-change and marker-click events from the map. It
        // regroups items as the camera moves and passes taps to the two listeners set below.
        mClusterManager = new ClusterManager<MyItem>(this, mBaiduMap);

        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);

        // Once the map reports it is loaded, onMapLoaded animates to mCurrentMapStatus.
        mBaiduMap.setOnMapLoadedCallback(this);

        //百度地图点击事件
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                // A cluster tap zooms in one level, for example from 14 to 15. At the maximum of
                // 25 it does nothing.
                if (mBaiduMap.getMapStatus().zoom < mBaiduMap.getMaxZoomLevel()) {
                    float newZoom = mBaiduMap.getMapStatus().zoom + 1;
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(newZoom));
                }
                return false;
            }
        });
        //商家点击事件
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem myItem) {
                // getIndex is the position in menchant_list when the markers were drawn. Both the
                // detail card and the route destination come from that entry.
                LMenDianBean customerDetail = menchant_list.get(myItem.getIndex());
                // The double coordinates are kept as strings, so 30.5 becomes "30.5", for later
                // parsing and URI building.
                lat = customerDetail.getLat() + "";
                lon = customerDetail.getLng() + "";

                tv_customer_name_acm.setText("门店：" + customerDetail.getName());
                tv_customer_address_acm.setText("地址：" + customerDetail.getAddress());
                tv_customer_phone_acm.setText("电话：" + customerDetail.getPhone());
                telManTiv.setText("负责人：" + customerDetail.getTelMan());
                // The photo loads only when photo1 is non-empty. Otherwise the image view keeps
                // whatever it showed before.
                if (!TextUtils.isEmpty(customerDetail.getPhoto1())) {
                    Glide.with(LCustomerMapActivity.this).load(customerDetail.getPhoto1()).into(iv_customer_img_acm);
                }
                rl_customer_detail_acm.setVisibility(View.VISIBLE);

                return false;
            }
        });

    }

    /**
     * Goes straight to getLocation only when both coarse and fine location are granted. Otherwise
     * it requests both under code 100, and the answer arrives in onRequestPermissionsResult.
     */
    private void checkPermi() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //具有权限
            getLocation();
        } else {
            //不具有获取权限，需要进行权限申请
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            // Needs at least two results with both granted, matching the two permissions
            // requested. An empty array, as from a cancelled request, falls through to the toast.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                getLocation();//获取经纬度
            } else {
                //用户拒绝申请权限
                ToastUtil.show(this, "请打开定位权限！");
            }
        }
    }


    /**
     * 门店类型点击，按类型筛选标记
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's category list, which getMenDian filled through resetData,
        // so getPointRes is already set.
        LReasonBean bean = (LReasonBean) adapter.getData().get(position);
        // Clearing search affects only the next list request. The current menchant_list still
        // holds whatever the last search returned.
        search = "";
        this.adapter.refreshData(position);//刷新集合
        manageType = bean.getManageType();
        bitmap = BitmapDescriptorFactory.fromResource(bean.getPointRes());
        // Redraws from the list already in memory, with no new request and no loading dialog.
        task = new Task();
        task.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_acm:
                finish();
                break;
            case R.id.iv_dismiss_customer_acm:
                rl_customer_detail_acm.setVisibility(View.GONE);
                break;
            // Starts the chain that runs from the permission check to location and then to the app
            // chooser.
            case R.id.tv_see_road_acm:
                //获取经纬度
                checkPermi();
                break;
        }
    }

    /**
     * 添加商家标记
     */
    public void addMarker() {
        // Overlays and cluster items are cleared first so that a redraw does not stack markers on
        // top of the old ones.
        mBaiduMap.clear();
        mClusterManager.clearItems();
        List<MyItem> items = new ArrayList<>();
        for (int i = 0; i < menchant_list.size(); i++) {
            // Returning here skips addItems, so a pause mid-loop leaves the map partly drawn with
            // no cluster items.
            if (isFinish) return;
            LMenDianBean customerDetail = menchant_list.get(i);
            double lat = customerDetail.getLat();
            double lon = customerDetail.getLng();

            // Only the first store sets the camera. With an empty list, the camera and
            // mCurrentMapStatus stay unchanged.
            if (i == 0) {
                mCurrentMapStatus = new MapStatus.Builder()
                        .target(new LatLng(lat, lon))
                        .zoom(15)
                        .build();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mCurrentMapStatus));
            }
            BitmapDescriptor bitmap = getBitmap(customerDetail.getManageType());

            LatLng latLng = new LatLng(lat, lon);
            // Each store gets a plain overlay marker titled with its list index, plus a cluster
            // item that carries the same index.
            OverlayOptions option = new MarkerOptions().title("" + i)
                    .position(latLng)
                    .icon(bitmap);
            mBaiduMap.addOverlay(option);

            MyItem item = new MyItem(new LatLng(lat, lon), i);
            items.add(item);
        }
        // Items are handed over in one batch after the loop.
        mClusterManager.addItems(items);
    }

    /**
     * Draws only the stores whose type equals manageType, all with the shared bitmap. num counts
     * the matches so that a toast can report when there are none.
     */
    private void chooseAddMarker() {
        if (menchant_list == null || menchant_list.size() < 0) return;
        mBaiduMap.clear();
        mClusterManager.clearItems();
        int num = 0;
        List<MyItem> items = new ArrayList<>();
        for (int i = 0; i < menchant_list.size(); i++) {
            if (isFinish) return;
            LMenDianBean customerDetail = menchant_list.get(i);
            // The match is an exact, case-sensitive String comparison, so "liansuo" matches only
            // "liansuo".
            if (customerDetail.getManageType().equals(manageType)) {
                num++;
                double lat = customerDetail.getLat();
                double lon = customerDetail.getLng();

                LatLng latLng = new LatLng(lat, lon);
                OverlayOptions option = new MarkerOptions().title("" + i)
                        .position(latLng)
                        .icon(bitmap);
                mBaiduMap.addOverlay(option);

                // The index kept is the full-list position i, not the match count, so a tap still
                // reaches the right store.
                MyItem item = new MyItem(new LatLng(lat, lon), i);
                items.add(item);
            }
        }
        mClusterManager.addItems(items);
        if (num == 0) {
            showToast("暂无该类型门店");
        }
    }

    /**
     * chooseAddMarker calls this from onPostExecute. The toast itself is always shown on the main
     * looper.
     */
    private void showToast(final String s) {
        // The toast is posted to the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(LCustomerMapActivity.this, s);
                    }
                });
            }
        }).start();
    }

    /**
     * 键盘搜索事件
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled. A blank or whitespace-only query shows a
        // toast and consumes the event. A real query refetches the list filtered by terName, and
        // the current manageType filter still applies to the redraw.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            search = et_search_merchant_acm.getText().toString().trim();
            if ("".equals(search)) {
                ToastUtil.show(LCustomerMapActivity.this, "请输入门店名称");
                return true;
            }
            getMerchantData();
        }
        return false;
    }

    /**
     * 获取门店数据
     */
    private void getMerchantData() {
        Map<String, String> map = new HashMap<String, String>();
        // pageSize is "-1" on every request, and terName is added only for a non-empty search.
        map.put("pageSize", "-1");
        if (!TextUtils.isEmpty(search)) {
            map.put("terName", search);
        }
        client.postHttp(this, "https://sales.example/sales-center/front/terminal/list", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Failure dismisses the loading dialog, and the markers from the previous list
                // stay on screen.
                loadDialog.dismiss();
                ToastManager.showShortText(LCustomerMapActivity.this, "数据获取门店失败");
            }

            @Override
            public void onSuccess(Object object) {
                loadDialog.dismiss();
                try {
                    BaseBean<List<LMenDianBean>> b = JsonUtil.getS(object.toString(),
                            new TypeToken<BaseBean<List<LMenDianBean>>>() {
                            });
                    // A non-empty fetched list replaces the previous one. Marker indices are
                    // rebuilt by the Task started below.
                    List<LMenDianBean> data = b.getData();

                    // A missing or empty result keeps the previous list and markers.
                    if (data == null || data.size() == 0) {
                        ToastUtil.show(LCustomerMapActivity.this, "数据获取门店失败");
                    } else {
                        // The list must be assigned before the Task starts, because onPostExecute
                        // reads menchant_list.
                        menchant_list = data;
                        task = new Task();
                        task.execute();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastManager.showShortText(LCustomerMapActivity.this, "数据获取门店失败");
                }
            }

        });
    }

    private void getMenDian() {
        Map<String, String> map = new HashMap<String, String>();
        // Sends an empty parameter map. The categories are read from the response's "datas" array.
        client.postHttp(this, "https://sales.example/sales-center/front/terminal/category", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(LCustomerMapActivity.this, "获取门店数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jo = new JSONObject(object.toString());
                    List<LReasonBean> category_list = JsonUtil.getAr(jo.toString(), "datas", new TypeToken<List<LReasonBean>>() {
                    });
                    // With no categories, the adapter keeps its earlier data.
                    if (category_list == null || category_list.size() == 0) {
                        return;
                    }
                    // resetData fills in the icons before the adapter sees the list.
                    adapter.setNewData(resetData(category_list));
                } catch (Exception e) {
                    ToastUtil.show(LCustomerMapActivity.this, "获取门店数据失败");
                }
            }
        });
    }

    /**
     * Sets two drawables on each category in place, based on its manageType: a list icon and a map
     * pin. Unknown types get db8 and mark8. The same list object is returned.
     */
    private List<LReasonBean> resetData(List<LReasonBean> category_list) {
        for (LReasonBean bean : category_list) {
            switch (bean.getManageType()) {
                case "wosidianzhao":
                    bean.setRes(R.mipmap.db1);
                    bean.setPointRes(R.mipmap.mark2);
                    break;
                case "erxianpin":
                    bean.setRes(R.mipmap.db2);
                    bean.setPointRes(R.mipmap.mark3);
                    break;
                case "liudapinpai":
                    bean.setRes(R.mipmap.db3);
                    bean.setPointRes(R.mipmap.mark4);
                    break;
                case "putongdian":
                    bean.setRes(R.mipmap.db4);
                    bean.setPointRes(R.mipmap.mark1);
                    break;
                case "meijiaqiao":
                    bean.setRes(R.mipmap.db5);
                    bean.setPointRes(R.mipmap.mark6);
                    break;
                case "liansuo":
                    bean.setRes(R.mipmap.db6);
                    bean.setPointRes(R.mipmap.mark5);
                    break;
                case "dazhongxin":
                    bean.setRes(R.mipmap.db7);
                    bean.setPointRes(R.mipmap.mark7_1);
                    break;
                default:
                    bean.setRes(R.mipmap.db8);//其他
                    bean.setPointRes(R.mipmap.mark8);
                    break;
            }

        }
        return category_list;
    }

    /**
     * Uses the same type-to-pin mapping as resetData for the cases listed. Keeping the two in step
     * keeps pins unchanged when a filter is applied. Each call builds a new descriptor.
     */
    private BitmapDescriptor getBitmap(String manageType) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.db_selected);
        switch (manageType) {
            case "wosidianzhao":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.mark2);
                break;
            case "erxianpin":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.mark3);
                break;
            case "liudapinpai":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.mark4);
                break;
            case "putongdian":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.mark1);
                break;
            case "meijiaqiao":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.mark6);
                break;
            case "liansuo":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.mark5);
                break;
            case "dazhongxin":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.mark7_1);
                break;
            default:
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.mark8);
                break;
        }
        return bitmap;
    }


    /**
     * 弹出地图选择
     */
    private void showCircleDialog(final String s, final String longtitude, final String latitude) {
        // The tapped item's position picks the app in viewRoute: 0, 1 or 2, in the order of this
        // array.
        final String[] items = {"高德地图", "百度地图", "腾讯地图"};
        // The dialog closes manually, so it stays open after a choice until a navigation method
        // dismisses it. A not-installed toast leaves it open.
        dialogFragment = new CircleDialog.Builder()
                .setTitle("地图导航")
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        viewRoute(i, s, longtitude, latitude);
                    }
                })
                .setItemsManualClose(true)
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    private void viewRoute(int pos, String s, String longtitude, String latitude) {
        // Needs a non-empty origin. The origin parameters arrive longitude first but are passed on
        // latitude first.
        if (longtitude == null || "".equals(longtitude) || latitude == null || "".equals(latitude)) {
            ToastUtil.show(this, "无法定位当前位置！");
            return;
        }

        switch (pos) {
            case 0:
                gaodeMap(s, latitude, longtitude);
                break;
            case 1:
                baiduMap(s, latitude, longtitude);
                break;
            case 2:
                tengxun(s, latitude, longtitude);
                break;
        }
    }

    private void gaodeMap(String s, String latitude, String longtitude) {
        if (Util.isAppInstalled(LCustomerMapActivity.this, "com.autonavi.minimap")) {
            // Both points go through GPSUtil.bd09_To_Gcj02. Each result array is appended with [0]
            // as latitude and [1] as longitude, as the slat and slon comments state.
            double[] bd09Start = GPSUtil.bd09_To_Gcj02(Double.valueOf(latitude), Double.valueOf(longtitude));
            double[] bd09Dest = GPSUtil.bd09_To_Gcj02(Double.valueOf(lat), Double.valueOf(lon));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            StringBuffer stringBuffer = new StringBuffer("androidamap://route?")
                    .append("sourceApplication=").append("amap")
                    .append("&slat=").append(bd09Start[0])//起点纬度
                    .append("&slon=").append(bd09Start[1])//起点经度
                    .append("&sname=").append(Uri.encode(s))
                    .append("&dlat=").append(bd09Dest[0])//终点纬度
                    .append("&dlon=").append(bd09Dest[1])//终点经度
                    .append("&dname=").append(Uri.encode(sAddre))
                    .append("&dev=").append(0)
                    .append("&t=").append(0);
            Uri uri = Uri.parse(stringBuffer.toString());
            intent.setData(uri);
            startActivity(intent);

            // Dismissed only after startActivity returns, so the chooser stays open if launching
            // throws.
            dialogFragment.dismiss();
        } else {
            ToastUtil.show(LCustomerMapActivity.this, "您的手机没有安装高德地图");
        }

    }

    private void baiduMap(String s, String latitude, String longtitude) {
        if (Util.isAppInstalled(LCustomerMapActivity.this, "com.baidu.BaiduMap")) {//传入指定应用包名
            Intent intent = new Intent();
            // No conversion happens here. Both points go in as given, with coord_type=bd09ll, and
            // each latlng is latitude then longitude, for example 39.9,116.4.
            String url = "baidumap://map/direction?origin=name:" + Uri.encode(s) + "|latlng:" + latitude + "," + longtitude +
                    "&destination=name:" + Uri.encode(sAddre) + "|latlng:" + lat + "," + lon +
                    "&mode=driving&sy=3&target=1&coord_type=bd09ll&src=ExampleCo|exampleapp";
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);

            dialogFragment.dismiss();
        } else {//未安装
            ToastUtil.show(LCustomerMapActivity.this, "您的手机没有安装百度地图");
        }
    }

    private void tengxun(String s, String latitude, String longtitude) {
        // Same conversion as in gaodeMap. fromcoord and tocoord are written as latitude then
        // longitude from the converted arrays.
        double[] bd09Start = GPSUtil.bd09_To_Gcj02(Double.valueOf(latitude), Double.valueOf(longtitude));
        double[] bd09Dest = GPSUtil.bd09_To_Gcj02(Double.valueOf(lat), Double.valueOf(lon));

        if (Util.isAppInstalled(LCustomerMapActivity.this, "com.tencent.map")) {
            StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?")
                    .append("type=drive")
                    .append("&from=").append(Uri.encode(s))
                    .append("&fromcoord=+").append(bd09Start[0]).append(", ").append(bd09Start[1]).append("+")
                    .append("&to=+").append(Uri.encode(sAddre)).append("+")
                    .append("&tocoord=").append(bd09Dest[0]).append(",").append(bd09Dest[1]).append("+")
                    .append("&referer=YOUR_TENCENT_MAP_KEY");
            Uri uri = Uri.parse(stringBuffer.toString());
            Intent intent = new Intent();
            intent.setData(uri);
            startActivity(intent);

            dialogFragment.dismiss();
        } else {//未安装
            ToastUtil.show(LCustomerMapActivity.this, "您的手机没有安装腾讯地图");
        }
    }

    /**
     * A cluster entry that pairs a position with the store's index in menchant_list. The cluster
     * item listener maps it back through getIndex.
     */
    public class MyItem implements ClusterItem {
        private final LatLng mPosition;

        public int getIndex() {
            return index;
        }

        private int index;

        public MyItem(LatLng latLng, int index) {
            mPosition = latLng;
            this.index = index;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // Builds the t5 drawable on every call. Unlike the overlay pins, this icon does not
            // depend on the store type.
            return BitmapDescriptorFactory
                    .fromResource(R.drawable.t5);
        }
    }

    // 添加地图标记的异步任务
    private class Task extends AsyncTask<String, Integer, Boolean> {

        /**
         * Returns null at once. onPostExecute receives that null and never reads it.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            return null;
        }

        /**
         * With no type chosen, all stores are drawn with per-type icons. Otherwise only stores of
         * manageType are drawn. Drawing runs here on the main thread.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (TextUtils.isEmpty(manageType)) {
                addMarker();
            } else {
                chooseAddMarker();
            }
            // Dismisses the dialog again. The list callback has already dismissed it, and a
            // category tap never showed it.
            loadDialog.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        map_acm.onResume();
        // Cleared so that later marker loops draw fully again.
        isFinish = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before the map pauses. A Task that finishes while paused clears the map and then
        // stops at the first store.
        isFinish = true;
        map_acm.onPause();
    }

    /**
     * 地图加载完成回调
     */
    @Override
    public void onMapLoaded() {
        // Reapplies the camera chosen by addMarker. addMarker also animates when it runs, so
        // whichever happens later decides the final view.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mCurrentMapStatus));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Overlays are cleared before the MapView is destroyed, because mBaiduMap comes from that
        // view.
        mBaiduMap.clear();
        map_acm.onDestroy();
    }
}
