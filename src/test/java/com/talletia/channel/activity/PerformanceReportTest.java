/*
 * Checks the manager's monthly performance report and one salesman's statement against sales and
 * visits seeded into the test backend. sell writes one tyre sale row for user 111 at terminal
 * 67043 on a given date. Rows are inserted before an activity is built so its first load already
 * includes them. The first test reads three dial fragments and the PK list, then follows a PK row
 * to the detail screen. The second opens that detail screen directly, reads the current month, and
 * then switches month through the picker dialog.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.talletia.channel.fragment.PerformanceReport1Fragment;
import com.talletia.channel.fragment.PerformanceReport2Fragment;
import com.talletia.channel.fragment.PerformanceReportFragment;

import java.time.LocalDate;
import java.time.YearMonth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AuthController;
import server.Store;

/** The month's performance of the manager's staff (dials and PK list) and of one of them (statement, a PK row's tap). */
@RunWith(RobolectricTestRunner.class)
public class PerformanceReportTest {

    @After
    public void settle() {
        Ui.settle();
    }

    private static void sell(String date, String brand, String model, int tyres, int amount) {
        // The orderId joins the date and the brand, so two calls with the same date and brand
        // produce the same orderId.
        TestBackend.start().store().insert("g9_product_sales", null, AuthController.row("orderId", "T" + date + brand,
                "terminalId", 67043, "userId", 111, "date", date, "typeId", "1", "typeName", "轮胎", "subTypeId", "11",
                "subTypeName", model, "brandName", brand, "num", tyres, "amount", amount));
    }

    @Test
    public void staffPerformanceOfTheMonth() {
        TestBackend.login("salesman01");
        String today = LocalDate.now().toString();
        sell(today, "朝阳", "乘用车胎", 50, 30000);
        TestBackend.start().store().insert("visits", "id", AuthController.row("userId", 111, "type", "1", "date", today + " 09:00:00",
                "content", "本月拜访"));
        PerformanceReportActivity a = Robolectric.buildActivity(PerformanceReportActivity.class).setup().get();
        View sales = fragment(a, PerformanceReportFragment.class).getView();
        // Waits on the first dial because it fills from an asynchronous load; the sales value is
        // in 万, so 30000 shows as 3.
        waitFor(() -> "3".equals(text(sales, R.id.tv_value1_report)));
        assertEquals("18", text(sales, R.id.tv_value2_report));
        // The rate is the first value over the second: 3 / 18 = 16.67%.
        assertEquals("16.67%", text(sales, R.id.tv_rate_report));
        View tyres = fragment(a, PerformanceReport1Fragment.class).getView();
        assertEquals("50", text(tyres, R.id.tv_value1_report));
        // Fifty tyres were sold, shown against a second value of 220.
        assertEquals("220", text(tyres, R.id.tv_value2_report));
        View visits = fragment(a, PerformanceReport2Fragment.class).getView();
        assertEquals("1", text(visits, R.id.tv_value1_report));
        // One visit this month, shown with its rate.
        assertEquals("2.86%", text(visits, R.id.tv_rate_report));

        RecyclerView pk = a.findViewById(R.id.rcv_pk_report);
        waitFor(() -> pk.getAdapter().getItemCount() == 2);
        View east = pk.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("东区分仓", text(east, R.id.tv_name_pk));
        // 30000 shows as 3万 completed; 30% matches 3万 against the 10万 task that the detail screen
        // reports for the same user.
        assertEquals("完成:3万", text(east, R.id.tv_aims1_pk));
        assertEquals("30%", text(east, R.id.tv_rate1_pk));
        // Tapping a PK row opens the detail screen for that row's user, passing the id as a String
        // extra.
        click(east.findViewById(R.id.cv_root_parent_pk));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(PerformanceReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("111", detail.getStringExtra("userId"));
    }

    @Test
    public void statementOfOneSalesmanByMonth() {
        TestBackend.login("salesman01");
        sell(LocalDate.now().toString(), "朝阳", "乘用车胎", 50, 30000);
        // The second sale is dated the first day of last month, so it stays out of this month's
        // figures and appears only after the month switch.
        sell(YearMonth.now().minusMonths(1).atDay(1).toString(), "玲珑", "卡客车胎", 7, 4000);
        Intent intent = new Intent().putExtra("userId", "111");
        PerformanceReportDetailActivity a = Robolectric.buildActivity(PerformanceReportDetailActivity.class, intent).setup().get();
        // Waits for the statement line, which is written when the load returns.
        waitFor(() -> text(a, R.id.tv_tip1_report).startsWith("本月销售任务:10万"));
        assertEquals("本月销售任务:10万     完成:3万     完成率:30%", text(a, R.id.tv_tip1_report));
        assertEquals("20", text(a, R.id.tv_should_visit_num_report));
        ViewGroup brands = a.findViewById(R.id.ll_fild_result_layout);
        waitFor(() -> brands.getChildCount() == 1);
        // 50 done against a task of 140 gives 50 / 140 = 35.71%.
        assertEquals("朝阳  本月任务:140     完成:50     完成率:35.71%", text(brands.getChildAt(0), R.id.tv_tip2_report));

        click(a.findViewById(R.id.tv_month_report));
        ListView months = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_dialog);
        // Position 1 in the month picker is last month, as the next wait confirms by reading the
        // month label.
        months.performItemClick(null, 1, 1);
        String last = YearMonth.now().minusMonths(1).toString();
        waitFor(() -> last.equals(text(a, R.id.tv_month_report)));
        waitFor(() -> brands.getChildCount() == 2 && text(brands.getChildAt(1), R.id.tv_tip2_report).startsWith("玲珑"));
        // With a task of 0 for this brand, the rate is shown as 0%.
        assertEquals("玲珑  本月任务:0     完成:7     完成率:0%", text(brands.getChildAt(1), R.id.tv_tip2_report));
    }
}
