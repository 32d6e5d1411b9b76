/*
 * Prints a supplier's sales order on each kind of printer the user's printCode selects: a cloud
 * printer, the lepos printer, the woyou print service and a Bluetooth base. It then checks what
 * reached each one. printFirstOrder writes the code on the stored user before logging in, opens
 * the order tab and confirms printing the first row. The lepos printer's output is read from the
 * file named by the lepos.paper system property, which tests set before printing and the @After
 * hook clears. The service and Bluetooth tests instead wire a bound binder or a paired device and
 * read what it received.
 */
package com.drarilor.waimai_business.printer;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.drarilor.business.supplierlist.DetailActivity;
import com.drarilor.business.supplierlist.SupplyMainFragment;
import com.ralrorio.s600.common.print.BluetoothService;
import com.ralrorio.s600.common.print.DeviceListActivity;
import com.ralrorio.s600.common.print.PrinterBase;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.SuplierMainActivity;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.Store;
import woyou.aidlservice.jiuiv5.PrinterServiceStandIn;

/** A supplier's sales order printed from its row on each kind of printer the setting names. */
@RunWith(RobolectricTestRunner.class)
public class PrintDevicesTest {

    /** The supplier (with printer setting printCode) on its home's order tab, the first order's print confirmed. */
    private static SuplierMainActivity printFirstOrder(String printCode) {
        // The code is written on the stored user before login, and each test passes a different
        // code to pick its printer.
        TestBackend.start().store().find("users", "username", "supplier01").put("printCode", printCode);
        TestBackend.login("supplier01");
        SuplierMainActivity home = Robolectric.buildActivity(SuplierMainActivity.class).setup().get();
        clickText(home.findViewById(R.id.wmt_icotablayout), "订单");
        ListView orders = ((MyPullToRefreshView) fragment(home, SupplyMainFragment.class).getView()
                .findViewById(R.id.supply_cartlist)).getRefreshableView();
        // The tab loads three orders, and the wait keeps the clicks off an empty list.
        waitFor(() -> rows(orders) == 3);
        // Row 0 is order 7101, numbered S202612160001, as the cloud job lookup and the receipt
        // checks below show.
        click(row(orders, 0).findViewById(R.id.bnt_print));
        // Printing asks for confirmation first, and clicking the dialog's 确定 text is what starts
        // it.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        return home;
    }

    @After
    public void noPaper() {
        // Clears the paper path so a later test that sets none does not print into this test's
        // temp file.
        System.clearProperty("lepos.paper");
    }

