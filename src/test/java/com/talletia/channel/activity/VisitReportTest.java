/*
 * Robolectric tests of the visit report list. They seed this year's visits of user 101 into the
 * store and wait for rows named after their terminals. The first test builds the visit map by
 * hand, and the second builds it with AuthController.row. The second test also switches the visit
 * type and a customer type to check which rows remain.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AuthController;

/** The visit report: this year's visits of the salesman, one row per store. */
@RunWith(RobolectricTestRunner.class)
public class VisitReportTest {

    @Test
    public void storeVisitedThisYearHasARow() {
        TestBackend.login("salesman01");
        Map<String, Object> visit = new LinkedHashMap<>();
        visit.put("userId", 101);
        visit.put("type", "1");
        visit.put("terminalName", "报表测试门店");
        // LocalDateTime.toString with its T replaced gives the date and time joined by a space, in
        // toString's form, which can carry fractions of a second.
        visit.put("date", LocalDateTime.now().toString().replace('T', ' '));
        TestBackend.start().store().insert("visits", "id", visit);
        VisitReportActivity1 report = Robolectric.buildActivity(VisitReportActivity1.class).setup().get();
        ListView list = report.findViewById(R.id.slv_list_foc);
        waitFor(() -> row(list, R.id.tv_name_ivrl, "报表测试门店") > 0);
    }

    @Test
    public void visitTypeAndCustomerTypeNarrowTheRows() {
        TestBackend.login("salesman01");
        String now = LocalDateTime.now().toString().replace('T', ' ');
        TestBackend.start().store().insert("visits", "id", AuthController.row("userId", 101, "type", "1", "terminalName", "上门门店",
                "date", now));
        TestBackend.start().store().insert("visits", "id", AuthController.row("userId", 101, "type", "1", "terminalName", "电话门店",
                "date", now, "visitWay", 2));
        VisitReportActivity1 report = Robolectric.buildActivity(VisitReportActivity1.class).setup().get();
        ListView list = report.findViewById(R.id.slv_list_foc);
        // By default the visit without visitWay is listed and the visitWay 2 visit is not.
        waitFor(() -> row(list, R.id.tv_name_ivrl, "上门门店") > 0);
        assertEquals(-1, row(list, R.id.tv_name_ivrl, "电话门店"));
        // Choosing telephone visits from the switch menu should leave only the visitWay 2 row.
        click(report.findViewById(R.id.iv_switchover_visit_report));
        click(report.findViewById(R.id.tv_telephone_visit_report));
        waitFor(() -> row(list, R.id.tv_name_ivrl, "电话门店") > 0 && row(list, R.id.tv_name_ivrl, "上门门店") == -1);
        // The first customer type is expected to remove that row too, leaving the empty view
        // visible.
        click(report.findViewById(R.id.rl_customer_type_1));
        waitFor(() -> row(list, R.id.tv_name_ivrl, "电话门店") == -1
                && report.findViewById(R.id.view_empty_ll).getVisibility() == View.VISIBLE);
    }
}
