/*
 * Robolectric tests of the supply main screen's tabs against the test backend. Home dashboards
 * come from sales, stock, terminal and order rows seeded into the store before the screen is
 * built. The news line is checked to refresh as time passes. The category tab is checked to mark
 * the picked type, swap its sub-type grid and open the product list. The cart tab is checked to
 * show the server's cart and to clear it on the server. Tabs are switched by tapping their labels,
 * and each fragment's view is read through Ui.fragment.
 */
package com.drarilor.business.supply.newui;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.GridView;
import android.widget.ListView;

import com.drarilor.business.supply.SupplyActivity;
import com.drarilor.business.supply.bean.ShopCart;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.talletia.channel.fragment.IndexPurchaseFragment;
import com.talletia.channel.fragment.IndexSaleFragment;
import com.talletia.channel.fragment.IndexStockFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import server.AuthController;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SupplyMainActivityTest {

    /**
     * JUnit runs this after every test method.
     */
    @After
    public void settle() {
        Ui.settle();
    }

    /**
     * The home tab's dashboards: today's takings by day of the week, then by month of the year; the newest store the
     * user's salesmen opened; the newest stock count and value; a purchase paid today.
     */
    @Test
    public void homeShowsSalesStockAndPurchases() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // LocalDate.toString gives the yyyy-MM-dd form, which matches the stored date fields and
        // the prefix of createTime.
        String today = LocalDate.now().toString();
        // 120.5 is stored, and the dashboard shows it with two decimals as "120.50".
        store.insert("sales", null, AuthController.row("userId", 102, "date", today, "number", 120.5));
        store.insert("merchantStock", null, AuthController.row("userId", 102, "date", today, "goodsNumber", 215, "allPrice", 1500.0));
        // Moving order 7002 to today makes it today's purchase; the 7.6 asserted at the end comes
        // from that stored order.
        store.find("supplyOrders", "id", 7002).put("createTime", today + " 09:30");
        store.insert("terminals", "id", AuthController.row("userId", 102, "authStatus", "PASS", "createdUser", "赵业务",
                "createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        // This terminal is a minute newer but belongs to user 103, so the news line naming 赵业务
        // shows that other users' stores are left out.
        store.insert("terminals", "id", AuthController.row("userId", 103, "authStatus", "PASS", "createdUser", "别家业务", // not the user's
                "createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 60000))));
        SupplyMainActivity a = Robolectric.buildActivity(SupplyMainActivity.class).setup().get();

        View sale = fragment(a, IndexSaleFragment.class).getView();
        waitFor(() -> text(sale, R.id.today_num_tv).equals("120.50"));
        // A store created just now is reported with the suffix 刚刚.
        waitFor(() -> text(sale, R.id.news_marqueeTxt3).equals("业务员赵业务完成了新的门店开拓，刚刚"));
        RecyclerView chart = sale.findViewById(R.id.rv_sales);
        // Seven bars cover the days of the week; tapping three_month_time_tv switches the chart to
        // twelve, one per month.
        waitFor(() -> chart.getAdapter().getItemCount() == 7);
        click(sale.findViewById(R.id.three_month_time_tv));
        waitFor(() -> chart.getAdapter().getItemCount() == 12);

        // clickText switches tabs by their visible label.
        clickText(a.getWindow().getDecorView(), "库存");
        View stock = fragment(a, IndexStockFragment.class).getView();
        // goodsNumber 215 is shown with the 件 suffix, and allPrice 1500.0 is shown with two
        // decimals.
        waitFor(() -> text(stock, R.id.today_num_tv).equals("215件"));
        assertEquals("1500.00", text(stock, R.id.this_month_num_tv));

        clickText(a.getWindow().getDecorView(), "采购");
        View purchase = fragment(a, IndexPurchaseFragment.class).getView();
        waitFor(() -> text(purchase, R.id.today_num_tv).equals("7.6"));
    }

    /** A store opened while the home tab shows is in the news line a minute later. */
    @Test
    public void newsLineShowsAStoreOpenedAMinuteAgo() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        SupplyMainActivity a = Robolectric.buildActivity(SupplyMainActivity.class).setup().get();
        View sale = fragment(a, IndexSaleFragment.class).getView();
        // With no store opened yet, the news line holds 暂无新开门店.
        waitFor(() -> text(sale, R.id.news_marqueeTxt3).equals("暂无新开门店"));
        // The store is added only after the first load, so the later text can only come from a
        // refresh.
        store.insert("terminals", "id", AuthController.row("userId", 102, "authStatus", "PASS", "createdUser", "赵业务",
                "createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        // idleFor moves the main looper's clock one minute ahead and runs the delayed work due in
        // that time, without rebuilding the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor(() -> text(sale, R.id.news_marqueeTxt3).startsWith("业务员赵业务"));
    }

    /**
     * The category tab lists the types that have sub-types; a tap marks the one picked and shows its sub-types once,
     * and a tap on a sub-type opens the product list of that type.
     */
    @Test
    public void categoryTabListsTypesAndMarksThePickedOne() {
        TestBackend.login("merchant01");
        SupplyMainActivity a = Robolectric.buildActivity(SupplyMainActivity.class).setup().get();
        clickText(a.getWindow().getDecorView(), "其他行业");
        ListView list = fragment(a, SupplyTypeFragment.class).getView().findViewById(R.id.supply_list);
        // Only the two types that have sub-types are listed.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("饮料", text(row(list, 0), R.id.it_name));
        assertEquals("零食", text(row(list, 1), R.id.it_name));
        // The first type is marked as picked before any tap.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.it_select).getVisibility());

        AdapterViewFlipper right = fragment(a, SupplyTypeFragment.class).getView().findViewById(R.id.supply_right);
        // The flipper's current view holds the first type's grid, two sub-types with 果汁 second.
        waitFor(() -> grid(right).getChildCount() == 2 && text(grid(right).getChildAt(1), R.id.tv_title).equals("果汁"));

        // performItemClick with position 1 picks the second type without a real view.
        list.performItemClick(null, 1, 1);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.it_select).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.it_select).getVisibility());
        // The flipper holding a single child shows the sub-type page was not added twice.
        waitFor(() -> grid(right).getChildCount() == 1 && right.getChildCount() == 1);
        clickText(right, "饼干");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SupplyActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the picked type and sub-type ids as long extras.
        assertEquals(12, next.getLongExtra("preType", 0));
        assertEquals(121, next.getLongExtra("secondItemTypeId", 0));
    }

    /** The grid of child types the category pane shows. */
    private static GridView grid(AdapterViewFlipper pane) {
        // Only the flipper's current page is searched, so this reads the grid now on show.
        return pane.getCurrentView().findViewById(R.id.s_grid);
    }

    /** The cart tab shows the cart the server keeps, by warehouse. */
    @Test
    public void cartTabShowsTheServersCart() {
        TestBackend.login("merchant01");
        ShopCart.removeAll();
        SupplyMainActivity a = Robolectric.buildActivity(SupplyMainActivity.class).setup().get();
        // The server's cart for this user holds five units, and ShopCart is cleared first so that
        // count comes only from the server.
        waitFor(() -> ShopCart.getCartCount() == 5);
        click(((ViewGroup) a.findViewById(R.id.wmt_icotablayout)).getChildAt(2)); // the tab, not the page's title

        View cart = fragment(a, SupplyCartFragment.class).getView();
        ListView list = cart.findViewById(R.id.supply_cartlist);
        // Four rows for the five units; row 3 is read, and its name text is trimmed before
        // comparing.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("共5件", text(cart, R.id.shopcart_allcount));
        assertEquals("苏打饼干", text(row(list, 3), R.id.txt_itemName).trim());
    }

    /** The cart emptied by 清空 on the cart tab is emptied on the server too. */
    @Test
    public void cartClearedOnTheTabIsClearedOnTheServer() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        ShopCart.removeAll();
        SupplyMainActivity a = Robolectric.buildActivity(SupplyMainActivity.class).setup().get();
        waitFor(() -> ShopCart.getCartCount() == 5);
        click(((ViewGroup) a.findViewById(R.id.wmt_icotablayout)).getChildAt(2));

        View cart = fragment(a, SupplyCartFragment.class).getView();
        click(cart.findViewById(R.id.clear_items_btn));
        // The right button of the confirm dialog confirms the clear.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn));
        // Twenty seconds of main-looper time run any delayed work the clear posted, before the
        // server's cart is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor(() -> ((List<?>) store.find("supplyCarts", "userId", 102L).get("items")).isEmpty());
    }
}
