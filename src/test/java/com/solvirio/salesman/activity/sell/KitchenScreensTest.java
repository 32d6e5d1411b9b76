/*
 * Drives the shop's order and kitchen screens under Robolectric against a test backend logged in
 * as merchant01. The tests tap list and grid rows, then check both the text on screen and the
 * records held in the backend's store. Each test starts the backend, logs in and builds one
 * activity with setup(). It waits until that activity's adapters reach the expected counts, and
 * only then taps or reads. TvScreensTest.stop cancels the screen's Timer fields once the
 * waited-for state is reached, and settle() ends every test. The back-key test treats the
 * confirmation as an activity started for a result and answers it through the activity's shadow.
 */
package com.solvirio.salesman.activity.sell;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.settle;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.AlertDialog;
import com.solvirio.salesman.domain.Line_CoolMenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class KitchenScreensTest {

    /** The ordering screen starts a waiting takeaway order and places a dine-in order for a dish tapped on the menu. */
    @Test
    public void theOrderScreenStartsAnOrderAndPlacesADineOrder() {
        // start() comes before login() in every test here, and the store() handle is kept so the
        // order records the taps change can be read back.
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        Down_OrdersActivity a = Robolectric.buildActivity(Down_OrdersActivity.class).setup().get();
        ListView waiting = a.findViewById(R.id.lv_menu);
        GridView menu = a.findViewById(R.id.gv);
        // Both counts are waited on together: one waiting order and three dishes must be listed
        // before any tap, so positions 0 and 2 below exist.
        waitFor(() -> waiting.getAdapter().getCount() == 1 && menu.getAdapter().getCount() == 3);
        assertEquals("示例便利店", text(a, R.id.shopname));

        // Tapping the single waiting order starts it, and restaurantOrders 9001 then carries
        // cook_done_code start.
        waiting.performItemClick(null, 0, 0);
        waitFor(() -> "启动制作！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("start", store.find("restaurantOrders", "id", 9001).get("cook_done_code"));

        // Position 2 is the third dish. Its name fills lblproductname as soon as performItemClick
        // returns, and btnok places the order for it.
        menu.performItemClick(null, 2, 0);
        assertEquals("薯条", text(a, R.id.lblproductname));
        click(a.findViewById(R.id.btnok));
        waitFor(() -> "下单成功！".equals(ShadowToast.getTextOfLatestToast()));
        // One click on btntype switches its label to 隐藏分类, so the label tells which state the
        // category panel is in.
        click(a.findViewById(R.id.btntype));
        assertEquals("隐藏分类", text(a, R.id.btntype));
        // The screen's timers are cancelled before the store is read, so no poll runs alongside
        // the checks that follow.
        TvScreensTest.stop(a);
        // The placed order is looked up as dineOrders id 3; its dine_type and the name of its
        // first item tie it to the dish tapped above.
        Map<String, Object> placed = store.find("dineOrders", "id", 3);
        assertEquals("1", placed.get("dine_type"));
        assertEquals("薯条", ((List<Map<String, Object>>) placed.get("items")).get(0).get("name"));
        settle();
    }

    /** The kitchen marks a takeaway order in making as made, and a waiting dine-in order as done. */
    @Test
    public void theKitchenMarksOrdersMade() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        ShopOutsActivity a = Robolectric.buildActivity(ShopOutsActivity.class).setup().get();
        ListView making = a.findViewById(R.id.lv);
        GridView dine = a.findViewById(R.id.gv);
        waitFor(() -> making.getAdapter().getCount() == 1 && dine.getAdapter().getCount() == 1);

        // Tapping the order in making moves restaurantOrders 9002 to done_execution, shown by the
        // toast before the store is read.
        making.performItemClick(null, 0, 0);
        waitFor(() -> "制作成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("done_execution", store.find("restaurantOrders", "id", 9002).get("cook_done_code"));

        dine.performItemClick(null, 0, 0);
        // The 1号 label is already set when performItemClick returns, before the waits for the
        // toast and for the grid to empty.
        assertEquals("1号", text(a, R.id.lblproductname));
        waitFor(() -> "制作完成！".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> dine.getAdapter().getCount() == 0);
        TvScreensTest.stop(a);
        // A dine-in order marked done is recorded as dine_type 2, beside the 3 that the
        // calling-screen tests below use for handed out.
        assertEquals("2", store.find("dineOrders", "id", 1).get("dine_type"));
        settle();
    }

    /** The kitchen's third column lists the takeaway orders not yet started; one tapped there is made. */
    @Test
    public void theKitchenListsTheOrdersNotYetStarted() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        ShopOutsActivity a = Robolectric.buildActivity(ShopOutsActivity.class).setup().get();
        ListView notStarted = a.findViewById(R.id.lvs);
        // lvs, the third column, must fill to six orders before its first row is read.
        waitFor(() -> notStarted.getAdapter().getCount() == 6);
        // The id is taken from the first row rather than fixed. It comes back as a String, so it
        // is parsed before the store lookup by integer id below.
        String id = ((Line_CoolMenuBean) notStarted.getAdapter().getItem(0)).getId();

        notStarted.performItemClick(null, 0, 0);
        waitFor(() -> "制作成功！".equals(ShadowToast.getTextOfLatestToast()));
        TvScreensTest.stop(a);
        assertEquals("done_execution", store.find("restaurantOrders", "id", Integer.parseInt(id)).get("cook_done_code"));
        settle();
    }

    /** Back on a kitchen screen asks first: cancelled, the screen stays; confirmed, it closes. */
    @Test
    public void backAsksBeforeTheKitchenScreenCloses() {
        // No store handle is kept, since this test checks only the screen and its started intents.
        TestBackend.start();
        TestBackend.login("merchant01");
        ShopCoolActivity a = Robolectric.buildActivity(ShopCoolActivity.class).setup().get();
        // Timers are cancelled straight after setup because this test waits on no list.
        TvScreensTest.stop(a);

        // The first press only starts AlertDialog for a result; the screen is not finishing until
        // an answer is delivered.
        back(a);
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AlertDialog.class.getName(), ask.getComponent().getClassName());
        assertFalse(a.isFinishing());
        // Delivering RESULT_CANCELED for the dialog's intent leaves the screen open.
        shadowOf(a).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertFalse(a.isFinishing());

        // A second press starts a fresh dialog, and answering it with RESULT_OK finishes the
        // screen.
        back(a);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        settle();
    }

    /** The remote's back key, pressed and let go. */
    private static void back(Activity a) {
        // Both halves of the press are dispatched, so the screen sees a complete key press
        // whichever of the two it reacts to.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The kitchen screen lists the orders in making and what is still to make, summed by dish. */
    @Test
    public void theKitchenScreenShowsWhatIsToMake() {
        TestBackend.start();
        TestBackend.login("merchant01");
        ShopCoolActivity a = Robolectric.buildActivity(ShopCoolActivity.class).setup().get();
        ListView making = a.findViewById(R.id.gvs);
        ListView totals = a.findViewById(R.id.gvss);
        // gvs must list one order in making and gvss three dish totals before any row is inflated.
        waitFor(() -> making.getAdapter().getCount() == 1 && totals.getAdapter().getCount() == 3);
        TvScreensTest.stop(a);
        // Rows are inflated straight from the adapter with a null convertView, so the values come
        // from the adapter's binding of position 0.
        assertEquals("102", text(making.getAdapter().getView(0, null, making), R.id.lblnum));
        assertEquals("拿铁", text(totals.getAdapter().getView(0, null, totals), R.id.lblname));
        // x2 is the quantity of the first dish summed over the orders still to make.
        assertEquals("x2", text(totals.getAdapter().getView(0, null, totals), R.id.lblnum));
        settle();
    }

    /** The menu screen shows the category its type names, and the calling screen the shop and the order at the counter. */
    @Test
    public void theMenuAndCallingScreensShowTheShop() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // The op extra of 1 selects the category whose name shows in btnmenu_name.
        RestaurantMenutvActivity menu = Robolectric.buildActivity(RestaurantMenutvActivity.class,
                new android.content.Intent().putExtra("op", 1)).setup().get();
        ListView column = menu.findViewById(R.id.lv_coffen_one);
        // The wait tests the column's adapter for null before counting it.
        waitFor(() -> column.getAdapter() != null && column.getAdapter().getCount() == 1);
        TvScreensTest.stop(menu);
        assertEquals("小食", text(menu, R.id.btnmenu_name));
        assertEquals("¥9.5", text(column.getAdapter().getView(0, null, column), R.id.lblprice));

        ShopTvNumsActivity calling = Robolectric.buildActivity(ShopTvNumsActivity.class).setup().get();
        // The calling screen must show 001 as the current number and 3 as the total before its
        // shop name and dish are checked.
        waitFor(() -> "001".equals(text(calling, R.id.lblcurrentNum)) && "3".equals(text(calling, R.id.lbltotalnumsun)));
        TvScreensTest.stop(calling);
        assertEquals("示例便利店", text(calling, R.id.lblshopname));
        assertEquals("拿铁", text(calling, R.id.lblcurrentname));

        // with 001 handed out, the takeaway order made before the dine-in 002 is called first
        store.update("dineOrders", "id", 1, java.util.Collections.singletonMap("dine_type", "3"));
        // A fresh calling screen is built after the update, because the earlier one's timers are
        // cancelled. With 001 handed out, it moves on to takeaway order 103.
        ShopTvNumsActivity next = Robolectric.buildActivity(ShopTvNumsActivity.class).setup().get();
        waitFor(() -> "103".equals(text(next, R.id.lblcurrentNum)));
        TvScreensTest.stop(next);
        assertEquals("拿铁", text(next, R.id.lblcurrentname));
        settle();
    }

    /** With every dine-in order handed out, the calling screen calls the takeaway order that is made. */
    @Test
    public void theCallingScreenCallsTheMadeTakeawayOrder() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // Both dine-in orders are marked handed out with dine_type 3 before the screen is built,
        // so only the made takeaway order 103 is left to call.
        store.update("dineOrders", "id", 1, java.util.Collections.singletonMap("dine_type", "3"));
        store.update("dineOrders", "id", 2, java.util.Collections.singletonMap("dine_type", "3"));
        ShopTvNumsActivity calling = Robolectric.buildActivity(ShopTvNumsActivity.class).setup().get();
        waitFor(() -> "103".equals(text(calling, R.id.lblcurrentNum)));
        TvScreensTest.stop(calling);
        assertEquals("拿铁", text(calling, R.id.lblcurrentname));
        settle();
    }

    /** The older order screen lists the logged-in shop's orders not yet started. */
    @Test
    public void theOlderOrderScreenListsTheShopsWaitingOrders() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // The expected count comes from the store: restaurantOrders for merchant 201 whose
        // cook_done_code is notstart. The check therefore follows the seeded data instead of a
        // fixed number.
        int waitingOrders = store.where("restaurantOrders", "merchantId", 201, "cook_done_code", "notstart").size();
        Down_OrderActivity a = Robolectric.buildActivity(Down_OrderActivity.class).setup().get();
        ListView waiting = a.findViewById(R.id.lv_menu);
        waitFor(() -> waiting.getAdapter().getCount() == waitingOrders);
        // Row 0 is inflated from the adapter and shows order 101.
        assertEquals("101", text(waiting.getAdapter().getView(0, null, waiting), R.id.lblnum));
        settle();
    }
}
