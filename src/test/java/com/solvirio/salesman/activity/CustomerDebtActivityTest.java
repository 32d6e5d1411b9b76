/*
 * A Robolectric test that follows a customer's debt from the customer list, to the month-by-month
 * detail, to the orders behind the current month. An order dated now is inserted into the store
 * first, so that it is the one listed at the end. Each hop captures the intent the screen started
 * and builds the next activity from it.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import java.time.YearMonth;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AuthController;

@RunWith(RobolectricTestRunner.class)
public class CustomerDebtActivityTest {

    @Test
    public void customersOweTheirOrdersLessPaymentsMonthByMonthDownToTheOrders() {
        TestBackend.login("salesman01");
        // Inserts a paid order for user 301 dated now, with origin 100.00, delivery fee 5.00 and
        // one line of 4 items at 25.00, which the order list at the end shows.
        TestBackend.start().store().insert("g2_orders", null, AuthController.row("userId", 301, "payId", "P-NOW",
                "createTime", System.currentTimeMillis(), "state", "pay", "origin", "100.00", "deliveryFee", "5.00",
                "detailList", Collections.singletonList(AuthController.row("goodsName", "火花塞", "sellPrice", "25.00", "quantity", 4))));
        CustomerDebtActivity a = Robolectric.buildActivity(CustomerDebtActivity.class).setup().get();
        ListView list = a.findViewById(R.id.slv_list_data_merchant);
        // Without a search there are three customers, and the first is 西城轮胎行 owing 2000.00.
        waitFor(() -> rows(list) == 3);
        assertEquals("西城轮胎行", text(row(list, 0), R.id.tv_customer_name));
        assertEquals("2000.00", text(row(list, 0), R.id.tv_debt_money));

        ((EditText) a.findViewById(R.id.et_search_key_avr)).setText("赵东");
        waitFor(() -> rows(list) == 1);
        assertEquals("1400.00", text(row(list, 0), R.id.tv_debt_money));
        // ListView positions include header views, so the first data row is at the header count,
        // and its view, position and id are passed to the tap.
        int first = list.getHeaderViewsCount();
        list.performItemClick(row(list, 0), first, list.getItemIdAtPosition(first));
        Intent toDetail = shadowOf(a).getNextStartedActivity();

        DebtDetailActivity detail = Robolectric.buildActivity(DebtDetailActivity.class, toDetail).setup().get();
        RecyclerView months = detail.findViewById(R.id.rv_layout);
        // The months are zero-based from January: in March, getMonthValue is 3, so the current
        // month is index 2 and the list should hold 3 rows.
        int now = YearMonth.now().getMonthValue() - 1;
        waitFor(() -> months.getAdapter().getItemCount() == now + 1);
        // The row is scrolled into view so that its view holder is bound and can be read.
        months.scrollToPosition(now);
        waitFor(() -> months.findViewHolderForAdapterPosition(now) != null);
        RecyclerView.ViewHolder current = months.findViewHolderForAdapterPosition(now);
        // The month is shown in YearMonth's format, for example 2026-03.
        assertEquals(YearMonth.now().toString(), text(current.itemView, R.id.tv_month));
        // The current month owes the same 1400.00 as the customer row.
        assertEquals("1400.00", text(current.itemView, R.id.tv_debt_money));
        current.itemView.findViewById(R.id.ll_stock).performClick();

        StockGoodsDetailActivity orders = Robolectric.buildActivity(StockGoodsDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView lines = orders.findViewById(R.id.slv_list_data_merchant);
        waitFor(() -> rows(lines) == 1);
        assertEquals("订单编号：P-NOW", text(row(lines, 0), R.id.tv_order_id));
        // The summary shows the line quantity 4, the order's origin 100.00 and the delivery fee
        // 5.00 separately.
        assertEquals("共4件商品  合计 ¥100.00 (运费:¥5.00)", text(row(lines, 0), R.id.tv_price));
    }
}
