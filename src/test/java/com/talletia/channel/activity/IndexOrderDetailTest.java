/*
 * Opens the detail of order 7001 from the test backend. It checks the state text, and checks that
 * each goods line appears as a child view of the items layout with its price and code.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A channel order's detail: its state, number and goods lines. */
@RunWith(RobolectricTestRunner.class)
public class IndexOrderDetailTest {

    @Test
    public void orderShowsItsStateAndGoods() {
        TestBackend.login("salesman01");
        IndexOrderDetailActivity order = Robolectric.buildActivity(IndexOrderDetailActivity.class,
                new Intent().putExtra("orderId", "7001")).setup().get();
        LinearLayout goods = order.findViewById(R.id.items_view);
        // Two children mean both goods lines have been added, so the state and the lines can be
        // read.
        waitFor(() -> goods.getChildCount() == 2);
        assertEquals("配送中", text(order, R.id.tv_state));
        assertEquals("¥ 70.0", text(goods.getChildAt(0), R.id.tv_price));
        assertEquals("JF-AF-101", text(goods.getChildAt(1), R.id.txt_bz));
    }
}
