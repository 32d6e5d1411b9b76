package com.solvirio.salesman.activity.store;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.account.TransferMoneyActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
