/*
 * Feeds made-up accelerometer readings to the shake screen through Robolectric's sensor manager
 * shadow. After each shake it checks that exactly one outcome shows, the prize dialog or the
 * nothing panel, and that the screen has stopped listening. The accelerometer is added after
 * create and before start and resume, so the sensor exists when the screen later looks for it. The
 * test shakes again, tapping the try-again button after each empty result, until a prize shows. It
 * then opens the prize's page and checks the address the page loaded.
 */
package com.solvirio.salesman.yaoyiyao;

import static com.solvirio.salesman.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.drarilor.business.store.WebViewActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Shake: a shake of the phone (the accelerometer's readings) shows, two seconds later, a prize or nothing; the prize
 * opens its page on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class YaoyiyaoActivityTest {

    /**
     * Sends a resting reading, gravity on z only, then a strong reading on every axis 100 ms of
     * real wall-clock time later. It then advances the main looper two seconds for the delayed
     * outcome. Returns true for a prize.
     */
    private static boolean shakeShowsPrize(YaoyiyaoActivity shake, ShadowSensorManager sensors, Sensor accelerometer)
            throws InterruptedException {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        Thread.sleep(100);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25, -20, 30}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        boolean prize = ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing();
        boolean nothing = shake.findViewById(R.id.shake_nothing_l).getVisibility() == View.VISIBLE;
        // Exactly one of the two outcomes shows, never both and never neither.
        assertTrue(prize != nothing);
        assertTrue(sensors.getListeners().isEmpty()); // no more shakes heard until the user tries again
        return prize;
    }

    @Test
    public void aShakeShowsAPrizeOrNothing() throws InterruptedException {
        TestBackend.start();
        ActivityController<YaoyiyaoActivity> c = Robolectric.buildActivity(YaoyiyaoActivity.class).create();
        YaoyiyaoActivity shake = c.get();
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf((SensorManager) shake.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        c.start().resume();

        // The shake in the condition runs before tries is tested. So there are at most 41 shakes
        // and 40 try-again taps, and the loop leaves after the first prize.
        for (int tries = 0; !shakeShowsPrize(shake, sensors, accelerometer) && tries < 40; tries++) {
            click(shake.findViewById(R.id.shake_bt)); // nothing this time: try again
        }
        // The prize dialog's open button starts the web page activity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.shake_money_open));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(shake).getNextStartedActivity()).setup().get();
        // The page loads a path on the backend set by the test setup's backend.url, carrying the
        // prize's id.
        assertEquals(System.getProperty("backend.url") + "/c.php?id=989",
                shadowOf((WebView) page.findViewById(R.id.public_webview)).getLastLoadedUrl());
    }
}
