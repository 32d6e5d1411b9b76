/*
 * Drives the customer map screen through Robolectric against the test backend. The first test logs
 * in as salesman01, waits for the map's markers and centre, and taps the middle of the map view to
 * open a shop's detail panel. It then registers a Baidu Map package and grants location
 * permissions so the route button's chooser offers that app, and checks the started intent's URI.
 * The second test logs in as courier11 and checks that the loading dialog has closed once a toast
 * has appeared.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The customer map: the shops of the manager's channels are marked; a tapped one shows its detail and hands the route to a map app. */
@RunWith(RobolectricTestRunner.class)
public class CustomerMapTest {

    /**
     * Sends a down event and then an up event at the same point and time, so the view sees a whole
     * tap with no movement. The coordinates are relative to the view.
     */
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
        // Waits for three overlays and for the map to be centred on the expected latitude, so that
        // a tap at the centre lands on a marker.
        waitFor(() -> map.getOverlays().size() == 3 && map.getMapStatus().target.latitude == 39.93);
        // Taps the exact centre of the map view, which is where the map's centred target is drawn.
        tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
        waitFor(() -> customers.findViewById(R.id.rl_customer_detail_acm).getVisibility() == View.VISIBLE);
        assertEquals("门店：东城汽配店", text(customers, R.id.tv_customer_name_acm));
        assertEquals("电话：13900000301", text(customers, R.id.tv_customer_phone_acm));
        // Registering a package under this name makes the route chooser treat that map app as
        // installed.
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(customers.getPackageManager()).installPackage(baiduMap);
        // Both location permissions are granted before the route button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        click(customers.findViewById(R.id.tv_see_road_acm));
        // The route chooser is a support DialogFragment. The test waits until one is in the
        // fragment manager and then takes the first one.
        waitFor(() -> customers.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        DialogFragment route = (DialogFragment) customers.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        ListView apps = findList(route.getDialog().getWindow().getDecorView());
        // Clicks the list item at position 1, with id 1. The intent it starts is expected to be a
        // Baidu direction URI that carries the shop's coordinates.
        apps.performItemClick(null, 1, 1);
        Intent navigation = shadowOf(customers).getNextStartedActivity();
        assertTrue(navigation.getDataString(), navigation.getDataString().startsWith("baidumap://map/direction?"));
        assertTrue(navigation.getDataString(), navigation.getDataString().contains("latlng:39.93,116.45"));
    }

    @Test
    public void noShopsToShowClosesTheLoadingDialog() {
        TestBackend.login("courier11");
        Robolectric.buildActivity(CustomerMapActivity.class).setup();
        // The toast signals that loading has ended, and only then is the latest dialog checked to
        // be closed.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * ListView it finds. Returns null when the tree has none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
