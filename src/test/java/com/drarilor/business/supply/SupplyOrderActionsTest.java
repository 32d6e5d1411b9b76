/*
 * Tests the actions on a merchant's supply orders: buying again, cancelling an unpaid order,
 * extending and confirming receipt, and receiving by a scanned code. Each test sets up the backend
 * store as it needs, logs in, and opens the order list or a detail screen. It then checks the
 * result in the store, in the shared ShopCart or on screen. Each confirmation goes through a
 * dialog whose right button accepts. The list helper reads the pull-to-refresh list inside an
 * order list fragment.
 */
package com.drarilor.business.supply;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ListView;

import com.drarilor.business.base.ActivityManager;
import com.drarilor.business.supply.bean.ShopCart;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.activity.MipcaActivityCapture;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import server.AuthController;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SupplyOrderActionsTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /** A finished order bought again: its goods go back into the cart and the cart opens. */
    @Test
    public void buyAgainRefillsTheCart() {
        TestBackend.login("merchant01");
        // Emptying the cart first means its count after buying again comes only from the order's
        // goods.
        ShopCart.removeAll();
        SupplyOrderListActivity a = Robolectric.buildActivity(SupplyOrderListActivity.class).setup().get();
        clickText(a.getWindow().getDecorView(), "已完成");
        // Once the completed tab is chosen, the second fragment in the manager holds its list.
        ListView done = list((SupplyOrderListFragment) a.getSupportFragmentManager().getFragments().get(1));
        waitFor(() -> row(done, R.id.tv_state, "已完成") >= 0);

        // On a completed row, btn3 is the buy-again button.
        click(done.getAdapter().getView(row(done, R.id.tv_state, "已完成"), null, done).findViewById(R.id.btn3));
        // A lambda cannot assign a local variable, so the Intent it finds is stored in this
        // one-slot array. The wait repeats until an activity has been started.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ShopCartActivity2.class.getName(), next[0].getComponent().getClassName());
        // The order's goods give a cart count of 2, including item 5002.
        assertEquals(2, ShopCart.getCartCount());
        assertEquals("橙汁1L", ShopCart.getCartItem(5002).srcItem.getName());
    }

    /** Bought again while its good is out of stock: the cart stays empty and the stock dialog tells why. */
    @Test
    public void buyAgainOfAnOutOfStockGoodShowsTheStockDialog() {
        // Item 5002's stock is set to 0 before login, so buying again finds it out of stock.
        TestBackend.start().store().find("supplyItems", "id", 5002L).put("stock", 0L);
        TestBackend.login("merchant01");
        ShopCart.removeAll();
        SupplyOrderListActivity a = Robolectric.buildActivity(SupplyOrderListActivity.class).setup().get();
        clickText(a.getWindow().getDecorView(), "已完成");
        ListView done = list((SupplyOrderListFragment) a.getSupportFragmentManager().getFragments().get(1));
        waitFor(() -> row(done, R.id.tv_state, "已完成") >= 0);

        click(done.getAdapter().getView(row(done, R.id.tv_state, "已完成"), null, done).findViewById(R.id.btn3));
        // The wait is for a dialog that already has its content view, so the stock message can be
        // read from it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_content) != null);
        assertEquals("该订单相关商品库存不足，无法再次购买", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.public_dialog_content));
        // Nothing goes into the cart when a good is out of stock.
        assertEquals(0, ShopCart.getCartCount());
    }

    /** An unpaid order counts down to its lapse in the list and the detail; cancelled there, the stand-in holds it cancelled. */
    @Test
    public void unpaidOrderCountsDownAndIsCancelled() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // now anchors both the order's creation time and its deadline three days later.
        long now = System.currentTimeMillis();
        // The inserted order is unpaid, belongs to user 102 and lapses at now + 3 × 24 × 3600 ×
        // 1000 ms. The final factor, 1000L, makes the product a long.
        store.insert("supplyOrders", "id", AuthController.row("id", 7100L, "userId", 102L, "payId", "P7100", "warehouseOrderId", "W7100",
                "warehouseId", 2L, "supplyMerchantName", "杭州二号仓", "orderState", "unpay",
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now)), "origin", "3.80", "deliveryFee", "0.00",
                "actualCost", "3.80", "receiverName", "李店主", "receiverAddress", "", "receiverDetailAddress", "",
                "forceConfirmTime", now + 3 * 24 * 3600 * 1000L, "orderDetail", new ArrayList<>()));
        SupplyOrderListActivity a = Robolectric.buildActivity(SupplyOrderListActivity.class).setup().get();
        ListView list = list(fragment(a, SupplyOrderListFragment.class));
        waitFor(() -> row(list, R.id.tv_state, "未付款") >= 0);
        View unpaid = list.getAdapter().getView(row(list, R.id.tv_state, "未付款"), null, list);
        // Some seconds pass before the list shows, so the time left reads 2 days 23 hours and a
        // minute count from 50 to 59. The actual text is the assertion message if the match fails.
        assertTrue(text(unpaid, R.id.time_info), text(unpaid, R.id.time_info).matches("剩2天23小时5\\d分订单失效"));

        list.performItemClick(null, row(list, R.id.tv_state, "未付款"), 0);
        SupplyOrderDetailActivity2 d = Robolectric.buildActivity(SupplyOrderDetailActivity2.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // The detail shows the time left in days and hours only.
        waitFor(() -> text(d, R.id.tv_time).equals("剩2天23小时自动取消"));
        assertEquals("未付款", text(d, R.id.tv_state));
        click(d.findViewById(R.id.btn2));
        // btn2 asks to cancel, and the dialog's right button confirms it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn));
        waitFor(d::isFinishing);
        assertEquals("cancel", store.find("supplyOrders", "id", 7100L).get("orderState"));
    }

    /** A delivered order's automatic receipt is put off once from its detail; a second time is refused. */
    @Test
    public void receiptDeadlineExtendsOnce() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // Order 7001's automatic receipt is set one hour ahead, so the detail shows 59 minutes
        // left once a moment has passed.
        store.find("supplyOrders", "id", 7001L).put("forceConfirmTime", System.currentTimeMillis() + 3600 * 1000L);
        SupplyOrderDetailActivity2 d = Robolectric.buildActivity(SupplyOrderDetailActivity2.class,
                new Intent(App.getContext(), SupplyOrderDetailActivity2.class).putExtra("default_order", "default_order")
                        .putExtra("orderId", "7001")).setup().get();
        waitFor(() -> text(d, R.id.tv_time).endsWith("自动确认"));
        assertTrue(text(d, R.id.tv_time), text(d, R.id.tv_time).startsWith("剩59分钟"));

        click(d.findViewById(R.id.btn1));
        // btn1 asks to extend. Accepting moves the deadline, so the time left starts with 3 days
        // and the store marks the order delayed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn));
        waitFor(() -> text(d, R.id.tv_time).startsWith("剩3天"));
        assertEquals(true, store.find("supplyOrders", "id", 7001L).get("delayed"));

        // A second extension on the same order is refused with a toast.
        click(d.findViewById(R.id.btn1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn));
        waitFor(() -> "每笔订单只能延长一次哦".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** "扫码收货" opens the scanner; the receipt code it reads opens that order and, confirmed, receives it. */
    @Test
    public void scannedReceiptCodeReceivesTheOrder() {
        ActivityManager.finishAllActivity(); // no order detail left open by an earlier test
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        SupplyOrderListActivity a = Robolectric.buildActivity(SupplyOrderListActivity.class).setup().get();
        click(a.findViewById(R.id.title_right));
        // the phone is on silent: no beep to play (the host's media player has no sound to give)
        ((AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Intent scan = shadowOf(a).getNextStartedActivity();
        // The scanner screen is built from the Intent the list's title button started, and it is
        // titled for scanning to receive.
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
        assertEquals("扫码收货", text(capture, R.id.textview_title));

        // handleDecode is given a decoded result directly, without the camera. The order it leads
        // to is 7001, as the last assertion checks.
        capture.handleDecode(new Result("GYL_MERCHANT_ORDER/W7001", null, null, BarcodeFormat.QR_CODE), null);
        SupplyOrderDetailActivity2 d = Robolectric.buildActivity(SupplyOrderDetailActivity2.class,
                shadowOf(capture).getNextStartedActivity()).setup().get();
        // The detail opens with a dialog already showing and the order in its shipped state;
        // accepting that dialog confirms receipt.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(d, R.id.tv_state).equals("工厂已发货"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn));
        waitFor(d::isFinishing);
        assertEquals("confirm", store.find("supplyOrders", "id", 7001L).get("orderState"));
    }

    /**
     * Returns the list inside the fragment's pull-to-refresh view, so the fragment's view must
     * already exist.
     */
    private static ListView list(SupplyOrderListFragment f) {
        return ((MyPullToRefreshView) f.getView().findViewById(R.id.supply_cartlist)).getRefreshableView();
    }
}
