/*
 * Seeds three income entries for today in the test backend, opens the income screen, and checks
 * its list and totals. It then filters the list by pay type through the title-bar menu and checks
 * what is left.
 */
package com.drarilor.business.store;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import server.AuthController;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class InComeTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /** Today's bill: the day's entries under its title with the sums; filtered to Alipay, one is left. */
    @Test
    public void billOfTodayFilteredByPayType() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        String today = LocalDate.now().toString();
        // Each entry is pay type, amount and actual amount. The amounts sum to 10.00+20.00+5.50 =
        // 35.50 and the actuals to 9.90+19.80+5.45 = 35.15, which are the totals checked below.
        String[][] entries = {{"weixinpay", "10.00", "9.90"}, {"weixinpay", "20.00", "19.80"}, {"alipay", "5.50", "5.45"}};
        for (int i = 0; i < entries.length; i++) {
            // incomeTime gets the hour "1" followed by i, so the entries fall at 10:00, 11:00 and
            // 12:00 today, all for merchant 201.
            store.insert("incomes", null, AuthController.row("merchantId", 201L, "dayTime", today, "incomeTime", today + " 1" + i + ":00:00",
                    "title", "扫码收款", "number", entries[i][1], "actual", entries[i][2], "incomeState", "pay", "payType", entries[i][0], "status", 1));
        }
        InComeActivity a = Robolectric.buildActivity(InComeActivity.class).setup().get();
        ListView list = ((MyPullToRefreshView) a.findViewById(R.id.lv_today_account)).getRefreshableView();
        // Four rows means the day's heading row plus the three entries; t22 holds the entry count,
        // so both are waited for before any total is read.
        waitFor(() -> rows(list) == 4 && text(a, R.id.t22).equals("3"));
        assertEquals("总金额：35.50 实际到账：35.15", text(a, R.id.t1) + " " + text(a, R.id.t2));
        // Row 0 is the day's heading, carrying the sum of the amounts.
        assertEquals("¥35.50", text(row(list, 0), R.id.sumMoney));

        click(a.findViewById(R.id.title_right));
        clickText(a.findViewById(R.id.ll), "支付宝");
        click(a.findViewById(R.id.ok_btn));
        // After filtering, only the "alipay" entry remains, so there are two rows: the heading at
        // 0 and the 5.50 entry at 1.
        waitFor(() -> rows(list) == 2 && text(a, R.id.t22).equals("1"));
        assertEquals("+5.50", text(row(list, 1), R.id.money));
    }
}
