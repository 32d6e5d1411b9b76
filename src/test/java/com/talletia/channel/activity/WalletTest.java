package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.settle;
import static com.solvirio.salesman.Ui.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.activity.store.InputPasswdActivity;
import com.talletia.channel.fragment.ServiceFragment1;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.AuthController;
import server.Store;

/** The wallet: the balance and its records of the month, the IOU credit's limit and records, a withdrawal; the credit and the balance from the 服务 grid. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static Map<String, Object> flow(String table, String timeKey, String time, String amountKey, String typeName) {
        return TestBackend.start().store().insert(table, null, AuthController.row("userId", 101, "orderId", "T" + time.hashCode(),
                timeKey, time, amountKey, 88.8, "typeName", typeName, "type", 1));
    }

    /** The screen that the 服务 tab's work grid starts from the tile with this word. */
    private static <T extends Activity> ActivityController<T> fromTile(String word, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickText(fragment(main, ServiceFragment1.class).getView(), word);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    @Test
    public void balanceRecordsOfThisMonthShow() {
        TestBackend.login("salesman01");
        LocalDate today = LocalDate.now();
        flow("wallet_flows", "createTime", today + " 08:00:00", "total", "本月提现");
        flow("wallet_flows", "createTime", today.withMonth(today.getMonthValue() % 12 + 1) + " 08:00:00", "total", "别月提现");
        UseMoneyListActivity screen = Robolectric.buildActivity(UseMoneyListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.use_money_list);
        waitFor(() -> rows(list) == 1);
        assertEquals("本月提现", text(row(list, 0), R.id.money_type));
        assertEquals("-88.80", text(row(list, 0), R.id.money_money));
    }

    /** 余额明细 of a month without records shows the empty view; its 重新加载 loads the month again. */
    @Test
    public void emptyBalanceRecordsLoadAgainOnRetry() {
        TestBackend.login("salesman01");
        UseMoneyListActivity screen = Robolectric.buildActivity(UseMoneyListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.use_money_list);
        waitFor(() -> screen.findViewById(R.id.view_empty_ll).getVisibility() == View.VISIBLE);
        flow("wallet_flows", "createTime", LocalDate.now() + " 08:00:00", "total", "本月提现");
        click(screen.findViewById(R.id.buttonEmpty));
        waitFor(() -> rows(list) == 1);
        assertEquals("本月提现", text(row(list, 0), R.id.money_type));
    }

    /** 余额明细: the month picked while the screen's first load is on its way shows its records once, not beside that load's. */
    @Test
    public void aMonthPickedWhileRecordsLoadShowsThemOnce() {
        TestBackend.login("salesman01");
        flow("wallet_flows", "createTime", LocalDate.now() + " 08:00:00", "total", "本月提现");
        Store store = TestBackend.start().store();
        UseMoneyListActivity screen;
        synchronized (store) { // the stand-in answers neither load before both are asked
            screen = Robolectric.buildActivity(UseMoneyListActivity.class).setup().get();
            click(screen.findViewById(R.id.ll_choose_month_amb));
            ListView months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_data_pop);
            int thisMonth = months.getAdapter().getCount() - 1;
            months.performItemClick(null, thisMonth, thisMonth);
        }
        ListView list = screen.findViewById(R.id.use_money_list);
        waitFor(() -> rows(list) > 0);
        settle();
        assertEquals(1, rows(list));
        assertEquals("本月提现", text(row(list, 0), R.id.money_type));
    }

    /** 提现: an amount typed with a thousands comma is taken as its digits and checked against what can be withdrawn. */
    @Test
    public void anAmountTypedWithACommaIsCheckedAsItsDigits() {
        TestBackend.login("salesman01");
        ExtractBalanceActivity extract = Robolectric.buildActivity(ExtractBalanceActivity.class, new Intent().putExtra("balance", "200.0")).setup().get();
        EditText money = extract.findViewById(R.id.edit_input_money);
        money.requestFocus();
        for (int key : new int[] {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0}) {
            money.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            money.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        click(extract.findViewById(R.id.tv_extract_balance));
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
        settle();
    }

    /** 白条余额 shows the stored credit balance and limit, and opens on this month: its label and records, not last month's. */
    @Test
    public void creditShowsItsLimitAndTheRecordsOfThisMonth() {
        TestBackend.login("salesman01");
        TestBackend.start().store().update("ious", "userId", 101, AuthController.row("balance", 3210.0));
        LocalDate today = LocalDate.now();
        flow("iou_flows", "creatTime", today + " 08:00:00", "money", "采购支付");
        flow("iou_flows", "creatTime", today.minusMonths(1) + " 08:00:00", "money", "上月采购");
        WhiteStripActivity screen = fromTile("白条余额", WhiteStripActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.rcv_list_white);
        waitFor(() -> text(screen, R.id.tv_amount_white).equals("白条额度：¥5000.00"));
        assertEquals("¥3210.00", text(screen, R.id.tv_balance_white));
        assertEquals(today.getMonthValue() + "月", text(screen, R.id.tv_month_white));
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("采购支付", text(list.getChildAt(0), R.id.money_type));
    }

    /** 白条余额 of a credit paid off shows 已还清 as its repayment state beside this month's records. */
    @Test
    public void aPaidOffCreditShowsItsRepaymentState() {
        TestBackend.login("salesman01");
        TestBackend.start().store().update("ious", "userId", 101, AuthController.row("state", 1));
        flow("iou_flows", "creatTime", LocalDate.now() + " 08:00:00", "money", "采购支付");
        WhiteStripActivity screen = fromTile("白条余额", WhiteStripActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.rcv_list_white);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && text(screen, R.id.tv_amount_white).startsWith("白条额度"));
        assertEquals("已还清", text(screen, R.id.tv_status_repayment_white));
    }

    /** 账户余额 tapped, then the app closed before the balance answers: the answer opens nothing and crashes nothing. */
    @Test
    public void theBalanceAnsweringAfterTheAppClosedOpensNothing() {
        TestBackend.login("salesman01");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        synchronized (TestBackend.start().store()) { // the stand-in answers once the app is closed
            clickText(fragment(screen.get(), ServiceFragment1.class).getView(), "账户余额");
            screen.pause().stop().destroy();
        }
        settle();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    /** 账户余额 shows the stored balance and frozen amount (not the login's) and what can be withdrawn; the withdrawal takes the
     *  pay password as the pay-password screens keep it, and back on 账户余额 both lines show the balance it left. */
    @Test
    public void balanceShowsWhatCanBeWithdrawnAndAWithdrawalLowersIt() {
        TestBackend.login("salesman01");
        TestBackend.start().store().update("wallet_accounts", "userId", 101, AuthController.row("balance", 1500.0, "frozen", 300.0));
        TestBackend.start().store().update("payPasswords", "userId", 101, AuthController.row("payPassword", "246810"));
        ActivityController<MineBalanceActivity> screen = fromTile("账户余额", MineBalanceActivity.class);
        MineBalanceActivity balance = screen.get();
        waitFor(() -> text(balance, R.id.tv_password_hint_balance).equals("已设置"));
        assertEquals("1500.00", text(balance, R.id.tv_balance));
        assertEquals("300.00", text(balance, R.id.tv_forzen_amount_balance));
        assertEquals("1200.00", text(balance, R.id.tv_cash_withdrawal_amount_balance));
        click(balance.findViewById(R.id.extract_balance_ev));
        Intent withdraw = shadowOf(balance).getNextStartedActivity();
        assertEquals(ExtractBalanceActivity.class.getName(), withdraw.getComponent().getClassName());
        ExtractBalanceActivity extract = Robolectric.buildActivity(ExtractBalanceActivity.class, withdraw).setup().get();
        waitFor(() -> text(extract, R.id.tv_bank_card_name_no).equals("示例银行(2222)"));
        EditText money = extract.findViewById(R.id.edit_input_money);
        money.setText("1300");
        click(extract.findViewById(R.id.tv_extract_balance));
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
        money.setText("500");
        click(extract.findViewById(R.id.tv_extract_balance));
        ShadowActivity.IntentForResult ask = shadowOf(extract).getNextStartedActivityForResult();
        InputPasswdActivity password = Robolectric.buildActivity(InputPasswdActivity.class, ask.intent).setup().get();
        ((EditText) password.findViewById(R.id.passwd_et)).setText("246810");
        click(password.findViewById(R.id.passwd_ok));
        shadowOf(extract).receiveResult(ask.intent, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        waitFor(() -> Store.same(TestBackend.start().store().find("wallet_accounts", "userId", 101).get("balance"), 1000.0));
        screen.pause().resume();
        waitFor(() -> text(balance, R.id.tv_cash_withdrawal_amount_balance).equals("700.00"));
        assertEquals("1000.00", text(balance, R.id.tv_balance));
    }
}
