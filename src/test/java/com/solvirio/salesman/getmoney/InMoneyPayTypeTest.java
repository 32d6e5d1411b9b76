/*
 * Tests the screens that take a customer's payment of an amount. They cover the channel list with
 * its limits from the backend, the order each channel creates, the code screen that reports
 * payment, and credit cards picked from a list or added to it. They also cover the older quick-pay
 * web page, the older scan and platform-code screens, and the merchant's own QR code. Most tests
 * log in merchant01, build a screen with money and remark extras, then find the order in the
 * backend store by pay type, id or card number and check its money and state. Payment is simulated
 * by writing "pay" into the order row and advancing the main looper five seconds, so the screen's
 * delayed work can see it.
 */
package com.solvirio.salesman.getmoney;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.activity.AddCardActivity;
import com.solvirio.salesman.activity.SelectXCardActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The pay channels of an amount (InMoneyPayTypeActivity), the older channel screens and the merchant's QR code. */
@RunWith(RobolectricTestRunner.class)
public class InMoneyPayTypeTest {

    /**
     * Ui.row gives the position of the row whose b_title reads the text, below 0 if none. Waiting
     * for the WeChat row to appear is the sign that the backend's channel list has loaded.
     */
    private static ListView channels(InMoneyPayTypeActivity a) {
        ListView list = a.findViewById(R.id.mlist);
        waitFor(() -> row(list, R.id.b_title, "微信收款") >= 0);
        return list;
    }

    /**
     * Builds the row's view through the adapter and clicks it with i as both position and id. The
     * channel must be listed, or the negative position reaches the adapter.
     */
    private static void tap(ListView list, String channel) {
        int i = row(list, R.id.b_title, channel);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /**
     * Logs in before building, since the screen's channel request uses that session. The remark is
     * empty.
     */
    private static InMoneyPayTypeActivity payType(double money) {
        TestBackend.login("merchant01");
        return Robolectric.buildActivity(InMoneyPayTypeActivity.class,
                new Intent().putExtra("money", money).putExtra("remark", "")).setup().get();
    }

    /** An open channel makes an order and shows the customer its code; once paid, it shows so and both screens end. */
    @Test
    public void aChannelShowsTheCustomersCodeUntilTheOrderIsPaid() {
        Store store = TestBackend.start().store();
        InMoneyPayTypeActivity a = payType(12.5);
        ListView list = channels(a);
        // The limit text under the WeChat row comes from the channel's stored minimum and maximum.
        assertEquals("限额：1元-10000元/笔", ((TextView) list.getAdapter().getView(row(list, R.id.b_title, "微信收款"), null, list)
                .findViewById(R.id.b_info1)).getText().toString());
        tap(list, "支付宝收款");
        // Tapping a channel under maintenance only shows a toast. It is answered at once, without
        // a wait.
        assertEquals("支付宝收款通道维护中", ShadowToast.getTextOfLatestToast());

        tap(list, "微信收款");
        // The order is created by an asynchronous request, so the test waits until the code screen
        // is started for result.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SelectGetMoneyMethodCodeActivity2.class.getName(), next.intent.getComponent().getClassName());
        // The orderId extra links the started code screen to its backend row.
        Map<String, Object> order = store.find("payOrders", "orderId", next.intent.getStringExtra("orderId"));
        assertEquals("juhe_dweixinpay", order.get("payType"));
        assertEquals(12.5, ((Number) order.get("money")).doubleValue(), 0);

        SelectGetMoneyMethodCodeActivity2 code = Robolectric.buildActivity(SelectGetMoneyMethodCodeActivity2.class, next.intent).setup().get();
        // The QR image is already set once setup returns.
        assertNotNull(((ImageView) code.findViewById(R.id.code_img)).getDrawable());
        assertEquals("¥12.5", ((TextView) code.findViewById(R.id.will_pay_value_tv)).getText().toString());
        order.put("state", "pay");
        // Five seconds of looper time pass, enough for the screen's timed work to see the paid
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> "收款成功".equals(((TextView) code.findViewById(R.id.ti_info)).getText().toString()));
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        // Passing the code screen's OK back to the pay-type screen is what closes it.
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }

