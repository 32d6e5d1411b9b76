/*
 * Registers itself for accelerometer readings between start and stop and turns them into shake
 * callbacks. onSensorChanged keeps the last accepted reading and its time. The first event after
 * start only seeds them, and events closer than 70 ms to the last accepted one are dropped.
 * Otherwise the size of the change is divided by the elapsed time, scaled, and compared with the
 * threshold.
 */
package com.solvirio.salesman.yaoyiyao;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Hears the accelerometer while started and calls back once per shake: a change of speed above a
 * threshold between two readings at least 70 ms apart.
 */
public class ShakeListener implements SensorEventListener {
    private static final int SPEED_SHRESHOLD = 3000;
    private static final int UPTATE_INTERVAL_TIME = 70;

    public interface OnShakeListenerCallBack {
        void onShake();
    }

    private final SensorManager sensorManager;
    private OnShakeListenerCallBack callBack;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListenerCallBack callBack) {
        this.callBack = callBack;
    }

    public void start() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // Resetting the time makes the first event after each start a seed reading, so a value
            // from an earlier run cannot count as a shake.
            lastUpdateTime = 0;
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastUpdateTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (lastUpdateTime == 0) {
            lastUpdateTime = now;
            lastX = x;
            lastY = y;
            lastZ = z;
            return;
        }
        if (interval < UPTATE_INTERVAL_TIME) {
            // Skipped events leave the last values alone, so the next comparison spans the whole
            // gap.
            return;
        }
        lastUpdateTime = now;
        float dx = x - lastX;
        float dy = y - lastY;
        float dz = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Change per ms times 10000: a z jump of 25 over 80 ms gives 25 / 80 * 10000 = 3125, a
        // shake; a jump of 2.5 gives 312.5, which is not.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        if (speed >= SPEED_SHRESHOLD && callBack != null) {
            callBack.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
