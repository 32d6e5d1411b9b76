/*
 * Stand-in for Baidu Map's map controller (com.baidu.mapapi.map), not rebuilt here: it keeps the view state
 * (centre, zoom within the set limits) and the overlays added, tells the status listener of each change and
 * the loaded callback once its MapView is on screen. Its MapView marks each marker with a dot where it lies
 * about the centre (256 px per degree at zoom 0, doubling with each level); a tap on a dot goes to the
 * marker click listener.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    static final float DEFAULT_ZOOM = 12f;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final List<Overlay> overlays = java.util.Collections.synchronizedList(new ArrayList<Overlay>());
    private final UiSettings uiSettings = new UiSettings();
    /** Starts centred on Beijing, the map's own default view. */
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), DEFAULT_ZOOM);
    private float minZoom = 4f;
    private float maxZoom = 21f;
    private boolean loaded;
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay(this);
        overlays.add(overlay);
        return overlay;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** The overlays now on the map, in the order added. */
    public List<Overlay> getOverlays() {
        synchronized (overlays) {
            return new ArrayList<>(overlays);
        }
    }

    public void clear() {
        overlays.clear();
    }

    public void hideInfoWindow() {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        status = new MapStatus(status.target, clamp(status.zoom));
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.apply(status);
        if (next == null) {
            return;
        }
        status = new MapStatus(next.target, clamp(next.zoom));
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    /** Moves when the animation ends: on the main thread, after what the caller does next. */
    public void animateMapStatus(final MapStatusUpdate update) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setMapStatus(update);
            }
        });
    }

    private float clamp(float zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    void loaded() {
        if (!loaded) {
            loaded = true;
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Where the point lies on a view of w x h px showing the map's centre in its middle. */
    float[] screenOf(LatLng point, int w, int h) {
        double scale = 256 * Math.pow(2, status.zoom) / 360;
        return new float[]{(float) (w / 2.0 + (point.longitude - status.target.longitude) * scale),
                (float) (h / 2.0 - (point.latitude - status.target.latitude) * scale)};
    }

    /** A tap at (x, y) on the view: the marker nearest to it within radius px is clicked. */
    void tap(float x, float y, int w, int h, float radius) {
        Marker nearest = null;
        double best = radius;
        for (Overlay o : getOverlays()) {
            if (o instanceof Marker) {
                float[] at = screenOf(((Marker) o).getPosition(), w, h);
                double d = Math.hypot(at[0] - x, at[1] - y);
                if (d <= best) {
                    best = d;
                    nearest = (Marker) o;
                }
            }
        }
        if (nearest != null && markerClickListener != null) {
            markerClickListener.onMarkerClick(nearest);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }
}
