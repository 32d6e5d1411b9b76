/*
 * Checks the supplier's 我的 tab under Robolectric. It shows supplier01's name, store type, balance
 * and today's entry, maps each row to the activity it starts, and logs out. Each intent is taken
 * with getNextStartedActivity right after its tap, so every assertion matches the click just
 * before it.
 */
package com.drarilor.business.suplierusercenter;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.account.AccountBalanceActivity;
import com.solvirio.salesman.account.AccountRecordActivity;
import com.solvirio.salesman.account.TodayWillInComeActivity;
import com.solvirio.salesman.account.TransferMoneyActivity2;
import com.solvirio.salesman.activity.AboutOurActivity;
import com.solvirio.salesman.activity.LoginActivity;
import com.solvirio.salesman.activity.SuplierMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The supplier's "me" tab: its shop, balance and today's takings, the screens behind them, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SupplierMeTest {

    @Test
    public void showsTheShopAndOpensItsAccounts() {
        // Order 7101 is stamped as paid now, so it falls on today, the day the 42.00 on the
        // into_accoun row covers.
        TestBackend.start().store().find("supplyOrders", "id", 7101L)
                .put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        TestBackend.login("supplier01");
        SuplierMainActivity home = Robolectric.buildActivity(SuplierMainActivity.class).setup().get();
        clickText(home.findViewById(R.id.wmt_icotablayout), "我的");
        View me = fragment(home, UserCenterFragment.class).getView();
        waitFor(() -> "示例供应商".equals(text(me, R.id.name)));
        assertEquals("供应商", text(me, R.id.tv_store_type));
        assertEquals("1280.50", text(me, R.id.account_balance));
        assertEquals("42.00", text(me.findViewById(R.id.into_accoun), R.id.entry_info_tv_left));

        // Row ids and targets do not line up by name. into_accoun opens the record list,
        // out_to_accoun opens today's income, and today_will_income_ll opens the transfer screen.
        click(me.findViewById(R.id.account_balance_ll));
        assertEquals(AccountBalanceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(me.findViewById(R.id.into_accoun));
        assertEquals(AccountRecordActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(me.findViewById(R.id.out_to_accoun));
        assertEquals(TodayWillInComeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(me.findViewById(R.id.today_will_income_ll));
        assertEquals(TransferMoneyActivity2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(me.findViewById(R.id.ll_about));
        assertEquals(AboutOurActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Confirming the logout dialog must start the login screen and clear username from the SP1
        // preferences.
        click(me.findViewById(R.id.logout));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(App.getContext().getSharedPreferences("SP1", Context.MODE_PRIVATE).getString("username", null));
    }
}
