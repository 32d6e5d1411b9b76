/*
 * Exercises the pad's refund-order list under Robolectric. The list starts empty, a simulated
 * pull-down gesture loads it, and its all-orders tab opens a second screen whose list and counters
 * are then checked. That second screen is built from the exact intent the first one started, so
 * whatever the intent carries reaches it.
 */
package com.solvirio.salesman.activity.sell;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.settle;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.ScrollerListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PadOrdersTest {

    /** Pulling the refund list down loads the refund orders, newest first; its tab to all orders lists every one. */
    @Test
    public void theRefundListLoadsOnPullAndItsTabOpensAllOrders() {
        TestBackend.start();
        TestBackend.login("merchant01");
        ShopBackOrderFragment a = Robolectric.buildActivity(ShopBackOrderFragment.class).setup().get();
        ScrollerListView list = a.findViewById(R.id.lv_orderall);
        // Nothing is listed until the pull gesture.
        assertEquals(0, rows(list));
        // Down at y 0, then move and up at y 400, all at x 10: a 400-pixel downward drag fed
        // straight to the list's onTouchEvent.
        for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0));
        }
        waitFor(() -> rows(list) == 2);
        assertEquals("0004", text(row(list, 0), R.id.txtorder_num));
        assertEquals("孙女士", text(row(list, 0), R.id.txtusername));
        // The trailing spaces are part of the joined product text and must match exactly.
        assertEquals("拿铁   ¥18x1        美式   ¥15x1        ", text(row(list, 0), R.id.txt_productname));

        click(a.findViewById(R.id.rl_all_order));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseFragment.class.getName(), next.getComponent().getClassName());
        // The all-orders screen is built from the intent just started rather than a bare one.
        BaseFragment all = Robolectric.buildActivity(BaseFragment.class, next).setup().get();
        ScrollerListView allList = all.findViewById(R.id.lv_orderall);
        waitFor(() -> rows(allList) == 4);
        // After the four orders load, the back-order counter reads 2 and the timeout counter 1.
        assertEquals("2", text(all, R.id.btn_back_order_num));
        assertEquals("1", text(all, R.id.btn_timeout_order_num));
        settle();
    }
}
