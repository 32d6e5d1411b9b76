/*
 * Adds a visit for today under user 112, counts the expected yearly and monthly totals straight
 * from the backend store with the same filters, and compares them with what VisitRecordFragment1
 * shows inside a ClientActivity carrying a store. Since the expected numbers are counted from the
 * store and not written as fixed values, other stored visits do not break the test as long as the
 * filters match the screen's own counting.
 */
package com.talletia.channel.fragment;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.bean.LMenDianBean;
import com.talletia.channel.activity.ClientActivity;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AuthController;
import server.Store;

/** The visits of this year by month, and of the month by salesman, in the store screen its code casts to. */
@RunWith(RobolectricTestRunner.class)
public class VisitRecordFragment1Test {

    @After
    public void settle() {
        Ui.settle();
    }

    @Test
    public void visitsOfTheYearAndOfTheMonthBySalesman() {
        TestBackend.login("salesman01");
        Store db = TestBackend.start().store();
        // LocalDate.toString() gives yyyy-MM-dd, so substring(0, 4) is the year and substring(0,
        // 7) the year and month used by the filters below.
        String today = LocalDate.now().toString();
        // The new visit is type 1 and dated today, so it adds one to the month count for user 112.
        // It also adds one to the year count if user 112 has a bossId.
        db.insert("visits", "id", AuthController.row("userId", 112, "type", "1", "date", today + " 08:00:00", "content", "月度回访"));
        long year = db.select("visits", v -> "1".equals(v.get("type")) && String.valueOf(v.get("date")).startsWith(today.substring(0, 4))
                && db.find("users", "userId", v.get("userId")).get("bossId") != null).size(); // the staff's visits, not the boss's own
        // The row labelled 陈业务 must show this number, so that name is expected to belong to user
        // 112 in the backend's users.
        long month = db.select("visits", v -> "1".equals(v.get("type")) && Store.same(v.get("userId"), 112)
                && String.valueOf(v.get("date")).startsWith(today.substring(0, 7))).size();
        LMenDianBean store = new Gson().fromJson("{id:'1',code:'T1',name:'王府井轮胎店'}", LMenDianBean.class);
        ClientActivity host = Robolectric.buildActivity(ClientActivity.class, new Intent().putExtra("storeBean", store)).setup().get();
        VisitRecordFragment1 f = VisitRecordFragment1.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View v = f.getView();
        // The total label is 总次数： followed directly by the year count.
        waitFor(() -> ("总次数：" + year).equals(text(v, R.id.tv_all_count_client)));
        ListView list = v.findViewById(R.id.slv_list_salesman);
        waitFor(() -> row(list, R.id.tv_name_count, "陈业务") > 0);
        // The value from row(...) is passed to getView as the row index, so that row's view is
        // built afresh from the adapter and its count read even if the row is not laid out on
        // screen.
        assertEquals(String.valueOf(month), text(list.getAdapter().getView(row(list, R.id.tv_name_count, "陈业务"), null, list),
                R.id.tv_count_count));
    }
}
