/*
 * Stands for the Baidu map clustering utility's manager (outside code): groups the map's items into clusters by a
 * grid whose cells halve with each zoom level, regroups them when the map stops moving, and hands a tap on a
 * marker at an item's place on to the item listener (an item alone) or the cluster listener. The callers mark
 * each item themselves; the map stand-in draws no cluster bubbles.
 */
package com.talletia.channel.clusterutil.clustering;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final BaiduMap mMap;
    private final List<T> mItems = new ArrayList<>();
    private List<Cluster<T>> mClusters = new ArrayList<>();
    private OnClusterClickListener<T> mClusterClickListener;
    private OnClusterItemClickListener<T> mItemClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        mMap = map;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    public void addItems(Collection<T> items) {
        mItems.addAll(items);
        cluster();
    }

    public void clearItems() {
        mItems.clear();
        mClusters.clear();
    }

    /** Cells about 100 px wide on screen (the world is 256 px wide at zoom 0, twice as wide at each level). */
    public void cluster() {
        double cell = 100 * 360.0 / (256 * Math.pow(2, mMap.getMapStatus().zoom));
        Map<String, Cluster<T>> cells = new LinkedHashMap<>();
        for (T item : mItems) {
            LatLng p = item.getPosition();
            String key = Math.floor(p.latitude / cell) + "," + Math.floor(p.longitude / cell);
            Cluster<T> c = cells.get(key);
            if (c == null) {
                c = new Cluster<>();
                cells.put(key, c);
            }
            c.add(item);
        }
        mClusters = new ArrayList<>(cells.values());
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        for (Cluster<T> c : mClusters) {
            for (T item : c.getItems()) {
                if (item.getPosition().latitude == marker.getPosition().latitude
                        && item.getPosition().longitude == marker.getPosition().longitude) {
                    if (c.getSize() == 1) {
                        return mItemClickListener != null && mItemClickListener.onClusterItemClick(item);
                    }
                    return mClusterClickListener != null && mClusterClickListener.onClusterClick(c);
                }
            }
        }
        return false;
    }
}