    /** A cloud printer: the server queues the order on the printer of that number. */
    @Test
    public void cloudPrinterGetsTheOrderFromTheServer() {
        // The cloud path prints nothing locally, so success is seen only as a toast.
        printFirstOrder("yun_true_P9001");
        waitFor(() -> "打印小票成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The backend keeps a job for order 7101 whose printer is the part of the code after
        // yun_true_: yun_true_P9001 gives P9001.
        Map<String, Object> job = TestBackend.start().store().find("cloudPrintJobs", "orderId", 7101L);
        assertEquals("P9001", job.get("printer"));
    }

    /** The POS terminal's own printer (the default) prints the receipt's lines. */
    @Test
    public void lePosPrinterPrintsTheOrder() throws IOException {
        // The temp file and the property are in place before printing starts, since this file is
        // the only way to see what the lepos printer printed.
        File paper = File.createTempFile("lepos", ".txt");
        paper.deleteOnExit();
        System.setProperty("lepos.paper", paper.getPath());
        printFirstOrder("lepos_true");
        // The wait ends once the address appears. The file is then read once and its lines
        // checked, and the \n in the checks makes sure each value ends its line.
        waitFor(() -> read(paper).contains("地址:杭州市滨江区江南大道1号"));
        String printed = read(paper);
        assertTrue(printed, printed.contains("订单号：S202612160001\n"));
        assertTrue(printed, printed.contains("买家：赵老板\n"));
        assertTrue(printed, printed.contains("可乐330ml"));
        assertTrue(printed, printed.contains("总计:42.00\n"));
    }

    /** An order's detail screen prints the order too. */
    @Test
    public void anOrderDetailIsPrinted() throws IOException {
        File paper = File.createTempFile("lepos", ".txt");
        paper.deleteOnExit();
        System.setProperty("lepos.paper", paper.getPath());
        TestBackend.start().store().find("users", "username", "supplier01").put("printCode", "lepos_true");
        TestBackend.login("supplier01");
        SuplierMainActivity home = Robolectric.buildActivity(SuplierMainActivity.class).setup().get();
        clickText(home.findViewById(R.id.wmt_icotablayout), "订单");
        ListView orders = ((MyPullToRefreshView) fragment(home, SupplyMainFragment.class).getView()
                .findViewById(R.id.supply_cartlist)).getRefreshableView();
        waitFor(() -> rows(orders) == 3);
        // Row 2 is order S202612100003. Tapping the row itself, rather than its print button,
        // makes the home start the detail screen.
        click(row(orders, 2));
        Intent[] open = new Intent[1];
        // Each poll takes the next started intent and skips any without a component. The array
        // lets the lambda hand the matching intent out to build the detail screen.
        waitFor(() -> (open[0] = shadowOf(home).getNextStartedActivity()) != null && open[0].getComponent() != null);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open[0]).setup().get();
        // Waiting for the scroll view to be visible keeps the print click after the detail has
        // loaded.
        waitFor(() -> detail.findViewById(R.id.scrollview).getVisibility() == android.view.View.VISIBLE);
        click(detail.findViewById(R.id.bnt_print1));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> read(paper).contains("收货地址：北街3号\n"));
        assertTrue(read(paper), read(paper).contains("订单号：S202612100003\n"));
    }

    /** A paid order not printed yet is printed by itself a moment after the home opens, and marked printed. */
    @Test
    public void aNewPaidOrderIsPrintedByItself() throws IOException {
        File paper = File.createTempFile("lepos", ".txt");
        paper.deleteOnExit();
        System.setProperty("lepos.paper", paper.getPath());
        Store store = TestBackend.start().store();
        // Order 7101 is marked unprinted before the home opens, and the home is only set up, never
        // clicked.
        store.find("supplyOrders", "id", 7101L).put("printed", false);
        store.find("users", "username", "supplier01").put("printCode", "lepos_true");
        TestBackend.login("supplier01");
        Robolectric.buildActivity(SuplierMainActivity.class).setup();
        waitFor(() -> {
            // Each poll advances the main looper's clock by one second, which runs work posted for
            // that time. The automatic print comes some time after the home opens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return read(paper).contains("地址:杭州市滨江区江南大道1号");
        });
        assertTrue(read(paper), read(paper).contains("订单号：S202612160001\n"));
        // On this automatic path the buyer line reads 城南便利店, while the button print of the same
        // order number shows 赵老板.
        assertTrue(read(paper), read(paper).contains("买家：城南便利店\n"));
        // The store's printed flag for 7101 must end up true after the print.
        waitFor(() -> Boolean.TRUE.equals(store.find("supplyOrders", "id", 7101L).get("printed")));
    }

    /** The Sunmi printer service, once bound, prints the receipt's lines. */
    @Test
    public void sunmiPrinterPrintsTheOrder() {
        // Robolectric hands this binder to the app when it binds a service matching the intent's
        // package and action. paper() returns what it received.
        PrinterServiceStandIn printer = new PrinterServiceStandIn();
        Intent service = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.PrinterService"), printer);
        printFirstOrder("mi_true");
        waitFor(() -> printer.paper().contains("地址:杭州市滨江区江南大道1号"));
        // This receipt's order number line uses an ASCII colon, unlike the lepos receipt's
        // full-width one.
        assertTrue(printer.paper(), printer.paper().contains("订单号:S202612160001\n"));
        assertTrue(printer.paper(), printer.paper().contains("可乐330ml"));
    }

    /** The Bluetooth printer base: the base is picked from the paired devices, connected, and prints the receipt image. */
    @Test
    public void bluetoothBasePrintsTheOrderImage() throws IOException {
        // The connect permission, an enabled adapter and one bonded device named S600 are what the
        // device picker needs in order to list the base.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice base = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(base).setName("S600");
        shadowOf(adapter).setBondedDevices(Collections.singleton(base));

        // The home is kept because the picker request and the status broadcasts both go through
        // it.
        SuplierMainActivity home = printFirstOrder("lf_true");
        // Android hands the printer's status receiver the screen that registered it; this host hands it a base
        // context, which the receiver can't use, so here the test delivers the driver's broadcasts itself
        Application app = RuntimeEnvironment.getApplication();
        BroadcastReceiver status = null;
        // Keeps the last registered receiver whose filter has BluetoothService.PRINT_BROAD.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction(BluetoothService.PRINT_BROAD)) {
                status = receiver.broadcastReceiver;
            }
        }
        // Once unregistered, the receiver gets the driver's broadcasts only from the manual call
        // in the wait below, with the home as its context.
        app.unregisterReceiver(status);
        final BroadcastReceiver toHome = status;
        // The home asked for a device by starting the picker for a result. That intent builds the
        // picker, whose list is the first child of its content view and whose row 0 is the bonded
        // base.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
        ListView shown = (ListView) ((android.view.ViewGroup) devices.findViewById(android.R.id.content)).getChildAt(0);
        shown.performItemClick(shown.getAdapter().getView(0, null, shown), 0, 0);
        BluetoothSocket socket = base.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // PrinterBase is given the shadow socket's output sink and input feeder. Its finished()
        // and printed() below report on what came through them.
        PrinterBase printerBase = new PrinterBase(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());

        // delivered counts the broadcasts already handed on, so each poll passes only new
        // PRINT_BROAD intents, each once. The wait ends when the base reports one finished print.
        int[] delivered = {0};
        waitFor(() -> {
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            for (; delivered[0] < sent.size(); delivered[0]++) {
                if (BluetoothService.PRINT_BROAD.equals(sent.get(delivered[0]).getAction())) {
                    toHome.onReceive(home, sent.get(delivered[0]));
                }
            }
            return printerBase.finished() == 1;
        });
        byte[] image = printerBase.printed();
        assertEquals(0x1D, image[0]);
        assertEquals(0x76, image[1]);
        assertEquals(48, image[4]);
        // The row count is a little-endian 16-bit value in bytes 6 and 7, masked with 0xFF so
        // signed bytes don't go negative. The image is 8 bytes plus 48 per row: for bytes 0x10 and
        // 0x01, rows = 16 + 256 = 272 and the length is 8 + 48 × 272 = 13064.
        int rows = (image[6] & 0xFF) | ((image[7] & 0xFF) << 8);
        assertEquals(8 + 48 * rows, image.length);
    }

    /**
     * Reads the whole file as UTF-8 on each call, so waits see what has been written so far. An
     * IOException becomes an AssertionError, so callers, lambdas included, need not handle the
     * checked exception.
     */
    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
