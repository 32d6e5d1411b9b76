/*
 * Wraps the Tencent location SDK as a lazily created shared object that asks for periodic GCJ-02
 * fixes and hands successful ones to one registered listener. startLocation configures a manager
 * and request, then registers this object as the SDK listener. From then on, onLocationChanged
 * forwards each fix whose error code is ERROR_OK to the OnLocationListener set through
 * setOnLocationListener, and logs any other code. The listener can be set before or after
 * starting; fixes that arrive while it is null are dropped. stopLocation unregisters this object.
 */
package com.solvirio.salesman.utils;

import android.content.Context;

import com.solvirio.L;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class GDLocationUtil implements TencentLocationListener {

    private static volatile GDLocationUtil instance = null;

    private TencentLocationManager locationManager;
    private TencentLocationRequest request;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance; the volatile field makes the fully built object visible to other
     * threads.
     */
    public static GDLocationUtil getInstance() {
        if (instance == null)
            synchronized (GDLocationUtil.class) {
                if (instance == null)
                    instance = new GDLocationUtil();
            }
        return instance;
    }

    public GDLocationUtil() {
    }

    /**
     * 开始定位
     */
    public void startLocation(Context mContext) {
        // Privacy consent is set before the manager is fetched, so it is already in effect when
        // getInstance creates the manager.
        TencentLocationManager.setUserAgreePrivacy(true );
        //获取位置管理器
        locationManager = TencentLocationManager.getInstance(mContext);
        // 设置坐标系
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        //使用gps
        request = TencentLocationRequest.create();
        request.setAllowGPS(true);
        //设置定位周期（位置监听器回调周期）为10s
        request.setInterval(10000);
        //设置请求级别
        request.setRequestLevel(3);
        //使用室内定位
        request.setIndoorLocationMode(true);
        //注册位置监听器
        locationManager.requestLocationUpdates(request, this);
    }
    /** 监听回调类 */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String s) {
        // Only the location reaches the listener; the error code and the reason string s are not
        // passed on.
        if (TencentLocation.ERROR_OK == error) {
            if (onLocationListener!=null){
                onLocationListener.onLocation(tencentLocation);
            }
        }else{
            L.d("定位失败");
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
    /**停止定位*/
    public void stopLocation(){
        // Guards the case where stopLocation is called before startLocation has created a manager.
        if (locationManager!=null){
            locationManager.removeUpdates(this);
        }
    }

    public interface OnLocationListener{
        void onLocation(TencentLocation location);
    }

    /** 定位回调接口 */
    private OnLocationListener onLocationListener;
    public void setOnLocationListener(OnLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;
    }

}
