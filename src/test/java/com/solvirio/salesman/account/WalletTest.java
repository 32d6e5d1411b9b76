/*
 * Covers the merchant's balance screens end to end, logged in as merchant01 with a seeded balance
 * of 200.00. The tests cover a withdrawal through the SMS code and pay password, the same with no
 * card, adding and picking a settlement card, and the balance records and withdrawal list.
 * Robolectric only records starts, so open and nextForResult wait for a start of a given class.
 * The test builds that screen and hands its result back with receiveResult. Popups and dialogs are
 * reached through Robolectric's latest-window records, and each test ends by checking what the
 * screens show or wrote to the store.
 */
package com.solvirio.salesman.account;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.settle;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarilor.business.store.IncomeDetailActivity;
import com.drarilor.waimai_business.register_and_openshop.AddGetMoneyCardActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.store.CashRecordActivity;
import com.solvirio.salesman.activity.store.DebitCardActivity;
import com.solvirio.salesman.activity.store.InputPasswdActivity;
import com.solvirio.salesman.ui.EntryView;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.Date;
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

/** The merchant's balance: withdrawing it, the settlement cards, the balance records and the withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Returns only once the balance has loaded, so callers can tap entries that depend on it.
     */
    private static AccountBalanceActivity balance() {
        TestBackend.login("merchant01");
        AccountBalanceActivity a = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        waitFor(() -> "¥200.00".equals(text(a, R.id.account_balance_tv)));
        return a;
    }

    /** The next screen of the type started (earlier starts are passed over), as started. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            // An intent without a component throws here, and waitFor treats that as not yet and
            // keeps waiting.
            return next[0] != null && type.getName().equals(next[0].getComponent().getClassName());
        });
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /**
     * Depth-first search for the first EditText, children in order; returns null if there is none.
     */
    private static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The balance is withdrawn to the card after the SMS code and the pay password; the fee and the rest show. */
    @Test
    public void theBalanceIsWithdrawnAfterTheCodeAndThePayPassword() throws java.io.IOException {
        Store store = TestBackend.start().store();
        AccountBalanceActivity a = balance();
        // Both hints come from the answer awaited in balance: one card on file and a pay password
        // set.
        assertEquals("有1张结算卡", ((EntryView) a.findViewById(R.id.my_buy_cards_ev)).getHint());
        assertEquals("已设置", ((EntryView) a.findViewById(R.id.pay_pass_ev)).getHint());
        // The tap is repeated inside the wait until a start is recorded; peek leaves it for open
        // to consume.
        waitFor(() -> {
            click(a.findViewById(R.id.get_money));
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        TransferMoneyActivity2 w = open(a, TransferMoneyActivity2.class);
        assertEquals("¥200.00", text(w, R.id.account_balance_tv));
        click(w.findViewById(R.id.title_right)); // the withdrawal explained: the stand-in's rules
        android.webkit.WebView explain = open(w, com.solvirio.salesman.webview.PublicWebViewActivity.class)
                .findViewById(R.id.public_webview);
        // The page's URL is fetched over HTTP and the body must state the real-time rule; the \A
        // delimiter makes Scanner return the whole body as one token.
        assertTrue(new java.util.Scanner(new java.net.URL(shadowOf(explain).getLastLoadedUrl()).openStream(), "UTF-8")
                .useDelimiter("\\A").next().contains("实时到账：费率0.5%，最低¥2"));
        // Defaults once loaded: the card ending 4567, T+1 arrival, and the whole 200.00 as the
        // limit.
        waitFor(() -> "中国工商银行(4567)".equals(text(w, R.id.tv_choose_card)) && "T+1到账".equals(text(w, R.id.select_time_a))
                && "本次最多可提¥200.00".equals(text(w, R.id.day_count)));
        clickText(w.findViewById(R.id.select_time), "选择到账方式");
        // the rule chosen in the list dialog: real-time, 0.5%, at least 2
        ListView rules = findList(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Item 1 of the dialog's list is the real-time rule; position and id are both passed as 1.
        rules.performItemClick(rules.getAdapter().getView(1, null, rules), 1, 1);
        waitFor(() -> "费率0.5%".equals(text(w, R.id.select_time_b)));
        ((EditText) w.findViewById(R.id.part_get_et)).setText("50");
        // 50 at 0.5% is 0.25, below the minimum of 2, so the fee shown is 2.00; the text updates
        // as soon as the amount is entered.
        assertEquals("扣除服务费：¥2.00", text(w, R.id.day_count));

        click(w.findViewById(R.id.bt_send));
        // The code is generated by the backend and read straight from its smsCodes row for the
        // merchant's phone.
        waitFor(() -> store.find("smsCodes", "phone", "13800000002") != null);
        ((EditText) w.findViewById(R.id.et_code)).setText(String.valueOf(store.find("smsCodes", "phone", "13800000002").get("code")));
        click(w.findViewById(R.id.bt_confirm_apply));
        // Confirming asks for the pay password through a start for result, which the test builds
        // and answers itself.
        ShadowActivity.IntentForResult ask = nextForResult(w, InputPasswdActivity.class);
        InputPasswdActivity password = Robolectric.buildActivity(InputPasswdActivity.class, ask.intent).setup().get();
        EditText typed = firstEditText(password.getWindow().getDecorView());
        // A wrong password first: the screen must stay open and show the error toast.
        typed.setText("654321");
        clickText(password.getWindow().getDecorView(), "确定");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        typed.setText("123456");
        clickText(password.getWindow().getDecorView(), "确定");
        waitFor(password::isFinishing);
        // 101 is the code of a correct password, handed back to the withdrawal screen as its
        // go-ahead.
        assertEquals(101, shadowOf(password).getResultCode());

        shadowOf(w).receiveResult(ask.intent, 101, shadowOf(password).getResultIntent());
        TransferMoneyOkActivity done = open(w, TransferMoneyOkActivity.class);
        assertEquals("中国工商银行(4567)", text(done, R.id.m_txt1));
        assertEquals("50", text(done, R.id.m_txt2));
        assertEquals("2.00", text(done, R.id.m_txt3));
        // 200 − 50 − 2 = 148: the fee is taken from the balance on top of the amount.
        assertEquals(148.0, ((Number) store.find("supplyAccounts", "userId", 102).get("balance")).doubleValue(), 0.001);
        Map<String, Object> taken = store.find("withdrawals", "state", "apply");
        // The withdrawal row stores money as a two-decimal string.
        assertEquals("50.00", taken.get("money"));
    }

    /** A merchant with no settlement card withdraws after the code and the pay password: asked to pick a card, nothing taken. */
    @Test
    public void aWithdrawalWithNoCardAsksForOne() {
        Store store = TestBackend.start().store();
        // Removes merchant01's cards (userId 102) before the screen loads, and the withdrawal
        // screen is opened directly with the money extra.
        store.delete("bankCards", "userId", 102);
        TestBackend.login("merchant01");
        TransferMoneyActivity2 w = Robolectric.buildActivity(TransferMoneyActivity2.class,
                new Intent().putExtra("money", "200.0")).setup().get();
        waitFor(() -> "本次最多可提¥200.00".equals(text(w, R.id.day_count)));
        ((EditText) w.findViewById(R.id.part_get_et)).setText("50");
        click(w.findViewById(R.id.bt_send));
        waitFor(() -> store.find("smsCodes", "phone", "13800000002") != null);
        ((EditText) w.findViewById(R.id.et_code)).setText(String.valueOf(store.find("smsCodes", "phone", "13800000002").get("code")));
        click(w.findViewById(R.id.bt_confirm_apply));
        ShadowActivity.IntentForResult ask = nextForResult(w, InputPasswdActivity.class);
        InputPasswdActivity password = Robolectric.buildActivity(InputPasswdActivity.class, ask.intent).setup().get();
        firstEditText(password.getWindow().getDecorView()).setText("123456");
        clickText(password.getWindow().getDecorView(), "确定");
        waitFor(password::isFinishing);
        shadowOf(w).receiveResult(ask.intent, 101, shadowOf(password).getResultIntent());
        // Without a card, the result ends in a toast and no withdrawal row is written.
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        assertNull(store.find("withdrawals", "state", "apply"));
    }

    /** A settlement card is added from the balance's card list, which then shows it; the withdrawal takes the one picked. */
    @Test
    public void aNewSettlementCardIsListedAndCanBePicked() {
        Store store = TestBackend.start().store();
        AccountBalanceActivity a = balance();
        click(a.findViewById(R.id.my_buy_cards_ev));
        // Kept as a controller so the card list can be paused and resumed after the new card is
        // saved.
        ActivityController<DebitCardActivity> c = Robolectric.buildActivity(DebitCardActivity.class,
                shadowOf(a).getNextStartedActivity()).setup();
        DebitCardActivity cards = c.get();
        ListView list = ((MyPullToRefreshView) cards.findViewById(R.id.listView)).getRefreshableView();
        waitFor(() -> row(list, R.id.detail, "尾号：4567") > 0);
        click(cards.findViewById(R.id.title_select_tv));
        AddGetMoneyCardActivity add = open(cards, AddGetMoneyCardActivity.class);
        waitFor(() -> {
            // The tap is repeated until the bank popup is showing.
            click(add.findViewById(R.id.add_get_card_bank_name));
            return latestPopup() != null && latestPopup().isShowing();
        });
        PopupWindow banks = latestPopup();
        ListView bankList = banks.getContentView().findViewById(R.id.pop_bank_list_lv);
        // The bank is located by its text; the position counts any header rows.
        int cmb = row(bankList, R.id.adapter_bank_list_tv, "招商银行");
        bankList.performItemClick(bankList.getAdapter().getView(cmb, null, bankList), cmb, cmb);
        assertEquals("招商银行", text(add, R.id.add_get_card_bank_name));
        ((EditText) add.findViewById(R.id.add_get_card_branch_bank_name)).setText("杭州文三路支行");
        ((EditText) add.findViewById(R.id.add_get_card_bank_nums)).setText("6214830100009999");
        ((EditText) add.findViewById(R.id.add_get_card_person_name)).setText("李店主");
        ((EditText) add.findViewById(R.id.add_get_card_phone_num)).setText("13800000002");
        click(add.findViewById(R.id.add_get_card_save_bu));
        waitFor(add::isFinishing);
        assertEquals("招商银行", store.find("bankCards", "card_no", "6214830100009999").get("name"));
        // Pausing and resuming runs the list's resume path, after which the new card ending 9999
        // is awaited.
        c.pause().resume();
        waitFor(() -> row(list, R.id.detail, "尾号：9999") > 0);

        TransferMoneyActivity2 w = Robolectric.buildActivity(TransferMoneyActivity2.class,
                new Intent().putExtra("money", "200.0")).setup().get();
        settle(); // the screen has shown its default card before one is picked
        click(w.findViewById(R.id.cart_list));
        ShadowActivity.IntentForResult pick = nextForResult(w, DebitCardActivity.class);
        DebitCardActivity picker = Robolectric.buildActivity(DebitCardActivity.class, pick.intent).setup().get();
        // The picker is given w as its caller, as a real start for result would.
        shadowOf(picker).setCallingActivity(w.getComponentName());
        ListView pickList = ((MyPullToRefreshView) picker.findViewById(R.id.listView)).getRefreshableView();
        waitFor(() -> row(pickList, R.id.detail, "尾号：9999") > 0);
        int i = row(pickList, R.id.detail, "尾号：9999");
        pickList.performItemClick(pickList.getAdapter().getView(i, null, pickList), i, i);
        // Result code 100 carries the picked card back to the withdrawal screen.
        assertEquals(100, shadowOf(picker).getResultCode());
        shadowOf(w).receiveResult(pick.intent, 100, shadowOf(picker).getResultIntent());
        waitFor(() -> "招商银行(9999)".equals(text(w, R.id.tv_choose_card)));
    }

    /** This month's records of the balance, all or only money out; a record opens its detail; the withdrawals list. */
    @Test
    public void theBalancesRecordsAndWithdrawals() {
        Store store = TestBackend.start().store();
        // A current timestamp places the new flow in this month's records.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        store.insert("flows", null, AuthController.row("payId", "F9001", "userId", 102, "merchantId", 201, "kind", "scan",
                "type", "扫码收款", "money", "25.00", "postMoney", "225.00", "time", now, "completeTime", now));
        AccountBalanceActivity a = balance();
        click(a.findViewById(R.id.title_right));
        BalanceDetailListActivity records = open(a, BalanceDetailListActivity.class);
        ListView list = ((MyPullToRefreshView) records.findViewById(R.id.balance_detail_list_mptv)).getRefreshableView();
        waitFor(() -> row(list, R.id.balance_detail_list_option, "扫码收款") > 0);
        // Position 1 holds the month's title row, which shows yyyy-MM, the first seven characters
        // of now.
        assertEquals(now.substring(0, 7), text(list.getAdapter().getView(1, null, list), R.id.adapter_item_title_date_tv));
        int r = row(list, R.id.balance_detail_list_option, "扫码收款");
        click(list.getAdapter().getView(r, null, list));
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(IncomeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the record as a serializable BalanceDetailBean extra.
        assertEquals("F9001", ((com.drarilor.waimai_business.bean.BalanceDetailBean) detail.getSerializableExtra("balanceDetail")).getPayId());

        waitFor(() -> {
            click(records.findViewById(R.id.title_center_layout));
            return latestPopup() != null && latestPopup().isShowing();
        });
        clickText(latestPopup().getContentView(), "支出");
        // Filtering to money out hides the scan income, so its row is gone (-1).
        waitFor(() -> row(list, R.id.balance_detail_list_option, "扫码收款") < 0);
        assertEquals("支出", text(records, R.id.title_center_txt));

        click(a.findViewById(R.id.get_moeny_ev));
        CashRecordActivity cash = open(a, CashRecordActivity.class);
        ListView done = ((MyPullToRefreshView) cash.findViewById(R.id.listView)).getRefreshableView();
        waitFor(() -> row(done, R.id.status, "已完成") > 0);
        assertEquals("中国工商银行/尾号4567", text(done.getAdapter().getView(row(done, R.id.status, "已完成"), null, done), R.id.card_noc));
    }

    /** The next start for a result of the screen type (earlier starts are passed over). */
    private static ShadowActivity.IntentForResult nextForResult(Activity from, Class<?> type) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            next[0] = shadowOf(from).getNextStartedActivityForResult();
            // A component-less intent throws here and waitFor keeps waiting, as in open.
            return next[0] != null && type.getName().equals(next[0].intent.getComponent().getClassName());
        });
        return next[0];
    }

    private static PopupWindow latestPopup() {
        // The latest popup may be an earlier one already dismissed, which is why callers also
        // check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Depth-first like firstEditText; reaches the ListView inside the dialog's decor view.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
