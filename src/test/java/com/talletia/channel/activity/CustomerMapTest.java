package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The customer map: the shops of the manager's channels are marked; a tapped one shows its detail. */
@RunWith(RobolectricTestRunner.class)
public class CustomerMapTest {

    private static void tap(View v, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tappedShopShowsItsDetail() {
        TestBackend.login("salesman01");
        CustomerMapActivity customers = Robolectric.buildActivity(CustomerMapActivity.class).setup().get();
        MapView mapView = customers.findViewById(R.id.map_acm);
        BaiduMap map = mapView.getMap();
        waitFor(() -> map.getOverlays().size() == 3 && map.getMapStatus().target.latitude == 39.93);
        tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
        waitFor(() -> customers.findViewById(R.id.rl_customer_detail_acm).getVisibility() == View.VISIBLE);
        assertEquals("门店：东城汽配店", text(customers, R.id.tv_customer_name_acm));
        assertEquals("电话：13900000301", text(customers, R.id.tv_customer_phone_acm));
    }
}
