/*
 * Drives the customer screens through Robolectric against the in-process test backend. One test
 * reaches the customer list from the main screen's service tab with user type 0 and follows a
 * store row into its visit list. The other opens the customer screen directly with user type 149
 * and reads the channel list instead. Both tests log in, then set the user_type preference before
 * any screen is built, since the tab bar's visibility differs between the two values. Each waitFor
 * polls until the backend's asynchronous reply has filled the list.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.utils.PreferencesUtil;
import com.talletia.channel.fragment.MyClientFragment;
import com.talletia.channel.fragment.MyClientFragment1;
import com.talletia.channel.fragment.ServiceFragment1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My customers (the 我的客户 tile of the 服务 tab): the stores ranked by sales, a store opened from its row; channel customers for user type 149. */
@RunWith(RobolectricTestRunner.class)
public class MyClientTest {

    @After
    public void settle() {
        // Lets pending work finish after each test so it does not spill into the next one.
        Ui.settle();
    }

    @Test
    public void storeCustomersRankedBySalesOpenTheirStore() {
        TestBackend.login("salesman01");
        PreferencesUtil.getInstance().setIntValueAndCommit("user_type", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sixth tab icon (child index 5) is the service tab, yet the next assertion expects
        // pager page 4, so tab icons and pager pages are not numbered alike.
        click(((ViewGroup) main.findViewById(R.id.wmt_icotablayout)).getChildAt(5)); // 服务
        assertEquals(4, ((ViewPager) main.findViewById(R.id.wmt_viewpager)).getCurrentItem());
        clickText(fragment(main, ServiceFragment1.class).getView(), "我的客户");
        // The tile click only records an Intent; building the activity from getNextStartedActivity
        // is how the next screen is actually opened under Robolectric.
        MyClientActivity a = Robolectric.buildActivity(MyClientActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // With user type 0 the tab bar stays hidden and only the store list fragment is shown.
        assertEquals(View.GONE, a.findViewById(R.id.stl_tab_bar_client).getVisibility());
        ListView stores = fragment(a, MyClientFragment1.class).getView().findViewById(R.id.slv_list_client);
        waitFor(() -> rows(stores) == 3);
        View first = row(stores, 0);
        assertEquals("王府井轮胎店", text(first, R.id.tv_shop_name_client));
        assertEquals("11000", text(first, R.id.tv_order_num_client));
        assertEquals("1", text(first, R.id.tv_month_amount_client));
        assertEquals("西单车配", text(row(stores, 2), R.id.tv_shop_name_client));
        // The click goes to the row's root layout, which carries the listener that starts the
        // store screen.
        click(first.findViewById(R.id.ll_root_my_client));
        Intent open = shadowOf(a).getNextStartedActivity();
        ClientActivity store = Robolectric.buildActivity(ClientActivity.class, open).setup().get();
        ListView visits = store.findViewById(R.id.slv_list_data_client);
        waitFor(() -> rows(visits) == 1);
        assertEquals("张业务", text(row(visits, 0), R.id.tv_visit_name_ivrl));
    }

    @Test
    public void channelCustomersShowForUserType149() {
        TestBackend.login("salesman01");
        PreferencesUtil.getInstance().setIntValueAndCommit("user_type", 149);
        MyClientActivity a = Robolectric.buildActivity(MyClientActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.stl_tab_bar_client).getVisibility());
        ListView channels = fragment(a, MyClientFragment.class).getView().findViewById(R.id.slv_list_client);
        waitFor(() -> rows(channels) == 3);
        assertEquals("西城轮胎行", text(row(channels, 0), R.id.tv_shop_name_client));
        assertEquals("3000.00", text(row(channels, 0), R.id.tv_month_order_num_client));
        // Puts the shared preference back to 0 so later tests in the same process do not start
        // with user type 149.
        PreferencesUtil.getInstance().setIntValueAndCommit("user_type", 0);
    }
}
