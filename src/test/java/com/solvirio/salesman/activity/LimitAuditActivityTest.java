/*
 * Approves a credit limit application from the audit list, which takes it off the list and marks
 * its stored row as passed. Approval goes through a confirmation dialog whose button is found by
 * its text.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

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
public class LimitAuditActivityTest {

    @Test
    public void approvingAnApplicationPassesItAndTakesItOffTheList() {
        TestBackend.login("salesman01");
        Store db = TestBackend.start().store();
        LimitAuditActivity a = Robolectric.buildActivity(LimitAuditActivity.class).setup().get();
        ListView list = a.findViewById(R.id.slv_visit_list_lvf);
        waitFor(() -> rows(list) == 2);
        // getChildAt counts header views, so the first data row is at index getHeaderViewsCount.
        View first = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("南城便利店", text(first, R.id.tv_owner_name));
        assertEquals("3000", text(first, R.id.tv_current_limit));

        // The consent button opens a confirmation dialog rather than approving at once.
        click(first.findViewById(R.id.tv_consent));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ArrayList<View> ok = new ArrayList<>();
        // findViewsWithText collects every view in the dialog's window that contains the text.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(ok.get(ok.size() - 1)); // the button; the message above it holds the word too
        // Once approved, the application leaves the list, so two rows become one and the other
        // applicant moves up.
        waitFor(() -> rows(list) == 1);
        assertEquals("北城修理厂", text(row(list, 0), R.id.tv_owner_name));
        // The stored application with id 3 now has state pass.
        assertEquals("pass", db.find("g2_credit", "id", 3).get("state"));
    }
}
