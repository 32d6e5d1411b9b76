/*
 * Exercises the shop tab of the supplier home under Robolectric with TestBackend. Most tests log
 * in as supplier01, open the tab through shopTab, tap its rows and drive the screens those rows
 * start. They then check merchant 202 or the user's printCode in the store. Screens started for a
 * result are caught by opened and built from their intents, and their results are fed back to the
 * home activity by hand with receiveResult. Printer checks also read the PrintDeviceManager.mger
 * singleton, which holds the auto-print flag on the device.
 */
package com.drarilor.business.supliershop;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.drarilor.business.store.SetDeviceActivity;
import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.activity.SuplierMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The supplier's shop tab: its settings and its printer. */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingsTest {

    /**
     * Builds the supplier home and switches to the 供应商 tab. Waiting for isOpen to read 按时营业 means
     * the shop data has loaded, so callers can read the tab's rows at once.
     */
    private static SuplierMainActivity shopTab() {
        SuplierMainActivity home = Robolectric.buildActivity(SuplierMainActivity.class).setup().get();
        clickText(home.findViewById(R.id.wmt_icotablayout), "供应商");
        waitFor(() -> "按时营业".equals(text(fragment(home, SupplierShopFragment.class).getView(), R.id.isOpen)));
        return home;
    }

    /**
     * Polls for the next activity started for a result and asserts its class, so a wrong target
     * fails here rather than later. The one-slot array lets the lambda keep the intent, because
     * getNextStartedActivityForResult takes it off the queue.
     */
    private static <T extends Activity> ShadowActivity.IntentForResult opened(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
        return started[0];
    }

    /** The delivery range (1 to 10 km) and the opening state are changed and kept. */
    @Test
    public void deliveryRangeAndOpeningAreChanged() {
        Store store = TestBackend.start().store();
        TestBackend.login("supplier01");
        SuplierMainActivity home = shopTab();
        View shop = fragment(home, SupplierShopFragment.class).getView();
        // Both values belong to merchant 202, the shop supplier01 runs.
        assertEquals("10公里", text(shop, R.id.distance_price));
        assertEquals("杭州市滨江区江南大道1号", text(shop, R.id.store_address));

        click(shop.findViewById(R.id.send_distance));
        ShopSendDistanceActivity range = Robolectric.buildActivity(ShopSendDistanceActivity.class,
                opened(home, ShopSendDistanceActivity.class).intent).setup().get();
        ((EditText) range.findViewById(R.id.et_distance)).setText("12");
        // 12 is above the 10 km limit, so confirming only shows the range toast and nothing
        // reaches the store.
        click(range.findViewById(R.id.distance_confirm));
        assertEquals("配送距离不能超过10公里或低于1公里!!!", ShadowToast.getTextOfLatestToast());
        ((EditText) range.findViewById(R.id.et_distance)).setText("5");
        // 5 lies within 1 to 10, so it reaches the store as the string 5 in deliveryScope.
        click(range.findViewById(R.id.distance_confirm));
        waitFor(() -> "5".equals(store.find("merchants", "id", 202L).get("deliveryScope")));

        click(shop.findViewById(R.id.operating_status));
        ShopStatusActivity opening = Robolectric.buildActivity(ShopStatusActivity.class,
                opened(home, ShopStatusActivity.class).intent).setup().get();
        // The test waits for the status screen to finish before reading display, which must then
        // be N.
        click(opening.findViewById(R.id.store_close));
        waitFor(opening::isFinishing);
        assertEquals("N", store.find("merchants", "id", 202L).get("display"));
    }

    /** On the printer screen a tap on the auto printing row switches it off, on the server too. */
    @Test
    public void autoPrintingIsSwitchedOnThePrinterScreen() {
        Store store = TestBackend.start().store();
        // merchantSource 1 together with printCode lepos_true is the state the printer screen
        // starts from: the LePOS printer with auto printing on.
        store.find("users", "username", "supplier01").put("merchantSource", "1");
        store.find("users", "username", "supplier01").put("printCode", "lepos_true");
        TestBackend.login("supplier01");
        SuplierMainActivity home = shopTab();
        click(fragment(home, SupplierShopFragment.class).getView().findViewById(R.id.ll_deivce));
        SetDeviceActivity device = Robolectric.buildActivity(SetDeviceActivity.class,
                opened(home, SetDeviceActivity.class).intent).setup().get();
        // printset flips only the flag in printCode, turning lepos_true into lepos_false and
        // keeping the printer part.
        click(device.findViewById(R.id.printset));
        waitFor(() -> "lepos_false".equals(store.find("users", "username", "supplier01").get("printCode")));
        // The local manager follows the change, so auto printing also stops on the device.
        assertEquals(false, PrintDeviceManager.mger.isAuto());
    }

    /** The printer is set to a cloud printer by its number, and new orders' auto printing is switched off, also at the next start. */
    @Test
    public void printerIsSetAndAutoPrintingSwitched() {
        Store store = TestBackend.start().store();
        store.find("users", "username", "supplier01").put("merchantSource", "1");
        store.find("users", "username", "supplier01").put("printCode", "lepos_true");
        TestBackend.login("supplier01");
        SuplierMainActivity home = shopTab();
        View shop = fragment(home, SupplierShopFragment.class).getView();
        assertEquals("乐POS", text(shop, R.id.tv_deivce));

        click(shop.findViewById(R.id.ll_deivce));
        ShadowActivity.IntentForResult toDevice = opened(home, SetDeviceActivity.class);
        SetDeviceActivity device = Robolectric.buildActivity(SetDeviceActivity.class, toDevice.intent).setup().get();
        // The device field shows the printer part of printCode, lepos.
        assertEquals("lepos", ((EditText) device.findViewById(R.id.editText)).getText().toString());
        ((EditText) device.findViewById(R.id.editText)).setText(" ");
        click(device.findViewById(R.id.announcement_confirm));
        assertEquals("输入有误！", ShadowToast.getTextOfLatestToast());
        ((EditText) device.findViewById(R.id.editText)).setText("P9001");
        // A number saves printCode as yun_true_P9001: the cloud printer, auto printing on, then
        // the number.
        click(device.findViewById(R.id.announcement_confirm));
        waitFor(device::isFinishing);
        assertEquals("yun_true_P9001", store.find("users", "username", "supplier01").get("printCode"));
        // Feeding the device screen's result back is what makes the tab relabel the device as 云打印机
        // with its number.
        shadowOf(home).receiveResult(toDevice.intent, shadowOf(device).getResultCode(), shadowOf(device).getResultIntent());
        assertEquals("云打印机(P9001)", text(shop, R.id.tv_deivce));

        // The tab's own printset row also flips only the flag, giving yun_false_P9001.
        click(shop.findViewById(R.id.printset));
        waitFor(() -> "yun_false_P9001".equals(store.find("users", "username", "supplier01").get("printCode")));
        assertEquals(false, PrintDeviceManager.mger.isAuto());

        // Logging in again and building a new home replays a start. isAuto must still be false, so
        // the off state survives.
        TestBackend.login("supplier01"); // the next start: auto printing stays off
        Robolectric.buildActivity(SuplierMainActivity.class).setup();
        Ui.settle();
        assertEquals(false, PrintDeviceManager.mger.isAuto());
    }

    /** A refresh that gets no store back keeps the store last shown, and its opening row still opens the opening screen. */
    @Test
    public void aRefreshWithoutTheStoreKeepsTheRowsWorking() {
        Store store = TestBackend.start().store();
        TestBackend.login("supplier01");
        SuplierMainActivity home = shopTab();
        View shop = fragment(home, SupplierShopFragment.class).getView();
        // With merchant 202 deleted, the next refresh gets no store back.
        store.delete("merchants", "id", 202L);
        View pull = shop.findViewById(R.id.pull_storeinfo);
        // A down, two moves and an up 390 px lower than the down form the downward drag that
        // starts the refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 400, 0));
        // The toast asks to pull again, yet the tab keeps the store it last showed.
        waitFor(() -> "请尝试下拉刷新!!!".equals(ShadowToast.getTextOfLatestToast()));

        click(shop.findViewById(R.id.operating_status));
        // The opening screen still gets display Y from the kept store.
        assertEquals("Y", opened(home, ShopStatusActivity.class).intent.getStringExtra("display"));
    }

    /** Back on the shop tab after a new delivery range, the tab shows that range. */
    @Test
    public void theShopTabShowsTheRangeJustSet() {
        // Only the tab's text is checked, so no store handle is taken.
        TestBackend.login("supplier01");
        SuplierMainActivity home = shopTab();
        View shop = fragment(home, SupplierShopFragment.class).getView();
        click(shop.findViewById(R.id.send_distance));
        ShadowActivity.IntentForResult started = opened(home, ShopSendDistanceActivity.class);
        ShopSendDistanceActivity range = Robolectric.buildActivity(ShopSendDistanceActivity.class, started.intent).setup().get();
        ((EditText) range.findViewById(R.id.et_distance)).setText("5");
        click(range.findViewById(R.id.distance_confirm));
        waitFor(range::isFinishing);
        // Handing the range screen's result back is what lets the tab redraw with 5公里.
        shadowOf(home).receiveResult(started.intent, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
        waitFor(() -> "5公里".equals(text(shop, R.id.distance_price)));
    }
}
