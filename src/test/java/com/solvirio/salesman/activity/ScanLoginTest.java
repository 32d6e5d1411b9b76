/*
 * Tests the QR scanner's login handling by feeding decoded results straight into handleDecode,
 * with no camera. A screen's code that carries choices goes to DeviceTypeActivity for a pick. The
 * pick is then stored against the equipment key and the logged-in user. A web page's code is bound
 * to the user directly, and text that does not parse only shows an error toast. Each test starts
 * the backend, logs in, and reads the store afterwards to see what the server recorded.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.settle;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.sell.TvScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {

    /**
     * Builds a scanner started with intoFlag 6, then hands contents to handleDecode as a QR_CODE
     * result with no raw bytes and no points. The decode path runs as if the camera had read the
     * code.
     */
    private static MipcaActivityCapture scan(String contents) {
        TvScreensTest.silent();
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class,
                new Intent().putExtra("intoFlag", 6)).setup().get();
        scanner.handleDecode(new Result(contents, null, null, BarcodeFormat.QR_CODE), null);
        return scanner;
    }

    /** A shop screen's code opens the board choice; the board picked is bound to the screen and the user. */
    @Test
    public void aScreensCodeBindsTheBoardPicked() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        MipcaActivityCapture scanner = scan("{\"code\":\"00\",\"success\":true,\"obj\":{\"equipmentKey\":\"EQ-7701\","
                + "\"choice\":[{\"titel\":\"收银台\",\"type\":1},{\"titel\":\"叫号屏\",\"type\":2}]}}");
        // A code with choices makes the scanner start the board choice for a result. Building it
        // from that intent carries the equipment key and the choices along.
        Intent next = shadowOf(scanner).getNextStartedActivityForResult().intent;
        DeviceTypeActivity boards = Robolectric.buildActivity(DeviceTypeActivity.class, next).setup().get();
        // Picking the second entry finishes the choice screen with RESULT_OK after the server has
        // bound the board.
        clickText(boards.getWindow().getDecorView(), "叫号屏");
        waitFor(boards::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(boards).getResultCode());
        // The picked entry's type 2 is stored, and the equipment is bound to merchant01, whose id
        // on the backend is 102.
        assertEquals("2", String.valueOf(store.find("equipments", "equipmentKey", "EQ-7701").get("type")));
        assertEquals("102", String.valueOf(store.find("equipments", "equipmentKey", "EQ-7701").get("userId")));

        // Text that is not the expected JSON must end in the failure toast. settle lets pending
        // work finish before the test returns.
        scan("not a login code");
        assertEquals("二维码解析失败，请重新扫码", ShadowToast.getTextOfLatestToast());
        settle();
    }

    /** A web page's code is let in for the user, signed by the app. */
    @Test
    public void aWebPagesCodeLogsThePageIn() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // A code typed pc skips the board choice: the scanner finishes by itself and a pcLogins
        // row for the code holds the user's id.
        MipcaActivityCapture scanner = scan("{\"type\":\"pc\",\"code\":\"PC-42\",\"success\":true}");
        waitFor(scanner::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("102", String.valueOf(store.find("pcLogins", "code", "PC-42").get("userId")));
        settle();
    }
}
