/*
 * Checks the store record screen, whose pager holds lists of stores split by state. The untapped
 * list is read on opening, and the tapped list is read after its page is selected. Tapping an
 * untapped store opens its detail, with the store's id and a type as string extras.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.me.HistoryLexpandDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTappedRecordActivityTest {

    @Test
    public void recordTabsListTheStoresByStateAndOpenOne() {
        TestBackend.login("salesman01");
        StoreTappedRecordActivity a = Robolectric.buildActivity(StoreTappedRecordActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.vp_content_pager_avr);

        ListView untapped = a.findViewById(R.id.slv_untapped_list_lvf);
        // The untapped list loads asynchronously; any row means it has arrived.
        waitFor(() -> rows(untapped) > 0);
        assertEquals("中关村新店", text(row(untapped, 0), R.id.store_tv_tername));

        // Page index 2 is selected before the tapped list is read, and three rows are expected
        // there.
        pager.setCurrentItem(2);
        ListView tapped = a.findViewById(R.id.slv_yettapped_list_lvf);
        waitFor(() -> rows(tapped) == 3);

        // The first row's view is passed with adapter position 1, and the item there is the store
        // whose id 4 the intent carries.
        untapped.performItemClick(row(untapped, 0), 1, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HistoryLexpandDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("id"));
        // Both extras are strings: the id is 4 and the type is y.
        assertEquals("y", detail.getStringExtra("type"));
    }
}
