/*
 * Drives the purchase audit from list to approval under Robolectric against the test backend. The
 * list screen loads waiting purchases, and a tap starts the detail screen, which is built from
 * that very intent. Confirming the dialog there finishes the detail with a result code. The Store
 * handle is read only after the flow, so the last assert checks what the backend wrote rather than
 * what a screen shows.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAuditActivityTest {

    /**
     * Gathers every view under root whose text contains the given string (the match ignores case).
     * An empty list therefore means the text appears nowhere in the tree.
     */
    private static ArrayList<View> find(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out;
    }

    @Test
    public void aWaitingPurchaseShowsItsGoodsAndIsApproved() {
        TestBackend.login("salesman01");
        Store db = TestBackend.start().store();
        PurchaseAuditActivity a = Robolectric.buildActivity(PurchaseAuditActivity.class).setup().get();
        ListView list = a.findViewById(R.id.slv_list_data_merchant);
        // The list loads asynchronously, so this polls until both rows have arrived before any row
        // is read.
        waitFor(() -> rows(list) == 2);
        assertEquals("采购编号: CG2026120001", text(row(list, 0), R.id.tv_purchase_code));
        assertEquals("数量: 42", text(row(list, 0), R.id.tv_price_sum));
        // performItemClick takes an adapter position, and that position counts header views. The
        // first data row therefore sits after them: with one header its position is 1.
        int first = list.getHeaderViewsCount();
        list.performItemClick(row(list, 0), first, list.getItemIdAtPosition(first));

        // Building the detail from the intent the list started gives it the same extras a real tap
        // would pass.
        PurchaseDetailPostActivity detail = Robolectric.buildActivity(PurchaseDetailPostActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        View table = detail.findViewById(R.id.frame_layout);
        waitFor(() -> !find(table, "壳牌机油 4L").isEmpty());
        assertTrue(!find(table, "30").isEmpty());

        // The title button opens the confirmation dialog, which shows asynchronously, hence the
        // wait for a latest dialog.
        click(detail.findViewById(R.id.title_select_tv));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ArrayList<View> ok = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        click(ok.get(ok.size() - 1)); // the button; the question above it holds the word too
        waitFor(detail::isFinishing);
        // On approval the detail finishes with result code 17, and purchase 1 in g2_purchases must
        // now be in the approved state.
        assertEquals(17, shadowOf(detail).getResultCode());
        assertEquals("approved", db.find("g2_purchases", "id", 1).get("state"));
    }
}
