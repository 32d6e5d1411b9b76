/*
 * Checks the supply cart screen against the cart the server keeps for merchant01 (userId 102).
 * openTheServersCart empties the local ShopCart, then starts SupplyMainActivity so the server's
 * cart loads into it. Once the five items are in, it opens ShopCartActivity2. Changes are looked
 * for in the store only after the main looper has idled 20 seconds.
 */
package com.drarilor.business.supply;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.supply.newui.SupplyMainActivity;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {

    /** The cart the server keeps comes in with the shop, shows split by warehouse, and a changed count goes back. */
    @Test
    public void showsTheServersCartByWarehouseAndSendsChangesBack() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        ShopCartActivity2 a = openTheServersCart();
        ListView list = a.findViewById(R.id.supply_cartlist);
        // Each warehouse header row comes before its goods, so four rows hold two items.
        assertEquals("[杭州一号仓, 天然矿泉水550ml, 杭州二号仓, 苏打饼干]", rows(list).toString());
        assertEquals("共5件", ((TextView) a.findViewById(R.id.shopcart_allcount)).getText().toString());
        assertEquals("¥ 11.20", ((TextView) a.findViewById(R.id.shopcart_allprice)).getText().toString());

        // Row 1 is the water. Its add button raises the quantity from 3 to 4, making 6 pieces in
        // all.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.ll_add));
        assertEquals("共6件", ((TextView) a.findViewById(R.id.shopcart_allcount)).getText().toString());
        // Idling 20 seconds lets delayed cart work run before the store is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor(() -> ((Map<?, ?>) ((List<?>) store.find("supplyCarts", "userId", 102L).get("items")).get(0)).get("quantity").equals(4L));
    }

    /** The cart emptied by 清空 is emptied on the server too, so it does not come back with the next start. */
    @Test
    public void emptiedCartIsEmptiedOnTheServer() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        ShopCartActivity2 a = openTheServersCart();
        click(a.findViewById(R.id.clear_items_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn));
        // The empty page shows as soon as the clearing is confirmed.
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorTxt).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor(() -> ((List<?>) store.find("supplyCarts", "userId", 102L).get("items")).isEmpty());
    }

    /** The cart opened empty shows its empty page; an item added from the list meanwhile shows when the user comes back. */
    @Test
    public void cartOpenedEmptyShowsAnItemAddedMeanwhile() {
        TestBackend.start();
        TestBackend.login("merchant01");
        // The local cart is cleared and no main screen loads the server's cart, so the page opens
        // empty.
        ShopCart.removeAll();
        ActivityController<ShopCartActivity2> cart = Robolectric.buildActivity(ShopCartActivity2.class,
                new Intent(App.getContext(), ShopCartActivity2.class)).setup();
        assertEquals(View.VISIBLE, cart.get().findViewById(R.id.errorTxt).getVisibility());
        // Pausing and stopping the cart stands for leaving it while the goods list is used.
        cart.pause().stop();

        SupplyActivity shop = Robolectric.buildActivity(SupplyActivity.class,
                new Intent(App.getContext(), SupplyActivity.class).putExtra("preType", 1L)).setup().get();
        ListView items = ((MyPullToRefreshView) shop.findViewById(R.id.supply_list)).getRefreshableView();
        waitFor(() -> row(items, R.id.txt_itemName, "天然矿泉水550ml") >= 0);
        // Adding from the goods list writes to the shared ShopCart that the cart page reads.
        click(items.getAdapter().getView(row(items, R.id.txt_itemName, "天然矿泉水550ml"), null, items).findViewById(R.id.ll_add));

        // Restarting and resuming the same cart activity must redraw it from the shared cart,
        // showing one warehouse header and the one item.
        cart.restart().start().resume();
        ListView list = cart.get().findViewById(R.id.supply_cartlist);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("[杭州一号仓, 天然矿泉水550ml]", rows(list).toString());
        assertEquals("共1件", ((TextView) cart.get().findViewById(R.id.shopcart_allcount)).getText().toString());
    }

    /**
     * Collects each row's trimmed item name, or the warehouse name for header rows that lack
     * txt_itemName, so the row order can be compared as one string.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.txt_itemName);
            out.add((name != null ? name : (TextView) row.findViewById(R.id.txt_storeName)).getText().toString().trim());
        }
        return out;
    }

    /** The server's cart brought in by the shop's start, and the cart page opened on its four rows. */
    private static ShopCartActivity2 openTheServersCart() {
        // The local cart is emptied first, so the count of 5 comes only from what the start loads.
        ShopCart.removeAll();
        Robolectric.buildActivity(SupplyMainActivity.class).setup();
        waitFor(() -> ShopCart.getCartCount() == 5);
        ShopCartActivity2 a = Robolectric.buildActivity(ShopCartActivity2.class,
                new Intent(App.getContext(), ShopCartActivity2.class)).setup().get();
        ListView list = a.findViewById(R.id.supply_cartlist);
        // Four rows: two warehouse headers and their two items.
        waitFor(() -> list.getAdapter().getCount() == 4);
        return a;
    }
}
