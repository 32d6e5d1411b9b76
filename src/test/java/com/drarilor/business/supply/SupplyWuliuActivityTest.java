/*
 * Robolectric test of the parcel-trace screen, driven only by the orderId extra. For a known order
 * it checks the carrier, the tracking number and two step rows built from the backend's data. For
 * an order with no trace, the screen shows an error toast and finishes.
 */
package com.drarilor.business.supply;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupplyWuliuActivityTest {

    /** An order row's 查看物流 opens the trace with the order's id: carrier, number and steps come from the server. */
    @Test
    public void showsTheOrdersParcelTrace() {
        TestBackend.start();
        // The order id travels as a String extra, not a number.
        SupplyWuliuActivity a = Robolectric.buildActivity(SupplyWuliuActivity.class,
                new Intent(App.getContext(), SupplyWuliuActivity.class).putExtra("orderId", "7001")).setup().get();
        LinearLayout steps = a.findViewById(R.id.wl_layout);
        // Step rows are added to wl_layout as the data arrives, so the test polls for both rows
        // before reading them.
        waitFor(() -> steps.getChildCount() == 2);
        assertEquals("顺丰速运", text(a, R.id.wl_name));
        assertEquals("SF1002003004", text(a, R.id.wl_code));
        // Each step row has its own wl_address and wl_date views; the step text is read from child
        // 0 and the date from child 1.
        assertEquals("派送员13812345678正在派件", text(steps.getChildAt(0), R.id.wl_address));
        assertEquals("2026-12-11 09:10:00", text(steps.getChildAt(1), R.id.wl_date));
    }

    @Test
    public void anOrderWithoutTraceClosesTheScreen() {
        TestBackend.start();
        SupplyWuliuActivity a = Robolectric.buildActivity(SupplyWuliuActivity.class,
                new Intent(App.getContext(), SupplyWuliuActivity.class).putExtra("orderId", "1")).setup().get();
        waitFor(a::isFinishing);
        assertEquals("获取物流信息失败", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
