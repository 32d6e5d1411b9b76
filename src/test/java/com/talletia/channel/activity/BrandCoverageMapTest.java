/*
 * Opens the brand coverage map, picks a brand on the brand screen and checks the markers, map
 * centre and shop detail that follow. The brand screen is built from the intent the map started,
 * and its result is returned by hand, so the map changes only after receiveResult. The map waits
 * on overlay counts, then on a recentred latitude, before tapping its centre.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowActivity;

/** Brand coverage map: a brand picked on the brand screen marks the shops carrying it; a tapped one shows its detail. */
@RunWith(RobolectricTestRunner.class)
public class BrandCoverageMapTest {

    @Test
    public void shopsCarryingThePickedBrandAreMarked() {
        TestBackend.login("salesman01");
        BrandCoverageMapActivity coverage = Robolectric.buildActivity(BrandCoverageMapActivity.class).setup().get();
        MapView mapView = coverage.findViewById(R.id.map_brand_coverage);
        BaiduMap map = mapView.getMap();
        // Three overlays are shown before any brand is picked; picking 朝阳 leaves two.
        waitFor(() -> map.getOverlays().size() == 3);
        click(coverage.findViewById(R.id.ll_brand_type_layout));
        // Peek waits without consuming the request, so the next line can still pop it.
        waitFor(() -> shadowOf(coverage).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(coverage).getNextStartedActivityForResult();
        BrandCoverageTypeActivity brands = Robolectric.buildActivity(BrandCoverageTypeActivity.class, pick.intent).setup().get();
        RecyclerView names = brands.findViewById(R.id.rcv_brand_name_abct);
        // The brand names load asynchronously, two rows for this backend.
        waitFor(() -> names.getChildCount() == 2);
        clickText(names, "朝阳");
        // Tapping a name sets RESULT_OK on the brand screen itself, which is then forwarded to the
        // map.
        assertEquals(Activity.RESULT_OK, shadowOf(brands).getResultCode());
        shadowOf(coverage).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        // The map must recentre on latitude 39.93 before the tap below, because the tap lands on
        // whatever marker sits at the centre.
        waitFor(() -> map.getOverlays().size() == 2 && map.getMapStatus().target.latitude == 39.93);
        assertEquals("朝阳", text(coverage, R.id.tv_brand_name_abcm));
        long now = SystemClock.uptimeMillis();
        // A down then an up at the map view's centre, both with one timestamp, make a single tap
        // on the centred marker.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, mapView.getWidth() / 2f, mapView.getHeight() / 2f, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, mapView.getWidth() / 2f, mapView.getHeight() / 2f, 0));
        // The detail panel turns visible only once the tap has been handled.
        waitFor(() -> coverage.findViewById(R.id.rl_customer_detail_abcm).getVisibility() == View.VISIBLE);
        assertEquals("东城汽配店", text(coverage, R.id.tv_customer_name_abcm));
    }
}
