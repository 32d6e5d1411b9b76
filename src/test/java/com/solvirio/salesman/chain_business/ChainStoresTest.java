/*
 * Runs the chain-of-stores screens as the head store's user. It checks every store's balance,
 * moves all branch balances into the head account, reads the record of those moves and switches
 * the merchant the app works as. ChainStoreActivity starts the balance screens, and the test
 * builds each one from the intent that screen queued. The transfer is checked in the backend rows
 * for the head account and one branch, not only on screen.
 */
package com.solvirio.salesman.chain_business;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.drarilor.business.store.ChainStoreActivity;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.Store;

/** The chain of stores: every store's balance, moving the branches' balances into the head store, switching store. */
@RunWith(RobolectricTestRunner.class)
public class ChainStoresTest {

    /**
     * Each test calls this before building any screen, because the saved id is what marks merchant
     * 201 as the chain's head.
     */
    private static void headStoreLogin() {
        TestBackend.login("merchant01");
        App.saveData("headMerchantId", "201"); // as LoginActivity leaves it for the head store's user
    }

    /**
     * Unwraps the pull-to-refresh view with that id to its inner ListView, where rows are counted
     * and clicked.
     */
    private static ListView list(Activity a, int id) {
        return ((MyPullToRefreshView) a.findViewById(id)).getRefreshableView();
    }

    @Test
    public void theBranchesBalancesMoveIntoTheHeadStore() {
        Store store = TestBackend.start().store();
        headStoreLogin();
        ChainStoreActivity chain = Robolectric.buildActivity(ChainStoreActivity.class).setup().get();
        click(chain.findViewById(R.id.all_account_list));
        AllAccountRecordActivity all = Robolectric.buildActivity(AllAccountRecordActivity.class,
                shadowOf(chain).getNextStartedActivity()).setup().get();
        ListView stores = list(all, R.id.all_account_record_list);
        // Three stores load: the head store, listed first with its head-store suffix, and two
        // branches.
        waitFor(() -> rows(stores) == 3);
        assertEquals("示例便利店(总店)", text(row(stores, 0), R.id.all_shop_balance_trans_into_item_shop_name));
        // Row 1 is a branch showing a balance of 120.5.
        assertEquals("余额：120.5", text(row(stores, 1), R.id.all_shop_balance_trans_into_item_balance));

        click(chain.findViewById(R.id.another_shop_balance_trans_into));
        BranchShopsBalanceTransIntoActivity branches = Robolectric.buildActivity(BranchShopsBalanceTransIntoActivity.class,
                shadowOf(chain).getNextStartedActivity()).setup().get();
        ListView list = list(branches, R.id.all_orther_shop_balance_trans_into_list);
        // The transfer list holds only the two branches, without the head store.
        waitFor(() -> rows(list) == 2);
        click(branches.findViewById(R.id.all_orther_shop_balance_trans_into_all_check));
        click(branches.findViewById(R.id.all_orther_shop_balance_trans_into_next));
        // The detail screen is started for a result. Robolectric returns null once the queue is
        // empty, so the loop relies on the detail start being queued.
        ShadowActivity.IntentForResult next;
        do { // the starts before it are passed over
            next = shadowOf(branches).getNextStartedActivityForResult();
        } while (!BranchShopsBalanceTransIntoDetailActivity.class.getName().equals(next.intent.getComponent().getClassName()));
        BranchShopsBalanceTransIntoDetailActivity detail = Robolectric.buildActivity(BranchShopsBalanceTransIntoDetailActivity.class,
                next.intent).setup().get();
        clickText(detail.getWindow().getDecorView(), "确认转入");
        waitFor(detail::isFinishing);
        // The detail screen hands RESULT_CODE back to the branches screen it was started from.
        assertEquals(BranchShopsBalanceTransIntoActivity.RESULT_CODE, shadowOf(detail).getResultCode());
        // The head account, user 102, now holds the moved money, checked within 0.001 to allow for
        // rounding in the added double amounts.
        assertEquals(400.5, ((Number) store.find("supplyAccounts", "userId", 102).get("balance")).doubleValue(), 0.001);
        // The branch with merchant id 203 is emptied to exactly 0.
        assertEquals(0.0, ((Number) store.find("chainStores", "merchantId", 203).get("money")).doubleValue(), 0);

        click(branches.findViewById(R.id.check_trans_into_record));
        TransIntoRecordActivity records = Robolectric.buildActivity(TransIntoRecordActivity.class,
                shadowOf(branches).getNextStartedActivity()).setup().get();
        ListView done = list(records, R.id.listView);
        // The record list loads three entries. Row 0 shows a move from a branch into the head
        // store, with an arrow between the names.
        waitFor(() -> rows(done) == 3);
        assertEquals("示例便利店城西店 → 示例便利店", text(row(done, 0), R.id.account_record_list_item_state));
    }

    @Test
    public void anotherStoreOfTheChainIsTheOneWorkedIn() {
        headStoreLogin();
        UnineBussinessListActivity choose = Robolectric.buildActivity(UnineBussinessListActivity.class).setup().get();
        ListView stores = list(choose, R.id.listView);
        waitFor(() -> rows(stores) == 3);
        // ListView positions count header views, while row() indexes the data rows, so the header
        // count is added to reach the third store.
        stores.performItemClick(row(stores, 2), 2 + stores.getHeaderViewsCount(), 0);
        waitFor(choose::isFinishing);
        // The chooser returns RESULT_OK, and App.user now works as merchant 204 under its name.
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(204, App.user.getMerchantId());
        assertEquals("示例便利店滨江店", App.user.getMerchantName());
    }
}
