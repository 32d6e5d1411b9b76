/*
 * Robolectric test that the cart and the order-submit screen price goods as the backend's stored
 * data says. It overwrites the user's server cart and clears the static ShopCart. The main screen
 * then loads the cart, and the test opens the cart screen from a plain intent. From there it
 * follows the OK button to the submit screen and checks the total after choosing Alipay.
 */
package com.drarilor.business.supply;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.supply.newui.SupplyMainActivity;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import server.AuthController;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SupplyPricesTest {

    /**
     * JUnit runs this after every test method.
     */
    @After
    public void settle() {
        Ui.settle();
    }

    /**
     * The server's cart priced as the goods say: 10 bottles at their ladder price, 25 packs of which 20 at the offer
     * and 5 at the usual price; settling, Alipay takes its warehouse's discount off.
     */
    @Test
    public void cartAndPaymentFollowTheStoredPrices() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // Replaces the server cart of user 102 with two goods, 10 and 25 units, which makes the 35
        // the wait below expects.
        store.find("supplyCarts", "userId", 102L).put("items", new ArrayList<>(Arrays.asList(
                AuthController.row("itemId", 5001L, "quantity", 10L), AuthController.row("itemId", 5003L, "quantity", 25L))));
        // ShopCart is static and outlives earlier tests, so it is emptied here, and the count then
        // comes only from the server's cart.
        ShopCart.removeAll();
        // Building the main screen is what fills ShopCart from the server, as the wait on the
        // count shows.
        Robolectric.buildActivity(SupplyMainActivity.class).setup();
        waitFor(() -> ShopCart.getCartCount() == 35);
        ShopCartActivity2 cart = Robolectric.buildActivity(ShopCartActivity2.class,
                new Intent(App.getContext(), ShopCartActivity2.class)).setup().get();
        ListView list = cart.findViewById(R.id.supply_cartlist);
        // Two goods give four adapter rows, so the list holds rows beyond one per good. The wait
        // also covers ShopCart.supplyAddress being set.
        waitFor(() -> list.getAdapter().getCount() == 4 && ShopCart.supplyAddress != null);
        assertEquals("¥ 109.50", text(cart, R.id.shopcart_allprice));

        click(cart.findViewById(R.id.shopcart_okBtn));
        // The submit screen is built from the intent the OK button started, so it receives the
        // cart screen's extras.
        SubmitOrderActivity2 a = Robolectric.buildActivity(SubmitOrderActivity2.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        waitFor(() -> a.findViewById(R.id.btn_commit).getVisibility() == View.VISIBLE);
        click(a.findViewById(R.id.ll_alipay));
        // 113.95 plus the 0.55 cut makes 114.50, which is 5.00 above the 109.50 cart total.
        assertEquals("¥113.95", text(a, R.id.w_all_price));
        assertEquals("立减：¥0.55", text(a, R.id.txtali_pay_ti));
    }
}
