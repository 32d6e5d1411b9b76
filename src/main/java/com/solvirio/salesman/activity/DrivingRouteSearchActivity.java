/*
 * Shows delivery tracking for one order, fetching its logistics status from a server, filling a
 * timeline list and star rating, and planning a driving route from warehouse to merchant on a
 * Baidu map. initView wires the map, the route search module and the views, then calls
 * getWliuInfo. When that request succeeds, resetData fills the list and searchButtonProcess starts
 * the driving search. The route result comes back through onGetDrivingRouteResult, which draws a
 * single route directly or offers a selection dialog when there are several. postLogEvaluate
 * submits the rating, and the map view is driven through onPause, onResume and onDestroy.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.LogisticsInfoAdapter;
import com.solvirio.salesman.adapter.RouteLineAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.LogisticsStatusDTO;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.domain.Trace;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.DrivingRouteOverlay;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.OverlayManager;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollLayout;
import com.solvirio.salesman.widget.ScrollRecyclerView;
import com.solvirio.salesman.widget.ScrollTextView;
import com.solvirio.salesman.widget.StarBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides the views, this keeps state shared across asynchronous callbacks: the latest multi-route
 * result for the dialog's click handler, a flag that stops selection dialogs from stacking, and
 * the logistics image URL used by the preview.
 */
public class DrivingRouteSearchActivity extends BaseActivity implements OnGetRoutePlanResultListener, BaiduMap.OnMapClickListener, View.OnClickListener {
    private ImageView mTitleArrow;
    /**
     * The overlay drawn most recently, null until a route has been drawn; changeRouteIcon depends
     * on this.
     */
    private OverlayManager mRouteOverlay = null;
    private MapView mMapView = null;
    private BaiduMap mBaidumap = null;
    private ScrollLayout mScrollLayout;
    private ScrollTextView mScrollTextView;
    private RoutePlanSearch mSearch = null; // 搜索模块
    /**
     * Read by MyDrivingRouteOverlay; when false, no start or end marker icon is returned.
     */
    private boolean mUseDefaultIcon = true;
    /**
     * Stored only when more than one route comes back, so the dialog's item click indexes into the
     * same result that built the dialog.
     */
    private DrivingRouteResult mDrivingRouteResult = null;
    private StarBar rsv_rating;
    private ScrollRecyclerView mScrollRecyclerView;
    private String orderId;
    LogisticsInfoAdapter adapter;
    private TextView mTvWliuImg;
    private String logisticsImg;
    private Dialog dialog;
    /**
     * True while a route selection dialog is showing; the dialog's dismiss listener resets it so a
     * later result can open a new one.
     */
    private boolean hasShowDialog=false;
    /**
     * Created in initViewListener and reused by every search; searchButtonProcess fails if it is
     * still null.
     */
    private DrivingRoutePlanOption mDrivingRoutePlanOption;
    @Override
    public int getContentViewId() {
        return R.layout.activity_driving_route_search; // 该Activity的布局文件的id
    }
    private static final String CUSTOM_FILE_NAME_VV = "custom_map_config_white.json";
    private TextView mTvEvaluateSubmit;
    /**
     * Call order matters here. The adapter and views must exist, and the plan option must be
     * built, before getWliuInfo's response reaches resetData and searchButtonProcess.
     */
    @Override
    public void initView() {
        setColorTitleBar(R.color.white,true);
        mMapView = (MapView) findViewById(R.id.map);
        mBaidumap = mMapView.getMap();
        mBaidumap.setOnMapClickListener(this);
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        mBaidumap.setTrafficEnabled(false);
        // The map style is set from a file path, so the JSON asset is first copied into internal
        // storage on each start.
        String customMapStyle = getCustomStyleFilePath(this, CUSTOM_FILE_NAME_VV);
        mMapView.setMapCustomStylePath(customMapStyle);
        mMapView.setMapCustomStyleEnable(true);
        // Sent as the key for both the logistics query and the rating update.
        orderId = getIntent().getStringExtra("orderId");
        dialog = DialogUtil.createLoadingDialog(this,"请稍候...");
        initRecyclerView();
        initViewListener();
        initViews();
        // mRouteOverlay is still null at this point, so this returns at once; it only redraws
        // after a route overlay exists.
        changeRouteIcon();
        initClick();
        // Asynchronous; route planning starts only from its success callback.
        getWliuInfo();
    }

