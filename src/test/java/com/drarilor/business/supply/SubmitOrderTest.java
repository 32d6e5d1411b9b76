/*
 * Drives a whole purchase through Robolectric against the test backend. A cart is seeded on the
 * server, synced into the local ShopCart by the supply home screen, confirmed on the cart screen
 * and submitted from the order screen. Each screen is built from the Intent the previous one
 * started, so the steps must run in this order. The test then reads the backend's store to check
 * the orders made. Last, it logs in as the supplier to find one of those orders in the supplier's
 * sales list.
 */
package com.drarilor.business.supply;

import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarilor.business.supplierlist.SupplyMainFragment;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.supply.newui.SupplyMainActivity;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.SuplierMainActivity;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.AuthController;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderTest {

    /** The cart settled: the order screen shows goods plus delivery; submitting makes one unpaid order per warehouse, a sale of its supplier. */
    @Test
    public void submitsTheCartAsOrdersPerWarehouse() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // The server cart of user 102 gets two lines, 3 of item 5001 and 2 of item 5003. They go
        // into a mutable list, since the cart is later expected to read empty.
        Map<String, Object> serverCart = store.find("supplyCarts", "userId", 102L);
        serverCart.put("items", new ArrayList<>(Arrays.asList(AuthController.row("itemId", 5001L, "quantity", 3L),
                AuthController.row("itemId", 5003L, "quantity", 2L))));
        // Clearing the local cart first means its count can reach 5 only by syncing from the
        // server cart, not from an earlier test's leftovers.
        ShopCart.removeAll();
        Robolectric.buildActivity(SupplyMainActivity.class).setup();
        // The two seeded lines give 3 + 2 units, which is the awaited count of 5.
        waitFor(() -> ShopCart.getCartCount() == 5);
        ShopCartActivity2 cart = Robolectric.buildActivity(ShopCartActivity2.class,
                new Intent(App.getContext(), ShopCartActivity2.class)).setup().get();
        ListView list = cart.findViewById(R.id.supply_cartlist);
        // OK is pressed only once the cart list has four rows and ShopCart holds a delivery
        // address, so the order screen opens with both in place.
        waitFor(() -> list.getAdapter().getCount() == 4 && ShopCart.supplyAddress != null);

        click(cart.findViewById(R.id.shopcart_okBtn));
        // The order screen is built from the Intent the OK button started; getNextStartedActivity
        // also consumes that Intent.
        SubmitOrderActivity2 a = Robolectric.buildActivity(SubmitOrderActivity2.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        // The commit button becoming visible marks the order screen as loaded.
        waitFor(() -> a.findViewById(R.id.btn_commit).getVisibility() == View.VISIBLE);
        // The total is the sum of the two orders made below: 7.60 + 8.60 = 16.20.
        assertEquals("¥16.20", ((TextView) a.findViewById(R.id.w_all_price)).getText().toString());

        click(a.findViewById(R.id.btn_commit));
        waitFor(a::isFinishing);
        // Only orders carrying a mainOrderId are selected, which picks out the ones this
        // submission created from any seeded orders.
        List<Map<String, Object>> made = store.select("supplyOrders", o -> o.get("mainOrderId") != null);
        assertEquals(2, made.size());
        // There is one order per warehouse and both start unpaid. Their costs are read in the
        // order the store returns them.
        assertEquals("[unpay 7.60, unpay 8.60]", "[" + made.get(0).get("orderState") + " " + made.get(0).get("actualCost") + ", "
                + made.get(1).get("orderState") + " " + made.get(1).get("actualCost") + "]");
        assertEquals(0, ((List<?>) serverCart.get("items")).size());

        // the warehouses' supplier finds the purchase among its sales orders
        TestBackend.login("supplier01");
        SuplierMainActivity home = Robolectric.buildActivity(SuplierMainActivity.class).setup().get();
        // The supplier's orders tab is chosen by its label before its fragment's list is read.
        clickText(home.findViewById(R.id.wmt_icotablayout), "订单");
        ListView sales = ((MyPullToRefreshView) fragment(home, SupplyMainFragment.class).getView().findViewById(R.id.supply_cartlist))
                .getRefreshableView();
        // The supplier's list must show five rows, and the first created order must be among them,
        // matched by its pay id.
        waitFor(() -> rows(sales) == 5);
        assertTrue(com.solvirio.salesman.Ui.row(sales, R.id.text_orderid, "订单编号：" + made.get(0).get("payId")) >= 0);
    }
}
