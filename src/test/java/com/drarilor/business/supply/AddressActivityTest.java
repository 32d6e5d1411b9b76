/*
 * Checks the saved-address picker reached from the goods list. The place is set on the
 * BaiduLocationManager select address before the screens start, and the picked address is read
 * back from that same object. The @After hook settles pending UI work between tests.
 */
package com.drarilor.business.supply;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.drarilor.business.util.BaiduLocationManager;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /** A tap on the goods list's place title shows the saved addresses under the present place; picking one makes it the shop's delivery place. */
    @Test
    public void picksASavedAddress() {
        TestBackend.login("merchant01");
        // The present place is set first, because the picker shows it in now_address_txt.
        BaiduLocationManager.getSelectAddress().setAddress("杭州市西湖区");
        BaiduLocationManager.getSelectAddress().setCity("杭州市");
        SupplyActivity goods = Robolectric.buildActivity(SupplyActivity.class).setup().get();
        click(goods.findViewById(R.id.title_center_layout));
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
        assertEquals("杭州市西湖区", text(a, R.id.now_address_txt));
        ListView list = a.findViewById(R.id.lv_myaddress);
        waitFor(() -> row(list, R.id.tv_address, "杭州市拱墅区湖墅南路8号") > 0);

        // refresh_address is a static flag, so it is cleared first to prove the pick sets it.
        SupplyActivity.refresh_address = false;
        // The matching row's index is looked up again at click time and passed as the clicked
        // position.
        list.performItemClick(null, row(list, R.id.tv_address, "杭州市拱墅区湖墅南路8号"), 0);
        assertTrue(a.isFinishing());
        assertTrue(SupplyActivity.refresh_address);
        assertEquals("杭州市拱墅区湖墅南路8号", BaiduLocationManager.getSelectAddress().getAddress());
        // The picked address also brings its street, 仓库, into the select address.
        assertEquals("仓库", BaiduLocationManager.getSelectAddress().getStreet());
    }
}