    /**
     * 重新绘制当前的路线覆盖物
     */
    public void changeRouteIcon() {
        // Nothing has been drawn yet.
        if (mRouteOverlay == null) {
            return;
        }
        // Removing before re-adding keeps a single copy of the overlay's items on the map.
        mRouteOverlay.removeFromMap();
        mRouteOverlay.addToMap();
    }

    /**
     * Posts the orderId. A status code of "1" counts as success: it stores the image URL, rebuilds
     * the timeline and starts route planning. Any other code shows the server's message, and a
     * network failure shows a fixed toast.
     */
    private void getWliuInfo() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.10:8606/orderController/getViewLogistics.do", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                //数据回调解析
                Type type = new TypeToken<ResponseMessage<Body<LogisticsStatusDTO>>>() {
                }.getType();
                // The TypeToken carries the full generic type, so the nested Body and
                // LogisticsStatusDTO are built as typed objects rather than generic maps.
                ResponseMessage<Body<LogisticsStatusDTO>> responseMessage = (ResponseMessage<Body<LogisticsStatusDTO>>) JsonUtils.deserialize(object.toString(), type);
                // Comparing from the constant side sends a null status code to the error branch
                // instead of throwing.
                if ("1".equals(responseMessage.getStatusCode())) {
                    LogisticsStatusDTO bean = responseMessage.getData().getBody();
                    logisticsImg = bean.getImg();
                    resetData(bean);
                    searchButtonProcess(bean);
                } else {
                    ToastUtil.show(DrivingRouteSearchActivity.this, responseMessage.getStatusMessage());
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(DrivingRouteSearchActivity.this, "获取物流信息失败");
            }
        });
    }

    /**
     * Builds the timeline newest first: address, delivered, in delivery, out of warehouse,
     * ordered. Each step's boolean marks whether it is reached. The two courier steps append
     * nickname and mobile only when reached, e.g. a distribution flag of true yields "配送中,配送员"
     * plus nickname, a space and mobile.
     */
    private void resetData(LogisticsStatusDTO bean) {
        List<Trace> list = new ArrayList<>();
        Trace traceTo = new Trace("[收货地址]" + bean.getAddress(), "");
        list.add(traceTo);

        Trace t11 = new Trace("已送达", bean.isDelivered() ? "商品已送达，如有疑问可以联系配送员" + bean.getNickname() + " " + bean.getMobile() : "商品已送达，如有疑问可以联系配送员", bean.getCompleteTime(), bean.isDelivered());
        list.add(t11);
        Trace t2 = new Trace("配送中", bean.isDistribution() ? "配送中,配送员" + bean.getNickname() + " " + bean.getMobile() : "配送中,配送员", bean.getDeliveryTime(), bean.isDistribution());
        list.add(t2);
        Trace t3 = new Trace("已出库", "仓管已操作出库", bean.getChukuTime(), bean.isOutWarehouse());
        list.add(t3);
        Trace t4 = new Trace("已下单", "包裹正在等待收揽", bean.getCreateTime(), bean.isPlaceAnOrder());
        list.add(t4);

        adapter.refreshData(list);
        // The rating goes through a string to become a float, e.g. 4 becomes "4" and then 4.0f.
        rsv_rating.setStarMark(Float.parseFloat(bean.getCommentTaste() + ""));
        // A rating above zero hides the submit button; zero shows it and sets the bar not
        // clickable.
        if (bean.getCommentTaste() > 0) {
            rsv_rating.setClickable(true);
            mTvEvaluateSubmit.setVisibility(View.GONE);
        } else {
            rsv_rating.setClickable(false);
            mTvEvaluateSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The loading dialog is dismissed in both callbacks. The star mark is truncated to an int, so
     * 3.0 sends 3. With setIntegerMark(true) the mark is already whole.
     */
    private void postLogEvaluate() {
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        params.put("commentTaste", new Double(rsv_rating.getStarMark()).intValue());
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.10:8606/orderController/updateOrderCommentTaste.do", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                //数据回调解析
                Type type = new TypeToken<ResponseMessage<Body<LogisticsStatusDTO>>>() {
                }.getType();
                ResponseMessage<Body<LogisticsStatusDTO>> responseMessage = (ResponseMessage<Body<LogisticsStatusDTO>>) JsonUtils.deserialize(object.toString(), type);
                // On success the controls take the same state resetData gives an order that
                // already has a rating.
                if ("1".equals(responseMessage.getStatusCode())) {
                    mTvEvaluateSubmit.setVisibility(View.GONE);
                    rsv_rating.setClickable(true);
                } else {
                    mTvEvaluateSubmit.setVisibility(View.VISIBLE);
                    rsv_rating.setClickable(false);
                    ToastUtil.show(DrivingRouteSearchActivity.this, responseMessage.getStatusMessage());
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The back arrow, image link and submit button all route to this activity's onClick.
     */
    private void initViews() {
        rsv_rating = (StarBar) findViewById(R.id.starBar);
        rsv_rating.setIntegerMark(true);
        mScrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
        mScrollTextView = (ScrollTextView) findViewById(R.id.scroll_bottom);
        mTitleArrow = (ImageView) findViewById(R.id.tv_title_arrow);
        mTitleArrow.setOnClickListener(this);
        mTvWliuImg = (TextView) findViewById(R.id.tv_wliu_img);
        mTvWliuImg.setOnClickListener(this);
        mTvEvaluateSubmit = (TextView) findViewById(R.id.tv_evaluate_submit);
        mTvEvaluateSubmit.setOnClickListener(this);
    }

    /**
     * Starts with an empty list; resetData later replaces it through refreshData.
     */
    private void initRecyclerView() {
        mScrollRecyclerView = (ScrollRecyclerView) findViewById(R.id.rv_layout);
        mScrollRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LogisticsInfoAdapter(this, new ArrayList<>());
        mScrollRecyclerView.setAdapter(adapter);
    }

    /**
     * Any status other than 2 hides the bottom text view.
     */
    private void scrollLayouChange(int status) {
        switch (status) {
            case 2:
                //当屏幕停留在底部时
                mScrollTextView.setVisibility(View.VISIBLE);
                break;
            default:
                mScrollTextView.setVisibility(View.GONE);
                break;
        }
    }

    private void initClick() {
        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgress(int progress) {

            }

            @Override
            public void onScrollChange(int status) {
                scrollLayouChange(status);
            }
        });

        //再次设置textview的点击事件
        mScrollTextView.setOnTextViewListener(new ScrollTextView.OnTextViewListener() {
            @Override
            public void onClick(View v) {
                mScrollLayout.toggle(0);

            }
        });

    }

    @Override
    public void onMapClick(LatLng point) {
        // Tapping the map closes any open info window.
        mBaidumap.hideInfoWindow();
    }

    @Override
    public void onMapPoiClick(MapPoi poi) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Both ends are given as coordinates, yet an ambiguity error still ends here with a toast
        // and no drawing.
        if (null != result && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
//           起点或终点有歧义，需要选择具体的城市列表或地址列表
            Toast.makeText(this, "起终点或途经点地址有岐义,通过 result.getSuggestAddrInfo()接口获取建议查询信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null result or RESULT_NOT_FOUND shows "not found". Any other error besides NO_ERROR
        // falls through with no message.
        if (null != result && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Two or more routes: keep the result and let the user pick one. If a dialog is
                // already open, this result is stored, and a pick in the open dialog then indexes
                // into it.
                if (result.getRouteLines().size() > 1) {
                    mDrivingRouteResult = result;
                    if (!hasShowDialog) {
                        SelectRouteDialog dialog = new SelectRouteDialog(this, result.getRouteLines(), RouteLineAdapter.Type.DRIVING_ROUTE);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                hasShowDialog=false;
                            }
                        });
                        dialog.setOnItemInDlgClickLinster(new SelectRouteDialog.OnItemInDlgClickListener() {
                            public void onItemClick(int position) {
                                // Each pick builds a new overlay, makes it the marker click
                                // listener and the current mRouteOverlay, then draws it.
                                DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                                mBaidumap.setOnMarkerClickListener(overlay);
                                mRouteOverlay = overlay;
                                overlay.setData(mDrivingRouteResult.getRouteLines().get(position));
                                overlay.addToMap();
                                // Padding is converted to pixels. At density 2.0, 400dp gives
                                // 800px for the bottom and 60dp gives 120px for the other sides,
                                // which keeps the route in the upper part of the screen.
                                int paddingBottom = dpToPxInt(DrivingRouteSearchActivity.this, 400);
                                int padding = dpToPxInt(DrivingRouteSearchActivity.this, 60);
                                overlay.zoomToSpanPaddingBounds(padding, padding, padding, paddingBottom);
                            }
                        });
                        dialog.show();
                        hasShowDialog=true;
                    }
                } else if (result.getRouteLines().size() == 1) {
                    // 直接显示
                    DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                    mRouteOverlay = overlay;
                    mBaidumap.setOnMarkerClickListener(overlay);
                    overlay.setData(result.getRouteLines().get(0));
                    overlay.addToMap();
                    int paddingBottom = dpToPxInt(this, 400);
                    int padding = dpToPxInt(this, 80);
                    overlay.zoomToSpanPaddingBounds(padding, padding, padding, paddingBottom);
                    Log.d("route result", "结果数<0");
                    return;
                }
            }
        } else {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.tv_title_arrow:
                finish();
                break;
            case R.id.tv_wliu_img:
                toBigImage();
                break;
            case R.id.tv_evaluate_submit:
                postLogEvaluate();
                break;
        }
    }

    private void toBigImage() {
        // A null or empty URL only shows a "no image" toast.
        if (logisticsImg != null && !logisticsImg.isEmpty()) {
            List<ImageInfo> list = new ArrayList<ImageInfo>();
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(logisticsImg);
            imageInfo.setThumbnailUrl(logisticsImg);
            list.add(imageInfo);
            // The single image is passed as both original and thumbnail, so the preview opens at
            // index 0.
            startBigImage(list, 0);
        } else {
            ToastUtil.show(this, "暂无物流图片");
        }
    }

    private void startBigImage(List<ImageInfo> list, int selectPostion) {
        // Opens the full-screen preview without a download button. It can be closed by button, by
        // dragging or by tapping.
        ImagePreview.getInstance().setContext(this).setIndex(selectPostion).setImageInfoList(list)
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto).setShowDownButton(false).setShowCloseButton(true)
                .setEnableDragClose(true).setEnableClickClose(true).start();
    }

    /**
     * 从 assets/customConfigdir 中复制文件到本地目录下
     *
     * @param context  上下文
     * @param fileName assets/customConfigdir 下的文件名，也是本地目录文件名
     * @return 本地文件路径，关闭流失败时为 null
     */
    private String getCustomStyleFilePath(Context context, String fileName) {
        String parentPath = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open("customConfigdir/" + fileName);
            // The buffer is sized from available(), and one read fills it before the copy is
            // written.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            parentPath = context.getFilesDir().getAbsolutePath();
            File file = new File(parentPath + "/" + fileName);
            // Deleting and recreating the file makes the copy replace any earlier contents.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(buffer);
        } catch (IOException e) {
            Log.e("CustomMapDemo", "Copy custom style file failed", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Log.e("CustomMapDemo", "Close stream failed", e);
                return null;
            }
        }
        // The path is built from the files directory, e.g. the files dir followed by
        // "/custom_map_config_white.json".
        return parentPath + "/" + fileName;
    }

    /**
     * Supplies the start and end marker icons from drawables; the rest of the drawing comes from
     * DrivingRouteOverlay.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        private MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (mUseDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (mUseDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }

    /**
     * Builds the shared plan option once with a distance-first policy. The start and end points
     * are set later for each search.
     */
    public void initViewListener() {
        mDrivingRoutePlanOption = new DrivingRoutePlanOption();
        mDrivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
    }

    /**
     * 发起从仓库到商户的驾车路线规划搜索
     */
    public void searchButtonProcess(LogisticsStatusDTO result) {
        // 重置地图上的路线数据
        mBaidumap.clear();
        // 设置起终点信息
        PlanNode stNode = PlanNode.withLocation(new LatLng(result.getWarehouseLatitude(), result.getWarehouseLongitude()));
        PlanNode enNode = PlanNode.withLocation(new LatLng(result.getMerchantLatitude(), result.getMerchantLongitude()));
        // The same option object is reused, so each call overwrites the previous from and to nodes
        // before searching. The result arrives in onGetDrivingRouteResult.
        mDrivingRoutePlanOption.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH);
        mSearch.drivingSearch((mDrivingRoutePlanOption.from(stNode).to(enNode)));
    }

    /**
     * dip 和 px转换
     */
    public static float dpToPx(Context context, float dip) {
        // A null context yields -1, which dpToPxInt rounds to (int)(-0.5), i.e. 0.
        if (context == null) {
            return -1;
        }
        return dip * context.getApplicationContext().getResources().getDisplayMetrics().density;
    }

    /**
     * dip 和 px转换
     */
    public static int dpToPxInt(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 60dp at density 2.75
        // gives 165.0 + 0.5, then 165.
        return (int) (dpToPx(context, dip) + 0.5f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MapView must follow the activity lifecycle so it can pause its rendering.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes map rendering paused in onPause.
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the route search module. Overlays are cleared before the map view itself is
        // destroyed.
        if (mSearch != null) {
            mSearch.destroy();
        }
        mBaidumap.clear();
        mMapView.onDestroy();
    }
}
