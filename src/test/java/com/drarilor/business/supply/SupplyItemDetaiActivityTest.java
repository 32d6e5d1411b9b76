/*
 * Tests the item detail screen: the prices shown, the ladder price applied by quantity, removing
 * the item on the cart screen and adding it back, and opening an item from an ad link. Two tests
 * reach the page through openTheWatersPage, which empties the cart and taps the water's row in the
 * product list. So the page starts with none of the item in the cart. Ui.settle runs after each
 * test.
 */
package com.drarilor.business.supply;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.util.AdUrlJumpHandler;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SupplyItemDetaiActivityTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /** A product row opens its page; one is added, then 12 typed in: the ladder price of 10 and more applies. */
    @Test
    public void itemPageAddsToTheCartAtItsLadderPrice() {
        TestBackend.login("merchant01");
        SupplyItemDetaiActivity a = openTheWatersPage().get();
        // The ladder prices must have loaded too, since the price after the quantity change
        // depends on them.
        waitFor(() -> text(a, R.id.tv_itemName).trim().equals("天然矿泉水550ml") && a.supplyitem.getItemLadderPrices() != null);
        assertEquals("传统批发价：¥ 1.50/瓶", text(a, R.id.tv_item_src_price));
        assertEquals("建议零售价：¥ 2.00", text(a, R.id.tv_item_proposal_price));
        // At one unit the price is 1.20 a bottle.
        assertEquals("¥ 1.20/瓶", text(a, R.id.tv_item_price));

        click(a.findViewById(R.id.ll_add));
        assertEquals("共1件", text(a, R.id.shopcart_allcount));
        // Tapping the count opens a number pad dialog. Pressing 1, then 2, then OK sets the
        // quantity to 12.
        click(a.findViewById(R.id.tv_name));
        Dialog pad = ShadowDialog.getLatestDialog();
        clickText(pad.getWindow().getDecorView(), "1");
        clickText(pad.getWindow().getDecorView(), "2");
        click(pad.findViewById(R.id.wni_ok));
        assertEquals("12", text(a, R.id.tv_name));
        // 12 reaches the ladder step of 10 and more, so the unit price falls to 1.10 and the total
        // is 12 × 1.10 = 13.20.
        assertEquals("¥ 1.10/瓶", text(a, R.id.tv_item_price));
        assertEquals("共12件", text(a, R.id.shopcart_allcount));
        assertEquals("¥ 13.20", text(a, R.id.shopcart_allprice));
    }

    /** Taken out on the cart page, then added again back on its own page: the cart holds it again. */
    @Test
    public void itemTakenOutInTheCartIsAddedAgainOnItsPage() {
        TestBackend.login("merchant01");
        ActivityController<SupplyItemDetaiActivity> page = openTheWatersPage();
        SupplyItemDetaiActivity a = page.get();
        waitFor(() -> text(a, R.id.tv_itemName).trim().equals("天然矿泉水550ml"));
        click(a.findViewById(R.id.ll_add));
        click(a.findViewById(R.id.shopcart_okBtn));
        // OK on the page starts the cart screen. The page is paused and stopped as if the cart
        // covered it.
        page.pause().stop();

        ShopCartActivity2 cart = Robolectric.buildActivity(ShopCartActivity2.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView items = cart.findViewById(R.id.supply_cartlist);
        // The adapter can be null until the cart loads, so that is checked before its count of two
        // rows. The minus is then pressed on the row at position 1.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
        click(items.getAdapter().getView(1, null, items).findViewById(R.id.ll_sub));
        // One unit minus one leaves the cart empty.
        assertEquals(0, ShopCart.getCartCount());

        // The page comes back through restart, start and resume. On this path it must pick up the
        // cart change, so the next plus counts from 0 to 1.
        page.restart().start().resume();
        click(a.findViewById(R.id.ll_add));
        assertEquals("1", text(a, R.id.tv_name));
        assertEquals("共1件", text(a, R.id.shopcart_allcount));
        assertEquals(1, ShopCart.getCartCount());
    }

    /** An ad's item link opens the item by its template; its two pictures show as a carousel. */
    @Test
    public void adLinkOpensTheItemWithItsPictures() {
        TestBackend.login("merchant01");
        SupplyActivity host = Robolectric.buildActivity(SupplyActivity.class).setup().get();
        // handler returns true when it has taken the link. The item template id 902 in the query
        // decides which item the detail screen loads.
        assertTrue(AdUrlJumpHandler.handler(host, "http://203.0.113.1:8606/static/page/newCarDetail.html?itemTemplateId=902",
                "supply_banner", null));
        SupplyItemDetaiActivity a = Robolectric.buildActivity(SupplyItemDetaiActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> text(a, R.id.tv_itemName).trim().equals("橙汁1L"));
        // With two pictures the carousel is shown and the single image is hidden. The index
        // container holds one child per picture.
        assertEquals(View.VISIBLE, a.findViewById(R.id.item_imgs).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.one_img).getVisibility());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.ll_index_container)).getChildCount());
    }

    /** An empty cart, and the water's row tapped in the product list: its page opened. */
    private static ActivityController<SupplyItemDetaiActivity> openTheWatersPage() {
        // The cart is emptied before the list opens, so the page shows none of the item in the
        // cart.
        ShopCart.removeAll();
        SupplyActivity list = Robolectric.buildActivity(SupplyActivity.class,
                new Intent(App.getContext(), SupplyActivity.class).putExtra("preType", 1L)).setup().get();
        ListView rows = ((MyPullToRefreshView) list.findViewById(R.id.supply_list)).getRefreshableView();
        waitFor(() -> row(rows, R.id.txt_itemName, "天然矿泉水550ml") >= 0);
        click(rows.getAdapter().getView(row(rows, R.id.txt_itemName, "天然矿泉水550ml"), null, rows).findViewById(R.id.ll_child));
        // Returns the controller rather than the activity, so callers can pause, stop and restart
        // the page.
        return Robolectric.buildActivity(SupplyItemDetaiActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }
}
