/*
 * Robolectric tests of the stock search screen against stock seeded in the test backend, which
 * shows three rows at first. Typing a word narrows the rows, and the sort toggle reverses their
 * order. The ListView is taken out of the pull-to-refresh wrapper because rows and row read that
 * inner list.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Stock search: the warehouses' stock of the goods whose name holds the typed word. */
@RunWith(RobolectricTestRunner.class)
public class StockSearchTest {

    @Test
    public void typedWordNarrowsTheStockRows() {
        TestBackend.login("salesman01");
        StockSearchActivity stock = Robolectric.buildActivity(StockSearchActivity.class).setup().get();
        ListView list = ((MyPullToRefreshView) stock.findViewById(R.id.lv_date_stock)).getRefreshableView();
        // Three rows are expected at first; typing 轮胎 should leave only the row whose stock is 24.
        waitFor(() -> rows(list) == 3);
        ((EditText) stock.findViewById(R.id.et_search_stock)).setText("轮胎");
        waitFor(() -> rows(list) == 1);
        assertEquals("24", text(row(list, 0), R.id.tv_num_stock));
    }

    @Test
    public void sortToggleTurnsTheStockOrder() {
        TestBackend.login("salesman01");
        StockSearchActivity stock = Robolectric.buildActivity(StockSearchActivity.class).setup().get();
        ListView list = ((MyPullToRefreshView) stock.findViewById(R.id.lv_date_stock)).getRefreshableView();
        // Before the toggle the first row's stock is 12. After it, the 40 row comes first and 12
        // moves to the last of the three positions, so the order is reversed.
        waitFor(() -> rows(list) == 3 && text(row(list, 0), R.id.tv_num_stock).equals("12"));
        click(stock.findViewById(R.id.ll_sort_ass));
        waitFor(() -> rows(list) == 3 && text(row(list, 0), R.id.tv_num_stock).equals("40"));
        assertEquals("12", text(row(list, 2), R.id.tv_num_stock));
    }
}
