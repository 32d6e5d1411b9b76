/*
 * Covers taking an order by phone against the test backend's store. The path runs from the menu
 * list through the dish screen, the customer details and the hour wheel to the done screen. Each
 * activity started for a result is built from its intent, and its result is handed back with
 * receiveResult. customerScreenFor and pickTheFirstCity wrap the repeated dish and city steps, and
 * turnOneRowOn feeds raw touch events to the hour wheel. The tests check the saved order and
 * stock, a refusal when stock drops while the time picker is open, and the city prompt for a 199
 * number.
 */
package com.solvirio.salesman.activity.phone;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.settle;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.activity.store.PhoneRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class PhoneOrderTest {

    /**
     * Dishes picked on the phone-order screen, the customer's details given, the delivery hour turned on the wheel,
     * the order placed and shown done.
     */
    @Test
    public void takesAnOrderOnThePhone() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        PhoneRecordActivity phone = Robolectric.buildActivity(PhoneRecordActivity.class).setup().get();
        ListView menu = phone.findViewById(R.id.call_menu);
        // The menu adapter fills after a load, so its count of 5 is polled before any row is
        // clicked.
        waitFor(() -> menu.getAdapter().getCount() == 5);

        // Clicks list position 4 with no view. The dish screen it opens shows "3/3" on its pager.
        menu.performItemClick(null, 4, 0);
        Intent open = shadowOf(phone).getNextStartedActivityForResult().intent;
        FoodDetailActivity food = Robolectric.buildActivity(FoodDetailActivity.class, open).setup().get();
        assertEquals("3/3", text(food, R.id.pager));
        assertEquals("薯条", text(food, R.id.tv_title));
        click(food.findViewById(R.id.insertMenu));
        click(food.findViewById(R.id.addBtn));
        click(food.findViewById(R.id.addBtn));
        // After insertMenu and two taps on addBtn the count reads 2, the same quantity later
        // stored on the order's first item.
        assertEquals("2", text(food, R.id.select_num));
        click(food.findViewById(R.id.img_close));
        shadowOf(phone).receiveResult(open, shadowOf(food).getResultCode(), shadowOf(food).getResultIntent());
        assertEquals("2", text(phone, R.id.call_num));
        // The total for these 2 portions is ¥19.0, which matches the stored totalMoney "19.0".
        assertEquals("¥19.0", text(phone, R.id.call_total));

        click(phone.findViewById(R.id.call_submit));
        ClientInfo client = Robolectric.buildActivity(ClientInfo.class, shadowOf(phone).getNextStartedActivity()).setup().get();
        click(client.findViewById(R.id.submit_btn));
        // With every field empty, the name is the first thing the screen asks for.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) client.findViewById(R.id.name)).setText("陈先生");
        ((EditText) client.findViewById(R.id.phone)).setText("13911112222");
        ((EditText) client.findViewById(R.id.address)).setText("文三路9号");
        pickTheFirstCity(client);
        assertEquals("杭州市", text(client, R.id.addressCity));

        // Submit is tapped again on each poll until the showing dialog has btn_confirm. That
        // button identifies the time picker.
        waitFor(() -> {
            click(client.findViewById(R.id.submit_btn));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null; // the time picker, not the loading dialog
        });
        // One row of drag on the hour wheel leads to the stored timeRemark "09:00-10:00".
        turnOneRowOn(ShadowDialog.getLatestDialog().findViewById(R.id.wheel_hour));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // The customer screen finishing is the sign that the order was placed, so the store is
        // read only after it.
        waitFor(client::isFinishing);
        Map<String, Object> order = store.find("restaurantOrders", "mobile", "13911112222");
        assertEquals("浙江省杭州市文三路9号", order.get("address"));
        assertEquals("19.0", order.get("totalMoney"));
        assertEquals("09:00-10:00", order.get("timeRemark"));
        assertEquals("2", ((List<Map<String, Object>>) order.get("items")).get(0).get("quantity"));
        // Stock for menu 21 is 0 after this two-portion order. The second test lowers the same
        // stock to 1 before confirming a two-portion order.
        assertEquals(0L, store.find("menus", "menuId", 21).get("today_repertory"));

        PayDoneActivity done = Robolectric.buildActivity(PayDoneActivity.class, shadowOf(client).getNextStartedActivity()).setup().get();
        assertEquals("陈先生", text(done, R.id.tv_userrealname));
        assertEquals(1, ((LinearLayout) done.findViewById(R.id.food_list)).getChildCount());
        click(done.findViewById(R.id.is_ok));
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masks the flags so the check needs only the CLEAR_TOP bit, whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        settle();
    }

    /** The fries sell out while the order is taken: the refusal is told, the screen stays and no order is kept. */
    @Test
    public void anOrderRefusedForWantOfStockSaysSoAndStays() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        ClientInfo client = customerScreenFor(4, 2);
        ((EditText) client.findViewById(R.id.name)).setText("陈先生");
        ((EditText) client.findViewById(R.id.phone)).setText("13911113333");
        ((EditText) client.findViewById(R.id.address)).setText("文三路9号");
        pickTheFirstCity(client);
        waitFor(() -> {
            click(client.findViewById(R.id.submit_btn));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null; // the time picker, not the loading dialog
        });
        // The stock is changed in the store between the picker opening and its confirm. The new
        // value, 1, is below the 2 portions on this order.
        store.find("menus", "menuId", 21).put("today_repertory", 1L); // meanwhile another order takes one

        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(() -> "薯条库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(client.isFinishing());
        // No order row exists for this number, so find returns null.
        assertNull(store.find("restaurantOrders", "mobile", "13911113333"));
        settle();
    }

    /** A customer calling from a 199 number: the number is taken, and the screen asks for the city next. */
    @Test
    public void aCustomerOnA199NumberIsTaken() {
        TestBackend.start();
        TestBackend.login("merchant01");
        // Takes the dish at row 1 with no extra taps on addBtn, and leaves the address and city
        // unset.
        ClientInfo client = customerScreenFor(1, 0);
        ((EditText) client.findViewById(R.id.name)).setText("陈先生");
        ((EditText) client.findViewById(R.id.phone)).setText("19912345678");
        click(client.findViewById(R.id.submit_btn));
        // The prompt has moved past name and phone to the city, so the 199 number passed the phone
        // check.
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        settle();
    }

    /** The dish of the menu's given row taken, with the given number of portions more, on to the customer's details. */
    private static ClientInfo customerScreenFor(int menuRow, int more) {
        PhoneRecordActivity phone = Robolectric.buildActivity(PhoneRecordActivity.class).setup().get();
        ListView menu = phone.findViewById(R.id.call_menu);
        waitFor(() -> menu.getAdapter().getCount() == 5);
        menu.performItemClick(null, menuRow, 0);
        Intent open = shadowOf(phone).getNextStartedActivityForResult().intent;
        FoodDetailActivity food = Robolectric.buildActivity(FoodDetailActivity.class, open).setup().get();
        click(food.findViewById(R.id.insertMenu));
        // Each pass adds one portion after insertMenu. With more set to 2 the count is 2, as in
        // the first test.
        for (int i = 0; i < more; i++) {
            click(food.findViewById(R.id.addBtn));
        }
        click(food.findViewById(R.id.img_close));
        shadowOf(phone).receiveResult(open, shadowOf(food).getResultCode(), shadowOf(food).getResultIntent());
        click(phone.findViewById(R.id.call_submit));
        // Returns the customer screen built from the intent that submit started, with no field
        // filled.
        return Robolectric.buildActivity(ClientInfo.class, shadowOf(phone).getNextStartedActivity()).setup().get();
    }

    /** The first province, then its first city, picked for the customer. */
    private static void pickTheFirstCity(ClientInfo client) {
        click(client.findViewById(R.id.selectCityBtn));
        Intent pick = shadowOf(client).getNextStartedActivityForResult().intent;
        SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class, pick).setup().get();
        ListView places = area.findViewById(R.id.area_list);
        // The first click at position 0 picks the province. The second click, at the same
        // position, picks the first city from the list that follows.
        places.performItemClick(null, 0, 0);
        places.performItemClick(null, 0, 0);
        // The area screen's own result code and intent are passed through, so the customer screen
        // receives whatever the screen set.
        shadowOf(client).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
    }

    /** A finger drags the wheel up by one of its three rows, slowly, and lets go. */
    private static void turnOneRowOn(View wheel) {
        // The touch starts at the wheel's centre. One row is a third of the wheel's height, so on
        // a 300-pixel wheel row is 100.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, row = wheel.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        // Every event shares the down time t, and the drag ends 1100 ms after it. The finger
        // finishes 20 pixels plus one row above where it started, at the same x.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 20, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x, y - 20 - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - 20 - row, 0));
    }
}