    /** An amount with cents is charged in full, not a cent short: on a pay channel and on the older quick pay. */
    @Test
    public void anAmountWithCentsIsChargedInFull() {
        Store store = TestBackend.start().store();
        // 1.13 × 100 in double arithmetic is 112.99999999999999, so truncating it to cents would
        // give 112. The stored money must read exactly 1.13.
        InMoneyPayTypeActivity a = payType(1.13);
        tap(channels(a), "微信收款");
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        String orderId = shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("orderId");
        assertEquals(1.13, ((Number) store.find("payOrders", "orderId", orderId).get("money")).doubleValue(), 0);

        // Pay type 2 on the older code screen makes a juhe_dfastpay order for the same amount.
        Robolectric.buildActivity(SelectGetMoneyMethodCodeActivity.class,
                new Intent().putExtra("money", 1.13).putExtra("remark", "").putExtra("paytype", 2)).setup();
        waitFor(() -> store.find("payOrders", "payType", "juhe_dfastpay") != null);
        assertEquals(1.13, ((Number) store.find("payOrders", "payType", "juhe_dfastpay").get("money")).doubleValue(), 0);
    }

    /** An amount under the channel's least is refused; a credit card pays with a card of the list, or with one added there. */
    @Test
    public void creditCardsAndTheChannelsLimits() {
        Store store = TestBackend.start().store();
        // 0.5 is under the channel's 1.0 minimum. The toast names that minimum, and no order
        // screen starts.
        ListView small = channels(payType(0.5));
        tap(small, "微信收款");
        assertEquals("亲,微信收款收款金额不能低于1.0！", ShadowToast.getTextOfLatestToast());

        InMoneyPayTypeActivity a = payType(50);
        // Credit card opens the card list with a plain start, not for result, so
        // peekNextStartedActivity is polled.
        tap(channels(a), "信用卡收款");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        SelectXCardActivity cards = Robolectric.buildActivity(SelectXCardActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        LinearLayout list = cards.findViewById(R.id.card_ll);
        // One card comes from the backend, shown by the last four digits of its number.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("尾号: 5678 信用卡", ((TextView) list.getChildAt(0).findViewById(R.id.bank_crad)).getText().toString());
        // The backend's row for the API account the app logs in with. Changing its password makes
        // the app's login fail.
        Map<String, Object> account = store.find("apiAccounts", "login_name", "LOGIN_NAME_PLACEHOLDER");
        account.put("password", "changed"); // the service refuses the app's key login: no order is made
        click(list.getChildAt(0));
        // After the failed login settles, no order carries this card number in "expand".
        Ui.settle();
        assertNull(store.find("payOrders", "expand", "6225880212345678"));
        // With the password restored, the same tap now creates an order.
        account.put("password", "PASSWORD_PLACEHOLDER");
        click(list.getChildAt(0));
        waitFor(() -> store.find("payOrders", "expand", "6225880212345678") != null);
        Map<String, Object> order = store.find("payOrders", "expand", "6225880212345678");
        // A credit-card order has pay type cmbc_credit and stays in state "wait" until paid.
        assertEquals("cmbc_credit", order.get("payType"));
        assertEquals("wait", order.get("state"));

        // b_btn on the card list opens the add-card form.
        click(cards.findViewById(R.id.b_btn));
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.card_et)).setText("6222000011112222");
        ((EditText) add.findViewById(R.id.bank_et)).setText("工商银行");
        // Saving starts a fresh card list rather than returning one, so the new list is built from
        // the form's queued intent.
        click(add.findViewById(R.id.save_btn));
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        SelectXCardActivity again = Robolectric.buildActivity(SelectXCardActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        LinearLayout list2 = again.findViewById(R.id.card_ll);
        // The new card is listed second, after the backend's card.
        waitFor(() -> list2.getChildCount() == 2);
        assertEquals("工商银行", ((TextView) list2.getChildAt(1).findViewById(R.id.bank_name)).getText().toString());
        // The tail shown is the last four digits of 6222000011112222, which are 2222.
        assertEquals("尾号: 2222 信用卡", ((TextView) list2.getChildAt(1).findViewById(R.id.bank_crad)).getText().toString());
        click(list2.getChildAt(1));
        waitFor(() -> store.find("payOrders", "expand", "6222000011112222") != null);
        // The amount of 50 passed to the first card list carries through the added card to its
        // order.
        assertEquals(50.0, ((Number) store.find("payOrders", "expand", "6222000011112222").get("money")).doubleValue(), 0);
    }

