/*
 * Walks merchant01's per-day income lists, recorded and expected, into each day's order list. Each
 * test checks the totals and order rows shown for one seeded day. Rows are located by their text
 * with Ui.row, whose positions count header rows and which returns -1 when nothing matches. Tapped
 * rows record a start that the test replays by building the detail screen from that intent.
 */
package com.solvirio.salesman.account;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The income records per day and their orders; the expected income per day and its orders. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Both screens wrap their ListView in MyPullToRefreshView; the inner list holds the adapter.
     */
    private static ListView list(android.app.Activity a, int id) {
        return ((MyPullToRefreshView) a.findViewById(id)).getRefreshableView();
    }

    @Test
    public void aDaysIncomeOpensItsOrders() {
        TestBackend.login("merchant01");
        AccountRecordActivity days = Robolectric.buildActivity(AccountRecordActivity.class).setup().get();
        ListView list = list(days, R.id.account_record_mptrv);
        // Row returns -1 until the day's row has loaded.
        waitFor(() -> row(list, R.id.account_record_list_item_data, "2026-11-25") > 0);
        int day = row(list, R.id.account_record_list_item_data, "2026-11-25");
        // getView builds a fresh row view for that position, so its text can be read without the
        // list being laid out.
        assertEquals("100.00", text(list.getAdapter().getView(day, null, list), R.id.account_record_list_item_sum_money));
        click(list.getAdapter().getView(day, null, list));
        // The start is read at once, without waiting, so the row's click starts the detail screen
        // directly.
        Intent next = shadowOf(days).getNextStartedActivity();
        // Built from the recorded intent so the detail screen receives the day's extras. The order
        // count below is read without waiting.
        AccountRecordDetailActivity orders = Robolectric.buildActivity(AccountRecordDetailActivity.class, next).setup().get();
        assertEquals("共2单", text(orders, R.id.account_record_detail_order_num));
        ListView rows = list(orders, R.id.account_record_detail_mptrv);
        waitFor(() -> row(rows, R.id.account_record_detail_list_item_order_num, "订单编号:F1002") > 0);
        assertEquals("门店", text(rows.getAdapter().getView(row(rows, R.id.account_record_detail_list_item_order_num, "订单编号:F1002"),
                null, rows), R.id.account_record_detail_item_order_type));
        assertTrue(row(rows, R.id.account_record_detail_list_item_order_num, "订单编号:F1001") > 0);
    }

    @Test
    public void aDaysExpectedIncomeOpensItsOrders() {
        TestBackend.login("merchant01");
        TodayWillInComeActivity days = Robolectric.buildActivity(TodayWillInComeActivity.class).setup().get();
        ListView list = list(days, R.id.today_will_income_mptrv);
        waitFor(() -> row(list, R.id.account_record_list_item_data, "2026-12-01") > 0);
        // The screen's expected total is checked only after the day rows have appeared.
        assertEquals("84.5", text(days, R.id.yet_income_tv));
        int day = row(list, R.id.account_record_list_item_data, "2026-12-01");
        assertEquals("44.50", text(list.getAdapter().getView(day, null, list), R.id.account_record_list_item_sum_money));
        click(list.getAdapter().getView(day, null, list));
        Intent next = shadowOf(days).getNextStartedActivity();
        WillInComeDetailActivity orders = Robolectric.buildActivity(WillInComeDetailActivity.class, next).setup().get();
        // The day's amount shows as soon as the detail screen is set up, before its list loads.
        assertEquals("44.50", text(orders, R.id.some_day_will_in_come_tv));
        ListView rows = list(orders, R.id.will_income_detail_mptrv);
        waitFor(() -> row(rows, R.id.order_num_tv, "订单编号：W5002") > 0);
        assertEquals("门店订单", text(rows.getAdapter().getView(row(rows, R.id.order_num_tv, "订单编号：W5002"), null, rows),
                R.id.will_income_order_type));
        // Order W5003 must not be listed under this day.
        assertEquals(-1, row(rows, R.id.order_num_tv, "订单编号：W5003"));
    }
}
