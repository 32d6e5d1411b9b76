/*
 * Checks that the inventory report lists stock per warehouse with overall totals, and that the
 * title's right-hand button regroups the same stock by brand.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InventoryReportActivityTest {

    @Test
    public void reportSumsTheStockByWarehouseThenByBrand() {
        TestBackend.login("salesman01");
        InventoryReportActivity a = Robolectric.buildActivity(InventoryReportActivity.class).setup().get();
        ListView list = a.findViewById(R.id.slv_list_foc);
        // rows counts the data rows: one for each of the two warehouses.
        waitFor(() -> rows(list) == 2);
        // Totals cover all stock: the first warehouse holds 140 units worth 50000.00, which leaves
        // 20 units and 10000.00 for the second.
        assertEquals("总库存金额：60000.00", text(a, R.id.tv_all_money_inventory));
        assertEquals("总库存数量：160", text(a, R.id.tv_all_num_inventory));
        assertEquals("北京一号仓", text(row(list, 0), R.id.tv_name_inventory));
        assertEquals("140", text(row(list, 0), R.id.tv_number_inventory));
        assertEquals("50000.00", text(row(list, 0), R.id.tv_money_inventory));

        // The regrouped list loads asynchronously, so the test waits for the first brand name to
        // appear before checking the row.
        click(a.findViewById(R.id.title_right_txt));
        waitFor(() -> "米其林".equals(text(row(list, 0), R.id.tv_name_inventory)));
        assertEquals("60", text(row(list, 0), R.id.tv_number_inventory));
        assertEquals("壳牌", text(row(list, 1), R.id.tv_name_inventory));
        // The column header also switches, from warehouse to brand.
        assertEquals("品牌名称", text(a, R.id.tv_tip_inventory_report));
    }
}
