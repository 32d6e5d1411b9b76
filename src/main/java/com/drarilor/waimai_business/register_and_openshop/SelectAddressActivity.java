/*
 * Shows a Baidu map and moves it to the device's current location. initView calls
 * initBaiDuMapView, which takes the BaiduMap from the bound MapView and starts
 * BaiduLocationManager. Each non-null fix is stored in currenetLocation, and the map animates to
 * its coordinates. onDestroy destroys the MapView before the base class runs its own teardown.
 */
package com.drarilor.waimai_business.register_and_openshop;

import android.content.Context;
import android.view.View;

import butterknife.Bind;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.LocationAddress;
import com.drarilor.business.util.BaiduLocationManager;
import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.MyPullToRefreshView;

//选择店铺地址
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private BaiduMap mBaiduMap;
    @Bind(R.id.select_address_mapView)
    MapView select_address_mapView;
    @Bind(R.id.select_address_mptrv)
    MyPullToRefreshView select_address_mptrv;
    private BaiduLocationManager blm;
    private LocationAddress currenetLocation;

    @Override
    public int getContentViewId() {
        // Runs as a side effect when the base class asks for the layout id, before the layout is
        // inflated.
        setTranslucentStatus();
        return R.layout.activity_select_address_layout;
    }

    @Override
    public void initView() {
        mContext = this;
        setLeftBack();
        setCenterTxt("地图定位");
        initBaiDuMapView();

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // Before super, which unbinds the view.
        select_address_mapView.onDestroy();
        super.onDestroy();
    }


    /**
     * 初始化地图数据
     */
    private void initBaiDuMapView() {
        // Needs the bound MapView, so it must run after binding.
        mBaiduMap = select_address_mapView.getMap();

        blm=new BaiduLocationManager();
        blm.init(SelectAddressActivity.this);
        blm.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress location) {
                // A null fix is ignored, and the map keeps its previous position.
                if(location==null) return;
                currenetLocation=location;
                // Latitude and longitude arrive as strings. Double.parseDouble throws
                // NumberFormatException for non-numeric text and NullPointerException for null.
                LatLng nowLatlng=new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongtitude()));
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(nowLatlng);
                // Animates only the map centre and keeps the current zoom level.
                mBaiduMap.animateMapStatus(mapStatusUpdate);
            }
        });



    }
}
