/*
 * Tests the merchant's two order detail screens against the test backend. Each test builds the
 * activity with the extras a list row would pass, waits for the money field as the sign that the
 * order has loaded, then compares the fields with the seeded order. The second test also taps the
 * refund control. It checks that the control hides and a toast appears, and that the store holds
 * the order's refund state and a negative flow entry for its payment.
 */
package com.solvirio.salesman.activity.order;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.settle;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    /** An unpaid order's detail shows its dishes, money, customer and shop, marked unpaid. */
    @Test
    public void showsAnUnpaidOrder() {
        TestBackend.start();
        TestBackend.login("merchant01");
        // The extra keys here are all lower case, unlike the orderId and payId keys the
        // finished-order screen is given below.
        UnpayOrderDetailActivity a = Robolectric.buildActivity(UnpayOrderDetailActivity.class, new Intent()
                .putExtra("orderid", 9004).putExtra("payid", "P202601050004").putExtra("mobile", "13900000014")).setup().get();
        // Every assertion after this one reads fields that were filled by the same load, so only
        // one field is polled.
        waitFor(() -> "30元".equals(text(a, R.id.vegetable_sum_money)));
        assertEquals("订单状态:未付款", text(a, R.id.order_state));
        assertEquals("P202601050004", text(a, R.id.order_number));
        assertEquals("3元", text(a, R.id.sendMoney));
        assertEquals("林女士", text(a, R.id.Consignee));
        assertEquals("示例便利店", text(a, R.id.seller_name));
        // layout_menu holds one child per dish line: 1 for this order, 2 for order 9008 below.
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.layout_menu)).getChildCount());
        settle();
    }

    /** A finished order's detail shows its dishes and money; the merchant refunds it from there, once. */
    @Test
    public void refundsAFinishedOrder() {
        // The store is kept so the order and flow rows can be read directly after the refund.
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        FinishOrderDetailListActivity a = Robolectric.buildActivity(FinishOrderDetailListActivity.class, new Intent()
                .putExtra("orderId", 9008).putExtra("payId", "P202601060008").putExtra("state", "confirm")
                .putExtra("orderState", "normal")).setup().get();
        waitFor(() -> "36.0元".equals(text(a, R.id.pay_money)));
        assertEquals("订单状态:已确认", text(a, R.id.order_state));
        assertEquals("快递服务", text(a, R.id.orderType));
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.layout_menu)).getChildCount());

        click(a.findViewById(R.id.layout_cancle));
        // Waits for the refund control to be hidden before reading the toast and the store.
        waitFor(() -> a.findViewById(R.id.layout_cancle).getVisibility() == View.GONE);
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("berefund", store.find("restaurantOrders", "id", 9008).get("rstate"));
        // The flow amount is a string: the paid 36.0 negated and written with two decimals, giving
        // "-36.00".
        assertEquals("-36.00", store.find("flows", "payId", "P202601060008").get("money"));
        settle();
    }
}
