/*
 * Checks three customer list fragments by adding each to a host activity after logging in as
 * salesman01, waiting for the list view to reach the expected row count, and then reading text
 * from chosen rows. The merchant ranking needs a ClientActivity host that carries a store bean
 * under the extra "storeBean". The other two lists share one plain FragmentActivity and are added
 * one after the other. No names or amounts are created here, so the expected values depend on what
 * the backend holds for that login.
 */
package com.talletia.channel.fragment;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.bean.LMenDianBean;
import com.talletia.channel.activity.ClientActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The customer lists that nothing hosts: the merchants ranked by sales (in the store screen its code casts to),
 * the salesman's stores without an order, and his stores with their order totals.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerListsTest {

    @After
    public void settle() {
        // JUnit runs this after each test; as the note on settle() in MyTabTest says, it lets a
        // pending backend answer be shown before the next test starts.
        Ui.settle();
    }

    private static ListView show(FragmentActivity host, Fragment f, int list) {
        // commitNow makes the fragment's view exist before this method returns, so getView() on
        // the next line is not null; list is the id of the ListView inside that layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView().findViewById(list);
    }

    @Test
    public void merchantsRankedBySales() {
        TestBackend.login("salesman01");
        // Gson parses leniently by default, so single quotes and unquoted keys are accepted when
        // building the store bean.
        LMenDianBean store = new Gson().fromJson("{id:'1',code:'T1',name:'王府井轮胎店'}", LMenDianBean.class);
        // setup() takes the activity through create, start and resume, so the fragment added next
        // attaches to a running host.
        ClientActivity host = Robolectric.buildActivity(ClientActivity.class, new Intent().putExtra("storeBean", store)).setup().get();
        ListView list = show(host, new SubordinateMerchantFragment(), R.id.slv_list_data_merchant);
        // Five rows are expected; the first must be 东区轮胎店 with 12000 in its order figure.
        waitFor(() -> rows(list) == 5);
        assertEquals("东区轮胎店", text(row(list, 0), R.id.tv_shop_name_client));
        assertEquals("12000", text(row(list, 0), R.id.tv_order_num_client));
    }

    @Test
    public void storesWithoutAnOrderAndWithTheirOrders() {
        TestBackend.login("salesman01");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView idle = show(host, new MicrotransactionsCustomersFragment(), R.id.slv_list_fmc);
        waitFor(() -> rows(idle) == 1);
        assertEquals("西单车配", text(row(idle, 0), R.id.tv_name_imcl));
        // The fragment is added on top of the first one rather than replacing it, so idle keeps
        // its own list while buying is read.
        ListView buying = show(host, new OfflineCustomersFragment(), R.id.slv_list_foc);
        waitFor(() -> rows(buying) == 2);
        assertEquals("国贸汽修", text(row(buying, 1), R.id.tv_shop_name_iocl));
        assertEquals("9600", text(row(buying, 1), R.id.tv_amount_iocl));
    }
}
