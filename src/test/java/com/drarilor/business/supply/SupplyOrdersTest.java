/*
 * Tests the order list and its detail screens against the test backend's store. The list screen
 * shows the unfinished orders in a fragment. A row opens SupplyOrderDetailActivity2 from the
 * Intent the list started, receipt is confirmed through a dialog, and the store is checked for the
 * new state. The at and payId helpers read SupplyOrder beans straight from the list adapter rather
 * than from views.
 */
package com.drarilor.business.supply;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.drarilor.business.supply.bean.SupplyOrder;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SupplyOrdersTest {

    /** The unfinished orders listed; a delivered one opened and received there; the list then drops it. */
    @Test
    public void listsOrdersAndConfirmsReceiptFromTheDetail() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        ActivityController<SupplyOrderListActivity> c = Robolectric.buildActivity(SupplyOrderListActivity.class).setup();
        SupplyOrderListActivity a = c.get();
        ListView list = ((MyPullToRefreshView) fragment(a, SupplyOrderListFragment.class).getView()
                .findViewById(R.id.supply_cartlist)).getRefreshableView();
        // Four unfinished orders are listed: the awaiting-shipment row is at position 1 and the
        // awaiting-receipt row at position 2.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals(1, row(list, R.id.tv_state, "待发货"));
        assertEquals(2, row(list, R.id.tv_state, "待收货"));

        // Position 2 is the delivered order, which the detail shows as shipped.
        list.performItemClick(null, 2, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        SupplyOrderDetailActivity2 d = Robolectric.buildActivity(SupplyOrderDetailActivity2.class, next).setup().get();
        TextView state = d.findViewById(R.id.tv_state);
        waitFor(() -> state.getText().toString().equals("工厂已发货"));
        assertEquals("收件人：李店主", ((TextView) d.findViewById(R.id.tv_shou_name)).getText().toString());
        assertEquals("订单编号：P202612110001", ((TextView) d.findViewById(R.id.tv_order_num)).getText().toString());

        click(d.findViewById(R.id.btn3));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // btn3 asks to confirm receipt, and the dialog's right button accepts.
        click(confirm.findViewById(R.id.dmb_right_btn));
        waitFor(d::isFinishing);
        // The order opened from position 2 is id 7001 in the store.
        assertEquals("confirm", store.find("supplyOrders", "id", 7001).get("orderState"));

        // Pausing and resuming reloads the list, which drops the received order: 4 rows become 3,
        // and no awaiting-receipt row is left.
        c.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(-1, row(list, R.id.tv_state, "待收货"));

        clickText(a.getWindow().getDecorView(), "已完成");
        // Once the completed tab is chosen, its fragment is the second one in the manager.
        ListView done = ((MyPullToRefreshView) ((SupplyOrderListFragment) a.getSupportFragmentManager().getFragments().get(1))
                .getView().findViewById(R.id.supply_cartlist)).getRefreshableView();
        waitFor(() -> done.getAdapter().getCount() == 4);
        // Positions 1 and 2 of the completed list hold these pay ids; the second belongs to the
        // order just received.
        assertEquals("[P202612010003, P202612110001]", "[" + payId(done, 1) + ", " + payId(done, 2) + "]");
    }

    /** Turned while its list loads, the orders screen comes back and lists the unfinished orders again. */
    @Test
    public void ordersAreListedAgainWhenTurned() {
        TestBackend.login("merchant01");
        ActivityController<SupplyOrderListActivity> c;
        synchronized (TestBackend.start().store()) { // the stand-in answers once the screen is turned
            c = Robolectric.buildActivity(SupplyOrderListActivity.class).setup();
            c.recreate();
        }
        // After recreate, the controller's get returns the new activity, so the list is looked up
        // there.
        ListView list = ((MyPullToRefreshView) c.get().findViewById(R.id.supply_cartlist)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals(2, row(list, R.id.tv_state, "待收货"));
    }

    /** Receipt asked on one delivered order and cancelled, then confirmed on another: that other one is received. */
    @Test
    public void receiptConfirmedOnASecondRowReceivesThatOrder() {
        Store store = TestBackend.start().store();
        // Order 7002 is made delivered too, so two rows carry a receipt button.
        store.update("supplyOrders", "id", 7002, Collections.singletonMap("orderState", "delivery"));
        TestBackend.login("merchant01");
        SupplyOrderListActivity a = Robolectric.buildActivity(SupplyOrderListActivity.class).setup().get();
        ListView list = ((MyPullToRefreshView) fragment(a, SupplyOrderListFragment.class).getView()
                .findViewById(R.id.supply_cartlist)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 4);
        // at finds each row by order id rather than by a fixed position, since both orders now
        // share a state.
        click(list.getAdapter().getView(at(list, 7001), null, list).findViewById(R.id.btn3));
        // The left button declines the first confirmation.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dmb_left_btn));
        click(list.getAdapter().getView(at(list, 7002), null, list).findViewById(R.id.btn3));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn));
        waitFor(() -> "confirm".equals(store.find("supplyOrders", "id", 7002).get("orderState")));
        // Order 7001, whose dialog was declined, stays delivered.
        assertEquals("delivery", store.find("supplyOrders", "id", 7001).get("orderState"));
    }

    /** A delivered order opened in the older detail screen shows its receiver and costs; confirmed there, it is received. */
    @Test
    public void olderDetailShowsAndReceivesADeliveredOrder() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // The older detail screen is opened with the same extras as the newer one.
        SupplyOrderDetailActivity d = Robolectric.buildActivity(SupplyOrderDetailActivity.class,
                new Intent(App.getContext(), SupplyOrderDetailActivity.class).putExtra("default_order", "default_order")
                        .putExtra("orderId", "7001")).setup().get();
        waitFor(() -> text(d, R.id.order_state).equals("订单状态：待收货"));
        assertEquals("李店主", text(d, R.id.shou_user_name));
        assertEquals("实付款：¥17.00", text(d, R.id.spay_p));
        assertEquals("¥:12.00", text(d, R.id.items_all_p));

        // On this screen the confirm button is btn_commit, and the dialog's right button accepts.
        click(d.findViewById(R.id.btn_commit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn));
        waitFor(d::isFinishing);
        assertEquals("confirm", store.find("supplyOrders", "id", 7001).get("orderState"));
    }

    /**
     * Returns the position of the SupplyOrder with the given id, or -1 if none matches. Rows that
     * are not SupplyOrder beans are skipped.
     */
    private static int at(ListView list, int orderId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object order = list.getAdapter().getItem(i);
            if (order instanceof SupplyOrder && ((SupplyOrder) order).getId() == orderId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The row at the given position must be a SupplyOrder, or the cast fails.
     */
    private static String payId(ListView list, int position) {
        return ((SupplyOrder) list.getAdapter().getItem(position)).getPayId();
    }
}
