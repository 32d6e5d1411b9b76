/*
 * A Robolectric test that searches the credit-owner list, opens the found owner's adjust screen,
 * enters a new limit in the dialog and checks both the screen and the stored credit record. The
 * input helper finds the dialog's text field by walking its view tree, so the test does not depend
 * on the field's id.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.IouownerAdjustActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class IOUownerActivityTest {

    /**
     * Depth-first search that returns the first EditText in v or its descendants, or null if there
     * is none.
     */
    private static EditText input(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        // The loop condition rechecks the ViewGroup test, so a view that is not a group ends the
        // loop at once and falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = input(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aFoundOwnersCreditLimitIsAdjusted() {
        TestBackend.login("salesman01");
        Store db = TestBackend.start().store();
        IOUownerActivity a = Robolectric.buildActivity(IOUownerActivity.class).setup().get();
        ListView list = a.findViewById(R.id.slv_visit_list_lvf);
        ((EditText) a.findViewById(R.id.et_search_key_avr)).setText("西城");
        waitFor(() -> rows(list) == 1);
        assertEquals("西城轮胎行", text(row(list, 0), R.id.tv_search_name));
        // Skips the list's header views, as the first data row's position starts after them.
        int first = list.getHeaderViewsCount();
        list.performItemClick(row(list, 0), first, list.getItemIdAtPosition(first));

        IouownerAdjustActivity adjust = Robolectric.buildActivity(IouownerAdjustActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // The adjust screen opens with the owner's current limit of 8000.
        assertEquals("8000", text(adjust, R.id.tv_current_limit));
        click(adjust.findViewById(R.id.tv_adjust_limit));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's first text field receives the new limit, and 确定 is then tapped by its text.
        input(dialog).setText("12000");
        clickText(dialog, "确定");
        // The limit on the screen updates after the save, so the test waits for it.
        waitFor(() -> "12000".equals(text(adjust, R.id.tv_current_limit)));
        // The stored credit total for user 302 is the string "12000".
        assertEquals("12000", db.find("g2_credit", "userId", 302).get("total"));
    }
}
