/*
 * Checks the store map screen: store markers are drawn as overlays, a category row filters them,
 * and a search that matches nothing leaves the markers tappable. Both tests wait for three
 * overlays before acting, since stores arrive asynchronously after setup.
 */
package com.solvirio.salesman.activity.me;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LCustomerMapActivityTest {

    @Test
    public void storesAreMarkedAndFilteredByCategory() {
        TestBackend.login("salesman01");
        LCustomerMapActivity a = Robolectric.buildActivity(LCustomerMapActivity.class).setup().get();
        BaiduMap map = ((MapView) a.findViewById(R.id.map_acm)).getMap();
        // One overlay per store returned by the backend, three for this salesman.
        waitFor(() -> map.getOverlays().size() == 3);

        RecyclerView types = a.findViewById(R.id.rv_layout);
        waitFor(() -> types.getAdapter().getItemCount() == 3);
        // The category list has no parent layout pass under Robolectric, so it is measured and
        // laid out by hand; otherwise no view holders would be bound to look up.
        types.measure(0, 0);
        types.layout(0, 0, 800, 1200);
        // Position 1 is the second category row.
        RecyclerView.ViewHolder second = types.findViewHolderForAdapterPosition(1);
        assertEquals("二线品牌", ((TextView) second.itemView.findViewById(R.id.tv_shop_name)).getText().toString());
        second.itemView.performClick();
        // Choosing that category leaves only the one matching store on the map.
        waitFor(() -> map.getOverlays().size() == 1);
    }

    @Test
    public void aSearchWithNoMatchKeepsTheMarkedStoresTappable() {
        TestBackend.login("salesman01");
        LCustomerMapActivity a = Robolectric.buildActivity(LCustomerMapActivity.class).setup().get();
        MapView mapView = a.findViewById(R.id.map_acm);
        waitFor(() -> mapView.getMap().getOverlays().size() == 3);

        EditText search = a.findViewById(R.id.et_search_merchant_acm);
        search.setText("没有这家店");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match produces a failure toast rather than clearing the map.
        waitFor(() -> "数据获取门店失败".equals(ShadowToast.getTextOfLatestToast()));
        // A down and an up at the map's centre, with the same time, make a tap there.
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, mapView.getWidth() / 2f, mapView.getHeight() / 2f, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, mapView.getWidth() / 2f, mapView.getHeight() / 2f, 0));
        // The detail panel opening for a named store shows the earlier markers are still in place
        // and respond to taps.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_customer_detail_acm).getVisibility());
        assertEquals("门店：王府井轮胎店", text(a, R.id.tv_customer_name_acm));
    }
}
