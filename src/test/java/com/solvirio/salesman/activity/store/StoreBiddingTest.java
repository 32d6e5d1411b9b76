/*
 * Drives the store hub's bidding screens against the in-process test backend, checking what the
 * list shows and how a new bid is judged on the phone and then on the server. The list screen's
 * title button starts the bid screen, and the test builds that screen itself from the intent the
 * list left queued. Between taps the test edits the backend's live rows, so each server answer can
 * be forced. Each test starts the backend and logs in merchant01 before any screen is built.
 */
package com.solvirio.salesman.activity.store;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.drarilor.business.store.StoreShopTest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * Bidding: the hub's 竞价列表 with the shop's stored bid, the bidding stores nearest first; the merchant's bid, at most
 * its balance, taken off it.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreBiddingTest {

    /**
     * One long test, because the bid screen is built from the list's queued intent and the backend
     * rows changed partway through carry over to the later taps.
     */
    @Test
    public void theStoresBidAtMostItsBalance() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        StoreBiddingListActivity list = StoreShopTest.open(StoreShopTest.hub(), R.id.ll_bidding, StoreBiddingListActivity.class);
        // Asserted without waiting, so the current bid of 20.0 is already on screen when setup
        // returns, before the list rows arrive.
        assertEquals("20.0", text(list, R.id.my_bidding_money));
        // The pull-to-refresh wrapper holds the real ListView, and rows are counted on that inner
        // list.
        ListView stores = ((MyPullToRefreshView) list.findViewById(R.id.bidding_listview)).getRefreshableView();
        // The rows come from an asynchronous request, so the test polls until all three bidding
        // stores are in.
        waitFor(() -> rows(stores) == 3);
        assertEquals("示例便利店", text(row(stores, 0), R.id.store_title));
        assertEquals("鲜果坊", text(row(stores, 1), R.id.store_title));
        // The second store's stored bid of 35.0 is shown with a currency prefix and a unit suffix.
        assertEquals("¥35.0元", text(row(stores, 1), R.id.store_extend));
        assertEquals("休息", text(row(stores, 2), R.id.store_state));

        click(list.findViewById(R.id.title_select_tv));
        // getNextStartedActivity removes the intent from Robolectric's queue, so it can be taken
        // only once.
        Intent next = shadowOf(list).getNextStartedActivity();
        StoreBiddingActivity bid = Robolectric.buildActivity(StoreBiddingActivity.class, next).setup().get();
        // The balance of 200.0 arrives from the backend. The existing bid shows here as "20",
        // unlike the list's "20.0".
        waitFor(() -> "200.0".equals(text(bid, R.id.tv_user_money)));
        assertEquals("20", text(bid, R.id.tv_bidded_money));
        ((EditText) bid.findViewById(R.id.et_bidding_money)).setText("300");
        // 300 is over the 200.0 balance. The toast is asserted right after the click, with no
        // wait, so this refusal happens on the phone.
        click(bid.findViewById(R.id.button_bidding_confirm));
        assertEquals("输入金额无效", ShadowToast.getTextOfLatestToast());
        // find returns the backend's row map itself, and writes to it change what the server
        // answers next.
        Map<String, Object> account = store.find("supplyAccounts", "userId", 102);
        account.put("balance", 25.0); // spent meanwhile: the server refuses a bid over the balance
        ((EditText) bid.findViewById(R.id.et_bidding_money)).setText("30");
        click(bid.findViewById(R.id.button_bidding_confirm));
        waitFor(() -> "竞价失败".equals(ShadowToast.getTextOfLatestToast()));
        // The refused bid leaves the stored bid at its old 20.0.
        assertEquals(20.0, ((Number) store.find("biddingStores", "mer_id", 201).get("bidding_money")).doubleValue(), 0);
        ((EditText) bid.findViewById(R.id.et_bidding_money)).setText("25");
        click(bid.findViewById(R.id.button_bidding_confirm));
        // A successful bid closes the bid screen.
        waitFor(bid::isFinishing);
        // 25 equals the lowered balance, so it is accepted. The balance below drops by the bid:
        // 25.0 − 25 = 0.0.
        assertEquals(25.0, ((Number) store.find("biddingStores", "mer_id", 201).get("bidding_money")).doubleValue(), 0);
        assertEquals(0.0, (Double) account.get("balance"), 0); // the bid is charged
        // The logged-in user held by App carries the new bid as well.
        assertEquals(25.0, App.user.getBidding_money(), 0);
    }

    /** An amount that is no number, a lone decimal point, is refused and the screen stays. */
    @Test
    public void aBidThatIsNoNumberIsRefused() {
        TestBackend.start();
        TestBackend.login("merchant01");
        // Built with no intent and no list screen before it. The balance must load before the
        // amount is judged.
        StoreBiddingActivity bid = Robolectric.buildActivity(StoreBiddingActivity.class).setup().get();
        waitFor(() -> "200.0".equals(text(bid, R.id.tv_user_money)));
        ((EditText) bid.findViewById(R.id.et_bidding_money)).setText(".");
        // "." parses as no number and draws the same toast as an amount over the balance.
        click(bid.findViewById(R.id.button_bidding_confirm));
        assertEquals("输入金额无效", ShadowToast.getTextOfLatestToast());
        // The refused bid leaves the screen open.
        assertFalse(bid.isFinishing());
    }
}
