/*
 * Logs in as a merchant and follows one order through the order search screen. Typing its number
 * narrows the list, and its delivery button opens the route screen, where a star rating is
 * submitted and stored. Tapping the order opens its details, where receipt is confirmed through a
 * dialog and the stored order state changes.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;
import com.solvirio.salesman.widget.StarBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderSearchActivityTest {

    /** The order number typed narrows the list to that order; its delivery is followed and rated; opened, it is received. */
    @Test
    public void searchesAnOrderAndConfirmsItsReceipt() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        OrderSearchActivity a = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        // The ListView sits inside the pull-to-refresh wrapper, and its adapter count includes a
        // header and a footer.
        ListView list = ((MyPullToRefreshView) a.findViewById(R.id.supply_cartlist)).getRefreshableView();
        // A count above 3 means more than one order loaded before the filter is applied.
        waitFor(() -> list.getAdapter().getCount() > 3);
        ((EditText) a.findViewById(R.id.et_search_key_ars)).setText("P202612110001");
        waitFor(() -> list.getAdapter().getCount() == 3); // header, the order, footer

        // Position 1 is the only order, just after the header.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.btn4)); // its delivery, rated
        DrivingRouteSearchActivity route = Robolectric.buildActivity(DrivingRouteSearchActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView steps = route.findViewById(R.id.rv_layout);
        // The route shows five delivery steps; row 2 may not be laid out yet, so the list is
        // scrolled and the test waits for its holder.
        waitFor(() -> steps.getAdapter().getItemCount() == 5);
        steps.scrollToPosition(2);
        waitFor(() -> steps.findViewHolderForAdapterPosition(2) != null);
        // The expected step text ends in a space, exactly as the screen shows it.
        assertEquals("配送中,配送员刘师傅 ", text(steps.findViewHolderForAdapterPosition(2).itemView, R.id.tvAcceptTime));
        ((StarBar) route.findViewById(R.id.starBar)).setStarMark(4);
        click(route.findViewById(R.id.tv_evaluate_submit));
        // The submit button is hidden once the rating is saved, and the store then holds the four
        // stars as commentTaste.
        waitFor(() -> route.findViewById(R.id.tv_evaluate_submit).getVisibility() == View.GONE);
        assertEquals(4, store.find("supplyOrders", "id", 7001).get("commentTaste"));

        // performItemClick on position 1 with no view opens that order's details.
        list.performItemClick(null, 1, 0);
        SupplyOrderDetailActivity3 d = Robolectric.buildActivity(SupplyOrderDetailActivity3.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        TextView state = d.findViewById(R.id.tv_state);
        // The detail screen loads its state asynchronously.
        waitFor(() -> state.getText().toString().equals("工厂已发货"));
        assertEquals("订单编号：P202612110001", ((TextView) d.findViewById(R.id.tv_order_num)).getText().toString());
        TextView parcel = d.findViewById(R.id.tv_kaidi);
        waitFor(() -> parcel.getText().toString().equals("派送员13812345678正在派件")); // the newest trace line

        // btn3 asks for confirmation in a dialog; its right button confirms receipt, which closes
        // the screen and stores confirm as the order state.
        click(d.findViewById(R.id.btn3));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn));
        waitFor(d::isFinishing);
        assertEquals("confirm", store.find("supplyOrders", "id", 7001).get("orderState"));
    }
}
