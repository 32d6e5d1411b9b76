/*
 * Opens the invited-users screen from the store hub and checks its counts and list against
 * merchant01's three invited users in the backend.
 */
package com.drarilor.business.store;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TuiTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /** "推荐用户": the users the merchant invited, counted and listed; one without a name shows its phone. */
    @Test
    public void listsInvitedUsers() {
        TestBackend.login("merchant01");
        TuiActivity tui = StoreShopTest.open(StoreShopTest.hub(), R.id.tui_ll, TuiActivity.class);
        ListView list = ((MyPullToRefreshView) tui.findViewById(R.id.t_list)).getRefreshableView();
        // The list fills after loading, with three rows, one per invited user.
        waitFor(() -> rows(list) == 3);
        // The total of 3 is the 2 verified users plus the 1 unverified.
        assertEquals("3 已认证：2 未认证：1", text(tui, R.id.tv_all_count) + " " + text(tui, R.id.tv_ok_count) + " " + text(tui, R.id.tv_no_count));
        assertEquals("13900000012", text(row(list, 1), R.id.tname));
        // For the user without a name, the name field shows the phone number and the separate
        // phone view is hidden.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.phone).getVisibility());
    }
}
