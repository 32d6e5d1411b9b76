/*
 * Covers the store's delivery-order list and placing a new delivery order. Each test starts the
 * test backend, logs in merchant01 and reaches the order list through the store hub and the More
 * screen. Screens opened from there are built from their started intents. Their results go back by
 * calling onActivityResult directly, with request codes 1 and 100. The Store is seeded for paging
 * and read afterwards for the fee taken from the balance.
 */
package com.drarilor.business.store;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.activity.store.SearchKeyAddressActivity;
import com.solvirio.salesman.activity.store.SendPageInputPasswdActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class CrowdsourcingTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /** Eleven delivery orders: the list shows the first ten and 查看更多 brings the eleventh. */
    @Test
    public void moreOrdersAreLoadedPageByPage() {
        Store store = TestBackend.start().store();
        // Ten copies of order 1 with creation days 11 to 20 make eleven orders with the original.
        for (int day = 11; day <= 20; day++) {
            // Copying into a new map leaves order 1's stored map unchanged.
            Map<String, Object> order = new HashMap<>(store.find("crowdOrders", "id", 1L));
            order.put("id", null);
            order.put("createTime", "2026-12-" + day + " 12:00:00");
            store.insert("crowdOrders", "id", order);
        }
        TestBackend.login("merchant01");
        MoreActivity more = StoreShopTest.open(StoreShopTest.hub(), R.id.ll_more, MoreActivity.class);
        ShopDownOrderActivity orders = StoreShopTest.open(more, R.id.shop_set_downorder, ShopDownOrderActivity.class);
        ListView list = orders.findViewById(R.id.lv_order_down);
        // The first page shows ten orders.
        waitFor(() -> rows(list) == 10);
        click(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)); // the footer, 查看更多
        // The footer click loads the next page, which holds only the eleventh order.
        waitFor(() -> rows(list) == 11);
        // The eleventh row carries the address that every copied order shares.
        assertEquals("杭州市西湖区文二路12号3单元", text(row(list, 10), R.id.order_address));
    }

    /** A new delivery order: address searched, receiver typed, type chosen, fee paid with the pay password. */
    @Test
    public void placesADeliveryOrderPaidFromTheBalance() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        MoreActivity more = StoreShopTest.open(StoreShopTest.hub(), R.id.ll_more, MoreActivity.class);
        ShopDownOrderActivity orders = StoreShopTest.open(more, R.id.shop_set_downorder, ShopDownOrderActivity.class);
        ListView list = orders.findViewById(R.id.lv_order_down);
        // The seeded shop starts with a single order.
        waitFor(() -> rows(list) == 1);

        click(orders.findViewById(R.id.ll_send_order));
        Intent toSend = shadowOf(orders).getNextStartedActivity();
        SendOrderActivity send = Robolectric.buildActivity(SendOrderActivity.class, toSend).setup().get();
        GridView types = send.findViewById(R.id.gv_type);
        // Ordering waits until the balance of 200 has loaded.
        waitFor(() -> text(send, R.id.tv_my_money).equals("当前余额¥200元"));
        click(send.findViewById(R.id.ll_ok));
        // Confirming before an address is chosen is refused with a toast.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        click(send.findViewById(R.id.ll_addressinfo));
        Intent toSearch = shadowOf(send).getNextStartedActivity();
        SearchKeyAddressActivity search = Robolectric.buildActivity(SearchKeyAddressActivity.class, toSearch).setup().get();
        ListView places = search.findViewById(R.id.lv_search_key_address);
        Ui.settle(); // the search the screen makes once it has the shop's location has answered
        ((EditText) search.findViewById(R.id.edit_search_key)).setText("文二");
        waitFor(() -> rows(places) == 1);
        // The position is offset by the header count, so the first search result is clicked rather
        // than a header.
        shadowOf(places).performItemClick(places.getHeaderViewsCount());
        // The address result is handed to the send screen under request code 1.
        send.onActivityResult(1, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("文二路12号", text(send, R.id.tv_address));

        ((EditText) send.findViewById(R.id.edit_address)).setText("5单元");
        ((EditText) send.findViewById(R.id.edit_username)).setText("赵女士");
        ((EditText) send.findViewById(R.id.edit_tel)).setText("13900000002");
        // The first order type is chosen before confirming.
        shadowOf(types).performItemClick(0);
        click(send.findViewById(R.id.ll_ok));
        Intent toPay = shadowOf(send).getNextStartedActivity();
        // The fee is passed to the payment screen as the string "8.0".
        assertEquals("8.0", toPay.getStringExtra("money"));
        SendPageInputPasswdActivity pay = Robolectric.buildActivity(SendPageInputPasswdActivity.class, toPay).setup().get();
        ((EditText) pay.findViewById(R.id.passwd_et)).setText("123456");
        click(pay.findViewById(R.id.passwd_ok));
        // The payment result is handed back under request code 100, after which the send screen
        // finishes.
        send.onActivityResult(100, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        waitFor(send::isFinishing);

        // Only the result code is passed back, and the list reloads to two orders.
        orders.onActivityResult(1, shadowOf(send).getResultCode(), null);
        waitFor(() -> rows(list) == 2);
        // The new order comes first, its address being the searched place followed by the typed
        // 5单元.
        assertEquals("文二路12号5单元", text(row(list, 0), R.id.order_address));
        // The balance drops from 200 by the 8.0 fee to 192.0, read as text because of the stored
        // number's type.
        assertEquals("192.0", String.valueOf(store.find("supplyAccounts", "userId", 102L).get("balance")));
    }
}
