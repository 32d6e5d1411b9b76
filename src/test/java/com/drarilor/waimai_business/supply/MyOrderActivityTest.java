/*
 * Opens the merchant's older purchasing order list, checks its rows, and checks that tapping the
 * first row's rl_order view starts MyOrderDetaisActivity.
 */
package com.drarilor.waimai_business.supply;

import static com.solvirio.salesman.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.Screens;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /** The older purchasing's order list shows its five rows; a row opens the order's details. */
    @Test
    public void rowOpensTheOrderDetails() {
        TestBackend.login("merchant01");
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = ((MyPullToRefreshView) a.findViewById(R.id.lv_myOrder)).getRefreshableView();
        // The five rows are counted straight after setup, with no wait for a load.
        assertEquals(5, Screens.rows(list));
        click(Screens.row(list, 0).findViewById(R.id.rl_order));
        assertEquals(MyOrderDetaisActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
