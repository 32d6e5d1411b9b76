/*
 * One Robolectric test of the supplier coverage map. It waits for three overlays, then picks a
 * supplier in the drawer and confirms. It checks that one marker remains with the map centred on
 * it, and that a tap at the map's centre opens that shop's detail panel. Overlays and centre are
 * read from the map view's own map object, so they are exactly what the screen set.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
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

/** Supplier coverage map: the shops a chosen supplier covers are marked; a tapped one shows its detail. */
@RunWith(RobolectricTestRunner.class)
public class SupplierMapTest {

    @Test
    public void shopsOfTheChosenSupplierAreMarked() {
        TestBackend.login("salesman01");
        SupplierMapActivity suppliers = Robolectric.buildActivity(SupplierMapActivity.class).setup().get();
        MapView mapView = suppliers.findViewById(R.id.map_supplier);
        BaiduMap map = mapView.getMap();
        // All three shop markers are expected before any supplier is chosen.
        waitFor(() -> map.getOverlays().size() == 3);
        click(suppliers.findViewById(R.id.ll_supplier_map_layout));
        RecyclerView options = suppliers.findViewById(R.id.rcv_city_list_terminal);
        waitFor(() -> options.getChildCount() == 2);
        clickText(options, "华东轮胎入驻商");
        click(suppliers.findViewById(R.id.tv_ok_drawer_terminal));
        // After the pick, only the chosen supplier's one shop stays marked, and the centre's
        // latitude is compared exactly against 39.91.
        waitFor(() -> map.getOverlays().size() == 1 && map.getMapStatus().target.latitude == 39.91);
        assertEquals("华东轮胎入驻商", text(suppliers, R.id.tv_supplier_name_map));
        long now = SystemClock.uptimeMillis();
        // A down and an up event at the same instant and at the same centre point make a tap on
        // the marker drawn there.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, mapView.getWidth() / 2f, mapView.getHeight() / 2f, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, mapView.getWidth() / 2f, mapView.getHeight() / 2f, 0));
        waitFor(() -> suppliers.findViewById(R.id.rl_customer_detail_supplier).getVisibility() == View.VISIBLE);
        assertEquals("西城轮胎行", text(suppliers, R.id.tv_customer_name_supplier));
    }
}
