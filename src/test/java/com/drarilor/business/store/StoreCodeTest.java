/*
 * Tests the shop's payment-code plates: binding a new one by name and a scanned QR code, and
 * renaming an existing one. Each flow goes from hub to plate list to an add or detail screen, then
 * to the scanner or rename screen. Because the screens are built one by one, every result is
 * passed back by hand with receiveResult, and the store is checked for what the backend kept. The
 * backend starts with one plate for merchant01, code BWM077552 named "一号收银台".
 */
package com.drarilor.business.store;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.activity.MipcaActivityCapture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class StoreCodeTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /** A named plate scanned from "添加收款码" is bound to the shop and listed. */
    @Test
    public void bindsAScannedPlate() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // Grants camera and storage permission before any screen is opened, so the add and scan
        // screens find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StoreAllCodeActivity all = StoreShopTest.open(StoreShopTest.hub(), R.id.store_code, StoreAllCodeActivity.class);
        ListView list = all.findViewById(R.id.listView);
        // The adapter is set only once loading ends, hence the null check before counting the
        // single starting plate.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        click(all.findViewById(R.id.bind_bt));
        // This intent is kept because it is the request that the add screen's result answers
        // later.
        Intent toAdd = shadowOf(all).getNextStartedActivity();
        StoreAddCodeActivity add = Robolectric.buildActivity(StoreAddCodeActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.name_et)).setText("二号收银台");
        click(add.findViewById(R.id.bind_bt));
        Intent toScan = shadowOf(add).getNextStartedActivity();
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT); // the phone on silent: the scanner does not beep
        MipcaActivityCapture scan = Robolectric.buildActivity(MipcaActivityCapture.class, toScan).setup().get();
        // Feeds the scanner a decoded QR result directly instead of a camera frame. The plate code
        // BWM088001 is the last path segment of the URL.
        scan.handleDecode(new Result("http://qr.example/plate/BWM088001", null, null, BarcodeFormat.QR_CODE), null);
        // Passes the scanner's result back to the add screen under the same intent, as Android
        // would on return. The add screen then binds the plate and finishes.
        shadowOf(add).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        waitFor(add::isFinishing);

        // The add screen's result goes back to the list with RESULT_OK given here, rather than
        // read from the screen.
        shadowOf(all).receiveResult(toAdd, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // Two rows now: the existing plate at 0 and the new one at 1.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("二号收银台 BWM088001", text(list.getAdapter().getView(1, null, list), R.id.item_name) + " "
                + text(list.getAdapter().getView(1, null, list), R.id.item_code));
        // Both sides become strings, so the check does not depend on which number type the store
        // holds the merchant id in.
        assertEquals(App.getMerchantId() + "", String.valueOf(store.find("merchantQrCodes", "codeId", "BWM088001").get("merchantId")));
    }

    /** A plate's detail renames it ("保存"), and the detail and the list show the new name. */
    @Test
    public void renamesAPlate() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        StoreAllCodeActivity all = StoreShopTest.open(StoreShopTest.hub(), R.id.store_code, StoreAllCodeActivity.class);
        ListView list = all.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Tapping row 0, the starting plate, opens its detail.
        shadowOf(list).performItemClick(0);
        Intent toDetail = shadowOf(all).getNextStartedActivity();
        ShopDetailCoderActivity detail = Robolectric.buildActivity(ShopDetailCoderActivity.class, toDetail).setup().get();
        assertEquals("一号收银台", text(detail, R.id.name_tv));

        click(detail.findViewById(R.id.name_alert_l));
        Intent toRename = shadowOf(detail).getNextStartedActivity();
        ShopAlertCoderActivity rename = Robolectric.buildActivity(ShopAlertCoderActivity.class, toRename).setup().get();
        ((EditText) rename.findViewById(R.id.name_et)).setText("前台");
        click(rename.findViewById(R.id.title_right));
        waitFor(rename::isFinishing);
        // The backend already holds the new name once the rename screen has finished.
        assertEquals("前台", store.find("merchantQrCodes", "codeId", "BWM077552").get("codeName"));

        // The detail shows the new name only after it receives the rename screen's result.
        shadowOf(detail).receiveResult(toRename, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("前台", text(detail, R.id.name_tv));
        click(detail.findViewById(R.id.title_left));
        // Going back from the detail passes its result on to the list, which then shows the new
        // name at row 0.
        shadowOf(all).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("前台", text(list.getAdapter().getView(0, null, list), R.id.item_name));
    }
}
