package com.solvirio.salesman.activity.store;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.account.TransferMoneyActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.Store;

/** 我的收入: the balance, the cards and whether a pay password is set; withdrawing opens the withdraw screen. */
@RunWith(RobolectricTestRunner.class)
public class GoldIngotActivityTest {

    @Test
    public void showsTheWalletAndOpensTheWithdrawal() {
        TestBackend.login("merchant01");
        GoldIngotActivity income = Robolectric.buildActivity(GoldIngotActivity.class).setup().get();
        waitFor(() -> "200".equals(text(income, R.id.money)));
        assertEquals("1", text(income, R.id.num));
        assertEquals("已设置", text(income, R.id.tv_payIsSetting));
        assertEquals("100.00元", text(income, R.id.tv_income));
        click(income.findViewById(R.id.submit));
        Intent withdraw = shadowOf(income).getNextStartedActivity();
        assertEquals(TransferMoneyActivity2.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("200", withdraw.getStringExtra("money"));
    }

    /** After a withdrawal from either withdraw button the screen shows the balance that is left. */
    @Test
    public void showsTheBalanceLeftAfterAWithdrawal() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        GoldIngotActivity income = Robolectric.buildActivity(GoldIngotActivity.class).setup().get();
        waitFor(() -> "200".equals(text(income, R.id.money)));
        withdraw50(store, income, R.id.transfer, WithdrawActivity.class);
        waitFor(() -> "150".equals(text(income, R.id.money))); // the default rule takes no fee
        withdraw50(store, income, R.id.submit, TransferMoneyActivity2.class);
        waitFor(() -> "100".equals(text(income, R.id.money)));
    }

    /** Withdraws 50 on the screen the button opens, with the SMS code and the pay password; hands its answer back. */
    private static void withdraw50(Store store, GoldIngotActivity income, int button, Class<? extends TransferMoneyActivity2> type) {
        click(income.findViewById(button));
        ShadowActivity.IntentForResult withdraw = nextForResult(income, type);
        assertTrue(withdraw.requestCode >= 0); // Android answers only a screen started for a result
        TransferMoneyActivity2 w = Robolectric.buildActivity(type, withdraw.intent).setup().get();
        waitFor(() -> text(w, R.id.day_count).startsWith("本次最多可提") && text(w, R.id.tv_choose_card).length() > 0);
        ((EditText) w.findViewById(R.id.part_get_et)).setText("50");
        store.delete("smsCodes", "phone", "13800000002"); // the code of an earlier withdrawal
        click(w.findViewById(R.id.bt_send));
        waitFor(() -> store.find("smsCodes", "phone", "13800000002") != null);
        ((EditText) w.findViewById(R.id.et_code)).setText(String.valueOf(store.find("smsCodes", "phone", "13800000002").get("code")));
        click(w.findViewById(R.id.bt_confirm_apply));
        ShadowActivity.IntentForResult ask = nextForResult(w, InputPasswdActivity.class);
        InputPasswdActivity password = Robolectric.buildActivity(InputPasswdActivity.class, ask.intent).setup().get();
        ((EditText) password.findViewById(R.id.passwd_et)).setText("123456");
        click(password.findViewById(R.id.passwd_ok));
        waitFor(password::isFinishing);
        shadowOf(w).receiveResult(ask.intent, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        waitFor(w::isFinishing);
        shadowOf(income).receiveResult(withdraw.intent, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
    }

    /** The next start for a result of the screen type (earlier starts are passed over). */
    private static ShadowActivity.IntentForResult nextForResult(android.app.Activity from, Class<?> type) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            next[0] = shadowOf(from).getNextStartedActivityForResult();
            return next[0] != null && type.getName().equals(next[0].intent.getComponent().getClassName());
        });
        return next[0];
    }
}
