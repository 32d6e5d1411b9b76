/*
 * Robolectric tests for the sub-warehouse list and its picker variant, each logging in as
 * salesman01 and waiting for the three sub-warehouses to be laid out. The list test checks the
 * ordering, the amounts and the rank icon, then follows a tap to the client page and its extras.
 * The picker test checks that a tapped row is returned to the caller.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.domain.HildWarehouseBean;
import com.talletia.channel.activity.ClientActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChildWarehouseListActivityTest {

    @Test
    public void subWarehousesAreRankedByTheirOrdersAndOneOpensItsClientPage() {
        TestBackend.login("salesman01");
        ChildWarehouseListActivity a = Robolectric.buildActivity(ChildWarehouseListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_layout);
        // Rows load asynchronously, so the test waits until all three child views exist.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("海淀子仓", text(list.getChildAt(0), R.id.tv_shop_name_client));
        // The first row is 海淀子仓 with 3500.00, the amount in the month-order field.
        assertEquals("3500.00", text(list.getChildAt(0), R.id.tv_month_order_num_client));
        // The rank icon is shown on the third row as well.
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv_rank).getVisibility());
        clickText(list, "海淀子仓");
        Intent client = shadowOf(a).getNextStartedActivity();
        assertEquals(ClientActivity.class.getName(), client.getComponent().getClassName());
        // The client page gets type 1, the user id as the string "402", and the shop name.
        assertEquals(1, client.getIntExtra("type", 0));
        assertEquals("402", client.getStringExtra("userId"));
        assertEquals("海淀子仓", client.getStringExtra("name"));
    }

    @Test
    public void aPickedSubWarehouseIsHandedBack() {
        TestBackend.login("salesman01");
        SeletChildWarehouseListActivity a = Robolectric.buildActivity(SeletChildWarehouseListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_layout);
        waitFor(() -> list.getChildCount() == 3);
        clickText(list, "通州子仓");
        // Picking a row finishes with result code 0x11, that is 17.
        assertEquals(0x11, shadowOf(a).getResultCode());
        // The picked entry travels as a serializable bean under the DATA key, and its user id is
        // the integer 403.
        HildWarehouseBean picked = (HildWarehouseBean) shadowOf(a).getResultIntent().getSerializableExtra(SeletChildWarehouseListActivity.DATA);
        assertEquals(403, picked.getUserId());
    }
}
