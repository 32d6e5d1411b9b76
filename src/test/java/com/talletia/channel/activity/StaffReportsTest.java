/*
 * Robolectric tests of the staff report screens. Each test logs in, seeds rows into the test
 * backend's store, builds the activity, then waits on what its lists and bar charts show. Some
 * expected counts are read back from the store using the same userId and date-prefix filters the
 * report should apply, so rows seeded before the test are counted too. Both date prefixes come
 * from NOW: its first 7 characters give the "yyyy-MM" month and its first 4 give the year.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AuthController;
import server.Store;

/** The manager's reports on his staff: stores opened and visits made. */
@RunWith(RobolectricTestRunner.class)
public class StaffReportsTest {

    /**
     * Runs after every test, so UI work a test left pending is settled before the next test
     * starts.
     */
    @After
    public void settle() {
        Ui.settle();
    }
    /**
     * Set once when the class loads, in the same "yyyy-MM-dd HH:mm:ss" form as the stored times,
     * so the month and year prefixes cut from it match the rows inserted with it.
     */
    private static final String NOW = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));

    /** What the chart's bar at the position shows. */
    @SuppressWarnings("unchecked")
    static View bar(RecyclerView chart, int position) {
        // Creates and binds a new view holder for the position instead of reading the chart's
        // laid-out children, so a bar that is off screen can still be read; every call makes a
        // fresh holder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = chart.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(chart, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void storesOpenedBySalesmanAndMonth() {
        TestBackend.login("salesman01");
        TestBackend.start().store().insert("terminals", "id", AuthController.row("name", "西区新店", "userId", 112,
                "authStatus", "PASS", "createdTime", NOW));
        SalesmanActivity a = Robolectric.buildActivity(SalesmanActivity.class).setup().get();
        ListView list = a.findViewById(R.id.slv_list_salesman);
        // The wait ends once 陈业务's row is found at a position above 0.
        waitFor(() -> row(list, R.id.tv_name_count, "陈业务") > 0);
        Ui.settle();
        View chen = list.getAdapter().getView(row(list, R.id.tv_name_count, "陈业务"), null, list);
        // The salesman's count of stores opened is expected to be 1.
        assertEquals("1", text(chen, R.id.tv_count_count));
        click(chen.findViewById(R.id.rl_root_count));
        RecyclerView months = a.findViewById(R.id.rcv_courier_count_salesman);
        int month = LocalDate.now().getMonthValue();
        // The expected bar value counts every terminal of user 112 created in the current
        // "yyyy-MM" month, including the one inserted above.
        String expected = String.valueOf(TestBackend.start().store().select("terminals", t -> Store.same(t.get("userId"), 112)
                && String.valueOf(t.get("createdTime")).startsWith(NOW.substring(0, 7))).size());
        // The month chart holds twelve bars indexed from 0, so the current month sits at month -
        // 1; month 3, for example, is bar 2. The null check covers an adapter that is set late.
        waitFor(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 12
                && text(bar(months, month - 1), R.id.tv_item_num).equals(expected));
        assertEquals(month + "月", text(bar(months, month - 1), R.id.tv_item_data));
    }

    @Test
    public void visitsOfEachSalesmanThisYearAndToday() {
        TestBackend.login("salesman01");
        Store db = TestBackend.start().store();
        // Three visits of user 111 are dated NOW: one without visitWay, one with visitWay 1 and
        // one with visitWay 2.
        db.insert("visits", "id", AuthController.row("userId", 111, "type", "1", "date", NOW, "content", "今日上门"));
        db.insert("visits", "id", AuthController.row("userId", 111, "type", "1", "date", NOW, "content", "今日再上门", "visitWay", 1));
        db.insert("visits", "id", AuthController.row("userId", 111, "type", "1", "date", NOW, "content", "今日电话", "visitWay", 2));
        // The yearly figure the list should show is counted from the store: user 111's type "1"
        // visits whose date starts with the current year.
        String year = String.valueOf(db.select("visits", v -> Store.same(v.get("userId"), 111) && "1".equals(v.get("type"))
                && String.valueOf(v.get("date")).startsWith(NOW.substring(0, 4))).size());
        EmployeeVisitReportActivity a = Robolectric.buildActivity(EmployeeVisitReportActivity.class).setup().get();
        ListView list = a.findViewById(R.id.slv_list_employee);
        waitFor(() -> row(list, R.id.tv_name_count, "刘业务") > 0);
        assertEquals(year, text(list.getAdapter().getView(row(list, R.id.tv_name_count, "刘业务"), null, list), R.id.tv_count_count));

        // After switching the tab to 日, the test expects 刘业务's count to read 3, because all three
        // visits are dated today.
        clickText(a.findViewById(R.id.stl_visit_employee), "日");
        waitFor(() -> "3".equals(text(list.getAdapter().getView(row(list, R.id.tv_name_count, "刘业务"), null, list), R.id.tv_count_count)));
        RecyclerView days = a.findViewById(R.id.rcv_visit_count_employee);
        int day = LocalDate.now().getDayOfMonth();
        // The day chart is expected to hold one bar per day of the month, with today at day - 1;
        // that bar shows 2, the two visits without visitWay 2.
        waitFor(() -> days.getAdapter().getItemCount() == LocalDate.now().lengthOfMonth()
                && "2".equals(text(bar(days, day - 1), R.id.tv_item_num)));
        // Through the switch menu the telephone visits are chosen; the title changes and today's
        // bar drops to 1, the visitWay 2 visit.
        click(a.findViewById(R.id.iv_switchover_employee));
        click(a.findViewById(R.id.tv_telephone_visit_report));
        assertEquals("电话拜访", text(a, R.id.tv_title_employee));
        waitFor(() -> "1".equals(text(bar(days, day - 1), R.id.tv_item_num)));
    }

    @Test
    public void moreSalesmenComeAsTheNextPage() {
        TestBackend.login("salesman01");
        // Adds nineteen users under boss 101 so that the list runs past its first page.
        for (int i = 0; i < 19; i++) {
            TestBackend.start().store().insert("users", "userId", AuthController.row("nickname", "新业务" + i, "bossId", 101));
        }
        EmployeeVisitReportActivity a = Robolectric.buildActivity(EmployeeVisitReportActivity.class).setup().get();
        ListView list = a.findViewById(R.id.slv_list_employee);
        // The first page is expected to show 20 rows.
        waitFor(() -> rows(list) == 20);
        // Clicks the adapter's last position; after that the test expects 21 rows, including the
        // last added user, 新业务18.
        click(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
        waitFor(() -> rows(list) == 21 && row(list, R.id.tv_name_count, "新业务18") > 0);
    }
}
