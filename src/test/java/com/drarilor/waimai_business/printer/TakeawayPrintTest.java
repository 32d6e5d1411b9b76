/*
 * Prints a merchant's takeaway orders from the order list and from the order detail, using the
 * printer chosen on the device selection screen or loaded with the login. Before each test the
 * backend starts, merchant01 logs in, and the shared PrintDeviceManager.mger is reset and loaded
 * with a cloud printer code. That way every test begins on the same printer, whatever an earlier
 * test left. accepted() hosts the accepted-orders fragment in a bare activity and waits for number
 * 101 in its last row. The lepos test reads its receipt from the file named by lepos.paper, which
 * the @After hook clears.
 */
package com.drarilor.waimai_business.printer;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.drarilor.business.store.SelectDeviceActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.activity.order.HandleFragment;
import com.solvirio.salesman.activity.order.HandleOrderDetailListActivity;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import server.Store;

/** A merchant's takeaway order printed from the order screens on the printer the merchant chose. */
@RunWith(RobolectricTestRunner.class)
public class TakeawayPrintTest {
    /**
     * Set in setup, so tests can change the stored user before a screen loads and read what was
     * written afterwards.
     */
    private Store store;

    @Before
    public void merchantWithACloudPrinter() {
        store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // the merchant's screens run without the context the supplier's home gives the print manager (an earlier
        // test's home may have left one)
        PrintDeviceManager.initManager(null);
        // yun_true_P1001 is the starting printer for every test. Tests that need another printer
        // switch it on the selection screen or on the stored user.
        PrintDeviceManager.mger.loadPrintCode("yun_true_P1001");
    }

    @After
    public void noPaper() {
        System.clearProperty("lepos.paper");
    }

    /** Switched to the POS terminal's printer, an accepted order is printed from its row in the order list. */
    @Test
    public void anOrderRowIsPrintedOnThePosPrinter() throws IOException {
        File paper = File.createTempFile("lepos", ".txt");
        paper.deleteOnExit();
        System.setProperty("lepos.paper", paper.getPath());
        // Choosing the lepos option and confirming closes the screen and saves lepos_true on the
        // stored user.
        SelectDeviceActivity choice = Robolectric.buildActivity(SelectDeviceActivity.class).setup().get();
        click(choice.findViewById(R.id.s_lepos));
        click(choice.findViewById(R.id.btn_confirm));
        waitFor(choice::isFinishing);
        assertEquals("lepos_true", store.find("users", "username", "merchant01").get("printCode"));

        ListView orders = accepted();
        // The last row holds the oldest order. Its right button asks to print, and the dialog's
        // button2 confirms.
        click(row(orders, rows(orders) - 1).findViewById(R.id.btn_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        waitFor(() -> read(paper).contains("店铺地址:"));
        String printed = read(paper);
        // The spacing inside the pickup-number line and its line ending are part of what is
        // checked.
        assertTrue(printed, printed.contains("门店      排号:101\n"));
        assertTrue(printed, printed.contains("拿铁"));
    }

    /** Switched to a Sunmi printer whose print service can't be reached, a print is reported as failed on the home. */
    @Test
    public void aSunmiFailureIsReportedOnTheHome() {
        // Binding the woyou service action is declared to fail, so once that printer is chosen the
        // print has no service to reach.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("woyou.aidlservice.jiuiv5.IWoyouService");
        Robolectric.buildActivity(MainActivity.class).setup();
        SelectDeviceActivity choice = Robolectric.buildActivity(SelectDeviceActivity.class).setup().get();
        click(choice.findViewById(R.id.s_mi));
        click(choice.findViewById(R.id.btn_confirm));
        waitFor(choice::isFinishing);
        // The confirmed choice must already show on the shared manager, not only on the stored
        // user.
        assertTrue(PrintDeviceManager.mger.isSunmi());

        ListView orders = accepted();
        click(row(orders, rows(orders) - 1).findViewById(R.id.btn_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // instead of throwing. The message names order 9001.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("订单9001打印失败：商米打印异常"));
    }

    /** The merchant's home takes up the printer the merchant keeps with the login. */
    @Test
    public void theHomeLoadsTheKeptPrinter() {
        // lepos_false is written and the login repeated, so the home reads the new code. As the
        // asserts trace, it gives the lepos printer with isAuto false.
        store.find("users", "username", "merchant01").put("printCode", "lepos_false");
        TestBackend.login("merchant01");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(PrintDeviceManager.mger.isLePos());
        assertEquals(false, PrintDeviceManager.mger.isAuto());
    }

    /** The accepted orders' list, its oldest order (9001, number 101) last. */
    private static ListView accepted() {
        // A plain FragmentActivity hosts the fragment, and commitNow attaches it before its view
        // is looked up.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HandleFragment accepted = new HandleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, accepted).commitNow();
        ListView orders = ((MyPullToRefreshView) accepted.getView().findViewById(R.id.listview)).getRefreshableView();
        // Waits for rows to exist and for the last one to show number 101, which ties the clicked
        // row to order 9001.
        waitFor(() -> rows(orders) > 0 && "101".equals(text(row(orders, rows(orders) - 1), R.id.number)));
        return orders;
    }

    /** With the cloud printer, an order's detail has the server print it. */
    @Test
    public void anOrderDetailIsPrintedOnTheCloudPrinter() {
        store.find("users", "username", "merchant01").put("printCode", "yun_true_P1001");
        // The extras describe order 9005 as accepted, paid and normal. The print view is clicked
        // only once it is shown.
        HandleOrderDetailListActivity detail = Robolectric.buildActivity(HandleOrderDetailListActivity.class, new Intent()
                .putExtra("orderId", 9005).putExtra("payId", "P202601050005").putExtra("rstate", "normal")
                .putExtra("state", "accept").putExtra("payState", "pay").putExtra("orderState", "normal")).setup().get();
        waitFor(() -> detail.findViewById(R.id.tv_print).isShown());
        click(detail.findViewById(R.id.tv_print));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        waitFor(() -> "成功打印小票".equals(ShadowToast.getTextOfLatestToast()));
        // The job for 9005 names P1001, the number in the merchant's code, and is tagged takeaway.
        Map<String, Object> job = store.find("cloudPrintJobs", "orderId", 9005L);
        assertEquals("P1001", job.get("printer"));
        assertEquals("takeaway", job.get("kind"));
    }

    /**
     * Reads the whole file as UTF-8 on each call. An IOException becomes an AssertionError, so
     * waits and asserts need not handle the checked exception.
     */
    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
