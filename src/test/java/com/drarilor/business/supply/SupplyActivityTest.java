/*
 * Checks the product list screen opened for category type 1: its item names, their order after the
 * price sort, the category filter, and the plus and minus buttons on a row. The names helper
 * builds every adapter row anew, so each read shows the list's current state.
 */
package com.drarilor.business.supply;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.drarilor.business.supply.bean.ShopCart;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupplyActivityTest {

    /** The industry's items on sale, sorted by price on a tap, then narrowed to one category from the type panel. */
    @Test
    public void listsSortsAndFiltersTheIndustrysItems() {
        TestBackend.login("merchant01");
        // The preType extra of 1 chooses which items are listed; the second test opens the screen
        // the same way.
        SupplyActivity a = Robolectric.buildActivity(SupplyActivity.class,
                new Intent(App.getContext(), SupplyActivity.class).putExtra("preType", 1L)).setup().get();
        waitFor(() -> names(a).size() == 3);
        assertEquals("[天然矿泉水550ml, 橙汁1L, 苏打饼干]", names(a).toString());

        click(a.findViewById(R.id.supply_price_btn));
        // Only the middle name is awaited as the sign that the price sort applied; the full order
        // is asserted once it has changed.
        waitFor(() -> names(a).get(1).equals("苏打饼干"));
        assertEquals("[天然矿泉水550ml, 苏打饼干, 橙汁1L]", names(a).toString());

        ListView left = a.findViewById(R.id.as_left);
        // The left panel must hold its three categories before the type button is tapped and a row
        // is picked.
        waitFor(() -> left.getAdapter().getCount() == 3);
        click(a.findViewById(R.id.supply_type_btn));
        // row gives the position of the row whose title matches, and performItemClick with a null
        // view picks that position as a tap would.
        left.performItemClick(null, row(left, R.id.tv_title, "饮料"), 0);
        ListView right = a.findViewById(R.id.as_right);
        // Picking the subcategory on the right narrows the list to a single item.
        right.performItemClick(null, row(right, R.id.tv_title, "果汁"), 0);
        waitFor(() -> names(a).size() == 1);
        assertEquals("[橙汁1L]", names(a).toString());
    }

    /** A row's minus on an item not yet in the cart does nothing; its plus puts one in and the row shows 1. */
    @Test
    public void rowMinusBeforeAnyPlusThenPlusShowsTheCount() {
        TestBackend.login("merchant01");
        // Emptying the cart first means the minus is pressed on an item whose count is 0.
        ShopCart.removeAll();
        SupplyActivity a = Robolectric.buildActivity(SupplyActivity.class,
                new Intent(App.getContext(), SupplyActivity.class).putExtra("preType", 1L)).setup().get();
        ListView list = ((com.solvirio.salesman.widget.MyPullToRefreshView) a.findViewById(R.id.supply_list)).getRefreshableView();
        waitFor(() -> row(list, R.id.txt_itemName, "天然矿泉水550ml") >= 0);
        int at = row(list, R.id.txt_itemName, "天然矿泉水550ml");
        // Each getView call builds the row afresh, so the views clicked and read reflect the cart
        // after the previous click.
        click(list.getAdapter().getView(at, null, list).findViewById(R.id.ll_sub));
        // Minus at a count of 0 must leave the cart count at 0.
        assertEquals(0, ShopCart.getCartCount());
        click(list.getAdapter().getView(at, null, list).findViewById(R.id.ll_add));
        assertEquals("1", ((TextView) list.getAdapter().getView(at, null, list).findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Collects the trimmed name of every row that has an item name view. Rows without one are
     * skipped rather than added as blanks.
     */
    private static List<String> names(SupplyActivity a) {
        ListView list = ((com.solvirio.salesman.widget.MyPullToRefreshView) a.findViewById(R.id.supply_list)).getRefreshableView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.txt_itemName);
            if (name != null) {
                out.add(name.getText().toString().trim());
            }
        }
        return out;
    }
}
