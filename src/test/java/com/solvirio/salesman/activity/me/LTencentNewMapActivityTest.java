/*
 * Checks that the store map marks stores and that tapping a marker fills the detail panel.
 * Location permissions are granted before the screen is built, then the test waits for four
 * markers and taps the second.
 */
package com.solvirio.salesman.activity.me;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LTencentNewMapActivityTest {

    @Test
    public void storesAreMarkedOnTheMapAndATapShowsOne() {
        TestBackend.login("salesman01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LTencentNewMapActivity a = Robolectric.buildActivity(LTencentNewMapActivity.class).setup().get();
        TencentMap map = ((TextureMapView) a.findViewById(R.id.tencentmapRid)).getMap();

        // Markers are added asynchronously, so the test waits until all four are present.
        waitFor(() -> map.getMarkers().size() == 4);
        assertEquals("王府井轮胎店", map.getMarkers().get(1).getTitle());

        // Clicking the marker object directly stands in for a touch on the map.
        map.getMarkers().get(1).click();
        // The panel becomes visible and shows the marker's store name and address.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_customer_detail_acm).getVisibility());
        assertEquals("王府井轮胎店", text(a, R.id.mapDianName));
        assertEquals("北京市东城区王府井大街1号", text(a, R.id.mapdizhiRid));
    }
}
