/*
 * Covers how a TV screen is logged in and how the screens' own login behaves. In the first test
 * the TV shows a code, and the phone side scans it with MipcaActivityCapture and picks a device in
 * OperatingActivity. The TV then takes up the login and opens the chosen screen. The other two
 * tests drive LoginActivity directly. Two static helpers are shared with other tests: silent()
 * mutes the ringer before a scanner opens, and stop() cancels every Timer field an activity holds,
 * walking up its class chain by reflection.
 */
package com.solvirio.salesman.activity.sell;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.settle;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.drarilor.business.store.StoreShopActivity;
import com.drarilor.business.store.StoreShopTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.MipcaActivityCapture;
import com.solvirio.salesman.activity.OperatingActivity;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Timer;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class TvScreensTest {

    /** The TV's launcher shows a login code; the merchant scans it from the hub and picks the kitchen screen; the TV opens it. */
    @Test
    public void theTvLogsInByTheMerchantsScanAndOpensTheChosenScreen() {
        Store store = TestBackend.start().store();
        // The leanback launch intent is what a TV launcher starts, so the TV's entry screen is
        // checked to be Min_EnCodeActivity.
        Intent launch = App.getContext().getPackageManager().getLeanbackLaunchIntentForPackage(App.getContext().getPackageName());
        assertEquals(Min_EnCodeActivity.class.getName(), launch.getComponent().getClassName());
        Min_EnCodeActivity tv = Robolectric.buildActivity(Min_EnCodeActivity.class, launch).setup().get();
        waitFor(() -> ((ImageView) tv.findViewById(R.id.min_encode_img)).getDrawable() != null);
        // The scanned text is the raw code value taken from the store's first tvCodes row, not
        // read back from the image.
        String code = String.valueOf(store.table("tvCodes").get(0).get("code"));

        TestBackend.login("merchant01");
        silent();
        StoreShopActivity hub = StoreShopTest.hub();
        // ll_web_login opens the same scanner class with intoFlag 6; the TV login itself goes
        // through ll_scan_login on the next step.
        click(hub.findViewById(R.id.ll_web_login));
        Intent web = shadowOf(hub).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), web.getComponent().getClassName());
        assertEquals(6, web.getIntExtra("intoFlag", -1)); // the web login's scanner (ScanLoginTest scans with it)
        MipcaActivityCapture scanner = StoreShopTest.open(hub, R.id.ll_scan_login, MipcaActivityCapture.class);
        // handleDecode receives a QR_CODE Result carrying the code text, as a decoded scan would
        // deliver it.
        scanner.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(OperatingActivity.class.getName(), next.getComponent().getClassName());
        OperatingActivity phone = Robolectric.buildActivity(OperatingActivity.class, next).setup().get();
        ListView devices = ((MyPullToRefreshView) phone.findViewById(R.id.lv_deceiver)).getRefreshableView();
        // Six devices must be listed. Position 3 is the kitchen screen, which the 已登录后厨屏 toast
        // confirms.
        waitFor(() -> devices.getAdapter().getCount() == 6);
        devices.performItemClick(null, 3, 0);
        waitFor(() -> "已登录后厨屏".equals(ShadowToast.getTextOfLatestToast()));

        // App.user is cleared so the wait below can pass only once the TV side has logged in again
        // and finished its code screen.
        App.user = null;
        waitFor(() -> App.user != null && tv.isFinishing());
        // Timers are cancelled once the login is seen, before the TV's started intent is read.
        stop(tv);
        assertEquals("merchant01", App.user.getUsername());
        assertEquals("used", store.find("tvCodes", "code", code).get("state"));
        // The screen the TV starts is the one picked at position 3, and it is built from that
        // intent.
        Intent screen = shadowOf(tv).getNextStartedActivity();
        assertEquals(ShopCoolActivity.class.getName(), screen.getComponent().getClassName());
        ShopCoolActivity kitchen = Robolectric.buildActivity(ShopCoolActivity.class, screen).setup().get();
        ListView making = kitchen.findViewById(R.id.gvs);
        waitFor(() -> making.getAdapter().getCount() == 1);
        stop(kitchen);
        assertEquals("102", text(making.getAdapter().getView(0, null, making), R.id.lblnum));

        // A second launch of the code screen goes straight to ShopCoolActivity, so the login and
        // the chosen screen outlast the first launch.
        Min_EnCodeActivity again = Robolectric.buildActivity(Min_EnCodeActivity.class, launch).setup().get();
        assertEquals(ShopCoolActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        settle();
    }

    /** A kitchen screen with no login opens the screens' own login; it checks the fields, logs in and opens the pad's orders. */
    @Test
    public void aScreenWithoutLoginAsksForItAndOpensThePadOrders() {
        TestBackend.start();
        // With no login, setting up the kitchen screen starts LoginActivity.
        ShopCoolActivity cool = Robolectric.buildActivity(ShopCoolActivity.class).setup().get();
        Intent next = shadowOf(cool).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // With both fields empty, the click gives the empty-fields toast with no wait.
        click(login.findViewById(R.id.btnlogin));
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.txtusername)).setText("merchant01");
        ((EditText) login.findViewById(R.id.txtusernpwd)).setText("merch123");
        click(login.findViewById(R.id.btnlogin));
        // A successful login finishes the screen, starts BaseFragment and leaves merchant id 201
        // as the current merchant.
        waitFor(login::isFinishing);
        assertEquals(BaseFragment.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(201, App.getMerchantId());
        settle();
    }

    /** 取消 on the screens' login leaves it and logs no one in, whatever the fields hold. */
    @Test
    public void cancellingTheScreensLoginLogsNoOneIn() {
        TestBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txtusername)).setText("merchant01");
        ((EditText) login.findViewById(R.id.txtusernpwd)).setText("merch123");
        // The fields hold valid credentials, so any login after the cancel would show in App.user.
        click(login.findViewById(R.id.btncencel));
        // settle() runs before the checks so that work queued by the cancel click has run.
        settle();
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(App.user);
    }

    /** The phone is on silent, so the scanner plays no beep (the host has no sound to play it with). */
    public static void silent() {
        ((AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    /** Stops the screen's polling timers, which outlive the test otherwise. */
    public static void stop(Activity a) {
        // The walk goes from the runtime class up to Object, so Timer fields declared in
        // superclasses are cancelled too.
        try {
            for (Class<?> c = a.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // Only fields whose declared type is exactly Timer match; a field typed as a
                    // subclass or as Object is not examined.
                    if (f.getType() == Timer.class) {
                        // setAccessible lets private fields be read.
                        f.setAccessible(true);
                        // A null field, a timer never created, is skipped.
                        if (f.get(a) != null) {
                            ((Timer) f.get(a)).cancel();
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // A reflection failure becomes an AssertionError, so the calling test fails instead of
            // carrying on with timers still running.
            throw new AssertionError(e);
        }
    }
}