    /** The older quick pay opens the gateway's page for its order through the backend setting. */
    @Test
    public void quickPayLoadsTheGatewaysPageThroughTheBackendSetting() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        SelectGetMoneyMethodActivity3 methods = Robolectric.buildActivity(SelectGetMoneyMethodActivity3.class,
                new Intent().putExtra("money", 30.0).putExtra("remark", "")).setup().get();
        // The quick-pay option starts the older code screen for result, with the amount from this
        // screen.
        click(methods.findViewById(R.id.get_money_quick_method_ev));
        Intent next = shadowOf(methods).getNextStartedActivityForResult().intent;
        SelectGetMoneyMethodCodeActivity quick = Robolectric.buildActivity(SelectGetMoneyMethodCodeActivity.class, next).setup().get();
        // Opening the code screen creates the juhe_dfastpay order.
        waitFor(() -> store.find("payOrders", "payType", "juhe_dfastpay") != null);
        String orderId = String.valueOf(store.find("payOrders", "payType", "juhe_dfastpay").get("orderId"));
        WebView page = ((PullToRefreshWebView) quick.findViewById(R.id.ptrsv_main)).getRefreshableView();
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The page is the backend's fastpay path with the new orderId appended, under the URL the
        // test setup passes as backend.url.
        assertEquals(System.getProperty("backend.url") + "/paygateway/h5/fastpay.action?orderId=" + orderId,
                shadowOf(page).getLastLoadedUrl());
    }

    /** The older screens: the customer's scanned code is charged (and not paid here); the platform's code is paid. */
    @Test
    public void theOlderScreensChargeAScannedCodeAndShowThePlatformsCode() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        SelectGetMoneyMethodActivity scan = Robolectric.buildActivity(SelectGetMoneyMethodActivity.class,
                new Intent().putExtra("money", 18.0).putExtra("remark", "咖啡")).setup().get();
        // The scan option starts the scanner for result with intoFlag 3.
        click(scan.findViewById(R.id.get_money_weixin_clean_method_ev));
        ShadowActivity.IntentForResult camera = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(3, camera.intent.getIntExtra("intoFlag", 0));
        // Returns the scanned customer code under cleanCode with result code 1, the code the scan
        // screen acts on.
        shadowOf(scan).receiveResult(camera.intent, 1, new Intent().putExtra("cleanCode", "281234567890123456"));
        waitFor(() -> GetMoneyResultActivity.class.getName().equals(shadowOf(scan).peekNextStartedActivity().getComponent().getClassName()));
        GetMoneyResultActivity result = Robolectric.buildActivity(GetMoneyResultActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        // The result screen shows failure because the charged order stays in "wait"; nothing pays
        // it here.
        assertEquals("收款失败", ((TextView) result.findViewById(R.id.get_money_result_state_tv)).getText().toString());
        // The charge is stored with the scanned code as its authCode.
        Map<String, Object> charged = store.find("payOrders", "authCode", "281234567890123456");
        assertEquals("weixin_scan", charged.get("payType"));
        assertEquals("wait", charged.get("state"));

        SelectGetMoneyMethodActivity2 platform = Robolectric.buildActivity(SelectGetMoneyMethodActivity2.class,
                new Intent().putExtra("money", 9.9)).setup().get();
        // Opening the platform screen creates a pt_pay order at once, then shows its code.
        waitFor(() -> store.find("payOrders", "payType", "pt_pay") != null);
        waitFor(() -> ((ImageView) platform.findViewById(R.id.code_img)).getDrawable() != null);
        store.find("payOrders", "payType", "pt_pay").put("state", "pay");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After the five-second advance, the screen reports the order paid.
        waitFor(() -> "收款成功".equals(((TextView) platform.findViewById(R.id.ti_info)).getText().toString()));
    }

    /** The merchant's own pay code comes from the backend, under the shop's name: the page a customer pays the shop on. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMerchantsCodeShowsUnderTheShopsName() throws Exception {
        // NATIVE graphics mode gives bitmaps real pixels, which the QR decode below needs. Nothing
        // here calls TestBackend.start.
        TestBackend.login("merchant01");
        TwoCodeGetActivity code = Robolectric.buildActivity(TwoCodeGetActivity.class).setup().get();
        // The shop's name from the logged-in merchant is shown above the code.
        assertEquals("示例便利店", ((TextView) code.findViewById(R.id.code_get_money_shop_name_tv)).getText().toString());
        ImageView image = code.findViewById(R.id.get_money_two_code_iv);
        waitFor(() -> image.getDrawable() instanceof TransitionDrawable); // the placeholder fading into the code
        assertTrue(((TransitionDrawable) image.getDrawable()).getDrawable(1) instanceof GlideDrawable); // what Glide loaded
        // Layer 1 of the transition is Glide's bitmap drawable, whose bitmap holds the rendered
        // code.
        Bitmap shown = ((GlideBitmapDrawable) ((TransitionDrawable) image.getDrawable()).getDrawable(1)).getBitmap();
        // One ARGB int per pixel, read row by row with a stride equal to the width.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // ZXing turns the pixels into luminance, binarizes them and reads the QR code. The text
        // must be the pay page address ending in merchant id 201.
        assertEquals("https://pay.example/pay/201", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText());
    }
}
