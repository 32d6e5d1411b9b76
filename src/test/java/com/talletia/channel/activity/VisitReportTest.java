package com.talletia.channel.activity;

import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;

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
        visit.put("date", LocalDateTime.now().toString().replace('T', ' '));
        TestBackend.start().store().insert("visits", "id", visit);
        VisitReportActivity1 report = Robolectric.buildActivity(VisitReportActivity1.class).setup().get();
        ListView list = report.findViewById(R.id.slv_list_foc);
        waitFor(() -> row(list, R.id.tv_name_ivrl, "报表测试门店") > 0);
    }
}
