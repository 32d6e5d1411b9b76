/*
 * Opens the stock detail screen for a logged-in salesman with goodsId and agentId extras. It then
 * checks that the agent's stock of those goods is listed one row per warehouse, with name,
 * quantity and a price carrying the yuan sign and two decimals.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StockDetailActivityTest {

    /** Started with the extras PlatformProductInquiryActivity.gotoStockInventory passes (nothing calls it yet). */
    @Test
    public void theGoodsStockOfTheAgentIsShownByWarehouse() {
        TestBackend.login("salesman01");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class)
                .putExtra("goodsId", "9001").putExtra("agentId", "501");
        StockDetailActivity a = Robolectric.buildActivity(StockDetailActivity.class, in).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_layout);
        // The list fills asynchronously; two children are expected, and the child at index 1 is
        // the row checked below.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("天津仓", text(list.getChildAt(1), R.id.tv_stock_name));
        assertEquals("12", text(list.getChildAt(1), R.id.tv_stock_num));
        assertEquals("¥515.50", text(list.getChildAt(1), R.id.tv_stock_price));
    }
}
