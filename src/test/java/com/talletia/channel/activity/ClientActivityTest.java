/*
 * Opens a store's detail with a store bean and a goal list in the intent and checks its three
 * pager pages: visits, stock with goal progress, and points. Backend rows are inserted before the
 * screen opens so its loads see them. Page views are built lazily, so each check waits after
 * setCurrentItem.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.bean.GoalBean;
import com.solvirio.salesman.bean.LMenDianBean;

import server.AuthController;
import server.Store;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientActivityTest {

    @Test
    public void storeDetailShowsItsVisitsStockAndPoints() {
        TestBackend.login("salesman01");
        Store db = TestBackend.start().store();
        String today = LocalDate.now().toString(), lastYear = LocalDate.now().minusYears(1).toString();
        // Stock moves for terminal 99 today: 25 in and 5 out, shown below as 25 and 5.
        db.insert("terStorage", null, AuthController.row("terminalId", 99, "date", today, "direction", "in", "size", "17", "num", 25));
        db.insert("terStorage", null, AuthController.row("terminalId", 99, "date", today, "direction", "out", "size", "17", "num", 5));
        // Points for T99: +30 last year, +100 today and −20 today give 30 + 100 − 20 = 110 in all,
        // and the last-year 30 is shown as about to expire.
        db.insert("integrals", null, AuthController.row("terCode", "T99", "businessDate", lastYear, "isAdd", "Y", "adjustNum", "30"));
        db.insert("integrals", null, AuthController.row("terCode", "T99", "businessDate", today, "isAdd", "Y", "adjustNum", "100"));
        db.insert("integrals", null, AuthController.row("terCode", "T99", "businessDate", today, "isAdd", "N", "adjustNum", "20"));
        // One visit for terminal "99" by 张业务, which is the single visit row expected.
        db.insert("visits", null, AuthController.row("userId", 101, "type", "1", "terminalId", "99", "nickname", "张业务", "content", "补货", "date", today));
        ClientActivity a = open("{taskName:'月度进货',currentNumber:60,qualityNumber:100}");

        ListView visits = a.findViewById(R.id.slv_list_data_client);
        waitFor(() -> rows(visits) == 1);
        assertEquals("张业务", text(row(visits, 0), R.id.tv_visit_name_ivrl));

        ViewPager pager = a.findViewById(R.id.vp_content_pager_avr);
        pager.setCurrentItem(1);
        waitFor(() -> "25".equals(text(a, R.id.huodongTwo)));
        assertEquals("5", text(a, R.id.xaioshouFenxiTwo));
        // The goal view exists only once page 1 is built; 60 of 100 shows as "60/100".
        waitFor(() -> a.findViewById(R.id.textView) != null);
        assertEquals("60/100", text(a, R.id.textView));

        pager.setCurrentItem(2);
        waitFor(() -> "110".equals(text(a, R.id.jifenTv)));
        assertEquals("30积分即将过期", text(a, R.id.jifenRid));
    }

    @Test
    public void aGoalPastOneHundredFillsItsBarToTheCount() {
        TestBackend.login("salesman01");
        // With 150 of 200, the bar's progress is 150, the count itself.
        ClientActivity a = open("{taskName:'年度进货',currentNumber:150,qualityNumber:200}");
        ((ViewPager) a.findViewById(R.id.vp_content_pager_avr)).setCurrentItem(1);
        waitFor(() -> a.findViewById(R.id.progressBar_horizontal) != null);
        assertEquals(150, ((ProgressBar) a.findViewById(R.id.progressBar_horizontal)).getProgress());
    }

    /** Opens the store 99 (code T99) with one goal. */
    private static ClientActivity open(String goal) {
        // Gson accepts these single-quoted, unquoted-key JSON strings because its default parsing
        // is lenient.
        LMenDianBean store = new Gson().fromJson("{id:'99',code:'T99',name:'测试门店'}", LMenDianBean.class);
        ArrayList<GoalBean> goals = new ArrayList<>();
        goals.add(new Gson().fromJson(goal, GoalBean.class));
        // The store goes under "storeBean" and the goals under "goalList" as a parcelable list.
        Intent intent = new Intent().putExtra("storeBean", store).putParcelableArrayListExtra("goalList", goals);
        return Robolectric.buildActivity(ClientActivity.class, intent).setup().get();
    }
}
