/*
 * Robolectric tests for the collection keypad on the main screen's tab, driven through the keypad,
 * type and main helpers. They cover refused and trimmed amounts, the cent value given to the
 * scanner, a scanned pay code becoming an order whose paid state the result screen then shows, an
 * unpaid order shown as delayed, and the share-to-earn chain ending in a drawn QR code. Each test
 * except the unpaid one gets its view from keypad(), which stores the main activity in main, so a
 * test can read the activities it started.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.getmoney.InMoneyPayTypeActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.AuthController;
import server.Store;

/** The collection keypad (the main screen's 收款 tab): amounts, the customer's pay code and share to earn. */
@RunWith(RobolectricTestRunner.class)
public class InMoneyFragmentTest {
    /**
     * Set by keypad(); tests read from it the intents the keypad starts.
     */
    private MainActivity main;

    /**
     * Logs in as merchant01, builds the main screen and taps tab child 5, which moves the pager to
     * page 4.
     */
    private View keypad() {
        TestBackend.login("merchant01");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.wmt_icotablayout);
        tabs.getChildAt(5).performClick();
        // The keypad is the second child of the fragment's root, below the title bar.
        View keypad = ((ViewGroup) fragment(main, InMoneyFragment.class).getView()).getChildAt(1); // under the title bar
        assertEquals(4, ((android.support.v4.view.ViewPager) main.findViewById(R.id.wmt_viewpager)).getCurrentItem());
        return keypad;
    }

    /**
     * Maps each character to a key: '0' is btn10, '1' to '9' are btn1 to btn9, and '.' is btn11;
     * for example, "0.29" taps btn10, btn11, btn2, btn9.
     */
    private static void type(View keypad, String amount) {
        int[] keys = {R.id.btn10, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
        for (char c : amount.toCharArray()) {
            click(keypad.findViewById(c == '.' ? R.id.btn11 : keys[c - '0']));
        }
    }

    /** An amount typed on the keys goes to the pay channels; no amount, or one over the channel's limit, is refused. */
    @Test
    public void theTypedAmountGoesToThePayChannelsWithinTheLimits() {
        View keypad = keypad();
        click(keypad.findViewById(R.id.dae_lepos));
        // Paying with no amount typed is refused.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        type(keypad, "6000");
        assertEquals("6000", ((TextView) keypad.findViewById(R.id.money_txt)).getText().toString());
        // The scan button is tapped again on each wait attempt until the over-limit toast appears
        // for 6000, above the 5000.0 limit.
        waitFor(() -> {
            click(keypad.findViewById(R.id.wx_scan_lepos));
            return "金额不能大于5000.0元".equals(ShadowToast.getTextOfLatestToast());
        });

        click(keypad.findViewById(R.id.clear_btn));
        type(keypad, "12.505");
        // A third decimal is ignored: "12.505" shows as "12.50".
        assertEquals("12.50", ((TextView) keypad.findViewById(R.id.money_txt)).getText().toString());
        click(keypad.findViewById(R.id.dae_lepos));
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(InMoneyPayTypeActivity.class.getName(), next.intent.getComponent().getClassName());
        // The pay-type screen receives the amount 12.5 as a double extra.
        assertEquals(12.5, next.intent.getDoubleExtra("money", 0), 0);
    }

    /** The scanner is handed the typed amount in whole cents: 0.29 is 29 cents. */
    @Test
    public void theScannerGetsTheTypedAmountInCents() {
        // The backend is started here before keypad() logs in, so the scan request can be
        // answered.
        TestBackend.start();
        View keypad = keypad();
        type(keypad, "0.29");
        waitFor(() -> {
            click(keypad.findViewById(R.id.wx_scan_lepos));
            return shadowOf(main).peekNextStartedActivityForResult() != null;
        });
        // The scanner receives 29, the whole cents for 0.29, as an int extra.
        assertEquals(29, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("moneyf", 0));
    }

    /** The customer's pay code, scanned for the typed amount, makes an order; the screen shows when it is paid. */
    @Test
    public void theCustomersPayCodeIsChargedAndThePaymentShows() {
        Store store = TestBackend.start().store();
        View keypad = keypad();
        type(keypad, "25");
        waitFor(() -> {
            click(keypad.findViewById(R.id.wx_scan_lepos));
            return shadowOf(main).peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // The scanner is started with request code 12345.
        assertEquals(12345, scan.requestCode);
        ((AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, scan.intent).setup().get();
        assertEquals("微信二维码收款", ((TextView) scanner.findViewById(R.id.textview_title)).getText().toString());

        // Feeds a decoded QR result straight to the scanner; its text becomes the order's
        // authCode.
        scanner.handleDecode(new Result("134567890123456789", null, null, BarcodeFormat.QR_CODE), null);
        waitFor(scanner::isFinishing);
        Intent result = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ScanCodeResultActivity.class.getName(), result.getComponent().getClassName());
        // The order is stored with money 25.0 and WeChat's pay type, and its orderId is passed to
        // the result screen.
        Map<String, Object> order = store.find("payOrders", "authCode", "134567890123456789");
        assertEquals(25.0, ((Number) order.get("money")).doubleValue(), 0);
        assertEquals("ucf_drweixin", order.get("payType"));
        assertEquals(order.get("orderId"), result.getStringExtra("orderId"));

        ScanCodeResultActivity shown = Robolectric.buildActivity(ScanCodeResultActivity.class, result).setup().get();
        // The result screen shows the amount from the intent, "¥ 25.0".
        assertEquals("¥ 25.0", ((TextView) shown.findViewById(R.id.money_info)).getText().toString());
        order.put("state", "pay");
        // After the order is marked paid, the main looper's clock is moved two seconds so the
        // screen's next timed step can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "收款成功！".equals(((TextView) shown.findViewById(R.id.title_info)).getText().toString()));
    }

    /** A payment the customer has not made shows as delayed after ten seconds. */
    @Test
    public void anUnpaidScanShowsAsDelayed() {
        TestBackend.login("merchant01");
        Store store = TestBackend.start().store();
        // An order in the wait state, which the customer has not paid, is inserted.
        store.insert("payOrders", null, AuthController.row("orderId", "P-UNPAID", "merchantId", 201, "money", 8.0, "state", "wait"));
        ScanCodeResultActivity shown = Robolectric.buildActivity(ScanCodeResultActivity.class,
                new Intent().putExtra("money", "8.0").putExtra("orderId", "P-UNPAID")).setup().get();
        waitFor(() -> {
            // Each wait attempt moves the clock by two seconds until the title shows the delay
            // message.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return "收款延时处理！".equals(((TextView) shown.findViewById(R.id.title_info)).getText().toString());
        });
        // The order keeps its wait state.
        assertEquals("wait", store.find("payOrders", "orderId", "P-UNPAID").get("state"));
    }

    /** The keypad's share button opens share to earn with the user's share; its QR code is drawn. */
    @Test
    public void shareToEarnShowsTheUsersShareAndItsCode() {
        View keypad = keypad();
        // The share data loads into MainActivity's static field after startup, so the test waits
        // for it before tapping.
        waitFor(() -> MainActivity.fxData != null);
        click(keypad.findViewById(R.id.title_left));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FxActivity.class.getName(), open.getComponent().getClassName());
        FxActivity share = Robolectric.buildActivity(FxActivity.class, open).setup().get();
        // FxActivity loads its own share data, and the button is tapped only once that data has
        // arrived.
        waitFor(() -> share.fxData != null);
        click(share.findViewById(R.id.fx_btn1));
        Intent code = shadowOf(share).getNextStartedActivity();
        // The code screen receives the share link for user 102.
        assertEquals("https://share.example/invite?u=102", code.getStringExtra("code"));
        FxCodeActivity face = Robolectric.buildActivity(FxCodeActivity.class, code).setup().get();
        // The QR image is drawn asynchronously, so the test waits for the ImageView to get a
        // drawable.
        waitFor(() -> ((ImageView) face.findViewById(R.id.codeImg)).getDrawable() != null);
        assertNotNull(((ImageView) face.findViewById(R.id.codeImg)).getDrawable());
    }
}
