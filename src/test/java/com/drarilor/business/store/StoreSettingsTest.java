/*
 * Tests the store settings reached from the store hub and its "更多" screen: minimum order, delivery
 * range, phone, opening hours and notice. Each setting screen is built from the intent its row
 * started, then edited and confirmed. Its result is handed back to the screen that opened it,
 * after which both the shown value and merchant 201's row in the backend are checked. The merchant
 * starts with a minimum order of 20, hours 08:00 to 22:00 and the notice "本店营业时间 8:00-22:00".
 */
package com.drarilor.business.store;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.ui.EntryView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class StoreSettingsTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /**
     * Opens the "更多" screen through a freshly loaded hub, the way the user reaches it.
     */
    private static MoreActivity more() {
        return StoreShopTest.open(StoreShopTest.hub(), R.id.ll_more, MoreActivity.class);
    }

    /** "更多": the minimum order, the delivery range (out of 1-10 km told) and the phone saved and shown again. */
    @Test
    public void savesPriceRangeAndPhoneFromMore() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        MoreActivity more = more();

        click(more.findViewById(R.id.shop_set_price));
        Intent toPrice = shadowOf(more).getNextStartedActivity();
        DeliveryPriceActivity price = Robolectric.buildActivity(DeliveryPriceActivity.class, toPrice).setup().get();
        // The price screen starts from the saved minimum order, 20.
        assertEquals("20", ((EditText) price.findViewById(R.id.beginSendMoney)).getText().toString());
        ((EditText) price.findViewById(R.id.beginSendMoney)).setText("30");
        click(price.findViewById(R.id.pay_price_confirm));
        waitFor(price::isFinishing);
        shadowOf(more).receiveResult(toPrice, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
        // The row's hint shows the value returned in the result, prefixed with "¥:".
        assertEquals("¥:30", ((EntryView) more.findViewById(R.id.shop_set_price)).getHint());

        click(more.findViewById(R.id.shop_set_distance));
        Intent toRange = shadowOf(more).getNextStartedActivity();
        DeliveryDistanceActivity range = Robolectric.buildActivity(DeliveryDistanceActivity.class, toRange).setup().get();
        ((EditText) range.findViewById(R.id.et_distance)).setText("15");
        click(range.findViewById(R.id.distance_confirm));
        assertEquals("配送距离不能超过10公里或低于1公里!!!", ShadowToast.getTextOfLatestToast());
        ((EditText) range.findViewById(R.id.et_distance)).setText("5");
        click(range.findViewById(R.id.distance_confirm));
        waitFor(range::isFinishing);
        shadowOf(more).receiveResult(toRange, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
        assertEquals("5", ((EntryView) more.findViewById(R.id.shop_set_distance)).getHint());

        click(more.findViewById(R.id.shop_set_phone));
        Intent toPhone = shadowOf(more).getNextStartedActivity();
        CallPhoneActivity phone = Robolectric.buildActivity(CallPhoneActivity.class, toPhone).setup().get();
        ((EditText) phone.findViewById(R.id.storePhone)).setText("13700000009");
        click(phone.findViewById(R.id.phone_confirm));
        waitFor(phone::isFinishing);
        shadowOf(more).receiveResult(toPhone, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        // Each of the three rows shows its new value only after its screen's result has been
        // handed back.
        assertEquals("13700000009", ((EntryView) more.findViewById(R.id.shop_set_phone)).getHint());

        Map<String, Object> m = store.find("merchants", "id", 201L);
        // All three saves reached merchant 201's row: a minimum order of 30, a range of 5 and the
        // phone number.
        assertEquals("30 5 13700000009", m.get("deliveryBegin") + " " + m.get("deliveryScope") + " " + m.get("mobile"));
    }

    /** A minimum order typed as letters is refused with a message and not sent. */
    @Test
    public void refusesAMinimumOrderThatIsNoAmount() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        MoreActivity more = more();
        click(more.findViewById(R.id.shop_set_price));
        DeliveryPriceActivity price = Robolectric.buildActivity(DeliveryPriceActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        ((EditText) price.findViewById(R.id.beginSendMoney)).setText("abc");
        click(price.findViewById(R.id.pay_price_confirm));
        // No finish is waited for here, so the test settles before reading the toast.
        Ui.settle();
        assertEquals("输入有误", ShadowToast.getTextOfLatestToast());
        // The stored minimum order is still the string "20", so nothing was sent.
        assertEquals("20", store.find("merchants", "id", 201L).get("deliveryBegin"));
    }

    /** Opening hours: the end hour wheel turned one up and saved. */
    @Test
    public void changesTheOpeningHours() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        MoreActivity more = more();
        click(more.findViewById(R.id.shop_set_time));
        OperationStatusUpdateActivity hours = Robolectric.buildActivity(OperationStatusUpdateActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        // The end time shows 22:00 once loaded; tapping it opens the hour wheel.
        waitFor(() -> text(hours, R.id.aab_end).equals("22:00"));
        click(hours.findViewById(R.id.aab_end));

        View wheel = hours.findViewById(R.id.end_hour);
        // The drag step is a third of the wheel's height and at least 1. A wheel not yet measured,
        // with height 0, still gets a nonzero step.
        int row = Math.max(1, wheel.getHeight() / 3);
        long t = SystemClock.uptimeMillis();
        // Press at 2·row and drag up to row−1, a distance of row+1, which is just over one row, so
        // the wheel moves on by one hour. With a height of 300, row is 100 and the drag goes from
        // 200 to 99.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2 * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, row - 1, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, row - 1, 0));
        // Confirming the wheel sets the end time, turning 22:00 into 23:00, and that change
        // reaches the backend.
        click(hours.findViewById(R.id.data_ok));
        waitFor(() -> text(hours, R.id.aab_end).equals("23:00"));
        Map<String, Object> time = store.find("merchantOpenTimes", "merchantId", 201L);
        // Times are stored with seconds, and the start time is left as it was.
        assertEquals("08:00:00 23:00:00", time.get("startTime") + " " + time.get("endTime"));
    }

    /** The notice changed from the store hub, saved and kept for the next time. */
    @Test
    public void changesTheNotice() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        StoreShopActivity hub = StoreShopTest.hub();
        click(hub.findViewById(R.id.announcement_setting));
        Intent toNotice = shadowOf(hub).getNextStartedActivity();
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, toNotice).setup().get();
        // The notice screen opens holding the saved notice.
        assertEquals("本店营业时间 8:00-22:00", ((EditText) notice.findViewById(R.id.notice_edit)).getText().toString());
        ((EditText) notice.findViewById(R.id.notice_edit)).setText("今日歇业");
        click(notice.findViewById(R.id.announcement_confirm));
        waitFor(notice::isFinishing);
        shadowOf(hub).receiveResult(toNotice, shadowOf(notice).getResultCode(), shadowOf(notice).getResultIntent());
        assertEquals("今日歇业", store.find("merchants", "id", 201L).get("notice"));
        click(hub.findViewById(R.id.announcement_setting));
        // Opening the notice again passes the new text in the "notice" extra, so the hub kept it
        // from the result.
        assertEquals("今日歇业", shadowOf(hub).getNextStartedActivity().getStringExtra("notice"));
    }
}
