/*
 * Checks the printer choice screen. With the cloud printer picked and a number typed, the choice
 * is saved on the merchant's user row and applied to the printer manager; without a number it is
 * refused. Each test starts from the LePos printer set in the @Before method, which the second
 * test checks is still in use.
 */
package com.drarilor.business.store;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SelectDeviceActivityTest {
    /**
     * The backend's store, which the first test reads to see what was saved for merchant01.
     */
    private Store store;

    @Before
    public void merchantWithTheDefaultPrinter() {
        store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // Sets the printer on the static manager to LePos, so each test starts from the same
        // choice.
        PrintDeviceManager.mger.loadPrintCode("lepos_true");
    }

    /** Choosing the cloud printer with its number keeps "yun_true_<number>" for the merchant and prints through the cloud. */
    @Test
    public void cloudPrinterIsChosenAndKept() {
        SelectDeviceActivity a = Robolectric.buildActivity(SelectDeviceActivity.class).setup().get();
        click(a.findViewById(R.id.s_yun));
        ((EditText) a.findViewById(R.id.yun_edit)).setText("P1001");
        click(a.findViewById(R.id.btn_confirm));

        // Waits for the screen to finish before reading what was saved.
        waitFor(a::isFinishing);
        assertEquals("yun_true_P1001", store.find("users", "username", "merchant01").get("printCode"));
        assertTrue(PrintDeviceManager.mger.isYun());
        // The cloud printer's display name carries the typed number in brackets.
        assertEquals("云打印机(P1001)", PrintDeviceManager.mger.getShowPrintDeviceCodeCn());
    }

    /** The cloud printer needs its number: nothing is saved without one. */
    @Test
    public void cloudPrinterWithoutNumberIsRefused() {
        SelectDeviceActivity a = Robolectric.buildActivity(SelectDeviceActivity.class).setup().get();
        click(a.findViewById(R.id.s_yun));
        click(a.findViewById(R.id.btn_confirm));

        assertEquals("请输入云打印机编号", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The refused choice leaves the manager on the LePos printer from the @Before method.
        assertTrue(PrintDeviceManager.mger.isLePos());
    }
}
