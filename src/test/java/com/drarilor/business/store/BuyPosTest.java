/*
 * Buys a terminal on instalments starting from the store hub. The test picks the second of four
 * purchase options, goes through the pay-password screen, then checks the result screen, the
 * repayment list and the user's stored flag. Each screen is built from the intent the one before
 * it started, and the password screen's result is passed back with receiveResult. Ui.settle runs
 * after the test.
 */
package com.drarilor.business.store;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.activity.store.InputPasswdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class BuyPosTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /** The 6-instalment way bought with the pay password (a wrong one told first); its instalments listed. */
    @Test
    public void buysTheTerminalInInstalments() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        BuyPosMotionActivity buy = StoreShopTest.open(StoreShopTest.hub(), R.id.ll_pos_motion_buy, BuyPosMotionActivity.class);
        GridView ways = buy.findViewById(R.id.buy_pos_gv);
        // The options load later, so the wait is for an adapter holding all four.
        waitFor(() -> ways.getAdapter() != null && ways.getAdapter().getCount() == 4);
        // Option 1 is the six-instalment way named in the test's comment.
        ways.getAdapter().getView(1, null, ways).performClick();

        click(buy.findViewById(R.id.divice_buy_bu_iv));
        Intent toPassword = shadowOf(buy).getNextStartedActivity();
        InputPasswdActivity password = Robolectric.buildActivity(InputPasswdActivity.class, toPassword).setup().get();
        // The password screen charges the first instalment, 229.00.
        assertEquals("¥229.00", text(password, R.id.passwd_money));
        ((EditText) password.findViewById(R.id.passwd_et)).setText("654321");
        click(password.findViewById(R.id.passwd_ok));
        // A wrong password only shows a toast and leaves the screen open for another try.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) password.findViewById(R.id.passwd_et)).setText("123456");
        click(password.findViewById(R.id.passwd_ok));
        waitFor(password::isFinishing);

        // The buy screen gets the password screen's result as the system would deliver it.
        shadowOf(buy).receiveResult(toPassword, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(buy).getNextStartedActivity()) != null);
        BuyPosMotionResultActivity result = Robolectric.buildActivity(BuyPosMotionResultActivity.class, next[0]).setup().get();
        // The total is 6 × 229.00 = 1374.00.
        waitFor(() -> text(result, R.id.buy_money).equals("1374.00"));
        assertEquals("购买成功", text(result, R.id.buy_title));

        click(result.findViewById(R.id.title_right));
        BuyPosRepaymentAccount logs = Robolectric.buildActivity(BuyPosRepaymentAccount.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        ListView list = logs.findViewById(R.id.buy_pos_repayment_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        // The first row joins the instalment counter and its amount: 第1/6期 and 229.00.
        assertEquals("第1/6期 229.00", text(list.getAdapter().getView(0, null, list), R.id.repayment_count_tv) + " "
                + text(list.getAdapter().getView(0, null, list), R.id.repayment_money));
        // User 102 is merchant01's user, and the purchase must mark it with posBuyed true.
        assertEquals(true, store.find("users", "userId", 102L).get("posBuyed"));
    }
}
