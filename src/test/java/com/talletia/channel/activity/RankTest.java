/*
 * Covers two ranking screens seeded with extra rows in the test backend: sub-warehouses ranked by
 * their stores, and stores ranked by sales with direct and indirect tabs. sell adds a one-tyre
 * sale for user 101 at a given terminal dated today, so it counts in the current period. Both
 * lists sit inside a MyPullToRefreshView and are read through getRefreshableView. The second test
 * sets user type 149 and relies on the @After hook to put it back to 0, even when an assertion
 * fails.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static com.talletia.channel.activity.StaffReportsTest.bar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.utils.PreferencesUtil;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AuthController;

/** The sub-warehouses ranked by their stores; the direct and the staff's stores ranked by sales, a row opening its report. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
    private static final String TODAY = LocalDate.now().toString();

    @After
    public void settle() {
        Ui.settle();
        // Resetting here rather than at the end of a test means a failed assertion cannot leave
        // user type 149 for the next test.
        PreferencesUtil.getInstance().setIntValueAndCommit("user_type", 0);
    }

    private static void sell(int store, int amount) {
        // The orderId is built from the terminal alone, so two sales at one terminal share an
        // orderId.
        TestBackend.start().store().insert("g9_product_sales", null, AuthController.row("orderId", "R" + store, "terminalId", store,
                "userId", 101, "date", TODAY, "typeId", "1", "typeName", "轮胎", "brandName", "朝阳", "num", 1, "amount", amount));
    }

    @Test
    public void subWarehousesRankedByTheirStores() {
        TestBackend.login("salesman01");
        // A store under user 112, approved and created today, adds one store to the west
        // sub-warehouse and counts there as newly added.
        TestBackend.start().store().insert("terminals", null, AuthController.row("id", 67050, "name", "西区新店", "userId", 112,
                "authStatus", "PASS", "createdTime", TODAY + " 09:00:00"));
        sell(67043, 300);
        ChannelRankActivity a = Robolectric.buildActivity(ChannelRankActivity.class).setup().get();
        ListView list = ((MyPullToRefreshView) a.findViewById(R.id.channel_rank_lv)).getRefreshableView();
        waitFor(() -> rows(list) == 2);
        assertEquals("分仓总数：2", text(a, R.id.sumWarehouse_num_tv));
        // A positive height shows the list is laid out inside the pull-to-refresh wrapper rather
        // than collapsed.
        assertTrue(list.getHeight() > 0);
        View first = row(list, 0);
        assertEquals("西区分仓", text(first, R.id.channel_children_name_tv));
        assertEquals("2", text(first, R.id.all_merchant_num_tv));
        assertEquals("1", text(first, R.id.all_add_merchant_num_tv));
        // The new store has no sale, so the west row shows 0 stores with orders; the sale at
        // terminal 67043 gives the east row 1.
        assertEquals("0", text(first, R.id.this_time_merchant_num_tv));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_img_icr).getVisibility());
        assertEquals("东区分仓", text(row(list, 1), R.id.channel_children_name_tv));
        assertEquals("1", text(row(list, 1), R.id.this_time_merchant_num_tv));
    }

    @Test
    public void storesRankedBySalesOpenTheirReport() {
        TestBackend.login("salesman01");
        PreferencesUtil.getInstance().setIntValueAndCommit("user_type", 149);
        sell(1, 5000);
        MerchantRankActivity a = Robolectric.buildActivity(MerchantRankActivity.class).setup().get();
        ListView list = ((MyPullToRefreshView) a.findViewById(R.id.merchant_rank_lv)).getRefreshableView();
        waitFor(() -> rows(list) == 3);
        assertEquals("王府井轮胎店", text(row(list, 0), R.id.merchant_children_name_tv));
        // With the seeded sales plus the 5000 added here, the top store totals 16000.
        assertEquals("16000", text(row(list, 0), R.id.allTimeOrderSum_num_tv));
        assertTrue(list.getHeight() > 0);

        // The indirect tab reloads the list with two stores; switching back to direct restores the
        // three.
        click(a.findViewById(R.id.indirect_maerchant_ll));
        waitFor(() -> rows(list) == 2);
        assertEquals("东区轮胎店", text(row(list, 0), R.id.merchant_children_name_tv));
        click(a.findViewById(R.id.direct_merchant_ll));
        waitFor(() -> rows(list) == 3);

        // Tapping the top row's root opens its merchant report, whose type legend fills
        // asynchronously, hence the wait below.
        click(row(list, 0).findViewById(R.id.ll_item_root_mr));
        Intent open = shadowOf(a).getNextStartedActivity();
        MerchantReportActivity report = Robolectric.buildActivity(MerchantReportActivity.class, open).setup().get();
        RecyclerView legend = report.findViewById(R.id.rcv_arv_type_mr);
        waitFor(() -> legend.getAdapter() != null && legend.getAdapter().getItemCount() > 0);
        assertEquals("轮胎", text(bar(legend, 0), R.id.tv_type_name_arc));
    }
}
