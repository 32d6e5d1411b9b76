/*
 * Tests the store hub: how the main tab reaches it, what it shows of merchant 201, switching to a
 * chain branch, and changing the open status. It also covers the prompt to apply for online
 * takeaway and the screens its rows start. The file also holds hub() and open(), which the other
 * store tests use to reach their screens the way a user would. Robolectric only queues started
 * activities as intents on the starting activity, so each helper and test builds the next screen
 * from getNextStartedActivity. Where a result matters, the test hands it back with receiveResult.
 */
package com.drarilor.business.store;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarilor.business.supply.newui.SupplyMainActivity;
import com.drarilor.waimai_business.register_and_openshop.OpenOnLineOutSaleActivity;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.activity.feedback.FeedMyActivity;
import com.solvirio.salesman.activity.store.GoldIngotActivity;
import com.solvirio.salesman.activity.store.PhoneRecordActivity;
import com.solvirio.salesman.activity.store.SMSHistoryActivity;
import com.solvirio.salesman.activity.store.StoreBiddingListActivity;
import com.solvirio.salesman.activity.store.StorePictureUploadActivity;
import com.solvirio.salesman.chain_business.UnineBussinessListActivity;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class StoreShopTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /** The store hub as the user opens it, its merchant loaded. */
    public static StoreShopActivity hub() {
        StoreShopActivity hub = Robolectric.buildActivity(StoreShopActivity.class).setup().get();
        // isOpen is filled only once the merchant has loaded, so a non-empty text marks the hub as
        // ready.
        waitFor(() -> !text(hub, R.id.isOpen).isEmpty());
        return hub;
    }

    /** Taps the view of the screen and starts the screen that opens. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        // The click must start an activity. Its intent is taken off the queue kept by the shadow
        // of from, and the new screen is built and set up from it.
        click(from.findViewById(id));
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The merchant's store tab opens the hub; the head shop's login sees its chain row, which opens the chain's stores. */
    @Test
    public void theStoreTabOpensTheHubWithTheHeadShopsChain() {
        TestBackend.login("merchant01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is found by its label, "店铺".
        clickText(main.findViewById(R.id.wmt_icotablayout), "店铺");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreShopActivity.class.getName(), next.getComponent().getClassName());
        // The hub is built from the main screen's own intent, so it starts as the tab starts it.
        StoreShopActivity hub = Robolectric.buildActivity(StoreShopActivity.class, next).setup().get();
        assertEquals("示例便利店", text(hub, R.id.bf_shopname));
        // merchant01 is the head shop's login, so both the switch-shop button and the chain row
        // show.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ass_changeshop).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_linkstore_layout).getVisibility());
        click(hub.findViewById(R.id.ll_linkstore));
        assertEquals(ChainStoreActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** 切换店铺 to a branch of the chain: the hub shows the branch, and opened again it loads the branch. */
    @Test
    public void switchesToABranchOfTheChain() {
        TestBackend.login("merchant01");
        App.saveData("headMerchantId", "201"); // as LoginActivity leaves it for the head store's user
        StoreShopActivity hub = hub();
        click(hub.findViewById(R.id.ass_changeshop));
        Intent toSwitch = shadowOf(hub).getNextStartedActivity();
        UnineBussinessListActivity choose = Robolectric.buildActivity(UnineBussinessListActivity.class, toSwitch).setup().get();
        ListView stores = ((MyPullToRefreshView) choose.findViewById(R.id.listView)).getRefreshableView();
        // Three stores of the chain are listed; row 2 is the branch picked below.
        waitFor(() -> rows(stores) == 3);
        // ListView positions count the header views of the pull-to-refresh list, so row index 2 is
        // shifted by the header count. With one header, it becomes position 3.
        stores.performItemClick(row(stores, 2), 2 + stores.getHeaderViewsCount(), 0);
        waitFor(choose::isFinishing);
        // The chooser's result goes back to the hub, which then shows the branch's name.
        shadowOf(hub).receiveResult(toSwitch, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        waitFor(() -> "示例便利店滨江店".equals(text(hub, R.id.bf_shopname)));
        // A second hub, built fresh, also loads the branch, so the switch outlives the screen that
        // made it.
        StoreShopActivity again = hub();
        waitFor(() -> "示例便利店滨江店".equals(text(again, R.id.bf_shopname)));
    }

    /** The hub shows the shop and its state; unread feedback is marked, read on opening; the status changed shows. */
    @Test
    public void showsTheShopAndChangesItsStatus() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        StoreShopActivity hub = Robolectric.buildActivity(StoreShopActivity.class).setup().get();
        // Waits for the loaded state: open on schedule, the shop type, and the unread-feedback
        // mark shown.
        waitFor(() -> text(hub, R.id.isOpen).equals("按时营业") && text(hub, R.id.bf_shoptype).equals("商家类型：便利店")
                && hub.findViewById(R.id.question_icon_iv).getVisibility() == View.VISIBLE);
        assertEquals("示例便利店", text(hub, R.id.bf_shopname));

        click(hub.findViewById(R.id.my_question_feedback));
        assertEquals(FeedMyActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // Opening feedback marks user 102's feedback as read in the backend, and the hub then
        // hides its mark.
        waitFor(() -> "notHave".equals(store.find("feedbackUnread", "userId", 102L).get("unread")));
        assertEquals(View.GONE, hub.findViewById(R.id.question_icon_iv).getVisibility());

        click(hub.findViewById(R.id.operating_status));
        Intent toStatus = shadowOf(hub).getNextStartedActivity();
        OperatingStatusActivity status = Robolectric.buildActivity(OperatingStatusActivity.class, toStatus).setup().get();
        // Choosing close finishes the status screen. Its result turns the hub's state to "临时歇业",
        // and the backend sets display to "N".
        click(status.findViewById(R.id.store_close));
        waitFor(status::isFinishing);
        shadowOf(hub).receiveResult(toStatus, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        assertEquals("临时歇业", text(hub, R.id.isOpen));
        assertEquals("N", store.find("merchants", "id", 201L).get("display"));
    }

    /** A shop not yet taking orders online is asked to apply first, whatever row is tapped. */
    @Test
    public void asksToApplyForOnlineTakeaway() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // The merchant row is changed in the backend before the hub loads, so the hub sees a shop
        // with no takeaway application.
        store.find("merchants", "id", 201L).put("applyWaimaiStatus", 0);
        StoreShopActivity hub = Robolectric.buildActivity(StoreShopActivity.class).setup().get();
        // The dialog comes after loading, so the test waits until the latest dialog has the
        // confirm button.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_true) != null);
        TextView apply = ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_true);
        assertEquals("去申请", apply.getText().toString());
        click(apply);
        assertEquals(OpenOnLineOutSaleActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** The shop's picture, its rows for ordering stock, bills, income, bidding, SMS, phone orders and settings open their screens. */
    @Test
    public void opensTheStoresScreens() {
        TestBackend.start();
        TestBackend.login("merchant01");
        StoreShopActivity hub = hub();
        // rows and screens are parallel arrays: entry i is the view clicked and the screen it must
        // start. Both must keep the same length and order.
        int[] rows = {R.id.fsn_userimg, R.id.ll_pos_wodh, R.id.ll_income, R.id.ll_goldingot, R.id.ll_bidding, R.id.ll_sms,
                R.id.ll_phone_order, R.id.ll_seting};
        Class<?>[] screens = {StorePictureUploadActivity.class, SupplyMainActivity.class, InComeActivity.class,
                GoldIngotActivity.class, StoreBiddingListActivity.class, SMSHistoryActivity.class, PhoneRecordActivity.class,
                SetingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(hub.findViewById(rows[i]));
            // Each click's intent is taken off the queue here, so the next pass reads only the
            // intent its own click started.
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
